/*
 * Shows a member's profile screen, with a membership header and contact fields taken from locally
 * stored user data and the latest child, two-wheeler and four-wheeler entries fetched from the
 * server once the view is created. Buttons open dialogs that add a child or a vehicle, or edit the
 * birthdays, wife name and anniversary. Each dialog checks connectivity and sends a form POST
 * through a Volley request queue. On a "Success" status the matching summary is fetched again, or,
 * for the profile edit, the returned values are written to the screen and back into stored user
 * data. The "more" links fetch a full list again and show it in a dialog, and date fields in the
 * dialogs are masked to DD/MM/YYYY as the user types. Every request calls pm.show() before queuing
 * and pm.dismiss() in both callbacks, and its handler parses a JSON object whose Status field
 * chooses between updating the UI and showing "No Data Found.".
 */
package in.telvario.poloclub.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.adapter.ChildListAdapter;
import in.telvario.poloclub.adapter.FourWheelerListAdapter;
import in.telvario.poloclub.adapter.TwoWheelerListAdapter;
import in.telvario.poloclub.comman.AppController;
import in.telvario.poloclub.comman.UserPreferences;
import in.telvario.poloclub.model.ChildModel;
import in.telvario.poloclub.model.FourWheelerModel;
import in.telvario.poloclub.model.GeneralInfoModel;
import in.telvario.poloclub.model.TwoWheelerModel;
import in.telvario.poloclub.model.UserModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * activity, pm, isConnectingToInternet, getRequestQueue and REQUEST_FAILED are inherited through
 * BaseFragment, not declared in this class. Apart from the bound views, the only data fields
 * written are mChildArray, mTwoWheelerArray and mFourWheelerArray, and each is replaced by its
 * "more" response.
 */
public class GeneralFragment extends BaseFragment{

    /**
     * Log tag used for successful response bodies; the error listeners log under the literal tag
     * "Error", and each content parser logs under its own tag.
     */
    private String TAG = GeneralFragment.class.getSimpleName();
    /**
     * Root layout passed to every two-argument showSnackBar call, so validation, connectivity and
     * status messages anchor to this screen even when they come from a dialog button.
     */
    private LinearLayout parentGeneral;
    private TextView txtMembershipName, txtMembershipNumber, txtMembershipType, txtOutstandingBalance;
    private Button btnEditInfo, btnAddChild, btnAddFWheeler, btnAddTWheeler;
    private TextView txtgenChildName, txtgenChildBirthday, txtgenCellNumber, txtgenEmail;
    private TextView txtgenBirthday, txtgenWeddingAnni, txtgenWifeName, txtgenWifeBirthday, txtgenFWheeler, txtgenFWheelerColor, txtgenFWheelerRegNo, txtgenTWheeler, txtgenTWheelerColor, txtgenTWheelerRegNo;
    /**
     * Rows for the child "more" dialog; a new list is assigned on each successful response, so the
     * adapter built from it holds only that response's rows.
     */
    private ArrayList<ChildModel> mChildArray;
    /**
     * Rows for the four-wheeler "more" dialog, rebuilt from scratch by viewFourWhlrMoreContent on
     * each successful reply.
     */
    private ArrayList<FourWheelerModel> mFourWheelerArray;
    /**
     * Rows for the two-wheeler "more" dialog, rebuilt from scratch by viewTwoWhlrMoreContent on
     * each successful reply.
     */
    private ArrayList<TwoWheelerModel> mTwoWheelerArray;
    private ArrayList<GeneralInfoModel> mGeneralInfoArray;
    private TextView txtgenChildMore, txtgenFWheelerMore, txtgenTWheelerMore;
    private TextView lblgenChildName, lblgenChildBirthday, lblgenCellNumber, lblgenEmail, lblgenHeaderMemberInfo, lblgenHeaderGeneralInfo, lblgenHContactInfo, lblgenHChildInfo, lblgenHGeneralInfo;
    private TextView lblgenBirthday, lblgenWeddingAnni, lblgenWifeName, lblgenWifeBirthday, lblgenHAddFourWheelersInfo, lblgenHAddTwoWheelersInfo, lblgenFWheeler, lblgenFWheelerColor, lblgenFWheelerRegNo, lblgenTWheeler, lblgenTWheelerColor, lblgenTWheelerRegNo, lblgenHeaderVehiclesInfo;

