/*
 * Shows a restaurant facilities page whose content comes entirely from its layout. The code sets
 * only a two-colored title and sends every way back to a new HomeFragment.
 */
package in.telvario.poloclub.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;

public class RestaurantFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // activity is set before onViewCreated, which needs it for the toolbar and the title.
        setActivity((MainActivity) getActivity());

        return inflater.inflate(R.layout.fragment_restaurant, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initUI(view);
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

    private void initUI(View view) {
    }

    private void setUI() {
        String FACILITIES = "<font color=#000000>FACILITIES / </font>";
        String RESTAURANT = "<font color=#3F51B5>RESTAURANT</font>";
        // fromHtml turns the two font spans into one styled Spanned, so the title shows
        // "FACILITIES / " and "RESTAURANT" in different colors.
        activity.getSupportActionBar().setTitle(Html.fromHtml(FACILITIES + RESTAURANT));
    }

    @Override
    public void onBack() {
        HomeFragment homeFragment = new HomeFragment();
        activity.backwardFragment(homeFragment);
    }
}
