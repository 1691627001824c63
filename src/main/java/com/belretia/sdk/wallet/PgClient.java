/*
 * Lazily creates one shared client that builds payment-gateway requests and hands them to a shared
 * ApiExecutor, turning raw results into typed callbacks. Merchant and load-money payment options
 * are fetched through loadMerchantPaymentOptions and kept in fields, so later calls answer from
 * memory instead of the network. The save, set-default and delete calls first check validate() and
 * a non-null PaymentOption. They then either dispatch the request and return early, or fall
 * through to a single sendError. Each call builds its ApiRequest with a helper that picks an
 * endpoint and attaches an auth token, JSON body, query params or URL argument.
 */
package com.belretia.sdk.wallet;

import android.content.Context;

import com.belretia.sdk.Callback;
import com.belretia.sdk.Environment;
import com.belretia.sdk.SaveCardResponse;
import com.belretia.sdk.classes.AccessToken;
import com.belretia.sdk.classes.BinServiceResponse;
import com.belretia.sdk.payment.MerchantPaymentOption;
import com.belretia.sdk.payment.PaymentOption;
import com.belretia.sdk.response.CitrusError;
import com.belretia.sdk.response.CitrusResponse;
import com.belretia.sdk.wallet.api.ApiBody;
import com.belretia.sdk.wallet.api.ApiExecutor;
import com.belretia.sdk.wallet.api.ApiRequest;
import com.belretia.sdk.wallet.api.BodyType;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PgClient extends BaseClient {

    /**
     * Obtained once in the constructor from ApiExecutor.getInstance with the same context; every
     * request passes this client as the first argument so the executor can use its base URL.
     */
    private ApiExecutor apiExecutor;
    /**
     * Volatile so the double-checked lock in getInstance never hands out a reference before
     * construction finishes; resetInstance sets it back to null.
     */
    private static volatile PgClient instance = null;

    /**
     * Filled on the first successful fetch and left null after an error, so the next
     * getMerchantPaymentOptions call fetches again.
     */
    private MerchantPaymentOption merchantPaymentOption;
    private MerchantPaymentOption loadMoneyPaymentOption;

    /**
     * Only the first call's context and environment take effect; later arguments are ignored until
     * resetInstance clears the instance.
     */
    public static PgClient getInstance(Context context, Environment environment) {
        //double check singleton
        if (instance == null) {
            synchronized (PgClient.class) {
                // Rechecked inside the lock so two threads that both saw null do not each
                // construct a client.
                if (instance == null) {
                    instance = new PgClient(context, environment);
                }
            }
        }

        return instance;
    }

    private PgClient(Context context, Environment environment) {
        super(context, environment);
        this.apiExecutor = ApiExecutor.getInstance(context);
    }


    /**
     * A cached value is returned at once through sendResponse; otherwise the options are loaded
     * for the merchant vanity held by the base client.
     */
    public synchronized void getMerchantPaymentOptions(final Callback<MerchantPaymentOption> callback) {
        if (merchantPaymentOption == null) {
            loadMerchantPaymentOptions(super.getVanity(), new Callback<MerchantPaymentOption>() {
                @Override
                public void success(MerchantPaymentOption paymentOption) {
                    // Stored before the caller is notified, so a caller reading
                    // getMerchantPaymentOption inside its callback already sees the value.
                    merchantPaymentOption = paymentOption;

                    sendResponse(callback, paymentOption);
                }

                @Override
                public void error(CitrusError error) {
                    Logger.e("%s.getMerchantPaymentOptions().error():  %s", PgClient.this.toString(), error);

                    sendError(callback, error);
                }
            });
        } else {
            Logger.d("%s.getMerchantPaymentOptions() already cached", toString());

            sendResponse(callback, merchantPaymentOption);
        }
    }

    public synchronized void getLoadMoneyPaymentOptions(final Callback<MerchantPaymentOption> callback) {
        Logger.d("%s.getLoadMoneyPaymentOptions() ", toString());
        if (loadMoneyPaymentOption == null) {
            // Uses the fixed vanity "prepaid" instead of the merchant's own, and caches the result
            // separately in loadMoneyPaymentOption.
            loadMerchantPaymentOptions("prepaid", new Callback<MerchantPaymentOption>() {
                @Override
                public void success(MerchantPaymentOption paymentOption) {
                    loadMoneyPaymentOption = paymentOption;
                    sendResponse(callback, paymentOption);
                }

                @Override
                public void error(CitrusError error) {
                    sendError(callback, error);
                }
            });
        } else {
            sendResponse(callback, loadMoneyPaymentOption);
        }
    }

    /**
     * Save Default Payment Option.
     */
    public synchronized void saveDefaultPaymentOption(AccessToken accessToken, PaymentOption paymentOption, final Callback<CitrusResponse> callback) {
        // Set by whichever branch fails and reported once at the end; the success branch returns
        // before reaching that report.
        CitrusError error = null;
        if (validate()) {
            if (paymentOption != null) {
                // accessToken is dereferenced without a check, so a null token throws
                // NullPointerException here instead of reaching the callback.
                ApiRequest request = buildSetDefaultRequest(accessToken.getHeaderAccessToken(), paymentOption.getSaveDefaultPaymentOptionObject());
                // Wraps the caller's callback so whatever body the server returns is replaced by a
                // fixed SUCCESSFUL CitrusResponse.
                apiExecutor.executeDefaultApi(this, request, new Callback() {
                    @Override
                    public void success(Object o) {
                        sendResponse(callback, new CitrusResponse("Payment Option Saved Successfully.", CitrusResponse.Status.SUCCESSFUL));
                    }

                    @Override
                    public void error(CitrusError error) {
                        sendError(callback, error);
                    }
                });
                // Returning here skips the trailing sendError; the outcome reaches the caller only
                // through the wrapper.
                return;
            } else {
                error = new CitrusError("PaymentOption is null.",
                        CitrusResponse.Status.FAILED);
            }
        } else {
            error = new CitrusError(
                    "Please make sure SignIn Id, SignIn Secret, SignUp Id, SignUp Secret & Vanity are not blank",
                    CitrusResponse.Status.FAILED);
        }

        sendError(callback, error);
    }

    public synchronized void savePaymentOption(AccessToken accessToken, PaymentOption paymentOption, final Callback<CitrusResponse> callback) {
        CitrusError error = null;
        if (validate()) {
            if (paymentOption != null) {
                ApiRequest request = buildSavePaymentOptionRequest(accessToken.getHeaderAccessToken(), paymentOption.getSavePaymentOptionObject());
                // The caller's callback goes straight to the executor, so it receives the
                // executor's raw result rather than the fixed message used by
                // saveDefaultPaymentOption.
                apiExecutor.executeDefaultApi(this, request, callback);
                return;
            } else {
                error = new CitrusError("PaymentOption is null.",
                        CitrusResponse.Status.FAILED);
            }
        } else {
            error = new CitrusError(
                    "Please make sure SignIn Id, SignIn Secret, SignUp Id, SignUp Secret & Vanity are not blank",
                    CitrusResponse.Status.FAILED);
        }

        sendError(callback, error);
    }

    /**
     * Follows the same validate and null-check flow as savePaymentOption and sends the same
     * save-payment-option body, but to the PG_SAVE_CARD endpoint. Unlike its siblings, it is not
     * synchronized.
     */
    public void saveCard(AccessToken accessToken, PaymentOption paymentOption, final Callback<SaveCardResponse> callback) {
        CitrusError error = null;

        if (validate()) {
            if (paymentOption != null) {
                ApiRequest request = buildSaveCardRequest(accessToken.getHeaderAccessToken(), paymentOption.getSavePaymentOptionObject());
                apiExecutor.executeDefaultApi(this, request, callback);
                return;
            } else {
                error = new CitrusError("PaymentOption is null.",
                        CitrusResponse.Status.FAILED);
            }
        } else {
            error = new CitrusError(
                    "Please make sure SignIn Id, SignIn Secret, SignUp Id, SignUp Secret & Vanity are not blank",
                    CitrusResponse.Status.FAILED);
        }

        sendError(callback, error);

    }

    public void getMerchantName(final Callback<String> callback) {
        // No validate() check here; the vanity is passed as the URL argument.
        ApiRequest request = buildMerchantNameRequest(super.getVanity());
        apiExecutor.executeStringApi(this, request, callback);
    }

    public synchronized void deletePaymentOption(AccessToken accessToken, PaymentOption paymentOption, final Callback<CitrusResponse> callback) {
        CitrusError error = null;
        if (validate()) {
            if (paymentOption != null) {
                // The option is identified only by its token, sent as a URL argument with no body.
                ApiRequest request = buildDeletePaymentOptionRequest(accessToken.getHeaderAccessToken(), paymentOption.getToken());
                // Uses the string executor and ignores the returned text, answering with a fixed
                // deletion message.
                apiExecutor.executeStringApi(this, request, new Callback() {
                    @Override
                    public void success(Object o) {
                        sendResponse(callback, new CitrusResponse("Payment Option Deleted Successfully.", CitrusResponse.Status.SUCCESSFUL));
                    }

                    @Override
                    public void error(CitrusError error) {
                        sendError(callback, error);
                    }
                });
                return;
            } else {
                error = new CitrusError("PaymentOption is null.",
                        CitrusResponse.Status.FAILED);
            }
        } else {
            error = new CitrusError(
                    "Please make sure SignIn Id, SignIn Secret, SignUp Id, SignUp Secret & Vanity are not blank",
                    CitrusResponse.Status.FAILED);
        }

        sendError(callback, error);
    }

    public synchronized void getBinInfo(String uniqueToken, final Callback<BinServiceResponse> callback) {
        // The token is passed into the URL unchecked and without any auth token.
        ApiRequest request = buildBinInfoRequest(uniqueToken);
        apiExecutor.executeJsonApi(this, request, new Callback() {
            @Override
            public void success(Object o) {

                JSONObject jsonObject = (JSONObject) o;

                // A null JSON result is reported as a FAILED error instead of being parsed.
                if (jsonObject != null) {
                    // The JSONObject is turned back into a string because fromJSON takes text.
                    BinServiceResponse response = BinServiceResponse.fromJSON(jsonObject.toString());
                    sendResponse(callback, response);
                } else {
                    sendError(callback, new CitrusError("Unable to get bin service response", CitrusResponse.Status.FAILED));
                }
            }

            @Override
            public void error(CitrusError error) {
                sendError(callback, error);
            }
        });
    }

    /**
     * Clears only the static reference. Objects already held keep working with their caches, and
     * the next getInstance builds a new client whose caches start empty.
     */
    public void resetInstance() {
        instance = null;
    }

    /**
     * Builds the request without executing it, and attaches no auth token; the caller supplies the
     * JSON body and sends the request.
     */
    public ApiRequest buildMotoRequest(String requestBody) {
        ApiBody body = new ApiBody(BodyType.JSON, requestBody);
        ApiRequest request = new ApiRequest.Builder(ApiEndpoint.PG_MOTO_REQUEST).body(body).build();

        return request;
    }

    @Override
    public String toString() {
        return "PgClient";
    }

    @Override
    public String getBaseUrl() {
        // Resolves relative endpoints against the environment given when the singleton was first
        // created.
        return environment.getBaseUrl();
    }

    private void loadMerchantPaymentOptions(String vanity, final Callback<MerchantPaymentOption> callback) {
        // When validation fails, the error is delivered synchronously through the callback and no
        // request is made.
        if (validate()) {
            ApiRequest request = buildVanityRequest(vanity);
            apiExecutor.executeJsonApi(this, request, new Callback() {
                @Override
                public void success(Object o) {
                    handleJson((JSONObject) o);
                }

                // Not an override; it is a helper on the anonymous callback that success calls
                // after casting the result.
                public void handleJson(JSONObject response) {
                    if (response != null) {
                        // The whole response is handed to MerchantPaymentOption for parsing; a
                        // non-null object is always forwarded as success.
                        MerchantPaymentOption op = MerchantPaymentOption.getMerchantPaymentOptions(response);
                        sendResponse(callback, op);
                    } else {
                        sendError(callback, new CitrusError("ERROR: Unable to fetch merchant payment options",
                                CitrusResponse.Status.FAILED));
                    }
                }
                @Override
                public void error(CitrusError error) {
                    sendError(callback, error);
                }
            });
        } else {
            sendError(callback, new CitrusError(
                    "Please make sure SignIn Id, SignIn Secret, SignUp Id, SignUp Secret & Vanity are not blank",
                    CitrusResponse.Status.FAILED));
        }
    }

    private ApiRequest buildVanityRequest(String vanity) {
        // Capacity 1 because the request carries a single query parameter.
        Map<String, String> map = new HashMap<String, String>(1);
        map.put("vanity", vanity);

        ApiRequest request = new ApiRequest.Builder(ApiEndpoint.PG_MERCHANT_PAYMENT).params(map).build();

        return request;
    }

    private ApiRequest buildBinInfoRequest(String uniqueToken) {
        // The token is appended to the endpoint as a URL argument.
        ApiRequest request = new ApiRequest.Builder(ApiEndpoint.PG_GET_BIN_INFO_USING_TOKEN).urlArgs(uniqueToken).build();
        return request;
    }

    private ApiRequest buildSetDefaultRequest(String accessToken, String requestBody) {
        ApiBody body = new ApiBody(BodyType.JSON, requestBody);
        ApiRequest request = new ApiRequest.Builder(ApiEndpoint.PG_SET_DEFAULT_PAYMENT_OPTION).authToken(accessToken).body(body).build();

        return request;
    }

    private ApiRequest buildSavePaymentOptionRequest(String accessToken, String requestBody) {
        ApiBody body = new ApiBody(BodyType.JSON, requestBody);
        ApiRequest request = new ApiRequest.Builder(ApiEndpoint.PG_SAVE_PAYMENT_OPTION).authToken(accessToken).body(body).build();

        return request;
    }

    public ApiRequest buildSaveCardRequest(String accessToken, String requestBody) {
        ApiBody body = new ApiBody(BodyType.JSON, requestBody);
        ApiRequest request = new ApiRequest.Builder(ApiEndpoint.PG_SAVE_CARD).authToken(accessToken).body(body).build();

        return request;
    }


    /**
     * Despite the parameter name, getMerchantName passes the merchant vanity here.
     */
    private ApiRequest buildMerchantNameRequest(String uniqueToken) {
        ApiRequest request = new ApiRequest.Builder(ApiEndpoint.PG_GET_MERCHANT_NAME).urlArgs(uniqueToken).build();
        return request;
    }


    private ApiRequest buildDeletePaymentOptionRequest(String accessToken, String urlArg) {
        // Combines an auth header with the option token in the URL; there is no body.
        ApiRequest request = new ApiRequest.Builder(ApiEndpoint.PG_DELETE_PAYMENT_OPTION).authToken(accessToken).urlArgs(urlArg).build();
        return request;
    }

    /**
     * Returns null until getMerchantPaymentOptions has completed successfully; this getter never
     * triggers a fetch.
     */
    public MerchantPaymentOption getMerchantPaymentOption() {
        return merchantPaymentOption;
    }

    /**
     * Returns null until getLoadMoneyPaymentOptions has completed successfully.
     */
    public MerchantPaymentOption getLoadMoneyPaymentOption() {
        return loadMoneyPaymentOption;
    }
}
