package com.obtenex.lib.moudle.login.account;

/**
 * A login page's contract with its presenter.
 */
public interface Marker<T> {
    void setPresenter(T presenter);
}
