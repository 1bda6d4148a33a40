/*
 * Holds the base URL that relative request paths are resolved against.
 */
package com.solmelio.gansu.common.net.http;

public class RequestConfig {

    public final String baseUrl;

    public RequestConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
