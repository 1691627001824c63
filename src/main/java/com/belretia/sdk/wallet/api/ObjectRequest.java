/*
 * A Volley request whose content type, body, headers and params each fall back to Volley's
 * defaults when the given value is null. The answer is decoded with the charset from its headers,
 * and one shared Gson parses it into responseType. The parsed object goes to the listener, and a
 * parse failure goes to the error listener.
 */
package com.belretia.sdk.wallet.api;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Volley request whose JSON answer gson parses into the given type. An empty answer is delivered
 * as null. A string body takes priority over params.
 */
public class ObjectRequest extends Request<Object> {
    /**
     * One Gson instance serves all requests; Gson is thread-safe, so parsing can share it across
     * Volley's worker threads.
     */
    private static final Gson GSON = new Gson();
    private final Type responseType;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final String contentType;
    private final String body;
    private final Response.Listener listener;

    public ObjectRequest(String url, Type responseType, int method, Map<String, String> headers, Map<String, String> params,
                         String contentType, Response.Listener listener, Response.ErrorListener errorListener, String body) {
        super(method, url, errorListener);
        this.responseType = responseType;
        this.headers = headers;
        this.params = params;
        this.contentType = contentType;
        this.listener = listener;
        this.body = body;
    }

    @Override
    public String getBodyContentType() {
        // A null contentType gives Volley's default form-encoded type.
        return contentType == null ? super.getBodyContentType() : contentType;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // When a body string is set, params are never encoded. Otherwise super.getBody()
        // form-encodes getParams(), or returns null when there are none.
        if (body != null) {
            try {
                return body.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this null, which would send no body,
                // is not expected.
                return null;
            }
        }
        return super.getBody();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers == null ? super.getHeaders() : headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params == null ? super.getParams() : params;
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            String json = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            // Empty text or a null responseType gives a successful null result rather than an
            // error: an empty 200 answer delivers null to the listener.
            Object parsed = TextUtils.isEmpty(json) || responseType == null ? null : GSON.fromJson(json, responseType);
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // Malformed JSON or an unknown charset becomes a ParseError, so the error listener is
            // called instead of the listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void deliverResponse(Object response) {
        // Volley delivers on the main thread by default. The listener is raw, which is why the
        // unchecked warning is suppressed.
        listener.onResponse(response);
    }
}
