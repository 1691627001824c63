/*
 * Supplies the dashboard ViewPager with two pages, creating a fresh fragment whenever the pager
 * asks for one; the state adapter saves and restores fragment state itself. getItem, getCount and
 * getPageTitle all agree on index 0 for GENERAL and 1 for PAYMENT.
 */
package in.telvario.poloclub.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.fragment.GeneralFragment;
import in.telvario.poloclub.fragment.PaymentFragment;

/**
 * The dashboard's two pages: GENERAL (member information) and PAYMENT (pay now).
 */
public class DashboardParentPagerAdapter extends FragmentStatePagerAdapter {

    public DashboardParentPagerAdapter(FragmentManager fm, MainActivity activity) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives GeneralFragment, and any other position, which is only ever 1, gives
        // PaymentFragment.
        if (position == 0) {
            return new GeneralFragment();
        }
        return new PaymentFragment();
    }

    @Override
    public int getCount() {
        // Must match the two branches in getItem and getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "GENERAL" : "PAYMENT";
    }
}
