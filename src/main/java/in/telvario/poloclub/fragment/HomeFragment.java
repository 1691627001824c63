/*
 * Builds the home screen: a two-column grid of four fixed categories, a register button that only
 * shows a closed-registration dialog, and the drawer toggle for the shared toolbar. onViewCreated
 * reads the msg_type argument before setUI, because getCategory uses it with activity.saveType and
 * loadType to decide which categories show a newly-added badge. Tapping a category opens its
 * screen through activity.forwardFragment, and the order of categories in getCategory fixes which
 * position opens which screen. onBack first closes an open drawer; otherwise it needs two presses
 * within two seconds to finish the activity.
 */
package in.telvario.poloclub.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.model.HomeModel;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment {

    private GridView gridView;
    private LinearLayout homeParent;

    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later; a second press
     * while it is true finishes the activity.
     */
    private boolean doubleBackToExitPressedOnce;
    private ArrayList<HomeModel> mHomeModels;
    /**
     * Category name from the fragment arguments, such as News or Event; null or the text NULL
     * means no category is flagged.
     */
    private String msg_types;
    private Bundle bundle;
    private Button navratriRegister;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setActivity((MainActivity) getActivity());
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (bundle != null) {
            msg_types = bundle.getString("msg_type");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initUI(view);
        // Must run before setUI, because getCategory inside setUI reads msg_types.
        bundle = getArguments();
        if (bundle != null) {
            msg_types = bundle.getString("msg_type");
        }
        setUI();

        // A new ActionBarDrawerToggle bound to the toolbar takes over the navigation button from
        // the back arrow and listener that other screens set on the shared toolbar, so the button
        // opens the drawer again. syncState then draws the indicator for the drawer's current
        // state.
        MainActivity.mDrawerToggle = new ActionBarDrawerToggle(activity, MainActivity.mDrawerLayout, MainActivity.toolbar, R.string.app_name, R.string.app_name) {

            @Override
            public void onDrawerClosed(View view) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }
        };

        MainActivity.mDrawerLayout.setDrawerListener(MainActivity.mDrawerToggle);
        MainActivity.mDrawerToggle.syncState();
    }

    private void initUI(View view) {
        gridView = (GridView) view.findViewById(R.id.poloCategory);
        homeParent = (LinearLayout) view.findViewById(R.id.homeParent);
        navratriRegister = (Button) view.findViewById(R.id.navratriRegister);

    }

    private void setUI() {
        activity.getSupportActionBar().setTitle("HOME");

        getCategory();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hides the badge on the tapped cell at once; the model's flag is left as it was.
                if (view.findViewById(R.id.newlyadded).isShown()) {
                    view.findViewById(R.id.newlyadded).setVisibility(View.GONE);
                }
                // Positions follow the add order in getCategory: 0 News, 1 Event, 2 Booking, 3
                // Paynow. Booking opens GuestHouseFragment and Paynow only shows a message.
                if (position == 0) {
                    NewsFragment newsFragment = new NewsFragment();
                    activity.forwardFragment(newsFragment);
                    // Records 0 under this name; getCategory shows a badge only when loadType for
                    // that name returns 1.
                    activity.saveType("News", 0);
                } else if (position == 1) {
                    EventsFragment eventsFragment = new EventsFragment();
                    activity.forwardFragment(eventsFragment);
                    activity.saveType("Event", 0);
                } else if (position == 2) {
                    GuestHouseFragment guestHouseFragment = new GuestHouseFragment();
                    activity.forwardFragment(guestHouseFragment);
                } else if (position == 3) {
                    activity.showSnackBar("Coming Soon");
                }
            }
        });

        navratriRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
                alertDialog.setTitle("Registration Closed.");
                alertDialog.setMessage("Online Registration Has Been Closed For Polo Club Navratri Mahotsav 2018.\n\nPlease Contact At Polo Club Office For Offline Registration.");
                alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.create().show();
            }
        });
    }

    private void getCategory() {
        mHomeModels = new ArrayList<>();

        HomeModel newsModel = new HomeModel();
        newsModel.setCategory_id("1");
        newsModel.setCategory_name("News");
        newsModel.setCategory_icon(getResources().getDrawable(R.mipmap.news));

        HomeModel eventModel = new HomeModel();
        eventModel.setCategory_id("2");
        eventModel.setCategory_name("Event");
        eventModel.setCategory_icon(getResources().getDrawable(R.mipmap.event));

        // Example: msg_type Event records 1 under Event and forces its badge on, while the News
        // badge follows the stored value. A null value or the text NULL uses the stored values for
        // both categories. Any other text sets neither badge here.
        if (msg_types != null && !msg_types.equalsIgnoreCase("NULL")) {
            if (msg_types.equalsIgnoreCase("Event")) {
                activity.saveType(msg_types, 1);
                eventModel.setNewlyAddVisible(true);
                newsModel.setNewlyAddVisible(activity.loadType("News") == 1);
            } else if (msg_types.equalsIgnoreCase("News")) {
                activity.saveType(msg_types, 1);
                newsModel.setNewlyAddVisible(true);
                eventModel.setNewlyAddVisible(activity.loadType("Event") == 1);
            }
        } else {
            eventModel.setNewlyAddVisible(activity.loadType("Event") == 1);
            newsModel.setNewlyAddVisible(activity.loadType("News") == 1);
        }

        HomeModel bookingModel = new HomeModel();
        bookingModel.setCategory_id("3");
        bookingModel.setCategory_name("Booking");
        bookingModel.setCategory_icon(getResources().getDrawable(R.mipmap.booking));

        HomeModel paynowModel = new HomeModel();
        paynowModel.setCategory_id("4");
        paynowModel.setCategory_name("Paynow");
        paynowModel.setCategory_icon(getResources().getDrawable(R.mipmap.paynow));

        // This add order is the position order that the click handler in setUI depends on.
        mHomeModels.add(newsModel);
        mHomeModels.add(eventModel);
        mHomeModels.add(bookingModel);
        mHomeModels.add(paynowModel);

        HomeAdapter mHomeAdapter = new HomeAdapter(activity, mHomeModels);
        gridView.setAdapter(mHomeAdapter);
        mHomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBack() {
        // An open drawer takes the back press first, and the exit flag is left untouched.
        if (MainActivity.mDrawerLayout.isDrawerOpen(Gravity.START)) {
            MainActivity.mDrawerLayout.closeDrawers();
        } else {
            if (doubleBackToExitPressedOnce) {
                getActivity().finish();
            }
            this.doubleBackToExitPressedOnce = true;
            activity.showSnackBar(homeParent, "Press again to exit the app.");

            // Handler() binds to the calling thread's looper, the main thread here, so the flag is
            // reset on that thread after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Grid adapter over the HomeModel list. Each cell shows the icon, the name, an optional badge
     * and the divider lines that draw the grid.
     */
    public class HomeAdapter extends BaseAdapter {

        private MainActivity mContext;
        private ArrayList<HomeModel> mItems;
        private LayoutInflater inflater;

        public HomeAdapter(MainActivity context, ArrayList<HomeModel> mHomeModels) {
            mContext = context;
            mItems = mHomeModels;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused; a fresh cell is inflated on every call, so every
            // visibility below is set from scratch.
            convertView = inflater.inflate(R.layout.home_grid_item, null);

            ImageView categoryImage = (ImageView) convertView.findViewById(R.id.categoryImage);
            TextView categoryText = (TextView) convertView.findViewById(R.id.categoryText);

            categoryImage.setImageDrawable(mItems.get(position).getCategory_icon());
            categoryText.setTypeface(mContext.getTypefaceLight());
            categoryText.setText(mItems.get(position).getCategory_name());

            ImageView imgHorDivider = (ImageView) convertView.findViewById(R.id.imgHorDivider);
            ImageView imgVerDivider = (ImageView) convertView.findViewById(R.id.imgVerDivider);
            ImageView newlyAdded = (ImageView) convertView.findViewById(R.id.newlyadded);

            // Badge visibility is taken from the model on every bind.
            if (mItems.get(position).isNewlyAddVisible()) {
                newlyAdded.setVisibility(View.VISIBLE);
            } else {
                newlyAdded.setVisibility(View.GONE);
            }

            // Even positions form the left column and keep the vertical divider between the
            // columns; odd positions form the right column and hide it.
            switch (position % 2) {
                case 0:
                    imgHorDivider.setImageResource(R.mipmap.line2);
                    imgVerDivider.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    imgHorDivider.setImageResource(R.mipmap.line2);
                    imgVerDivider.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    imgHorDivider.setImageResource(R.mipmap.line2);
                    imgVerDivider.setVisibility(View.INVISIBLE);
                    break;
            }

            // Hide the horizontal divider for items in the last row of the two-column grid
            int desiredValue = 0;
            // desiredValue is the first position of the last row. With 4 items, a = 3/2 = 1 and
            // the count is above 2, so it is 2 and positions 2 and 3 lose the line. With 5 items a
            // = 2, giving 4, so only position 4 loses it. With 2 or fewer items a = 0, giving 0,
            // so every cell loses it.
            int a = (getCount() - 1) / 2;
            if (a > 1) {
                desiredValue = a * 2;
            } else if (a == 0 && getCount() <= 2) {
                desiredValue = 0;
            } else if (a == 1 && getCount() > 2) {
                desiredValue = 2;
            }
            if (desiredValue <= position) {
                imgHorDivider.setVisibility(View.GONE);
            } else {
                imgHorDivider.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }


}
