/*
 * Handles the reply to an event upload by logging a success message; the response text and the
 * stored core reference are not read.
 */
package com.obtenex.lib.core;

import com.obtenex.lib.http.Callback;
import com.obtenex.lib.utils.Logger;

class EventUploadCallback implements Callback {
	final GameCore core;

	EventUploadCallback(GameCore core) {
		this.core = core;
	}

	@Override
	public void callback(String response) {
		Logger.d("事件信息上传服务器成功!");
	}
}
