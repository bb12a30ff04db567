package com.obtenex.lib.moudle.login.account;

/**
 * A login page's contract with its presenter.
 */
public interface BaseView<T> {
    /**
     * The presenter is handed in after construction instead of through the constructor.
     */
    void setPresenter(T presenter);
}
