/* Stand-in for the payment provider's SDK: a small replacement written from the app's calls. */
package com.belretia.sdk.payment;

import org.json.JSONException;
import org.json.JSONObject;

/** A way to pay: a name and, once saved with the gateway, its token. */
public class PaymentOption {
    private final String name;
    private final String token;

    public PaymentOption(String name, String token) {
        this.name = name;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("name", name).put("token", token);
    }

    /** JSON body that saves this option. */
    public String getSavePaymentOptionObject() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** JSON body that makes this option the default. */
    public String getSaveDefaultPaymentOptionObject() {
        return getSavePaymentOptionObject();
    }
}
