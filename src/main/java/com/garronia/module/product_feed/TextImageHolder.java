/*
 * Bundles one CartAdapter row's plain ImageView with its name, detail, price and old-price
 * TextViews, plus the owning adapter.
 */
package com.garronia.module.product_feed;

import android.widget.ImageView;
import android.widget.TextView;

class TextImageHolder {
    final CartAdapter adapter;
    public ImageView image;
    public TextView nameView;
    public TextView detailView;
    public TextView priceView;
    public TextView oldPriceView;

    TextImageHolder(CartAdapter adapter) {
        this.adapter = adapter;
    }
}
