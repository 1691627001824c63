/* Stand-in for the payment provider's SDK: a small replacement written from the app's calls. */
package com.belretia.sdk;

/**
 * Gateway environments. All of them reach the gateway named by the system property
 * "belretia.gateway" (tests point it at a local stand-in server).
 */
public enum Environment {
    SANDBOX, PRODUCTION, NONE;

    public String getBaseUrl() {
        return System.getProperty("belretia.gateway", "https://gateway.example");
    }

    public String getWalletPGBaseUrl() {
        return getBaseUrl() + "/wallet";
    }
}
