/*
 * Shows the guesthouse request screen, which here only sets its title; the layout is inflated in
 * onCreateView and initUI binds no views. The toolbar arrow and onBack both return to
 * HomeFragment.
 */
package in.telvario.poloclub.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;

public class GuestHouseFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setActivity((MainActivity) getActivity());
        return inflater.inflate(R.layout.fragment_guesthouse_booking, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initUI(view);
        setUI();
        MainActivity.toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        MainActivity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFragment homeFragment = new HomeFragment();
                activity.backwardFragment(homeFragment);
            }
        });
    }

    private void initUI(View view) {
    }

    private void setUI() {
        // The title is a two-part breadcrumb written with HTML font tags and rendered by
        // Html.fromHtml, so the parent section and this page appear in different colors.
        String bookingString = "<font color=#000000>BOOKING / </font>";
        String guestHouse = "<font color=#3F51B5>GUESTHOUSE REQUEST</font>";
        activity.getSupportActionBar().setTitle(Html.fromHtml(bookingString + guestHouse));
    }

    @Override
    public void onBack() {
        HomeFragment homeFragment = new HomeFragment();
        activity.backwardFragment(homeFragment);
    }
}
