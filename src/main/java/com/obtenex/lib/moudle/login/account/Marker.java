package com.obtenex.lib.moudle.login.account;

/**
 * Empty generic marker type with no members.
 */
public interface Marker<T> {
}
