/*
 * Launches from the launcher intent and checks the first screen: Home in the container, the HOME
 * title and logo, the tiles' texts in order, and the drawer adapter's group and child counts.
 */
package in.telvario.poloclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import in.telvario.poloclub.fragment.HomeFragment;

import java.util.List;

import org.junit.Test;

/** The launcher start shows the toolbar, Home's four tiles and the drawer's twelve groups. */
public class LaunchTest extends AppTestBase {

    @Test
    public void launcherStartShowsHomeToolbarAndDrawer() {
        MainActivity activity = launch(null);

        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals("HOME", activity.getSupportActionBar().getTitle());
        assertNotNull(MainActivity.toolbar.getLogo());
        GridView tiles = (GridView) activity.findViewById(R.id.poloCategory);
        List<String> tileTexts = texts(tiles);
        assertEquals(List.of("News", "Event", "Booking", "Paynow"), tileTexts);

        MainActivity.mDrawerLayout.openDrawer(Gravity.START, false);
        settle();
        ExpandableListView drawer = (ExpandableListView) activity.findViewById(R.id.nav_list);
        // The three groups checked for children hold two, three and two; group 11, the last of the
        // twelve, is titled MY ACCOUNT.
        assertEquals(12, drawer.getExpandableListAdapter().getGroupCount());
        assertEquals(2, drawer.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(3, drawer.getExpandableListAdapter().getChildrenCount(1));
        assertEquals(2, drawer.getExpandableListAdapter().getChildrenCount(7));
        assertEquals("MY ACCOUNT", drawer.getExpandableListAdapter().getGroup(11));
        assertTrue(((TextView) activity.findViewById(R.id.copyrightTxt)).getText().toString().contains("Design"));
    }
}
