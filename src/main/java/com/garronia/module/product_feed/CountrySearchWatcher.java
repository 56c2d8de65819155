/*
 * Filters the shipping country list as the user types in its search box.
 */
package com.garronia.module.product_feed;

import android.text.Editable;
import android.text.TextWatcher;

class CountrySearchWatcher implements TextWatcher {
    /**
     * The screen whose list gets filtered; the watcher keeps it for its whole lifetime.
     */
    final ShippingCountryListActivity activity;

    CountrySearchWatcher(ShippingCountryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text, not just the changed span, goes to applyFilter, so the list is
        // filtered again on every keystroke, deletions included.
        ShippingCountryListActivity.applyFilter(activity, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
