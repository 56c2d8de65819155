/*
 * Opens product details when a row of ProductFeed02Activity's list is tapped. With exactly one
 * product, or shopSettings.detailPaging at 0, it opens a single detail screen carrying the whole tapped
 * product. Otherwise DetailPagingActivity gets a lightweight list of every loaded product, the
 * tapped position, the current page, the category and endReached.
 */
package com.garronia.module.product_feed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.Product;
import com.garronia.module.product_feed.fragment.DetailPagingActivity;

import java.util.ArrayList;

class ProductFeed02ItemClickListener implements AdapterView.OnItemClickListener {

    final ProductFeed02Activity activity;

    ProductFeed02ItemClickListener(ProductFeed02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.adapter.getCount() == 1 || activity.app.shopSettings.detailPaging == 0) {
            Product product = activity.adapter.getProduct(position);
            // Builds the class name from layoutCode, so layoutCode "X" targets
            // com.garronia.module.product_feed.XActivity; the name is resolved only when the
            // activity starts, so it must match a declared activity.
            Intent i = new Intent()
                    .setClassName(view.getContext(), "com.garronia.module.product_feed." + activity.layoutCode + "Activity");
            i.putExtra("product", product);
            activity.startActivity(i);
        } else {
            ArrayList<Product> products = new ArrayList<Product>();

            // Copies only code and id, keeping adapter order so the position passed as
            // current_index indexes the same product.
            for (int j = 0; j < activity.adapter.getProducts().size(); j++) {
                Product product = new Product();
                product.code = activity.adapter.getProducts().get(j).code;
                product.id = activity.adapter.getProducts().get(j).id;

                products.add(product);
            }

            Intent intent = new Intent(activity, DetailPagingActivity.class);
            intent.putParcelableArrayListExtra("products", products);
            intent.putExtra("current_index", position);
            intent.putExtra("current_page", activity.page);
            intent.putExtra("category", activity.category);
            // endReached is sent under the key loaded_all_data, as it stands at tap time.
            intent.putExtra("loaded_all_data", activity.endReached);
            activity.startActivity(intent);
        }
    }
}
