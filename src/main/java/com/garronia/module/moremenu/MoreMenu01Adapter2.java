/*
 * Builds the rows of the more-menu list from the owning activity's tabs. Each row shows the tab
 * title in the configured text color, its icon loaded from the app's image folder, and a badge
 * view. The badge is hidden by default, shown according to the tab type, and then passed to the
 * activity's applyBadge. Rows are recycled through a view holder stored as the view's tag.
 */
package com.garronia.module.moremenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ThemeSpecTab;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import co.lib.image.util.BitmapLoader;

class MoreMenu01Adapter2 extends BaseAdapter {
	private final MoreMenu01WhiteLabelActivity activity;
	private LayoutInflater inflater;

	public MoreMenu01Adapter2(MoreMenu01WhiteLabelActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	public ThemeSpecTab getTab(int position) { return activity.tabs.get(position); }

	@Override
	public int getCount() {
		// A null tab list gives an empty list instead of a crash.
		return activity.tabs == null ? 0 : activity.tabs.size();
	}

	@Override
	public Object getItem(int i) {
		return getTab(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0; the click listener works from position, not id.
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		View rowView = convertView;
		MoreMenu01ViewHolder2 cellViewHolder;

		if (rowView == null) {
			rowView = inflater.inflate(R.layout.cell_moremenu_01, viewGroup, false);
			cellViewHolder = new MoreMenu01ViewHolder2(this);
			cellViewHolder.titleView = rowView.findViewById(R.id.lblItem);
			cellViewHolder.iconView = rowView.findViewById(R.id.imgItem);
			cellViewHolder.rootView = rowView.findViewById(R.id.rootView);
			// The badge view is made by the activity once per inflated row and kept in the holder,
			// so recycled rows reuse it.
			cellViewHolder.badgeView = activity.createBadgeView(cellViewHolder.rootView);
		}else {
			// A recycled row always carries the holder that was set when this adapter inflated it.
			cellViewHolder = (MoreMenu01ViewHolder2)rowView.getTag();
		}

		rowView.setTag(cellViewHolder);

		ThemeSpecTab tab = activity.tabs.get(i);
		cellViewHolder.titleView.setText(tab.name);
		cellViewHolder.titleView.setTextColor(activity.app.titleColor);

		cellViewHolder.iconView.setImageBitmap(BitmapLoader.load(activity.app.storageRoot + File.separator + tab.imagePath));
		// Reset first, because a recycled row may still show the badge of the tab it held before.
		cellViewHolder.badgeView.setVisibility(View.GONE);
		// type 41 shows the badge; types 18 and 10 show it when one of their tabs is type 41
		if(tab.type == 41) {
			cellViewHolder.badgeView.setVisibility(View.VISIBLE);
		} else if(tab.type == 18) {
			boolean flag = false;
			// Stops at the first type-41 tab in the theme's main tab list, so flag ends true
			// exactly when any tab there is type 41.
			for(int j = 0; j < activity.app.accessChecker.moreMenu.size(); j++) {
				if(activity.app.accessChecker.moreMenu.get(j).type == 41){
					flag = true;
				}else {
					flag = false;
				}
				if(flag)
					break;
			}
			if(flag)
				cellViewHolder.badgeView.setVisibility(View.VISIBLE);
		} else if(tab.type == 10) {
			List<ThemeSpecTab> subTabs = new ArrayList<>();
			try {
				JSONObject jsonObj = new JSONObject(tab.layoutParam);
				// A sub tab matches only when its category equals the whole string, so "1,2"
				// matches a sub tab whose category is "1,2" but not one whose category is "1".
				String categoryStr = jsonObj.getString("category");
				for(int j = 0; j < activity.app.accessChecker.moreMenu.size(); j++) {
					ThemeSpecTab subTab = activity.app.accessChecker.moreMenu.get(j);
					if(subTab.categoryId.equals(categoryStr))
						subTabs.add(subTab);
				}
			} catch (JSONException e1) {
				// A bad param leaves subTabs empty, so no badge is shown for this row.
				e1.printStackTrace();
			}
			boolean flag = false;
			for(int j = 0; j < subTabs.size(); j++) {
				if(subTabs.get(j).type == 41){
					flag = true;
				}else {
					flag = false;
				}
				if(flag)
					break;
			}
			if (flag) {
				cellViewHolder.badgeView.setVisibility(View.VISIBLE);
			}
		}
		// Runs on every row after the visibility choice above.
		activity.applyBadge(cellViewHolder.badgeView);
		return rowView;
	}
}
