/*
 * Caches one list row's image, name, description and progress views so a recycled row is rebound
 * without repeated view lookups.
 */
package com.garronia.module.information_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ListViewHolder {

    final CategoryListAdapter owner;
    public NetworkImageView imageView;
    public TextView nameView;
    public TextView detailView;
    public ProgressBar progressBar;

    ListViewHolder(CategoryListAdapter owner) {
        this.owner = owner;
    }
}
