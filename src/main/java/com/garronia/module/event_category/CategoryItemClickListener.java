/*
 * Opens the next screen for a tapped category, chosen by the first entry of the activity's
 * comma-separated layoutCode.
 */
package com.garronia.module.event_category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.util.ModuleResolver;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final EventCategory01Activity activity;

    CategoryItemClickListener(EventCategory01Activity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the first code names the next screen, the remaining codes are passed on to it
        String[] codes = activity.layoutCode.split(",");
        // For layoutCode "A,B,C" the class is resolved from "AActivity" and "B,C" is passed on. A
        // single code passes an empty string.
        int length = codes.length;
        String remainingCodes = "";

        for(int index = 1; index < length; ++index) {
            // A comma is inserted only between codes, so the result never starts with one.
            if (!remainingCodes.equals("")) {
                remainingCodes = remainingCodes + ",";
            }

            remainingCodes = remainingCodes + codes[index];
        }

        Intent intent = new Intent();
        intent.setClassName(view.getContext(), ModuleResolver.findModuleClass(codes[0] + "Activity"));
        intent.putExtra("layout_code", remainingCodes);
        // position indexes the shared categories list, and the tapped EventCategory is passed
        // under the "category" key.
        intent.putExtra("category", activity.adapter.getCategory(position));
        activity.startActivity(intent);
    }
}
