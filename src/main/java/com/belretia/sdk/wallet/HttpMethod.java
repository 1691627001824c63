/*
 * HTTP verbs that an ApiEndpoint constant can declare.
 */
package com.belretia.sdk.wallet;

public enum HttpMethod {
    GET, POST, PUT, DELETE
}
