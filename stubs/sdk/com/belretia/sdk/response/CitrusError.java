/* Stand-in for the payment provider's SDK: a small replacement written from the app's calls. */
package com.belretia.sdk.response;

public class CitrusError extends CitrusResponse {
    public CitrusError(String message, Status status) {
        super(message, status);
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
