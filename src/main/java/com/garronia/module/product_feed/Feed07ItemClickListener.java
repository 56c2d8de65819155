/*
 * Opens the tapped product either on its own or in a paging detail screen seeded with the whole
 * loaded list. Each instance holds one position, fixed when Feed07Adapter binds the cell. It reads
 * the activity's list, settings and paging state only when tapped.
 */
package com.garronia.module.product_feed;

import android.content.Intent;
import android.view.View;

import com.garronia.model.Product;
import com.garronia.module.product_feed.fragment.DetailPagingActivity;

import java.util.ArrayList;
import java.util.List;

class Feed07ItemClickListener implements View.OnClickListener {

    final Feed07Adapter adapter;
    /**
     * Index into activity.products at bind time; used for the direct open and as current_index.
     */
    final int position;

    Feed07ItemClickListener(Feed07Adapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A single product, or detailPaging 0, opens the product directly. The target class is built
        // from layoutCode: Abc resolves to com.garronia.module.product_feed.AbcActivity.
        if (adapter.activity.products.size() == 1 || adapter.activity.app.shopSettings.detailPaging == 0) {
            Product p = adapter.activity.adapter.getProduct(position);

            Intent i = new Intent()
                    .setClassName(
                            view.getContext(),
                            "com.garronia.module.product_feed."
                                    + adapter.activity.layoutCode + "Activity");
            i.putExtra("product", p);
            adapter.activity.startActivity(i);

            return;
        }

        // Each loaded product is copied into a new Product that carries only code and id, keeping
        // order. A tap on the fourth of ten products sends ten entries with current_index 3.
        List<Product> filterProducts = new ArrayList<Product>();
        for (int j = 0; j < adapter.activity.products.size(); j++) {
            Product p = new Product();
            p.code = adapter.activity.products.get(j).code;
            p.id = adapter.activity.products.get(j).id;
            filterProducts.add(p);
        }

        Intent i = new Intent(adapter.activity, DetailPagingActivity.class);

        // The cast is valid because the list above was built as an ArrayList.
        i.putParcelableArrayListExtra("products", (ArrayList<Product>) filterProducts);
        i.putExtra("current_index", position);
        // pageIndex and isLastPage are whatever Feed07ProductListCallback last set, so the detail
        // screen receives the feed's paging state as of the tap.
        i.putExtra("current_page", adapter.activity.pageIndex);
        i.putExtra("category", adapter.activity.category);
        i.putExtra("loaded_all_data", adapter.activity.isLastPage);

        adapter.activity.startActivity(i);
    }
}
