/*
 * Builds the rows of the white-label 03 more-menu from the activity's tabs. Each row gets the
 * title in the configured text color, an icon loaded from the image folder, and a badge view
 * stored in the holder's arrowView. The badge starts hidden, is shown by tab type, and is then
 * handed to the activity's applyBadge. The holder is kept as the row's tag for recycling.
 */
package com.garronia.module.moremenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ThemeSpecTab;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import co.lib.image.util.BitmapLoader;

class MoreMenu03WhiteLabelAdapter extends BaseAdapter {
	private final MoreMenu03WhiteLabelActivity activity;
	private LayoutInflater inflater;

	public MoreMenu03WhiteLabelAdapter(MoreMenu03WhiteLabelActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	public ThemeSpecTab getTab(int position) { return activity.tabs.get(position); }

	@Override
	public int getCount() {
		// A null tab list reports zero rows.
		return activity.tabs == null ? 0 : activity.tabs.size();
	}

	@Override
	public Object getItem(int i) {
		return getTab(i);
	}

	@Override
	public long getItemId(int i) {
		// Every id is 0; the click listener relies on position.
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		View rowView = convertView;
		MoreMenuViewHolder cellViewHolder;

		if (rowView == null) {
			// Inflated with no parent, so the layout_* attributes on the cell's root are not
			// applied.
			rowView = inflater.inflate(R.layout.cell_moremenu_03, null);
			cellViewHolder = new MoreMenuViewHolder(this);
			cellViewHolder.titleView = rowView.findViewById(R.id.lblItem);
			cellViewHolder.iconView = rowView.findViewById(R.id.imgItem);
			cellViewHolder.rowLayout = rowView.findViewById(R.id.rootView);
			// The view returned by createBadgeView is kept in arrowView and reused for as long as
			// the row is recycled.
			cellViewHolder.arrowView = activity.createBadgeView(cellViewHolder.rowLayout);
		}else {
			cellViewHolder = (MoreMenuViewHolder)rowView.getTag();
		}
		rowView.setTag(cellViewHolder);

		ThemeSpecTab tab = activity.tabs.get(i);
		cellViewHolder.titleView.setText(tab.name);
		cellViewHolder.titleView.setTextColor(activity.app.titleColor);

		cellViewHolder.iconView.setImageBitmap(BitmapLoader.load(activity.app.storageRoot + File.separator + tab.imagePath));
		// Hidden first, so a recycled row does not keep the badge of its previous tab.
		cellViewHolder.arrowView.setVisibility(View.GONE);
		// type 41 shows the badge; types 18 and 10 show it when one of their tabs is type 41
		if(tab.type == 41) {
			cellViewHolder.arrowView.setVisibility(View.VISIBLE);
		} else if(tab.type == 18) {
			boolean flag = false;
			// Breaks on the first type-41 entry, so flag is true exactly when the main tab list
			// holds any type-41 tab.
			for(int j = 0; j < activity.app.accessChecker.moreMenu.size(); j++) {
				if(activity.app.accessChecker.moreMenu.get(j).type == 41){
					flag = true;
				}else {
					flag = false;
				}
				if(flag)
					break;
			}
			if (flag) {
				cellViewHolder.arrowView.setVisibility(View.VISIBLE);
			}
		} else if(tab.type == 10) {
			List<ThemeSpecTab> subTabs = new ArrayList<>();
			try {
				JSONObject jsonObj = new JSONObject(tab.layoutParam);
				// A sub tab joins the list only when its category equals this whole string; "1,2"
				// does not match a sub tab in category "1".
				String categoryStr = jsonObj.getString("category");
				for(int j = 0; j < activity.app.accessChecker.moreMenu.size(); j++) {
					ThemeSpecTab subTab = activity.app.accessChecker.moreMenu.get(j);
					if(subTab.categoryId.equals(categoryStr))
						subTabs.add(subTab);
				}
			} catch (JSONException e1) {
				// A parse failure leaves the list empty, so the badge stays hidden.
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
				cellViewHolder.arrowView.setVisibility(View.VISIBLE);
			}
		}
		// Applied after the visibility choice, on every row.
		activity.applyBadge(cellViewHolder.arrowView);
		return rowView;
	}
}
