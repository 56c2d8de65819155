/*
 * Opens product detail when a tile in the ProductFeed08 grid is tapped, using the position fixed
 * when the tile was bound. If only one product is loaded, or detail paging is off in shop
 * settings, it starts a screen chosen by class name and passes the full product. Otherwise it
 * gives DetailPagingActivity slim copies of every loaded product, plus the feed's paging state.
 */
package com.garronia.module.product_feed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.garronia.model.Product;
import com.garronia.module.product_feed.fragment.DetailPagingActivity;

import java.util.ArrayList;
import java.util.List;

class ProductFeed08ItemClickListener implements View.OnClickListener {

    final ProductFeed08SmallAdapter adapter;
    final int position;

    ProductFeed08ItemClickListener(ProductFeed08SmallAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        if ((this.adapter.activity.products.size() == 1) || (this.adapter.activity.app.shopSettings.detailPaging == 0))
        {
            Product product = this.adapter.activity.adapter.getProduct(position);
            // The class name is built from layoutCode. For example, a type of Foo resolves to
            // com.garronia.module.product_feed.FooActivity, so that class has to exist in this
            // package.
            Intent intent = new Intent().setClassName(view.getContext(), "com.garronia.module.product_feed." + this.adapter.activity.layoutCode + "Activity");
            intent.putExtra("product",product);
            this.adapter.activity.startActivity(intent);
        }
        else
        {
            // Lightweight copies of all products so the detail screen can page through them
            List<Product> newArray = new ArrayList<>();
            // Only code and id are copied, which keeps the parcel small. Every other Product field
            // stays at its default.
            for (int index = 0; index < this.adapter.activity.products.size(); index++)
            {
                Product p = new Product();
                p.code = this.adapter.activity.products.get(index).code;
                p.id = this.adapter.activity.products.get(index).id;
                newArray.add(p);
            }

            Intent intent = new Intent(this.adapter.activity, DetailPagingActivity.class);
            intent.putParcelableArrayListExtra("products",(ArrayList<? extends Parcelable>) newArray);
            intent.putExtra("current_index", this.position);
            // Page index, category and the last-page flag pass the feed's paging position on to
            // the paging screen.
            intent.putExtra("current_page", this.adapter.activity.pageIndex);
            intent.putExtra("category", this.adapter.activity.category);
            intent.putExtra("loaded_all_data", this.adapter.activity.isLastPage);
            this.adapter.activity.startActivity(intent);
        }
    }
}
