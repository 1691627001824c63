/*
 * Displays the club's lodging page: tariff labels, a tariff note, six feature lines, and
 * reservation and cancellation policies. Most wording comes from the layout; the code looks up
 * twenty TextViews, gives headings the activity's dark typeface and body text its light one, and
 * writes the three policy strings. As on the other screens, onCreateView stores the host activity
 * before inflating and onViewCreated binds and styles the views. The toolbar arrow and onBack both
 * hand a new HomeFragment to the activity's backwardFragment.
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

public class LodgingFragment extends BaseFragment {

    /**
     * Fields starting with lbl are headings and get the dark typeface in setUI, while fields
     * starting with txt are body text and get the light one. lblTeriffNote is the one lbl field
     * styled light.
     */
    private TextView lblTeriff, lblLodSuite, lblLodSuperDelux, lblLodDelux, txtLodSuite, txtLodSuperDelux, txtLodDelux;
    private TextView lblTeriffNote,lblfew_features,txtfew_features1,txtfew_features2,txtfew_features3,txtfew_features4,
                     txtfew_features5,txtfew_features6,lblreservation_policy,txtreservation_policy1,txtreservation_policy2,
                     lblCancellationPolicy,txtCancellationPolicy;

    /**
     * Hold only the policy text written into the views at the end of setUI; nothing else reads
     * them.
     */
    private String reservation_policy1,reservation_policy2,cancellation_policy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setActivity((MainActivity)getActivity());
        View v  = inflater.inflate(R.layout.fragment_lodging, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initUI must run before setUI, which calls setTypeface or setText on every field initUI
        // assigns. An id missing from the layout would leave its field null and make setUI throw.
        initUI(view);
        setUI();
        // MainActivity.toolbar is static and shared, so this replaces the icon and click handler
        // set by whichever screen was shown before.
        MainActivity.toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        MainActivity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFragment mHomeFragment = new HomeFragment();
                activity.backwardFragment(mHomeFragment);
            }
        });
    }

    /**
     * Each lookup assumes fragment_lodging has a view with that id; the cast throws
     * ClassCastException if that view is not a TextView.
     */
    private void initUI(View view) {
        lblTeriff = (TextView)view.findViewById(R.id.lblTeriff);
        lblLodSuite = (TextView)view.findViewById(R.id.lblLodSuite);
        lblLodSuperDelux = (TextView)view.findViewById(R.id.lblLodSuperDelux);
        lblLodDelux = (TextView)view.findViewById(R.id.lblLodDelux);
        txtLodSuite = (TextView)view.findViewById(R.id.txtLodSuite);
        txtLodSuperDelux = (TextView)view.findViewById(R.id.txtLodSuperDelux);
        txtLodDelux = (TextView)view.findViewById(R.id.txtLodDelux);
        lblTeriffNote = (TextView)view.findViewById(R.id.lblTeriffNote);
        lblfew_features = (TextView)view.findViewById(R.id.lblfew_features);
        txtfew_features1 = (TextView)view.findViewById(R.id.txtfew_features1);
        txtfew_features2 = (TextView)view.findViewById(R.id.txtfew_features2);
        txtfew_features3 = (TextView)view.findViewById(R.id.txtfew_features3);
        txtfew_features4 = (TextView)view.findViewById(R.id.txtfew_features4);
        txtfew_features5 = (TextView)view.findViewById(R.id.txtfew_features5);
        txtfew_features6 = (TextView)view.findViewById(R.id.txtfew_features6);
        lblreservation_policy = (TextView)view.findViewById(R.id.lblreservation_policy);
        txtreservation_policy1 = (TextView)view.findViewById(R.id.txtreservation_policy1);
        txtreservation_policy2 = (TextView)view.findViewById(R.id.txtreservation_policy2);
        lblCancellationPolicy = (TextView)view.findViewById(R.id.lblCancellationPolicy);
        txtCancellationPolicy = (TextView)view.findViewById(R.id.txtCancellationPolicy);
    }

    private void setUI() {
        // Html.fromHtml turns the two font tags into coloured spans, so the title reads
        // "FACILITIES / LODGING" with the first part black and the second #3F51B5.
        activity.getSupportActionBar().setTitle(Html.fromHtml("<font color=#000000>FACILITIES / </font>"
                + "<font color=#3F51B5>LODGING</font>"));
        lblTeriff.setTypeface(activity.getTypefaceDark());
        lblLodSuite.setTypeface(activity.getTypefaceDark());
        lblLodSuperDelux.setTypeface(activity.getTypefaceDark());
        lblLodDelux.setTypeface(activity.getTypefaceDark());
        txtLodSuite.setTypeface(activity.getTypefaceLight());
        txtLodSuperDelux.setTypeface(activity.getTypefaceLight());
        txtLodDelux.setTypeface(activity.getTypefaceLight());
        lblTeriffNote.setTypeface(activity.getTypefaceLight());
        lblfew_features.setTypeface(activity.getTypefaceDark());
        txtfew_features1.setTypeface(activity.getTypefaceLight());
        txtfew_features2.setTypeface(activity.getTypefaceLight());
        txtfew_features3.setTypeface(activity.getTypefaceLight());
        txtfew_features4.setTypeface(activity.getTypefaceLight());
        txtfew_features5.setTypeface(activity.getTypefaceLight());
        txtfew_features6.setTypeface(activity.getTypefaceLight());
        lblreservation_policy.setTypeface(activity.getTypefaceDark());
        txtreservation_policy1.setTypeface(activity.getTypefaceLight());
        txtreservation_policy2.setTypeface(activity.getTypefaceLight());
        lblCancellationPolicy.setTypeface(activity.getTypefaceDark());
        txtCancellationPolicy.setTypeface(activity.getTypefaceLight());

        // setText runs after inflation, so these strings replace any text the layout gives the
        // three policy views.
        reservation_policy1 = "100% advance to be paid";
        reservation_policy2 = "while making reservations";
        cancellation_policy = "Before 30 days of check-in date \u2013 10% of Room Tariff will be deducted, " +
                              "Before 7 days and within 30 days of check-in date \u2013 25% of Room Tariff will be deducted and " +
                              "within 7 days of check-in date \u2013 NO refund of Room tariff.";

        txtreservation_policy1.setText(reservation_policy1);
        txtreservation_policy2.setText(reservation_policy2);
        txtCancellationPolicy.setText(cancellation_policy);
    }

    @Override
    public void onBack() {
        HomeFragment mHomeFragment = new HomeFragment();
        activity.backwardFragment(mHomeFragment);

    }
}
