/*
 * Holds the child views of one contact row so that ContactUsAdapter can rebind a recycled row
 * without looking the views up again; the holder is stored as the row's tag.
 */
package com.garronia.module.contactus;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ContactViewHolder {
    final ContactUsAdapter adapter;

    NetworkImageView callingImageView;
    ImageView iconView;
    TextView nameView;
    TextView phoneView;
    TextView labelView;
    LinearLayout detailLayout;

    ContactViewHolder(ContactUsAdapter adapter) {
        this.adapter = adapter;
    }
}
