/*
 * Opens the next screen when a list row is tapped, handing on the remaining layout chain and the
 * tapped category.
 */
package com.garronia.module.location_category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.util.ModuleResolver;

class Location02ItemClickListener implements AdapterView.OnItemClickListener {
    final LocationCategory02Activity activity;

    Location02ItemClickListener(LocationCategory02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The leading code picks the activity, and the rest form its layout_code. "A,B,C" opens
        // the class resolved for "AActivity" with layout_code "B,C". A lone "A" sends an empty
        // string.
        String[] layoutCodes = this.activity.layoutCode.split(",");
        int layoutCodeLength = layoutCodes.length;
        String nextLayoutCode = "";
        for (int i=1; i<layoutCodeLength; i++) {
            if (!nextLayoutCode.equals("")) {
                nextLayoutCode += ",";
            }
            nextLayoutCode += layoutCodes[i];
        }
        Intent intent = new Intent().setClassName(view.getContext(), ModuleResolver.findModuleClass(layoutCodes[0] + "Activity"));
        intent.putExtra("layout_code", nextLayoutCode);
        // The tapped category is stored under the extra name "category".
        intent.putExtra("category", this.activity.adapter.getCategory(position));
        this.activity.startActivity(intent);
    }
}
