/*
 * Drives the screens that load lists from the club API, each reached by tapping drawer rows,
 * against the shared ClubServer that AppTestBase starts. Each test opens its screen through
 * drawer(), then waits through list() or await() until a server reply has filled an adapter or
 * shown a snackbar, and reads the rendered texts or the server's recorded data. The server is
 * static and shared by every test in the sandbox, so a test that switches it to empty replies
 * restores it in a finally block.
 */
package in.telvario.poloclub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import in.telvario.poloclub.fragment.HomeFragment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The screens that read the club's API, from the drawer, against the stand-in server. */
@Config(qualifiers = "h1000dp") // every item of each list on screen
public class ClubScreensTest extends AppTestBase {

    /** Opens the drawer and taps its rows by flat position (a group tap expands it). */
    private static MainActivity drawer(int... rows) {
        // Each call launches anew, so the drawer's groups start collapsed and flat rows equal
        // group numbers until a group is tapped; drawer(0, 2) taps group 0, which expands its two
        // children, so row 2 is the second of them, the Management screen.
        MainActivity activity = launch(null);
        MainActivity.mDrawerLayout.openDrawer(Gravity.START, false);
        ExpandableListView nav = (ExpandableListView) activity.findViewById(R.id.nav_list);
        for (int row : rows) {
            nav.performItemClick(null, row, 0);
        }
        settle();
        return activity;
    }


    /**
     * Waits until the reply has given the list an adapter, checking RecyclerView and AdapterView
     * separately since they expose it through different types; the settle afterwards lays out the
     * rows before the caller reads them.
     */
    private static View list(MainActivity activity, int id) {
        View list = activity.findViewById(id);
        await(() -> list instanceof RecyclerView ? ((RecyclerView) list).getAdapter() != null
                : ((AdapterView<?>) list).getAdapter() != null);
        settle();
        return list;
    }

    @Test
    public void newsEventsAndManagementListTheServersItems() {
        assertTrue(texts(list(drawer(4), R.id.newsList)).containsAll(List.of("Spring Cup Draw Announced",
                "2024-03-04", "Eight teams drawn into two groups; opening chukkas on the main ground.",
                "New Pony Lines Open")));
        assertTrue(texts(list(drawer(5), R.id.eventsList)).containsAll(List.of("Members' Chukkas", "2024-04-06",
                "Club Cup Final")));
        assertTrue(texts(list(drawer(0, 2), R.id.managementList)).containsAll(List.of("Arjun Mehra", "President",
                "Kavita Rao", "Honorary Secretary")));
        // the screens share one request queue: news opened again starts no more threads
        long threads = dispatchers();
        list(drawer(4), R.id.newsList);
        assertEquals(threads, dispatchers());
    }

    /**
     * Counts the live Volley NetworkDispatcher threads in the JVM; a second request queue would
     * start its own dispatchers and raise this count.
     */
    private static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void everyListSaysNoDataFoundWhenTheServerHasNone() {
        server.setEmpty(true);
        try {
            // In order: News, Events, Gallery, Affiliates, Download, and Management reached
            // through the expanded first group.
            for (int[] rows : new int[][]{{4}, {5}, {2}, {6}, {8}, {0, 2}}) {
                MainActivity activity = drawer(rows);
                await(() -> "No Data Found.".equals(lastSnack(activity)));
            }
        } finally {
            server.setEmpty(false);
        }
    }

    @Test
    public void galleryGridOpensPagerOnTappedImageAndStepsToTheEnds() {
        AdapterView<?> grid = (AdapterView<?>) list(drawer(2), R.id.poloGallary);
        assertEquals(3, grid.getAdapter().getCount());
        // Waits for the third cell's image so the tap below lands on a filled grid.
        await(() -> ((android.widget.ImageView) grid.getChildAt(2)).getDrawable() != null);
        // Taps the middle of the three images; the pager must open on that same index, 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewPager pager = (ViewPager) dialog.findViewById(R.id.view_pager);
        int[] seen = new int[5];
        // From index 1, two forward and three back steps give 2, then 2 again because next stops
        // at the last page, then 1, 0, and 0 again because prev stops at the first.
        int[] taps = {R.id.next, R.id.next, R.id.prev, R.id.prev, R.id.prev};
        for (int i = 0; i < taps.length; i++) {
            assertEquals(i == 0 ? 1 : seen[i - 1], pager.getCurrentItem());
            dialog.findViewById(taps[i]).performClick();
            seen[i] = pager.getCurrentItem();
        }
        assertArrayEquals(new int[]{2, 2, 1, 0, 0}, seen);
    }

