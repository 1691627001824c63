/*
 * Loads the list of affiliated clubs into a ListView that can be narrowed by typing into a search
 * box. The network fetch starts from initUI, before setUI sets the title and attaches the text
 * watcher. Because of that order, the watcher can fire before any adapter exists. A successful
 * response is parsed into OAModel rows and wrapped in a HighlightArrayAdapter. Each keystroke then
 * hands the current text to that adapter's filter. Both the toolbar arrow and onBack navigate to a
 * new HomeFragment.
 */
package in.telvario.poloclub.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.adapter.HighlightArrayAdapter;
import in.telvario.poloclub.comman.AppController;
import in.telvario.poloclub.model.OAModel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OurAffiliatesFragment extends BaseFragment {

    private String TAG = OurAffiliatesFragment.class.getSimpleName();

    private ListView listview;
    private EditText editText;
    /**
     * Replaced by a new list on each successful parse.
     */
    private ArrayList<OAModel>oaModels;

    private LinearLayout parentAffiliates;

    /**
     * Stays null until the first successful response; the text watcher checks for that before
     * filtering.
     */
    private HighlightArrayAdapter mHighlightArrayAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        // Must run before onViewCreated, since initUI sends the request and setUI sets the title
        // through activity.
        setActivity((MainActivity) getActivity());
        return inflater.inflate(R.layout.fragment_our_affiliates, container, false);
    }

    @Override
    public void onViewCreated(View mView, Bundle savedInstanceState) {

        // initUI queues the request before setUI runs. This works because the response arrives
        // asynchronously, after all views are bound.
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

    }

    private void initUI(View mView)
    {
        listview = (ListView)mView.findViewById(R.id.listOA);
        editText = (EditText)mView.findViewById(R.id.edOA);
        parentAffiliates = (LinearLayout)mView.findViewById(R.id.parentAffiliates);

        // Offline, no adapter is ever created, so typing in the search box has no effect.
        if (isConnectingToInternet()) {
            getOurAffiliates();
        }
        else {
            activity.showSnackBar(parentAffiliates, "No Internet Connection.");
        }
    }

    /**
     * Same request pattern as the news list: empty POST parameters, the shared queue, and the
     * progress indicator dismissed on both success and error.
     */
    private void getOurAffiliates()
    {
        pm.show();
        StringRequest rq=new StringRequest(Request.Method.POST, AppController.API_AFFILIATES_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the indicator closes whatever the parse does.
                pm.dismiss();
                getAffiliatesContent(response);
                Log.d(TAG, response.toString());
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
                Map<String,String>m=new Hashtable<String, String>();
                return m;
            }
        };
        RequestQueue requestQueue = getRequestQueue(activity);
        requestQueue.add(rq);
    }

    private void getAffiliatesContent(String response)
    {
        Log.d("AFFILIATES ",response.toString());
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            // Case-insensitive match. Any other Status shows "No Data Found."; a missing Status
            // key lands in the catch instead.
            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                oaModels = new ArrayList<OAModel>();
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Each element needs all ten keys as strings. A missing one throws, which aborts
                // the whole parse before the adapter is built, so even the rows read so far are
                // not shown.
                for (int i = 0; i < jsonArray.length(); i++) {

                    OAModel model = new OAModel();
                    model.setId(jsonArray.getJSONObject(i).getString("id"));
                    model.setCity(jsonArray.getJSONObject(i).getString("city"));
                    model.setAddress(jsonArray.getJSONObject(i).getString("address"));
                    model.setEmail(jsonArray.getJSONObject(i).getString("email"));
                    model.setPhone(jsonArray.getJSONObject(i).getString("phone"));
                    model.setFax(jsonArray.getJSONObject(i).getString("fax"));
                    model.setRtype(jsonArray.getJSONObject(i).getString("rtype"));
                    model.setRterrif(jsonArray.getJSONObject(i).getString("rterrif"));
                    model.setDate(jsonArray.getJSONObject(i).getString("date"));
                    model.setFlag(jsonArray.getJSONObject(i).getString("flag"));
                    oaModels.add(model);
                }

                // The adapter receives the row layout, the city_name view id within it, and the
                // parsed rows.
                mHighlightArrayAdapter = new HighlightArrayAdapter(activity,R.layout.our_affiliates_item,R.id.city_name,oaModels);

                listview.setAdapter(mHighlightArrayAdapter);

            } else {
                activity.showSnackBar(parentAffiliates, "No Data Found.");
            }
        }
        catch (Exception e)
        {
            // Failures are only printed; the list keeps whatever adapter it had.
            e.printStackTrace();
        }

    }

    private void setUI()
    {
            activity.getSupportActionBar().setTitle("OUR AFFILIATES");
        editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // the adapter only exists once the affiliates have been loaded
                    if (mHighlightArrayAdapter != null) {
                        // The full current text is passed on every change. Typing "Del" filters
                        // with "D", then "De", then "Del", and Android's Filter runs
                        // asynchronously, so the latest request decides the shown rows.
                        mHighlightArrayAdapter.getFilter().filter(s);
                    }

                }

                // Only onTextChanged drives filtering; this callback and the next are left empty.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

    }


    @Override
    public void onBack() {
        HomeFragment homeFragment=new HomeFragment();
        activity.backwardFragment(homeFragment);
    }
}
