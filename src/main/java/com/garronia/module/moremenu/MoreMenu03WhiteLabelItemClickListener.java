/*
 * Routes taps on the white-label 03 more-menu. A type-29 row's JSON param names an action type and
 * value, which become a call request, dial, email chooser, in-app web page, browser view or LINE
 * link. Any other row picks a segment of its comma-separated action, skipping the first when the
 * row is pinned to one category, and starts that module's activity with the rest as extras. Tabs
 * are read through the activity's adapter.
 */
package com.garronia.module.moremenu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.garronia.model.ThemeSpecTab;
import com.garronia.module.website.WebsiteActivity;
import com.garronia.util.ModuleResolver;

import org.json.JSONException;
import org.json.JSONObject;

class MoreMenu03WhiteLabelItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Owning screen that provides the adapter, trackEvent, phoneNumber, requestCallPermission and
	 * the context for launches.
	 */
	private final MoreMenu03WhiteLabelActivity activity;

	MoreMenu03WhiteLabelItemClickListener(MoreMenu03WhiteLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ThemeSpecTab tab = activity.adapter.getTab(position);
		// type 29: the param holds an action type and its value
		if(tab.type == 29) {
			try {
				JSONObject descr = new JSONObject(tab.layoutParam);
				String value = descr.optString("value");
				// The log call happens first, so unknown types are logged but do nothing else.
				activity.trackEvent("ui_action", descr.optString("type"), value);

				if(descr.optString("type").equals("calling")) {
					value = "tel:" + value;
					// Must be assigned before requestCallPermission, which works from this field
					// rather than a parameter.
					activity.phoneNumber = value;
					activity.requestCallPermission();
				}else if(descr.optString("type").equals("dial")) {
					try {
						value = "tel:" + value;
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(value));
						activity.startActivity(intent);
					}catch(Exception e) {
						Toast.makeText(view.getContext(), "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
					}
				}else if(descr.optString("type").equals("email")) {
					Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", value,null));
					activity.startActivity(Intent.createChooser(intent, "Send email..."));
				}else if(descr.optString("type").equals("website")) {
					Intent intent = new Intent(activity,WebsiteActivity.class);
					intent.putExtra("website_url", value);
					intent.putExtra("layout_name", tab.name);
					activity.startActivity(intent);
				}else if(descr.optString("type").equals("browser")) {
					if(!value.startsWith("http"))
						value = "http://" + value;
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
					activity.startActivity(intent);
				}else if(descr.optString("type").equals("line")) {
					value = String.format("http://line.me/ti/p/%s", value);
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
					activity.startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			String[] actions = tab.layoutCode.split(",");
			// Which action segment to open; it starts at the first segment.
			int acc = 0;
			if(tab.layoutCode.toLowerCase().contains("productcategory") ||
					tab.layoutCode.toLowerCase().contains("informationcategory") ||
					tab.layoutCode.toLowerCase().contains("ebookcategory") ||
					tab.layoutCode.toLowerCase().contains("eventcategory") ||
					tab.layoutCode.toLowerCase().contains("radiocategory") ||
					tab.layoutCode.toLowerCase().contains("newscategory") ||
					tab.layoutCode.toLowerCase().contains("locationcategory") ||
					tab.layoutCode.toLowerCase().contains("contactuscategory") ||
					tab.layoutCode.toLowerCase().contains("videocategory") ||
					tab.layoutCode.toLowerCase().contains("pointcategory")) {
				if(tab.layoutParam != null && !tab.layoutParam.equals("")) {
					try {
						JSONObject jsonObj = new JSONObject(tab.layoutParam);
						String categoryStr = jsonObj.getString("category");
						String[] categories = categoryStr.split(",");
						// One category that is not "0" means a fixed category, so acc becomes 1 if a second segment exists.
						// For example, "EventCategory,Event01" with category "2" opens
						// Event01Activity, while category "0" opens the first segment's activity.
						if(((categories.length == 1 && !categories[0].equals("0")) || categories.length <= 0) && actions.length > 1) {
							acc++;
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
			String params = "";

			// Builds the layout_code extra from the segments after acc: "A,B,C" with acc 0 gives
			// "B,C", and with acc 1 gives "C".
			for(int i = acc + 1; i < actions.length; i++) {
				if(!params.equals(""))
					params += ",";
				params += actions[i];
			}
			if(actions[acc].toLowerCase().equals("website")) {
				try {
					JSONObject param = new JSONObject(tab.layoutParam);
					// Only outside == 1 leaves the app; other values and JSON errors fall through
					// to the generic module launch.
					if(param.optInt("outside",0) == 1){
						String url = param.optString("url");
						if(!url.startsWith("http"))
							url = "http://" + url;
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						activity.startActivity(intent);
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(actions[acc].toLowerCase().equals("getpoint01")){
				// No app config means the member screen opens in place of the point module.
				if(ModuleResolver.appConfig == null) {
					Intent intent = new Intent().setClassName(activity, ModuleResolver.findModuleClass("Member01Activity"));
					intent.putExtra("layout_name", "Member");
					activity.startActivity(intent);
					return;
				}
			}

			// Class lookup uses the segment as written plus "Activity", and the title and raw
			// param ride along as extras.
			Intent intent = new Intent().setClassName(activity, ModuleResolver.findModuleClass(actions[acc] + "Activity"));
			intent.putExtra("layout_code",params);
			intent.putExtra("layout_name", tab.name);
			intent.putExtra("layout_param", tab.layoutParam);
			activity.startActivity(intent);
		}
	}
}
