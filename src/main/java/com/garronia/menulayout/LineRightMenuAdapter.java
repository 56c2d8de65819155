/*
 * Fills the rows of the list menu shown by LineRightMenuLayoutActivity from the shared tab list,
 * using the same row layout and background drawable as LineMenuAdapter. A row is inflated and
 * styled only when no view is passed in. Its views go into a LineRightViewHolder stored as the
 * view tag, and every call rebinds label, color, icon and badge from the tab at that position. The
 * badge shows for type 41 tabs, and for type 18 or 10 tabs when a matching moreMenu entry has type
 * 41.
 */
package com.garronia.menulayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.lib.image.util.BitmapColorUtil;
import co.lib.image.util.BitmapLoader;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ThemeSpecTab;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feeds the line-style menu list from the theme's tabs (app.accessChecker.tabs), rereading it on every
 * call. Row styling matches LineMenuAdapter.
 */
class LineRightMenuAdapter extends BaseAdapter {
	final LineRightMenuLayoutActivity activity;
	/**
	 * Made once from the constructor's context; inflates rows with the parent passed but not
	 * attached.
	 */
	private LayoutInflater inflater;

	public LineRightMenuAdapter(LineRightMenuLayoutActivity activity, Context ctx) {
		this.activity = activity;
		inflater = LayoutInflater.from(ctx);
	}
	
	public ThemeSpecTab getTab(int position) {
		return this.activity.app.accessChecker.tabs.get(position);
	}

	@Override
	public int getCount() {
		return this.activity.app.accessChecker.tabs.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getTab(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for all positions, so item ids carry no information.
		return 0;
	}

	/**
	 * TargetApi(16) covers the setBackground call for lint; at run time the SDK check below picks
	 * the call.
	 */
	@TargetApi(16)
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LineRightViewHolder holder = null;
		LayerDrawable l;
		// The background is chosen only here, at inflation; reused rows keep the one they were
		// built with.
		if(view == null) {
			view = inflater.inflate(R.layout.cell_menulayout_line, parent, false);
			holder = new LineRightViewHolder(this);
			holder.label = (TextView)view.findViewById(R.id.lblItem);
			holder.image = (ImageView)view.findViewById(R.id.imgItem);
			holder.rootView = (RelativeLayout)view.findViewById(R.id.rootView);
			holder.badge = this.activity.createBadgeView(holder.rootView);
			
			if(this.activity.app.accessChecker.spec.menuBackgroundActive==1){
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
					l = (LayerDrawable)ContextCompat.getDrawable(this.activity, R.drawable.bg_menu_line);
				} else {
					l = (LayerDrawable)this.activity.getResources().getDrawable(R.drawable.bg_menu_line);
				}
				if(holder.rootView != null){
					if(l != null){
						GradientDrawable gd = (GradientDrawable) l.findDrawableByLayerId(R.id.bgColor);
						// Alpha 0.25 gives round(63.75) = 64, hex "40"; alpha 0.03 gives 8, hex
						// "8", padded to "08" so the color string keeps eight digits.
						String getAlpha = Integer.toHexString(((int) Math.round((255.0 * this.activity.app.accessChecker.spec.menuBackgroundAlpha))));
						if (getAlpha.length() == 0){
							getAlpha = "00";
						}else if(getAlpha.length() == 1){
							getAlpha = "0"+getAlpha;
						}
						// The result has the form "#AARRGGBB", e.g. "#40FF0000" for alpha 0.25 and
						// color "FF0000"; a color with its own "#" or the wrong length makes
						// parseColor throw.
						String backgroundColor = "#"+getAlpha+this.activity.app.accessChecker.spec.menuBackgroundColor;
						gd.setColor(Color.parseColor(backgroundColor));
						gd.setStroke(1, BitmapColorUtil.shade(Color.parseColor(backgroundColor), 0.20f));
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						holder.rootView.setBackground(l);
					} else {
						holder.rootView.setBackgroundDrawable(l);
					}
				}
			}else{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
					l = (LayerDrawable)ContextCompat.getDrawable(this.activity, R.drawable.bg_menu_line);
				} else {
					l = (LayerDrawable)this.activity.getResources().getDrawable(R.drawable.bg_menu_line);
				}
				if(holder.rootView != null){
					GradientDrawable gd = (GradientDrawable) l.findDrawableByLayerId(R.id.bgColor);
					// A transparent fill and zero-width stroke leave the row with no visible
					// background while still replacing the one from the layout.
					gd.setColor(Color.TRANSPARENT);
					gd.setStroke(0, 0);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						holder.rootView.setBackground(l);
					} else {
						holder.rootView.setBackgroundDrawable(l);
					}
				}
			}
		}else {
			// The tag was set on this view when it was last returned, so the holder is present.
			holder = (LineRightViewHolder)view.getTag();
		}
		
		ThemeSpecTab tab = this.getTab(position);
		
		holder.label.setText(tab.name);
		holder.label.setTextColor(this.activity.app.titleColor);
		holder.image.setImageBitmap(BitmapLoader.load(this.activity.app.storageRoot + "/" + tab.imagePath));
		// Hidden first so a recycled row never keeps a badge left from another tab.
		holder.badge.setVisibility(View.GONE);
		
		if (tab.type == 41) {
			holder.badge.setVisibility(View.VISIBLE);
			
		}
		else if (tab.type == 18) {
			boolean checkBadge = false;
			for (int i = 0; i < this.activity.app.accessChecker.moreMenu.size(); i++) {
				checkBadge = ((this.activity.app.accessChecker.moreMenu.get(i).type == 41) ? true : false);
				if (checkBadge) {
					break;
				}
			}
			if (checkBadge) {
				holder.badge.setVisibility(View.VISIBLE);
			}
		} else if (tab.type == 10) {
			List<ThemeSpecTab> subTabs = new ArrayList<ThemeSpecTab>();
			try {
				// layoutParam must be JSON; on a parse error subTabs stays empty and the badge
				// stays hidden.
				JSONObject jParam = new JSONObject(tab.layoutParam);
				if (jParam.has("category")) {
					String categoryID = jParam.getString("category");
					for (int j = 0; j < this.activity.app.accessChecker.moreMenu.size(); j++) {
						ThemeSpecTab subTab = this.activity.app.accessChecker.moreMenu.get(j);
						// Category ids are matched as strings, so "7" and "07" differ.
						if (subTab.categoryId.equals(categoryID)) {
							subTabs.add(subTab);
						}
					}
				} else {
					subTabs = this.activity.app.accessChecker.moreMenu;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			boolean checkBadge = false;
			for (int i = 0; i < subTabs.size(); i++) {
				checkBadge = ((subTabs.get(i).type == 41) ? true : false);
				if (checkBadge) {
					break;
				}
			}
			if (checkBadge) {
				holder.badge.setVisibility(View.VISIBLE);
			}
		}
		
		this.activity.updateBadge(holder.badge);
		view.setTag(holder);
		
		return view;
	}

}
