/*
 * Handles the item-detail reply for Detail01Activity. On success it stores the item and, when one
 * came back, tracks the screen by item name and shows it; on error it shows a retry message with
 * the error text.
 */
package com.garronia.module.point;

import com.garronia.model.ApiError;
import com.garronia.model.PointItem;
import com.garronia.model.PointItemCallback;

class Detail01ItemCallback implements PointItemCallback {
    final Detail01Activity activity;

    Detail01ItemCallback(Detail01Activity a) {
        activity = a;
    }

    @Override
    public void onResult(PointItem item, ApiError error) {
        if(error == null){
            activity.item = item;
            // A successful reply with no item is stored as null and leaves the screen as it was.
            if(activity.item != null){
                activity.trackScreen("Point Redemption Item Detail - " + activity.item.name);
                activity.showItem();
            }
        }else{
            if(error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            }else{
                activity.showRetryMessage(error.message);
            }
        }
    }
}
