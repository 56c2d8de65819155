/*
 * Opens the next screen when a grid item is tapped. It chooses the activity from the first of the
 * current layout codes and passes on the remaining codes with the tapped category.
 */
package com.garronia.module.news_category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.util.ModuleResolver;

class Category01ItemClickListener implements AdapterView.OnItemClickListener {
    final NewsCategory01Activity activity;

    Category01ItemClickListener(NewsCategory01Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
        String[] layoutCodes = activity.layoutCode.split(",");
        // The first code picks the next screen, the rest are passed on to it
        String lc = "";
        // Joins the codes from index 1 onward. For "A,B,C", lc becomes "B,C" and the target is the
        // class found for "AActivity"; a single code leaves lc empty.
        for (int i = 1, n = layoutCodes.length; i < n; i++) {
            if (!lc.equals("")) {
                lc += ",";
            }
            lc += layoutCodes[i];
        }

        Intent intent = new Intent().setClassName(v.getContext(), ModuleResolver.findModuleClass(layoutCodes[0] + "Activity"));
        intent.putExtra("layout_code", lc);
        intent.putExtra("category", activity.adapter.getCategory(position));
        activity.startActivity(intent);
    }
}
