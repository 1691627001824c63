/*
 * Walks every drawer group and child, the two toolbar menu items, and a fragment swap across a
 * stop and restart, checking which screen each entry shows. Entries are tapped by packed group and
 * child positions, turned into flat positions only at tap time, so earlier expanded groups never
 * shift them. After each screen opens, home() checks its class and returns to Home, alternating
 * the toolbar arrow and the back key so both ways back are used across the entries.
 */
package in.telvario.poloclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import in.telvario.poloclub.fragment.ContactFragment;
import in.telvario.poloclub.fragment.DownloadFragment;
import in.telvario.poloclub.fragment.EventsFragment;
import in.telvario.poloclub.fragment.GalleryFragment;
import in.telvario.poloclub.fragment.GuestHouseFragment;
import in.telvario.poloclub.fragment.HistoryFragment;
import in.telvario.poloclub.fragment.HomeFragment;
import in.telvario.poloclub.fragment.JoinTheClubFragment;
import in.telvario.poloclub.fragment.LodgingFragment;
import in.telvario.poloclub.fragment.ManagementFragment;
import in.telvario.poloclub.fragment.NewsFragment;
import in.telvario.poloclub.fragment.OurAffiliatesFragment;
import in.telvario.poloclub.fragment.RestaurantFragment;
import in.telvario.poloclub.fragment.SitemapFragment;
import in.telvario.poloclub.fragment.SportFragment;

import java.time.Duration;

import org.junit.Test;

/** Every drawer entry and menu item; the toolbar back arrow and the back key lead Home. */
public class DrawerTest extends AppTestBase {

    private static void click(ExpandableListView list, long packed) {
        int flat = list.getFlatListPosition(packed);
        list.performItemClick(null, flat, flat);
        settle();
    }

    private static void group(ExpandableListView list, int group) {
        click(list, ExpandableListView.getPackedPositionForGroup(group));
    }

    /**
     * A child row exists only once its group is expanded, so the group is tapped first.
     */
    private static void child(ExpandableListView list, int group, int child) {
        group(list, group);
        click(list, ExpandableListView.getPackedPositionForChild(group, child));
    }

    /** The toolbar's back arrow. */
    static void arrow() {
        // The navigation arrow is found by type, as an ImageButton child of the toolbar, rather
        // than by id.
        for (int i = 0; i < MainActivity.toolbar.getChildCount(); i++) {
            if (MainActivity.toolbar.getChildAt(i) instanceof ImageButton) {
                MainActivity.toolbar.getChildAt(i).performClick();
            }
        }
        settle();
    }

    private static void home(MainActivity activity, Class<?> screen, boolean byArrow) {
        assertEquals(screen, shown(activity).getClass());
        if (byArrow) {
            arrow();
        } else {
            back(activity);
        }
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    private static void snack(MainActivity activity, String text) {
        settle();
        assertTrue(texts(activity.getWindow().getDecorView()).contains(text));
        // Five seconds of looper time must be enough for the snackbar to leave the view tree.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(texts(activity.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void everyEntryOpensItsScreen() {
        MainActivity activity = launch(null);
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.nav_list);
        Class<?>[][] children = {
                {HistoryFragment.class, ManagementFragment.class},
                {LodgingFragment.class, RestaurantFragment.class, SportFragment.class}};
        boolean byArrow = false;
        for (int g = 0; g < children.length; g++) {
            for (int c = 0; c < children[g].length; c++) {
                child(list, g, c);
                // byArrow flips before each use, so the first screen returns by the arrow, the
                // next by the back key, and so on.
                home(activity, children[g][c], byArrow = !byArrow);
            }
        }
        // Group 7's first child opens no screen and only shows the PARTY SLOT BOOKING snackbar.
        child(list, 7, 0);
        snack(activity, "PARTY SLOT BOOKING");
        child(list, 7, 1);
        home(activity, GuestHouseFragment.class, byArrow = !byArrow);

        group(list, 4);
        // With News shown and the drawer open, back must close the drawer and leave News in place;
        // computeScroll runs the closing slide, whose frames Robolectric does not draw.
        MainActivity.mDrawerLayout.openDrawer(Gravity.START, false);
        back(activity);
        MainActivity.mDrawerLayout.computeScroll();
        settle();
        assertFalse(MainActivity.mDrawerLayout.isDrawerOpen(Gravity.START));
        home(activity, NewsFragment.class, byArrow = !byArrow);

        // Null marks the groups with children, 0, 1 and 7, which are covered above.
        Class<?>[] groups = {null, null, GalleryFragment.class, JoinTheClubFragment.class, NewsFragment.class,
                EventsFragment.class, OurAffiliatesFragment.class, null, DownloadFragment.class,
                SitemapFragment.class, ContactFragment.class};
        for (int g = 0; g < groups.length; g++) {
            if (groups[g] != null) {
                group(list, g);
                home(activity, groups[g], byArrow = !byArrow);
            }
        }
        // The last group opens nothing, so Home stays shown and a Coming Soon snackbar appears.
        group(list, 11);
        assertTrue(shown(activity) instanceof HomeFragment);
        snack(activity, "Coming Soon");

        // Both toolbar menu items only show Coming Soon.
        shadowOf(activity).clickMenuItem(R.id.action_logout);
        snack(activity, "Coming Soon");
        shadowOf(activity).clickMenuItem(R.id.action_myaccount);
        snack(activity, "Coming Soon");

        // a swap that lands after the activity stopped is kept, with no crash
        activity.forwardFragment(new SitemapFragment());
        controller.pause().saveInstanceState(new Bundle()).stop();
        settle();
        controller.restart().resume();
        settle();
        assertTrue(shown(activity) instanceof SitemapFragment);
    }
}
