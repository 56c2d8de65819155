/*
 * Opens the next screen when a grid cell is tapped, passing on the rest of the layout chain and
 * the chosen category.
 */
package com.garronia.module.location_category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.util.ModuleResolver;

class Location01ItemClickListener implements AdapterView.OnItemClickListener {
    final LocationCategory01Activity activity;

    Location01ItemClickListener(LocationCategory01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first code names the activity to open, and the rest are rejoined with commas as its
        // layout_code. For "A,B,C" it starts the class found for "AActivity" with layout_code
        // "B,C". A single code "A" gives an empty layout_code.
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
        // The tapped category travels in the intent as the extra named "category".
        intent.putExtra("category", this.activity.adapter.getCategory(position));
        this.activity.startActivity(intent);
    }
}
