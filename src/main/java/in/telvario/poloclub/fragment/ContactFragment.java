/*
 * Shows the club's address and contact lines as styled HTML and sends a contact form of name,
 * email, phone and message to the contact-us endpoint. initUI binds the views, and setUI fills in
 * the text and wires the send button. A click checks that all four fields are non-empty and that a
 * connection exists before getSendMessage posts them. The server's "data" string is shown in a
 * snackbar, and two seconds after any successful HTTP response the screen moves to HomeFragment.
 * The toolbar arrow and onBack go there too.
 */
package in.telvario.poloclub.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.comman.AppController;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactFragment extends BaseFragment {

    private TextView contactTxt;
    private Button btnSendMessage;
    /**
     * Bound as TextView because the form only reads their text.
     */
    private TextView input_contact_name,input_contact_email,input_contact_phone,input_contact_message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setActivity((MainActivity) getActivity());
        final View mView = inflater.inflate(R.layout.fragment_contact, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initUI(view);
        setUI();
        activity.toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        activity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeFragment mHomeFragment = new HomeFragment();
                activity.backwardFragment(mHomeFragment);
            }
        });
    }

    private void initUI(View view) {

        contactTxt = (TextView) view.findViewById(R.id.contactTxt);
        btnSendMessage = (Button) view.findViewById(R.id.btnSendMessage);

        input_contact_name = (TextView) view.findViewById(R.id.input_contact_name);
        input_contact_email = (TextView) view.findViewById(R.id.input_contact_email);
        input_contact_phone = (TextView) view.findViewById(R.id.input_contact_phone);
        input_contact_message = (TextView) view.findViewById(R.id.input_contact_message);
    }

    private void setUI() {
        activity.getSupportActionBar().setTitle("CONTACT");
        // The light typeface is set first, so it applies to the whole HTML text set below.
        contactTxt.setTypeface(activity.getTypefaceLight());
        // Html.fromHtml turns the b, u and br tags into bold, underline and line breaks inside
        // this single TextView.
        contactTxt.setText(Html.fromHtml("<b><u>OUR ADDRESS</u></b><br>1 SAMPLE ROAD, SAMPLE CITY 000 000, SAMPLE STATE, SAMPLE COUNTRY<br>" +
                "CALL US: <b>0000.000 .0000 | 0000.000 .0001</b><br><br><b>EMAIL US</b><br>" +
                "FOR GENERAL QUERY:<b>INFO @CLUB-API.EXAMPLE</b><br>" +
                "FOR BOOKING QUERY:<b>BOOKING @CLUB-API.EXAMPLE</b><br>" +
                "FOR PAYMENT QUERY:<b>PAYMENT @CLUB-API.EXAMPLE</b><br>" +
                "FOR BULLETIN QUERY:<b>BULLETIN @CLUB-API.EXAMPLE</b>"));

        btnSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fields are checked in order and only the first empty one is named; for example,
                // with the name filled and the email empty, "Enter the email." is shown and the
                // phone field is not checked yet.
                if(input_contact_name.getText().toString().equalsIgnoreCase("")){
                    activity.showSnackBar("Enter the name.");
                }else if(input_contact_email.getText().toString().equalsIgnoreCase("")){
                    activity.showSnackBar("Enter the email.");
                }else if(input_contact_phone.getText().toString().equalsIgnoreCase("")){
                    activity.showSnackBar("Enter the phone.");
                }else if(input_contact_message.getText().toString().equalsIgnoreCase("")){
                    activity.showSnackBar("Enter the message.");
                }else {
                    // The connection check comes only after all four fields pass, so an offline
                    // user still sees the field prompts first.
                    if (isConnectingToInternet()) {
                        getSendMessage();
                    } else {
                        activity.showSnackBar("No Internet Connection.");
                    }
                }

            }
        });
    }

    private void getSendMessage() {
        // pm.show() here is matched by pm.dismiss() in both listeners.
        pm.show();
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, AppController.API_CONTACTUS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pm.dismiss();
                Log.d("ContentValues", response.toString());
                try {
                    JSONObject mJsonObject = new JSONObject(response.toString());
                    // Reads "data", not a status flag, so whatever text the server puts there is
                    // shown as it is, whether the send worked or not.
                    String status = mJsonObject.getString("data");
                    activity.showSnackBar(status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This delay sits outside the try, so the move to HomeFragment after 2000 ms
                // happens even when the body cannot be parsed and no message was shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HomeFragment mHomeFragment = new HomeFragment();
                        activity.backwardFragment(mHomeFragment);
                    }
                }, 2000);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pm.dismiss();
                // error
                Log.d("Error", "Error");
                // On a network or HTTP error nothing navigates, so the form keeps its input and
                // the user can send again.
                activity.showSnackBar(REQUEST_FAILED);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the request body, so the text sent is what
                // the fields hold at that moment, not at the time of the click.
                Map<String, String> param = new Hashtable<String, String>();
                param.put("name", input_contact_name.getText().toString());
                param.put("email",input_contact_email.getText().toString());
                param.put("phone", input_contact_phone.getText().toString());
                param.put("message",input_contact_message.getText().toString());
                return param;
            }
        };
        RequestQueue requestQueue = getRequestQueue(activity);
        requestQueue.add(mStringRequest);
    }

    @Override
    public void onBack() {
        // Same target as the toolbar arrow set in onViewCreated.
        HomeFragment mHomeFragment = new HomeFragment();
        activity.backwardFragment(mHomeFragment);
    }
}
