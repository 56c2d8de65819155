/*
 * Holds the name label of one country row for reuse by CountryListAdapter.
 */
package com.garronia.module.product_feed;

import android.widget.TextView;

class CountryViewHolder {
    final CountryListAdapter owner;
    public TextView name;
    CountryViewHolder(CountryListAdapter owner) {
        this.owner = owner;
    }
}
