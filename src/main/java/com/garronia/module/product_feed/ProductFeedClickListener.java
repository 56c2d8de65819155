/*
 * Opens product detail from a feed cell in one of two ways, chosen by the product count and the
 * shop's detailPaging setting. The paged route sends slim copies of the activity's loaded products
 * with the tapped position. It also sends the current page index, category and last-page flag, so
 * DetailPagingActivity gets the feed's paging state.
 */
package com.garronia.module.product_feed;

import android.content.Intent;
import android.view.View;

import com.garronia.model.Product;
import com.garronia.module.product_feed.fragment.DetailPagingActivity;

import java.util.ArrayList;
import java.util.List;

class ProductFeedClickListener implements View.OnClickListener {
    final int position;
    final ProductFeedAdapter adapter;
    ProductFeedClickListener(ProductFeedAdapter parent, int position) {
        this.adapter = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With one product, or detailPaging 0, the full product goes to a single detail activity.
        // Its class name comes from layoutCode: "Detail01" gives
        // com.garronia.module.product_feed.Detail01Activity.
        if (this.adapter.activity.products.size() == 1 || this.adapter.activity.app.shopSettings.detailPaging == 0)
        {
            // Read through the activity's adapter at the position captured when the cell was
            // bound.
            Product product = this.adapter.activity.adapter.getProduct(this.position);
            Intent intent = new Intent()
                    .setClassName(v.getContext(), "com.garronia.module.product_feed." + adapter.activity.layoutCode + "Activity");
            intent.putExtra("product", product);
            this.adapter.activity.startActivity(intent);
        } else
        {
            // Each copy carries only id and refId, which keeps the extra small however many
            // products are loaded; 40 loaded products give 40 two-field entries.
            List<Product> smallProducts = new ArrayList<Product>();

            for (int i=0; i<this.adapter.activity.products.size(); i++)
            {
                Product p = new Product();
                p.id = this.adapter.activity.products.get(i).id;
                p.refId = this.adapter.activity.products.get(i).refId;
                smallProducts.add(p);
            }

            Intent intent = new Intent(this.adapter.activity, DetailPagingActivity.class);
            // The cast holds because smallProducts was created as an ArrayList just above.
            intent.putParcelableArrayListExtra("products", (ArrayList<Product>)smallProducts);
            intent.putExtra("current_index", this.position);
            // pageIndex and isLastPage tell the pager how far the feed has already loaded.
            intent.putExtra("current_page", this.adapter.activity.pageIndex);
            intent.putExtra("category", this.adapter.activity.category);
            intent.putExtra("loaded_all_data", this.adapter.activity.isLastPage);

            this.adapter.activity.startActivity(intent);
        }
    }
}
