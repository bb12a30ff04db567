/*
 * Plain holder for a token and a secret string, with no validation or default values.
 */
package com.obtenex.lib.session;

public class LoginCredentials {
    private String token;
    private String secret;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
