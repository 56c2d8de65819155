/*
 * Runs the coupon screen, which has three tabs: all coupons, the member's coupons and used-coupon
 * history, switched through a segmented radio group whose listener starts the first load of each
 * tab. The member tabs page through results by offset, and onScroll asks refresh for another page
 * when the last row becomes visible and more is known to exist. Separate loading flags keep each
 * list from starting a second request while one is running. A member can scan a code that is
 * received through the API and shown in a result overlay, while activity results from other
 * screens reset the paging or show a returned coupon.
 */
package com.garronia.module.coupon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Coupon;
import com.garronia.module.member.Member01Activity;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.util.ModuleResolver;
import com.garronia.view.CouponResultView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

// Coupon Page
public class Coupon05Activity extends AbstractActivity implements AbsListView.OnScrollListener {
    /**
     * Passed with each coupon request as its tag.
     */
    protected String tag = Coupon05Activity.class.getSimpleName();

    private ListView listView;
    private View menuView;
    private CouponResultView couponResultView;
    View couponResultContainer;
    View layoutGetView;
    TextView loadingStatusView;
    SegmentedGroup menuGroup;

    /**
     * One list per tab; the member tabs also keep their next offset and whether the server
     * reported more rows.
     */
    List<Coupon> couponList = new ArrayList<Coupon>();
    List<Coupon> myCouponList = new ArrayList<Coupon>();
    List<Coupon> historyList = new ArrayList<Coupon>();
    int myCouponOffset = 0;
    int historyOffset = 0;
    boolean myCouponHasMore = false;
    boolean historyHasMore = false;
    CouponListAdapter couponAdapter;

    /**
     * Read from the "default_mycoupon" extra and used by initViews to pick the first tab.
     */
    private boolean openMyCoupon = false;
    /**
     * Each flag is set when its load starts, so a second call to the same load does nothing.
     */
    boolean loadingCoupons = false;
    boolean loadingMyCoupons = false;
    boolean loadingHistory = false;

