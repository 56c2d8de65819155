/*
 * Country picker for shipping. It lists MyApplication.countries and narrows the shown list by a
 * keyword; the filter replaces the countries field and notifies the adapter.
 */
package com.garronia.module.product_feed;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Country;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class ShippingCountryListActivity extends AbstractActivity {

    protected String logTag = ShippingCountryListActivity.class.getSimpleName();
    private ListView countryList;
    private EditText searchInput;
    CountryListAdapter countryAdapter;

    List<Country> countries = new ArrayList<Country>();

    // Lets the search watcher run the private filter
    static void applyFilter(ShippingCountryListActivity activity, String keyword) {
        activity.filterCountries(keyword);
    }

    private void filterCountries(String keyword) {
        // A null or empty keyword shows the shared list itself rather than a copy, so this field
        // and MyApplication.countries are then the same list.
        if (keyword == null || keyword.equals("")) {
            countries = MyApplication.countries;
        } else {
            countries = new ArrayList<Country>();

            for (int i = 0; i < MyApplication.countries.size(); i++) {
                Country c = MyApplication.countries.get(i);
                // Matching is a case-insensitive substring test: the keyword "LAND" matches
                // "Thailand".
                if (c.getName().toLowerCase().contains(keyword.toLowerCase())) {
                    countries.add(c);
                }
            }
        }

        // The adapter may still be null if the filter runs before initViews has created it.
        if (countryAdapter != null) {
            countryAdapter.notifyDataSetChanged();
        }
    }

    private void showAllCountries() {
        filterCountries(null);
    }

    /**
     * Initial UI component
     */
    @Override
    protected void initViews() {
        super.initViews();

        searchInput = (EditText) findViewById(R.id.txtSearch);
        searchInput.addTextChangedListener(new CountrySearchWatcher(this));

        countryList = (ListView) findViewById(R.id.listView);

        countryAdapter = new CountryListAdapter(this);
        countryList.setAdapter(countryAdapter);
        countryList.setOnItemClickListener(new CountryItemClickListener(this));

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shipping_country_list);

        if (!splashShown) {
            initViews();

            String title = getString(R.string.shipping_country);
            setToolbarTitle(title);

            // Check if no have any countries
            if (MyApplication.countries == null || MyApplication.countries.size() <= 1) {
                // A missing list, or one with at most one country, closes the screen; the null
                // test comes first so size() is not called on null.
                finish();
            }

            // Starts with the full list and no keyword applied.
            showAllCountries();
        }
    }

}
