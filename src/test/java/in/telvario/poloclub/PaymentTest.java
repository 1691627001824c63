/*
 * Drives the app's pay-now flow through MainActivity: the dashboard's payment tab, the card form,
 * the summary screen and cashout, checking both the screens and what the test server recorded.
 * payTab and payThrough chain the UI steps. Server replies are waited for with polling awaits that
 * call settle so posted and delayed work runs. CitrusClient.paid is a static flag that switches
 * the outcome between failure and success, and every test that sets it restores it in finally.
 * server.payments() is read as an ordered log, and new entries are located by index from a count
 * taken beforehand.
 */
package in.telvario.poloclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretia.sdk.CitrusClient;
import com.belretia.sdk.classes.CashoutInfo;

import in.telvario.poloclub.citrus_library.CardPaymentFragment;
import in.telvario.poloclub.fragment.DashboardFragment;
import in.telvario.poloclub.fragment.HomeFragment;
import in.telvario.poloclub.fragment.PaymentSummaryFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Pay now from the dashboard, card payment and summary, cashout. */
public class PaymentTest extends AppTestBase {

    /** Member 1001 stored, the dashboard open on PAYMENT. */
    private MainActivity payTab() throws Exception {
        // launch(null) starts without saved state. The member is stored before the dashboard opens
        // so the payment form fills from it, and the click on the strip's second tab, PAYMENT, is
        // settled before returning.
        MainActivity activity = launch(null);
        storeMember(activity, "1001");
        open(activity, new DashboardFragment());
        ((ViewGroup) activity.findViewById(R.id.mNavigationTabStrip)).getChildAt(1).performClick();
        settle();
        return activity;
    }

    /** Waits for a server reply whose screen the app forwards to after its delay. */
    private static void awaitShown(MainActivity activity, Class<?> screen) {
        // settle runs inside each poll because the forward is posted work on the main looper,
        // which advances only when settled.
        await(() -> {
            settle();
            return screen.isInstance(shown(activity));
        });
    }

    /** Waits for the snackbar queue to show the given text last. */
    private static void awaitSnackbar(List<String> snackbars, String message) {
        // On timeout the assertion is rethrown listing every snackbar text seen, since order is
        // what the check depends on.
        try {
            await(() -> {
                settle();
                return !snackbars.isEmpty() && snackbars.get(snackbars.size() - 1).equals(message);
            });
        } catch (AssertionError e) {
            throw new AssertionError("expected snackbar \"" + message + "\", shown " + snackbars);
        }
    }

    private static void type(MainActivity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Pays 2500 through the pay now form and the card form; returns step 1's payment_id. */
    private String payThrough(MainActivity activity) {
        // payments() grows in order, so the entry at the size taken here is this payment's first
        // step.
        int before = server.payments().size();
        type(activity, R.id.input_amount, "2500");
        activity.findViewById(R.id.btnPaynow).performClick();
        awaitShown(activity, CardPaymentFragment.class);
        card(activity);
        awaitShown(activity, PaymentSummaryFragment.class);
        return server.payments().get(before).get("payment_id");
    }

    /** Fills the card form and taps pay. */
    private static void card(MainActivity activity) {
        type(activity, R.id.input_card_holder, "Vikram Rathore");
        type(activity, R.id.input_card_number, "4111111111111111");
        type(activity, R.id.input_card_expiry, "12/30");
        type(activity, R.id.input_card_cvv, "123");
        activity.findViewById(R.id.btnPay).performClick();
    }

    @Test
    public void payNowFillsMemberChecksBlanksAndOpensCardPayment() throws Exception {
        MainActivity activity = payTab();
        assertTrue(((ViewGroup) activity.findViewById(R.id.mNavigationTabStrip)).getChildAt(1).isSelected());
        assertEquals("Vikram Singh Rathore", text(activity, R.id.input_fullname));
        assertEquals("PM-1001", text(activity, R.id.input_membership_id));
        assertEquals("vikram@members.example", text(activity, R.id.input_your_email));
        assertEquals("0110 220 200", text(activity, R.id.input_home_phone));
        assertEquals("9800000001", text(activity, R.id.input_mobile));

        View pay = activity.findViewById(R.id.btnPaynow);
        // Amount is checked before the other fields.
        assertSnack(activity, pay, "Amount should not be blank.");
        type(activity, R.id.input_amount, "2500");
        type(activity, R.id.input_mobile, "");
        assertSnack(activity, pay, "Enter your mobile number.");
        // Mobile is still blank here, yet the email message is the one shown, so email is checked
        // before mobile.
        type(activity, R.id.input_your_email, "");
        assertSnack(activity, pay, "Enter your email address.");

        type(activity, R.id.input_your_email, "vikram@members.example");
        type(activity, R.id.input_mobile, "9800000001");
        pay.performClick();
        awaitShown(activity, CardPaymentFragment.class);
        assertEquals("CARD PAYMENT", activity.getSupportActionBar().getTitle());
        assertEquals("PAY Rs. 2500", text(activity, R.id.btnPay));
        assertSnack(activity, activity.findViewById(R.id.btnPay), "Enter the card holder name.");
        // The latest recorded payment is the step-one request that opened the card form.
        Map<String, String> step1 = server.payments().get(server.payments().size() - 1);
        assertEquals("2500", step1.get("amount"));
        assertEquals("1001", step1.get("member_id"));

        // turned while the server answers: the new activity starts on Home, with no crash
        MainActivity turned = payTab();
        type(turned, R.id.input_amount, "1500");
        int before = server.payments().size();
        // The click and the recreate both run while this thread holds the server's monitor, so any
        // server code locked on it cannot reply before the activity is replaced.
        synchronized (server) {
            turned.findViewById(R.id.btnPaynow).performClick();
            controller.recreate();
        }
        await(() -> server.payments().size() > before);
        // Half a second past the recorded request gives the reply and its delayed forward time to
        // run before settle and the check.
        long replied = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > replied);
        settle();
        // controller.get() is the recreated activity, which must show Home rather than the card
        // form.
        assertTrue(shown(controller.get()) instanceof HomeFragment);
    }

