/* Stand-in for the payment provider's SDK: a small replacement written from the app's calls. */
package com.belretia.sdk.classes;

public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** The Authorization header value, or null without a token. */
    public String getHeaderAccessToken() {
        return accessToken == null ? null : "Bearer " + accessToken;
    }
}
