/*
 * Returns the tapped country to the activity that started the country list for a result. The
 * country at the tapped position goes into a "shipping_country" extra with RESULT_OK, and the list
 * finishes so the caller receives it.
 */
package com.garronia.module.product_feed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.Country;

class CountryItemClickListener implements AdapterView.OnItemClickListener {
    final ShippingCountryListActivity activity;
    CountryItemClickListener(ShippingCountryListActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Country country = this.activity.countryAdapter.getCountry(position);
        Intent intent = new Intent();
        intent.putExtra("shipping_country", country);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
