/*
 * Builds the rows of a list menu from the access checker's tab list, one cell per tab with its
 * name, icon and an optional badge. The constructor builds one rounded background drawable from
 * the theme spec. getView reuses recycled cells through a view holder kept in the cell's tag. Each
 * bind recomputes badge visibility from the tab's type and, for types 18 and 10, from the access
 * checker's moreMenu entries, then hands the badge to the activity.
 */
package com.garronia.menulayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.lib.image.util.BitmapColorUtil;
import co.lib.image.util.BitmapLoader;

import com.garronia.app.R;
import com.garronia.model.ThemeSpecTab;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SmartListCenterMenuAdapter extends BaseAdapter {
	final SmartListCenterMenuActivity activity;
	private LayoutInflater inflater;
	/**
	 * Shared by every row; it stays null when the theme's menu background is off, and getView uses
	 * it only when the background is on.
	 */
	private GradientDrawable background;

	public SmartListCenterMenuAdapter(SmartListCenterMenuActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		if(activity.app.accessChecker.spec.menuBackgroundActive == 1){
			//background color
			String hexAlpha = Integer.toHexString((int)Math.round(255 * activity.app.accessChecker.spec.menuBackgroundAlpha));
			// Math.round(255 * alpha) maps an alpha from 0 to 1 onto 0..255, which toHexString
			// writes as one or two digits. A single digit is padded: alpha 0.02 gives 5, so "05",
			// and 0.5 gives 128, so "80".
			if(hexAlpha.length() == 0) hexAlpha = "00";
			else if(hexAlpha.length() == 1) hexAlpha = "0" + hexAlpha;
			// Color.parseColor accepts #AARRGGBB, so with the two alpha digits menuBackgroundColor
			// must be six hex digits, or parsing throws IllegalArgumentException.
			String color = "#" + hexAlpha + activity.app.accessChecker.spec.menuBackgroundColor;
			
			background = new GradientDrawable();		   
			background.setColor(Color.parseColor(color));
			background.setCornerRadius(8);
			// The one-pixel border uses the fill colour passed through BitmapColorUtil.shade with
			// 0.2f.
			background.setStroke(1, BitmapColorUtil.shade(Color.parseColor(color), 0.2f));
		}
		
	}

	/**
	 * The position indexes straight into accessChecker.tabs and the entry is cast, so it must be
	 * below getCount() and every entry must be a ThemeSpecTab.
	 */
	public ThemeSpecTab getTab(int position) {
		return (ThemeSpecTab) activity.app.accessChecker.tabs.get(position);
	}

	@Override
	public int getCount() {
		return activity.app.accessChecker.tabs.size();
	}

	@Override
	public Object getItem(int position) {
		return getTab(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows are told apart by position only.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SmartListCenterMenuViewHolder vh;
		// A cell is inflated and wired only when no recycled view is offered, so its background
		// and badge view are set once and kept across rebinds.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cell_menulayout_smartlist_right, parent, false);
			vh = new SmartListCenterMenuViewHolder(this);
			vh.label = (TextView) convertView.findViewById(R.id.lblItem);
			vh.icon = (ImageView) convertView.findViewById(R.id.imgItem);
			vh.rootView = (RelativeLayout) convertView.findViewById(R.id.rootView);
			vh.badge = activity.createBadgeView(vh.rootView);
			
			if(activity.app.accessChecker.spec.menuBackgroundActive == 1){
				// setBackground exists from API 16, so older devices fall back to the deprecated
				// setBackgroundDrawable.
				if(android.os.Build.VERSION.SDK_INT < 16)// setBackground needs JELLY_BEAN
					vh.rootView.setBackgroundDrawable(background);
				else
					vh.rootView.setBackground(background);
			}else{
				vh.rootView.setBackgroundColor(Color.TRANSPARENT);
			}
			
		} else {
			vh = (SmartListCenterMenuViewHolder) convertView.getTag();
		}

		ThemeSpecTab tab = getTab(position);

		vh.label.setText(tab.name);
		vh.label.setTextColor(activity.app.titleColor);
		// The icon is loaded on every bind from the storage root joined with the tab's relative
		// imagePath.
		vh.icon.setImageBitmap(BitmapLoader.load(activity.app.storageRoot + "/" + tab.imagePath));

		convertView.setTag(vh);

		// Reset first, because a recycled cell may still show the badge of the tab it held before.
		vh.badge.setVisibility(View.GONE);
		if (tab.type == 41){
			vh.badge.setVisibility(View.VISIBLE);
		}else if (tab.type == 18) {
			boolean showBadge = false;
			// The loop stops at the first moreMenu entry of type 41, so the badge shows when any
			// entry has that type; an empty list leaves it hidden.
			for(int i=0;i<activity.app.accessChecker.moreMenu.size();i++){
				if(activity.app.accessChecker.moreMenu.get(i).type == 41){
					showBadge = true;
				}else{
					showBadge = false;
				}
				if(showBadge) break;
			}
			if(showBadge) vh.badge.setVisibility(View.VISIBLE);
		}
		else if (tab.type == 10) {
			boolean showBadge = false;
			List<ThemeSpecTab> t = new ArrayList<ThemeSpecTab>();
			try{
				// If layoutParam fails to parse, t stays empty and the badge stays hidden.
				JSONObject params = new JSONObject(tab.layoutParam);
				// With a category key, only the moreMenu entries whose categoryId equals it are
				// checked; without one, the whole moreMenu list is.
				if(params.has("category")==true){
					String cate = params.getString("category");
					for(int i=0;i<activity.app.accessChecker.moreMenu.size();i++){
						ThemeSpecTab to = activity.app.accessChecker.moreMenu.get(i);
						if(to.categoryId.equals(cate)){
							t.add(to);
						}
					}
				}else{
					t = activity.app.accessChecker.moreMenu;
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
			for (int i2=0;i2<t.size();i2++){
				if(t.get(i2).type == 41){
					showBadge = true;
				}else{
					showBadge = false;
				}
				if(showBadge) break;
			}         					
			if(showBadge) vh.badge.setVisibility(View.VISIBLE);
		}
		// Called for every row, whatever visibility was chosen above.
		activity.applyBadge(vh.badge);

		return convertView;
	}
}
