/*
 * Handles a tap on a category row by starting the next module's activity. The first
 * comma-separated code of the activity's layoutCode picks that activity; the remaining codes and
 * the tapped category are passed along as intent extras.
 */
package com.garronia.module.product_category;

import android.content.Intent;
import android.view.View;

import com.garronia.util.ModuleResolver;

class ProductCategory04ClickListener implements View.OnClickListener {

    final int position;
    final ProductCategory04Adapter adapter;

    ProductCategory04ClickListener(ProductCategory04Adapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // The first code names the next module, the rest is passed on as its layout code
        String[] o = adapter.activity.layoutCode.split(",");
        int size = o.length;
        String layout_code = "";

        // Rejoins codes 1 onward with commas. For example, "A,B,C" starts the class found for
        // "AActivity" with layout_code "B,C", and a layoutCode without commas passes an empty
        // string.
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
        // The category is read through the activity's categoryAdapter, using the position captured
        // when the row was bound.
        intent.putExtra("category", adapter.activity.categoryAdapter.getCategory(position));

        adapter.activity.startActivity(intent);
    }
}
