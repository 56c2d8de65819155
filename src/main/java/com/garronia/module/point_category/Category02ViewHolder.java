/*
 * Keeps the name, detail, image and progress bar views of one list row, so Category02Adapter can
 * reuse them through the row tag.
 */
package com.garronia.module.point_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class Category02ViewHolder {
    public TextView name;
    public TextView detail;
    public NetworkImageView image;
    public ProgressBar progressBar;
    final Category02Adapter adapter;

    Category02ViewHolder(Category02Adapter adapter) {
        this.adapter = adapter;
    }
}
