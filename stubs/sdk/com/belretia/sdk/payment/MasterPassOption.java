/* Stand-in for the payment provider's SDK: a small replacement written from the app's calls. */
package com.belretia.sdk.payment;

public class MasterPassOption extends PaymentOption {
    public MasterPassOption() {
        super("MASTERPASS", null);
    }
}
