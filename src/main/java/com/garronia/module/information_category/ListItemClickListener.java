/*
 * Opens the next screen for a tapped category row. The first comma-separated entry of layoutCode
 * names the module to start, and the remaining entries are passed on as that screen's layout_code,
 * along with the tapped category.
 */
package com.garronia.module.information_category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.util.ModuleResolver;

class ListItemClickListener implements AdapterView.OnItemClickListener {


    final InformationCategory02Activity activity;

    ListItemClickListener(InformationCategory02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        String[] o_split = activity.layoutCode.split(",");
        int o_size = o_split.length;
        String gotoLayout = "";
        // Rejoins the tail with commas, e.g. "A,B,C" yields module A and layout_code "B,C"; a
        // single entry yields an empty string.
        for (int i = 1; i < o_size; i += 1) {
            if (!gotoLayout.equals("")) {
                gotoLayout = gotoLayout + ",";
            }
            gotoLayout = gotoLayout + o_split[i];
        }
        Intent intent =
                new Intent().setClassName(v.getContext(), ModuleResolver.findModuleClass(o_split[0] + "Activity"));
        intent.putExtra("layout_code", gotoLayout);
        intent.putExtra("category", activity.adapter.getCategory(position));
        activity.startActivity(intent);
    }
}
