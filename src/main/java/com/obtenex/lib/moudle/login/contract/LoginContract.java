/*
 * Empty marker interface implemented by LoginPresenter; it declares no methods.
 */
package com.obtenex.lib.moudle.login.contract;

public interface LoginContract {
}
