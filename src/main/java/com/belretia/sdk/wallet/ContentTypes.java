package com.belretia.sdk.wallet;

/**
 * Body content types an endpoint can declare.
 */
public final class ContentTypes {
    public static final String JSON = "application/json";
    public static final String FORM = "application/x-www-form-urlencoded";

    private ContentTypes() {
    }
}
