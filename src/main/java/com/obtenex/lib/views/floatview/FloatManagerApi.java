/*
 * Marker interface with no methods, implemented by FloatWindowManager.
 */
package com.obtenex.lib.views.floatview;

public interface FloatManagerApi {


}
