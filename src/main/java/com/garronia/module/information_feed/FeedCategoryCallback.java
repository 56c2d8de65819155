package com.garronia.module.information_feed;

import com.garronia.model.ApiError;
import com.garronia.model.CategoryCallback;
import com.garronia.model.InformationCategory;

class FeedCategoryCallback implements CategoryCallback {
    final InformationFeed01Activity activity;

    FeedCategoryCallback(InformationFeed01Activity informationFeed01Activity) {
        this.activity = informationFeed01Activity;
    }

    @Override
    public void onCategoryLoaded(InformationCategory category, ApiError error) {
        // The loaded category replaces the current one (a reply without one keeps it) and the
        // first page is requested. On error only an alert shows, and no page loads.
        if (error == null) {
            if (category != null) this.activity.category = category;

            // Unnamed categories are not tracked.
            if (this.activity.category != null && this.activity.category.name != null && !this.activity.category.name.equals("")) {
                this.activity.trackScreen("Information Category - " + this.activity.category.name);
            }

            this.activity.loadInformationPage();
        } else {
            this.activity.showAlert(error.message);
        }
    }
}
