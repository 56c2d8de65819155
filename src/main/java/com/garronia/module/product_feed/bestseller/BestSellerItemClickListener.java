/*
 * Opens product details for a tapped best-seller row. It uses either a pager over all loaded
 * products or a single-product screen whose class is chosen by the layout code.
 */
package com.garronia.module.product_feed.bestseller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.adapter.ProductAdapter;
import com.garronia.model.Product;
import com.garronia.module.product_feed.fragment.DetailPagingActivity;

import java.util.ArrayList;
import java.util.List;

class BestSellerItemClickListener implements AdapterView.OnItemClickListener{

    final ProductBestSeller01Activity activity;
    BestSellerItemClickListener(ProductBestSeller01Activity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The pager is used when the list holds more than one row and the shop's paging mode is
        // non-zero.
        if (activity.adapter.getCount() != 1 && activity.app.shopSettings.detailPaging != 0) {

            // Copies only each product's id into new Product objects, so the extra carries ids
            // rather than full product data.
            List<Product> products = new ArrayList<>();
            for (int i = 0;i < activity.adapter.getProducts().size(); i++) {
                Product product = new Product();
                product.id = activity.adapter.getProducts().get(i).id;
                products.add(product);
            }
            Intent intent = new Intent(activity, DetailPagingActivity.class);
            intent.putParcelableArrayListExtra("products", (ArrayList<Product>) products);
            // The pager receives the tapped index together with the list's page number and end
            // flag, the same state the scroll handler uses.
            intent.putExtra("current_index", position);
            intent.putExtra("current_page", activity.page);
            intent.putExtra("loaded_all_data", activity.loadedAllData);
            intent.putExtra("is_bestseller", true);
            activity.startActivity(intent);

        } else{
            ProductAdapter adapter = activity.adapter;
            Product product = adapter.getProduct(position);
            // The class name is built at run time as the package prefix plus layoutCode plus
            // "Activity", so every layout code must match an existing activity class.
            Intent intent = new Intent().setClassName(view.getContext(),"com.garronia.module.product_feed."+activity.layoutCode+"Activity");
            intent.putExtra("product", product);
            activity.startActivity(intent);
        }
    }
}
