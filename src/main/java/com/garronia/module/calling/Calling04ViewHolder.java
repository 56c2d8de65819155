/*
 * Caches the child views of one inflated contact row so getView can rebind a recycled row without
 * searching for them again.
 */
package com.garronia.module.calling;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class Calling04ViewHolder {
    TextView subLabel;
    TextView telephoneLabel;
    TextView nameLabel;
    NetworkImageView callingImage;
    ImageView iconImage;
    LinearLayout detailLayout;
    /**
     * Reference to the creating adapter; the holder itself never reads it.
     */
    final Calling04Adapter adapter;

    Calling04ViewHolder(Calling04Adapter adapter)
    {
        this.adapter = adapter;
    }
}
