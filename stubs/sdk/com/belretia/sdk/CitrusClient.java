/* Stand-in for the payment provider's SDK: a small replacement written from the app's calls. */
package com.belretia.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.belretia.sdk.classes.Amount;
import com.belretia.sdk.classes.CashoutInfo;
import com.belretia.sdk.payment.CardOption;
import com.belretia.sdk.response.CitrusError;
import com.belretia.sdk.response.CitrusResponse;
import com.belretia.sdk.response.PaymentResponse;
import com.belretia.sdk.response.SubscriptionResponse;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide client of the payment provider. This stand-in is a billing service that answers
 * unpaid: card payments end FAIL and cashouts FAILED, unless a test sets {@link #paid}.
 */
public class CitrusClient {

    /** The stand-in ships no native library of its own. */
    public static boolean isCitrusNativeLibraryLoaded = false;
    /** True only where conceal's native crypto library loads (a device, not the JVM). */
    public static boolean isFacebookNativeLibraryLoaded;
    /** Set only by tests: makes payments and cashouts succeed. */
    public static boolean paid = false;

    private static CitrusClient instance;

    static {
        try {
            System.loadLibrary("conceal");
            isFacebookNativeLibraryLoaded = true;
        } catch (Throwable t) {
            isFacebookNativeLibraryLoaded = false;
        }
    }

    private final Context context;
    private String signupId, signupSecret, signinId, signinSecret, vanity;
    private Environment environment = Environment.NONE;
    private boolean logging, autoOtpReading;

    private CitrusClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CitrusClient getInstance(Context context) {
        if (instance == null) {
            instance = new CitrusClient(context);
        }
        return instance;
    }

    public void init(String signupId, String signupSecret, String signinId, String signinSecret, String vanity, Environment environment) {
        this.signupId = signupId;
        this.signupSecret = signupSecret;
        this.signinId = signinId;
        this.signinSecret = signinSecret;
        this.vanity = vanity;
        this.environment = environment;
    }

    public void enableLog(boolean enable) {
        logging = enable;
    }

    public void enableAutoOtpReading(boolean enable) {
        autoOtpReading = enable;
    }

    /** Null where the native crypto library is not loaded. */
    public Crypto getCrypto() {
        if (!isFacebookNativeLibraryLoaded) {
            return null;
        }
        return new Crypto(new SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256), new SystemNativeCryptoLibrary(), CryptoConfig.KEY_256);
    }

    /** The merchant's vanity given to init(). */
    public String getVanity() {
        return vanity;
    }

    /** True once init() was given every credential and the vanity. */
    public boolean isInitialised() {
        return !(TextUtils.isEmpty(signupId) || TextUtils.isEmpty(signupSecret) || TextUtils.isEmpty(signinId)
                || TextUtils.isEmpty(signinSecret) || TextUtils.isEmpty(vanity));
    }

    private boolean initialised(Callback<?> callback) {
        if (!isInitialised()) {
            callback.error(new CitrusError("Payment client is not initialised.", CitrusResponse.Status.FAILED));
            return false;
        }
        return true;
    }

    public void bindUser(String email, String mobile, Callback<String> callback) {
        if (initialised(callback)) {
            if (TextUtils.isEmpty(email) || TextUtils.isEmpty(mobile)) {
                callback.error(new CitrusError("Email and mobile are needed.", CitrusResponse.Status.FAILED));
            } else {
                callback.success("User Bound Successfully.");
            }
        }
    }

    public void getActiveSubscriptions(Callback<SubscriptionResponse> callback) {
        if (initialised(callback)) {
            callback.success(new SubscriptionResponse());
        }
    }

    public void saveCashoutInfo(CashoutInfo cashoutInfo, Callback<CitrusResponse> callback) {
        if (initialised(callback)) {
            if (cashoutInfo == null) {
                callback.error(new CitrusError("Cashout info is null.", CitrusResponse.Status.FAILED));
            } else {
                callback.success(new CitrusResponse("Cashout info saved.", CitrusResponse.Status.SUCCESSFUL));
            }
        }
    }

    public void cashout(CashoutInfo cashoutInfo, Callback<PaymentResponse> callback) {
        if (initialised(callback)) {
            if (cashoutInfo == null) {
                callback.error(new CitrusError("Cashout info is null.", CitrusResponse.Status.FAILED));
            } else if (paid) {
                callback.success(new PaymentResponse("Cashout done.", CitrusResponse.Status.SUCCESSFUL));
            } else {
                callback.success(new PaymentResponse("Cashout not paid.", CitrusResponse.Status.FAILED));
            }
        }
    }

    /** Pays amount with the card; the answer's TxStatus is FAIL (SUCCESS only when paid is set). */
    public void payByCard(CardOption card, Amount amount, Callback<TransactionResponse> callback) {
        if (initialised(callback)) {
            try {
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                JSONObject json = new JSONObject()
                        .put("TxStatus", paid ? "SUCCESS" : "FAIL")
                        .put("TxId", "TX" + System.currentTimeMillis())
                        .put("amount", amount.getValue())
                        .put("cardHolderName", card.getCardHolderName())
                        .put("txnDateTime", now)
                        .put("pgTxnNo", paid ? "PG" + System.currentTimeMillis() : "")
                        .put("paymentMode", "CARD");
                callback.success(new TransactionResponse(paid ? "Transaction Successful." : "Transaction Failed.", json.toString()));
            } catch (JSONException e) {
                callback.error(new CitrusError(e.getMessage(), CitrusResponse.Status.FAILED));
            }
        }
    }
}
