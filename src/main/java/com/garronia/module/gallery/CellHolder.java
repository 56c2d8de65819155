/*
 * Holds a standard row's views, stored as its tag; getView checks this type before reusing a
 * recycled row.
 */
package com.garronia.module.gallery;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class CellHolder {
    final CategoryAdapter adapter;

    CellHolder(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    NetworkImageView image;
    TextView name;
    TextView detail;
    ProgressBar progress;
}
