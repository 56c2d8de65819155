/*
 * Opens the next module screen when a list row is tapped.
 */
package com.garronia.module.radio_category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.util.ModuleResolver;

class RadioCategory02ItemClickListener implements AdapterView.OnItemClickListener {
    final RadioCategory02Activity activity;

    RadioCategory02ItemClickListener(RadioCategory02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] nextLayoutCode = activity.layoutCode.split(","); // comma-separated layout codes; the first opens next, the rest are passed on

        // Joins every code after the first with commas. Example: "A,B,C" gives "B,C", and "A"
        // alone gives an empty string, so the next screen gets no further codes.
        String nextLayoutName = "";
        for (int i =1;i<nextLayoutCode.length;i++){
            if (!nextLayoutName.equals("")) {
                nextLayoutName += ",";
            }
            nextLayoutName += nextLayoutCode[i];
        }

        // ModuleResolver maps the first code plus "Activity" to a class name. The next screen
        // receives the tapped RadioCategory as "category", but no layout_name or layout_param.
        Intent intent = new Intent().setClassName(view.getContext(), ModuleResolver.findModuleClass(nextLayoutCode[0] + "Activity"));
        intent.putExtra("layout_code", nextLayoutName);
        intent.putExtra("category", activity.adapter.getCategory(position));
        activity.startActivity(intent);
    }

}
