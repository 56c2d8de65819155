/*
 * Starts the next screen when a row of ProductCategory07's list is tapped, sending the row's
 * category and the layout codes after the first.
 */
package com.garronia.module.product_category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.util.ModuleResolver;

class ProductCategory07ItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first code names the next screen; the rest are passed on to it
        String[] codeArr = activity.layoutCode.split(",");
        String subLayouts = "";
        for (int i = 1, n = codeArr.length; i < n; i++) {
            if (!subLayouts.equals("")) subLayouts += ",";
            subLayouts += codeArr[i];

        }

        // Given layoutCode "A,B,C", the class resolved for "AActivity" is opened with layout_code
        // "B,C"; a lone "A" sends an empty layout_code.
        Intent intent = new Intent().setClassName(view.getContext(), ModuleResolver.findModuleClass(codeArr[0] + "Activity"));
        intent.putExtra("layout_code", subLayouts);
        intent.putExtra("category", activity.adapter.getCategory(position));
        activity.startActivity(intent);
    }

    final ProductCategory07Activity activity;

    ProductCategory07ItemClickListener(ProductCategory07Activity activity) {
        this.activity = activity;
    }

}
