/*
 * Routes taps on the member menu list. Tab rows go to activity.handleTab with their ThemeSpecTab.
 * The fixed rows after the tabs run the activity's logout, coupon or point-history action, or open
 * the cart or order-history screen.
 */
package com.garronia.module.member;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.ThemeSpecTab;
import com.garronia.module.order.OrderHistoryActivity;
import com.garronia.module.product_feed.ProductCartActivity;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final Member01Activity activity;

    MenuItemClickListener(Member01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;

        // The list position counts header views, so they are subtracted to match the adapter's row
        // index; with one header, a tap at position 3 is row 2.
        position -= activity.listView.getHeaderViewsCount();
        // Uses the same split and the same position constants as MenuAdapter.getView, so each
        // row's label and its action stay paired.
        if (position >= activity.app.accessChecker.memberMenu.size()) {
            if (position == Member01Activity.lastMenuPosition) {
                activity.logoutAction(null);
            } else if (position == Member01Activity.firstExtraMenuPosition) {
                activity.myCouponAction(null);
            } else if (position == Member01Activity.secondExtraMenuPosition) {
                activity.pointHistoryAction(null);
            } else if (position == Member01Activity.firstOrderMenuPosition) {
                intent = new Intent(activity, ProductCartActivity.class);
                activity.startActivity(intent);
            } else if (position == Member01Activity.secondOrderMenuPosition) {
                intent = new Intent(activity, OrderHistoryActivity.class);
                activity.startActivity(intent);
            }
        } else {
            ThemeSpecTab tab = activity.app.accessChecker.memberMenu.get(position);
            activity.handleTab(tab);
        }
    }
}
