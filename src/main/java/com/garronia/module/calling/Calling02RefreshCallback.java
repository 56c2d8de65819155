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
        // appConfig.networkErrorCode get the network-failed view; any other error shows a plain
        // message.
        if (error == null) {
            activity.showContent();
            activity.items = l;
            activity.adapter.notifyDataSetChanged();
        } else if (error.code.equals(activity.appConfig.networkErrorCode)) {
            activity.showNetworkFailed(error.message);
        } else {
            activity.showErrorMessage(error.message);
        }
    }
}
