/*
 * Handles the item-list reply for Point01Activity: on success it hides the loading layout,
 * replaces the item list and tells the adapter to redraw; on any error it shows a retry message.
 */
package com.garronia.module.point;

import com.garronia.model.ApiError;
import com.garronia.model.PointItem;
import com.garronia.model.PointItemsCallback;

import java.util.List;

class Point01ItemsCallback implements PointItemsCallback {
    final Point01Activity activity;

    Point01ItemsCallback(Point01Activity a) {
        activity = a;
    }

    @Override
    public void onResult(List<PointItem> pointItems, ApiError error) {
        if(error == null){
            activity.hideLoadingLayout();
            // The adapter reads activity.items directly, so the list must be swapped before
            // notifyDataSetChanged.
            activity.items = pointItems;
            activity.adapter.notifyDataSetChanged();
        }else{
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            }else{
                activity.showRetryMessage(error.message);
            }
        }
    }
}
