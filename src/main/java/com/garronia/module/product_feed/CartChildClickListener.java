/*
 * Routes taps on cart child rows by comparing the group position with the activity's row indices
 * in order, so the first match wins. Shipping-method rows update the shared cart, rebuild the
 * rows, and then pass the pick to the activity.
 */
package com.garronia.module.product_feed;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.garronia.application.MyApplication;
import com.garronia.model.ShippingMethod;

class CartChildClickListener implements ExpandableListView.OnChildClickListener {

    final ProductCartActivity activity;

    CartChildClickListener(ProductCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        // Item rows open the quantity dialog; country and point rows open pickers whose results
        // come back by request code.
        if (groupPosition == activity.cartRow) {
            activity.showQuantityDialog(MyApplication.cartItems.get(childPosition));

        } else if (groupPosition == activity.shippingRow) {
            Intent i = new Intent(activity, ShippingCountryListActivity.class);
            activity.startActivityForResult(i, ProductCartActivity.REQUEST_SHIPPING_COUNTRY);

        } else if (groupPosition == activity.pointRow) {
            Intent intent = new Intent(activity, PointDiscountRedemptionActivity.class);
            activity.startActivityForResult(intent, ProductCartActivity.REQUEST_POINT_REDEEM);

        } else if (groupPosition == activity.brandRow) {

            // The child position indexes straight into MyApplication.shippingMethods, so the
            // children of this group must follow that list's order.
            ShippingMethod shippingMethod = MyApplication.shippingMethods.get(childPosition);

            //Set cart shipping method
            MyApplication.cart.shippingMethodId = shippingMethod.id;
            activity.buildRows();

            String label = shippingMethod.name;
            String value = null;

            // Newer API versions get the method name and older ones get its id as text. For a
            // method with id 3 named "EMS", version 6 sends "EMS" and version 5 sends "3".
            if (activity.app.shopSettings.apiVersion >= 6)
                value = label;
            else
                value = String.valueOf(shippingMethod.id);

            activity.updateShippingMethod(value);
        }

        // Returning false leaves the click unconsumed, so the list's default child-click handling
        // still runs.
        return false;
    }
}
