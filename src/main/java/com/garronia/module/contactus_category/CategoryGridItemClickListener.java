/*
 * Opens the module for a tapped category. layout_code is a comma-separated chain: its first entry,
 * with "Activity" appended, is resolved to the next activity class, and the remaining entries
 * become that activity's layout_code. The tapped category is passed along as the "category" extra.
 */
package com.garronia.module.contactus_category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.util.ModuleResolver;

class CategoryGridItemClickListener implements AdapterView.OnItemClickListener {
    final ContactUsCategory01Activity activity;

    CategoryGridItemClickListener(ContactUsCategory01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // e.g. "ContactUs01,Foo,Bar" resolves "ContactUs01Activity" and passes "Foo,Bar"; a single
        // entry passes "". The loop rebuilds the tail with commas only between entries.
        String[] param = activity.layoutCode.split(",");

        int length = param.length;
        String newLayoutCode = "";
        for (int i = 1; i < length; i++) {
            if(!newLayoutCode.equals("")) {
                newLayoutCode += ",";
            }
            newLayoutCode += param[i];
        }

        Intent intent = new Intent().setClassName(view.getContext(), ModuleResolver.findModuleClass(param[0] + "Activity"));
        intent.putExtra("layout_code", newLayoutCode);
        intent.putExtra("category", activity.adapter.getItemAt(position));
        activity.startActivity(intent);
    }
}
