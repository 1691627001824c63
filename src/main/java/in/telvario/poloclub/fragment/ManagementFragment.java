/*
 * Fetches the club's management list from a web service and shows it in a vertical RecyclerView
 * with dividers. setUI configures the list, then calls getManagementList only when
 * isConnectingToInternet reports a connection; otherwise a snackbar reports no connection.
 * getManagementList posts a Volley request with an empty parameter map and passes the response
 * string to getManagementContent. That method parses a JSON object and, on a "Success" status,
 * builds one ManagementModel per element of its "data" array and attaches a new ManagementAdapter.
 * The progress indicator pm is shown before the request and dismissed in both the success and
 * error listeners.
 */
package in.telvario.poloclub.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.adapter.ManagementAdapter;
import in.telvario.poloclub.comman.AppController;
import in.telvario.poloclub.comman.HorizontalDividerItemDecoration;
import in.telvario.poloclub.model.ManagementModel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManagementFragment extends BaseFragment {

    private RecyclerView managementList;
    private LinearLayout parentManagement;

    /**
     * Replaced with a new list on each successful parse, so a second response does not append to
     * the first.
     */
    private ArrayList<ManagementModel> managementModels;

    /**
     * Only read as the log tag in onResponse.
     */
    private String TAG = ManagementFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setActivity((MainActivity) getActivity());
        View v = inflater.inflate(R.layout.fragment_management, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // setUI reads managementList and parentManagement, so the lookups in initUI must happen
        // first.
        initUI(view);
        setUI();
        MainActivity.toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        MainActivity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFragment mHomeFragment = new HomeFragment();
                activity.backwardFragment(mHomeFragment);
            }
        });
    }

    private void initUI(View view) {

        managementList = (RecyclerView)view.findViewById(R.id.managementList);

        parentManagement = (LinearLayout)view.findViewById(R.id.parentManagement);

    }

    private void setUI() {
        activity.getSupportActionBar().setTitle(Html.fromHtml("<font color=#000000>ABOUT THE CLUB / </font>" +
                "<font color=#3F51B5>MANAGEMENT</font>"));

        LinearLayoutManager mLayoutManger = new LinearLayoutManager(activity);
        mLayoutManger.setOrientation(LinearLayoutManager.VERTICAL);
        // Tells the RecyclerView that adapter changes will not alter its own size, so it can skip
        // re-measuring itself when items change.
        managementList.setHasFixedSize(true);
        managementList.setLayoutManager(mLayoutManger);
        // The RecyclerView is freshly inflated with each view, so this decoration is added once
        // per instance and dividers do not stack.
        managementList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).size(3).build());

        // Without a connection no request is sent and pm is never shown, so the list stays empty
        // behind the snackbar.
        if (isConnectingToInternet()) {
            getManagementList();
        } else {
            activity.showSnackBar(parentManagement, "No Internet Connection.");
        }

    }

    private void getManagementList() {
        pm.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, AppController.API_MANAGEMENT_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley delivers this callback on the main thread, so the parse below may set the
                // RecyclerView's adapter directly.
                pm.dismiss();
                getManagementContent(response);
                Log.d(TAG, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pm.dismiss();
                // The error is logged and the user is told the request failed.
                Log.d("Error","Error");
                activity.showSnackBar(REQUEST_FAILED);
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<>();
                return params;
            }
        };

        // The queue is shared by every screen.
        RequestQueue requestQueue = getRequestQueue(activity);
        requestQueue.add(strReq);

    }

    private void getManagementContent(String response) {
        Log.d("MANAGEMENT ",response.toString());

        try {
            JSONObject mJsonObject = new JSONObject(response.toString());
            // Expects an object with "Status" and "data" keys. Status is compared ignoring case,
            // so "SUCCESS" and "success" both pass, and a missing Status key throws JSONException.
            if(mJsonObject.getString("Status").equalsIgnoreCase("Success")) {

                managementModels = new ArrayList<ManagementModel>();

               JSONArray mJsonArray =  mJsonObject.getJSONArray("data");

                // Each element must have id, fullname, designation and photo, or getString throws
                // and control jumps to the catch with no adapter set. For example, a three-element
                // array yields three models in array order.
                for(int i=0;i<mJsonArray.length();i++) {
                    ManagementModel mManagementModel = new ManagementModel();
                    mManagementModel.setManagement_id(mJsonArray.getJSONObject(i).getString("id"));
                    mManagementModel.setManagement_name(mJsonArray.getJSONObject(i).getString("fullname"));
                    mManagementModel.setManagemetn_designation(mJsonArray.getJSONObject(i).getString("designation"));
                    mManagementModel.setManagement_photo(mJsonArray.getJSONObject(i).getString("photo"));
                    managementModels.add(mManagementModel);
                }
               // The adapter receives the RecyclerView itself as well as the activity and the
               // models.
               ManagementAdapter mManagementAdapter = new ManagementAdapter(managementList,activity,managementModels);
               managementList.setAdapter(mManagementAdapter);

            } else {
                activity.showSnackBar(parentManagement,"No Data Found.");
            }

        } catch (Exception e) {
            // Malformed JSON or any missing key ends here: the trace is printed, no snackbar is
            // shown and the list keeps its previous contents.
            e.printStackTrace();

        }
    }

    @Override
    public void onBack() {
        HomeFragment mHomeFragment = new HomeFragment();
        activity.backwardFragment(mHomeFragment);
    }
}
