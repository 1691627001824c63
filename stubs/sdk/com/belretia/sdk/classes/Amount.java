/* Stand-in for the payment provider's SDK: a small replacement written from the app's calls. */
package com.belretia.sdk.classes;

import java.io.Serializable;

/** An amount in rupees, kept as the text it was given. */
public class Amount implements Serializable {
    private final String value;

    public Amount(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getCurrency() {
        return "INR";
    }

    public double getValueAsDouble() {
        return Double.parseDouble(value);
    }
}
