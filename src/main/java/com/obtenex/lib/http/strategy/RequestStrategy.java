package com.obtenex.lib.http.strategy;

/**
 * How a request body is written on the wire and a reply body read back.
 */
public interface RequestStrategy {
    /**
     * Both methods take and return whole bodies.
     */
    String encrypt(String body);

    String decrypt(String body);
}
