/*
 * Starts the screen named by the first entry of the activity's layoutCode when a list row is
 * tapped. It resolves the class through ModuleResolver and passes the remaining codes and the
 * tapped category as extras.
 */
package com.garronia.module.point_category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.util.ModuleResolver;

class Category02ItemClickListener implements AdapterView.OnItemClickListener {
    final PointCategory02Activity activity;

    Category02ItemClickListener(PointCategory02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first code names the next screen, the rest is passed on to it
        String[] arrCode = activity.layoutCode.split(",");
        String sCode = "";
        // Rejoins the entries from index 1 on, so "X,Y,Z" becomes "Y,Z" and the target is
        // XActivity. A one-entry code yields "".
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
