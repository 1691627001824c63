/*
 * Shows a fixed grid of eight club membership types, each with a name and a drawable icon built in
 * code rather than loaded from anywhere. The host activity is stored in onCreateView before the
 * view is inflated. onViewCreated then binds the widgets, styles the text, fills the grid and
 * points the toolbar's back arrow at the home screen. The toolbar arrow and onBack both hand a
 * fresh HomeFragment to the activity's backwardFragment, so the two exits behave alike.
 */
package in.telvario.poloclub.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.adapter.JoinTheCLubAdapter;
import in.telvario.poloclub.model.JoinClubModel;

import java.util.ArrayList;

public class JoinTheClubFragment extends BaseFragment {

    private GridView gridMembership;
    private TextView joinInfo,joinInfoMembership;

    /**
     * Rebuilt from scratch on every getMembership call, so it never carries items over from a
     * previous view.
     */
    private ArrayList<JoinClubModel> mJoinClubModels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before anything else here, because initUI, setUI and the listeners all read the
        // activity field this sets. onCreateView always precedes onViewCreated in the fragment
        // lifecycle.
        setActivity((MainActivity)getActivity());
        View v  = inflater.inflate(R.layout.fragment_jointheclub, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initUI has to come first, since setUI dereferences the TextView and GridView fields it
        // fills and would throw NullPointerException if they were still null.
        initUI(view);
        setUI();
        // The toolbar is a static field on MainActivity, so this icon and listener replace
        // whatever the previous screen installed.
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
        gridMembership = (GridView)view.findViewById(R.id.poloMembership);
        joinInfo = (TextView)view.findViewById(R.id.joinInfo);
        joinInfoMembership = (TextView)view.findViewById(R.id.joinInfoMembership);
    }

    private void setUI() {
        activity.getSupportActionBar().setTitle("JOIN THE CLUB");
        // Both info texts take the activity's light typeface; no text on this screen uses the dark
        // one.
        joinInfo.setTypeface(activity.getTypefaceLight());
        joinInfoMembership.setTypeface(activity.getTypefaceLight());

        getMembership();

        gridMembership.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Builds the eight entries in id order, "1" to "8", so grid position 0 holds "PATRON" and
     * position 7 holds "GYMKHANA". The ids are strings, not numbers. Each icon is loaded through
     * getResources, so this must run while the fragment is attached to its activity.
     */
    private void getMembership() {
        mJoinClubModels =  new ArrayList<JoinClubModel>();

        JoinClubModel mJoinClubModel1 = new JoinClubModel();
        mJoinClubModel1.setMembership_id("1");
        mJoinClubModel1.setMembership_name("PATRON");
        mJoinClubModel1.setMembership_icon(getResources().getDrawable(R.mipmap.petron));

        JoinClubModel mJoinClubModel2 = new JoinClubModel();
        mJoinClubModel2.setMembership_id("2");
        mJoinClubModel2.setMembership_name("LIFE");
        mJoinClubModel2.setMembership_icon(getResources().getDrawable(R.mipmap.life));

        JoinClubModel mJoinClubModel3 = new JoinClubModel();
        mJoinClubModel3.setMembership_id("3");
        mJoinClubModel3.setMembership_name("RESIDENT");
        mJoinClubModel3.setMembership_icon(getResources().getDrawable(R.mipmap.resident));

        JoinClubModel mJoinClubModel4 = new JoinClubModel();
        mJoinClubModel4.setMembership_id("4");
        mJoinClubModel4.setMembership_name("MOFUSSIL");
        mJoinClubModel4.setMembership_icon(getResources().getDrawable(R.mipmap.mofussil));

        JoinClubModel mJoinClubModel5 = new JoinClubModel();
        mJoinClubModel5.setMembership_id("5");
        mJoinClubModel5.setMembership_name("TEMPORARY");
        mJoinClubModel5.setMembership_icon(getResources().getDrawable(R.mipmap.temporary));

        JoinClubModel mJoinClubModel6 = new JoinClubModel();
        mJoinClubModel6.setMembership_id("6");
        mJoinClubModel6.setMembership_name("SERVICE");
        mJoinClubModel6.setMembership_icon(getResources().getDrawable(R.mipmap.service));

        JoinClubModel mJoinClubModel7 = new JoinClubModel();
        mJoinClubModel7.setMembership_id("7");
        mJoinClubModel7.setMembership_name("INSTITUTIONAL");
        mJoinClubModel7.setMembership_icon(getResources().getDrawable(R.mipmap.institutional));

        JoinClubModel mJoinClubModel8 = new JoinClubModel();
        mJoinClubModel8.setMembership_id("8");
        mJoinClubModel8.setMembership_name("GYMKHANA");
        mJoinClubModel8.setMembership_icon(getResources().getDrawable(R.mipmap.gymkhana));

        // Insertion order is display order. A new membership type needs its model created above
        // and an add call here, or it will not appear in the grid.
        mJoinClubModels.add(mJoinClubModel1);
        mJoinClubModels.add(mJoinClubModel2);
        mJoinClubModels.add(mJoinClubModel3);
        mJoinClubModels.add(mJoinClubModel4);
        mJoinClubModels.add(mJoinClubModel5);
        mJoinClubModels.add(mJoinClubModel6);
        mJoinClubModels.add(mJoinClubModel7);
        mJoinClubModels.add(mJoinClubModel8);

        // The adapter gets the activity as its context along with the list built above; a new
        // adapter is made on each call.
        JoinTheCLubAdapter mJoinTheCLubAdapter = new JoinTheCLubAdapter(activity,mJoinClubModels);
        gridMembership.setAdapter(mJoinTheCLubAdapter);
        mJoinTheCLubAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBack() {
        HomeFragment mHomeFragment = new HomeFragment();
        activity.backwardFragment(mHomeFragment);
    }
}
