/*
 * Fills a text-only list menu with one row per tab in the access checker's tabs list, showing the
 * tab name in the app's title colour plus an optional badge. The constructor builds one rounded
 * background drawable from the theme spec and every inflated row shares it. Recycled rows are
 * rebound through the holder in their tag. Each bind recomputes the badge from the tab's type and,
 * for types 18 and 10, from moreMenu.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.lib.image.util.BitmapColorUtil;

import com.garronia.app.R;
import com.garronia.model.ThemeSpecTab;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SmartListMenuAdapter extends BaseAdapter {
	final SmartListMenuActivity activity;
	private LayoutInflater inflater;
	/**
	 * Stays null when the menu background is off; getView reads it only when it is on.
	 */
	private GradientDrawable background;

	public SmartListMenuAdapter(SmartListMenuActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		if(activity.app.accessChecker.spec.menuBackgroundActive == 1){
			//background color
			String hexAlpha = Integer.toHexString((int)Math.round(255 * activity.app.accessChecker.spec.menuBackgroundAlpha));
			// Alpha from 0 to 1 rounds to 0..255 and becomes one or two hex digits. One digit is
			// padded, so 5 becomes "05" and 128 stays "80".
			if(hexAlpha.length() == 0) hexAlpha = "00";
			else if(hexAlpha.length() == 1) hexAlpha = "0" + hexAlpha;
			// parseColor needs #AARRGGBB here, so menuBackgroundColor must be six hex digits.
			String color = "#" + hexAlpha + activity.app.accessChecker.spec.menuBackgroundColor;
			
			background = new GradientDrawable();		   
			background.setColor(Color.parseColor(color));
			background.setCornerRadius(8);
			background.setStroke(1, BitmapColorUtil.shade(Color.parseColor(color), 0.2f));
		}
		
	}

	/**
	 * Position must be below getCount(), and every tabs entry must be a ThemeSpecTab for the cast.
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
		// All rows share id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SmartListMenuViewHolder vh;
		// Inflation and background setup run only for a new cell; a recycled cell keeps them.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cell_menulayout_smartlist, parent, false);
			vh = new SmartListMenuViewHolder(this);
			vh.label = (TextView) convertView.findViewById(R.id.lblItem);
			vh.rootView = (RelativeLayout) convertView.findViewById(R.id.rootView);
			vh.badge = activity.createBadgeView(vh.rootView);
			
			if(activity.app.accessChecker.spec.menuBackgroundActive == 1){
				// API 16 added setBackground, so older devices use setBackgroundDrawable.
				if(android.os.Build.VERSION.SDK_INT < 16)// setBackground needs JELLY_BEAN
					vh.rootView.setBackgroundDrawable(background);
				else
					vh.rootView.setBackground(background);
			}else{
				vh.rootView.setBackgroundColor(Color.TRANSPARENT);
			}
			
			
		} else {
			vh = (SmartListMenuViewHolder) convertView.getTag();
		}

		ThemeSpecTab tab = getTab(position);

		vh.label.setText(tab.name);
		vh.label.setTextColor(activity.app.titleColor);

		convertView.setTag(vh);

		// Cleared first so a recycled row never keeps its previous tab's badge.
		vh.badge.setVisibility(View.GONE);
		if (tab.type == 41){
			vh.badge.setVisibility(View.VISIBLE);
		}else if (tab.type == 18) {
			boolean showBadge = false;
			// Breaks at the first moreMenu entry of type 41, so any such entry shows the badge.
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
				// A parse failure leaves t empty, so no badge.
				JSONObject params = new JSONObject(tab.layoutParam);
				// The category key narrows the check to moreMenu entries with that categoryId;
				// without it, all of moreMenu is checked.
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
		// Runs for every row after visibility is set.
		activity.applyBadge(vh.badge);

		return convertView;
	}
}
