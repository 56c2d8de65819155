/*
 * Opens product detail when a cell of the ProductFeed10 grid is tapped, using the index the
 * AdapterView reports. If only one product is loaded, or detail paging is off in shop settings, it
 * launches a class named from layoutCode and passes the full product. Otherwise it starts
 * DetailPagingActivity with slim copies of all loaded products and the feed's paging state.
 */
package com.garronia.module.product_feed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.Product;
import com.garronia.module.product_feed.fragment.DetailPagingActivity;

import java.util.ArrayList;
import java.util.List;

class ProductFeed10ItemClickListener implements AdapterView.OnItemClickListener {

    final ProductFeed10Activity activity;

    ProductFeed10ItemClickListener(ProductFeed10Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        if ((this.activity.products.size() == 1) || (this.activity.app.shopSettings.detailPaging == 0))
        {
            Product product = this.activity.adapter.getProduct(i);

            // For example, a layoutCode of Foo resolves to
            // com.garronia.module.product_feed.FooActivity, so that class has to exist in this
            // package.
            Intent intent = new Intent().setClassName(view.getContext(), "com.garronia.module.product_feed." + this.activity.layoutCode + "Activity");
            intent.putExtra("product",product);
            this.activity.startActivity(intent);
        }
        else
        {
            // Lightweight copies of all products so the detail screen can page through them
            List<Product> newArray = new ArrayList<>();
            // Each copy keeps only code and id. Every other Product field is left at its default,
            // which keeps the parcel small.
            for (int index = 0; index < this.activity.products.size(); index++)
            {
                Product product = new Product();
                product.code = this.activity.products.get(index).code;
                product.id = this.activity.products.get(index).id;
                newArray.add(product);
            }

            Intent intent = new Intent(this.activity, DetailPagingActivity.class);
            intent.putParcelableArrayListExtra("products",(ArrayList<? extends Parcelable>) newArray);
            // The tapped index, current page, category and last-page flag carry the feed's
            // position and paging state to the paging screen.
            intent.putExtra("current_index", i);
            intent.putExtra("current_page", this.activity.pageIndex);
            intent.putExtra("category", this.activity.category);
            intent.putExtra("loaded_all_data", this.activity.isLastPage);
            this.activity.startActivity(intent);
        }
    }
}
