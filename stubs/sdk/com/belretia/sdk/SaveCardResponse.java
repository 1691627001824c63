/* Stand-in for the payment provider's SDK: a small replacement written from the app's calls. */
package com.belretia.sdk;

/** Answer of the gateway's save-card call; the app reads nothing from it. */
public class SaveCardResponse {
}
