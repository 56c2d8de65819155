package com.garronia.module.calling;

import com.garronia.model.ApiError;
import com.garronia.model.ContactItem;
import com.garronia.model.ContactListCallback;

import java.util.List;

class Calling02RefreshCallback implements ContactListCallback {
    final Calling02Activity activity;

    Calling02RefreshCallback(final Calling02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<ContactItem> l, ApiError error) {
        // Items are set before the adapter is notified. Errors whose code equals
        // app.networkErrorCode get the network-failed view; any other error shows a plain
        // message.
        if (error == null) {
            activity.hideLoadingLayout();
            activity.items = l;
            activity.adapter.notifyDataSetChanged();
        } else if (error.code.equals(activity.app.networkErrorCode)) {
            activity.showNetworkFailed(error.message);
        } else {
            activity.showRetryMessage(error.message);
        }
    }
}
