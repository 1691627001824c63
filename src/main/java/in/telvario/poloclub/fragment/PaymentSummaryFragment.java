/*
 * Shows the outcome of a bill payment whose details arrive as fragment arguments, and reports that
 * outcome to the server. onViewCreated binds the views and the title first. It then copies five
 * argument values into fields, starts the confirmation POST, and fills the status text, icon,
 * transaction id and date from the same arguments. The request reads those fields only when Volley
 * builds its body, and its callbacks answer with a snackbar. The toolbar arrow, the home button
 * and onBack each leave for a new HomeFragment.
 */
package in.telvario.poloclub.fragment;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public class PaymentSummaryFragment extends BaseFragment{

    private TextView statusMessage;
    private TextView pgMessage;
    private TextView lblTransID;
    private TextView txtTransID;
    private TextView lblTransDate;
    private TextView txtTransDate;
    private ImageView imgPaymentStatus;
    private Button btnHome;
    /**
     * Holds the arguments for the rest of view setup. When the fragment was created without
     * arguments it is null: the screen then keeps its layout defaults and no confirmation request
     * is sent.
     */
    private Bundle bundle;

    /**
     * These five fields let the anonymous request's getParams read the values later, after
     * onViewCreated has returned. They are filled from the arguments before getConfirmPayment
     * runs.
     */
    private String payment_id;
    private String pgTxnNo;
    private String TxStatus;
    private String TxId;
    private String paymentMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity must be set here because onViewCreated, which the framework calls after
        // onCreateView, uses it for typefaces, the toolbar and the title.
        setActivity((MainActivity) getActivity());
        return inflater.inflate(R.layout.fragment_payment_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initUI must run before setUI, because setUI attaches a listener to btnHome, which initUI
        // looks up.
        initUI(view);
        setUI();
        bundle = getArguments();

        activity.toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        activity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFragment homeFragment = new HomeFragment();
                activity.backwardFragment(homeFragment);
            }
        });
        if(bundle != null) {

            // The fields are assigned before the request is created, so getParams sends these
            // argument values rather than nulls.
            payment_id = bundle.getString("payment_id");
            pgTxnNo = bundle.getString("pgTxnNo");
            TxStatus = bundle.getString("TxStatus");
            TxId = bundle.getString("TxId");
            paymentMode = bundle.getString("paymentMode");
            getConfirmPayment();

            // The name is wrapped in a bold font span followed by two line breaks, and the message
            // ends in "is" plus two breaks, so the appended word completes it. For example, amount
            // "500" with a FAIL status renders the bill payment text with "Rs. 500 is", a blank
            // line, then "Fail.".
            String name = "<font color=#FFFFFF><b>" + bundle.getString("cardHolderName") + "</b></font><br><br>";
            String message = "Citrus bill payment of Rs. " + bundle.getString("amount") + " is <br><br>";

            // The match ignores case, so "success" or "Success" take this branch and "fail" takes
            // the next. Any other value, such as "CANCELLED", falls to the cancelled branch, which
            // reuses the fail icon. Only the success text greets the card holder by name.
            if (bundle.getString("TxStatus").equalsIgnoreCase("SUCCESS")) {
                statusMessage.setText("BILL PAYMENT SUCCESS");
                pgMessage.setText(Html.fromHtml("Hey " + name + message + "Successfully."));
                imgPaymentStatus.setImageResource(R.mipmap.payment_success);

            } else if (bundle.getString("TxStatus").equalsIgnoreCase("FAIL")){
                statusMessage.setText("BILL PAYMENT FAIL");
                pgMessage.setText(Html.fromHtml(message + "Fail."));
                imgPaymentStatus.setImageResource(R.mipmap.payment_fail);
            } else{
                statusMessage.setText("BILL PAYMENT CANCELLED");
                pgMessage.setText(Html.fromHtml(message + "Cancelled."));
                imgPaymentStatus.setImageResource(R.mipmap.payment_fail);
            }
            // The transaction id and date are shown for every status, taken straight from the
            // arguments rather than from the server reply.
            txtTransID.setText(bundle.getString("TxId"));
            txtTransDate.setText(bundle.getString("txnDateTime"));
        }
    }

    /**
     * Looks up every view, then gives the heading and the two labels the dark typeface and the
     * message and values the medium one. btnHome keeps its layout typeface.
     */
    private void initUI(View view) {
        statusMessage = (TextView) view.findViewById(R.id.statusMessage);
        pgMessage = (TextView) view.findViewById(R.id.pgMessage);
        lblTransID = (TextView) view.findViewById(R.id.lblTransID);
        txtTransID = (TextView) view.findViewById(R.id.txtTransID);
        lblTransDate = (TextView) view.findViewById(R.id.lblTransDate);
        txtTransDate = (TextView) view.findViewById(R.id.txtTransDate);
        imgPaymentStatus = (ImageView) view.findViewById(R.id.imgPaymentStatus);
        btnHome = (Button) view.findViewById(R.id.btnHome);

        statusMessage.setTypeface(activity.getTypefaceDark());
        pgMessage.setTypeface(activity.getTypefaceMedium());
        lblTransID.setTypeface(activity.getTypefaceDark());
        txtTransID.setTypeface(activity.getTypefaceMedium());
        lblTransDate.setTypeface(activity.getTypefaceDark());
        txtTransDate.setTypeface(activity.getTypefaceMedium());
    }

    private void setUI() {
        activity.getSupportActionBar().setTitle("PAYMENT SUMMARY");

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFragment homeFragment = new HomeFragment();
                activity.backwardFragment(homeFragment);
            }
        });
    }


    /**
     * Posts the five payment fields to the confirmation URL. pm.show is called before queuing, and
     * both the success and the error callbacks call pm.dismiss, so every outcome ends with the
     * dismiss call.
     */
    private void getConfirmPayment() {

        pm.show();
        final StringRequest requestAPI = new StringRequest(Request.Method.POST, AppController.API_CONFIRM_PAYMENT_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        pm.dismiss();
                        Log.d("ContentValues", response.toString());
                        try {
                            // The reply must be a JSON object with a "Status" key. A non-JSON body
                            // or a missing key throws JSONException, which is only printed, so no
                            // snackbar appears. "SUCCESS" and "success" both count as success, and
                            // any other value shows the failure message.
                            JSONObject jsonObj = new JSONObject(response.toString());
                            String strStatus = jsonObj.getString("Status");
                            if (strStatus.equalsIgnoreCase("Success")) {
                                activity.showSnackBar("Thank you for your payment. Your transaction id is " + TxId);
                            }
                            else
                            {
                                activity.showSnackBar("Your transaction is fail.");
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                ,new Response.ErrorListener(){

            @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any network or HTTP error ends here and shows the shared REQUEST_FAILED
                        // text instead of a payment result.
                        pm.dismiss();
                        Log.d("Error","Error");
                        activity.showSnackBar(REQUEST_FAILED);

                    }
                })  {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("payment_id",payment_id);
                params.put("pgTxnNo", pgTxnNo);
                params.put("TxStatus", TxStatus);
                params.put("TxId",TxId);
                params.put("paymentMode", paymentMode);
                return params;
            }

        };
        RequestQueue queue = getRequestQueue(activity);
        queue.add(requestAPI);
    }

    @Override
    public void onBack() {
        HomeFragment homeFragment = new HomeFragment();
        activity.backwardFragment(homeFragment);
    }
}
