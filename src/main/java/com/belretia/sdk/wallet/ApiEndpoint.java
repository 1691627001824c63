/*
 * Describes each gateway call as one constant holding its path, HTTP method, body content type and
 * default response class, which the getters expose unchanged. Constants built with a null content
 * type declare no body type, and those built with a null response type have no default class to
 * parse into. The fields are final and set once by the constructor, so each constant's values
 * never change.
 */
package com.belretia.sdk.wallet;

import com.belretia.sdk.SaveCardResponse;
import com.belretia.sdk.response.CitrusResponse;

/**
 * The gateway calls: path (a format string where the call takes URL arguments), method, body
 * content type and the class a default call parses its answer into. Paths are relative to the
 * client's base URL.
 */
public enum ApiEndpoint {
    PG_MERCHANT_PAYMENT("/pg/merchant/options", HttpMethod.POST, ContentTypes.FORM, null),
    /**
     * The %s placeholder takes one argument through String.format, so formatting this path with
     * "abc" gives "/pg/bin/abc".
     */
    PG_GET_BIN_INFO_USING_TOKEN("/pg/bin/%s", HttpMethod.GET, null, null),
    PG_SET_DEFAULT_PAYMENT_OPTION("/pg/profile/payment/default", HttpMethod.PUT, ContentTypes.JSON, CitrusResponse.class),
    PG_SAVE_PAYMENT_OPTION("/pg/profile/payment", HttpMethod.PUT, ContentTypes.JSON, CitrusResponse.class),
    PG_SAVE_CARD("/pg/profile/card", HttpMethod.POST, ContentTypes.JSON, SaveCardResponse.class),
    PG_GET_MERCHANT_NAME("/pg/merchant/name/%s", HttpMethod.GET, null, null),
    PG_DELETE_PAYMENT_OPTION("/pg/profile/payment/%s", HttpMethod.DELETE, null, null),
    PG_MOTO_REQUEST("/pg/moto", HttpMethod.POST, ContentTypes.JSON, null),
    WALLET_PG_FETCH_CONSUMER_PROFILE("/profile", HttpMethod.POST, ContentTypes.FORM, null),
    WALLET_PG_CHARGE("/charge", HttpMethod.POST, ContentTypes.JSON, null),
    WALLET_PG_CANCEL_PAYMENT("/cancel", HttpMethod.POST, ContentTypes.JSON, null);

    private final String path;
    private final HttpMethod method;
    private final String bodyContentType;
    /**
     * A raw Class that is null for every constant except the three PUT/POST profile calls.
     */
    private final Class responseType;

    ApiEndpoint(String path, HttpMethod method, String bodyContentType, Class responseType) {
        this.path = path;
        this.method = method;
        this.bodyContentType = bodyContentType;
        this.responseType = responseType;
    }

    public String getPath() {
        return path;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getBodyContentType() {
        return bodyContentType;
    }

    public Class getResponseType() {
        return responseType;
    }
}
