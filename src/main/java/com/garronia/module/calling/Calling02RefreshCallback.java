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
    public void onResult(List<ContactItem> l, ApiError error) {
        // Items are set before the adapter is notified. A failure without a server reply (an
        // ApiError with no code) shows the network-failed view; any other error a retry dialog.
        if (error == null) {
            activity.hideLoadingLayout();
            activity.items = l;
            activity.adapter.notifyDataSetChanged();
        } else if (error.code.isEmpty()) {
            activity.showNetworkFailed();
        } else {
            activity.showRetryMessage(error.message);
        }
    }
}
