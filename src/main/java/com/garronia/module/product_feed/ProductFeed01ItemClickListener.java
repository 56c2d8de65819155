/*
 * Opens product details when a row of ProductFeed01Activity's list is tapped. With a single
 * product in the adapter, or shopSettings.detailPaging at 0, it opens one detail screen carrying the
 * full tapped product. Otherwise it opens DetailPagingActivity with lightweight copies of every
 * loaded product plus the tapped index, page, category and endReached, all taken at tap time.
 */
package com.garronia.module.product_feed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.Product;
import com.garronia.module.product_feed.fragment.DetailPagingActivity;

import java.util.ArrayList;

class ProductFeed01ItemClickListener implements AdapterView.OnItemClickListener {

    final ProductFeed01Activity activity;

    ProductFeed01ItemClickListener(ProductFeed01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.adapter.getCount() == 1 || activity.app.shopSettings.detailPaging == 0) {
            Product product = activity.adapter.getProduct(position);
            // The target is built from layoutCode at run time: a layoutCode "X" opens
            // com.garronia.module.product_feed.XActivity, so that name must match a declared
            // activity.
            Intent i = new Intent().setClassName(view.getContext(), "com.garronia.module.product_feed." + activity.layoutCode + "Activity");
            i.putExtra("product", product);
            activity.startActivity(i);
        } else {
            ArrayList<Product> products = new ArrayList<Product>();

            // One bare Product per loaded product, in adapter order, carrying only code and id, so
            // current_index still points at the tapped product.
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
            // endReached travels under the key loaded_all_data.
            intent.putExtra("loaded_all_data", activity.endReached);
            activity.startActivity(intent);
        }
    }
}
