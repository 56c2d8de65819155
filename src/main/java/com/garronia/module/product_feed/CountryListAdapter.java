/*
 * Shows the activity's country list as single-label rows. The countries field is read live, so a
 * notify after that list changes is enough to redraw. Rows are inflated once and then recycled,
 * with a CountryViewHolder tag holding the label.
 */
package com.garronia.module.product_feed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garronia.app.R;
import com.garronia.model.Country;

class CountryListAdapter extends BaseAdapter {
    final ShippingCountryListActivity activity;
    private LayoutInflater inflater;
    private Typeface typeface;

    public CountryListAdapter(ShippingCountryListActivity parent) {
        super();
        this.activity = parent;
        this.inflater = LayoutInflater.from(parent);
        // Loaded once per adapter and shared by the label of every row.
        this.typeface = Typeface.createFromAsset(parent.getAssets(), "NotoSansThai-Bold.ttf");
    }

    public Country getCountry(int index) {
        return this.activity.countries.get(index);
    }

    @Override
    public int getCount() {
        return this.activity.countries.size();
    }

    @Override
    public Object getItem(int position) {
        return getCountry(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryViewHolder viewHolder;

        // Only new rows get the font set here; recycled rows already carry it.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.cell_item_single_label_with_chevron, parent, false);
            viewHolder = new CountryViewHolder(this);
            viewHolder.name = (TextView)convertView.findViewById(R.id.lblName);
            viewHolder.name.setTypeface(this.typeface);
        } else {
            viewHolder = (CountryViewHolder)convertView.getTag();
        }

        // On a recycled row this stores the same holder again; on a new row it is what lets the
        // else branch find the holder later.
        convertView.setTag(viewHolder);

        Country country = this.getCountry(position);
        viewHolder.name.setText(country.getName());

        return convertView;
    }
}
