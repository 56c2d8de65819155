/*
 * Receives the result of fetching one category for ContactUs01Activity. On success it replaces the
 * activity's category, tracks the screen when a name is present, and starts the item fetch; on
 * error it shows the message.
 */
package com.garronia.module.contactus;

import com.garronia.model.ApiError;
import com.garronia.model.CategoryLoadCallback;
import com.garronia.model.ContactUsCategory;

class ContactUsCategoryCallback implements CategoryLoadCallback {
    final ContactUs01Activity activity;

    ContactUsCategoryCallback(ContactUs01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ContactUsCategory category, ApiError error) {
        if (error == null) {
            activity.category = category;
            if (activity.category !=null && activity.category.name != null && !activity.category.name.equals("")) {
                activity.trackScreen("News Category - " + activity.category.name);
            }

            // refresh reads activity.category.id, so the category must be assigned before this
            // call.
            activity.refresh(null);
        } else {
            activity.showRetryMessage(error.message);
        }
    }
}
