/*
 * Dismisses the shared DialogUtil.waitDialog when a message with what equal to 0 arrives and
 * ignores all other messages.
 */
package com.obtenex.lib.utils;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler{
	 @Override
     public void handleMessage(Message msg) {
         super.handleMessage(msg);
        if(msg.what==0){
        	if(DialogUtil.waitDialog!=null)
        	{
        		DialogUtil.waitDialog.dismiss();
        	}
        }
        
	}
}
