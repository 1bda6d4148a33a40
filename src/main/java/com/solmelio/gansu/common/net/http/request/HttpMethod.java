/*
 * Request kinds read by HttpRequest.call; DOWNLOAD is sent like GET, with params in the query.
 */
package com.solmelio.gansu.common.net.http.request;

public enum HttpMethod {
    GET, POST, POSTFILE, DOWNLOAD
}
