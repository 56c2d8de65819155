/*
 * Holds the highlight row's views, stored as the row's tag, so getView can find them again without
 * searching the layout.
 */
package com.garronia.module.gallery;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class HighlightHolder {
    final CategoryAdapter adapter;

    HighlightHolder(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    NetworkImageView image;
    TextView name;
    TextView detail;
    ProgressBar progress;
}
