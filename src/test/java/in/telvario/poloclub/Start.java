package in.telvario.poloclub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start: MainActivity from its launcher intent against the club server stand-in.
 * -Dtype=News or Event starts it as a notification does; -Dmember=1001 stores that member of the
 * stand-in as the edit_profile reply does; -Dscreen=XFragment forwards to that screen by
 * MainActivity.forwardFragment; -Ddrawer=true opens the drawer. Prints the texts shown and leaves target/screen.png (and target/dialog.png
 * when a dialog is up).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent notification = null;
        if (System.getProperty("type") != null) {
            notification = new Intent().putExtra("type", System.getProperty("type"))
                    .putExtra("title", "Notice").putExtra("description", "From the club");
        }
        MainActivity activity = launch(notification);
        if (System.getProperty("member") != null) {
            storeMember(activity, System.getProperty("member"));
        }
        String screen = System.getProperty("screen");
        if (screen != null) {
            open(activity, (Fragment) Class.forName("in.telvario.poloclub.fragment." + screen)
                    .getDeclaredConstructor().newInstance());
        }
        // let server replies arrive
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (Boolean.getBoolean("drawer")) {
            MainActivity.mDrawerLayout.openDrawer(Gravity.START, false);
            settle();
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen texts: " + texts(decor));
        save(decor, "target/screen.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            System.out.println("Dialog texts: " + texts(dialogView));
            save(dialogView, "target/dialog.png");
        }
    }

    private static void save(View view, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
    }
}
