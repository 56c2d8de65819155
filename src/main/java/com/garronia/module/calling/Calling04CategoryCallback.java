/*
 * Handles the result of loading the contact category. On success it stores the category on the
 * activity, records a screen view only when the name is non-null and non-empty, and then asks for
 * a refresh. On error it shows the error message as an alert.
 */
package com.garronia.module.calling;

import com.garronia.model.ApiError;
import com.garronia.model.CategoryLoadCallback;
import com.garronia.model.ContactUsCategory;

class Calling04CategoryCallback implements CategoryLoadCallback {
    final Calling04Activity activity;

    @Override
    public void onResult(ContactUsCategory category, ApiError error)
    {
        if (error == null)
        {
            this.activity.category = category;

            if ((this.activity.category != null) && (this.activity.category.name != null) && (!this.activity.category.name.equals("")))
                this.activity.trackScreen("News Category - " + this.activity.category.name);

            // The category is assigned first, so it is already set when refresh runs.
            this.activity.refresh(null);
        }
        else
        {
            this.activity.showSimpleMessage(error.message);
        }
    }

    Calling04CategoryCallback(Calling04Activity activity)
    {
        this.activity = activity;
    }
}
