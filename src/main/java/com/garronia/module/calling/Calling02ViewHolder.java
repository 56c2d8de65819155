/*
 * Caches the child views of one inflated contact row so getView can rebind a recycled row without
 * searching for them again.
 */
package com.garronia.module.calling;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class Calling02ViewHolder {
    TextView subLabel;
    TextView telephoneLabel;
    TextView nameLabel;
    LinearLayout detailLayout;
    NetworkImageView callingImage;
    ImageView iconImage;
    /**
     * Reference to the creating adapter; the holder itself never reads it.
     */
    final Calling02Adapter adapter;

    Calling02ViewHolder(Calling02Adapter adapter)
    {
        this.adapter = adapter;
    }
}