    /**
     * The hosting activity is stored before inflating, which requires the host to be a
     * MainActivity; the cast throws ClassCastException otherwise. onCreateView runs before
     * onViewCreated in the fragment lifecycle, so activity is set by the time initUI reads its
     * typefaces.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setActivity((MainActivity) getActivity());
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; passing true would attach it twice.
        return  inflater.inflate(R.layout.fragment_general, container, false);
    }

    /**
     * Binding must come before setUI, because setUI attaches listeners to the bound buttons and
     * starts three requests whose responses write into bound text views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initUI(view);
        setUI();
    }

    /**
     * Looks up every view the screen touches and applies the activity's two typefaces. Each id
     * must exist in fragment_general; a missing one makes findViewById return null and the
     * setTypeface call for it throws NullPointerException.
     */
    private void initUI(View view) {

        parentGeneral = view.findViewById(R.id.parentGeneral);
        btnAddChild = view.findViewById(R.id.btnAddChild);
        btnEditInfo = view.findViewById(R.id.btnEditInfo);
        btnAddFWheeler = view.findViewById(R.id.btnAddFWheeler);
        btnAddTWheeler = view.findViewById(R.id.btnAddTWheeler);
        txtMembershipNumber = view.findViewById(R.id.txtMembershipNumber);
        txtMembershipName = view.findViewById(R.id.txtMembershipName);
        txtMembershipType = view.findViewById(R.id.txtMembershipType);
        txtOutstandingBalance = view.findViewById(R.id.txtOutstandingBalance);
        lblgenHeaderMemberInfo = view.findViewById(R.id.lblgenHeaderMemberInfo);
        lblgenHeaderGeneralInfo = view.findViewById(R.id.lblgenHeaderGeneralInfo);
        lblgenHContactInfo = view.findViewById(R.id.lblgenHContactInfo);
        lblgenHChildInfo = view.findViewById(R.id.lblgenHChildInfo);
        lblgenHGeneralInfo = view.findViewById(R.id.lblgenHGeneralInfo);
        lblgenEmail = view.findViewById(R.id.lblgenEmail);
        lblgenCellNumber = view.findViewById(R.id.lblgenCellNumber);
        lblgenChildName = view.findViewById(R.id.lblgenChildName);
        lblgenChildBirthday = view.findViewById(R.id.lblgenChildBirthday);
        txtgenEmail = view.findViewById(R.id.txtgenEmail);
        txtgenCellNumber = view.findViewById(R.id.txtgenCellNumber);
        txtgenChildName = view.findViewById(R.id.txtgenChildName);
        txtgenChildBirthday = view.findViewById(R.id.txtgenChildBirthday);
        lblgenBirthday = view.findViewById(R.id.lblgenBirthday);
        lblgenWeddingAnni = view.findViewById(R.id.lblgenWeddingAnni);
        lblgenWifeName = view.findViewById(R.id.lblgenWifeName);
        lblgenWifeBirthday = view.findViewById(R.id.lblgenWifeBirthday);
        txtgenBirthday = view.findViewById(R.id.txtgenBirthday);
        txtgenWeddingAnni = view.findViewById(R.id.txtgenWeddingAnni);
        txtgenWifeName = view.findViewById(R.id.txtgenWifeName);
        txtgenWifeBirthday = view.findViewById(R.id.txtgenWifeBirthday);
        lblgenHAddFourWheelersInfo = view.findViewById(R.id.lblgenHAddFourWheelersInfo);
        lblgenHAddTwoWheelersInfo = view.findViewById(R.id.lblgenHAddTwoWheelersInfo);
        lblgenFWheeler = view.findViewById(R.id.lblgenFWheeler);
        lblgenFWheelerColor = view.findViewById(R.id.lblgenFWheelerColor);
        lblgenFWheelerRegNo = view.findViewById(R.id.lblgenFWheelerRegNo);
        lblgenTWheeler = view.findViewById(R.id.lblgenTWheeler);
        lblgenTWheelerColor = view.findViewById(R.id.lblgenTWheelerColor);
        lblgenTWheelerRegNo = view.findViewById(R.id.lblgenTWheelerRegNo);
        txtgenFWheeler = view.findViewById(R.id.txtgenFWheeler);
        txtgenFWheelerColor = view.findViewById(R.id.txtgenFWheelerColor);
        txtgenFWheelerRegNo = view.findViewById(R.id.txtgenFWheelerRegNo);
        txtgenTWheeler = view.findViewById(R.id.txtgenTWheeler);
        txtgenTWheelerColor = view.findViewById(R.id.txtgenTWheelerColor);
        txtgenTWheelerRegNo = view.findViewById(R.id.txtgenTWheelerRegNo);
        txtgenChildMore = view.findViewById(R.id.txtgenChildMore);
        txtgenFWheelerMore = view.findViewById(R.id.txtgenFWheelerMore);
        txtgenTWheelerMore = view.findViewById(R.id.txtgenTWheelerMore);

        // Headings, labels and the three "more" links take getTypefaceDark, and the value fields
        // filled from data take getTypefaceLight; txtOutstandingBalance is an exception and takes
        // the dark face.
        txtgenChildMore.setTypeface(activity.getTypefaceDark());
        txtgenFWheelerMore.setTypeface(activity.getTypefaceDark());
        txtgenTWheelerMore.setTypeface(activity.getTypefaceDark());
        lblgenHAddFourWheelersInfo.setTypeface(activity.getTypefaceDark());
        lblgenHAddTwoWheelersInfo.setTypeface(activity.getTypefaceDark());
        lblgenFWheeler.setTypeface(activity.getTypefaceDark());
        lblgenFWheelerColor.setTypeface(activity.getTypefaceDark());
        lblgenFWheelerRegNo.setTypeface(activity.getTypefaceDark());
        lblgenTWheeler.setTypeface(activity.getTypefaceDark());
        lblgenTWheelerColor.setTypeface(activity.getTypefaceDark());
        lblgenTWheelerRegNo.setTypeface(activity.getTypefaceDark());
        txtgenFWheeler.setTypeface(activity.getTypefaceLight());
        txtgenFWheelerColor.setTypeface(activity.getTypefaceLight());
        txtgenFWheelerRegNo.setTypeface(activity.getTypefaceLight());
        txtgenTWheeler.setTypeface(activity.getTypefaceLight());
        txtgenTWheelerColor.setTypeface(activity.getTypefaceLight());
        txtgenTWheelerRegNo.setTypeface(activity.getTypefaceLight());
        txtOutstandingBalance.setTypeface(activity.getTypefaceDark());
        lblgenHeaderMemberInfo.setTypeface(activity.getTypefaceDark());
        lblgenHeaderGeneralInfo.setTypeface(activity.getTypefaceDark());
        lblgenHContactInfo.setTypeface(activity.getTypefaceDark());
        lblgenHChildInfo.setTypeface(activity.getTypefaceDark());
        lblgenHGeneralInfo.setTypeface(activity.getTypefaceDark());
        lblgenEmail.setTypeface(activity.getTypefaceDark());
        lblgenCellNumber.setTypeface(activity.getTypefaceDark());
        lblgenChildName.setTypeface(activity.getTypefaceDark());
        lblgenChildBirthday.setTypeface(activity.getTypefaceDark());
        txtgenEmail.setTypeface(activity.getTypefaceLight());
        txtgenCellNumber.setTypeface(activity.getTypefaceLight());
        txtgenChildName.setTypeface(activity.getTypefaceLight());
        txtgenChildBirthday.setTypeface(activity.getTypefaceLight());
        lblgenBirthday.setTypeface(activity.getTypefaceDark());
        lblgenWeddingAnni.setTypeface(activity.getTypefaceDark());
        lblgenWifeName.setTypeface(activity.getTypefaceDark());
        lblgenWifeBirthday.setTypeface(activity.getTypefaceDark());
        txtgenBirthday.setTypeface(activity.getTypefaceLight());
        txtgenWeddingAnni.setTypeface(activity.getTypefaceLight());
        txtgenWifeName.setTypeface(activity.getTypefaceLight());
        txtgenWifeBirthday.setTypeface(activity.getTypefaceLight());
    }

