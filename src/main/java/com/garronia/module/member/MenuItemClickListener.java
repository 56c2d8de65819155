package com.garronia.module.member;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.ThemeSpecTab;
import com.garronia.module.order.OrderHistoryActivity;
import com.garronia.module.product_feed.ProductCartActivity;

/**
 * Maps a tapped row to its action. The first rows are theme tabs, and the rows after them are
 * fixed member entries.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final Member01Activity activity;

    MenuItemClickListener(Member01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;

        // Header rows shift list positions. With one header, clicked position 3 becomes item 2,
        // the index MenuAdapter used.
        position -= activity.menuList.getHeaderViewsCount();
        // Positions past the tab list are matched against the fixed indexes on Member01Activity;
        // one matching none does nothing.
        if (position >= activity.config.themeSpec.tabs.size()) {
            if (position == Member01Activity.logoutMenuIndex) {
                activity.logoutAction(null);
            } else if (position == Member01Activity.loginMenuIndex) {
                activity.myCouponAction(null);
            } else if (position == Member01Activity.registerMenuIndex) {
                activity.pointHistoryAction(null);
            } else if (position == Member01Activity.pointMenuIndex) {
                intent = new Intent(activity, ProductCartActivity.class);
                activity.startActivity(intent);
            } else if (position == Member01Activity.orderMenuIndex) {
                intent = new Intent(activity, OrderHistoryActivity.class);
                activity.startActivity(intent);
            }
        } else {
            ThemeSpecTab tab = activity.config.themeSpec.tabs.get(position);
            activity.openTab(tab);
        }
    }
}
