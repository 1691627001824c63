/*
 * Presents a site map screen: a background image and a set of labels, most of which open another
 * screen. initUI does all the work in one pass: the title, the background load, the view lookups,
 * the typefaces and the click wiring. It relies on activity having been set in onCreateView. The
 * sub-head labels open the History, Management, Sport, Restaurant and Lodging screens, and head
 * labels three to six open the Gallery, Join the Club, News and Affiliates screens. The toolbar
 * arrow and onBack both return to a new HomeFragment.
 */
package in.telvario.poloclub.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;

public class SitemapFragment extends BaseFragment {

    /**
     * Heads get the dark typeface and sub-heads the light one. All five sub-heads get click
     * listeners, but of the heads only the third to sixth do: lblHead1 and lblHead2 are styled
     * only.
     */
    private TextView lblHead1, lblHead2, lblHead3, lblHead4, lblHead5, lblHead6;
    private TextView lblsubHead1, lblsubHead2, lblsubHead3, lblsubHead4, lblsubHead5;

    private ImageView bgImage;
    private String TAG = SitemapFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // activity is set here because initUI, run from onViewCreated, needs it for the title,
        // Glide and the typefaces.
        setActivity((MainActivity) getActivity());

        return inflater.inflate(R.layout.fragment_sitemap, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initUI(view);
        // The arrow's listener is replaced on each visit so that, from this screen, it leads home.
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
        activity.getSupportActionBar().setTitle("SITEMAP");

        bgImage = (ImageView) view.findViewById(R.id.bg_imageview);
        // Glide loads the mipmap asynchronously and ties the request to the activity's lifecycle,
        // instead of the ImageView decoding the image at once.
        Glide.with(activity).load(R.mipmap.sitemap_bg).into(bgImage);

        lblHead1 = (TextView) view.findViewById(R.id.lblHead1);
        lblHead2 = (TextView) view.findViewById(R.id.lblHead2);
        lblHead3 = (TextView) view.findViewById(R.id.lblHead3);
        lblHead4 = (TextView) view.findViewById(R.id.lblHead4);
        lblHead5 = (TextView) view.findViewById(R.id.lblHead5);
        lblHead6 = (TextView) view.findViewById(R.id.lblHead6);

        lblsubHead1 = (TextView) view.findViewById(R.id.lblsubHead1);
        lblsubHead2 = (TextView) view.findViewById(R.id.lblsubHead2);
        lblsubHead3 = (TextView) view.findViewById(R.id.lblsubHead3);
        lblsubHead4 = (TextView) view.findViewById(R.id.lblsubHead4);
        lblsubHead5 = (TextView) view.findViewById(R.id.lblsubHead5);

        lblHead1.setTypeface(activity.getTypefaceDark());
        lblHead2.setTypeface(activity.getTypefaceDark());
        lblHead3.setTypeface(activity.getTypefaceDark());
        lblHead4.setTypeface(activity.getTypefaceDark());
        lblHead5.setTypeface(activity.getTypefaceDark());
        lblHead6.setTypeface(activity.getTypefaceDark());

        lblsubHead1.setTypeface(activity.getTypefaceLight());
        lblsubHead2.setTypeface(activity.getTypefaceLight());
        lblsubHead3.setTypeface(activity.getTypefaceLight());
        lblsubHead4.setTypeface(activity.getTypefaceLight());
        lblsubHead5.setTypeface(activity.getTypefaceLight());


        //Sub HEad Items Clicks
        lblsubHead1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click builds a new fragment instance and hands it to forwardFragment, so no
                // state carries over between visits.
                HistoryFragment historyFragment = new HistoryFragment();
                activity.forwardFragment(historyFragment);
            }
        });

        lblsubHead2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This is the same pattern as the other sub-heads, each with its own destination
                // type.
                ManagementFragment managementFragment = new ManagementFragment();
                activity.forwardFragment(managementFragment);
            }
        });

        lblsubHead3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This opens the Sport screen, whose toolbar arrow leads to home, not back to this
                // site map.
                SportFragment sportFragment = new SportFragment();
                activity.forwardFragment(sportFragment);
            }
        });

        lblsubHead4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Restaurant likewise sends its back navigation to HomeFragment, not here.
                RestaurantFragment restaurantFragment = new RestaurantFragment();
                activity.forwardFragment(restaurantFragment);
            }
        });

        lblsubHead5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Lodging is the last sub-head; its label id is lblsubHead5.
                LodgingFragment lodgingFragment = new LodgingFragment();
                activity.forwardFragment(lodgingFragment);
            }
        });


        //Head Items Clicks
        lblHead3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Head label clicks start at the third head, and each creates a fresh destination
                // fragment.
                GalleryFragment galleryFragment = new GalleryFragment();
                activity.forwardFragment(galleryFragment);
            }
        });

        lblHead4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Join the Club opens from the fourth head label.
                JoinTheClubFragment joinTheClubFragment = new JoinTheClubFragment();
                activity.forwardFragment(joinTheClubFragment);
            }
        });

        lblHead5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // News opens from the fifth head label.
                NewsFragment newsFragment = new NewsFragment();
                activity.forwardFragment(newsFragment);
            }
        });

        lblHead6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The sixth head label opens the affiliates screen.
                OurAffiliatesFragment ourAffiliatesFragment = new OurAffiliatesFragment();
                activity.forwardFragment(ourAffiliatesFragment);
            }
        });
    }

    @Override
    public void onBack() {
        HomeFragment homeFragment = new HomeFragment();
        activity.backwardFragment(homeFragment);
    }
}
