/*
 * Collects a member's contact details and a payment amount, then starts a payment through the SDK
 * client held by the hosting MainActivity. The form is prefilled from stored user data. Pressing
 * Pay checks the email, mobile and amount fields and the connection, then posts the amount and
 * member identifiers to the payment endpoint. When the server answers Success, the client binds
 * the user by email and mobile. On that success, the first data element's payment_id, the entered
 * amount and the mode argument go to onPaymentTypeSelected. A subscription lookup also runs while
 * the view is being built.
 */
package in.telvario.poloclub.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belretia.sdk.Callback;
import com.belretia.sdk.CitrusClient;
import com.belretia.sdk.classes.Amount;
import com.belretia.sdk.payment.CardOption;
import com.belretia.sdk.payment.MasterPassOption;
import com.belretia.sdk.payment.PaymentOption;
import com.belretia.sdk.response.CitrusError;
import com.belretia.sdk.response.SubscriptionResponse;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.adapter.SavedOptionsAdapter;
import in.telvario.poloclub.comman.AppController;
import in.telvario.poloclub.comman.UserPreferences;
import in.telvario.poloclub.comman.Utils;
import in.telvario.poloclub.comman.WalletFragmentListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentFragment extends BaseFragment {


    private CitrusClient mCitrusClient = null;
    private SavedOptionsAdapter savedOptionsAdapter = null;
    private PaymentOption otherPaymentOption = null;
    private MasterPassOption masterPassOption = null;
    private ArrayList<PaymentOption> walletList = new ArrayList<PaymentOption>();
    private String[] AUTO_LOAD_CARD_SCHEMS = {"MASTER_CARD", "VISA"};
    private EditText input_fullname,input_membership_id,input_your_email,input_home_phone,input_mobile;
    /**
     * Static so that the nested callbacks can read it as PaymentFragment.input_amount. It refers
     * to the field bound by the most recent initUI.
     */
    public static EditText input_amount;

    private String emailId;
    private String mobileNo;
    private String alteredAmount;
    private String couponCode;
    private SubscriptionResponse activeSubscription;
    /**
     * Comes from the "MODE" argument; it stays 0 when the fragment has no arguments.
     */
    private int mode;

    private WalletFragmentListener mListener;
    private Button btnPaynow;
    private Bundle bundle;
    private LinearLayout PaymentParent;

    /**
     * Storing mode in the arguments Bundle lets it survive fragment recreation, where a
     * constructor value would be lost.
     */
    public static PaymentFragment newInstance(int mode) {
        PaymentFragment paymentFragment = new PaymentFragment();
        Bundle args = new Bundle();
        args.putInt("MODE",mode);
        paymentFragment.setArguments(args);
        return paymentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        setActivity((MainActivity) getActivity());
        // The client must exist before onViewCreated, because initUI calls updateView, which uses
        // mCitrusClient.
        mCitrusClient = CitrusClient.getInstance(activity);
        return inflater.inflate(R.layout.fragment_paynow, container, false);
    }

    @Override
    public void onViewCreated(View mView, Bundle savedInstanceState) {

        // initUI binds the EditTexts that setUI then fills, so this order is required.
        initUI(mView);
        setUI();

        activity.toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        activity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFragment homeFragment = new HomeFragment();
                activity.backwardFragment(homeFragment);
            }
        });

        // Reading mode after setUI is enough, because mode is used only once the payment response
        // arrives.
        bundle = getArguments();
        if(bundle!=null)
        {
            mode=bundle.getInt("MODE");
        }

    }

    private void initUI(View mView)
    {
        input_fullname = (EditText)mView.findViewById(R.id.input_fullname);
        input_membership_id = (EditText)mView.findViewById(R.id.input_membership_id);
        input_your_email = (EditText)mView.findViewById(R.id.input_your_email);
        input_home_phone = (EditText)mView.findViewById(R.id.input_home_phone);
        input_mobile = (EditText)mView.findViewById(R.id.input_mobile);
        input_amount = (EditText)mView.findViewById(R.id.input_amount);
        btnPaynow = (Button)mView.findViewById(R.id.btnPaynow);
        PaymentParent = (LinearLayout)mView.findViewById(R.id.PaymentParent);

        masterPassOption = new MasterPassOption();
        updateView();

    }

    private void setUI()
    {
        activity.getSupportActionBar().setTitle("PAYMENT");
        // Joins first, middle and last name with single spaces; an empty middle name leaves two
        // spaces between the other two.
        input_fullname.setText(UserPreferences.getUserData(activity).getFname()
                +" "
                +UserPreferences.getUserData(activity).getMname()
                +" "
                +UserPreferences.getUserData(activity).getLname());

        input_membership_id.setText(UserPreferences.getUserData(activity).getUser_membershipno());
        input_your_email.setText(UserPreferences.getUserData(activity).getEmailid());
        input_home_phone.setText(UserPreferences.getUserData(activity).getUser_phhome());
        input_mobile.setText(UserPreferences.getUserData(activity).getUser_mobno());

        btnPaynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Captured before validation. The checks run in order: email, then mobile, then
                // amount, and only the first failing message is shown. Only an exactly empty
                // string fails, so whitespace-only input passes.
                emailId = input_your_email.getText().toString();
                mobileNo = input_mobile.getText().toString();
                if(input_your_email.getText().toString().equalsIgnoreCase(""))
                {
                    activity.showSnackBar("Enter your email address.");
                }
                else if(input_mobile.getText().toString().equalsIgnoreCase(""))
                {
                    activity.showSnackBar("Enter your mobile number.");
                }
                else if(input_amount.getText().toString().equalsIgnoreCase(""))
                {
                    activity.showSnackBar("Amount should not be blank.");
                }
                else {
                    // Connectivity is checked only after every field passes.
                    if (isConnectingToInternet()) {
                        getPayment(emailId,mobileNo);
                    } else {
                        activity.showSnackBar("No Internet Connection.");
                    }
                }
            }
        });
    }

    private void getPayment(final String emailIds, final String mobileNos)
    {
        pm.show();
        StringRequest rq = new StringRequest(Request.Method.POST, AppController.API_PAYMENT_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pm.dismiss();
                Log.d("ContentValues", response.toString());

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Any Status other than Success ends silently, with the indicator already
                    // dismissed.
                    if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                        final JSONArray jsonData = jsonObject.getJSONArray("data");

                        // Binds using the email and mobile captured when Pay was clicked, not the
                        // current field text.
                        mCitrusClient.bindUser(emailIds, mobileNos, new Callback<String>() {
                            @Override
                            public void success(String s) {
                                try {
                                    // Only the first data element is read. An empty array throws
                                    // JSONException, which is printed, and the hand-off never
                                    // happens.
                                    String paymentId = jsonData.getJSONObject(0).getString("payment_id");

                                    // The amount is re-read from input_amount at bind time, so the
                                    // payment uses the field's text at that moment.
                                    activity.onPaymentTypeSelected(Utils.DPRequestType.SEARCH_AND_APPLY,
                                            new Amount(PaymentFragment.input_amount.getText().toString()),
                                            couponCode,
                                            new Amount(alteredAmount),
                                            mode,
                                            paymentId);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void error(CitrusError citrusError) {
                               // SDK failures surface as a snackbar holding the SDK's own message.
                               activity.showSnackBar(citrusError.getMessage());
                            }
                        });


                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pm.dismiss();
                Log.d("Error","Error");
                activity.showSnackBar(REQUEST_FAILED);
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the request body. Hashtable throws on a
                // null value, so the amount and both member identifiers must be non-null.
                Map<String,String>m=new Hashtable<String, String>();
                m.put("amount",input_amount.getText().toString());
                m.put("member_id", UserPreferences.getUserData(activity).getUserid());
                m.put("membershipno", UserPreferences.getUserData(activity).getUser_membershipno());

                return m;
            }
        };
        RequestQueue requestQueue = getRequestQueue(activity);
        requestQueue.add(rq);
    }

    @Override
    public void onBack() {
        HomeFragment homeFragment=new HomeFragment();
        activity.backwardFragment(homeFragment);
    }


    private void updateView() {
        // Asynchronous lookup. The callbacks act only while the fragment is added and visible, so
        // a late answer is dropped, and a null response leaves activeSubscription unchanged.
        mCitrusClient.getActiveSubscriptions(new Callback<SubscriptionResponse>() {
            @Override
            public void success(SubscriptionResponse subscriptionResponse) {

                if (isVisible() && isAdded()) {
                    if (subscriptionResponse != null) {
                        activeSubscription = subscriptionResponse;
                    }

                }
            }

            @Override
            public void error(CitrusError citrusError) {
                if (isVisible() && isAdded()) {

                }
            }
        });
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (WalletFragmentListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement WalletFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment stops referencing the host.
        mListener = null;
    }


    /**
     * Asks for a CVV in a masked numeric field limited to 4 characters. OK stores the option in
     * otherPaymentOption with that CVV set, which requires the option to be a CardOption. Cancel
     * only closes the dialog and the keyboard.
     */
    private void showCvvPrompt(final PaymentOption paymentOption) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("CVV");
        builder.setMessage("Please enter CVV.");
        final EditText input = new EditText(getActivity());
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        builder.setView(input);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String cvv = input.getText().toString();
                input.clearFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                otherPaymentOption = paymentOption;
                ((CardOption) otherPaymentOption).setCardCVV(cvv);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            }
        });

        input.requestFocus();
        builder.show();

    }



    /**
     * Returns null when walletList is null or position is not below its size. For example, size 2
     * with position 2 gives null.
     */
    private PaymentOption getItem(int position) {
        return (walletList != null && walletList.size() > position && position >= -1) ?
                walletList.get(position) : null;
    }

}
