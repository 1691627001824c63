/*
 * Checks Home's four tiles: the new-item badges driven by per-type flags kept through saveType and
 * loadType, the screen each tile opens, the Navratri dialog, and the order in which back closes
 * the drawer, prompts and finishes. Badges are read from each tile's newlyadded view, so Home is
 * rebuilt after a flag is changed directly. The second test starts the activity as a notification
 * would, with type, title and description extras.
 */
package in.telvario.poloclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;

import in.telvario.poloclub.fragment.EventsFragment;
import in.telvario.poloclub.fragment.GuestHouseFragment;
import in.telvario.poloclub.fragment.HomeFragment;
import in.telvario.poloclub.fragment.NewsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Home's tiles, badges, Navratri button and back keys; the notification start. */
public class HomeTest extends AppTestBase {

    static boolean showsText(View root, String text) {
        return texts(root).contains(text);
    }

    private static GridView grid(MainActivity activity) {
        return (GridView) shown(activity).getView().findViewById(R.id.poloCategory);
    }

    private static View tile(MainActivity activity, int position) {
        return grid(activity).getChildAt(position);
    }

    private static boolean badge(MainActivity activity, int position) {
        return tile(activity, position).findViewById(R.id.newlyadded).getVisibility() == View.VISIBLE;
    }

    private static void tap(MainActivity activity, int position) {
        grid(activity).performItemClick(tile(activity, position), position, position);
    }

    @Test
    public void tilesBadgesNavratriAndBack() {
        MainActivity activity = launch(null);
        // Rebuilding Home after setting the News flag makes tile 0 show its badge while the Event
        // tile stays plain.
        activity.saveType("News", 1);
        activity.backwardFragment(new HomeFragment());
        settle();
        assertTrue(badge(activity, 0));
        assertFalse(badge(activity, 1));

        // The badge hides on the tap itself, before the swap settles, and the stored News flag
        // drops to 0.
        tap(activity, 0);
        assertFalse(badge(activity, 0));
        settle();
        assertEquals(0, activity.loadType("News"));
        assertTrue(shown(activity) instanceof NewsFragment);
        back(activity);
        assertTrue(shown(activity) instanceof HomeFragment);
        tap(activity, 1);
        settle();
        assertTrue(shown(activity) instanceof EventsFragment);
        back(activity);
        tap(activity, 2);
        settle();
        assertTrue(shown(activity) instanceof GuestHouseFragment);
        back(activity);
        // Tile 3 opens no screen and only shows Coming Soon.
        tap(activity, 3);
        settle();
        assertTrue(showsText(activity.getWindow().getDecorView(), "Coming Soon"));

        shown(activity).getView().findViewById(R.id.navratriRegister).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(showsText(dialog.getWindow().getDecorView(), "Registration Closed."));
        dialog.dismiss();

        MainActivity.mDrawerLayout.openDrawer(Gravity.START, false);
        // Back with the drawer open only closes it and does not count toward exiting.
        back(activity);
        // the slide's frames, which Robolectric does not draw
        MainActivity.mDrawerLayout.computeScroll();
        settle();
        assertFalse(MainActivity.mDrawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());

        // The first back on Home shows the exit prompt; three settles, 2.1 s of looper time, let
        // that window lapse, so the next back is again a first press and only the one after it
        // finishes.
        back(activity);
        assertTrue(showsText(activity.getWindow().getDecorView(), "Press again to exit the app."));
        assertFalse(activity.isFinishing());
        settle();
        settle();
        settle();
        back(activity);
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationStartShowsItsBadgeAndStoresFlag() {
        MainActivity activity = launch(new Intent().putExtra("type", "Event")
                .putExtra("title", "Polo cup").putExtra("description", "Final on Sunday"));
        assertTrue(badge(activity, 1));
        assertEquals(1, activity.loadType("Event"));
        assertFalse(badge(activity, 0));

        // Flags persist across launches, so a News flag set before relaunching shows beside the
        // Event badge that the extras set.
        activity.saveType("News", 1);
        activity = launch(new Intent().putExtra("type", "Event")
                .putExtra("title", "Polo cup").putExtra("description", "Final on Sunday"));
        assertTrue(badge(activity, 0));
        assertTrue(badge(activity, 1));
    }
}
