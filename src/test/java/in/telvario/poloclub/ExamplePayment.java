/*
 * Runs the payment SDK's client calls one after another and prints each outcome instead of
 * asserting: merchant options twice, saving and deleting a net-banking option, saving a card and
 * looking up its BIN, the merchant name, then a wallet fetch and charge, and finally UserStorage
 * writes and clearAll. Each SDK call goes through show(), which hands in a PaymentSdkTest.Got
 * callback and blocks on it, so no call starts before the previous one has answered. The gateway's
 * saved map is printed between the save and delete steps to show what each one left there.
 */
package in.telvario.poloclub;

import android.content.Context;
import android.content.SharedPreferences;

import com.belretia.sdk.Callback;
import com.belretia.sdk.Environment;
import com.belretia.sdk.SaveCardResponse;
import com.belretia.sdk.classes.AccessToken;
import com.belretia.sdk.classes.Amount;
import com.belretia.sdk.payment.CardOption;
import com.belretia.sdk.payment.PaymentOption;
import com.belretia.sdk.response.CitrusResponse;
import com.belretia.sdk.wallet.PgClient;
import com.belretia.sdk.wallet.WalletPgClient;
import com.belretia.storage.UserStorage;

import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example of the payment SDK's own calls: PgClient and WalletPgClient against the
 * gateway stand-in (started by PaymentSdkTest, belretia.gateway pointed at it), then UserStorage.
 * Prints each result.
 */
public class ExamplePayment extends AppTestBase {

    @Test
    public void example() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AccessToken token = new AccessToken("member-1001");
        PgClient pg = PaymentSdkTest.pg(context, "poloclub");
        Object options = show("merchant payment options", pg::getMerchantPaymentOptions);
        // Compares the two results by identity to print whether the second fetch was answered from
        // a cache.
        System.out.println("again, from the cache: the same object " + (options == show("merchant payment options", pg::getMerchantPaymentOptions)));
        PaymentOption netBanking = new PaymentOption("NETBANKING:CID002", "NB1");
        show("save option NB1", cb -> pg.savePaymentOption(token, netBanking, cb));
        System.out.println("gateway keeps " + PaymentSdkTest.gateway.saved().keySet());
        show("delete option NB1", cb -> pg.deletePaymentOption(token, netBanking, cb));
        System.out.println("gateway keeps " + PaymentSdkTest.gateway.saved().keySet());
        show("save card", cb -> pg.saveCard(token, new CardOption("Asha Rider", "4111111111111111", "12/30", "123"), cb));
        // Takes the first key in the gateway's saved map as the card's key for the BIN lookup.
        String card = PaymentSdkTest.gateway.saved().keySet().iterator().next();
        System.out.println("gateway keeps " + PaymentSdkTest.gateway.saved());
        show("BIN info of saved card " + card, cb -> pg.getBinInfo(card, cb));
        show("merchant name", pg::getMerchantName);
        show("save a null option", cb -> pg.savePaymentOption(token, null, cb));

        WalletPgClient wallet = WalletPgClient.getInstance(context, Environment.SANDBOX);
        show("wallet for 10", cb -> wallet.fetchWallet(new Amount("10"), token, cb));
        show("wallet charge", cb -> wallet.charge(token, "{\"merchantTxnId\":\"M1\",\"amount\":\"10.00\"}", cb));
        show("merchant options with a blank vanity", PaymentSdkTest.pg(context, "")::getMerchantPaymentOptions);

        UserStorage storage = new UserStorage(context, "signin_token");
        // The raw SharedPreferences file named UserStorage, read so its entries can be printed
        // beside the storage's own getters.
        SharedPreferences prefs = context.getSharedPreferences("UserStorage", Context.MODE_PRIVATE);
        System.out.println("environment before any save: " + storage.getEnvironment());
        storage.saveEnvironment(Environment.SANDBOX);
        storage.saveContact("asha@club.example", "9800000001");
        storage.saveTokenResponse(new JSONObject().put("access_token", "abc").put("expires_in", 3600));
        storage.savePair("public".getBytes(), "private".getBytes());
        System.out.println("environment: " + storage.getEnvironment() + "; stored: " + prefs.getAll());
        System.out.println("key lookup without the crypto native library: " + storage.findMatchingValue("public", "asha@club.example"));
        // Dumps the same preferences and the environment after clearAll to show what it removed.
        storage.clearAll();
        System.out.println("after clearAll: " + prefs.getAll() + ", environment " + storage.getEnvironment());
    }

    /** Makes the call, waits for its answer and prints it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Object show(String label, Consumer<Callback> call) {
        // Got.await blocks until the callback fires; value holds a success result and error a
        // failure.
        PaymentSdkTest.Got got = new PaymentSdkTest.Got();
        call.accept(got);
        Object v = got.await().value;
        // A CitrusResponse prints as its status and message, a SaveCardResponse as saved, any
        // other value as it is, and a null value as the callback's error.
        System.out.println(label + ": " + (v instanceof CitrusResponse ? ((CitrusResponse) v).getStatus() + " " + ((CitrusResponse) v).getMessage()
                : v instanceof SaveCardResponse ? "saved" : v != null ? v : "error: " + got.error));
        return v;
    }
}
