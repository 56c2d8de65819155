package com.garronia.module.information_feed;

import com.garronia.model.ApiError;
import com.garronia.model.CategoryCallback;
import com.garronia.model.InformationCategory;

class Feed2CategoryCallback implements CategoryCallback {
    final InformationFeed02Activity activity;

    Feed2CategoryCallback(InformationFeed02Activity informationFeed02Activity) {
        this.activity = informationFeed02Activity;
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

            // The adapter shows the category image on every card, so it is rebuilt with the
            // fetched category.
            this.activity.initViews();
            this.activity.loadInformationPage();
        } else {
            this.activity.showAlert(error.message);
        }
    }
}
