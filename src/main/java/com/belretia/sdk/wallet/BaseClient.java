package com.belretia.sdk.wallet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.belretia.sdk.Callback;
import com.belretia.sdk.CitrusClient;
import com.belretia.sdk.Environment;
import com.belretia.sdk.response.CitrusError;
import com.belretia.sdk.response.CitrusResponse;

/**
 * Base of the gateway clients: context, environment and the merchant's vanity, plus delivery of
 * results to callbacks on the main thread.
 */
public abstract class BaseClient {
    protected final Context context;
    protected final Environment environment;

    protected BaseClient(Context context, Environment environment) {
        this.context = context;
        this.environment = environment;
    }

    public abstract String getBaseUrl();

    /** The merchant's vanity, as given to CitrusClient.init(). */
    protected String getVanity() {
        return CitrusClient.getInstance(context).getVanity();
    }

    /** True when the merchant credentials and the vanity are all set. */
    protected boolean validate() {
        return CitrusClient.getInstance(context).isInitialised();
    }

    /** True when the client has a context and an environment to send requests with. */
    protected boolean isAvailable() {
        return context != null && environment != null;
    }

    /**
     * Passes result to callback: a CitrusError or VolleyError to error(), anything else to
     * success(). Delivered at once on the main thread, otherwise posted to it. A null callback is
     * ignored.
     */
    public void notifyCallback(final Callback callback, final Object result) {
        if (callback == null)
            return;
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                if (result instanceof CitrusError) {
                    callback.error((CitrusError) result);
                } else if (result instanceof VolleyError) {
                    callback.error(toCitrusError((VolleyError) result));
                } else {
                    callback.success(result);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            new Handler(Looper.getMainLooper()).post(deliver);
        }
    }

    protected void sendResponse(Callback callback, Object response) {
        notifyCallback(callback, response);
    }

    protected void sendError(Callback callback, CitrusError error) {
        notifyCallback(callback, error);
    }

    /** The server's answer body when there is one, else the error's own text. */
    private static CitrusError toCitrusError(VolleyError error) {
        String message = error.networkResponse != null && error.networkResponse.data != null
                ? new String(error.networkResponse.data) : error.toString();
        if (TextUtils.isEmpty(message))
            message = "Request failed.";
        return new CitrusError(message, CitrusResponse.Status.FAILED);
    }
}
