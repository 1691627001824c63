/*
 * show creates the dialog on first use and reuses it after that; dismiss hides it without
 * discarding it, so the next show brings back the same dialog.
 */
package in.telvario.poloclub.comman;

import android.app.ProgressDialog;

/**
 * One non-cancelable "please wait" dialog per activity, shown while a request runs.
 */
public class ProgressbarManager {

    private final MasterActivity activity;
    private ProgressDialog dialog;

    public ProgressbarManager(MasterActivity activity) {
        this.activity = activity;
    }

    public void show() {
        // Showing a dialog on an activity that is finishing can fail, so the call does nothing
        // then.
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
