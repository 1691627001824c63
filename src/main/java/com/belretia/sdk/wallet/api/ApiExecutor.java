/*
 * Turns ApiRequest objects into Volley requests and queues them on a single shared RequestQueue.
 * Each execute method maps the HttpMethod, joins the client's base URL with the request path and
 * extracts the body. It then builds a JsonRequest, ObjectRequest or StringApiRequest whose
 * listeners pass the result or the VolleyError to BaseClient.notifyCallback. Every queued request
 * gets the same tag and the same retry policy, so cancelAll drops all of them at once. The
 * instance is created on the first getInstance call and kept from then on.
 */
package com.belretia.sdk.wallet.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belretia.sdk.Callback;
import com.belretia.sdk.wallet.BaseClient;
import com.belretia.sdk.wallet.HttpMethod;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ApiExecutor {
    private static final String TAG = "a";
    private static volatile ApiExecutor instance;
    /**
     * Obtained once in the constructor from the first context passed to getInstance; requests from
     * every client go through it.
     */
    private RequestQueue queue;

    private ApiExecutor(Context context) {
        queue = RequestQueue.getInstance(context);
    }

    /**
     * Maps the SDK's HttpMethod to Volley's method constants; any value without its own case falls
     * back to GET.
     */
    private static int toVolleyMethod(HttpMethod method) {
    	switch (method) {
            case GET:
                return Request.Method.GET;
            case POST:
                return Request.Method.POST;
            case PUT:
                return Request.Method.PUT;
            case DELETE:
			    return Request.Method.DELETE;
            default:
                return Request.Method.GET;

		}
    }

    private Request<?> applyRetryPolicy(Request<?> request) {
        // Sets an initial timeout of 12500 ms per attempt and keeps Volley's default retry count
        // and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(12500, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return request;
    }

    /**
     * Double-checked creation: the volatile field lets the unlocked first check see a fully built
     * executor, and the second check inside the lock stops two threads from each creating one.
     */
    public static ApiExecutor getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiExecutor.class) {
                // Double check
                if (instance == null) {
                    instance = new ApiExecutor(context);
                }
            }
        }
        return instance;
    }

    private static String buildUrl(BaseClient baseClient, ApiRequest request) {
        String path = request.getPath();
        // The path is appended directly with no separator added, so the base URL and the endpoint
        // path must already agree on slashes; a null or empty path yields the base URL alone.
        if (path != null && (!path.isEmpty())) {
            return baseClient.getBaseUrl() + path;
        }
        return baseClient.getBaseUrl();
    }

    private static byte[] getBodyBytes(ApiRequest request) {
        String body = getBodyString(request);
        // String.getBytes() with no argument uses the platform default charset, whereas
        // JsonRequest encodes its string body as UTF-8.
        return (body == null) ? null : body.getBytes();
    }

    private static String getBodyString(ApiRequest request) {
        com.belretia.sdk.wallet.api.ApiBody apiBody = request.getBody();
        if (apiBody != null) {
            // The content is cast by type: a JSON body is read as a JSONObject and a STRING body
            // as a String; any other type, or no body, gives null.
            switch (apiBody.getType()) {
                case JSON:
                    return ((JSONObject) apiBody.getContent()).toString();
                case STRING:
                    return (String) apiBody.getContent();
            }
        }
        return null;
    }

    public void cancelAll() {
        // Cancels every request queued by this class, since all three execute methods set this
        // same tag before adding to the queue.
        queue.cancelAll("com.sdk.citrus.volley.TAG");
    }

    public void executeJsonApi(final BaseClient baseClient, ApiRequest request, final Callback<JSONObject> callback) {
        Logger.v("%s.executeJsonApi(): request=" + request + "|baseApi=" + baseClient);
        int volleyMethod = toVolleyMethod(request.getMethod());
        // Final because the error listener logs it.
        final String url = buildUrl(baseClient, request);
        // Passed as a string; JsonRequest encodes it as UTF-8 and falls back to the params only
        // when it is null.
        String requestBody = getBodyString(request);

        JsonRequest jsonRequest = new JsonRequest(volleyMethod,
                url,
                request.getParams(),
                new Response.Listener<JSONObject>() {

                    @Override

                    public void onResponse(JSONObject responseJson) {
                        // responseJson is null when the server returned an empty body, so
                        // callbacks can receive null on success.
                        baseClient.notifyCallback(callback, responseJson);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String errDetail;
                // With a server reply, its raw bytes are logged as text; without one, for example
                // when there is no connection, only the error's toString is available.
                if (error.networkResponse != null) {
                    errDetail = new String(error.networkResponse.data);
                } else {
                    errDetail = error.toString();
                }
                Logger.e("%s.executeJsonApi().onErrorResponse(): %s | %s ", TAG, url, errDetail);
                baseClient.notifyCallback(callback, error);

            }
        }, requestBody, request.getHeaders(), request.getBodyContentType());
        // cancelAll matches on this shared tag.
        jsonRequest.setTag("com.sdk.citrus.volley.TAG");
        applyRetryPolicy(jsonRequest);
        queue.add(jsonRequest);
    }

    /**
     * Sends a request whose reply ObjectRequest turns into an object. responseType selects the
     * target type, and when it is null the endpoint's class from request.getResponseType() is used
     * instead. Both branches build the same listeners and differ only in that type argument.
     */
    public void executeCustomObjectApi(final BaseClient baseClient, ApiRequest request, Type responseType, final Callback callback) {
        Logger.v("%s.executeCustomObjectApi(): request=%s |type=%s | baseApi=%s", TAG, request, responseType, baseClient);
        int volleyMethod = toVolleyMethod(request.getMethod());
        final String url = buildUrl(baseClient, request);

        String requestBody = getBodyString(request);
        ObjectRequest objectRequest;
        if (responseType == null) {
            objectRequest = new ObjectRequest(url, request.getResponseType(), volleyMethod,
                    request.getHeaders(),
                    request.getParams(),
                    request.getBodyContentType(),
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object object) {
                            Logger.v("%s.executeCustomObjectApi().onResponse(): response = %s", TAG, object);
                            baseClient.notifyCallback(callback, object);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            String errDetail;
                            if (error.networkResponse != null) {
                                errDetail = new String(error.networkResponse.data);
                            } else {
                                errDetail = error.toString();
                            }
                            Logger.e("%s.executeCustomObjectApi().error(): %s | %s", TAG, url, errDetail);
                            baseClient.notifyCallback(callback, error);
                        }
                    },
                    requestBody);
        } else {
            objectRequest = new ObjectRequest(url, responseType, volleyMethod,
                    request.getHeaders(),
                    request.getParams(),
                    request.getBodyContentType(),
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object object) {
                            Logger.v("%s.executeCustomObjectApi().onResponse(): response = %s", TAG, object);
                            baseClient.notifyCallback(callback, object);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            String errDetail;
                            if (error.networkResponse != null) {
                                errDetail = new String(error.networkResponse.data);
                            } else {
                                errDetail = error.toString();
                            }
                            Logger.e("%s.executeCustomObjectApi().error(): %s | %s", TAG, url, errDetail);
                            baseClient.notifyCallback(callback, error);
                        }
                    },
                    requestBody);
        }
        objectRequest.setTag("com.sdk.citrus.volley.TAG");
        applyRetryPolicy(objectRequest);
        queue.add(objectRequest);
    }

    /**
     * Sends a request whose reply is delivered as a String. The body is passed as bytes in the
     * default charset; when there are none, StringApiRequest falls back to Volley's own body built
     * from the params.
     */
    public void executeStringApi(final BaseClient baseClient, ApiRequest request, final Callback callback) {
        Logger.v("%s.executeStringApi(): request=%s | baseApi = %s", TAG, request, baseClient);
        int volleyMethod = toVolleyMethod(request.getMethod());
        final String url = buildUrl(baseClient, request);
        byte[] bodyBytes = getBodyBytes(request);

        StringRequest stringRequest = new StringApiRequest(volleyMethod, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Logger.v("%s.executeStringApi().onResponse(): response = %s", TAG, response);
                        baseClient.notifyCallback(callback, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errDetail;
                        if (error.networkResponse != null) {
                            errDetail = new String(error.networkResponse.data);
                        } else {
                            errDetail = error.toString();
                        }
                        Logger.e("%s.executeStringApi().error(): %s | %s ", TAG, url, errDetail);
                        baseClient.notifyCallback(callback, error);
                    }
                },
                request.getParams(),
                bodyBytes,
                request.getHeaders(),
                request.getBodyContentType());
        stringRequest.setTag("com.sdk.citrus.volley.TAG");
        applyRetryPolicy(stringRequest);
        queue.add(stringRequest);
    }

    /**
     * Shortcut for executeCustomObjectApi with a null type, so the reply is parsed into the class
     * declared by the request's endpoint.
     */
    public void executeDefaultApi(final BaseClient baseClient, ApiRequest request, final Callback callback) {
        executeCustomObjectApi(baseClient, request, null, callback);
    }

}
