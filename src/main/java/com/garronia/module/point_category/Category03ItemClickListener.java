/*
 * Launches the next screen when a row in the highlighted list is tapped. The first layoutCode
 * entry picks the activity class through ModuleResolver. The remaining entries and the tapped
 * category travel as extras.
 */
package com.garronia.module.point_category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.PointItemCategory;
import com.garronia.util.ModuleResolver;

class Category03ItemClickListener implements AdapterView.OnItemClickListener {
    final PointCategory03Activity activity;


    Category03ItemClickListener(PointCategory03Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first code names the next screen, the rest is passed on to it
        String[] arrCode = activity.layoutCode.split(",");

        String sCode = "";
        // "X,Y,Z" produces layout_code "Y,Z" and opens XActivity. A single entry leaves
        // layout_code empty.
        for (int i = 1, lenI = arrCode.length; i < lenI; i++) {
            if (!sCode.equals("")) {
                sCode += ",";
            }
            sCode += arrCode[i];
        }

        PointItemCategory itemCategory = activity.adapter.getCategory(position);

        Intent intent = new Intent().setClassName(view.getContext(), ModuleResolver.findModuleClass(arrCode[0] + "Activity"));
        intent.putExtra("layout_code", sCode);
        intent.putExtra("category", activity.adapter.getCategory(position));
        // Uses the same key as the line above, so this value replaces it. Both are the category at
        // the tapped position.
        intent.putExtra("category", itemCategory);

        activity.startActivity(intent);
    }
}
