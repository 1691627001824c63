/* Stand-in for the payment provider's SDK: a small replacement written from the app's calls. */
package com.belretia.sdk.payment;

import org.json.JSONObject;

/** The payment options the gateway offers a merchant; toString() gives the JSON. */
public class MerchantPaymentOption {
    private final JSONObject json;

    private MerchantPaymentOption(JSONObject json) {
        this.json = json;
    }

    public static MerchantPaymentOption getMerchantPaymentOptions(JSONObject json) {
        return new MerchantPaymentOption(json);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
