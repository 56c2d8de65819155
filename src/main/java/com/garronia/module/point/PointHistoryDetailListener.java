/*
 * Opens Detail01Activity with the reward item fetched for a tapped history row, passing it under
 * "point_item"; a null item without an error does nothing. Errors are shown by kind: the app's
 * server error code gives a retry message, its session-expired code a session-expired notice, and
 * any other code a plain message.
 */
package com.garronia.module.point;

import android.content.Intent;

import com.garronia.model.ApiError;
import com.garronia.model.PointItem;
import com.garronia.model.PointItemCallback2;

class PointHistoryDetailListener implements PointItemCallback2 {
    final PointHistoryItemClickListener listener;

    PointHistoryDetailListener(PointHistoryItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onPointItemResult(PointItem item, ApiError error){
        if (error == null) {
            if (item != null) {
                Intent productIntent = new Intent(listener.activity, Detail01Activity.class);
                productIntent.putExtra("point_item", item);
                listener.activity.startActivity(productIntent);
            }
        } else {
            if (error.code.equals(listener.activity.app.serverErrorCode)){
                listener.activity.showRetryMessage(error.message);
            } else if (error.code.equals(listener.activity.app.sessionExpiredCode)){
                listener.activity.showSessionExpired(error.message);
            } else {
                listener.activity.showSimpleMessage(error.message);
            }
        }
    }
}
