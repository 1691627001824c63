/*
 * Exercises the payment SDK's gateway client, wallet client and user storage against a local HTTP
 * gateway that records each call it receives and each payment option saved through it. The static
 * initializer starts that gateway on a free port and sets the belretia.gateway system property to
 * its base URL before any test runs. Asynchronous SDK calls report to a Got callback, and the ok
 * and fail helpers wait on it and assert which of its two outcomes arrived. Each PgClient case
 * first re-initialises the client singleton with a vanity and resets the cached PgClient.
 */
package in.telvario.poloclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.belretia.sdk.Callback;
import com.belretia.sdk.CitrusClient;
import com.belretia.sdk.Environment;
import com.belretia.sdk.SaveCardResponse;
import com.belretia.sdk.classes.BinServiceResponse;
import com.belretia.sdk.models.WalletInfo;
import com.belretia.sdk.models.WalletPaymentResponse;
import com.belretia.sdk.classes.AccessToken;
import com.belretia.sdk.classes.Amount;
import com.belretia.sdk.payment.CardOption;
import com.belretia.sdk.payment.MerchantPaymentOption;
import com.belretia.sdk.payment.PaymentOption;
import com.belretia.sdk.response.CitrusError;
import com.belretia.sdk.response.CitrusResponse;
import com.belretia.sdk.wallet.PgClient;
import com.belretia.sdk.wallet.WalletPgClient;
import com.belretia.storage.UserStorage;

import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.GatewayServer;

/** The payment SDK's gateway and wallet clients against the gateway stand-in, and its user storage. */
public class PaymentSdkTest extends AppTestBase {

    static final GatewayServer gateway;
    private static final String BLANK = "Please make sure SignIn Id, SignIn Secret, SignUp Id, SignUp Secret & Vanity are not blank";

