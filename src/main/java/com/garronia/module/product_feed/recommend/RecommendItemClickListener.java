/*
 * Opens a tapped recommended product. A one-item list, or a shop with detail paging off, goes
 * straight to the layout-specific product screen with the full product. Otherwise
 * DetailPagingActivity receives the whole list with the list's paging state, marked as
 * recommendations, so that its pager can keep fetching recommended pages.
 */
package com.garronia.module.product_feed.recommend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.Product;
import com.garronia.module.product_feed.fragment.DetailPagingActivity;

import java.util.ArrayList;
import java.util.List;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final ProductRecommend01Activity activity;
    RecommendItemClickListener(ProductRecommend01Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(activity.adapter.getCount() == 1 || activity.app.shopSettings.detailPaging == 0) {
            Product product = activity.adapter.getProduct(position);
            // The class name is built from layoutCode. For example, a layoutCode of X resolves to
            // com.garronia.module.product_feed.XActivity, which must exist.
            Intent intent = new Intent().setClassName(view.getContext(), "com.garronia.module.product_feed." + activity.layoutCode + "Activity");
            intent.putExtra("product", product);
            activity.startActivity(intent);
        } else {
            // pass only the ids; the paging screen loads each product itself
            List<Product> products = new ArrayList<>();
            // The copy keeps the adapter's order, so current_index still points at the tapped
            // product.
            for(int i=0; i<activity.adapter.getProducts().size(); i++) {
                Product nullProduct = new Product();
                nullProduct.id = activity.adapter.getProducts().get(i).id;
                products.add(nullProduct);
            }
            Intent i = new Intent(activity, DetailPagingActivity.class);
            // The cast holds because products was created as an ArrayList.
            i.putParcelableArrayListExtra("products", (ArrayList<? extends android.os.Parcelable>) products);
            i.putExtra("current_index", position);
            // page and loadedAll let the pager continue from where this list stopped instead of
            // starting over.
            i.putExtra("current_page", activity.page);
            i.putExtra("loaded_all_data", activity.loadedAll);
            i.putExtra("is_recommend", true);
            activity.startActivity(i);
        }
    }
}
