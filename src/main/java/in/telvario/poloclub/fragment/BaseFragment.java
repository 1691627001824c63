package in.telvario.poloclub.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.comman.ProgressbarManager;

/**
 * Base of the screens shown in MainActivity. Each screen calls setActivity from onCreateView,
 * which gives it the host activity and its progress dialog; MainActivity routes the back key to
 * onBack.
 */
public abstract class BaseFragment extends Fragment {

    /** Shown when a request to the club server fails or the server answers with an error. */
    protected static final String REQUEST_FAILED = "Could not reach the club server. Please try again.";

    private static RequestQueue requestQueue;

    protected MainActivity activity;
    protected ProgressbarManager pm;

    /** The one request queue of every screen, so requests share its threads. */
    protected static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
        this.pm = activity.pm;
    }

    public abstract void onBack();

    public boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
