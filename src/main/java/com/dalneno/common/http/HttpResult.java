/*
 * Immutable outcome of HttpClient.execute, created only inside its package.
 */
package com.dalneno.common.http;

/**
 * The outcome of HttpClient.execute: whether the server answered with a 2xx code, and the body.
 */
public class HttpResult {

    private final boolean success;
    /**
     * Null when the call threw; a non-2xx answer still keeps the server's text here.
     */
    private final String body;

    HttpResult(boolean success, String body) {
        this.success = success;
        this.body = body;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getBody() {
        return body;
    }
}
