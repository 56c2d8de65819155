/*
 * Groups a CartAdapter product row's views: a Volley NetworkImageView with its progress bar, plus
 * name, brand, price, old price, discount and stock text.
 */
package com.garronia.module.product_feed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ProductDetailHolder {
    final CartAdapter adapter;
    public NetworkImageView image;
    public ProgressBar progressBar;
    public TextView nameView;
    public TextView brandView;
    public TextView priceView;
    public TextView oldPriceView;
    public TextView discountView;
    public TextView stockView;

    ProductDetailHolder(CartAdapter adapter) {
        this.adapter = adapter;
    }
}
