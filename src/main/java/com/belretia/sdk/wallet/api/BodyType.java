/*
 * Body kinds for ApiBody: JSON content is parsed to a JSONObject, and STRING content is kept as
 * text.
 */
package com.belretia.sdk.wallet.api;

public enum BodyType {
    JSON, STRING
}
