/*
 * Handles a tap on a category row by starting the activity named by the first code in the
 * activity's layoutCode. It passes the remaining codes as layout_code and the tapped category as
 * extras.
 */
package com.garronia.module.product_category;

import android.content.Intent;
import android.view.View;

import com.garronia.util.ModuleResolver;

class ProductCategory05ClickListener implements View.OnClickListener {

    final int position;
    final ProductCategory05Adapter adapter;

    ProductCategory05ClickListener(ProductCategory05Adapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // The first code names the next module, the rest is passed on as its layout code
        String[] o = adapter.activity.layoutCode.split(",");
        int size = o.length;
        String layout_code = "";

        // Joins codes 1 onward with commas, so "A,B,C" passes "B,C". An empty code right after the
        // first is dropped, so "A,,C" passes "C".
        for (int i = 1; i < size; i++) {

            if (!layout_code.equals("")) {
                layout_code = layout_code + "," + o[i];
            } else {
                layout_code = layout_code + o[i];
            }
        }

        Intent intent = new Intent().setClassName(view.getContext(),
                ModuleResolver.findModuleClass(o[0] + "Activity"));
        intent.putExtra("layout_code", layout_code);
        // The category is looked up through the activity's categoryAdapter at the position
        // captured when the row was bound.
        intent.putExtra("category", adapter.activity.categoryAdapter.getCategory(position));

        adapter.activity.startActivity(intent);
    }
}
