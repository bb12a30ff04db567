/*
 * A plain header map that also keeps a reference to its owning response.
 */
package com.obtenex.lib.http.response;

import java.util.HashMap;

class ResponseHeaders extends HashMap<String, String> {
    final HttpResponse response;

    ResponseHeaders(final HttpResponse response) {
        super();
        this.response = response;
    }
}
