/*
 * Single-method listener that receives the response text of a finished request.
 */
package com.obtenex.lib.http;

public interface Callback {
	void callback(String response);
}
