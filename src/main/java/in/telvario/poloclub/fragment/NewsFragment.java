/*
 * Shows a vertical list of news items fetched from the news endpoint. When the view is created,
 * the fragment binds its views and sets up the RecyclerView. If the device is online, it then
 * posts a request with no parameters. The response string is parsed into NewsModel objects that
 * back a new NewsAdapter. The progress indicator shown before the request is dismissed on both the
 * success and the error path. The toolbar back arrow and onBack both replace the screen with a new
 * HomeFragment.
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.adapter.NewsAdapter;
import in.telvario.poloclub.comman.AppController;
import in.telvario.poloclub.comman.HorizontalDividerItemDecoration;
import in.telvario.poloclub.model.NewsModel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFragment extends BaseFragment {

    private String TAG = NewsFragment.class.getSimpleName();

    private RecyclerView newsList;
    private LinearLayout parentNews;

    /**
     * Rebuilt from scratch on each successful response, so a later load replaces the rows rather
     * than appending to them.
     */
    private ArrayList<NewsModel> mNewsModels;



    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        // setActivity must run here, before onViewCreated, because initUI, setUI and the toolbar
        // listener all dereference activity.
        setActivity((MainActivity) getActivity());
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(View mView, Bundle savedInstanceState) {

        // initUI has to come first: setUI configures newsList and may show a snackbar inside
        // parentNews.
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
        newsList = (RecyclerView)mView.findViewById(R.id.newsList);
        parentNews = (LinearLayout)mView.findViewById(R.id.parentNews);

    }

    private void setUI()
    {
        activity.getSupportActionBar().setTitle("NEWS");

        LinearLayoutManager layoutMangr = new LinearLayoutManager(activity);
        layoutMangr.setOrientation(LinearLayoutManager.VERTICAL);
        newsList.setHasFixedSize(true);
        newsList.setLayoutManager(layoutMangr);
        // Adds a divider of size 3 between rows.
        newsList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).size(3).build());
        // Offline, no request is sent and no adapter is set, so the list stays empty under the
        // snackbar.
        if (isConnectingToInternet())
        {
            getNews();
        } else {
            activity.showSnackBar(parentNews, "No Internet Connection.");
        }
    }

    private void getNews()
    {
        pm.show();
        StringRequest rq=new StringRequest(Request.Method.POST, AppController.API_NEWS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissing before parsing closes the indicator whatever the parse then does.
                pm.dismiss();
                getNewsContent(response);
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
                // An empty map means the POST body carries no form fields.
                Map<String,String>m=new Hashtable<String, String>();
                return m;
            }
        };
        // Every screen shares one RequestQueue.
        RequestQueue requestQueue = getRequestQueue(activity);
        requestQueue.add(rq);
    }

    private void getNewsContent(String response)
    {
        Log.d("NEWS ",response.toString());
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            // The comparison ignores case, so "success" or "SUCCESS" both count. A missing Status
            // key throws JSONException into the catch below, and then nothing is shown at all.
            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                mNewsModels = new ArrayList<NewsModel>();
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Every element needs all six keys, because getString throws on a missing one.
                // Example: with three items where the second lacks "bigimage", item 0 is added,
                // then the exception jumps to the catch, and no adapter is set for any row.
                for (int i = 0; i < jsonArray.length(); i++) {

                    NewsModel model = new NewsModel();
                    model.setNewsid(jsonArray.getJSONObject(i).getString("newsid"));
                    model.setNewstitle(jsonArray.getJSONObject(i).getString("newstitle"));
                    model.setNewsdate(jsonArray.getJSONObject(i).getString("newsdate"));
                    model.setNewsdesc(jsonArray.getJSONObject(i).getString("newsdesc"));
                    model.setBigimage(jsonArray.getJSONObject(i).getString("bigimage"));
                    model.setSmallimage(jsonArray.getJSONObject(i).getString("smallimage"));
                    mNewsModels.add(model);
                }

                // A fresh adapter is built on each load. An empty "data" array yields an empty
                // list and no message.
                NewsAdapter mAdapter = new NewsAdapter(newsList,activity,mNewsModels);
                newsList.setAdapter(mAdapter);


            } else {
                activity.showSnackBar(parentNews, "No Data Found.");
            }
        }
        catch (Exception e)
        {
            // Parse failures are only printed; the list and the progress state are left as they
            // are.
            e.printStackTrace();
        }

    }

    @Override
    public void onBack() {
        HomeFragment homeFragment=new HomeFragment();
        activity.backwardFragment(homeFragment);
    }
}
