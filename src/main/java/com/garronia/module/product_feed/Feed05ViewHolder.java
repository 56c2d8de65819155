/*
 * Caches one grid cell's image view, name label and progress bar, attached to the cell as its tag
 * by Feed05GridAdapter.
 */
package com.garronia.module.product_feed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class Feed05ViewHolder {
    NetworkImageView imageView;
    TextView nameLabel;

    ProgressBar progressBar;

    final Feed05GridAdapter adapter;

    Feed05ViewHolder(Feed05GridAdapter adapter) {
        this.adapter = adapter;
    }

}
