/* Stand-in for the payment provider's SDK: a small replacement written from the app's calls. */
package com.belretia.sdk.models;

import org.json.JSONException;
import org.json.JSONObject;

/** The consumer's wallet as the gateway sent it; toString() gives the JSON. */
public class WalletInfo {
    private final JSONObject json;

    private WalletInfo(JSONObject json) {
        this.json = json;
    }

    public static WalletInfo fromJson(String json) throws JSONException {
        return new WalletInfo(new JSONObject(json));
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
