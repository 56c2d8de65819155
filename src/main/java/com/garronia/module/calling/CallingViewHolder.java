/*
 * Holds the child views of one calling row, found once when CallingAdapter inflates it and kept as
 * the row's tag for rebinding.
 */
package com.garronia.module.calling;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class CallingViewHolder {
    final CallingAdapter owner;
    NetworkImageView imageView;
    TextView nameView;
    TextView telephoneView;
    TextView extraView;
    ImageView iconView;
    LinearLayout detailLayout;

    CallingViewHolder(CallingAdapter owner) {
        this.owner = owner;
    }
}
