/*
 * Feeds the text-list menu from the tab list held by the app's access checker, and binds each
 * row's name, icon and badge. Rows are recycled through a TextListViewHolder stored as the row's
 * tag. The background colour is applied only when a row is first inflated, while the text, image
 * and badge visibility are refreshed on every bind. Badges appear for notification tabs (type 41)
 * and for tabs whose menu contains one.
 */
package com.garronia.menulayout;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.lib.image.util.BitmapLoader;
import com.garronia.app.R;
import com.garronia.model.ThemeSpecTab;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class TextListAdapter extends BaseAdapter 
{
	final TextListMenuLayoutActivity activity;
	private LayoutInflater inflater;

	public TextListAdapter(TextListMenuLayoutActivity activity, Context context) 
	{
		this.activity = activity;
		
		inflater = LayoutInflater.from(context);
	}
	
	public ThemeSpecTab getTab(int position)
	{
		// Reads the live shared list on each call, so getCount and getTab see changes once
		// notifyDataSetChanged is called.
		return activity.app.accessChecker.tabs.get(position);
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		TextListViewHolder holder;
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.cell_menulayout_textlist, parent, false);
			holder = new TextListViewHolder(this);
			holder.label = (TextView)convertView.findViewById(R.id.lblItem);
			holder.image = (ImageView)convertView.findViewById(R.id.imgItem);
			holder.rootView = (RelativeLayout)convertView.findViewById(R.id.rootView);
			holder.badge = activity.createBadgeView(holder.rootView);
			
			if (activity.app.accessChecker.spec.menuBackgroundActive == 1)
			{
				// Two-digit alpha prefix for an #AARRGGBB colour
		        String alpha = Integer.toHexString((int)Math.round((double)255 * activity.app.accessChecker.spec.menuBackgroundAlpha));
		        // menuBackgroundAlpha is expected in 0..1. For example, 0.5 gives round(127.5) =
		        // 128, which is hex "80", and 0.03 gives 8, which is padded to "08".
		        if (alpha.length() == 0)
		        {
		        	alpha = "00";
		        }
		        else if (alpha.length() == 1)
		        {
		        	alpha = "0" + alpha;
		        }
		        
		        // menuBackgroundColor must be six hex digits without '#', or parseColor throws
		        // IllegalArgumentException.
		        String colorString = "#" + alpha + activity.app.accessChecker.spec.menuBackgroundColor;
				holder.rootView.setBackgroundColor(Color.parseColor(colorString));
			}
			else 
			{
				holder.rootView.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		else
		{
			holder = (TextListViewHolder)convertView.getTag();
		}
		
		ThemeSpecTab tab = getTab(position);
		holder.label.setText(tab.name);
		holder.label.setTextColor(activity.app.titleColor);
		
		holder.image.setImageBitmap(BitmapLoader.load(activity.app.storageRoot + "/" + tab.imagePath));
		// The holder is tagged again on each bind; recycled rows get it back through getTag above.
		convertView.setTag(holder);
		
		boolean enableNotification = false;
		
		// The badge is hidden first because a recycled row may still show the previous row's
		// badge.
		holder.badge.setVisibility(View.GONE);
		if (tab.type == 41)
		{
			enableNotification = true;
			holder.badge.setVisibility(View.VISIBLE);
		}
		else if (tab.type == 18)
		{
			enableNotification = false;
			// Type 18 shows the badge if any moreMenu entry is type 41; the loop stops at the
			// first match.
			for (int i = 0; i < activity.app.accessChecker.moreMenu.size(); i++)
			{
				enableNotification = activity.app.accessChecker.moreMenu.get(i).type == 41;
				if (enableNotification) break;
			}
			
			if (enableNotification)
			{
				holder.badge.setVisibility(View.VISIBLE);
			}
		}
		else if (tab.type == 10)
		{
			// Type 10 checks only the moreMenu entries whose categoryId equals the param's
			// "category", or all of them when that key is absent. Unparsable JSON leaves the list
			// empty and the badge hidden.
			List<ThemeSpecTab> tabs = new ArrayList<ThemeSpecTab>();
			JSONObject jsonParam;
			try 
			{
				jsonParam = new JSONObject(tab.layoutParam);
				if (jsonParam.has("category"))
				{
					String categoryCode = jsonParam.getString("category");
					for (int i = 0; i < activity.app.accessChecker.moreMenu.size(); i++)
					{
						ThemeSpecTab cateTab = activity.app.accessChecker.moreMenu.get(i);
						if (cateTab.categoryId.equals(categoryCode))
						{
							tabs.add(cateTab);
						}
					}
				} 
				else
				{
					tabs = activity.app.accessChecker.moreMenu;
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			
			enableNotification = false;
			for (int i = 0; i < tabs.size(); i++)
			{
				enableNotification = tabs.get(i).type == 41;
				if (enableNotification) break;
			}

			if (enableNotification)
			{
				holder.badge.setVisibility(View.VISIBLE);
			}
		}
		
		// The activity receives the badge only after its visibility has been decided here.
		activity.setBadge(holder.badge);
		
		return convertView;
	}

}
