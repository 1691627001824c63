/*
 * Collects a new password twice, checks on the device that both fields are filled and identical,
 * then posts it with the stored user id to the change-password endpoint and reads a JSON status
 * back. onViewCreated binds the views and sets the toolbar. A tap on the update button runs the
 * checks, and getChangePassoword then sends the request; its success listener hands the body to
 * getChangePWDContent. On a "Success" status the server's message is shown, and two seconds later
 * the screen moves to HomeFragment. The toolbar back arrow and onBack both go to DashboardFragment
 * instead.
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.comman.AppController;
import in.telvario.poloclub.comman.UserPreferences;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

public class ChangePasswordFragment extends BaseFragment {

    //UI
    private EditText input_new_pwd,input_confirm_pwd;
    private Button btnUpdate;
    private LinearLayout ChangePwdParent;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before onViewCreated, whose toolbar, title and snackbar calls all go through
        // activity.
        setActivity((MainActivity) getActivity());
        final View mView = inflater.inflate(R.layout.fragment_change_pwd, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initUI(view);
        setUI();
        // Replaces the back arrow's action so it goes to the dashboard, the same target as onBack.
        activity.toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        activity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DashboardFragment mDashboardFragment = new DashboardFragment();
                activity.backwardFragment(mDashboardFragment);
            }
        });
    }

    private void initUI(View view) {
        input_new_pwd = (EditText) view.findViewById(R.id.input_new_pwd);
        input_confirm_pwd = (EditText) view.findViewById(R.id.input_confirm_pwd);
        btnUpdate = (Button) view.findViewById(R.id.btnCPUpdate);
        ChangePwdParent = (LinearLayout) view.findViewById(R.id.ChangePwdParent);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order and stop at the first failure, so an empty new-password
                // field is reported even when the confirm field is empty too; comparing with ""
                // ignoring case only tests for emptiness.
                if(input_new_pwd.getText().toString().equalsIgnoreCase("")){
                    activity.showSnackBar(ChangePwdParent,"Enter new password");
                }else if(input_confirm_pwd.getText().toString().equalsIgnoreCase("")){
                    activity.showSnackBar(ChangePwdParent,"Enter confirm password");
                }else if(!input_new_pwd.getText().toString().equals(input_confirm_pwd.getText().toString())){
                    activity.showSnackBar(ChangePwdParent,"Password Mismatch.");
                }else {
                    if (isConnectingToInternet()) {
                        // Only the new-password text is sent; the confirm field is used just for
                        // the local match above.
                        getChangePassoword(input_new_pwd.getText().toString());
                    } else {
                        activity.showSnackBar(ChangePwdParent, "No Internet Connection.");
                    }
                }

            }
        });
    }

    private void setUI() {
        activity.getSupportActionBar().setTitle("CHANGE PASSWORD");
    }

    private void getChangePassoword(final String newPwd) {
        // pm.show() here is matched by pm.dismiss() in both the success and the error listener.
        pm.show();
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, AppController.API_CHANGE_PWD_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pm.dismiss();
                getChangePWDContent(response);
                Log.d("ContentValues", response.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pm.dismiss();
                // error
                Log.d("Error", "Error");
                activity.showSnackBar(REQUEST_FAILED);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these as form fields in the POST body; the id comes from the user
                // data saved through UserPreferences.
                Map<String, String> param = new Hashtable<String, String>();
                param.put("id", UserPreferences.getUserData(activity).getUserid());
                param.put("password",newPwd);
                return param;
            }
        };
        RequestQueue requestQueue = getRequestQueue(activity);
        requestQueue.add(mStringRequest);
    }

    private void getChangePWDContent(String response) {
        Log.d("CHANGE PWD ", response.toString());

        try {
            JSONObject mJsonObject = new JSONObject(response.toString());

            // Any Status other than "Success" (compared ignoring case) shows "No Data Found." and
            // stays on this screen; a body that is not JSON or lacks Status or message throws, the
            // exception is only printed, and the user sees no message.
            if(mJsonObject.getString("Status").equalsIgnoreCase("Success")) {
                activity.showSnackBar(ChangePwdParent,mJsonObject.getString("message"));

                // The 2000 ms delay keeps the success message on screen before HomeFragment
                // replaces this screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HomeFragment mHomeFragment = new HomeFragment();
                        activity.backwardFragment(mHomeFragment);
                    }
                }, 2000);

            }else{
                activity.showSnackBar(ChangePwdParent,"No Data Found.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBack() {
        // Same target as the toolbar arrow, so the system back action and the arrow agree.
        DashboardFragment mDashboardFragment = new DashboardFragment();
        activity.backwardFragment(mDashboardFragment);
    }
}
