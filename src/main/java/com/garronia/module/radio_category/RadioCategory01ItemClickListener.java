/*
 * Opens the next module screen when a grid category is tapped.
 */
package com.garronia.module.radio_category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.util.ModuleResolver;

class RadioCategory01ItemClickListener implements AdapterView.OnItemClickListener {
    final RadioCategory01Activity activity;

    RadioCategory01ItemClickListener(RadioCategory01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] nextLayoutCode = activity.layoutCode.split(","); // comma-separated layout codes; the first opens next, the rest are passed on

        // Rejoins every code after the first with commas. Example: layoutCode "A,B,C" gives "B,C",
        // and a lone "A" gives an empty string.
        String nextLayoutName = "";
        for (int i =1;i<nextLayoutCode.length;i++){
            if (!nextLayoutName.equals("")) {
                nextLayoutName += ",";
            }
            nextLayoutName += nextLayoutCode[i];
        }

        // ModuleResolver maps the first code plus "Activity" to a class name. The tapped
        // RadioCategory travels as the "category" extra, and no layout_name or layout_param is
        // passed.
        Intent intent = new Intent().setClassName(view.getContext(), ModuleResolver.findModuleClass(nextLayoutCode[0] + "Activity"));
        intent.putExtra("layout_code", nextLayoutName);
        intent.putExtra("category", activity.adapter.getCategory(position));
        activity.startActivity(intent);
    }

}
