package in.telvario.poloclub;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("in.telvario.poloclub", MainActivity.class.getName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        MainActivity activity = controller.setup().get();
        settle();
        return activity;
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

    protected static void collectSnacks(View view, List<String> out) {
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSnacks(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the view and waits, in fake and real time, for a snackbar with that text. */
    protected static void assertSnack(MainActivity activity, View tap, String expected) {
        tap.performClick();
        try {
            await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                List<String> shown = snacks(activity);
                return !shown.isEmpty() && shown.get(shown.size() - 1).equals(expected);
            });
        } catch (AssertionError e) {
            throw new AssertionError("expected snackbar \"" + expected + "\", shown " + snacks(activity));
        }
    }

    protected static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }
}
