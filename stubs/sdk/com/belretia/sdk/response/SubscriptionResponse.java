/* Stand-in for the payment provider's SDK: a small replacement written from the app's calls. */
package com.belretia.sdk.response;

/** The member's active subscriptions; the stand-in has none to list. */
public class SubscriptionResponse {
}
