/*
 * Applies a loaded contact list to the activity. On success it replaces items and redraws the
 * list. A server error (serverErrorCode) is shown as a plain message; any other failure offers a
 * retry.
 */
package com.garronia.module.calling;

import com.garronia.model.ApiError;
import com.garronia.model.ContactItem;
import com.garronia.model.ContactListCallback;

import java.util.List;

class Calling04RefreshCallback implements ContactListCallback {
    final Calling04Activity activity;

    @Override
    public void onResult(List<ContactItem> list, ApiError error) {
        if (error == null) {
            this.activity.hideLoadingLayout();
            this.activity.items = list;
            // Required because the adapter reads items directly and redraws only after this
            // notification.
            this.activity.adapter.notifyDataSetChanged();
        } else if (error.code.equals(this.activity.app.serverErrorCode)) {
            this.activity.showSimpleMessage(error.message);
        } else {
            this.activity.showRetryMessage(error.message);
        }
    }

    Calling04RefreshCallback(Calling04Activity activity)
    {
        this.activity = activity;
    }
}
