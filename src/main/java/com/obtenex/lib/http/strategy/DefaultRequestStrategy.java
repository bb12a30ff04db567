package com.obtenex.lib.http.strategy;

/**
 * The wire is plain JSON (HttpRequester posts application/json), so bodies pass through unchanged.
 */
public class DefaultRequestStrategy implements RequestStrategy {
    @Override
    public String encrypt(String body) {
        // Both directions return the body as given.
        return body;
    }

    @Override
    public String decrypt(String body) {
        return body;
    }
}
