/*
 * Shows a grid of gallery images loaded from the server, and opens a full-screen pager when one is
 * tapped. onViewCreated binds the views, then setUI either starts the POST request or, when
 * offline, shows a snack bar. getGalleryContent parses the response, fills mGallaryModels and sets
 * the grid adapter. The tap handler hands that same list to the pager, so the grid and the pager
 * share one list and one order. The toolbar back arrow and onBack both return to HomeFragment
 * through activity.backwardFragment.
 */
package in.telvario.poloclub.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.adapter.GallaryAdapter;
import in.telvario.poloclub.adapter.GallaryViewPager;
import in.telvario.poloclub.comman.AppController;
import in.telvario.poloclub.model.GallaryModel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryFragment extends BaseFragment {

    private String TAG = GalleryFragment.class.getSimpleName();
    private GridView poloGallary;
    private LinearLayout parentGallery;
    /**
     * Set only by a successful response and null until then; the grid has no adapter before that,
     * so no tap can reach the pager code while it is null.
     */
    private ArrayList<GallaryModel> mGallaryModels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setActivity((MainActivity) getActivity());
        return inflater.inflate(R.layout.fragment_gallery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initUI(view);
        setUI();
        // MainActivity.toolbar is one static toolbar shared by every screen, so this screen sets
        // its own icon and listener here; HomeFragment later replaces them with its drawer toggle.
        MainActivity.toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        MainActivity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFragment homeFragment = new HomeFragment();
                activity.backwardFragment(homeFragment);
            }
        });
    }

    private void initUI(View v) {
        poloGallary = (GridView) v.findViewById(R.id.poloGallary);
        parentGallery = (LinearLayout) v.findViewById(R.id.parentGallery);
    }

    private void setUI() {
        activity.getSupportActionBar().setTitle("GALLERY");

        // When offline no request is made and the grid stays empty.
        if (isConnectingToInternet()) {
            getGallaryItems();
        } else {
            activity.showSnackBar(parentGallery, "No Internet Connection.");
        }

        poloGallary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each tap builds a new dialog whose pager holds the whole list, not only the
                // tapped image, so the user can page through the neighbouring images.
                final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.gallary_pager);
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.parseColor("#90000000")));
                dialog.show();

                final ViewPager viewPager = (ViewPager) dialog.findViewById(R.id.view_pager);
                final ImageView next = (ImageView) dialog.findViewById(R.id.next);
                ImageView prev = (ImageView) dialog.findViewById(R.id.prev);

                next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clamps at the last page: with 5 images and current item 4, the test 4 <
                        // 4 fails and the click does nothing.
                        if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    }
                });
                prev.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stops at the first page in the same way.
                        if (viewPager.getCurrentItem() > 0) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                        }
                    }
                });

                // The adapter is set after the listeners, which read viewPager.getAdapter() only
                // when clicked, by which time it exists. setCurrentItem(position) opens the pager
                // on the image tapped in the grid, because both views index the same list.
                GallaryViewPager mGallaryViewPager = new GallaryViewPager(activity, mGallaryModels);
                viewPager.setAdapter(mGallaryViewPager);
                viewPager.setCurrentItem(position);
            }
        });

    }


    private void getGallaryItems() {
        // The progress indicator pm is dismissed in both the success and the error callback.
        pm.show();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, AppController.API_GALLERY_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pm.dismiss();
                getGalleryContent(response);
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
            // An empty parameter map is returned, so the POST body carries no fields.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new Hashtable<String, String>();
                return params;
            }
        };

        // Every screen shares one request queue.
        RequestQueue requestQueue = getRequestQueue(activity);
        requestQueue.add(stringRequest);

    }

    /**
     * Expects an object with a Status field. When Status equals Success in any letter case, it
     * also expects a data array whose entries each carry the four string keys read below.
     * Malformed JSON or a missing key throws and is caught at the end, where it is only printed.
     * The grid is then left as it was, and a half-filled list is never shown, because the adapter
     * is set only after the loop.
     */
    private void getGalleryContent(String response) {
        Log.d("GALLERY ", response.toString());
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response.toString());
            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                // A new list replaces any earlier one, so a repeated load does not append
                // duplicates.
                mGallaryModels = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i=0; i<jsonArray.length(); i++) {

                    GallaryModel gallaryModel = new GallaryModel();
                    gallaryModel.setGalimg_id(jsonArray.getJSONObject(i).getString("galimg_id"));
                    gallaryModel.setGallary_title(jsonArray.getJSONObject(i).getString("gallary_title"));
                    gallaryModel.setGall_image(jsonArray.getJSONObject(i).getString("gall_image"));
                    gallaryModel.setHyperlink(jsonArray.getJSONObject(i).getString("hyperlink"));
                    mGallaryModels.add(gallaryModel);
                }

                GallaryAdapter mGallaryAdapter = new GallaryAdapter(activity, R.layout.gallary_item, mGallaryModels);
                poloGallary.setAdapter(mGallaryAdapter);

            } else {
                activity.showSnackBar(parentGallery, "No Data Found.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The system back action does the same as the toolbar arrow.
     */
    @Override
    public void onBack() {
        HomeFragment homeFragment = new HomeFragment();
        activity.backwardFragment(homeFragment);
    }
}