    @Test
    public void affiliatesFilterByCityWordAndHighlightTheMatch() {
        MainActivity activity = drawer(6);
        AdapterView<?> listView = (AdapterView<?>) list(activity, R.id.listOA);
        TextView search = (TextView) activity.findViewById(R.id.edOA);
        // The upper-case query still matches the mixed-case city names, so the filter ignores
        // case.
        search.setText("RIVER");
        await(() -> listView.getAdapter().getCount() == 2);
        settle();
        assertEquals(List.of("New Riverton", "Port Riverton"), cities(listView));
        Spanned city = (Spanned) ((TextView) listView.getChildAt(0).findViewById(R.id.city_name)).getText();
        // In New Riverton the match follows New and a space, so it starts at offset 4 and spans
        // the five letters of River, ending at 9.
        TextAppearanceSpan span = city.getSpans(0, city.length(), TextAppearanceSpan.class)[0];
        assertEquals(4, city.getSpanStart(span));
        assertEquals(9, city.getSpanEnd(span));

        search.setText("hill");
        await(() -> listView.getAdapter().getCount() == 1);
        // Clearing the query brings back all three affiliates in the server's order.
        search.setText("");
        await(() -> listView.getAdapter().getCount() == 3);
        settle();
        assertEquals(List.of("New Riverton", "Hillford", "Port Riverton"), cities(listView));
    }

    private static List<String> cities(AdapterView<?> listView) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < listView.getCount(); i++) {
            out.add(((in.telvario.poloclub.model.OAModel) listView.getItemAtPosition(i)).getCity());
        }
        return out;
    }

    @Test
    public void downloadTapSavesTheServersDocumentOnTheDevice() throws Exception {
        MainActivity activity = drawer(8);
        RecyclerView grid = (RecyclerView) list(activity, R.id.downloadList);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The first document's file is expected under the name club-rules.pdf in the app's
        // external Downloads folder.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        File file = new File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "club-rules.pdf");
        // The expected bytes, read relative to the working directory.
        byte[] served = Files.readAllBytes(Path.of("stubs", "data", "files", "club-rules.pdf"));
        // Waiting on the full length first keeps the byte comparison from reading a partly written
        // file.
        await(() -> file.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        await(() -> ("Downloaded to " + file.getAbsolutePath()).equals(lastSnack(activity)));
    }

    @Test
    public void contactChecksFieldsInOrderThenSendsAndReturnsHome() {
        MainActivity activity = drawer(10);
        int[] fields = {R.id.input_contact_name, R.id.input_contact_email, R.id.input_contact_phone,
                R.id.input_contact_message};
        String[] values = {"Asha Verma", "asha@example.com", "0100 555 000", "Is the ground open on Monday?"};
        // Each tap with the current field still empty expects that field's message and then fills
        // it, so the four taps walk name, email, phone and message in the order the screen checks
        // them.
        for (int i = 0; i < fields.length; i++) {
            assertSnack(activity, activity.findViewById(R.id.btnSendMessage),
                    "Enter the " + new String[]{"name", "email", "phone", "message"}[i] + ".");
            ((TextView) activity.findViewById(fields[i])).setText(values[i]);
        }
        // The count before sending lets the new message be found at that index even after other
        // tests have sent theirs.
        int before = server.contacts().size();
        assertSnack(activity, activity.findViewById(R.id.btnSendMessage),
                "Thank you for contacting us. We will get back to you soon.");
        assertEquals("Is the ground open on Monday?", server.contacts().get(before).get("message"));
        // The screen stays up while the thank-you snackbar shows; three settles give 2.1 s of
        // looper time, enough to pass the 2 s return to Home.
        assertTrue(shown(activity) instanceof in.telvario.poloclub.fragment.ContactFragment);
        settle();
        settle();
        settle();
        assertTrue(shown(activity) instanceof HomeFragment);
    }
}
