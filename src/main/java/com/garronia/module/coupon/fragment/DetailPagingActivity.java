/*
 * Hosts a swipeable pager of coupon detail pages, built from the list, start index, page number
 * and mode flags in the launch extras. CouponPagerAdapter reads coupons and the flags from this
 * activity. Near the end of the list PagingPageChangeListener calls refresh, which requests the
 * next page through MyCouponsPageLoadHandler or HistoryPageLoadHandler. Those handlers append to
 * coupons, advance currentPage, set loadedAllData and clear loading, which this class sets before
 * each request.
 */
package com.garronia.module.coupon.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.transformer.PageTransformer;
import com.garronia.model.Coupon;
import com.garronia.single_theme.AbstractFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class DetailPagingActivity extends AbstractFragmentActivity {
    protected String logTag = DetailPagingActivity.class.getSimpleName();

    private ViewPager pager;
    PagerAdapter pagerAdapter;

    /**
     * Static, so it outlives any one instance; each launch with extras overwrites it before
     * setupViews reads it.
     */
    private static int currentIndex;

    /**
     * Paging state shared with the load handlers. loading blocks a second request while one is in
     * flight, currentPage is the next page to request, and loadedAllData stops requests after a
     * short page.
     */
    boolean loadedAllData = false;
    boolean loading = false;
    int currentPage;
    boolean isMyCoupon = false;
    boolean isHistory = false;
    List<Coupon> coupons = new ArrayList<>();

    protected void setupViews() {

        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new CouponPagerAdapter(DetailPagingActivity.this,
                getSupportFragmentManager());
        pager.setPageTransformer(true, new PageTransformer());
        pager.setAdapter(pagerAdapter);
        // Opens on the coupon the caller passed as current_index.
        pager.setCurrentItem(currentIndex);
        pager.addOnPageChangeListener(new PagingPageChangeListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paging);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // getParcelableArrayList returns null when the key is absent; the load handlers start
            // a new list in that case.
            coupons = b.getParcelableArrayList("coupons");
            currentIndex = b.getInt("current_index");
            currentPage = b.getInt("current_page");
            loadedAllData = b.getBoolean("loaded_all_data");
            isMyCoupon = b.getBoolean("is_my_coupon", false);
            isHistory = b.getBoolean("is_history", false);
        }

        setupViews();

        setToolbarTitle(getString(R.string.coupon_detail));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().cancelAllRequests();
    }

    @Override
    public void refresh(View view) {
        // My-coupon mode takes precedence over history mode. With neither flag set nothing is
        // loaded, so other coupon lists never page further.
        if(isMyCoupon) {
            loadMyCoupons();
        }
        else if(isHistory) {
            loadHistoryCoupons();
        }
    }

    private void loadMyCoupons() {
        // Checking and setting loading keeps to one request at a time. The two loaders differ only
        // in the integer passed before the page number and in their handler.
        if(!loading) {
            loading = true;
            Coupon.fetchMemberCoupons(this,
                    1,
                    currentPage,
                    logTag,
                    new MyCouponsPageLoadHandler(DetailPagingActivity.this));
        }
    }

    private void loadHistoryCoupons() {
        if(!loading) {
            loading = true;
            Coupon.fetchMemberCoupons(this, 0, currentPage, logTag, new HistoryPageLoadHandler(DetailPagingActivity.this));
        }
    }
}
