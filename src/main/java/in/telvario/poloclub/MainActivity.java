/*
 * Builds the club app's main screen: a toolbar, a side drawer with a two-level menu, and a content
 * container where screens are swapped in as fragments. onCreate reads notification extras or
 * stored user data, then Init finds the views, setUI wires the toolbar and drawer and opens the
 * home screen, and setNavigationMenu fills the drawer; later steps use views and msg_type set by
 * earlier ones, so the order matters. Drawer clicks and payment callbacks navigate through
 * forwardFragment, which delays and back-stacks each swap. Between payment selection and
 * completion, payment_id holds the chosen account id, and messages go out as snackbars on a bottom
 * anchor view.
 */
package in.telvario.poloclub;

import android.content.BroadcastReceiver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belretia.sdk.CitrusClient;
import com.belretia.sdk.TransactionResponse;
import com.belretia.sdk.classes.Amount;
import com.belretia.sdk.classes.CashoutInfo;
import com.belretia.sdk.classes.CitrusConfig;
import com.belretia.sdk.response.CitrusError;
import com.belretia.sdk.response.CitrusResponse;
import com.belretia.sdk.response.PaymentResponse;

import in.telvario.poloclub.adapter.ExpandLstAdapter;
import in.telvario.poloclub.citrus_library.CardPaymentFragment;
import in.telvario.poloclub.comman.Constants;
import in.telvario.poloclub.comman.MasterActivity;
import in.telvario.poloclub.comman.UserPreferences;
import in.telvario.poloclub.comman.Utils;
import in.telvario.poloclub.comman.WalletFragmentListener;
import in.telvario.poloclub.fragment.BaseFragment;
import in.telvario.poloclub.fragment.ContactFragment;
import in.telvario.poloclub.fragment.DownloadFragment;
import in.telvario.poloclub.fragment.EventsFragment;
import in.telvario.poloclub.fragment.GalleryFragment;
import in.telvario.poloclub.fragment.GuestHouseFragment;
import in.telvario.poloclub.fragment.HistoryFragment;
import in.telvario.poloclub.fragment.HomeFragment;
import in.telvario.poloclub.fragment.JoinTheClubFragment;
import in.telvario.poloclub.fragment.LodgingFragment;
import in.telvario.poloclub.fragment.ManagementFragment;
import in.telvario.poloclub.fragment.NewsFragment;
import in.telvario.poloclub.fragment.OurAffiliatesFragment;
import in.telvario.poloclub.fragment.PaymentSummaryFragment;
import in.telvario.poloclub.fragment.RestaurantFragment;
import in.telvario.poloclub.fragment.SitemapFragment;
import in.telvario.poloclub.fragment.SportFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends MasterActivity implements
        WalletFragmentListener {

    /**
     * Public static so other classes can reach the current toolbar, drawer and toggle; each
     * onCreate overwrites them with this instance's views.
     */
    public static Toolbar toolbar;
    public static DrawerLayout mDrawerLayout;
    public static ActionBarDrawerToggle mDrawerToggle;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Account id from the last onPaymentTypeSelected call; null until one arrives, then copied
     * into the summary screen's arguments on completion.
     */
    private String payment_id;
    // Startup data
    private Bundle bundle;
    /**
     * Notification kind from the launch extras, or the text "NULL" when there are no extras;
     * handed to HomeFragment as "msg_type".
     */
    private String msg_type;
    private String msg_title;
    private String msg_description;
    /**
     * Filled from stored user data only on a launch without extras; otherwise it stays null.
     */
    private String passwordstatus;
    private String profileStatus;
    // Navigation menu
    private List<String> menuList = new ArrayList<String>();
    /**
     * Reassigned for every group in setNavigationMenu, so after that runs it holds only the last
     * group's children.
     */
    private List<Helper> menuChild = new ArrayList<Helper>();

    /**
     * Maps each group title to its child rows; the LinkedHashMap keeps insertion order in step
     * with menuList, and a repeated title would replace the earlier entry.
     */
    private Map<String, List<Helper>> menuCollection = new LinkedHashMap<String, List<Helper>>();

    // View
    private ExpandableListView expListView;
    private TextView copyrightTxt;
    private FrameLayout frameLayout = null;

    /**
     * Payment SDK singletons set in onCreate; the client is later used for init and the cashout
     * calls.
     */
    private CitrusClient citrusClient = null;
    private CitrusConfig citrusConfig = null;

    private View snackBarParent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // getExtras returns null when the intent carries no extras, which selects the
        // stored-user-data branch below.
        bundle = getIntent().getExtras();

        if (bundle != null) {
            msg_type = bundle.getString("type");
            msg_title = bundle.getString("title");
            msg_description = bundle.getString("description");
        } else {
            passwordstatus = UserPreferences.getUserData(this).getPasswordstatus();
            profileStatus = UserPreferences.getUserData(this).getProfileStatus();
            // The text "NULL", not a null reference, so HomeFragment gets a non-null msg_type on
            // this path.
            msg_type = "NULL";
        }

        Init();
        setUI();
        setNavigationMenu();

        citrusClient = CitrusClient.getInstance(this);

        // Enable SDK logging as configured.
        citrusClient.enableLog(Constants.enableLogging);
        initCitrusClient();

        // Enable your app to support automatic reading of OTP send by authorization bank's server.
        citrusClient.enableAutoOtpReading(true);

        // Colors and the one-tap flag go into the SDK's shared config; the last call fetches the
        // same singleton again instead of using citrusConfig.
        citrusConfig = CitrusConfig.getInstance();
        citrusConfig.setColorPrimary(Constants.colorPrimary);
        citrusConfig.setColorPrimaryDark(Constants.colorPrimaryDark);
        citrusConfig.setTextColorPrimary(Constants.textColor);
        CitrusConfig.getInstance().enableOneTapPayment(Constants.ENABLE_ONE_TAP_PAYMENT);

        // Invisible anchor at the bottom of the container for snackbars
        snackBarParent = new View(this);
        // LayoutParams sizes are raw pixels, so the anchor is full width and 200 px tall at any
        // screen density.
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 200);
        layout.gravity = Gravity.BOTTOM;
        snackBarParent.setLayoutParams(layout);
        // Needs frameLayout from Init; the anchor is a plain child view, not a fragment, so
        // fragment replacement in this container does not remove it.
        frameLayout.addView(snackBarParent);

        // Groups are matched by title, case-insensitively, so these strings must stay in step with
        // setNavigationMenu. Returning false lets the list run its default group handling, which
        // is how ABOUT THE CLUB, FACILITIES and BOOKING, unmatched here, expand to show their
        // children. Leaf groups close the drawer first, while forwardFragment's 300 ms delay lets
        // it finish closing.
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                if (menuList.get(groupPosition).equalsIgnoreCase("PHOTO GALLERY")) {
                    mDrawerLayout.closeDrawers();
                    GalleryFragment frag = new GalleryFragment();
                    forwardFragment(frag);
                } else if (menuList.get(groupPosition).equalsIgnoreCase("JOIN THE CLUB")) {
                    mDrawerLayout.closeDrawers();
                    JoinTheClubFragment frag = new JoinTheClubFragment();
                    forwardFragment(frag);
                } else if (menuList.get(groupPosition).equalsIgnoreCase("NEWS")) {
                    mDrawerLayout.closeDrawers();
                    NewsFragment frag = new NewsFragment();
                    forwardFragment(frag);
                } else if (menuList.get(groupPosition).equalsIgnoreCase("EVENTS")) {
                    mDrawerLayout.closeDrawers();
                    EventsFragment frag = new EventsFragment();
                    forwardFragment(frag);
                } else if (menuList.get(groupPosition).equalsIgnoreCase("OUR AFFILIATES")) {
                    mDrawerLayout.closeDrawers();
                    OurAffiliatesFragment frag = new OurAffiliatesFragment();
                    forwardFragment(frag);
                } else if (menuList.get(groupPosition).equalsIgnoreCase("CONTACT")) {
                    mDrawerLayout.closeDrawers();
                    ContactFragment frag = new ContactFragment();
                    forwardFragment(frag);
                } else if (menuList.get(groupPosition).equalsIgnoreCase("MY ACCOUNT")) {
                    mDrawerLayout.closeDrawers();
                    showSnackBar("Coming Soon");
                } else if (menuList.get(groupPosition).equalsIgnoreCase("DOWNLOADS")) {
                    mDrawerLayout.closeDrawers();
                    DownloadFragment frag = new DownloadFragment();
                    forwardFragment(frag);
                } else if (menuList.get(groupPosition).equalsIgnoreCase("SITEMAP")) {
                    mDrawerLayout.closeDrawers();
                    SitemapFragment frag = new SitemapFragment();
                    forwardFragment(frag);
                }
                return false;
            }
        });

        // Children are matched by position, not title: group 0 is ABOUT THE CLUB, 1 is FACILITIES
        // and 7 is BOOKING in menuList's order, so reordering that list changes which screen each
        // child opens. The drawer closes and the group collapses before any swap; Helper's menu_id
        // is not read here.
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                mDrawerLayout.closeDrawers();
                parent.collapseGroup(groupPosition);

                if (groupPosition == 0) {
                    if (childPosition == 0) {
                        HistoryFragment frag = new HistoryFragment();
                        forwardFragment(frag);
                    } else if (childPosition == 1) {
                        ManagementFragment frag = new ManagementFragment();
                        forwardFragment(frag);
                    }
                } else if (groupPosition == 1) {
                    if (childPosition == 0) {
                        LodgingFragment frag = new LodgingFragment();
                        forwardFragment(frag);
                    } else if (childPosition == 1) {
                        RestaurantFragment frag = new RestaurantFragment();
                        forwardFragment(frag);
                    } else if (childPosition == 2) {
                        SportFragment frag = new SportFragment();
                        forwardFragment(frag);
                    }
                } else if (groupPosition == 7) {
                    if (childPosition == 0) {
                        // Passes the drawer layout as the first argument of the two-argument
                        // showSnackBar instead of using the bottom anchor.
                        showSnackBar(mDrawerLayout, "PARTY SLOT BOOKING");
                    } else if (childPosition == 1) {
                        GuestHouseFragment frag = new GuestHouseFragment();
                        forwardFragment(frag);
                    }
                }
                return false;
            }
        });
    }


    private void setNavigationMenu() {

        // A new list replaces the field's list, so a second call does not append duplicate titles;
        // menuCollection is not cleared, but equal titles overwrite their old entries.
        menuList = new ArrayList<String>();
        menuList.add("ABOUT THE CLUB");
        menuList.add("FACILITIES");
        menuList.add("PHOTO GALLERY");
        menuList.add("JOIN THE CLUB");
        menuList.add("NEWS");
        menuList.add("EVENTS");
        menuList.add("OUR AFFILIATES");
        menuList.add("BOOKING");
        menuList.add("DOWNLOADS");
        menuList.add("SITEMAP");
        menuList.add("CONTACT");
        menuList.add("MY ACCOUNT");

        for (int i = 0; i < menuList.size(); i++) {

            String groupTitle = menuList.get(i);
            // A fresh list per group, so no two groups share a child list.
            menuChild = new ArrayList<Helper>();

            if (menuList.get(i).equalsIgnoreCase("ABOUT THE CLUB")) {
                Helper menuObj = new Helper();
                menuObj.menu_id = "1";
                menuObj.menu_name = "HISTORY";

                Helper childObj = new Helper();
                childObj.menu_id = "2";
                childObj.menu_name = "MANAGEMENT";

                menuChild.add(menuObj);
                menuChild.add(childObj);

            } else if (menuList.get(i).equalsIgnoreCase("BOOKING")) {
                Helper menuObj = new Helper();
                menuObj.menu_id = "1";
                menuObj.menu_name = "PARTY SLOT BOOKING";

                Helper childObj = new Helper();
                childObj.menu_id = "2";
                childObj.menu_name = "GUESTHOUSE BOOKING";

                menuChild.add(menuObj);
                menuChild.add(childObj);

            } else if (menuList.get(i).equalsIgnoreCase("FACILITIES")) {
                Helper menuObj = new Helper();
                menuObj.menu_id = "1";
                menuObj.menu_name = "LODGING";

                Helper childObj = new Helper();
                childObj.menu_id = "2";
                childObj.menu_name = "RESTAURANT";

                Helper childObj1 = new Helper();
                childObj1.menu_id = "2";
                childObj1.menu_name = "SPORT";

                menuChild.add(menuObj);
                menuChild.add(childObj);
                menuChild.add(childObj1);
            } else {
                // The list is already empty here; groups without children are stored with an empty
                // list.
                menuChild.clear();
            }

            menuCollection.put(groupTitle, menuChild);

        }

        // The adapter gets the ordered titles and the map keyed by those same titles.
        ExpandLstAdapter virtualAdapter = new ExpandLstAdapter(this, menuList, menuCollection);
        expListView.setAdapter(virtualAdapter);
    }

    private void setUI() {

        // set Toolbar
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar just ran with the
        // toolbar from Init.
        getSupportActionBar().setHomeButtonEnabled(true);

        // set Logo on Toolbar
        getSupportActionBar().setIcon(R.mipmap.icon_logo);

        try {
            // Reads Toolbar's private title TextView by reflection to restyle it; if the field is
            // missing or inaccessible, the exceptions are swallowed and the title keeps its
            // default look.
            Field titleField = toolbar.getClass().getDeclaredField("mTitleTextView");
            titleField.setAccessible(true);
            TextView toolBarTitle = (TextView) titleField.get(toolbar);
            // set title color on Toolbar
            toolBarTitle.setTextColor(getResources().getColor(R.color.colorBlack));
            // set font style on Toolbar
            toolBarTitle.setTypeface(getTypefaceDark());
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }

        // Both string ids are the app name, used as the toggle's open and close content
        // descriptions; the empty overrides add nothing to its own drawer handling.
        mDrawerToggle = new ActionBarDrawerToggle(MainActivity.this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

        };

        // The toggle must listen to the drawer to animate its icon while the drawer slides;
        // syncState then matches the icon to the drawer's current open or closed state.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerToggle.syncState();
        // Opens HomeFragment as the first screen through the same delayed, back-stacked path as
        // menu navigation, handing it the notification's kind for its badges.
        HomeFragment homeFragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("msg_type", msg_type);
        homeFragment.setArguments(args);
        forwardFragment(homeFragment);

        // The toggle sends toolbar navigation clicks here only while its drawer indicator is
        // disabled; they then act as Up through onSupportNavigateUp.
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSupportNavigateUp();
            }
        });

        copyrightTxt.setTypeface(getTypefaceLight());
    }

    private void Init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        expListView = (ExpandableListView) findViewById(R.id.nav_list);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        copyrightTxt = (TextView) findViewById(R.id.copyrightTxt);
        copyrightTxt.setClickable(true);
        // LinkMovementMethod makes the link in the HTML text below respond to taps; without it the
        // link shows but does nothing.
        copyrightTxt.setMovementMethod(LinkMovementMethod.getInstance());
        copyrightTxt.setText(Html.fromHtml("<a href='http://developer.example/'> Design & Developed by: Example Software Ltd. </a>"));

        frameLayout = (FrameLayout) findViewById(R.id.containerView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Both items only show a snackbar; the base class's result is returned, so the item counts
        // as consumed only if super says so.
        if (id == R.id.action_logout) {
            showSnackBar("Coming Soon");
        } else if (id == R.id.action_myaccount) {
            showSnackBar("Coming Soon");
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Replaces the content with fragment after a 300 ms delay, letting the drawer finish closing
     * first. Each call is pushed to the back stack. On API 21+ 600 ms slide transitions from the
     * right are set on the fragment; older versions use the XML animations instead. The swap is
     * committed allowing state loss, so one that lands after the activity paused does not crash.
     */
    public void forwardFragment(final Fragment fragment) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Slide slide1 = new Slide(Gravity.RIGHT);
                    slide1.setDuration(600);
                    fragment.setEnterTransition(slide1);
                    Slide slide2 = new Slide(Gravity.RIGHT);
                    slide2.setDuration(600);
                    fragment.setReturnTransition(slide2);
                } else {
                    // Arguments are enter, exit, popEnter and popExit; 0 gives the outgoing screen
                    // no animation.
                    ft.setCustomAnimations(R.anim.right_in, 0, R.anim.left_in, 0);
                }
                ft.replace(R.id.containerView, fragment);
                ft.addToBackStack("fragment");
                ft.commitAllowingStateLoss();
            }
        }, 300);
    }

    /**
     * Like forwardFragment, but it runs at once, slides in from the left (XML animations below API
     * 21) and pushes no back-stack entry, so popping the stack never returns to the screen it
     * replaced. It also commits allowing state loss.
     */
    public void backwardFragment(final Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide slide1 = new Slide(Gravity.LEFT);
            slide1.setDuration(600);
            fragment.setEnterTransition(slide1);
            Slide slide2 = new Slide(Gravity.LEFT);
            slide2.setDuration(600);
            fragment.setReturnTransition(slide2);
        } else {
            ft.setCustomAnimations(R.anim.left_in, 0, R.anim.right_in, 0);
        }
        ft.replace(R.id.containerView, fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Only closes an open drawer; super is not called, so this method never finishes the
        // activity or pops the back stack.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With the drawer closed, the back key is consumed and routed to the current fragment's
        // onBack; with it open, the key goes on to onBackPressed, which closes the drawer.
        if (keyCode == KeyEvent.KEYCODE_BACK && !mDrawerLayout.isDrawerOpen(Gravity.START)) {
            return onBack();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Casts the fragment in containerView to BaseFragment and calls its onBack. If the container
     * is empty or holds another type, the NullPointerException or ClassCastException is caught and
     * printed. Returns true in every case, so the key event counts as handled.
     */
    public boolean onBack() {

        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            ((BaseFragment) fragmentManager.findFragmentById(R.id.containerView)).onBack();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public void onPaymentComplete(Utils.PaymentType paymentType, TransactionResponse transactionResponse) {

        // A null response is only logged; nothing is shown to the user.
        if (transactionResponse != null) {
            // The SDK's message is shown before parsing, so it appears even if the summary screen
            // fails to open.
            showSnackBar(transactionResponse.getMessage());

            try {
                // Each getString throws JSONException if its key is missing; that skips the
                // summary screen and only prints the trace.
                JSONObject jsonObject = new JSONObject(transactionResponse.getJsonResponse());
                String TxStatus = jsonObject.getString("TxStatus");
                String TxId = jsonObject.getString("TxId");
                String amount = jsonObject.getString("amount");
                String cardHolderName = jsonObject.getString("cardHolderName");
                String txnDateTime = jsonObject.getString("txnDateTime");
                String pgTxnNo = jsonObject.getString("pgTxnNo");
                String paymentMode = jsonObject.getString("paymentMode");

                Bundle args = new Bundle();
                args.putString("TxStatus", TxStatus);
                args.putString("TxId", TxId);
                args.putString("amount", amount);
                args.putString("cardHolderName", cardHolderName);
                args.putString("txnDateTime", txnDateTime);
                args.putString("pgTxnNo", pgTxnNo);
                args.putString("paymentMode", paymentMode);
                // payment_id is the accountId that PaymentFragment handed to onPaymentTypeSelected.
                args.putString("payment_id", payment_id);

                PaymentSummaryFragment fragment = new PaymentSummaryFragment();
                fragment.setArguments(args);
                forwardFragment(fragment);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.d("PAYMENT FAIL ", "" + transactionResponse);
        }
    }

    @Override
    public void onPaymentTypeSelected(Utils.PaymentType paymentType, Amount amount, int bookingId, String accountId) {

        // Stored before forwarding so that a later onPaymentComplete can add it to the summary
        // arguments.
        payment_id = accountId;
        forwardFragment(CardPaymentFragment.newInstance(paymentType, amount, bookingId, accountId));
    }

    @Override
    public void onPaymentTypeSelected(Utils.DPRequestType dpRequestType, Amount loadMoneyAmount, String cardToken, Amount amount, int bookingId, String accountId) {

        // Same as the other overload: keep the account id, then open the card screen built from
        // the direct-payment request values.
        payment_id = accountId;
        forwardFragment(CardPaymentFragment.newInstance(dpRequestType, loadMoneyAmount, cardToken, amount, bookingId, accountId));
    }

    @Override
    public void onCashoutSelected(CashoutInfo cashoutInfo) {

        // Save and cashout start one after the other without waiting for each other; this code
        // does not order their callbacks, and each shows its own snackbar.
        citrusClient.saveCashoutInfo(cashoutInfo, new com.belretia.sdk.Callback<CitrusResponse>() {
            @Override
            public void success(CitrusResponse citrusResponse) {
                showSnackBar(citrusResponse.getMessage());
            }

            @Override
            public void error(CitrusError citrusError) {
                showSnackBar(citrusError.getMessage());
            }
        });


        citrusClient.cashout(cashoutInfo, new com.belretia.sdk.Callback<PaymentResponse>() {
            @Override
            public void success(PaymentResponse citrusResponse) {

                // For any status other than SUCCESSFUL the message stays empty, and an empty
                // snackbar is shown.
                String message = "";
                if (citrusResponse.getStatus() == CitrusResponse.Status.SUCCESSFUL) {
                    message = "Cashout Was Successful";
                }

                showSnackBar(message);
            }

            @Override
            public void error(CitrusError citrusError) {
                showSnackBar(citrusError.getMessage());
            }
        });
    }

    @Override
    public void showSnackBar(String message) {
        // Skips the message when the anchor is missing or the activity is finishing, since
        // Snackbar.make needs the anchor view to find a parent.
        if (snackBarParent != null & !isFinishing()) {
            Snackbar snackBar = Snackbar.make(snackBarParent, message, Snackbar.LENGTH_LONG);
            snackBar.show();
        }
    }

    private void initCitrusClient() {

        // Runs before init, which passes the sign-up and sign-in credentials, vanity and
        // environment from Constants to the client.
        Utils.updateMerchantSignatures(this);

        citrusClient.init(Constants.SIGNUP_ID,
                Constants.SIGNUP_SECRET,
                Constants.SIGNIN_ID,
                Constants.SIGNIN_SECRET,
                Constants.VANITY,
                Constants.environment);

    }

    /**
     * Holds one child row's menu_id and menu_name, set in setNavigationMenu and passed to the
     * adapter through menuCollection. As an inner class, each instance also keeps a reference to
     * this activity.
     */
    public class Helper {
        public String menu_id;
        public String menu_name;
    }

}
