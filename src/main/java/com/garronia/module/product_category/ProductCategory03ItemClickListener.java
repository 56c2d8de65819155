/*
 * Opens the next screen for a tapped cell in the ProductCategory03 grid. Each listener holds the
 * position it was created for and looks up the category through the adapter when clicked.
 */
package com.garronia.module.product_category;

import android.content.Intent;
import android.view.View;

import com.garronia.util.ModuleResolver;

class ProductCategory03ItemClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // The first code names the next screen; the rest are passed on to it
        String[] codeArr = adapter.activity.layoutCode.split(",");
        String subLayouts = "";
        for (int i = 1, n = codeArr.length; i < n; i++) {
            if (!subLayouts.equals("")) subLayouts += ",";
            subLayouts += codeArr[i];

        }

        // For layoutCode "A,B,C", the class for "AActivity" is started with layout_code "B,C";
        // with only "A", layout_code is empty.
        Intent intent = new Intent().setClassName(view.getContext(), ModuleResolver.findModuleClass(codeArr[0] + "Activity"));
        intent.putExtra("layout_code", subLayouts);
        intent.putExtra("category", adapter.activity.categoryAdapter.getCategory(position));
        adapter.activity.startActivity(intent);
    }

    final int position;
    final ProductCategory03Adapter adapter;

    ProductCategory03ItemClickListener(ProductCategory03Adapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

}
