/*
 * Feeds MoreMenu01Activity's tabs into a grid, one cell per tab showing its name in the app's
 * title color and its icon loaded from storage. The count and the rows come from activity.tabs at
 * call time. MoreMenu01ViewHolder keeps each cell's views so recycled cells skip the lookups.
 */
package com.garronia.module.moremenu;

import co.lib.image.util.BitmapLoader;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;


import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ThemeSpecTab;

import java.io.File;

class MoreMenu01Adapter extends BaseAdapter {

    private LayoutInflater inflater;
    final MoreMenu01Activity activity;

    public MoreMenu01Adapter(MoreMenu01Activity activity, Context context) {
        this.activity     = activity;
        this.inflater     = LayoutInflater.from(context);
    }

    public ThemeSpecTab getTab(int position) {
        return activity.tabs.get(position);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty grid instead of failing.
        if (activity.tabs == null) {
            return 0;
        } else {
            return activity.tabs.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return getTab(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0; the click listener goes by position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoreMenu01ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_moremenu_01, parent, false);

            holder = new MoreMenu01ViewHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.lblItem);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgItem);

        } else {
            // A recycled cell already carries its holder as its tag, set when the cell was first
            // built.
            holder = (MoreMenu01ViewHolder) convertView.getTag();
        }

        convertView.setTag(holder);
        ThemeSpecTab _tab = activity.tabs.get(position);
        holder.textView.setText(_tab.name);
        holder.textView.setTextColor(activity.app.titleColor);
        // The icon path is the app storage root plus the tab's relative imagePath; root "/data/x"
        // and "icons/a.png" give "/data/x/icons/a.png" with Android's "/" separator.
        holder.imageView.setImageBitmap(BitmapLoader.load(activity.app.storageRoot + File.separator + _tab.imagePath));

        return convertView;
    }

}