    @Test
    public void unpaidCardPaymentEndsOnFailSummaryAndServerHoldsIt() throws Exception {
        MainActivity activity = payTab();
        String paymentId = payThrough(activity);

        assertTrue(shown(activity) instanceof PaymentSummaryFragment);
        assertEquals("PAYMENT SUMMARY", activity.getSupportActionBar().getTitle());
        assertEquals("BILL PAYMENT FAIL", text(activity, R.id.statusMessage));
        assertEquals(R.mipmap.payment_fail, shadowOf(((ImageView) activity.findViewById(R.id.imgPaymentStatus))
                .getDrawable()).getCreatedFromResId());
        String txId = text(activity, R.id.txtTransID);
        assertTrue(txId.startsWith("TX"));
        assertFalse(text(activity, R.id.txtTransDate).isEmpty());
        // The server records TxId on its own schedule, so this waits until the stored id matches
        // the one on screen.
        await(() -> txId.equals(payment(paymentId).get("TxId")));
        assertEquals("FAIL", payment(paymentId).get("TxStatus"));
        assertEquals("2500", payment(paymentId).get("amount"));

        activity.findViewById(R.id.btnHome).performClick();
        settle();
        assertTrue(shown(activity) instanceof HomeFragment);

        // a confirmation that the server fails is told
        MainActivity unconfirmed = payTab();
        type(unconfirmed, R.id.input_amount, "2500");
        unconfirmed.findViewById(R.id.btnPaynow).performClick();
        awaitShown(unconfirmed, CardPaymentFragment.class);
        // With the server down, the confirmation after the card step fails. finally brings it back
        // up even if the wait times out, so later tests are unaffected.
        server.setDown(true);
        try {
            // Cleared first so that an earlier snackbar with the same text cannot satisfy the
            // wait.
            resetSnackbars();
            card(unconfirmed);
            await(() -> {
                settle();
                return REQUEST_FAILED.equals(lastSnack(unconfirmed));
            });
        } finally {
            server.setDown(false);
        }
    }

    /**
     * A linear search by payment_id; the AssertionError names the id when no payment matches.
     */
    private static Map<String, String> payment(String paymentId) {
        for (Map<String, String> p : server.payments()) {
            if (paymentId.equals(p.get("payment_id"))) {
                return p;
            }
        }
        throw new AssertionError("no payment " + paymentId);
    }

    @Test
    public void paidCardPaymentShowsSuccess() throws Exception {
        // A static flag, so it is cleared in finally even when an assertion fails; otherwise later
        // tests would run paid.
        CitrusClient.paid = true;
        try {
            MainActivity activity = payTab();
            String paymentId = payThrough(activity);
            assertEquals("BILL PAYMENT SUCCESS", text(activity, R.id.statusMessage));
            await(() -> "SUCCESS".equals(payment(paymentId).get("TxStatus")));
        } finally {
            CitrusClient.paid = false;
        }
    }

    @Test
    public void cashoutShowsBothResults() throws Exception {
        // Home only: no screen's server replies race the two snackbars.
        MainActivity activity = launch(null);
        // Collects every snackbar text in the order its view is added to the content root, so the
        // sequence of messages can be checked, not just the last one.
        List<String> snackbars = new ArrayList<>();
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        // Children that are not snackbars have no such view, return null and are
                        // skipped.
                        TextView text = child.findViewById(android.support.design.R.id.snackbar_text);
                        if (text != null) {
                            snackbars.add(text.getText().toString());
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        activity.onCashoutSelected(new CashoutInfo());
        // Waits until the empty message is the latest, then compares the whole list, so the saved
        // message came first and nothing else appeared.
        awaitSnackbar(snackbars, "");
        // unpaid: the cashout's FAILED status shows an empty message
        assertEquals(List.of("Cashout info saved.", ""), snackbars);

        CitrusClient.paid = true;
        resetSnackbars();
        try {
            // paid is cleared before the reply is awaited, so this relies on the outcome being
            // fixed while the call runs.
            activity.onCashoutSelected(new CashoutInfo());
        } finally {
            CitrusClient.paid = false;
        }
        awaitSnackbar(snackbars, "Cashout Was Successful");
    }
}