    /**
     * Starts the three summary requests, wires the buttons and links, then fills the header and
     * contact fields from stored user data synchronously. Volley delivers callbacks on the main
     * thread, so no response can be handled until this method returns, and the stored values show
     * first.
     */
    private void setUI() {
        // The three requests run in parallel, each calling pm.show() now and pm.dismiss() later.
        // Their replies may arrive in any order, and each writes only its own summary fields.
        getChildInfo();
        getTwoWheelerInfo();
        getFourWheelerInfo();
        // Each of the four action buttons checks connectivity before opening its dialog, and the
        // dialogs check again on "Yes" because the connection may drop while the user types.
        btnEditInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (isConnectingToInternet()) {
                        updateInfo();
                    } else {
                        activity.showSnackBar(parentGeneral, "No Internet Connection.");
                    }
            }
        });

        btnAddChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (isConnectingToInternet()) {
                        addChildInfo();
                    } else {
                        activity.showSnackBar(parentGeneral, "No Internet Connection.");
                    }
            }
        });

        btnAddFWheeler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (isConnectingToInternet()) {
                        addFWheeler();
                    } else {
                        activity.showSnackBar(parentGeneral, "No Internet Connection.");
                    }
            }
        });

        btnAddTWheeler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (isConnectingToInternet()) {
                        addTWheeler();
                    } else {
                        activity.showSnackBar(parentGeneral, "No Internet Connection.");
                    }
            }
        });

        // The three "more" links skip the connectivity check, so with no connection the Volley
        // request fails and the error listener shows REQUEST_FAILED instead of "No Internet
        // Connection.".
        txtgenChildMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getChildMoreInfo();
            }
        });

        txtgenFWheelerMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFourWheelerMoreInfo();
            }
        });

        txtgenTWheelerMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTwoWheelerMoreInfo();
            }
        });

        // A stored name part or membership type may be the literal text "null"; any casing of it
        // becomes a single space, so the header never shows that word. The getters must return
        // non-null, because equalsIgnoreCase is called on the returned value.
        String fname    = (UserPreferences.getUserData(activity).getFname().equalsIgnoreCase("null")) ? " " : UserPreferences.getUserData(activity).getFname();
        String mname    = (UserPreferences.getUserData(activity).getMname().equalsIgnoreCase("null")) ? " " : UserPreferences.getUserData(activity).getMname();
        String lname    = (UserPreferences.getUserData(activity).getLname().equalsIgnoreCase("null")) ? " " : UserPreferences.getUserData(activity).getLname();
        String memtype  = (UserPreferences.getUserData(activity).getMem_type().equalsIgnoreCase("null")) ? " " : UserPreferences.getUserData(activity).getMem_type();

        // With fname "A", an mname of "null" and lname "B", the parts join as "A" + " " + " " + "
        // " + "B", giving "A   B" with three spaces. The placeholder space is not trimmed.
        String memName = fname + " " + mname + " " + lname;
        // Membership number and balance are shown as stored, without the "null" substitution
        // above, so a stored "null" appears as text after the prefix.
        txtMembershipNumber.setText("MEMBERSHIP NO. " + UserPreferences.getUserData(activity).getUser_membershipno());
        txtMembershipName.setText("MEMBERSHIP NAME. " + memName);
        txtMembershipType.setText("MEMBERSHIP TYPE. " + memtype);
        txtOutstandingBalance.setText("OUTSTANDING BALANCE. " + UserPreferences.getUserData(activity).getBalance());


        // These six profile values are set as stored, with no "null" substitution. After a
        // successful edit, getGenInfoContent overwrites the last four of them (birthday,
        // anniversary, wife name and wife birthday).
        txtgenEmail.setText(UserPreferences.getUserData(activity).getEmailid());
        txtgenCellNumber.setText(UserPreferences.getUserData(activity).getUser_mobno());
        txtgenBirthday.setText(UserPreferences.getUserData(activity).getUser_bdate());
        txtgenWeddingAnni.setText(UserPreferences.getUserData(activity).getUser_annidate());
        txtgenWifeName.setText(UserPreferences.getUserData(activity).getUser_wifename());
        txtgenWifeBirthday.setText(UserPreferences.getUserData(activity).getUser_wifebdate());

    }


    /**
     * Builds the add-four-wheeler dialog from its own layout. Nothing is sent until "Yes" passes
     * the connectivity and field checks, and then getAddFourWheeler performs the POST.
     */
    public void addFWheeler() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_add_four_wheeler, null);
        builder.setView(view);

        TextView labelFourWheeler = view.findViewById(R.id.labelFourWheeler);
        TextView txtDialogFourWheeler = view.findViewById(R.id.txtDialogFourWheeler);
        TextView txtDialogFourWheelerColor = view.findViewById(R.id.txtDialogFourWheelerColor);
        TextView txtDialogFourWheelerRegNo = view.findViewById(R.id.txtDialogFourWheelerRegNo);
        final EditText edDialogFourWheeler = view.findViewById(R.id.edDialogFourWheeler);
        final EditText edDialogFourWheelerColor = view.findViewById(R.id.edDialogFourWheelerColor);
        final EditText edDialogFourWheelerRegNo = view.findViewById(R.id.edDialogFourWheelerRegNo);

        labelFourWheeler.setTypeface(activity.getTypefaceDark());
        txtDialogFourWheeler.setTypeface(activity.getTypefaceDark());
        txtDialogFourWheelerColor.setTypeface(activity.getTypefaceDark());
        txtDialogFourWheelerRegNo.setTypeface(activity.getTypefaceDark());
        edDialogFourWheeler.setTypeface(activity.getTypefaceLight());
        edDialogFourWheelerColor.setTypeface(activity.getTypefaceLight());
        edDialogFourWheelerRegNo.setTypeface(activity.getTypefaceLight());

        // AlertDialog closes on any button press. When a check fails, the snackbar appears on the
        // screen behind the dialog, the typed values are gone, and the user must reopen the
        // dialog.
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isConnectingToInternet()) {
                    // Checks run in field order and stop at the first empty one, so with name and
                    // color both empty only the name message shows. equalsIgnoreCase against "" is
                    // an exact emptiness test, so input made only of spaces passes.
                    if (edDialogFourWheeler.getText().toString().equalsIgnoreCase("")) {
                        activity.showSnackBar(parentGeneral, "Enter Four Wheeler Name.");
                    } else if (edDialogFourWheelerColor.getText().toString().equalsIgnoreCase("")) {
                        activity.showSnackBar(parentGeneral, "Enter Four Wheeler Color.");
                    } else if (edDialogFourWheelerRegNo.getText().toString().equalsIgnoreCase("")) {
                        activity.showSnackBar(parentGeneral, "Enter Four Wheeler Reg No.");
                    } else {
                        // The three values are read from the fields again and become the fwname,
                        // fwcolor and fwregno form values in getAddFourWheeler.
                        getAddFourWheeler(edDialogFourWheeler.getText().toString(), edDialogFourWheelerColor.getText().toString(), edDialogFourWheelerRegNo.getText().toString());
                    }
                } else {
                    activity.showSnackBar(parentGeneral, "No Internet Connection.");
                }
            }
        });

        // Cancel has an empty handler; the dialog closes by itself and no request is made.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Follows addFWheeler with the two-wheeler layout and messages, ending in getAddTwoWheeler.
     * The two methods share no code, so a change to one's checks has to be copied to the other by
     * hand.
     */
    public void addTWheeler() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_add_two_wheeler, null);
        builder.setView(view);

        TextView labelTwoWheeler = view.findViewById(R.id.labelTwoWheeler);
        TextView txtDialogTwoWheeler = view.findViewById(R.id.txtDialogTwoWheeler);
        TextView txtDialogTwoWheelerColor = view.findViewById(R.id.txtDialogTwoWheelerColor);
        TextView txtDialogTwoWheelerRegNo = view.findViewById(R.id.txtDialogTwoWheelerRegNo);
        final EditText edDialogTwoWheeler = view.findViewById(R.id.edDialogTwoWheeler);
        final EditText edDialogTwoWheelerColor = view.findViewById(R.id.edDialogTwoWheelerColor);
        final EditText edDialogTwoWheelerRegNo = view.findViewById(R.id.edDialogTwoWheelerRegNo);

        labelTwoWheeler.setTypeface(activity.getTypefaceDark());
        txtDialogTwoWheeler.setTypeface(activity.getTypefaceDark());
        txtDialogTwoWheelerColor.setTypeface(activity.getTypefaceDark());
        txtDialogTwoWheelerRegNo.setTypeface(activity.getTypefaceDark());
        edDialogTwoWheeler.setTypeface(activity.getTypefaceLight());
        edDialogTwoWheelerColor.setTypeface(activity.getTypefaceLight());
        edDialogTwoWheelerRegNo.setTypeface(activity.getTypefaceLight());

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isConnectingToInternet()) {
                    // Same first-empty-field order as the four-wheeler dialog: name, then color,
                    // then registration number.
                    if (edDialogTwoWheeler.getText().toString().equalsIgnoreCase("")) {
                        activity.showSnackBar(parentGeneral, "Enter Two Wheeler Name.");
                    } else if (edDialogTwoWheelerColor.getText().toString().equalsIgnoreCase("")) {
                        activity.showSnackBar(parentGeneral, "Enter Two Wheeler Color.");
                    } else if (edDialogTwoWheelerRegNo.getText().toString().equalsIgnoreCase("")) {
                        activity.showSnackBar(parentGeneral, "Enter Two Wheeler Reg No.");
                    } else {
                        // Reached only when all three fields are non-empty and connectivity holds
                        // at the moment of the press.
                        getAddTwoWheeler(edDialogTwoWheeler.getText().toString(), edDialogTwoWheelerColor.getText().toString(), edDialogTwoWheelerRegNo.getText().toString());
                    }
                } else {
                    activity.showSnackBar(parentGeneral, "No Internet Connection.");
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens the add-child dialog. The birthdate field gets the DD/MM/YYYY mask attached below, and
     * "Yes" sends the name and the masked text through getAddChild.
     */
    public void addChildInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_add_child_info, null);
        builder.setView(view);

        TextView labelChildInfo = view.findViewById(R.id.labelChildInfo);
        TextView txtDialogChildName = view.findViewById(R.id.txtDialogChildName);
        final EditText edDialogChildName = view.findViewById(R.id.edDialogChildName);
        TextView txtDialogChildBirthdate = view.findViewById(R.id.txtDialogChildBirthdate);
        final EditText edDialogChildBirthdate = view.findViewById(R.id.edDialogChildBirthdate);

        labelChildInfo.setTypeface(activity.getTypefaceDark());
        txtDialogChildName.setTypeface(activity.getTypefaceDark());
        edDialogChildName.setTypeface(activity.getTypefaceLight());
        txtDialogChildBirthdate.setTypeface(activity.getTypefaceDark());
        edDialogChildBirthdate.setTypeface(activity.getTypefaceLight());

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isConnectingToInternet()) {
                    // Only emptiness is tested. A partly typed date such as 12/MM/YYYY, which the
                    // mask below produces, is not empty and is sent as shown.
                    if (edDialogChildName.getText().toString().equalsIgnoreCase("")) {
                        activity.showSnackBar(parentGeneral, "Enter Child Name.");
                    } else if (edDialogChildBirthdate.getText().toString().equalsIgnoreCase("")) {
                        activity.showSnackBar(parentGeneral, "Enter Child Birthdate.");
                    } else {
                        getAddChild(edDialogChildName.getText().toString(), edDialogChildBirthdate.getText().toString());
                    }
                } else {
                    activity.showSnackBar(parentGeneral, "No Internet Connection.");
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // The watcher is attached after show(). The EditText already exists from the inflate
        // above, so the mask is active from the first keystroke.
        AlertDialog dialog = builder.create();
        dialog.show();

        // Masks the field to DD/MM/YYYY on each edit. It strips the text to digits, pads untyped
        // positions with the letters of DDMMYYYY, corrects a complete date, reinserts the slashes,
        // writes the text back, and puts the cursor after the last typed digit.
        edDialogChildBirthdate.addTextChangedListener(new TextWatcher() {
            // Text this watcher last wrote. It starts empty, so the first edit is reformatted
            // unless it leaves the field empty.
            private String current = "";
            // Placeholder letters for positions not yet typed; substring(n) supplies the tail
            // after n digits, so after three digits it adds "MYYYY".
            private String ddmmyyyy = "DDMMYYYY";
            // One Calendar per watcher, reused for the month-length check. Its other fields keep
            // the current time, which does not matter because DATE, MONTH and YEAR are all set
            // before getActualMaximum is read.
            private Calendar cal = Calendar.getInstance();

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Guards against re-entry. setText below triggers this callback again, and since
                // current already equals the new text, the nested call does nothing.
                if (!s.toString().equals(current)) {
                    // Keeps digits and dots and drops slashes and placeholder letters, so
                    // "1D/MM/YYYY" becomes "1".
                    String clean = s.toString().replaceAll("[^\\d.]", "");
                    // Stripping the previous text the same way lets the next steps tell a deleted
                    // slash or letter (digits unchanged) from a real change to the digits.
                    String cleanC = current.replaceAll("[^\\d.]", "");

                    int cl = clean.length();
                    // Cursor position in the formatted text is one slot per digit plus one per
                    // slash already passed. The loop adds one at 2 digits and one more at 4, so 1
                    // digit gives 1, 2 give 3, 5 give 7 and 8 give 10. When the user deletes the
                    // slash in "12/MM/YYYY", both stripped strings are "12", sel drops from 3 to
                    // 2, and the cursor lands before the restored slash.
                    int sel = cl;
                    for (int i = 2; i <= cl && i < 6; i += 2) {
                        sel++;
                    }
                    //Fix for pressing delete next to a forward slash
                    if (clean.equals(cleanC)) sel--;

                    // Fewer than 8 digits means the date is still being typed: the digits stay as
                    // entered and the rest is padded, so "120" becomes "120MYYYY". At 8 or more,
                    // the first eight are parsed and corrected, and a ninth digit is dropped when
                    // the date is rebuilt.
                    if (clean.length() < 8){
                        clean = clean + ddmmyyyy.substring(clean.length());
                    }else{
                        //This part makes sure that when we finish entering numbers
                        //the date is correct, fixing it otherwise
                        int day  = Integer.parseInt(clean.substring(0,2));
                        // Fixed positions in the stripped text: the day is characters 0-1, the
                        // month 2-3 and the year 4-7. The length test above guarantees at least
                        // eight characters here.
                        int mon  = Integer.parseInt(clean.substring(2,4));
                        int year = Integer.parseInt(clean.substring(4,8));

                        //Check if month greater 12, if yes, then set month to 12
                        if(mon > 12) mon = 12;

                        //Check date
                        cal.set(Calendar.DATE, 1);
                        // Day 1 is set before the month so the calendar never resolves a
                        // carried-over day, such as today's 31st, into the following month.
                        // Without it, getActualMaximum would report the next month's length
                        // instead of this one's.
                        cal.set(Calendar.MONTH, mon-1);
                        //YEAR
                        if(year<1900){
                            // Years outside 1900-2100 are clamped, so a typed year of 1850 becomes
                            // 1900 and 3000 becomes 2100. The day is then checked against the
                            // clamped year.
                            year = 1900;
                        } else if(year>2100) {
                            year = 2100;
                        }
                        cal.set(Calendar.YEAR, year);
                        // ^ first set year for the line below to work correctly
                        //with leap years - otherwise, date e.g. 29/02/2012
                        //would be automatically corrected to 28/02/2012
                        //DATE
                        int max_date = cal.getActualMaximum(Calendar.DATE);
                        // A day past the month's end drops to the last day: day 31 in month 04
                        // becomes 30, and day 30 in month 02 becomes 28 in a common year or 29 in
                        // a leap year. Only the upper bound is checked, so a day of 00 passes
                        // unchanged.
                        if(day > max_date){
                            day = max_date;
                        }

                        // Rebuilds the eight digits from the corrected numbers. %02d pads day and
                        // month to two digits, and the clamped four-digit year prints unchanged,
                        // so day, month and year start at characters 0, 2 and 4.
                        clean = String.format("%02d%02d%02d",day, mon, year);
                    }

                    // Both branches above leave exactly eight characters, so these substrings
                    // never go out of range, and the slashes land at indexes 2 and 5 of the
                    // ten-character result.
                    clean = String.format("%s/%s/%s", clean.substring(0, 2),
                            clean.substring(2, 4),
                            clean.substring(4, 8));
                    // sel reaches -1 only when no digits remain and the stripped texts match, for
                    // example after deleting a slash from "DD/MM/YYYY"; it is raised to 0 here.
                    sel = sel < 0 ? 0 : sel;
                    // current must be updated before setText, because setText re-enters
                    // afterTextChanged at once and the guard above compares against it.
                    current = clean;

                    edDialogChildBirthdate.setText(current);
                    // Caps the cursor at the text length. With 9 typed digits sel would be 11
                    // against a length of 10, and setSelection throws IndexOutOfBoundsException
                    // past the end.
                    edDialogChildBirthdate.setSelection(sel < current.length() ? sel : current.length());
                }
            }
        });


    }

    /**
     * Sends a new four-wheeler for the stored user as POST form fields. On a reply,
     * getFourWheelerContent chooses between a refresh and "No Data Found."; on a network or HTTP
     * error, Volley calls the error listener and only REQUEST_FAILED is shown.
     */
    private void getAddFourWheeler(final String fourwheeler, final String fourwheelercolor, final String fourwheelerreg) {
        // pm.show() here is matched by pm.dismiss() as the first statement of both listeners, so
        // the pair stays balanced whether the request succeeds or fails.
        pm.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, AppController.API_ADD_FOUR_WHEELER_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pm.dismiss();
                getFourWheelerContent(response);
                Log.d(TAG, response.toString());
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError is not inspected; the log line holds only the word "Error", so
                // the cause of the failure is not recorded.
                pm.dismiss();
                Log.d("Error", "Error");
                activity.showSnackBar(REQUEST_FAILED);
            }

        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // getParams runs when Volley builds the request body, so the user id is read at
                // send time. Hashtable throws NullPointerException on a null value, so the stored
                // user id must be non-null; the three dialog strings come from toString() and
                // never are null.
                Map<String, String> params = new Hashtable<String, String>();
                params.put("uid", UserPreferences.getUserData(activity).getUserid());
                params.put("fwname", fourwheeler);
                params.put("fwcolor", fourwheelercolor);
                params.put("fwregno", fourwheelerreg);
                return params;
            }

        };
        // Each call adds to the queue getRequestQueue returns. Volley delivers both callbacks on
        // the main thread, which is what lets them touch views directly.
        RequestQueue requestQueue = getRequestQueue(activity);
        requestQueue.add(strReq);
    }

    /**
     * Handles the add-four-wheeler reply: a "Success" Status shows the server's message and
     * fetches the summary again so the new entry can appear, and any other Status shows "No Data
     * Found.". A body that is not JSON, or that lacks Status or message, throws inside the try and
     * is only printed, so the user sees no message after pm is dismissed.
     */
    private void getFourWheelerContent(String response) {
        Log.d("FOUR WHEELER ", response.toString());
        try {
            JSONObject jsonObject = new JSONObject(response.toString());

            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                activity.showSnackBar(parentGeneral, jsonObject.getString("message"));
                // The refresh goes through getFourWheelerInfo, which overwrites the three
                // four-wheeler summary fields with the last element of the returned list.
                getFourWheelerInfo();
            } else {
                activity.showSnackBar(parentGeneral, "No Data Found.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-wheeler counterpart of getAddFourWheeler. It posts to the two-wheeler add URL with
     * tw-prefixed field names, and its reply goes to getTwoWheelerContent.
     */
    private void getAddTwoWheeler(final String twowheeler, final String twowheelercolor, final String twowheelerreg) {
        pm.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, AppController.API_ADD_TWO_WHEELER_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pm.dismiss();
                getTwoWheelerContent(response);
                Log.d(TAG, response.toString());
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pm.dismiss();
                Log.d("Error", "Error");
                activity.showSnackBar(REQUEST_FAILED);
            }

        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("uid", UserPreferences.getUserData(activity).getUserid());
                // The field names are twname, twcolor and twregno. The three add requests send the
                // user id under "uid", while the view and update requests use "userid".
                params.put("twname", twowheeler);
                params.put("twcolor", twowheelercolor);
                params.put("twregno", twowheelerreg);
                return params;
            }

        };
        RequestQueue requestQueue = getRequestQueue(activity);
        requestQueue.add(strReq);
    }

    /**
     * Same handling as getFourWheelerContent, but on success it reloads the two-wheeler summary
     * through getTwoWheelerInfo.
     */
    private void getTwoWheelerContent(String response) {
        Log.d("TWO WHEELER ", response.toString());
        try {
            JSONObject jsonObject = new JSONObject(response.toString());

            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                activity.showSnackBar(parentGeneral, jsonObject.getString("message"));
                getTwoWheelerInfo();
            } else {
                activity.showSnackBar(parentGeneral, "No Data Found.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a child's name and birthdate for the stored user under "uid", "name" and "bdate". The
     * reply goes to getChildContent, which fetches the child summary again on success.
     */
    private void getAddChild(final String childname, final String childbirthdate) {
        pm.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, AppController.API_ADD_CHILD_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pm.dismiss();
                getChildContent(response);
                Log.d(TAG, response.toString());
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pm.dismiss();
                Log.d("Error", "Error");
                activity.showSnackBar(REQUEST_FAILED);
            }

        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("uid", UserPreferences.getUserData(activity).getUserid());
                params.put("name", childname);
                // bdate carries the masked field text exactly as shown, slashes and any
                // placeholder letters included, such as 12/MM/YYYY when only the day was typed.
                params.put("bdate", childbirthdate);
                return params;
            }

        };
        RequestQueue requestQueue = getRequestQueue(activity);
        requestQueue.add(strReq);
    }

    /**
     * On "Success" it shows the server's message and reloads the child summary; otherwise it shows
     * "No Data Found.". Parse errors are printed and otherwise ignored.
     */
    private void getChildContent(String response) {
        Log.d("MY CHILD ", response.toString());
        try {
            JSONObject jsonObject = new JSONObject(response.toString());

            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                activity.showSnackBar(parentGeneral, jsonObject.getString("message"));
                getChildInfo();
            } else {
                activity.showSnackBar(parentGeneral, "No Data Found.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches every child entry for the stored user; getChildInfoContent keeps only the last one
     * for the summary fields. getChildMoreInfo posts the same request but passes the reply to a
     * list dialog.
     */
    private void getChildInfo() {
        pm.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, AppController.API_VIEW_CHILD_INFO_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pm.dismiss();
                getChildInfoContent(response);
                Log.d(TAG, response.toString());
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pm.dismiss();
                Log.d("Error", "Error");
                activity.showSnackBar(REQUEST_FAILED);
            }

        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                // The key here is "userid", not the "uid" used by getAddChild, and the same stored
                // value goes under each name.
                params.put("userid", UserPreferences.getUserData(activity).getUserid());
                return params;
            }

        };
        RequestQueue requestQueue = getRequestQueue(activity);
        requestQueue.add(strReq);
    }

    /**
     * Fills the child summary from the reply. A non-"Success" Status shows "No Data Found." and
     * leaves the previous text in place.
     */
    private void getChildInfoContent(String response) {
        Log.d("VIEW CHILD INFO ", response.toString());
        try {
            JSONObject jsonObject = new JSONObject(response.toString());

            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // The summary uses the final array element, index length() - 1. An empty data
                // array makes that index -1, getJSONObject throws JSONException, and the catch
                // leaves the previous text shown with no message.
                txtgenChildName.setText(jsonArray.getJSONObject(jsonArray.length() - 1).getString("child_name"));
                txtgenChildBirthday.setText(jsonArray.getJSONObject(jsonArray.length() - 1).getString("child_bdate"));
            } else {
                activity.showSnackBar(parentGeneral, "No Data Found.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats getChildInfo's request on each tap of the child "more" link. Nothing is cached, so
     * every tap is a round trip and shows the server's current list.
     */
    private void getChildMoreInfo() {
        pm.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, AppController.API_VIEW_CHILD_INFO_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pm.dismiss();
                getChildMoreInfoContent(response);
                Log.d(TAG, response.toString());
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pm.dismiss();
                Log.d("Error", "Error");
                activity.showSnackBar(REQUEST_FAILED);
            }

        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("userid", UserPreferences.getUserData(activity).getUserid());
                return params;
            }

        };
        RequestQueue requestQueue = getRequestQueue(activity);
        requestQueue.add(strReq);
    }

    /**
     * Converts each element of data into a ChildModel and shows them in a dialog list. If any
     * element lacks userid, child_name or child_bdate, getString throws, the loop stops, and no
     * dialog opens.
     */
    private void getChildMoreInfoContent(String response) {
        Log.d("VIEW CHILD MORE INFO ", response.toString());
        try {
            JSONObject jsonObject = new JSONObject(response.toString());

            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // A new list is created for each response, so rows from an earlier tap never carry
                // over.
                mChildArray = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    ChildModel model = new ChildModel();
                    model.setUserid(jsonArray.getJSONObject(i).getString("userid"));
                    model.setChild_name(jsonArray.getJSONObject(i).getString("child_name"));
                    model.setChild_bdate(jsonArray.getJSONObject(i).getString("child_bdate"));
                    mChildArray.add(model);
                }

                // dialog_view_info is shared by all three "more" dialogs; only the title text and
                // the adapter type differ.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
                View view = activity.getLayoutInflater().inflate(R.layout.dialog_view_info, null);
                builder.setView(view);

                TextView labelvInfo = view.findViewById(R.id.labelvInfo);
                ListView viewList = view.findViewById(R.id.viewList);

                labelvInfo.setTypeface(activity.getTypefaceDark());
                labelvInfo.setText("VIEW CHILD INFO.");
                ChildListAdapter adapter = new ChildListAdapter(activity, mChildArray);
                viewList.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // OK has an empty handler; pressing it only closes the dialog.
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                activity.showSnackBar(parentGeneral, "No Data Found.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-wheeler summary request. It posts userid to the two-wheeler view URL, and
     * viewTwoWhlrContent fills the three two-wheeler fields from the reply.
     */
    private void getTwoWheelerInfo() {
        pm.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, AppController.API_VIEW_TWO_WHEELER_INFO_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pm.dismiss();
                viewTwoWhlrContent(response);
                Log.d(TAG, response.toString());
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pm.dismiss();
                Log.d("Error", "Error");
                activity.showSnackBar(REQUEST_FAILED);
            }

        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("userid", UserPreferences.getUserData(activity).getUserid());
                return params;
            }

        };
        RequestQueue requestQueue = getRequestQueue(activity);
        requestQueue.add(strReq);
    }

    /**
     * Handles the two-wheeler summary reply, or shows "No Data Found." for any other Status.
     */
    private void viewTwoWhlrContent(String response) {
        Log.d("VIEW TWO WLR INFO ", response.toString());
        try {
            JSONObject jsonObject = new JSONObject(response.toString());

            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Name, color and regno all come from the last element of data, so the summary
                // shows one vehicle, the final one in the server's order. An empty array throws on
                // index -1 and is only printed, as in getChildInfoContent.
                txtgenTWheeler.setText(jsonArray.getJSONObject(jsonArray.length() - 1).getString("name"));
                txtgenTWheelerColor.setText(jsonArray.getJSONObject(jsonArray.length() - 1).getString("color"));
                txtgenTWheelerRegNo.setText(jsonArray.getJSONObject(jsonArray.length() - 1).getString("regno"));
            } else {
                activity.showSnackBar(parentGeneral, "No Data Found.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as getTwoWheelerInfo; only the response handler differs.
     */
    private void getTwoWheelerMoreInfo() {
        pm.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, AppController.API_VIEW_TWO_WHEELER_INFO_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pm.dismiss();
                viewTwoWhlrMoreContent(response);
                Log.d(TAG, response.toString());
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pm.dismiss();
                Log.d("Error", "Error");
                activity.showSnackBar(REQUEST_FAILED);
            }

        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("userid", UserPreferences.getUserData(activity).getUserid());
                return params;
            }

        };
        RequestQueue requestQueue = getRequestQueue(activity);
        requestQueue.add(strReq);
    }

    /**
     * Builds a TwoWheelerModel per element by copying userid, name, color and regno, then shows
     * the list in the shared info dialog. It logs under the same tag as viewTwoWhlrContent, so the
     * two replies cannot be told apart by tag in the log.
     */
    private void viewTwoWhlrMoreContent(String response) {
        Log.d("VIEW TWO WLR INFO ", response.toString());
        try {
            JSONObject jsonObject = new JSONObject(response.toString());

            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Fresh list per reply; a missing key in any element stops the loop through the
                // catch before the dialog is built.
                mTwoWheelerArray = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    TwoWheelerModel model = new TwoWheelerModel();
                    model.setUserid(jsonArray.getJSONObject(i).getString("userid"));
                    model.setName(jsonArray.getJSONObject(i).getString("name"));
                    model.setColor(jsonArray.getJSONObject(i).getString("color"));
                    model.setRegno(jsonArray.getJSONObject(i).getString("regno"));
                    mTwoWheelerArray.add(model);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
                View view = activity.getLayoutInflater().inflate(R.layout.dialog_view_info, null);
                builder.setView(view);

                TextView labelvInfo = view.findViewById(R.id.labelvInfo);
                ListView viewList = view.findViewById(R.id.viewList);

                labelvInfo.setTypeface(activity.getTypefaceDark());
                labelvInfo.setText("VIEW TWO WHEELER INFO.");
                // mTwoWheelerArray was assigned just above, so the adapter sees exactly this
                // reply's rows.
                TwoWheelerListAdapter adapter = new TwoWheelerListAdapter(activity, mTwoWheelerArray);
                viewList.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                activity.showSnackBar(parentGeneral, "No Data Found.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Four-wheeler summary request, with the same shape and parameter as getTwoWheelerInfo but
     * using the four-wheeler view URL and viewFourWhlrContent as its handler.
     */
    private void getFourWheelerInfo() {
        pm.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, AppController.API_VIEW_FOUR_WHEELER_INFO_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pm.dismiss();
                viewFourWhlrContent(response);
                Log.d(TAG, response.toString());
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pm.dismiss();
                Log.d("Error", "Error");
                activity.showSnackBar(REQUEST_FAILED);
            }

        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("userid", UserPreferences.getUserData(activity).getUserid());
                return params;
            }

        };
        RequestQueue requestQueue = getRequestQueue(activity);
        requestQueue.add(strReq);
    }

    /**
     * Handles the four-wheeler summary reply; the JSON keys are the same as in the two-wheeler
     * reply.
     */
    private void viewFourWhlrContent(String response) {
        Log.d("VIEW FOUR WLR INFO ", response.toString());
        try {
            JSONObject jsonObject = new JSONObject(response.toString());

            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // The three four-wheeler fields take the last element of data; an empty array
                // throws and the catch leaves the old values.
                txtgenFWheeler.setText(jsonArray.getJSONObject(jsonArray.length() - 1).getString("name"));
                txtgenFWheelerColor.setText(jsonArray.getJSONObject(jsonArray.length() - 1).getString("color"));
                txtgenFWheelerRegNo.setText(jsonArray.getJSONObject(jsonArray.length() - 1).getString("regno"));
            } else {
                activity.showSnackBar(parentGeneral, "No Data Found.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats getFourWheelerInfo's request for the four-wheeler "more" link and sends the reply to
     * the list dialog.
     */
    private void getFourWheelerMoreInfo() {
        pm.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, AppController.API_VIEW_FOUR_WHEELER_INFO_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pm.dismiss();
                viewFourWhlrMoreContent(response);
                Log.d(TAG, response.toString());
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pm.dismiss();
                Log.d("Error", "Error");
                activity.showSnackBar(REQUEST_FAILED);
            }

        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("userid", UserPreferences.getUserData(activity).getUserid());
                return params;
            }

        };
        RequestQueue requestQueue = getRequestQueue(activity);
        requestQueue.add(strReq);
    }

    /**
     * Four-wheeler counterpart of viewTwoWhlrMoreContent, building FourWheelerModel rows into
     * mFourWheelerArray; it shares its log tag with viewFourWhlrContent.
     */
    private void viewFourWhlrMoreContent(String response) {
        Log.d("VIEW FOUR WLR INFO ", response.toString());
        try {
            JSONObject jsonObject = new JSONObject(response.toString());

            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // A new list per reply; each element must carry userid, name, color and regno, or
                // the loop stops and no dialog opens.
                mFourWheelerArray = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    FourWheelerModel model = new FourWheelerModel();
                    model.setUserid(jsonArray.getJSONObject(i).getString("userid"));
                    model.setName(jsonArray.getJSONObject(i).getString("name"));
                    model.setColor(jsonArray.getJSONObject(i).getString("color"));
                    model.setRegno(jsonArray.getJSONObject(i).getString("regno"));
                    mFourWheelerArray.add(model);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
                View view = activity.getLayoutInflater().inflate(R.layout.dialog_view_info, null);
                builder.setView(view);

                TextView labelvInfo = view.findViewById(R.id.labelvInfo);
                ListView viewList = view.findViewById(R.id.viewList);

                labelvInfo.setTypeface(activity.getTypefaceDark());
                labelvInfo.setText("VIEW FOUR WHEELER INFO.");
                // The adapter receives the list built above, so the dialog shows this reply's rows
                // in the server's order.
                FourWheelerListAdapter adapter = new FourWheelerListAdapter(activity, mFourWheelerArray);
                viewList.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                activity.showSnackBar(parentGeneral, "No Data Found.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the profile edit dialog, pre-filled with the stored birthdate, anniversary, wife name
     * and wife birthdate. Unlike the add dialogs it checks no field for emptiness, so an empty
     * field is posted as an empty string.
     */
    public void updateInfo(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_update_profile_info, null);
        builder.setView(view);

        TextView labelupinfo = view.findViewById(R.id.labelupinfo);
        TextView txtDialogBirthdate = view.findViewById(R.id.txtDialogBirthdate);
        TextView txtDialogWifeName = view.findViewById(R.id.txtDialogWifeName);
        TextView txtDialogWifeBirthdate = view.findViewById(R.id.txtDialogWifeBirthdate);
        TextView txtDialogWeddingAnniversary = view.findViewById(R.id.txtDialogWeddingAnniversary);
        final EditText edDialogBirthdate = view.findViewById(R.id.edDialogBirthdate);
        final EditText edDialogWifeName = view.findViewById(R.id.edDialogWifeName);
        final EditText edDialogWifeBirthdate = view.findViewById(R.id.edDialogWifeBirthdate);
        final EditText edDialogWeddingAnniversary = view.findViewById(R.id.edDialogWeddingAnniversary);

        labelupinfo.setTypeface(activity.getTypefaceDark());
        txtDialogBirthdate.setTypeface(activity.getTypefaceDark());
        txtDialogWifeName.setTypeface(activity.getTypefaceDark());
        txtDialogWifeBirthdate.setTypeface(activity.getTypefaceDark());
        txtDialogWeddingAnniversary.setTypeface(activity.getTypefaceDark());
        edDialogBirthdate.setTypeface(activity.getTypefaceLight());
        edDialogWifeName.setTypeface(activity.getTypefaceLight());
        edDialogWifeBirthdate.setTypeface(activity.getTypefaceLight());
        edDialogWeddingAnniversary.setTypeface(activity.getTypefaceLight());

        // Pre-filling happens before the watchers are attached, so the stored text is shown
        // unformatted. Each watcher's current starts empty, and the first edit reformats the whole
        // field from its digits.
        edDialogBirthdate.setText(UserPreferences.getUserData(activity).getUser_bdate());
        edDialogWeddingAnniversary.setText(UserPreferences.getUserData(activity).getUser_annidate());
        edDialogWifeName.setText(UserPreferences.getUserData(activity).getUser_wifename());
        edDialogWifeBirthdate.setText(UserPreferences.getUserData(activity).getUser_wifebdate());

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only connectivity is checked before sending; the field contents go out as shown,
                // placeholder letters included.
                if(isConnectingToInternet()){
                    // Argument order matters: getUpdateGenInfo maps its four parameters by
                    // position to user_bdate, user_wifename, user_wifebdate and user_annidate, so
                    // the anniversary must stay last.
                    getUpdateGenInfo(edDialogBirthdate.getText().toString(), edDialogWifeName.getText().toString(),edDialogWifeBirthdate.getText().toString(), edDialogWeddingAnniversary.getText().toString());
                }else{
                    activity.showSnackBar(parentGeneral, "No Internet Connection.");
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // The dialog is shown before the three watchers below are attached; the views already
        // exist from the inflate, so the order does not affect masking.
        AlertDialog dialog = builder.create();
        dialog.show();

        // Same mask as in addChildInfo, bound to edDialogBirthdate. Each of the three watchers
        // here has its own current and Calendar, so editing one field does not disturb another
        // field's state.
        edDialogBirthdate.addTextChangedListener(new TextWatcher() {
            private String current = "";
            private String ddmmyyyy = "DDMMYYYY";
            private Calendar cal = Calendar.getInstance();

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // With the pre-filled text 12/34/5678, deleting the final 8 leaves "12/34/567".
                // clean is "1234567", seven digits, so sel is 9; cleanC is empty, so no step back.
                // The text is padded to "12/34/567Y" with the cursor at 9.
                if (!s.toString().equals(current)) {
                    String clean = s.toString().replaceAll("[^\\d.]", "");
                    String cleanC = current.replaceAll("[^\\d.]", "");

                    int cl = clean.length();
                    int sel = cl;
                    for (int i = 2; i <= cl && i < 6; i += 2) {
                        sel++;
                    }
                    //Fix for pressing delete next to a forward slash
                    if (clean.equals(cleanC)) sel--;

                    if (clean.length() < 8){
                        clean = clean + ddmmyyyy.substring(clean.length());
                    }else{
                        //This part makes sure that when we finish entering numbers
                        //the date is correct, fixing it otherwise
                        int day  = Integer.parseInt(clean.substring(0,2));
                        // A month above 12 is lowered to 12, so month digits 15 become 12 before
                        // the month length is looked up.
                        int mon  = Integer.parseInt(clean.substring(2,4));
                        int year = Integer.parseInt(clean.substring(4,8));

                        //Check if month greater 12, if yes, then set month to 12
                        if(mon > 12) mon = 12;

                        //Check date
                        cal.set(Calendar.DATE, 1);
                        cal.set(Calendar.MONTH, mon-1);
                        //YEAR
                        if(year<1900){
                            year = 1900;
                        } else if(year>2100) {
                            year = 2100;
                        }
                        cal.set(Calendar.YEAR, year);
                        // ^ first set year for the line below to work correctly
                        //with leap years - otherwise, date e.g. 29/02/2012
                        //would be automatically corrected to 28/02/2012
                        //DATE
                        int max_date = cal.getActualMaximum(Calendar.DATE);
                        if(day > max_date){
                            day = max_date;
                        }

                        clean = String.format("%02d%02d%02d",day, mon, year);
                    }

                    clean = String.format("%s/%s/%s", clean.substring(0, 2),
                            clean.substring(2, 4),
                            clean.substring(4, 8));
                    sel = sel < 0 ? 0 : sel;
                    current = clean;

                    edDialogBirthdate.setText(current);
                    edDialogBirthdate.setSelection(sel < current.length() ? sel : current.length());
                }
            }
        });

        // Mask for edDialogWifeBirthdate, with the same logic as the birthdate watcher but writing
        // back only to its own field. The three copies have to be changed together to keep the
        // fields behaving alike.
        edDialogWifeBirthdate.addTextChangedListener(new TextWatcher() {
            private String current = "";
            private String ddmmyyyy = "DDMMYYYY";
            private Calendar cal = Calendar.getInstance();

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals(current)) {
                    String clean = s.toString().replaceAll("[^\\d.]", "");
                    String cleanC = current.replaceAll("[^\\d.]", "");

                    int cl = clean.length();
                    int sel = cl;
                    for (int i = 2; i <= cl && i < 6; i += 2) {
                        sel++;
                    }
                    //Fix for pressing delete next to a forward slash
                    if (clean.equals(cleanC)) sel--;

                    if (clean.length() < 8){
                        clean = clean + ddmmyyyy.substring(clean.length());
                    }else{
                        //This part makes sure that when we finish entering numbers
                        //the date is correct, fixing it otherwise
                        int day  = Integer.parseInt(clean.substring(0,2));
                        int mon  = Integer.parseInt(clean.substring(2,4));
                        int year = Integer.parseInt(clean.substring(4,8));

                        //Check if month greater 12, if yes, then set month to 12
                        if(mon > 12) mon = 12;

                        //Check date
                        cal.set(Calendar.DATE, 1);
                        cal.set(Calendar.MONTH, mon-1);
                        //YEAR
                        if(year<1900){
                            // A year typed as 0999 is raised to 1900 here, and the day is then
                            // checked against month lengths in 1900, which is not a leap year, so
                            // day 29 in month 02 becomes 28.
                            year = 1900;
                        } else if(year>2100) {
                            year = 2100;
                        }
                        cal.set(Calendar.YEAR, year);
                        // ^ first set year for the line below to work correctly
                        //with leap years - otherwise, date e.g. 29/02/2012
                        //would be automatically corrected to 28/02/2012
                        //DATE
                        int max_date = cal.getActualMaximum(Calendar.DATE);
                        if(day > max_date){
                            day = max_date;
                        }

                        clean = String.format("%02d%02d%02d",day, mon, year);
                    }

                    clean = String.format("%s/%s/%s", clean.substring(0, 2),
                            clean.substring(2, 4),
                            clean.substring(4, 8));
                    sel = sel < 0 ? 0 : sel;
                    current = clean;

                    edDialogWifeBirthdate.setText(current);
                    edDialogWifeBirthdate.setSelection(sel < current.length() ? sel : current.length());
                }
            }
        });

        // Mask for edDialogWeddingAnniversary, the third copy of the same watcher.
        edDialogWeddingAnniversary.addTextChangedListener(new TextWatcher() {
            private String current = "";
            private String ddmmyyyy = "DDMMYYYY";
            private Calendar cal = Calendar.getInstance();

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals(current)) {
                    String clean = s.toString().replaceAll("[^\\d.]", "");
                    String cleanC = current.replaceAll("[^\\d.]", "");

                    int cl = clean.length();
                    int sel = cl;
                    for (int i = 2; i <= cl && i < 6; i += 2) {
                        sel++;
                    }
                    //Fix for pressing delete next to a forward slash
                    if (clean.equals(cleanC)) sel--;

                    if (clean.length() < 8){
                        // If every digit is deleted, clean is empty and the field shows
                        // DD/MM/YYYY; "Yes" would then post that placeholder text as the
                        // anniversary.
                        clean = clean + ddmmyyyy.substring(clean.length());
                    }else{
                        //This part makes sure that when we finish entering numbers
                        //the date is correct, fixing it otherwise
                        int day  = Integer.parseInt(clean.substring(0,2));
                        int mon  = Integer.parseInt(clean.substring(2,4));
                        int year = Integer.parseInt(clean.substring(4,8));

                        //Check if month greater 12, if yes, then set month to 12
                        if(mon > 12) mon = 12;

                        //Check date
                        cal.set(Calendar.DATE, 1);
                        cal.set(Calendar.MONTH, mon-1);
                        //YEAR
                        if(year<1900){
                            year = 1900;
                        } else if(year>2100) {
                            year = 2100;
                        }
                        cal.set(Calendar.YEAR, year);
                        // ^ first set year for the line below to work correctly
                        //with leap years - otherwise, date e.g. 29/02/2012
                        //would be automatically corrected to 28/02/2012
                        //DATE
                        int max_date = cal.getActualMaximum(Calendar.DATE);
                        if(day > max_date){
                            day = max_date;
                        }

                        clean = String.format("%02d%02d%02d",day, mon, year);
                    }

                    clean = String.format("%s/%s/%s", clean.substring(0, 2),
                            clean.substring(2, 4),
                            clean.substring(4, 8));
                    sel = sel < 0 ? 0 : sel;
                    current = clean;

                    edDialogWeddingAnniversary.setText(current);
                    edDialogWeddingAnniversary.setSelection(sel < current.length() ? sel : current.length());
                }
            }
        });

    }

    /**
     * Posts the four edited values with the stored userid. getGenInfoContent then updates both the
     * screen and the stored user data from the server's reply, not from what was typed.
     */
    private void getUpdateGenInfo(final String bdate, final String wname, final String wbirthdate, final String wedanniversary) {
        pm.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, AppController.API_UPDATE_GEN_INFO_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pm.dismiss();
                getGenInfoContent(response);
                Log.d(TAG, response.toString());
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pm.dismiss();
                Log.d("Error", "Error");
                activity.showSnackBar(REQUEST_FAILED);
            }

        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Hashtable rejects null values, so the stored user id must be non-null; the four
                // dialog strings come from toString() and never are null.
                Map<String, String> params = new Hashtable<String, String>();
                params.put("userid", UserPreferences.getUserData(activity).getUserid());
                params.put("user_bdate", bdate);
                params.put("user_wifename", wname);
                params.put("user_wifebdate", wbirthdate);
                params.put("user_annidate", wedanniversary);
                return params;
            }

        };
        RequestQueue requestQueue = getRequestQueue(activity);
        requestQueue.add(strReq);
    }

    /**
     * On "Success", the first element of data supplies the four values. They are shown in the
     * summary and written into a new UserModel saved through UserPreferences.setUserData. An empty
     * data array throws on index 0, leaving both the screen and the stored data unchanged.
     */
    private void getGenInfoContent(String response) {
        Log.d("GEN INFO ", response.toString());
        try {
            JSONObject jsonObject = new JSONObject(response.toString());

            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // This reply is read at index 0, while the child and vehicle summaries read the
                // last element of their arrays.
                txtgenBirthday.setText(jsonArray.getJSONObject(0).getString("user_bdate"));
                txtgenWeddingAnni.setText(jsonArray.getJSONObject(0).getString("user_annidate"));
                txtgenWifeName.setText(jsonArray.getJSONObject(0).getString("user_wifename"));
                txtgenWifeBirthday.setText(jsonArray.getJSONObject(0).getString("user_wifebdate"));

                // The model starts fresh. The four edited fields come from the reply and the
                // others set below are copied from the current stored user data, so any UserModel
                // field not copied here reaches setUserData with whatever a new UserModel holds.
                UserModel model = new UserModel();

                model.setUser_bdate(jsonArray.getJSONObject(0).getString("user_bdate"));
                model.setUser_annidate(jsonArray.getJSONObject(0).getString("user_annidate"));
                model.setUser_wifename(jsonArray.getJSONObject(0).getString("user_wifename"));
                model.setUser_wifebdate(jsonArray.getJSONObject(0).getString("user_wifebdate"));

                // Each getter call reads through UserPreferences.getUserData again. The copied
                // values are the user id, names, membership number and type, emergency contact,
                // address, phones, balance, email, password status, profile status and verify.
                model.setUserid(UserPreferences.getUserData(activity).getUserid());
                model.setFname(UserPreferences.getUserData(activity).getFname());
                model.setMname(UserPreferences.getUserData(activity).getMname());
                model.setLname(UserPreferences.getUserData(activity).getLname());
                model.setUser_membershipno(UserPreferences.getUserData(activity).getUser_membershipno());
                model.setMem_type(UserPreferences.getUserData(activity).getMem_type());
                model.setUser_emergency_name(UserPreferences.getUserData(activity).getUser_emergency_name());
                model.setUser_emergency_contact(UserPreferences.getUserData(activity).getUser_emergency_contact());
                model.setUser_address1(UserPreferences.getUserData(activity).getUser_address1());
                model.setUser_address2(UserPreferences.getUserData(activity).getUser_address2());
                model.setUser_city(UserPreferences.getUserData(activity).getUser_city());
                model.setUser_pincode(UserPreferences.getUserData(activity).getUser_pincode());
                model.setUser_state(UserPreferences.getUserData(activity).getUser_state());
                model.setUser_country(UserPreferences.getUserData(activity).getUser_country());
                model.setUser_phoff(UserPreferences.getUserData(activity).getUser_phoff());
                model.setUser_phhome(UserPreferences.getUserData(activity).getUser_phhome());
                model.setUser_mobno(UserPreferences.getUserData(activity).getUser_mobno());
                model.setBalance(UserPreferences.getUserData(activity).getBalance());
                model.setEmailid(UserPreferences.getUserData(activity).getEmailid());
                model.setPasswordstatus(UserPreferences.getUserData(activity).getPasswordstatus());
                model.setProfileStatus(UserPreferences.getUserData(activity).getProfileStatus());
                model.setVerify(UserPreferences.getUserData(activity).getVerify());

                // Saving comes after the screen update. If a key is missing, the getString calls
                // above throw before this line, so nothing is saved even though some summary
                // fields may already show new values.
                UserPreferences.setUserData(activity, model);
            } else {
                activity.showSnackBar(parentGeneral, "No Data Found.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back from this screen passes a newly created HomeFragment to activity.backwardFragment
     * rather than reusing an earlier instance, so the home screen starts from its own initial
     * state.
     */
    @Override
    public void onBack() {
        HomeFragment fragment = new HomeFragment();
        activity.backwardFragment(fragment);
    }
}
