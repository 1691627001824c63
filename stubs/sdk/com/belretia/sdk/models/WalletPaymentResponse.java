/* Stand-in for the payment provider's SDK: a small replacement written from the app's calls. */
package com.belretia.sdk.models;

/** Answer of a wallet charge or cancel as the gateway sent it; toString() gives the JSON. */
public class WalletPaymentResponse {
    private final String json;

    private WalletPaymentResponse(String json) {
        this.json = json;
    }

    public static WalletPaymentResponse fromJson(String json) {
        return new WalletPaymentResponse(json);
    }

    @Override
    public String toString() {
        return json;
    }
}
