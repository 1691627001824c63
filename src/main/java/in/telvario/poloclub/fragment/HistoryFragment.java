/*
 * Shows a static club history page from the fragment_history layout. initUI binds the seven text
 * views, then setUI gives them the activity's light typeface and sets a two-colored breadcrumb
 * title. The toolbar back arrow and onBack both return to HomeFragment.
 */
package in.telvario.poloclub.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;

public class HistoryFragment extends BaseFragment {

    /**
     * The seven text blocks of the history layout. Each one is restyled in setUI, so adding a
     * block needs an entry here, in initUI and in setUI.
     */
    private TextView history_txt1, history_txt2, history_txt3, history_txt4, history_txt5, history_txt6, history_txt7;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setActivity((MainActivity) getActivity());
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initUI must run before setUI, because setUI dereferences the fields that initUI assigns.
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

    private void initUI(View v) {
        history_txt1 = (TextView) v.findViewById(R.id.history_txt1);
        history_txt2 = (TextView) v.findViewById(R.id.history_txt2);
        history_txt3 = (TextView) v.findViewById(R.id.history_txt3);
        history_txt4 = (TextView) v.findViewById(R.id.history_txt4);
        history_txt5 = (TextView) v.findViewById(R.id.history_txt5);
        history_txt6 = (TextView) v.findViewById(R.id.history_txt6);
        history_txt7 = (TextView) v.findViewById(R.id.history_txt7);
    }

    private void setUI() {
        String aboutTheClub = "<font color=#000000>ABOUT THE CLUB / </font>";
        String history = "<font color=#3F51B5>HISTORY</font>";
        // Html.fromHtml renders the font tags, so the section name and the page name show in
        // different colors.
        activity.getSupportActionBar().setTitle(Html.fromHtml(aboutTheClub + history));
        history_txt1.setTypeface(activity.getTypefaceLight());
        history_txt2.setTypeface(activity.getTypefaceLight());
        history_txt3.setTypeface(activity.getTypefaceLight());
        history_txt4.setTypeface(activity.getTypefaceLight());
        history_txt5.setTypeface(activity.getTypefaceLight());
        history_txt6.setTypeface(activity.getTypefaceLight());
        history_txt7.setTypeface(activity.getTypefaceLight());

    }

    /**
     * Same destination as the toolbar arrow, so the system back action matches it.
     */
    @Override
    public void onBack() {
        HomeFragment homeFragment = new HomeFragment();
        activity.backwardFragment(homeFragment);
    }
}
