/*
 * Checks the club's content screens shown in MainActivity, plus the registration screen: action
 * bar titles, page texts, the sport dialogs, the membership grid, sitemap navigation, the Navratri
 * grids and the registration form's fonts. Each test launches a fresh activity and opens fragments
 * through the shared open helper. Clicks are followed by settle so dialogs and fragment
 * transactions finish before the assertions. title and font are small readers over the action bar
 * and Robolectric's typeface shadow.
 */
package in.telvario.poloclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import in.telvario.poloclub.fragment.GalleryFragment;
import in.telvario.poloclub.fragment.GuestHouseFragment;
import in.telvario.poloclub.fragment.HistoryFragment;
import in.telvario.poloclub.fragment.HomeFragment;
import in.telvario.poloclub.fragment.JoinTheClubFragment;
import in.telvario.poloclub.fragment.LodgingFragment;
import in.telvario.poloclub.fragment.ManagementFragment;
import in.telvario.poloclub.fragment.NavratriPlanFragment;
import in.telvario.poloclub.fragment.NewsFragment;
import in.telvario.poloclub.fragment.OurAffiliatesFragment;
import in.telvario.poloclub.fragment.RestaurantFragment;
import in.telvario.poloclub.fragment.SitemapFragment;
import in.telvario.poloclub.fragment.SportFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The static pages, Sport, Join the club, Sitemap, Navratri plan, registration. */
public class ScreensTest extends AppTestBase {

    private static String title(MainActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private static String font(TextView view) {
        // Reads the font name Robolectric recorded when the typeface was created, so assertions
        // compare asset file names.
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void staticPagesShowBreadcrumbTitles() {
        MainActivity activity = launch(null);
        open(activity, new HistoryFragment());
        assertEquals("ABOUT THE CLUB / HISTORY", title(activity));
        open(activity, new LodgingFragment());
        assertEquals("FACILITIES / LODGING", title(activity));
        // texts gathers the page's strings, and the lodging page must include its advance-payment
        // line.
        assertTrue(texts(shown(activity).getView()).contains("100% advance to be paid"));
        open(activity, new RestaurantFragment());
        assertEquals("FACILITIES / RESTAURANT", title(activity));
        open(activity, new GuestHouseFragment());
        assertEquals("BOOKING / GUESTHOUSE REQUEST", title(activity));
    }

    @Test
    public void eachSportIconOpensItsOwnDialog() {
        MainActivity activity = launch(null);
        View sport = open(activity, new SportFragment()).getView();
        int[] icons = {R.id.imgBillards, R.id.imgCards, R.id.imgBadminton, R.id.imgHealthClub,
                R.id.imgSwimmingpool, R.id.imgTableTennis, R.id.imgTennis, R.id.imgVolleyBall};
        // With eight icons, eight distinct texts in the set mean no two icons opened the same
        // dialog.
        Set<String> shownTexts = new HashSet<>();
        for (int icon : icons) {
            sport.findViewById(icon).performClick();
            settle();
            // Each click must show a new dialog. It is dismissed afterwards so the next icon is
            // tapped on the sport page and not under an open dialog.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            String text = ((TextView) dialog.findViewById(R.id.txtSportText)).getText().toString();
            // Passing the text as the assertion message reports a failing dialog's content.
            assertTrue(text, text.contains("Timings") && text.contains("₹"));
            shownTexts.add(text);
            dialog.dismiss();
        }
        assertEquals(8, shownTexts.size());
    }

    @Test
    public void joinTheClubShowsEightTypesTwoPerRow() {
        MainActivity activity = launch(null);
        GridView grid = (GridView) open(activity, new JoinTheClubFragment()).getView().findViewById(R.id.poloMembership);
        assertEquals(2, grid.getNumColumns());
        assertEquals(8, grid.getAdapter().getCount());
        // getView with a null convertView inflates a fresh item, so the first and last items are
        // checked without view recycling.
        View first = grid.getAdapter().getView(0, null, grid);
        View last = grid.getAdapter().getView(7, null, grid);
        assertEquals("PATRON", ((TextView) first.findViewById(R.id.categoryTitleJTC)).getText().toString());
        assertEquals("GYMKHANA", ((TextView) last.findViewById(R.id.categoryTitleJTC)).getText().toString());
        assertNotNull(((ImageView) last.findViewById(R.id.categoryImageJTC)).getDrawable());
        // Dividers depend on position. In a two-column grid of eight, item 0 shows both dividers,
        // while item 7, last in its row and in the bottom row, hides the vertical divider and
        // removes the horizontal one.
        assertEquals(View.VISIBLE, first.findViewById(R.id.imgVerDividerJTC).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.imgHorDividerJTC).getVisibility());
        assertEquals(View.INVISIBLE, last.findViewById(R.id.imgVerDividerJTC).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.imgHorDividerJTC).getVisibility());
    }

