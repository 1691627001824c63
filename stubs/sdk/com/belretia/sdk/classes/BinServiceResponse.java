/* Stand-in for the payment provider's SDK: a small replacement written from the app's calls. */
package com.belretia.sdk.classes;

/** Card BIN details as the gateway sent them; toString() gives the JSON. */
public class BinServiceResponse {
    private final String json;

    private BinServiceResponse(String json) {
        this.json = json;
    }

    public static BinServiceResponse fromJSON(String json) {
        return new BinServiceResponse(json);
    }

    @Override
    public String toString() {
        return json;
    }
}
