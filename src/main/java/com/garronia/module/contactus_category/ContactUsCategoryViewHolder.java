/*
 * Caches the name, detail, image and progress views of one category row so a recycled row needs no
 * fresh lookups; it also keeps its adapter.
 */
package com.garronia.module.contactus_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ContactUsCategoryViewHolder {
    public TextView nameView;
    public TextView detailView;
    public NetworkImageView imageView;
    public ProgressBar progressBar;
    final ContactUsCategoryAdapter adapter;

    ContactUsCategoryViewHolder(ContactUsCategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
