package in.telvario.poloclub;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.telvario.poloclub.comman.UserPreferences;
import in.telvario.poloclub.model.UserModel;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.ClubServer;

/**
 * Starts the app as a phone does, against the club server stand-in, which runs once per
 * Robolectric sandbox and which the API setting (poloclub.api) points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final ClubServer server;

    /** The snackbar of a request that fails. */
    protected static final String REQUEST_FAILED = "Could not reach the club server. Please try again.";

    /** The last launched activity's lifecycle. */
    protected static ActivityController<MainActivity> controller;

    static {
        try {
            server = ClubServer.start(0);
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("poloclub.api", server.baseUrl());
    }

    /** MainActivity from its launcher intent, with extras when given, Home shown. */
    protected static MainActivity launch(Intent extras) {
        resetSnackbars();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("in.telvario.poloclub", MainActivity.class.getName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        controller = Robolectric.buildActivity(MainActivity.class, intent);
        MainActivity activity = controller.setup().get();
        settle();
        return activity;
    }

    /** Stores the stand-in's member as the edit_profile reply stores one. */
    protected static void storeMember(MainActivity activity, String id) {
        Map<String, String> m = server.member(id);
        UserModel u = new UserModel();
        u.setUserid(m.get("user_id"));
        u.setFname(m.get("fname"));
        u.setMname(m.get("mname"));
        u.setLname(m.get("lname"));
        u.setMem_type(m.get("mem_type"));
        u.setUser_membershipno(m.get("user_membershipno"));
        u.setEmailid(m.get("user_email"));
        u.setUser_mobno(m.get("user_mobno"));
        u.setUser_phoff(m.get("user_phoff"));
        u.setUser_phhome(m.get("user_phhome"));
        u.setUser_emergency_name(m.get("user_emergency_name"));
        u.setUser_emergency_contact(m.get("user_emergency_contact"));
        u.setUser_address1(m.get("user_address1"));
        u.setUser_address2(m.get("user_address2"));
        u.setUser_city(m.get("user_city"));
        u.setUser_pincode(m.get("user_pincode"));
        u.setUser_state(m.get("user_state"));
        u.setUser_country(m.get("user_country"));
        u.setUser_bdate(m.get("user_bdate"));
        u.setUser_annidate(m.get("user_annidate"));
        u.setUser_wifename(m.get("user_wifename"));
        u.setUser_wifebdate(m.get("user_wifebdate"));
        u.setBalance(m.get("balance"));
        u.setPasswordstatus(m.get("passwordstatus"));
        u.setProfileStatus(m.get("profilestatus"));
        UserPreferences.setUserData(activity, u);
    }

    /** Opens a screen through the app's own public call and waits for it to show. */
    protected static <T extends Fragment> T open(MainActivity activity, T fragment) {
        activity.forwardFragment(fragment);
        settle();
        return fragment;
    }

    /** Runs the main looper past the app's delays (fragment swaps, dialogs, 2 s returns). */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /** Waits, in real time, for server replies to reach the main thread. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /** Every shown text in the tree, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The texts of the snackbars in the activity's window, oldest first. */
    protected static List<String> snacks(MainActivity activity) {
        List<String> out = new ArrayList<>();
        collectSnacks(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collectSnacks(View view, List<String> out) {
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSnacks(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Drops the support library's process-wide snackbar queue. It outlives each test's looper,
     * and a snackbar that a late server reply shows on a screen already gone is never laid out,
     * so it stays current and every later snackbar waits behind it.
     */
    protected static void resetSnackbars() {
        try {
            Field queue = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
            queue.setAccessible(true);
            queue.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the snackbar shown last, or null. */
    protected static String lastSnack(MainActivity activity) {
        List<String> shown = snacks(activity);
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** Taps the view and waits, in fake and real time, for a snackbar with that text. */
    protected static void assertSnack(MainActivity activity, View tap, String expected) {
        resetSnackbars();
        tap.performClick();
        try {
            await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return expected.equals(lastSnack(activity));
            });
        } catch (AssertionError e) {
            throw new AssertionError("expected snackbar \"" + expected + "\", shown " + snacks(activity));
        }
    }

    /** The back key, pressed and let go, which MainActivity routes to the shown screen's onBack. */
    protected static void back(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    protected static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }
}
