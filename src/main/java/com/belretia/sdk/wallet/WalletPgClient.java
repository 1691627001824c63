/*
 * Client for wallet payment calls: charging a wallet, fetching wallet info for an order amount and
 * cancelling a payment, each sent against the base URL from Environment.getWalletPGBaseUrl(). Each
 * public method returns silently when isAvailable() is false. Otherwise it builds an ApiRequest
 * from an ApiEndpoint and hands it to the shared ApiExecutor with an anonymous JSONObject
 * callback. That callback maps a non-null JSON reply to a model object and a null reply to a
 * CitrusError with status FAILED, and it passes transport errors straight through, all via
 * notifyCallback from BaseClient. A single instance is kept until reset() clears it.
 */
package com.belretia.sdk.wallet;

import android.content.Context;

import com.belretia.sdk.Callback;
import com.belretia.sdk.Environment;
import com.belretia.sdk.models.WalletInfo;
import com.belretia.sdk.models.WalletPaymentResponse;
import com.belretia.sdk.classes.AccessToken;
import com.belretia.sdk.classes.Amount;
import com.belretia.sdk.response.CitrusError;
import com.belretia.sdk.response.CitrusResponse;
import com.belretia.sdk.wallet.api.ApiBody;
import com.belretia.sdk.wallet.api.ApiExecutor;
import com.belretia.sdk.wallet.api.ApiRequest;
import com.belretia.sdk.wallet.api.BodyType;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletPgClient extends BaseClient {

	/**
	 * Shared instance; volatile so the double-checked creation in getInstance publishes a fully
	 * built client to other threads.
	 */
	private static volatile WalletPgClient instance;
	final ApiExecutor executor;

	private WalletPgClient(Context context,
			Environment environment) {
		super(context, environment);
		// The executor is obtained with the context kept by BaseClient and is itself a
		// process-wide singleton, so every client that uses it shares one request queue.
		executor = ApiExecutor.getInstance(this.context);
	}

	@Override
	public String getBaseUrl() {
		return environment.getWalletPGBaseUrl();
	}

	/**
	 * Only the first call's context and environment take effect; later calls return the existing
	 * client and ignore their arguments until reset() is called.
	 */
	public static WalletPgClient getInstance(Context context,
			Environment environment) {
		if (instance == null) {
			synchronized (CoreClient.class) {
				// Double check
				if (instance == null) {
					instance = new WalletPgClient(context, environment);
				}
			}
		}
		return instance;
	}

	public void reset() {
		// Only clears the static reference: the next getInstance call builds a new client from the
		// arguments it receives, while code that already holds the old client keeps using it.
		instance = null;
	}

	// region Charge
	/**
	 * Charges the wallet with the given request body
	 * 
	 * @param accessToken
	 *            - Access Token
	 * @param requestBody
	 *            - JSON body of the charge request
	 * @param callback
	 *            - WalletPaymentResponse success and error Response
	 */
	public void charge(AccessToken accessToken, String requestBody,
			final Callback<WalletPaymentResponse> callback) {
		// When the client is unavailable, the token is null or it has no header token, the method
		// returns without calling the callback at all, so the caller gets neither success nor
		// error.
		if (!isAvailable())
			return;

		if (accessToken == null) {
			return;
		}
		if (accessToken.getHeaderAccessToken() == null) {
			return;
		}
		ApiRequest request = buildChargeRequest(
				accessToken.getHeaderAccessToken(), requestBody);
		executor.executeJsonApi(this, request, new Callback<JSONObject>() {

			@Override
			public void success(JSONObject jsonObject) {
				handleJson(jsonObject);
			}

			private void handleJson(JSONObject jsonObject) {
				if (jsonObject != null) {
					WalletPaymentResponse walletPaymentResponse = WalletPaymentResponse
							.fromJson(jsonObject.toString());
					notifyCallback(callback, walletPaymentResponse);
				} else {
					// A null JSONObject arrives here when the server sends an empty body, because
					// JsonRequest turns an empty body into a successful null response.
					notifyCallback(callback, new CitrusError(
							"Unable to process wallet charge", CitrusResponse.Status.FAILED));
				}

			}

			@Override
			public void error(CitrusError error) {
				notifyCallback(callback, error);
			}
		});
	}

	/**
	 * The token becomes the Authorization header and requestBody is wrapped as a JSON-typed
	 * ApiBody; whether the body is kept depends on the endpoint's method and content type in
	 * ApiRequest.Builder.build.
	 */
	private ApiRequest buildChargeRequest(String accessToken, String requestBody) {

		ApiBody body = new ApiBody(BodyType.JSON, requestBody);

		ApiRequest request = new ApiRequest.Builder(
				ApiEndpoint.WALLET_PG_CHARGE).authToken(accessToken).body(body)
				.build();
		return request;
	}

	// endregion

	/**
	 * Fetches the wallet info for the given accessToken
	 * 
	 * @param amount
	 *            - values from the order
	 * @param accessToken
	 *            - Access Token
	 * @param callback
	 *            - WalletInfo success and error Response
	 */
	public void fetchWallet(Amount amount, AccessToken accessToken,
			final Callback<WalletInfo> callback) {
		if (!isAvailable())
			return;

		if (accessToken == null) {
			return;
		}
		if (accessToken.getHeaderAccessToken() == null) {
			return;
		}

		// The amount is sent as text from String.valueOf on the double, so a value of 10 goes out
		// as "10.0"; amount must be non-null at this point.
		ApiRequest request = buildFetchProfileRequest(
				accessToken.getHeaderAccessToken(),
				String.valueOf(amount.getValueAsDouble()),
				amount.getCurrency());
		executor.executeJsonApi(this, request, new Callback<JSONObject>() {

			@Override
			public void success(JSONObject jsonObject) {
				handleJson(jsonObject);
			}

			private void handleJson(JSONObject jsonObject) {
				try {
					// Mapping a null reply to a null WalletInfo lets an empty reply and an
					// unparsable one end in the same "Unable to fetch wallet" error.
					WalletInfo walletInfo = jsonObject != null ? WalletInfo
							.fromJson(jsonObject.toString()) : null;

					if (walletInfo != null) {
						notifyCallback(callback, walletInfo);
					} else {
						notifyCallback(callback, new CitrusError(
								"Unable to fetch wallet", CitrusResponse.Status.FAILED));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(callback, new CitrusError(
							"Unable to fetch wallet", CitrusResponse.Status.FAILED));
				}

			}

			@Override
			public void error(CitrusError error) {
				Logger.e("%s.executeCustomJsonApi().error(): error = %s", "WalletPgClient",
						error);
				notifyCallback(callback, error);
			}
		});
	}

	/**
	 * Cancel the payment for wallet
	 * 
	 * @param requestBody
	 *            - JSON body of the cancel request
	 * @param callback
	 *            - WalletPaymentResponse success and error Response
	 */

	public void cancelPayment(String requestBody,
			final Callback<WalletPaymentResponse> callback) {
		if (!isAvailable())
			return;

		// Unlike charge and fetchWallet, this needs no access token, and the request carries no
		// Authorization header.
		ApiRequest request = buildCancelRequest(requestBody);
		executor.executeJsonApi(this, request, new Callback<JSONObject>() {

			@Override
			public void success(JSONObject jsonObject) {
				handleJson(jsonObject);
			}

			private void handleJson(JSONObject jsonObject) {
				if (jsonObject != null) {
					WalletPaymentResponse walletOrderResponse = WalletPaymentResponse
							.fromJson(jsonObject.toString());
					notifyCallback(callback, walletOrderResponse);
				} else {
					notifyCallback(callback, new CitrusError(
							"Unable to cancel Wallet Payment", CitrusResponse.Status.FAILED));
				}

			}

			@Override
			public void error(CitrusError error) {
				notifyCallback(callback, error);
			}
		});
	}

	private ApiRequest buildCancelRequest(String requestBody) {

		ApiBody body = new ApiBody(BodyType.JSON, requestBody);

		ApiRequest request = new ApiRequest.Builder(
				ApiEndpoint.WALLET_PG_CANCEL_PAYMENT).body(body).build();
		return request;
	}

	/**
	 * Builds the request that fetches the consumer profile
	 * 
	 * @param accessToken
	 *            - Access Token
	 * @param amount
	 *            - amount value sent as a parameter
	 * @param currency
	 *            - currency sent as a parameter
	 */

	// region Fetch Consumer Profile

	private ApiRequest buildFetchProfileRequest(String accessToken,
			String amount, String currency) {

		// The builder keeps these params only when the endpoint's method is not GET and its body
		// content type equals ContentTypes.FORM; otherwise they are left out of the built request.
		Map<String, String> params = new HashMap<String, String>(2);
		params.put("amount", amount);
		params.put("currency", currency);

		ApiRequest request = new ApiRequest.Builder(
				ApiEndpoint.WALLET_PG_FETCH_CONSUMER_PROFILE).authToken(
				accessToken).params(params).build();
		return request;
	}

	// endregion

	@Override
	public String toString() {
		return "WalletPgClient";
	}
}
