/*
 * Completes the category fetch for Calling02Activity: on success it stores the result, tracks a
 * screen view if the category has a name and loads contacts; on error it shows a retry message.
 */
package com.garronia.module.calling;

import com.garronia.model.ApiError;
import com.garronia.model.CategoryLoadCallback;
import com.garronia.model.ContactUsCategory;

class Calling02CategoryCallback implements CategoryLoadCallback {
    final Calling02Activity activity;

    Calling02CategoryCallback(final Calling02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ContactUsCategory c, ApiError error) {
        if (error == null) {
            // Stored before refresh is called, because refresh reads category.id.
            activity.category = c;
            if(activity.category!=null && activity.category.name!=null && !activity.category.name.equals("")){
                activity.trackScreen("News Category - " + activity.category.name);
            }
            activity.refresh(null);
        } else {
            activity.showRetryMessage(error.message);
        }
    }
}
