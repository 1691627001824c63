/*
 * Volley request that sends a string body or form params with caller-supplied headers and content
 * type, and parses the reply into a JSONObject. Each override falls back to Volley's default when
 * the matching constructor argument is null. parseNetworkResponse decodes the reply with the
 * charset from its headers. An empty reply succeeds with a null object, and malformed JSON fails
 * with a ParseError that Volley routes to the error listener. deliverResponse hands the parsed
 * object to the listener through deliverJson.
 */
package com.belretia.sdk.wallet.api;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends Request<JSONObject> {
    private Response.Listener<JSONObject> listener;
    private final String contentType;
	private static final String TAG = "JsonRequest";
    private Map<String, String> params;
    private final String body;
    private final Map<String, String> headers;
    
    public JsonRequest(int method, String url, Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                       String body, Map<String, String> headers, String contentType) {
		super(method, url, errorListener);
        Logger.d("%sURL : %s", TAG, url);
        this.listener = listener;
        this.params = params;
        this.body = body;
        this.headers = headers;
        this.contentType = contentType;
    }

    private void logHeaders(NetworkResponse networkResponse) {
        Map<String, String> headers = networkResponse.headers;
        if (headers != null) {
            StringBuilder headersSb = new StringBuilder();
            headersSb.append(TAG).append(".").append("respHeaders(): Total responseHeaders = ").append(headers.size()).append('\n');
            for (String key : headers.keySet()) {
                headersSb.append("Header = ").append(key).append(':').append(headers.get(key)).append('\n');
            }

            Logger.d(headersSb.toString());
        }
    }

    /**
     * Called only from deliverResponse; a subclass can override it to change how the parsed object
     * reaches the listener.
     */
    protected void deliverJson(JSONObject json) {
        listener.onResponse(json);
    }

    @Override
    protected void deliverResponse(JSONObject json) {
        deliverJson(json);
    }

    @Override
    public String getBodyContentType() {
        // A null content type falls back to Volley's default, form-urlencoded with the request's
        // params encoding.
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
        // A string body takes priority over params. Params are joined as "&key=value" for each
        // entry, with keys and values URL-encoded, e.g. {amount=10.0} gives "&amount=10.0".
        try {
            if (body != null) {
                Logger.d("%s.getBody(): %s", TAG, body);
                return body.getBytes("utf-8");
            } else if (params != null) {
                String paramsEncoded = "";
                for (String key: params.keySet()) {
                    // Keys are read in the map's iteration order, so for a HashMap the order of
                    // the pairs is not fixed.
                    paramsEncoded = paramsEncoded + "&" + URLEncoder.encode(key, "utf-8") + "=" + URLEncoder.encode(params.get(key), "utf-8");
                }
                Logger.d("%s.getBody(): %s", TAG, paramsEncoded);
                return paramsEncoded.getBytes("utf-8");
            }
        } catch (UnsupportedEncodingException uee) {
            // After this the method falls through to the warning below and returns null, so the
            // request is sent with no body.
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", body, "utf-8");
        }
        Logger.w("%s.getBody(): NULL for %s", TAG, getUrl());
        return null;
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
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse) {
        Logger.d("%s.parseNetworkResponse(): for %s", TAG, super.getUrl());
        logHeaders(networkResponse);
        try {
            // parseCharset reads the charset from the Content-Type header and falls back to
            // ISO-8859-1 when none is given.
            String jsonString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            if (TextUtils.isEmpty(jsonString)) {
                Logger.d("%s.parseNetworkResponse(): json EMPTY", TAG);
                // An empty reply counts as a success with a null JSONObject, which is why the
                // wallet client checks for null before parsing.
                return Response.success(null, HttpHeaderParser.parseCacheHeaders(networkResponse));
            }
            Logger.json(jsonString);
            // The cache entry is built from the reply's cache headers so Volley applies its usual
            // caching rules.
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException uee) {
            return Response.error(new ParseError(uee));
        } catch (JSONException je) {
            // Malformed JSON becomes a ParseError and goes to the error listener rather than the
            // success one.
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected java.util.Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        // Returns the stored params, or Volley's default of null when none were given.
        if (params == null)
            return super.getParams();
        else
        {
            Logger.d("%s.getParams(): = %s", TAG, params);
            return params;
        }
    }
}
