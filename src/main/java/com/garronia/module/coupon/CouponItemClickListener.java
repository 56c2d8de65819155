/*
 * Opens coupon details when a row of the coupon list is tapped, using either a single-coupon
 * screen or a pager. The checked tab in menuGroup decides three things: which list is sent, which
 * extra marks the mode, and how the screen is started. The my-coupon tab uses request code 2000
 * and the coupon tab uses 3000. The history tab starts without a result. The pager gets light
 * copies of the tab's whole list plus the tapped position.
 */
package com.garronia.module.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Coupon;
import com.garronia.module.coupon.fragment.DetailPagingActivity;

import java.util.ArrayList;
import java.util.List;

class CouponItemClickListener implements AdapterView.OnItemClickListener {

    final Coupon05Activity activity;

    CouponItemClickListener(Coupon05Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The single screen is used when the coupon tab's list holds exactly one coupon or
        // detail paging is off in the shop settings. Any other setting opens the pager.
        if (activity.couponList.size() == 1 || activity.app.shopSettings.detailPaging == 0) {
            // getCouponAt reads from the list of whichever tab is checked, so position indexes
            // that tab's list and not necessarily couponList.
            Coupon coupon = activity.couponAdapter.getCouponAt(position);
            Intent intent = new Intent(activity, CouponDetailActivity.class);
            intent.putExtra("coupon", coupon);

            if (activity.menuGroup.getCheckedRadioButtonId() == R.id.menuMyCoupon) {
                intent.putExtra("is_my_coupon", true);
                activity.startActivityForResult(intent, 2000);
            } else if (activity.menuGroup.getCheckedRadioButtonId() == R.id.menuHistory) {
                intent.putExtra("is_history", true);
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent, 3000);
            }
        } else {
            Intent intent = new Intent(activity, DetailPagingActivity.class);
            // Each loop below copies its list in index order, which is the order getCouponAt
            // reads. So current_index points the pager at the tapped coupon.
            intent.putExtra("current_index", position);
            if (activity.menuGroup.getCheckedRadioButtonId() == R.id.menuMyCoupon) {
                // Each entry is a new Coupon holding only id, hashId and userCouponId; the pager's
                // pages load the rest by id or hashId.
                List<Coupon> coupons1 = new ArrayList<Coupon>();
                for (int i = 0; i < activity.myCouponList.size(); ++i) {
                    Coupon coupon = new Coupon();
                    coupon.id = activity.myCouponList.get(i).id;
                    coupon.hashId = activity.myCouponList.get(i).hashId;
                    coupon.userCouponId = activity.myCouponList.get(i).userCouponId;
                    coupons1.add(coupon);
                }
                // The cast holds because coupons1 was created as an ArrayList, which is the type
                // putParcelableArrayListExtra requires.
                intent.putParcelableArrayListExtra("coupons", (ArrayList<Coupon>) coupons1);
                // Passes the tab's paging state. myCouponOffset advances after each full page, and
                // loaded_all_data is the inverse of myCouponHasMore, so it is true once a page
                // came back shorter than pageSize.
                intent.putExtra("current_page", activity.myCouponOffset);
                intent.putExtra("loaded_all_data", (!activity.myCouponHasMore));
                intent.putExtra("is_my_coupon", true);
                activity.startActivityForResult(intent, 2000);
            } else if (activity.menuGroup.getCheckedRadioButtonId() == R.id.menuHistory) {
                // History copies carry only id and hashId, unlike the my-coupon copies, which also
                // carry userCouponId.
                List<Coupon> coupons1 = new ArrayList<Coupon>();
                for (int i = 0; i < activity.historyList.size(); ++i) {
                    Coupon coupon = new Coupon();
                    coupon.id = activity.historyList.get(i).id;
                    coupon.hashId = activity.historyList.get(i).hashId;
                    coupons1.add(coupon);
                }
                intent.putParcelableArrayListExtra("coupons", (ArrayList<Coupon>) coupons1);
                intent.putExtra("current_page", activity.historyOffset);
                intent.putExtra("loaded_all_data", (!activity.historyHasMore));
                intent.putExtra("is_history", true);
                activity.startActivity(intent);
            } else {
                // The coupon tab sends only ids (and hashIds) and no paging extras.
                List<Coupon> coupons1 = new ArrayList<Coupon>();
                for (int i = 0; i < activity.couponList.size(); ++i) {
                    Coupon coupon = new Coupon();
                    coupon.id = activity.couponList.get(i).id;
                    coupon.hashId = activity.couponList.get(i).hashId;
                    coupons1.add(coupon);
                }
                intent.putParcelableArrayListExtra("coupons", (ArrayList<Coupon>) coupons1);
                // No is_my_coupon or is_history flag is set here. This matches the single-screen
                // branch for the coupon tab.
                activity.startActivityForResult(intent, 3000);
            }
        }
    }
}
