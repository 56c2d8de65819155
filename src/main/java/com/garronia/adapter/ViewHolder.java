/*
 * Holds the subviews of one inflated feed cell, so ProductAdapter2.getView looks them up once per
 * cell rather than on every bind; the adapter reference is stored but not read here.
 */
package com.garronia.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class ViewHolder {
    public TextView nameLabel;
    public NetworkImageView image;
    public TextView detailLabel;
    public TextView priceLabel;
    public TextView normalPriceLabel;
    public NetworkImageView categoryImage;
    public View priceLayout;
    public ProgressBar progressBar;

    final ProductAdapter2 adapter;

    public ViewHolder(ProductAdapter2 adapter) {
        this.adapter = adapter;
    }
}
