/* Stand-in for the payment provider's SDK: a small replacement written from the app's calls. */
package com.belretia.sdk.payment;

import org.json.JSONException;
import org.json.JSONObject;

public class CardOption extends PaymentOption {
    private final String cardHolderName;
    private final String cardNumber;
    private final String cardExpiry;
    private String cardCVV;

    public CardOption(String cardHolderName, String cardNumber, String cardExpiry, String cardCVV) {
        super("CARD", null);
        this.cardHolderName = cardHolderName;
        this.cardNumber = cardNumber;
        this.cardExpiry = cardExpiry;
        this.cardCVV = cardCVV;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardCVV(String cardCVV) {
        this.cardCVV = cardCVV;
    }

    /** The CVV is never part of a saved option. */
    @Override
    JSONObject toJson() throws JSONException {
        return super.toJson().put("owner", cardHolderName).put("number", cardNumber).put("expiry", cardExpiry);
    }
}
