/*
 * Base activity for screens to extend for shared helpers. It creates a progress-bar manager in
 * onCreate and keeps integer settings in the app's default shared preferences. It also loads fonts
 * from the assets folder, shows a styled snackbar, and relays permission results to its fragments.
 */
package in.telvario.poloclub.comman;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import in.telvario.poloclub.R;

import java.util.ArrayList;
import java.util.List;

public class MasterActivity extends AppCompatActivity {
    private int LoginID, Type;
    public ProgressbarManager pm;
    /**
     * Static, so one list is shared by every instance of every subclass for the life of the
     * process.
     */
    public static ArrayList<String> newNotify = new ArrayList<String>();
    private TextView titleTextView;
    private Typeface font;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pm stays null until onCreate runs, so subclasses must call super.onCreate before using
        // it.
        pm = new ProgressbarManager(this);


    }

    protected void onStart() {
        super.onStart();
    }

    /**
     * Writes under any key given, and commit writes synchronously. loadPrefs reads only the
     * "LoginID" key, so savePrefs("LoginID", 42) followed by loadPrefs() returns 42, while any
     * other key is never read back there.
     */
    public void savePrefs(String key, int value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public int loadPrefs() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Yields 0 when no value has been saved, and also caches the result in the LoginID field.
        LoginID = sp.getInt("LoginID", 0);
        return LoginID;
    }
    public void saveType(String key, int value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public int loadType(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Yields 0 for a missing key. Each call overwrites the cached Type field.
        Type = sp.getInt(key, 0);
        return Type;
    }

    public Typeface getTypefaceDark() {
        // Each call builds a new Typeface from the asset and replaces the font field. The file
        // name must match the asset exactly.
        font = Typeface.createFromAsset(getAssets(), "ROBOTO-BOLD.TTF");
        return font;
    }

    public Typeface getTypefaceLight() {
        font = Typeface.createFromAsset(getAssets(), "ROBOTO-REGULAR.TTF");
        return font;
    }

    public Typeface getTypefaceMedium() {
        font = Typeface.createFromAsset(getAssets(), "GOTHAM_MEDIUM.TTF");
        return font;
    }

    public void showSnackBar(View view, String msg) {
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
        View sBarView = snackbar.getView();
        sBarView.setBackgroundColor(Color.DKGRAY);
        // snackbar_text is the message view inside the snackbar's layout, so it is found from
        // sBarView and not from the activity.
        TextView tv = (TextView) sBarView.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);
        // Loads the regular font from assets again on every snackbar shown.
        tv.setTypeface(getTypefaceLight());
        snackbar.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward the permission result to every attached fragment
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // The null check keeps the loop from running when the manager returns no list.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

}
