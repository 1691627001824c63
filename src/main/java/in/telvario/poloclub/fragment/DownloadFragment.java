/*
 * Fetches a list of downloadable articles from the download endpoint and shows them in a
 * two-column grid. setUI prepares the RecyclerView and, when a connection exists, getDownload
 * posts an empty form. The response goes to getDownloadContent, which turns each JSON item into a
 * DownloadModel and installs a new DownlaodAdapter over the whole list. A Status other than
 * "Success" shows "No Data Found."; the toolbar arrow and onBack return to HomeFragment.
 */
package in.telvario.poloclub.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import in.telvario.poloclub.adapter.DownlaodAdapter;
import in.telvario.poloclub.comman.AppController;
import in.telvario.poloclub.comman.GridSpacingItemDecoration;
import in.telvario.poloclub.model.DownloadModel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadFragment extends BaseFragment {

    //UI
    private RecyclerView downloadList;
    private LinearLayout parentDownload;

    //Model
    private ArrayList<DownloadModel> mDownloadModels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setActivity((MainActivity) getActivity());
        final View mView = inflater.inflate(R.layout.fragment_download, container, false);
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
        downloadList = (RecyclerView) view.findViewById(R.id.downloadList);
        parentDownload = (LinearLayout) view.findViewById(R.id.parentDownload);
    }

    private void setUI() {
        activity.getSupportActionBar().setTitle("DOWNLOAD");

        // setRecyclerGridHeightWidth runs right after and sets a GridLayoutManager, which is the
        // layout manager the list ends with.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        downloadList.setHasFixedSize(true);
        downloadList.setLayoutManager(manager);
        setRecyclerGridHeightWidth();

        // The fetch starts as soon as the view is set up; with no connection the list stays empty
        // and only the snackbar tells the user why.
        if(isConnectingToInternet()){
            getDownload();
        }else{
            activity.showSnackBar(parentDownload,"No Internet Connection.");
        }
    }

    private void setRecyclerGridHeightWidth(){
        // Kept equal to the two columns given to the GridLayoutManager below.
        int spanCount = 2;
        int spacing = 10;
        boolean includeEdge = true;
        downloadList.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));

        GridLayoutManager gridLayoutManager  = new GridLayoutManager(activity,2);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // measuring itself again.
        downloadList.setHasFixedSize(true);
        downloadList.setLayoutManager(gridLayoutManager);
    }

    private void getDownload() {
        pm.show();
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, AppController.API_DOWNLOAD_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pm.dismiss();
                getDownloadContent(response);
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
                Map<String, String> param = new Hashtable<String, String>();
                // The map is left empty, so the POST carries no form fields.
                return param;
            }
        };
        RequestQueue requestQueue = getRequestQueue(activity);
        requestQueue.add(mStringRequest);
    }

    private void getDownloadContent(String response) {
        Log.d("DOWNLOAD ", response.toString());

        try {
            JSONObject mJsonObject = new JSONObject(response.toString());

            // Status is compared ignoring case; a body without Status throws and ends in the catch
            // below.
            if(mJsonObject.getString("Status").equalsIgnoreCase("Success")) {
                mDownloadModels = new ArrayList<>();
                JSONArray data = mJsonObject.getJSONArray("data");

                // Every element of "data" must have all five string keys; getString throws on a
                // missing one, which ends the loop in the catch, so no adapter is set even for the
                // items already parsed.
                for(int i=0;i < data.length();i++){
                    DownloadModel mDownloadModel = new DownloadModel();
                    mDownloadModel.setArtical_id(data.getJSONObject(i).getString("artical_id"));
                    mDownloadModel.setArticaltitle(data.getJSONObject(i).getString("articaltitle"));
                    mDownloadModel.setArticaldate(data.getJSONObject(i).getString("articaldate"));
                    mDownloadModel.setArticaldesc(data.getJSONObject(i).getString("articaldesc"));
                    mDownloadModel.setArticaldoc(data.getJSONObject(i).getString("articaldoc"));
                    mDownloadModels.add(mDownloadModel);
                }

                // A fresh adapter is made on each success and gets the RecyclerView itself as well
                // as the list.
                DownlaodAdapter mDownlaodAdapter = new DownlaodAdapter(downloadList,activity,mDownloadModels);
                downloadList.setAdapter(mDownlaodAdapter);
            }else{
                activity.showSnackBar(parentDownload,"No Data Found.");
            }

        } catch (Exception e) {
            // Parse errors are only printed; the user then sees neither a list nor a message.
            e.printStackTrace();
        }
    }

    @Override
    public void onBack() {
        // Same target as the toolbar arrow set in onViewCreated.
        HomeFragment mHomeFragment = new HomeFragment();
        activity.backwardFragment(mHomeFragment);
    }
}
