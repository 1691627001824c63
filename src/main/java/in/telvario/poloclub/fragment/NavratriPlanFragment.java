/*
 * Shows two fixed two-column grids for a Navratri plan, one of member categories and one of invite
 * categories, built from hard-coded models rather than fetched data. Init sets up both
 * RecyclerViews with grid layout managers and spacing decorations. setUp then attaches an adapter
 * to each, using the lists from getMember and getInvites. As with the other screens, the host
 * activity is stored in onCreateView, and the toolbar arrow and onBack both hand a new
 * HomeFragment to the activity's backwardFragment.
 */
package in.telvario.poloclub.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.adapter.DummyInviteAdapter;
import in.telvario.poloclub.adapter.DummyMemberAdapter;
import in.telvario.poloclub.comman.GridSpacingItemDecoration;
import in.telvario.poloclub.model.DummyInviteModel;
import in.telvario.poloclub.model.DummyMemberModel;

import java.util.ArrayList;

public class NavratriPlanFragment extends BaseFragment {

    /**
     * memberRcy shows the getMember list and invitesRcy shows the getInvites list; each has its
     * own layout manager.
     */
    private RecyclerView memberRcy,invitesRcy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setActivity((MainActivity)getActivity());
        View v  = inflater.inflate(R.layout.fragment_navratri_plan, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Init must run before setUp, because setUp calls setAdapter on the two RecyclerViews that
        // Init looks up.
        Init(view);
        setUp();
        MainActivity.toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        MainActivity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFragment mHomeFragment = new HomeFragment();
                activity.backwardFragment(mHomeFragment);
            }
        });
    }

    private void setUp() {
        activity.getSupportActionBar().setTitle("NAVRATRI PLAN");
        DummyMemberAdapter mDummyMemberAdapter = new DummyMemberAdapter(activity,getMember());
        memberRcy.setAdapter(mDummyMemberAdapter);
        mDummyMemberAdapter.notifyDataSetChanged();

        DummyInviteAdapter mDummyInviteAdapter = new DummyInviteAdapter(activity,getInvites());
        invitesRcy.setAdapter(mDummyInviteAdapter);
        mDummyInviteAdapter.notifyDataSetChanged();
    }

    private void Init(View view) {

        memberRcy = (RecyclerView)view.findViewById(R.id.memberRcy);
        invitesRcy = (RecyclerView)view.findViewById(R.id.invitesRcy);

        // The first argument matches the span count of 2 given to the GridLayoutManager below, so
        // changing the column count means changing both values.
        memberRcy.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(activity,2);
        memberRcy.setHasFixedSize(true);
        memberRcy.setLayoutManager(mGridLayoutManager);


        invitesRcy.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
        // A layout manager can serve only one RecyclerView, so the invites list gets its own
        // instance rather than sharing mGridLayoutManager.
        GridLayoutManager mGridLayoutManager1 = new GridLayoutManager(activity,2);
        invitesRcy.setHasFixedSize(true);
        invitesRcy.setLayoutManager(mGridLayoutManager1);



        // Both lists stop taking part in nested scrolling, so they do not dispatch nested scroll
        // events to an enclosing parent.
        memberRcy.setNestedScrollingEnabled(false);
        invitesRcy.setNestedScrollingEnabled(false);
    }

    /**
     * Builds three member categories. With two columns, the male and female entries fill the first
     * row and the children entry sits alone in the second.
     */
    private ArrayList<DummyMemberModel> getMember() {

        ArrayList<DummyMemberModel> mDummyMemberModels = new ArrayList<DummyMemberModel>();

        DummyMemberModel mDummyMemberModel1 = new DummyMemberModel("mmale","Male Members",
                R.mipmap.n1,"(Above 05 Years)",200);

        DummyMemberModel mDummyMemberModel2 = new DummyMemberModel("mfemale","Female Members",
                R.mipmap.n2,"(Above 05 Years)",50);

        DummyMemberModel mDummyMemberModel3 = new DummyMemberModel("mchild","Children Members",
                R.mipmap.n3,"(Below 05 Years)",0);


        mDummyMemberModels.add(mDummyMemberModel1);
        mDummyMemberModels.add(mDummyMemberModel2);
        mDummyMemberModels.add(mDummyMemberModel3);

        return mDummyMemberModels;
    }

    /**
     * Builds five invite categories. With two columns the rows are: male above 10 beside male 5 to
     * 10, then children beside female above 10, then female 5 to 10 alone. The two male entries
     * share the label "Male Invites" and differ only in id and age-range text, and the two female
     * entries differ the same way.
     */
    private ArrayList<DummyInviteModel> getInvites() {

        ArrayList<DummyInviteModel> mDummyInviteModels = new ArrayList<DummyInviteModel>();

        DummyInviteModel mDummyInviteModel1 = new DummyInviteModel("imale","Male Invites",
                R.mipmap.n4,"(Above 10 Years)",3000);

        DummyInviteModel mDummyInviteModel2 = new DummyInviteModel("imale1","Male Invites",
                R.mipmap.n6,"(Between 05 Years and 10 Years)",1600);

        DummyInviteModel mDummyInviteModel3 = new DummyInviteModel("ichild","Children Invites",
                R.mipmap.n3,"(Below 05 Years)",0);


        DummyInviteModel mDummyInviteModel4 = new DummyInviteModel("ifemale","Female Invites",
                R.mipmap.n7,"(Above 10 Years)",900);

        DummyInviteModel mDummyInviteModel5 = new DummyInviteModel("ifemale1","Female Invites",
                R.mipmap.n5,"(Between 05 Years and 10 Years)",400);


        // The order of these add calls is the grid order, left to right and then down.
        mDummyInviteModels.add(mDummyInviteModel1);
        mDummyInviteModels.add(mDummyInviteModel2);
        mDummyInviteModels.add(mDummyInviteModel3);
        mDummyInviteModels.add(mDummyInviteModel4);
        mDummyInviteModels.add(mDummyInviteModel5);

        return mDummyInviteModels;
    }


    @Override
    public void onBack() {
        HomeFragment mHomeFragment = new HomeFragment();
        activity.backwardFragment(mHomeFragment);
    }
}
