/* Stand-in for the payment provider's SDK: a small replacement written from the app's calls. */
package com.belretia.sdk.response;

public class PaymentResponse extends CitrusResponse {
    public PaymentResponse(String message, Status status) {
        super(message, status);
    }
}
