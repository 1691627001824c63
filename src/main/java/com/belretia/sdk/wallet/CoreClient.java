package com.belretia.sdk.wallet;

/**
 * Lock shared by the gateway clients while they build their singletons.
 */
final class CoreClient {
    private CoreClient() {
    }
}
