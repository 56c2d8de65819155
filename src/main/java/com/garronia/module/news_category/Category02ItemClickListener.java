/*
 * Opens the next screen for a tapped list row. It resolves the activity from the first layout code
 * and forwards the remaining codes and the tapped category as extras.
 */
package com.garronia.module.news_category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.util.ModuleResolver;

class Category02ItemClickListener implements AdapterView.OnItemClickListener {
    final NewsCategory02Activity activity;

    Category02ItemClickListener(NewsCategory02Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
        String[] layoutCodes = activity.layoutCode.split(",");
        // The first code picks the next screen, the rest are passed on to it
        String lc = "";
        // For example, "A,B,C" yields lc "B,C" and a lookup of "AActivity". With just "A", lc is
        // empty, and a comma is added only between codes.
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
