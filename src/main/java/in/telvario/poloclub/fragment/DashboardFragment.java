/*
 * Shows the logged-in member's first name, links to the edit-profile and change-password screens,
 * and hosts a pager of pages whose tab strip drives the toolbar title. The pager adapter is built
 * on the child fragment manager, so its pages live inside this fragment. The tab strip is attached
 * to the pager, and its page-change listener retitles the toolbar as the user swipes. Back from
 * here, by the toolbar arrow or by onBack, goes to HomeFragment.
 */
package in.telvario.poloclub.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.adapter.DashboardParentPagerAdapter;
import in.telvario.poloclub.comman.NavigationTabStrip;
import in.telvario.poloclub.comman.UserPreferences;

public class DashboardFragment extends BaseFragment {
    private ViewPager mViewPager;
    private NavigationTabStrip mNavigationTabStrip;
    private TextView txt_db_nm;
    private TextView txtEditProfile,txtChangePwd;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setActivity((MainActivity) getActivity());
        final View mView = inflater.inflate(R.layout.fragment_dashboard, container, false);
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
        mNavigationTabStrip = (NavigationTabStrip) view.findViewById(R.id.mNavigationTabStrip);
        mViewPager = (ViewPager) view.findViewById(R.id.vp);
        txt_db_nm = (TextView) view.findViewById(R.id.txt_db_nm);
        txtEditProfile = (TextView) view.findViewById(R.id.txtEditProfile);
        txtChangePwd = (TextView) view.findViewById(R.id.txtChangePwd);
    }

    private void setUI() {
        activity.getSupportActionBar().setTitle("DASHBOARD");
        // The greeting uses the first name from the user data stored through UserPreferences.
        txt_db_nm.setText(UserPreferences.getUserData(activity).getFname());
        txtEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditProfileFragment mEditProfileFragment = new EditProfileFragment();
                // Both links move forward; the change-password screen's back action returns here
                // by building a new DashboardFragment.
                activity.forwardFragment(mEditProfileFragment);
            }
        });

        txtChangePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangePasswordFragment mChangePasswordFragment = new ChangePasswordFragment();
                activity.forwardFragment(mChangePasswordFragment);
            }
        });

        // The child fragment manager ties the pager's page fragments to this fragment rather than
        // to the activity.
        mViewPager.setAdapter(new DashboardParentPagerAdapter(getChildFragmentManager(),activity));
        // The strip is bound to the pager before its listener is set on the next line.
        mNavigationTabStrip.setViewPager(mViewPager);
        mNavigationTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position 0 is titled "GENERAL" and every other position "PAYMENT"; once a scroll
                // is reported, this replaces the "DASHBOARD" title set at the top of setUI.
                if(position == 0){
                    activity.getSupportActionBar().setTitle("GENERAL");
                }else{
                    activity.getSupportActionBar().setTitle("PAYMENT");
                }
            }

            // Left empty because the title is handled entirely in onPageScrolled.
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBack() {
        // Same target as the toolbar arrow set in onViewCreated.
        HomeFragment mHomeFragment = new HomeFragment();
        activity.backwardFragment(mHomeFragment);
    }
}