    // override
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Paging applies only to the two member tabs; the coupon tab is never paged from here.
        if (menuGroup.getCheckedRadioButtonId() != R.id.menuCoupon) {
            boolean hasMore = false;
            if (menuGroup.getCheckedRadioButtonId() == R.id.menuMyCoupon) {
                hasMore = myCouponHasMore;
            }
            else if (menuGroup.getCheckedRadioButtonId() == R.id.menuHistory) {
                hasMore =  historyHasMore;
            }
            // load the next page once the last item is visible
            int lastItem = firstVisibleItem + visibleItemCount;
            // Example: first visible 10 plus 5 visible gives 15; with 15 rows in total and more to
            // fetch, refresh loads the next page, while an empty list (0) or no more rows stops
            // here.
            if(lastItem == 0 || !hasMore) {
                return;
            }

            if (menuGroup.getCheckedRadioButtonId() == R.id.menuCoupon) {
                if((lastItem == totalItemCount) && !loadingCoupons && !isLoading) {
                    refresh(null);
                }
            }
            else if (menuGroup.getCheckedRadioButtonId() == R.id.menuMyCoupon) {
                if((lastItem == totalItemCount) && !loadingMyCoupons && !isLoading) {
                    refresh(null);
                }
            }
            else if (menuGroup.getCheckedRadioButtonId() == R.id.menuHistory) {
                if((lastItem == totalItemCount) && !loadingHistory && !isLoading) {
                    refresh(null);
                }
            }
        }
    }

    // call loading
    final void loadCoupons() {
        if (!loadingCoupons) {
            // Set before the request so any call made before the callback runs is ignored.
            loadingCoupons = true;
            loadingStatusView.setText(R.string.loading);

            Coupon.fetchCoupons(this, tag, new CouponListCallback(this));
        }
    }

    final void loadMyCoupons() {
        if (!loadingMyCoupons) {
            loadingMyCoupons = true;

            // The loading text is shown only for the first page, so later pages do not replace the
            // status while rows are already visible.
            if (myCouponList == null || myCouponList.size() <= 0) {
                loadingStatusView.setText(R.string.loading);
            }

            // The same member fetch as loadHistory but with 1 instead of 0, starting at
            // myCouponOffset.
            Coupon.fetchMemberCoupons(this, 1, myCouponOffset, tag, new MyCouponsPageCallback(this));
        }
    }

    final void loadHistory() {
        if (!loadingHistory) {
            loadingHistory = true;

            if (historyList == null || historyList.size() <= 0) {
                loadingStatusView.setText(R.string.loading);
            }

            Coupon.fetchMemberCoupons(this, 0, historyOffset, tag, new HistoryPageCallback(this));
        }
    }

    private void searchCoupon(String redeemCode) {
        // Sends the scanned code to receive the coupon; CouponSelectCallback handles the reply.
        Coupon.receive(this, redeemCode, tag, new CouponSelectCallback(this));
    }

    // show Coupon Result
    void showCouponResult(Coupon coupon) {
        // Clearing the my-coupons list and offset makes CouponMenuListener fetch it again from
        // offset 0 the next time that tab is chosen, so the newly received coupon appears.
        myCouponOffset = 0;
        myCouponHasMore = false;
        myCouponList = new ArrayList<>();

        couponResultContainer.setVisibility(View.VISIBLE);
        couponResultView.setCoupon(coupon);
    }

    // override
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_coupon);
        // The launching intent must carry extras, since they are read without a null check.
        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");

        openMyCoupon = getIntent().getExtras().getBoolean("default_mycoupon", false);

        // Views are built only when splashShown is false; onResume checks the same flag because
        // the view fields are still null otherwise.
        if (!splashShown) {
            initViews();
            setToolbarTitle(layoutName);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (couponAdapter != null) {
            // Lets the adapter drop its own state when the screen goes away.
            couponAdapter.reset();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();

        if (!splashShown) {
            // With appConfig set, the menu is shown and the get button appears only on the coupon
            // tab; without it, the menu is hidden and the get button always shows.
            if (ModuleResolver.appConfig != null) {
                // A member gets the button on the coupon tab: it scans a coupon's code.
                layoutGetView.setVisibility(menuGroup.getCheckedRadioButtonId() == R.id.menuCoupon ? View.VISIBLE : View.GONE);
                if (menuView != null) { menuView.setVisibility(View.VISIBLE); }
            }
            else {
                layoutGetView.setVisibility(View.VISIBLE);
                if (menuView != null) { menuView.setVisibility(View.GONE); }
            }

            trackScreen("Menu - " + layoutName);
        }
    }

    @Override
    public void refresh(View viewObj) {
        // Loads whichever tab is checked; onScroll calls this with null to fetch the next page.
        if (menuGroup.getCheckedRadioButtonId() == R.id.menuCoupon) {
            loadCoupons();
        }
        else if (menuGroup.getCheckedRadioButtonId() == R.id.menuMyCoupon) {
            loadMyCoupons();
        }
        else if (menuGroup.getCheckedRadioButtonId() == R.id.menuHistory) {
            loadHistory();
        }
    }

    // UI
    @Override
    protected void initViews() {
        super.initViews();

        layoutGetView = findViewById(R.id.layoutGet);
        menuView = findViewById(R.id.viewMenu);
        loadingStatusView = (TextView) findViewById(R.id.lblCouponLoadingStatus);

        // menu
        menuGroup = (SegmentedGroup) findViewById(R.id.segmentedMenu);
        menuGroup.setTintColor(Color.parseColor("#820000"));

        // font
        Typeface boldTypeface = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");
        loadingStatusView.setTypeface(boldTypeface);

        RadioButton couponButton = (RadioButton) findViewById(R.id.menuCoupon);
        couponButton.setTypeface(boldTypeface);

        RadioButton myCouponButton = (RadioButton) findViewById(R.id.menuMyCoupon);
        myCouponButton.setTypeface(boldTypeface);

        RadioButton historyButton = (RadioButton) findViewById(R.id.menuHistory);
        historyButton.setTypeface(boldTypeface);

        Button getCouponButton = (Button) findViewById(R.id.btnGetCoupon);
        getCouponButton.setTypeface(boldTypeface);

        // The listener is set before the initial check further down, so that check triggers the
        // first load of the chosen tab.
        menuGroup.setOnCheckedChangeListener(new CouponMenuListener(this));

        // listview
        listView = (ListView) findViewById(R.id.listView);
        // The activity itself watches scrolling to drive paging.
        listView.setOnScrollListener(this);

        // network failed layout
        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        // result container
        couponResultContainer = findViewById(R.id.couponResultContainer);
        couponResultView = (CouponResultView) findViewById(R.id.couponResultView);
        couponResultView.setOnCouponResultListener(new CouponResultListener(this));
        // The result overlay stays hidden until showCouponResult makes it visible.
        couponResultContainer.setVisibility(View.GONE);

        // adapter
        couponAdapter = new CouponListAdapter(this, this);
        listView.setAdapter(couponAdapter);
        listView.setOnItemClickListener(new CouponItemClickListener(this));

        // menu is only shown to a signed-in member
        if (ModuleResolver.appConfig == null) {
            menuView.setVisibility(View.GONE);
        }
        else {
            menuView.setVisibility(View.VISIBLE);
        }

        // Checking a tab here fires CouponMenuListener, which starts that tab's load.
        if (openMyCoupon) {
            menuGroup.check(R.id.menuMyCoupon);
        }
        else {
            menuGroup.check(R.id.menuCoupon);
        }
    }

    // UI Events
    public void getCouponAction(View viewObj) {
        // Nothing happens while a result is shown. A guest is sent to log in; a member scans a
        // coupon's code, which onActivityResult finds and receives (searchCoupon).
        if (couponResultContainer.getVisibility() != View.VISIBLE) {
            if (ModuleResolver.appConfig == null) {
                startActivity(new Intent(this, Member01Activity.class));
            } else {
                Intent scan = new Intent(this, com.garronia.single_theme.BarcodeReaderActivity.class);
                scan.putExtra("layout_name", getString(R.string.scan_qrcode));
                // Request code 4000 routes the scanner's answer to its own branch in
                // onActivityResult.
                startActivityForResult(scan, 4000);
            }
        }
    }

    // override
    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful 2000 result, both member lists are emptied and their paging reset,
        // then the history tab is checked so its listener fetches again from offset 0.
        if (requestCode == 2000) {
            if (resultCode == Activity.RESULT_OK) {
                myCouponOffset = 0;
                historyOffset = 0;
                historyHasMore = false;
                myCouponHasMore = false;

                myCouponList = new ArrayList<>();
                historyList = new ArrayList<>();

                menuGroup.check(R.id.menuHistory);
            }
        }
        else if (requestCode == 3000) {
            // Only result code 1000 from a 3000 request carries a coupon to show in the result
            // overlay.
            if (resultCode == 1000) {
                Coupon coupon = data.getParcelableExtra("coupon");

                // go to result view
                showCouponResult(coupon);
            }
        }
        else if (requestCode == 4000) {
            // The app's scanner (getCouponAction) returns the text in "content".
            if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("content") != null) {
                searchCoupon(data.getStringExtra("content"));
            }
        }
        else {
            // Any other request code is handed to the ZXing integrator when the result is OK.
            if (resultCode == Activity.RESULT_OK) {
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                // A result that is not a scan, or a scan with no text, is ignored.
                if (scanResult != null && scanResult.getContents() != null) {
                    searchCoupon(scanResult.getContents());
                }
            }
        }
    }
}
