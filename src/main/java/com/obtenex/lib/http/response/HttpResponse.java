/*
 * Holds one HTTP result as public fields, and treats only status 200 as success.
 */
package com.obtenex.lib.http.response;

import java.util.Map;

public class HttpResponse {

    public int statusCode;
    public Map<String, String> headers;
    public String body;

    /**
     * Only an exact 200 counts, so 201 or 204 also return false.
     */
    public Boolean isSuccess() {
        return this.statusCode == 200;
    }

    public String errorMessage;

    public HttpResponse() {
        this.headers = new ResponseHeaders(this);
    }
}
