/* Stand-in for the payment provider's SDK: a small replacement written from the app's calls. */
package com.belretia.sdk.classes;

/** The account a cashout goes to. */
public class CashoutInfo {
}
