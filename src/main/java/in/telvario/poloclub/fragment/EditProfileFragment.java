/*
 * Shows the signed-in user's stored profile in editable fields and posts the edited values to the
 * profile endpoint. onViewCreated binds views in initUI before setUI fills them from
 * UserPreferences and wires the buttons. It then captures the password and profile status flags
 * that both back paths use. Update goes through getEditProfile, a Volley POST, whose reply
 * getEditProfileContent parses into a UserModel. That model replaces the stored user data, and the
 * dashboard opens two seconds later.
 */
package in.telvario.poloclub.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.comman.AppController;
import in.telvario.poloclub.comman.UserPreferences;
import in.telvario.poloclub.model.UserModel;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditProfileFragment extends BaseFragment {

    private TextView editprofileInfo, editprofileInfo1;
    private EditText edFirstName, edMiddleName, edLastName, edEmailAddress, edPhoneOfficeNumber, edPhoneHomeNumber, edMobileNumber, edEmergencyName, edEmergencyNumber, edAddress1, edArea, edZip, edCity, edMemberType, edCountry, edState;
    private LinearLayout parentEditProfile;
    private Button btnReset, btnUpdate;
    /**
     * Read once in onViewCreated and never refreshed, so back navigation after a successful update
     * still uses the values from when the view was created.
     */
    private String passwordstatus;
    private String profileStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before inflation because later steps such as setUI and the request callbacks go
        // through activity.
        setActivity((MainActivity) getActivity());
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initUI must run first: setUI dereferences every view field it assigns.
        initUI(view);
        setUI();


        passwordstatus = UserPreferences.getUserData(activity).getPasswordstatus();
        profileStatus = UserPreferences.getUserData(activity).getProfileStatus();
        activity.toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        activity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags must equal "0", ignoring case, for the activity to close; for example
                // passwordstatus "0" with profileStatus "1" goes to the dashboard instead.
                if (passwordstatus.equalsIgnoreCase("0") && profileStatus.equalsIgnoreCase("0")) {
                    activity.finish();

                } else {
                    DashboardFragment df = new DashboardFragment();
                    activity.backwardFragment(df);
                }
            }
        });

    }

    private void initUI(View view) {
        parentEditProfile = (LinearLayout) view.findViewById(R.id.parentEditProfile);
        editprofileInfo = (TextView) view.findViewById(R.id.editprofileInfo);
        editprofileInfo1 = (TextView) view.findViewById(R.id.editprofileInfo1);
        btnReset = (Button) view.findViewById(R.id.btnReset);
        btnUpdate = (Button) view.findViewById(R.id.btnUpdate);

        //Editext
        edFirstName = (EditText) view.findViewById(R.id.edFirstName);
        edMiddleName = (EditText) view.findViewById(R.id.edMiddleName);
        edLastName = (EditText) view.findViewById(R.id.edLastName);
        edEmailAddress = (EditText) view.findViewById(R.id.edEmailAddress);
        edPhoneOfficeNumber = (EditText) view.findViewById(R.id.edPhoneOfficeNumber);
        edPhoneHomeNumber = (EditText) view.findViewById(R.id.edPhoneHomeNumber);
        edMobileNumber = (EditText) view.findViewById(R.id.edMobileNumber);
        edEmergencyName = (EditText) view.findViewById(R.id.edEmergencyName);
        edEmergencyNumber = (EditText) view.findViewById(R.id.edEmergencyNumber);
        edAddress1 = (EditText) view.findViewById(R.id.edAddress1);
        edArea = (EditText) view.findViewById(R.id.edArea);
        edZip = (EditText) view.findViewById(R.id.edZip);
        edCity = (EditText) view.findViewById(R.id.edCity);
        edMemberType = (EditText) view.findViewById(R.id.edMemberType);
        edCountry = (EditText) view.findViewById(R.id.edCountry);
        edState = (EditText) view.findViewById(R.id.edState);
    }

    private void setUI() {
        activity.getSupportActionBar().setTitle("EDIT PROFILE");
        editprofileInfo.setTypeface(activity.getTypefaceLight());
        editprofileInfo1.setTypeface(activity.getTypefaceLight());
        edFirstName.setTypeface(activity.getTypefaceLight());
        edMiddleName.setTypeface(activity.getTypefaceLight());
        edLastName.setTypeface(activity.getTypefaceLight());
        edEmailAddress.setTypeface(activity.getTypefaceLight());
        edPhoneOfficeNumber.setTypeface(activity.getTypefaceLight());
        edPhoneHomeNumber.setTypeface(activity.getTypefaceLight());
        edMobileNumber.setTypeface(activity.getTypefaceLight());
        edEmergencyName.setTypeface(activity.getTypefaceLight());
        edEmergencyNumber.setTypeface(activity.getTypefaceLight());
        edAddress1.setTypeface(activity.getTypefaceLight());
        edArea.setTypeface(activity.getTypefaceLight());
        edZip.setTypeface(activity.getTypefaceLight());
        edCity.setTypeface(activity.getTypefaceLight());
        edMemberType.setTypeface(activity.getTypefaceLight());
        edCountry.setTypeface(activity.getTypefaceLight());
        edState.setTypeface(activity.getTypefaceLight());

        // Stored values may be the literal text "null"; for middle name, last name and member type
        // that text is kept out of the field, which then stays empty.
        if (!UserPreferences.getUserData(activity).getMname().equalsIgnoreCase("null")) {
            edMiddleName.setText(UserPreferences.getUserData(activity).getMname());
        }

        if (!UserPreferences.getUserData(activity).getLname().equalsIgnoreCase("null")) {
            edLastName.setText(UserPreferences.getUserData(activity).getLname());
        }

        if (!UserPreferences.getUserData(activity).getMem_type().equalsIgnoreCase("null")) {
            edMemberType.setText(UserPreferences.getUserData(activity).getMem_type());
        }

        // The remaining fields are copied without the "null" check, so a stored "null" appears as
        // text here.
        edFirstName.setText(UserPreferences.getUserData(activity).getFname());
        edEmailAddress.setText(UserPreferences.getUserData(activity).getEmailid());
        edPhoneOfficeNumber.setText(UserPreferences.getUserData(activity).getUser_phoff());
        edPhoneHomeNumber.setText(UserPreferences.getUserData(activity).getUser_phhome());
        edMobileNumber.setText(UserPreferences.getUserData(activity).getUser_mobno());
        edEmergencyName.setText(UserPreferences.getUserData(activity).getUser_emergency_name());
        edEmergencyNumber.setText(UserPreferences.getUserData(activity).getUser_emergency_contact());
        edAddress1.setText(UserPreferences.getUserData(activity).getUser_address1());
        edArea.setText(UserPreferences.getUserData(activity).getUser_address2());
        edZip.setText(UserPreferences.getUserData(activity).getUser_pincode());
        edCity.setText(UserPreferences.getUserData(activity).getUser_city());
        edCountry.setText(UserPreferences.getUserData(activity).getUser_country());
        edState.setText(UserPreferences.getUserData(activity).getUser_state());

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No request is queued while offline; the user sees a snackbar and the field
                // contents are kept.
                if (isConnectingToInternet()) {
                    getEditProfile();
                } else {
                    activity.showSnackBar(parentEditProfile, "No Internet Connection.");
                }

            }


        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reset only clears the form; stored user data is untouched, and pressing Update
                // afterwards would send all fields as empty strings.
                edFirstName.setText("");
                edMiddleName.setText("");
                edLastName.setText("");
                edEmailAddress.setText("");
                edPhoneOfficeNumber.setText("");
                edPhoneHomeNumber.setText("");
                edMobileNumber.setText("");
                edEmergencyName.setText("");
                edEmergencyNumber.setText("");
                edAddress1.setText("");
                edArea.setText("");
                edZip.setText("");
                edCity.setText("");
                edMemberType.setText("");
                edCountry.setText("");
                edState.setText("");

            }
        });

    }

    private void getEditProfile() {

        // pm.dismiss() is called in both the success and error listeners, so it is dismissed
        // whichever way the request ends.
        pm.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppController.API_EDIT_PROFILE_URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        pm.dismiss();
                        // Parsing runs before the log call; any parse failure is caught inside
                        // getEditProfileContent, so the log line still runs.
                        getEditProfileContent(response);
                        Log.d(VolleyLog.TAG, response.toString());
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pm.dismiss();
                Log.d("Error", "Error");
                // Any Volley failure, such as a timeout or an HTTP error status, ends here with
                // the generic failure message and no retry.
                activity.showSnackBar(REQUEST_FAILED);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Hashtable rejects null values, so every value put here, including the stored
                // user id, must be non-null; EditText text always converts to a string.
                Map<String, String> params = new Hashtable<>();
                params.put("id", UserPreferences.getUserData(activity).getUserid());
                params.put("fname", edFirstName.getText().toString());
                params.put("mname", edMiddleName.getText().toString());
                params.put("lname", edLastName.getText().toString());
                params.put("mtype", edMemberType.getText().toString());
                params.put("pon", edPhoneOfficeNumber.getText().toString());
                params.put("phn", edPhoneHomeNumber.getText().toString());
                params.put("mobile", edMobileNumber.getText().toString());
                // The emergency contact name goes out as "ecn" and its number as "ecnu".
                params.put("ecn", edEmergencyName.getText().toString());
                params.put("ecnu", edEmergencyNumber.getText().toString());
                params.put("add1", edAddress1.getText().toString());
                // The Area field is sent as the second address line, matching how setUI fills it
                // from user_address2.
                params.put("add2", edArea.getText().toString());
                params.put("country", edCountry.getText().toString());
                params.put("state", edState.getText().toString());
                params.put("city", edCity.getText().toString());
                params.put("zip", edZip.getText().toString());
                params.put("email", edEmailAddress.getText().toString());

                return params;
            }
        };
        getRequestQueue(activity).add(stringRequest);
    }


    /**
     * Only a Status of "Success", compared case-insensitively, updates stored data and navigates;
     * any other status shows "No Data Found.".
     */
    private void getEditProfileContent(String response) {
        Log.d("EDIT PROFILE ", response.toString());
        try {
            JSONObject jobj = new JSONObject(response.toString());
            if (jobj.getString("Status").equalsIgnoreCase("Success")) {
                JSONArray jsonArray = jobj.getJSONArray("data");
                // Each element of "data" overwrites the stored user, so when there are several the
                // last one wins; an empty array stores nothing but still shows the message and
                // navigates.
                for (int i = 0; i < jsonArray.length(); i++) {
                    UserModel model = new UserModel();

                    // getString throws if a key is absent, which aborts the loop into the catch
                    // below, leaving earlier elements already stored.
                    model.setUserid(jsonArray.getJSONObject(i).getString("user_id"));
                    model.setFname(jsonArray.getJSONObject(i).getString("fname"));
                    model.setMname(jsonArray.getJSONObject(i).getString("mname"));
                    model.setLname(jsonArray.getJSONObject(i).getString("lname"));
                    model.setMem_type(jsonArray.getJSONObject(i).getString("mem_type"));
                    model.setUser_emergency_name(jsonArray.getJSONObject(i).getString("user_emergency_name"));
                    model.setUser_emergency_contact(jsonArray.getJSONObject(i).getString("user_emergency_contact"));
                    model.setUser_address1(jsonArray.getJSONObject(i).getString("user_address1"));
                    model.setUser_address2(jsonArray.getJSONObject(i).getString("user_address2"));
                    model.setUser_city(jsonArray.getJSONObject(i).getString("user_city"));
                    model.setUser_pincode(jsonArray.getJSONObject(i).getString("user_pincode"));
                    model.setUser_state(jsonArray.getJSONObject(i).getString("user_state"));
                    model.setUser_country(jsonArray.getJSONObject(i).getString("user_country"));
                    model.setUser_phoff(jsonArray.getJSONObject(i).getString("user_phoff"));
                    model.setUser_phhome(jsonArray.getJSONObject(i).getString("user_phhome"));
                    model.setUser_mobno(jsonArray.getJSONObject(i).getString("user_mobno"));
                    model.setEmailid(jsonArray.getJSONObject(i).getString("user_email"));
                    // passwordstatus is not set on this model, so it is not read from the
                    // response.
                    model.setProfileStatus(jsonArray.getJSONObject(i).getString("profilestatus"));
                    UserPreferences.setUserData(activity, model);

                }
                activity.showSnackBar(parentEditProfile, jobj.getString("message"));
                // The Handler uses the looper of the calling thread; Volley delivers responses on
                // the main thread.
                Handler handler = new Handler();
                // The 2000 ms delay gives the server's message time to show in the snackbar before
                // the dashboard replaces this fragment.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DashboardFragment df = new DashboardFragment();
                        activity.forwardFragment(df);
                    }
                }, 2000);
            } else {
                activity.showSnackBar(parentEditProfile, "No Data Found.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBack() {
        if (passwordstatus.equalsIgnoreCase("0") && profileStatus.equalsIgnoreCase("0")) {
            activity.finish();

        } else {
            DashboardFragment df = new DashboardFragment();
            activity.backwardFragment(df);
        }
    }
}
