/*
 * Volley StringRequest that lets the caller set the body bytes, headers, form params and content
 * type, and falls back to StringRequest's behaviour for each one left null; the superclass still
 * decodes the reply and delivers it as a String.
 */
package com.belretia.sdk.wallet.api;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.orhanobut.logger.Logger;

import java.util.Map;

public class StringApiRequest extends com.android.volley.toolbox.StringRequest {
	private static final String TAG = "StringRequest";
    private Response.Listener<String> listener;
    private Map<String, String> params;
    private final String contentType;
    private final byte[] body;
    private final Map<String, String> headers;

    public StringApiRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                            Map<String, String> reqParams, byte[] body, Map<String, String> headers, String contentType) {
        super(method, url, listener, errorListener);
        Logger.d("%s :URL : %s", TAG, url);
        this.listener = listener;
        this.params = reqParams;
        this.body = body;
        this.headers = headers;
        this.contentType = contentType;
    }

    @Override
    public String getBodyContentType() {
        // A null content type gives Volley's form-urlencoded default.
        if (contentType == null)
            return super.getBodyContentType();
        else
        {
            Logger.d("%s.getBodyContentType(): %s", TAG, contentType);
            return contentType;
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        Logger.d("%s.getBody(): body = %s", TAG, body);
        // Preset bytes win; when they are null the superclass body is used, which Volley builds by
        // URL-encoding getParams() and which is null when there are no params.
        return (body != null) ? body : super.getBody();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // With no headers given, Volley's default of an empty map is used.
        if (headers == null)
            return super.getHeaders();
        else
        {
            // Only header names are logged so the access token stays out of the log
            Logger.d("%s.reqHeaders: %s", TAG, headers.keySet());
            return headers;
        }
    }

    @Override
    protected java.util.Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        // These params reach the wire only when no body bytes were supplied, through the
        // superclass getBody.
        if (params == null)
            return super.getParams();
        else
        {
            Logger.d("%s.getParams(): = %s", TAG, params);
            return params;
        }
    }
}