    static {
        try {
            // Port 0 asks for any free port. An IOException here becomes
            // ExceptionInInitializerError, which fails the class load and so every test in it.
            gateway = GatewayServer.start(0);
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("belretia.gateway", gateway.baseUrl());
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final AccessToken token = new AccessToken("member-1001");

    /** A callback that keeps what it got. */
    static class Got<T> implements Callback<T> {
        /**
         * value and error stay null until a reply arrives, and await treats either one becoming
         * non-null as the end of the call.
         */
        T value;
        CitrusError error;

        public void success(T t) {
            value = t;
        }

        public void error(CitrusError e) {
            error = e;
        }

        /**
         * Polls through AppTestBase.await until success or error has run, then returns this so a
         * caller can read a field in the same expression.
         */
        Got<T> await() {
            AppTestBase.await(() -> value != null || error != null);
            return this;
        }
    }

    /**
     * Runs one asynchronous call with a fresh Got, waits for its reply and asserts that no error
     * came, so a test can use the result inline. A success that delivers null changes neither
     * field, so the wait does not end on it.
     */
    static <T> T ok(Consumer<Callback<T>> call) {
        Got<T> got = new Got<>();
        call.accept(got);
        assertNull(got.await().error);
        return got.value;
    }

    /**
     * The raw Callback lets one helper serve calls whose callback types differ. The reply must be
     * an error, and its message is returned for exact comparison. got.error is read without a null
     * check; this holds because await returns only once a field is set, and value was just
     * asserted null.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static String fail(Consumer<Callback> call) {
        Got got = new Got();
        call.accept(got);
        assertNull(got.await().value);
        return got.error.getMessage();
    }

    /** A new PgClient (empty caches) for the merchant's credentials with this vanity. */
    static PgClient pg(Context context, String vanity) {
        // The vanity is set on the client singleton first, and only then is the cached PgClient
        // reset and fetched again, so the returned instance starts with no cached options.
        CitrusClient.getInstance(context).init("signup-id", "signup-secret", "signin-id", "signin-secret", vanity, Environment.SANDBOX);
        PgClient.getInstance(context, Environment.SANDBOX).resetInstance();
        return PgClient.getInstance(context, Environment.SANDBOX);
    }

    @Test
    public void pgClientOptionsSavedOptionsMerchantNameAndBin() {
        PgClient pg = pg(context, "poloclub");
        MerchantPaymentOption options = ok(pg::getMerchantPaymentOptions);
        assertTrue(options.toString().contains("Axis Bank"));
        // Counts option fetches so far. The check after the next three calls expects exactly one
        // more, from the load-money options, so the repeated merchant fetch and
        // getMerchantPaymentOption must both come from the cache.
        long fetches = gateway.calls().stream().filter("POST /pg/merchant/options"::equals).count();
        assertSame(options, ok(pg::getMerchantPaymentOptions));
        MerchantPaymentOption loadMoney = ok(pg::getLoadMoneyPaymentOptions);
        assertNotSame(options, loadMoney);
        assertSame(options, pg.getMerchantPaymentOption());
        assertEquals(fetches + 1, gateway.calls().stream().filter("POST /pg/merchant/options"::equals).count());

        PaymentOption netBanking = new PaymentOption("NETBANKING:CID002", "NB1");
        CitrusResponse saved = ok(cb -> pg.savePaymentOption(token, netBanking, cb));
        assertEquals(CitrusResponse.Status.SUCCESSFUL, saved.getStatus());
        CitrusResponse asDefault = ok(cb -> pg.saveDefaultPaymentOption(token, netBanking, cb));
        assertEquals("Payment Option Saved Successfully.", asDefault.getMessage());
        // saved() maps each saved option's key to its stored JSON, and saving as default adds a
        // default field to that entry.
        assertTrue(gateway.saved().get("NB1").has("default"));
        CitrusResponse deleted = ok(cb -> pg.deletePaymentOption(token, netBanking, cb));
        assertEquals("Payment Option Deleted Successfully.", deleted.getMessage());
        assertFalse(gateway.saved().containsKey("NB1"));

        SaveCardResponse cardSaved = ok(cb -> pg.saveCard(token, new CardOption("Asha Rider", "4111111111111111", "12/30", "123"), cb));
        // The card's key is not known in advance, so it is taken from the first saved entry that
        // has a number field. findFirst().get() throws if saveCard stored nothing.
        String card = gateway.saved().entrySet().stream().filter(e -> e.getValue().has("number")).findFirst().get().getKey();
        BinServiceResponse bin = ok(cb -> pg.getBinInfo(card, cb));
        assertTrue(bin.toString().contains("\"cardScheme\":\"VISA\""));
        assertEquals("The Polo Club", ok(pg::getMerchantName));
    }

    @Test
    public void pgClientErrorsAndNoCacheAfterAFailedFetch() {
        PgClient pg = pg(context, "");
        assertEquals(BLANK, fail(pg::getMerchantPaymentOptions));
        assertEquals(BLANK, fail(cb -> pg.deletePaymentOption(token, new PaymentOption("NETBANKING", "NB9"), cb)));

        // The returned client is discarded. Only the new vanity on the singleton is wanted, and pg
        // from the previous call is still the one queried.
        pg(context, "nobody");
        assertTrue(fail(pg::getMerchantPaymentOptions).startsWith("Not found"));
        // A failed fetch leaves no cached option behind.
        assertNull(pg.getMerchantPaymentOption());
        assertEquals("PaymentOption is null.", fail(cb -> pg.savePaymentOption(token, null, cb)));
        assertEquals("PaymentOption is null.", fail(cb -> pg.saveCard(token, null, cb)));
        // Re-initialising with a known vanity lets the same pg fetch successfully, so the earlier
        // failure does not block a retry.
        CitrusClient.getInstance(context).init("signup-id", "signup-secret", "signin-id", "signin-secret", "poloclub", Environment.SANDBOX);
        ok(pg::getMerchantPaymentOptions);
        // a form value with '+' reaches the gateway as written
        assertTrue(ok(pg(context, "polo+hunt")::getMerchantPaymentOptions).toString().contains("Axis Bank"));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void walletFetchedChargedUnpaidAndNothingSentWithoutToken() {
        // The singleton is reset before it is fetched, as pg does for PgClient.
        WalletPgClient.getInstance(context, Environment.SANDBOX).reset();
        WalletPgClient wallet = WalletPgClient.getInstance(context, Environment.SANDBOX);
        WalletInfo info = ok(cb -> wallet.fetchWallet(new Amount("10"), token, cb));
        assertTrue(info.toString().contains("\"amount\":\"10.0\",\"currency\":\"INR\""));
        WalletPaymentResponse charge = ok(cb -> wallet.charge(token, "{\"merchantTxnId\":\"M1\",\"amount\":\"10.00\"}", cb));
        // An unpaid charge still arrives through success, with TxStatus FAIL in the response, not
        // through error.
        assertTrue(charge.toString().contains("\"TxStatus\":\"FAIL\""));

        Got never = new Got();
        // Of the three calls that follow, only cancelPayment may reach the gateway, so the call
        // count must rise by exactly one.
        int sent = gateway.calls().size();
        wallet.charge(new AccessToken(null), "{}", never);
        wallet.fetchWallet(new Amount("10"), null, never);
        WalletPaymentResponse cancel = ok(cb -> wallet.cancelPayment("{\"merchantTxnId\":\"M1\"}", cb));
        assertTrue(cancel.toString().contains("CANCELED"));
        assertEquals(sent + 1, gateway.calls().size());
        // never is not awaited. These asserts run after cancelPayment's reply, and by then neither
        // token-less call has answered.
        assertNull(never.value);
        assertNull(never.error);
    }

    @Test
    public void userStorageGivesBackWhatWasSaved() throws Exception {
        UserStorage storage = new UserStorage(context, "signin_token");
        SharedPreferences prefs = context.getSharedPreferences("UserStorage", Context.MODE_PRIVATE);
        // Reports NONE until an environment is saved.
        assertEquals(Environment.NONE, storage.getEnvironment());
        storage.saveEnvironment(Environment.SANDBOX);
        assertEquals(Environment.SANDBOX, storage.getEnvironment());
        storage.saveContact("asha@club.example", "9800000001");
        assertEquals("9800000001", prefs.getString("mobile_no", null));
        // Whole seconds, taken before the save. The stored expiry should then be now plus
        // expires_in, allowing two seconds for clock ticks. For example, now 1000 with 3600 gives
        // about 4600.
        long now = System.currentTimeMillis() / 1000;
        storage.saveTokenResponse(new JSONObject().put("access_token", "abc").put("expires_in", 3600));
        JSONObject saved = new JSONObject(prefs.getString("signin_token", null));
        assertEquals("abc", saved.getString("access_token"));
        assertTrue(Math.abs(saved.getLong("expiry") - now - 3600) <= 2);

        storage.savePair("public".getBytes(), "private".getBytes());
        // The value is stored Base64-encoded under the Base64 of its key, so the key is encoded
        // and the value decoded to read it back.
        assertEquals("private", new String(Base64.decode(prefs.getString(Base64.encodeToString("public".getBytes(), Base64.DEFAULT), null), Base64.DEFAULT)));
        // conceal's native library does not load under Robolectric, so no key decrypts to a match
        assertFalse(CitrusClient.isFacebookNativeLibraryLoaded);
        assertNull(storage.findMatchingValue("public", "asha@club.example"));

        // clearAll empties the whole preference file, and that also brings the environment back to
        // NONE.
        storage.clearAll();
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(Environment.NONE, storage.getEnvironment());
    }
}
