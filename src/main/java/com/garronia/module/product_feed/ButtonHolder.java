/*
 * Bundles the Button of one CartAdapter row with the adapter that created it.
 */
package com.garronia.module.product_feed;

import android.widget.Button;

class ButtonHolder {
    final CartAdapter adapter;
    public Button button;

    ButtonHolder(CartAdapter adapter) {
        this.adapter = adapter;
    }
}
