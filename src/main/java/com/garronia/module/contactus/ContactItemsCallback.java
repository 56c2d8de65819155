/*
 * Handles the contact-items fetch for ContactUs01Activity. On success it swaps in the loaded list
 * and redraws the adapter; on error it shows a server error when the code equals the configured
 * server error code, and a network error otherwise.
 */
package com.garronia.module.contactus;

import com.garronia.model.ApiError;
import com.garronia.model.ContactItem;
import com.garronia.model.ContactListCallback;

import java.util.List;

class ContactItemsCallback implements ContactListCallback {
    final ContactUs01Activity activity;

    ContactItemsCallback(ContactUs01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<ContactItem> loadedItems, ApiError error) {
        if (error == null) {
            activity.hideLoadingLayout();

            // The list is replaced, not appended to, so a repeated refresh never duplicates rows.
            activity.items = loadedItems;
            activity.adapter.notifyDataSetChanged();
        } else if (error.code.equals(activity.app.serverErrorCode)) {
            activity.showErrorDialog(error.message);
        } else {
            activity.showRetryMessage(error.message);
        }
    }
}
