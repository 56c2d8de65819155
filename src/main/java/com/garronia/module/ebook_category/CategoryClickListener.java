/*
 * Opens the next module in the comma-separated layout chain for a tapped category.
 */
package com.garronia.module.ebook_category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.util.ModuleResolver;

class CategoryClickListener implements AdapterView.OnItemClickListener {
    final EBookCategory01Activity activity;

    CategoryClickListener(EBookCategory01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first code names the activity to open and the rest is passed on. For "A,B,C" it
        // resolves "AActivity" and sends "B,C". For a single code "A" it sends an empty
        // layout_code.
        String[] layoutCodes = activity.layoutCode.split(",");
        int length = layoutCodes.length;
        String newLayoutCode = "";
        for (int i = 1; i < length; i++) {
            if (!newLayoutCode.equals("")) {
                newLayoutCode += ",";
            }
            newLayoutCode += layoutCodes[i];
        }

        Intent intent = new Intent().setClassName(view.getContext(), ModuleResolver.findModuleClass(layoutCodes[0] + "Activity"));
        intent.putExtra("layout_code", newLayoutCode);
        // The tapped category goes to the next activity as the "category" extra.
        intent.putExtra("category", activity.adapter.getCategoryAt(position));
        activity.startActivity(intent);
    }
}
