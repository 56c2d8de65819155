/*
 * Supplies the rows for the 03 more-menu: each row shows a tab's title in the configured text
 * color and its icon loaded from the app's image folder. Views are cached in a holder set as the
 * row's tag, and these rows carry no badge.
 */
package com.garronia.module.moremenu;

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

import co.lib.image.util.BitmapLoader;

class MoreMenu03Adapter extends BaseAdapter {
	private final MoreMenu03Activity activity;
	private LayoutInflater inflater;

	public MoreMenu03Adapter(MoreMenu03Activity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	public ThemeSpecTab getTab(int position) { return activity.tabs.get(position); }

	@Override
	public int getCount() {
		// An unset tab list yields zero rows.
		return activity.tabs == null ? 0 : activity.tabs.size();
	}

	@Override
	public Object getItem(int i) {
		return getTab(i);
	}

	@Override
	public long getItemId(int i) {
		// All ids are 0; clicks are resolved by position.
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		View rowView = convertView;
		MoreMenu03ViewHolder cellViewHolder;

		if (rowView == null) {
			rowView = inflater.inflate(R.layout.cell_moremenu_03, viewGroup, false);
			cellViewHolder = new MoreMenu03ViewHolder(this);
			cellViewHolder.titleView = rowView.findViewById(R.id.lblItem);
			cellViewHolder.iconView = rowView.findViewById(R.id.imgItem);
		}else {
			// A recycled row carries the holder set when it was inflated.
			cellViewHolder = (MoreMenu03ViewHolder)rowView.getTag();
		}

		rowView.setTag(cellViewHolder);

		ThemeSpecTab tab = activity.tabs.get(i);
		cellViewHolder.titleView.setText(tab.name);
		cellViewHolder.titleView.setTextColor(activity.app.titleColor);

		// The icon path is the configured image folder joined to the tab's image name with the
		// platform separator.
		cellViewHolder.iconView.setImageBitmap(BitmapLoader.load(activity.app.storageRoot + File.separator + tab.imagePath));
		return rowView;
	}
}
