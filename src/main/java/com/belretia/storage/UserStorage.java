/*
 * Keeps a user's SDK state in the private "UserStorage" preferences file: environment, contact
 * details, a token response saved as JSON under the instance's preference key, and key pairs saved
 * as Base64 strings. findMatchingValue scans the stored entries, skips the reserved names, and
 * calls isDecryptedMatch, which decrypts through CitrusClient's Crypto, to find the pair for a
 * public key and email. Every write uses commit, so it runs synchronously and reports success.
 */
package com.belretia.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.belretia.sdk.CitrusClient;
import com.belretia.sdk.Environment;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserStorage {

    private Context context;

    private SharedPreferences preferences;

    /**
     * Rebuilt from scratch on each saveTokenResponse, so fields from an earlier response never
     * carry over.
     */
    private JSONObject tokenData;

    /**
     * Name the token JSON is written under; only the two- and four-argument constructors set it.
     */
    private String preferenceKey;

    private String email = null;

    private String mobile = null;

    /**
     * Filled by isDecryptedMatch from the shared CitrusClient instance.
     */
    private CitrusClient citrusClient;

    public UserStorage(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("UserStorage", Context.MODE_PRIVATE);
    }

    public UserStorage(Context context, String preferenceKey) {
        this.context = context;
        preferences = this.context.getSharedPreferences("UserStorage", Context.MODE_PRIVATE);
        this.preferenceKey = preferenceKey;
    }

    public UserStorage(Context context, String preferenceKey, String email, String mobile) {
        this.context = context;
        preferences = this.context.getSharedPreferences("UserStorage", Context.MODE_PRIVATE);
        this.preferenceKey = preferenceKey;
        this.email = email;
        this.mobile = mobile;
    }

    /**
     * Replaces whatever was stored under preferenceKey with the whole tokenData object as a
     * string.
     */
    private boolean persistTokenData() {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(this.preferenceKey, tokenData.toString());
        return edit.commit();
    }

    /**
     * Wipes every entry in the file, including environment, contact, token and key pair entries.
     */
    public boolean clearAll() {
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        return edit.commit();
    }

    public boolean saveEnvironment(Environment environment) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("environment", environment.toString());
        return edit.commit();
    }

    public boolean saveContact(String emailId, String mobile) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("email_id", emailId);
        edit.putString("mobile_no", mobile);
        return edit.commit();
    }

    /**
     * Base64-decodes encodedKey, decrypts it with an Entity built from emailId, and compares the
     * text to publicKey ignoring case. Returns false when neither native library flag is set, or
     * after logging which caught exception decryption threw.
     */
    public boolean isDecryptedMatch(String publicKey, String encodedKey, String emailId) {
        citrusClient = CitrusClient.getInstance(context);
        if (CitrusClient.isCitrusNativeLibraryLoaded || CitrusClient.isFacebookNativeLibraryLoaded) {
            String error = "IOException";
            try {
                Crypto crypto = citrusClient.getCrypto();
                Entity emailEntity = new Entity(emailId);
                byte[] data = Base64.decode(encodedKey, Base64.DEFAULT);
                byte[] decrypted = crypto.decrypt(data, emailEntity);
                return new String(decrypted).equalsIgnoreCase(publicKey);
            } catch (KeyChainException e) {
                error = "KeyChainException ";
            } catch (CryptoInitializationException e) {
                error = "CryptoInitializationException";
            } catch (IOException e) {
                error = "IOException";
            }

            Logger.d(error);
        }

        return false;
    }

    public boolean saveTokenResponse(JSONObject responseData) {
        tokenData = new JSONObject();
        Date expiryTime = new Date();
        // Expiry is absolute seconds: with the clock at 1,700,000,000 s and expires_in 3600,
        // expiry becomes 1,700,003,600.
        long timeNow = expiryTime.getTime() / 1000L;

        try {
            long expireAt = timeNow + responseData.getLong("expires_in");
            tokenData.put("expiry", expireAt);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every response field is copied afterwards, so a response field named expiry would
        // replace the computed one.
        Iterator keys = responseData.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            try {
                tokenData.put(key, responseData.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return persistTokenData();
    }

    /**
     * The Base64 of publicKey becomes the preference name and the Base64 of privateKey its value;
     * findMatchingValue later decrypts that name, so publicKey is expected to be ciphertext.
     */
    public boolean savePair(byte[] publicKey, byte[] privateKey) {
        String pubKey = Base64.encodeToString(publicKey, Base64.DEFAULT);
        String privKey = Base64.encodeToString(privateKey, Base64.DEFAULT);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(pubKey, privKey);
        return edit.commit();
    }

    /**
     * Returns Environment.NONE when nothing was saved; otherwise maps the stored string back by
     * constant name.
     */
    public Environment getEnvironment() {
        String environment = preferences.getString("environment", null);
        if (environment == null) {
            return Environment.NONE;
        } else {
            return Environment.valueOf(environment);
        }
    }

    /**
     * Returns the decoded value of the first entry whose key decrypts, under emailId, to a string
     * equal to publicKey ignoring case. Returns null if none match.
     */
    public byte[] findMatchingValue(String publicKey, String emailId) {
        Map<String, ?> pairs = preferences.getAll();
        for (Map.Entry<String, ?> entry : pairs.entrySet()) {
            String key = entry.getKey();
            // Reserved names hold non-pair data, so they are skipped before any decryption is
            // tried.
            if ("environment".equals(key))
                continue;
            if ("email_id".equals(key))
                continue;
            if ("mobile_no".equals(key))
                continue;
            if ("signup_token".equals(key))
                continue;
            if ("signin_token".equals(key))
                continue;
            if ("prepaid_token".equals(key))
                continue;

            // Map iteration order is unspecified, so when several keys match, which value comes
            // back is not fixed.
            if (isDecryptedMatch(publicKey, key, emailId)) {
                return Base64.decode(entry.getValue().toString(), Base64.DEFAULT);
            }
        }
        return null;
    }
}
