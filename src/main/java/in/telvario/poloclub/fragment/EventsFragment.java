/*
 * Fetches the event list from the events endpoint as soon as the view is created and shows it in a
 * vertical RecyclerView. onViewCreated calls initUI to bind the views, then setUI to configure the
 * list and, when online, start getEvents. That POST carries no parameters, and its reply is parsed
 * by getEventsContent into EventsModel items for an EventsAdapter. Both the toolbar back icon and
 * onBack return to HomeFragment.
 */
package in.telvario.poloclub.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.adapter.EventsAdapter;
import in.telvario.poloclub.comman.AppController;
import in.telvario.poloclub.comman.HorizontalDividerItemDecoration;
import in.telvario.poloclub.model.EventsModel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventsFragment extends BaseFragment {

    private RecyclerView eventsList;
    private LinearLayout parentEvents;
    private String TAG = EventsFragment.class.getSimpleName();
    /**
     * Replaced with a fresh list on each successful response, so earlier results are never merged
     * with new ones.
     */
    private ArrayList<EventsModel> mEventsModels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setActivity((MainActivity) getActivity());
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initUI(view);
        setUI();
        activity.toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        activity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeFragment hf = new HomeFragment();
                activity.backwardFragment(hf);
            }
        });

    }

    private void initUI(View view) {
        eventsList = (RecyclerView) view.findViewById(R.id.eventsList);
        parentEvents = (LinearLayout) view.findViewById(R.id.parentEvents);
    }

    private void setUI() {
        activity.getSupportActionBar().setTitle("EVENTS");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Declares that item changes do not resize the RecyclerView itself, which lets it skip
        // relayout when the adapter changes.
        eventsList.setHasFixedSize(true);
        eventsList.setLayoutManager(linearLayoutManager);
        eventsList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).size(3).build());

        // The request is only attempted when online; offline, the list stays empty and a snackbar
        // explains why.
        if (isConnectingToInternet()) {
            getEvents();
        } else {
            activity.showSnackBar(parentEvents, "No Internet Connection.");
        }
    }

    private void getEvents() {
        // pm.dismiss() is called in both the success and error listeners, so it is dismissed
        // whichever way the request ends.
        pm.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppController.API_EVENTS_URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        pm.dismiss();
                        getEventsContent(response);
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
                // The endpoint is called with an empty form body; the POST itself is the whole
                // query.
                Map<String, String> params = new Hashtable<>();
                return params;
            }
        };
        getRequestQueue(activity).add(stringRequest);

    }

    private void getEventsContent(String response) {
        Log.d("EVENTS ", response.toString());
        try {
            JSONObject jobj = new JSONObject(response.toString());
            // Status is compared case-insensitively; any other value shows "No Data Found." and
            // leaves the list as it was.
            if (jobj.getString("Status").equalsIgnoreCase("Success")) {
                mEventsModels = new ArrayList<>();
                JSONArray jsonArray = jobj.getJSONArray("data");
                // With an empty data array the loop never runs, so no adapter is set and no
                // message is shown.
                for (int i = 0; i < jsonArray.length(); i++) {
                    EventsModel model = new EventsModel();
                    model.setEvent_id(jsonArray.getJSONObject(i).getString("event_id"));
                    model.setEvnttitle(jsonArray.getJSONObject(i).getString("evnttitle"));
                    model.setEventdate(jsonArray.getJSONObject(i).getString("eventdate"));
                    model.setEvntdesc(jsonArray.getJSONObject(i).getString("evntdesc"));
                    model.setBigimage(jsonArray.getJSONObject(i).getString("bigimage"));
                    model.setSmallimage(jsonArray.getJSONObject(i).getString("smallimage"));
                    // Each pass builds an adapter over the list so far; after the last pass the
                    // adapter holds every parsed event.
                    mEventsModels.add(model);
                    EventsAdapter eventsAdapter = new EventsAdapter(eventsList, activity, mEventsModels);
                    eventsList.setAdapter(eventsAdapter);
                }
            } else {
                activity.showSnackBar(parentEvents, "No Data Found.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBack() {
        HomeFragment hf = new HomeFragment();
        activity.backwardFragment(hf);
    }
}
