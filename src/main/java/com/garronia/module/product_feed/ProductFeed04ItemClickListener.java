/*
 * Handles a tap on one cell of ProductFeed04Activity's grid; the adapter creates one per bind with
 * that cell's position. With a single product, or shopSettings.detailPaging at 0, it opens the
 * layoutCode-derived detail activity carrying the full product. Otherwise DetailPagingActivity
 * receives bare copies of all products plus the position, page, category and endReached as they
 * are at tap time.
 */
package com.garronia.module.product_feed;

import android.content.Intent;
import android.view.View;

import com.garronia.model.Product;
import com.garronia.module.product_feed.fragment.DetailPagingActivity;

import java.util.ArrayList;

class ProductFeed04ItemClickListener implements View.OnClickListener {

    final ProductFeed04Adapter adapter;

    final int position;

    ProductFeed04ItemClickListener(ProductFeed04Adapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Counts the activity's products list directly, the same list the adapter reads, and
        // fetches the tapped product through the activity's adapter by the stored position.
        if (adapter.activity.products.size() == 1 || adapter.activity.app.shopSettings.detailPaging == 0) {
            Product product = adapter.activity.adapter.getProduct(position);
            // layoutCode "X" gives com.garronia.module.product_feed.XActivity, so the name must match
            // a declared activity.
            Intent i = new Intent()
                    .setClassName(v.getContext(), "com.garronia.module.product_feed." + adapter.activity.layoutCode + "Activity");
            i.putExtra("product", product);
            adapter.activity.startActivity(i);
        } else {
            ArrayList<Product> products = new ArrayList<Product>();

            // Copies only code and id, in list order, so current_index points at the tapped
            // product.
            for (int j = 0; j < adapter.activity.products.size(); j++) {
                Product product = new Product();
                product.code = adapter.activity.products.get(j).code;
                product.id = adapter.activity.products.get(j).id;

                products.add(product);
            }

            Intent intent = new Intent(adapter.activity, DetailPagingActivity.class);
            intent.putParcelableArrayListExtra("products", products);
            intent.putExtra("current_index", position);
            intent.putExtra("current_page", adapter.activity.page);
            intent.putExtra("category", adapter.activity.category);
            intent.putExtra("loaded_all_data", adapter.activity.endReached);
            adapter.activity.startActivity(intent);
        }
    }
}
