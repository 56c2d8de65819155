/*
 * Holds a product card's child views for ProductAdapter, along with a final reference to the
 * adapter that created it. The reference is fixed once by the constructor.
 */
package com.garronia.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class ProductViewHolder
{
    final ProductAdapter adapter;

    public ProductViewHolder(ProductAdapter adapter)
    {
        this.adapter = adapter;
    }

    public TextView title;
    public NetworkImageView image;
    public TextView detail;
    public TextView price;
    public TextView normalPrice;
    public View priceLayout;
    public ProgressBar progress;
}