    @Test
    public void sitemapLinksOpenTheirScreens() {
        MainActivity activity = launch(null);
        int[] links = {R.id.lblsubHead1, R.id.lblsubHead2, R.id.lblsubHead3, R.id.lblsubHead4, R.id.lblsubHead5,
                R.id.lblHead3, R.id.lblHead4, R.id.lblHead5, R.id.lblHead6};
        // screens[i] is the screen expected from links[i], so both arrays must keep the same
        // length and order.
        Class<?>[] screens = {HistoryFragment.class, ManagementFragment.class, SportFragment.class,
                RestaurantFragment.class, LodgingFragment.class, GalleryFragment.class, JoinTheClubFragment.class,
                NewsFragment.class, OurAffiliatesFragment.class};
        ImageView background = (ImageView) open(activity, new SitemapFragment()).getView().findViewById(R.id.bg_imageview);
        // The background drawable appears only after some delay, so the loop waits for it before
        // clicking links.
        await(() -> background.getDrawable() != null);
        for (int i = 0; i < links.length; i++) {
            // The sitemap is opened again on each pass because every link navigates away from it.
            View sitemap = open(activity, new SitemapFragment()).getView();
            sitemap.findViewById(links[i]).performClick();
            settle();
            assertEquals(screens[i], shown(activity).getClass());
        }
        // A single back press from the last linked screen must reach Home.
        back(activity);
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void navratriPlanShowsMemberAndInviteGrids() {
        MainActivity activity = launch(null);
        View plan = open(activity, new NavratriPlanFragment()).getView();
        assertEquals("NAVRATRI PLAN", title(activity));
        RecyclerView members = (RecyclerView) plan.findViewById(R.id.memberRcy);
        RecyclerView invites = (RecyclerView) plan.findViewById(R.id.invitesRcy);
        // Three member rows and five invite rows; the fee texts are then checked across both grids
        // together.
        assertEquals(3, members.getAdapter().getItemCount());
        assertEquals(5, invites.getAdapter().getItemCount());
        assertTrue(texts(plan).containsAll(List.of("Male Members", "Rs. 200", "Children Members", "Female Invites", "Rs. 900", "Rs. 400")));
    }

    @Test
    public void registrationShowsToolbarInputsAndButton() {
        // RegisterActivity is built and started on its own, not reached through MainActivity.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals("MEMBER REGISTRATION", activity.getSupportActionBar().getTitle());
        int[] inputs = {R.id.input_membership_number, R.id.input_surname, R.id.input_first_name,
                R.id.input_middle_name, R.id.input_mobile, R.id.input_email};
        for (int input : inputs) {
            EditText field = (EditText) activity.findViewById(input);
            assertTrue(field.isShown());
            // Each input must be visible and use the regular font, while the register button below
            // uses the bold one.
            assertEquals("ROBOTO-REGULAR.TTF", font(field));
        }
        TextView button = (TextView) activity.findViewById(R.id.btnRegister);
        assertTrue(button.isShown());
        assertEquals("ROBOTO-BOLD.TTF", font(button));
    }
}
