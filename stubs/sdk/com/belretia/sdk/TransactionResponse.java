/* Stand-in for the payment provider's SDK: a small replacement written from the app's calls. */
package com.belretia.sdk;

/** Outcome of a payment: a message and the transaction as JSON (TxStatus, TxId, amount, ...). */
public class TransactionResponse {
    private final String message;
    private final String jsonResponse;

    public TransactionResponse(String message, String jsonResponse) {
        this.message = message;
        this.jsonResponse = jsonResponse;
    }

    public String getMessage() {
        return message;
    }

    public String getJsonResponse() {
        return jsonResponse;
    }
}
