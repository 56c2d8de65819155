/*
 * Opens the tapped category in the activity named by layoutCode and passes it as the "category"
 * extra.
 */
package com.garronia.module.gallery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.GalleryCategory;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final Gallery01Activity activity;

    ItemClickListener(Gallery01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GalleryCategory category = activity.adapter.getCategory(position);
        // The class name is built at run time, so a layoutCode of GalleryViewer01 yields
        // com.garronia.module.gallery.GalleryViewer01Activity.
        Intent it = new Intent().setClassName(view.getContext(),
                "com.garronia.module.gallery."
                        + activity.layoutCode + "Activity");

        it.putExtra("category", category);

        activity.startActivity(it);
    }
}
