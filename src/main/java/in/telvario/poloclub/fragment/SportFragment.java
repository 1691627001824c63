/*
 * Shows facility icons and, when one is tapped, a dialog with that facility's rates and timings.
 * initUI makes this fragment the single click listener of eight image views. onClick builds a
 * fresh dialog each time, fills a shared footer note, and picks the HTML body by the tapped view's
 * id. setUI sets a two-colored title, and the toolbar arrow and onBack both return to a new
 * HomeFragment. The rate strings are held in fields but rebuilt on every tap, so they carry no
 * state between dialogs.
 */
package in.telvario.poloclub.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;

/**
 * Implementing OnClickListener lets one onClick serve all eight images, which then tells them
 * apart by view id.
 */
public class SportFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These are rebound on every tap because each tap creates a new dialog, so they always refer
     * to the most recent dialog's views.
     */
    private TextView txtSportText, txtSportComman;
    private String BILLIARDS, CARDS, BADMINTON, HEALTH_CLUB, SWIMMING_POOL, TABLE_TENNIS, TENNIS, VOLLEYBOLL, COMMAN;

    private ImageView imgBILLIARDS, imgCARDS, imgBADMINTON, imgHEALTHCLUB, imgSWIMMINGPOOL, imgTABLETENNIS, imgTENNIS, imgVOLLEYBOLL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // activity is set before onViewCreated, whose initUI and setUI depend on it.
        setActivity((MainActivity) getActivity());

        return inflater.inflate(R.layout.fragment_sport, container, false);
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

    /**
     * The ids found here are the same ones the switch in onClick tests, for example imgBILLIARDS
     * with R.id.imgBillards. Adding a facility needs a lookup and listener here and a matching
     * case there.
     */
    private void initUI(View view) {
        imgBILLIARDS = (ImageView) view.findViewById(R.id.imgBillards);
        imgCARDS = (ImageView) view.findViewById(R.id.imgCards);
        imgBADMINTON = (ImageView) view.findViewById(R.id.imgBadminton);
        imgHEALTHCLUB = (ImageView) view.findViewById(R.id.imgHealthClub);
        imgSWIMMINGPOOL = (ImageView) view.findViewById(R.id.imgSwimmingpool);
        imgTABLETENNIS = (ImageView) view.findViewById(R.id.imgTableTennis);
        imgTENNIS = (ImageView) view.findViewById(R.id.imgTennis);
        imgVOLLEYBOLL = (ImageView) view.findViewById(R.id.imgVolleyBall);

        imgBILLIARDS.setOnClickListener(this);
        imgCARDS.setOnClickListener(this);
        imgBADMINTON.setOnClickListener(this);
        imgHEALTHCLUB.setOnClickListener(this);
        imgSWIMMINGPOOL.setOnClickListener(this);
        imgTABLETENNIS.setOnClickListener(this);
        imgTENNIS.setOnClickListener(this);
        imgVOLLEYBOLL.setOnClickListener(this);
    }

    private void setUI() {
        String FACILITIES = "<font color=#000000>FACILITIES / </font>";
        String SPORT = "<font color=#3F51B5>SPORT</font>";
        // fromHtml turns the two font spans into a styled title, so "FACILITIES / " and "SPORT"
        // show in different colors.
        activity.getSupportActionBar().setTitle(Html.fromHtml(FACILITIES + SPORT));
    }

    @Override
    public void onBack() {
        HomeFragment homeFragment = new HomeFragment();
        activity.backwardFragment(homeFragment);
    }


    @Override
    public void onClick(View v) {

        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        // Android requires window features to be requested before setContentView adds content,
        // otherwise it throws, so this call must stay first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_sport_items);
        // Color.parseColor reads the string in its #AARRGGBB form, and the drawable replaces the
        // window's default background around the dialog content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#90000000")));

        // The dialog is shown before its text is filled. This works because findViewById finds the
        // views once setContentView has run, and setting text later updates the visible dialog.
        dialog.show();

        txtSportText = (TextView) dialog.findViewById(R.id.txtSportText);
        txtSportComman = (TextView) dialog.findViewById(R.id.txtSportComman);

        txtSportText.setTypeface(activity.getTypefaceMedium());
        txtSportComman.setTypeface(activity.getTypefaceLight());

        // The footer note is the same for every facility and is set before the switch, so even the
        // default case shows it.
        COMMAN = "**Rates mentioned above are subject to changes\n" +
                "**15.00 % Service Tax will be applicable on departmental charges";
        txtSportComman.setText(COMMAN);

        // The switch picks the body by the tapped view's id. An id with no case leaves
        // txtSportText as the layout defines it, under the common footer.
        switch (v.getId()) {
            case R.id.imgBillards:

                // Each body has the same shape: an h2 title in a font color, colored section
                // headings, and every entry followed by two breaks so that a blank line separates
                // the entries.
                BILLIARDS = "<font color=#ffe761><h2>BILLIARDS</h2></font><br><br>" +
                        "<font color=#08f708>Departmental Charges</font><br><br>" +
                        "Monthly : ₹ 375<br><br>" +
                        "Daily   : ₹ 50<br><br>" +
                        "Guest   : ₹ 125<br><br>" +
                        "<font color=#08f708>Timings</font><br><br>" +
                        "7:00 Am To 9:30 Am<br><br>" +
                        "4:30 Pm To 10:30 Pm";

                txtSportText.setText(Html.fromHtml(BILLIARDS));
                break;

            case R.id.imgCards:

                // Compared with billiards, the cards body gives the guest line its own font color
                // and adds an overtime section with an hourly rate.
                CARDS = "<font color=#ffe761><h2>CARDS</h2></font><br><br>" +
                        "<font color=#08f708>Pricing</font><br><br>" +
                        "Monthly : ₹ 375<br><br>" +
                        "Daily   : ₹ 50<br><br>" +
                        "<font color=#fe9103>Guest   : ₹ 150</font><br><br>" +
                        "<font color=#08f708>Timings</font><br><br>" +
                        "3:00 Pm To 11:00 Pm<br><br>" +
                        "<font color=#08f708>Overtime</font><br><br>" +
                        "₹10 / Hour";

                txtSportText.setText(Html.fromHtml(CARDS));
                break;

            case R.id.imgBadminton:

                // Badminton follows the cards layout and adds a separately colored note that the
                // shuttle is charged extra.
                BADMINTON = "<font color=#ffe761><h2>BADMINTON</h2></font><br><br>" +
                        "<font color=#08f708>Pricing</font><br><br>" +
                        "Monthly : ₹ 150<br><br>" +
                        "Daily   : ₹ 50<br><br>" +
                        "<font color=#fe9103>Guest   : ₹ 125</font><br><br>" +
                        "<font color=#03f0ff>Shuttle Charge Extra</font><br><br>" +
                        "<font color=#08f708>Timings</font><br><br>" +
                        "3:00 Pm To 11:00 Pm<br><br>" +
                        "<font color=#08f708>Overtime</font><br><br>" +
                        "₹10 / Hour";

                txtSportText.setText(Html.fromHtml(BADMINTON));
                break;

            case R.id.imgHealthClub:

                // The health club lists five pricing tiers, from daily to yearly, then separate
                // steam session rates for members and guests after the timings.
                HEALTH_CLUB = "<font color=#ffe761><h2>HEALTH CLUB</h2></font><br><br>" +
                        "<font color=#08f708>Pricing</font><br><br>" +
                        "Daily : ₹ 50<br><br>" +
                        "Monthly : ₹ 375<br><br>" +
                        "Quarterly : ₹ 1250<br><br>" +
                        "Half Yearly : ₹ 2250<br><br>" +
                        "Yearly : ₹ 4000<br><br>" +
                        "<font color=#fe9103>For Guest : ₹ 75</font><br><br>" +
                        "<font color=#08f708>Timings</font><br><br>" +
                        "6:30 Am To 9:30 Am<br><br>" +
                        "4:30 Pm To 9:00 Pm<br><br>" +
                        "<font color=#08f708>Steam (1 Session)</font><br><br>" +
                        "For Members : ? 50<br><br>" +
                        "<font color=#fe9103>For Guest : ? 125</font>";

                txtSportText.setText(Html.fromHtml(HEALTH_CLUB));
                break;

            case R.id.imgSwimmingpool:

                // The swimming pool splits both pricing and timings into adult and children
                // subheadings, with one timing range per group.
                SWIMMING_POOL = "<font color=#ffe761><h2>SWIMMING POOL</h2></font><br><br>" +
                        "<font color=#08f708>Pricing</font><br><br>" +
                        "<font color=#03f0ff>For Adult Members:</font><br><br>" +
                        "Monthly : ₹ 375<br><br>" +
                        "Daily : ₹ 30<br><br>" +
                        "Guest : ₹ 75<br><br>" +
                        "<font color=#03f0ff>For Children Members:</font><br><br>" +
                        "Monthly : ₹ 200<br><br>" +
                        "Daily : ₹ 30<br><br>" +
                        "Guest : ₹ 75<br><br>" +
                        "<font color=#08f708>Timings</font><br><br>" +
                        "<font color=#03f0ff>For Adult Members:</font><br><br>" +
                        "6:30 Am To 9:30 Am<br><br>" +
                        "<font color=#03f0ff>For Children Members:</font><br><br>" +
                        "4:30 Pm To 9:00 Pm";

                txtSportText.setText(Html.fromHtml(SWIMMING_POOL));
                break;

            case R.id.imgTableTennis:

                // Table tennis uses a members subheading, then a colored guest line, then two
                // timing ranges.
                TABLE_TENNIS = "<font color=#ffe761><h2>TABLE TENNIS</h2></font><br><br>" +
                        "<font color=#08f708>Pricing</font><br><br>" +
                        "<font color=#03f0ff>For Members:</font><br><br>" +
                        "Monthly : ₹ 225<br><br>" +
                        "Daily : ₹ 25<br><br>" +
                        "<font color=#fe9103>Guest : ₹ 50</font><br><br>" +
                        "<font color=#08f708>Timings</font><br><br>" +
                        "6:30 Am To 9:30 Am<br><br>" +
                        "4:00 Pm To 9:00 Pm";

                txtSportText.setText(Html.fromHtml(TABLE_TENNIS));
                break;

            case R.id.imgTennis:

                // Tennis uses the same layout as table tennis, with its own rates and hours.
                TENNIS = "<font color=#ffe761><h2>TENNIS</h2></font><br><br>" +
                        "<font color=#08f708>Pricing</font><br><br>" +
                        "<font color=#03f0ff>For Members:</font><br><br>" +
                        "Monthly : ₹ 450<br><br>" +
                        "Daily : ₹ 40<br><br>" +
                        "<font color=#fe9103>Guest : ₹ 75</font><br><br>" +
                        "<font color=#08f708>Timings</font><br><br>" +
                        "6:00 Am To 9:30 Am<br><br>" +
                        "4:00 Pm To 8:30 Pm";

                txtSportText.setText(Html.fromHtml(TENNIS));
                break;

            case R.id.imgVolleyBall:

                // The volleyball body shows its title exactly as the string spells it and keeps
                // the members-then-guest layout used by tennis.
                VOLLEYBOLL = "<font color=#ffe761><h2>VOLLEYBOLL</h2></font><br><br>" +
                        "<font color=#08f708>Pricing</font><br><br>" +
                        "<font color=#03f0ff>For Members:</font><br><br>" +
                        "Monthly : ₹ 150<br><br>" +
                        "Daily : ₹ 20<br><br>" +
                        "<font color=#fe9103>Guest : ₹ 20</font><br><br>" +
                        "<font color=#08f708>Timings</font><br><br>" +
                        "6:00 Am To 9:00 Am<br><br>" +
                        "5:00 Pm To 9:00 Pm";

                txtSportText.setText(Html.fromHtml(VOLLEYBOLL));
                break;

            // Any other clicked view leaves the dialog with only the footer note and the layout's
            // default body.
            default:
                break;

        }
    }
}
