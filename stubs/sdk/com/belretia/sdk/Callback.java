/* Stand-in for the payment provider's SDK: a small replacement written from the app's calls. */
package com.belretia.sdk;

import com.belretia.sdk.response.CitrusError;

public interface Callback<T> {
    void success(T t);

    void error(CitrusError error);
}
