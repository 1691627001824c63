/*
 * Exercises the member screens against member records on the shared ClubServer: each test stores a
 * member through storeMember, opens the dashboard, and drives its tabs, links and dialogs. Dialog
 * steps go through dialog(), which waits for a new AlertDialog to be showing, and edits(), which
 * lists a view tree's EditTexts depth first so add() can fill them by index. Results are checked
 * as the snackbar text from assertSnack, the server's stored record, and the copy kept by
 * UserPreferences. Where a success returns to an earlier screen, three settles give 2.1 s of
 * looper time to pass the app's 2 s delay.
 */
package in.telvario.poloclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import in.telvario.poloclub.comman.UserPreferences;
import in.telvario.poloclub.fragment.ChangePasswordFragment;
import in.telvario.poloclub.fragment.DashboardFragment;
import in.telvario.poloclub.fragment.EditProfileFragment;
import in.telvario.poloclub.fragment.GeneralFragment;
import in.telvario.poloclub.fragment.HomeFragment;
import in.telvario.poloclub.fragment.PaymentFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The member dashboard, general info, edit profile and change password. */
public class MemberAccountTest extends AppTestBase {

    @Test
    public void dashboardShowsNameTabsLinksAndBackGoesHome() {
        MainActivity activity = dashboard("1001");
        assertEquals("Vikram", text(activity, R.id.txt_db_nm));
        assertEquals("GENERAL", activity.getSupportActionBar().getTitle());
        ViewPager pager = activity.findViewById(R.id.vp);
        ViewGroup tabs = activity.findViewById(R.id.mNavigationTabStrip);
        assertEquals(List.of("GENERAL", "PAYMENT"), texts(tabs));
        // The action bar title follows the selected tab.
        tab(tabs, pager, 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("PAYMENT", activity.getSupportActionBar().getTitle());
        tab(tabs, pager, 0);
        assertEquals("GENERAL", activity.getSupportActionBar().getTitle());

        activity.findViewById(R.id.txtEditProfile).performClick();
        settle();
        assertTrue(shown(activity) instanceof EditProfileFragment);
        // A new dashboard is opened for the second link because the first was replaced by Edit
        // Profile.
        open(activity, new DashboardFragment()).getView().findViewById(R.id.txtChangePwd).performClick();
        settle();
        assertTrue(shown(activity) instanceof ChangePasswordFragment);
        open(activity, new DashboardFragment());
        back(activity);
        assertTrue(shown(activity) instanceof HomeFragment);
        // the pages left with their dashboard
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof GeneralFragment || fragment instanceof PaymentFragment);
        }
    }

    @Test
    public void generalInfoListsAddsAndUpdatesThroughServer() {
        MainActivity activity = dashboard("1001");
        // The child and vehicle rows fill in after the screen opens, so the test waits until all
        // three hold text.
        await(() -> text(activity, R.id.txtgenFWheeler).length() > 0 && text(activity, R.id.txtgenChildName).length() > 0
                && text(activity, R.id.txtgenTWheeler).length() > 0);
        assertEquals("MEMBERSHIP NAME. Vikram Singh Rathore", text(activity, R.id.txtMembershipName));
        assertEquals("vikram@members.example", text(activity, R.id.txtgenEmail));
        assertEquals("Isha", text(activity, R.id.txtgenChildName));
        assertEquals("Scooter", text(activity, R.id.txtgenTWheeler));
        assertEquals("Jeep", text(activity, R.id.txtgenFWheeler));

        // a blank field gives its message; a full one is added and shown after the refresh
        add(activity, "Enter Child Birthdate.", R.id.btnAddChild, "Kabir", "");
        // An eight-digit birthdate, day, month and year, is shown as 01/01/2015.
        add(activity, "Child added successfully.", R.id.btnAddChild, "Kabir", "01012015");
        await(() -> text(activity, R.id.txtgenChildName).equals("Kabir"));
        assertEquals("01/01/2015", text(activity, R.id.txtgenChildBirthday));
        // Leaving the second of the three fields blank yields the color message.
        add(activity, "Enter Two Wheeler Color.", R.id.btnAddTWheeler, "Bike", "", "WL 02");
        add(activity, "Two wheeler added successfully.", R.id.btnAddTWheeler, "Bike", "Blue", "WL 02");
        await(() -> text(activity, R.id.txtgenTWheeler).equals("Bike"));
        add(activity, "Enter Four Wheeler Name.", R.id.btnAddFWheeler, "", "Black", "WL 03");
        add(activity, "Four wheeler added successfully.", R.id.btnAddFWheeler, "Van", "Black", "WL 03");
        await(() -> text(activity, R.id.txtgenFWheeler).equals("Van"));
        // With the server down the add must show the request-failed snackbar; the finally block
        // brings the server back so later tests are unaffected.
        server.setDown(true);
        try {
            add(activity, REQUEST_FAILED, R.id.btnAddFWheeler, "Truck", "Red", "WL 04");
        } finally {
            server.setDown(false);
        }

        // The more dialogs list every entry, the ones just added last; the Truck sent while the
        // server was down is absent.
        assertEquals(List.of("NAME : Aditya", "NAME : Isha", "NAME : Kabir"), more(activity, R.id.txtgenChildMore));
        assertEquals(List.of("NAME : Scooter", "NAME : Bike"), more(activity, R.id.txtgenTWheelerMore));
        assertEquals(List.of("NAME : Estate Car", "NAME : Jeep", "NAME : Van"), more(activity, R.id.txtgenFWheelerMore));

        Dialog edit = dialog(() -> activity.findViewById(R.id.btnEditInfo).performClick());
        List<EditText> fields = edits(edit.getWindow().getDecorView());
        // Typing 31 February yields 28/02/2021, so the day is capped at that month's last day; a
        // seven-digit entry leaves a placeholder in the last year slot.
        fields.get(0).setText("31022021");
        fields.get(2).setText("0509198");
        assertEquals("28/02/2021", fields.get(0).getText().toString());
        assertEquals("05/09/198Y", fields.get(2).getText().toString());
        fields.get(2).setText("05091984");
        ((AlertDialog) edit).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the server record and the UserPreferences copy must take the new birthdate before a
        // fresh dashboard reads it.
        await(() -> "28/02/2021".equals(server.member("1001").get("user_bdate")));
        await(() -> UserPreferences.getUserData(activity).getUser_bdate().equals("28/02/2021"));
        assertEquals("05/09/1984", server.member("1001").get("user_wifebdate"));
        open(activity, new DashboardFragment());
        assertEquals("28/02/2021", text(activity, R.id.txtgenBirthday));
        assertEquals("05/09/1984", text(activity, R.id.txtgenWifeBirthday));
    }

    @Test
    public void editProfileFillsResetsUpdatesAndStores() {
        // Member 1002 has no middle name, so that field stays empty.
        MainActivity activity = dashboard("1002");
        activity.findViewById(R.id.txtEditProfile).performClick();
        settle();
        assertEquals("Neha", text(activity, R.id.edFirstName));
        assertEquals("", text(activity, R.id.edMiddleName));
        back(activity);
        // Back here finishes the activity, so the next part starts from a new launch.
        assertTrue(activity.isFinishing());

        activity = dashboard("1001");
        activity.findViewById(R.id.txtEditProfile).performClick();
        settle();
        assertEquals("Singh", text(activity, R.id.edMiddleName));
        ((EditText) activity.findViewById(R.id.edCity)).setText("Port Riverton");
        // Updating one field stores the city both locally and on the server; after 2.1 s of looper
        // time the screen returns to the dashboard.
        assertSnack(activity, activity.findViewById(R.id.btnUpdate), "Profile updated successfully.");
        assertEquals("Port Riverton", UserPreferences.getUserData(activity).getUser_city());
        assertEquals("Port Riverton", server.member("1001").get("user_city"));
        settle();
        settle();
        settle();
        assertTrue(shown(activity) instanceof DashboardFragment);

        activity.findViewById(R.id.txtEditProfile).performClick();
        settle();
        assertEquals("Port Riverton", text(activity, R.id.edCity));
        // Reset empties every field, and an update with nothing filled gets No Data Found.
        activity.findViewById(R.id.btnReset).performClick();
        for (EditText field : edits(shown(activity).getView())) {
            assertEquals("", field.getText().toString());
        }
        assertSnack(activity, activity.findViewById(R.id.btnUpdate), "No Data Found.");
        back(activity);
        assertTrue(shown(activity) instanceof DashboardFragment);
    }

    @Test
    public void changePasswordChecksFieldsAndServerKeepsNewPassword() {
        MainActivity activity = dashboard("1001");
        activity.findViewById(R.id.txtChangePwd).performClick();
        settle();
        back(activity);
        assertTrue(shown(activity) instanceof DashboardFragment);
        activity.findViewById(R.id.txtChangePwd).performClick();
        settle();
        // An empty new password, an empty confirmation and a mismatch are refused in that order;
        // only a match reaches the server.
        password(activity, "Enter new password", "", "");
        password(activity, "Enter confirm password", "gallop1001", "");
        password(activity, "Password Mismatch.", "gallop1001", "gallop1002");
        password(activity, "Password changed successfully.", "gallop1001", "gallop1001");
        assertEquals("gallop1001", server.member("1001").get("password"));
        settle();
        settle();
        settle();
        // A successful change returns to Home, not to the dashboard.
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    /** The member's server data stored through UserPreferences; Dashboard opened. */
    private static MainActivity dashboard(String id) {
        MainActivity activity = launch(null);
        storeMember(activity, id);
        open(activity, new DashboardFragment());
        return activity;
    }

    /** Taps a tab and lets the pager scroll there, as drawn frames do. */
    private static void tab(ViewGroup tabs, ViewPager pager, int index) {
        // Robolectric draws no frames, so computeScroll after the settle moves the pager to its
        // target page.
        tabs.getChildAt(index).performClick();
        settle();
        pager.computeScroll();
    }

    /** Opens an add dialog, fills its fields in order, taps Yes and expects that snackbar. */
    private static void add(MainActivity activity, String expected, int button, String... values) {
        Dialog dialog = dialog(() -> activity.findViewById(button).performClick());
        List<EditText> fields = edits(dialog.getWindow().getDecorView());
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
        // Yes is the dialog's positive button; assertSnack then waits in looper and real time for
        // the server's reply.
        assertSnack(activity, ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE), expected);
    }

    /** The first text of each row of the "more" dialog's list. */
    private static List<String> more(MainActivity activity, int link) {
        Dialog dialog = dialog(() -> activity.findViewById(link).performClick());
        ListView list = dialog.findViewById(R.id.viewList);
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built by the adapter with no recycled view, so every row is read even if
            // the list has not laid it out.
            out.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.txtInfoFirst)).getText().toString());
        }
        dialog.dismiss();
        return out;
    }

    private static Dialog dialog(Runnable click) {
        // Remembering the previous latest dialog keeps an older one that is still showing from
        // being returned.
        Dialog before = ShadowDialog.getLatestDialog();
        click.run();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void password(MainActivity activity, String expected, String next, String confirm) {
        ((EditText) activity.findViewById(R.id.input_new_pwd)).setText(next);
        ((EditText) activity.findViewById(R.id.input_confirm_pwd)).setText(confirm);
        assertSnack(activity, activity.findViewById(R.id.btnCPUpdate), expected);
    }

    /**
     * Depth-first order follows the layout tree, which add() relies on to fill fields by index.
     */
    private static List<EditText> edits(View root) {
        List<EditText> out = new ArrayList<>();
        if (root instanceof EditText) {
            out.add((EditText) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(edits(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
