package com.garronia.module.point;

import com.garronia.model.ApiError;
import com.garronia.model.CategoryCallback2;
import com.garronia.model.PointItemCategory;

class Point02CategoryCallback implements CategoryCallback2 {
    final Point02Activity activity;

    Point02CategoryCallback(Point02Activity a) {
        activity = a;
    }

    @Override
    public void onResult(PointItemCategory category, ApiError error) {
        if(error == null){
            // A reply without a category keeps the one the screen was opened with, whose code
            // loadItems sends. Screen tracking needs a non-null, non-empty name.
            if (category != null) activity.category = category;
            if(activity.category != null && activity.category.name != null && !activity.category.name.equals("")){
                activity.trackScreen("Point Redemption Category - " + activity.category.name);
            }

            activity.loadItems();
        }else{
            // On error the items are not loaded.
            activity.showMessage(error.message);
        }
    }
}
