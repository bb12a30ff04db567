/*
 * Callback contract: success with a Bundle, failure with a code and message, plus refresh hooks.
 */
package com.obtenex.lib.core;

import android.os.Bundle;

public interface LSResultListener {

	public void onSuccess(Bundle data);

	public void onFailture(int code, String msg);

	public void refreshView();

	public void refreshAccounInfo(String oldAccount, String newAccount);

}
