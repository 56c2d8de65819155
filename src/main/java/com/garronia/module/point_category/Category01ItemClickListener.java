/*
 * Opens the next screen when a grid cell is tapped. The first entry of the activity's
 * comma-separated layoutCode is resolved to an activity class by ModuleResolver. The remaining
 * entries and the tapped category are passed on as extras.
 */
package com.garronia.module.point_category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.util.ModuleResolver;

class Category01ItemClickListener implements AdapterView.OnItemClickListener {
    final PointCategory01Activity activity;

    Category01ItemClickListener(PointCategory01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first code names the next screen, the rest is passed on to it
        String[] arrCode = activity.layoutCode.split(",");
        String sCode = "";
        // For layoutCode "X,Y,Z" this builds "Y,Z" and opens XActivity. With a single entry "X" it
        // passes an empty layout_code.
        for (int i = 1, lenI = arrCode.length; i < lenI; i++) {
            if (!sCode.equals("")) {
                sCode += ",";
            }
            sCode += arrCode[i];
        }

        Intent intent = new Intent().setClassName(view.getContext(), ModuleResolver.findModuleClass(arrCode[0] + "Activity"));
        intent.putExtra("layout_code", sCode);
        intent.putExtra("category", activity.adapter.getCategory(position));

        activity.startActivity(intent);
    }

}
