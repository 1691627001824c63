/*
 * Describes one API call: path, method, headers, form params, JSON body, body content type and
 * expected response class. Builder copies the method, path and response class from an ApiEndpoint,
 * adds the auth token and extra headers, and decides from the endpoint's content type whether
 * params or body are kept. ApiExecutor then reads everything back through the getters.
 */
package com.belretia.sdk.wallet.api;

import com.belretia.sdk.wallet.ApiEndpoint;
import com.belretia.sdk.wallet.ContentTypes;
import com.belretia.sdk.wallet.HttpMethod;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class ApiRequest {
    private static final String TAG = "b";
    private String path;
    private String name;
    private HttpMethod method;
    private java.util.Map<String, String> headers;
    private Map<String, String> params;
    private String bodyContentType;
    private Class responseType;
    private ApiBody body;

    /**
     * Package-private: code outside this package gets requests from Builder.build.
     */
    ApiRequest() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Null keys or values are ignored; the map is created on first use, so getHeaders returns null
     * until a header is added.
     */
    public void addHeader(String key, String value) {
        if (key == null || value == null)
            return;
        if (headers == null)
            headers = new HashMap<>();
        headers.put(key, value);
    }

    public void addHeaders(Map<String, String> addHeaders) {
        if (addHeaders == null)
            return;
        if (headers == null)
            headers = new HashMap<>();
        // putAll replaces existing keys, so entries here override an earlier header of the same
        // name.
        headers.putAll(addHeaders);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getBodyContentType() {
        return bodyContentType;
    }

    public Class getResponseType() {
        return responseType;
    }

    public ApiBody getBody() {
        return body;
    }

    public static class Builder {
        private ApiEndpoint apiName;
        private ApiBody body;
        private Map<String, String> params;
        private Map<String, String> headers;
        private String authToken;
        private String[] urlArgs;

        public Builder(ApiEndpoint apiName) {
            this.apiName = apiName;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder body(ApiBody body) {
            this.body = body;
            return this;
        }

        public Builder authToken(String authToken) {
            this.authToken = authToken;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder urlArgs(String... args) {
            this.urlArgs = args;
            return this;
        }

        public ApiRequest build() {
            // Stays null, and is returned as null, when the builder was given no endpoint.
            ApiRequest request = null;
            if (apiName != null) {
                request = new ApiRequest();
                if (urlArgs != null) {
                    // urlArgs fill format specifiers in the endpoint path, e.g. a path
                    // "/wallet/%s" with args ("42") gives "/wallet/42".
                    request.setPath(String.format(apiName.getPath(), urlArgs));
                } else {
                    request.setPath(apiName.getPath());
                }
                HttpMethod httpMethod = apiName.getMethod();
                String bodyContentType = apiName.getBodyContentType();
                request.name = apiName.name();
                request.method = apiName.getMethod();
                request.responseType = apiName.getResponseType();

                // The token is stored as the Authorization header value exactly as given; headers
                // passed to headers() are added after it and so replace it if they also carry
                // Authorization.
                if (headers != null || authToken != null) {
                    if (authToken != null) {
                        request.addHeader("Authorization", authToken);
                    }
                    if (headers != null) {
                        request.addHeaders(headers);
                    }
                } else
                    Logger.w("%s.buildApi(): WARNING: No headers for %s", TAG, apiName.getPath());

                // GET requests never get a content type, params or body, whatever was passed to
                // the builder.
                if (httpMethod != HttpMethod.GET) {
                    if (bodyContentType == null) {
                        Logger.w("%s.buildApi(): WARNING: bodyContentType is null for httpMethod %s", TAG, httpMethod);
                        // A non-GET endpoint without a content type yields a request with headers
                        // but with no body and no params.
                        return request;
                    }
                    request.bodyContentType = bodyContentType;

                    // FORM keeps only params and JSON keeps only the body; any other content type
                    // keeps neither, though bodyContentType is still set.
                    if (params != null || body != null) {
                        if (bodyContentType.equals(ContentTypes.FORM)) {
                            if (params != null) {
                                request.params = params;
                            }
                            else {
                                Logger.w("%s.buildApi(): WARNING: params null for bodyContentType %s", TAG, bodyContentType);
                            }
                        } else if (bodyContentType.equals(ContentTypes.JSON)) {
                            if (body != null) {
                                request.body = body;
                            }
                            else {
                                Logger.w("%s.buildApi(): WARNING: body null for bodyContentType %s", TAG, bodyContentType);
                            }
                        }
                    } else
                        Logger.w("%s.buildApi(): WARNING: No body", TAG);
                }
            }
            return request;
        }

    }

    @Override
    public String toString() {
        return method + "|" + path + "|" + responseType;
    }
}
