/*
 * Opens product detail for a tapped search result, either as a single product or as a pager over
 * all loaded results. The paged route sends id and refId copies with the tapped position and the
 * search paging state. It also sends is_search and the keyword, so the pager receives the search
 * context.
 */
package com.garronia.module.product_feed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.Product;
import com.garronia.module.product_feed.fragment.DetailPagingActivity;

import java.util.ArrayList;
import java.util.List;

class ProductSearchItemClickListener implements AdapterView.OnItemClickListener {
    final ProductSearchActivity activity;
    ProductSearchItemClickListener(ProductSearchActivity parent) {
        activity = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With one result, or detailPaging 0, Detail01Activity receives the full product.
        if (this.activity.products.size() == 1 || this.activity.app.shopSettings.detailPaging == 0)
        {
            // The full product comes from the adapter at the tapped position, which matches the
            // list index.
            Product product = this.activity.searchAdapter.getProduct(position);

            Intent intent = new Intent(this.activity, Detail01Activity.class);
            intent.putExtra("product", product);
            this.activity.startActivity(intent);
        } else
        {
            // Each copy keeps only id and refId, so the extra stays small however many results
            // have loaded.
            List<Product> smallProducts = new ArrayList<Product>();

            for (int i=0; i<this.activity.products.size(); i++)
            {
                Product p = new Product();
                p.id = this.activity.products.get(i).id;
                p.refId = this.activity.products.get(i).refId;
                smallProducts.add(p);
            }

            Intent intent = new Intent(this.activity, DetailPagingActivity.class);
            intent.putParcelableArrayListExtra("products", (ArrayList<Product>)smallProducts);
            intent.putExtra("current_index", position);
            intent.putExtra("current_page", this.activity.pageIndex);
            // reachedEnd goes out as loaded_all_data, telling the pager whether more results
            // remain to load.
            intent.putExtra("loaded_all_data", this.activity.reachedEnd);

            intent.putExtra("is_search", true);
            intent.putExtra("search_message", this.activity.keyword);

            this.activity.startActivity(intent);
        }
    }
}
