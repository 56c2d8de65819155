/*
 * Handles a tap on a category row by starting the activity whose code comes first in the
 * activity's layoutCode. The rest of the codes and the tapped category are passed on as extras.
 */
package com.garronia.module.product_category;

import android.content.Intent;
import android.view.View;

import com.garronia.util.ModuleResolver;

class ProductCategory06ClickListener implements View.OnClickListener {

    final int position;
    final ProductCategory06Adapter adapter;

    ProductCategory06ClickListener(ProductCategory06Adapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // The first code names the next module, the rest is passed on as its layout code
        String[] o = adapter.activity.layoutCode.split(",");
        int size = o.length;
        String layout_code = "";

        // Rebuilds the tail of layoutCode; for example, "A,B,C" passes "B,C", and a single code
        // "A" passes an empty layout_code.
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
        // The position was fixed when the row was bound, and the category is read at that index
        // from the activity's categoryAdapter.
        intent.putExtra("category", adapter.activity.categoryAdapter.getCategory(position));

        adapter.activity.startActivity(intent);
    }
}
