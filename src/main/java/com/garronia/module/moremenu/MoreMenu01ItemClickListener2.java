/*
 * Turns a tap on a more-menu row into navigation. Rows of type 29 carry a JSON param whose "type"
 * picks a phone, email, in-app web, browser or LINE action on its "value". Every other row is
 * routed by its comma-separated action string to a module activity, whose class ModuleResolver
 * finds by name. The tab is read straight from the owning activity's list, so position must index
 * the same list the adapter shows.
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

class MoreMenu01ItemClickListener2 implements AdapterView.OnItemClickListener {
	/**
	 * Owning screen; it supplies the tabs list, action logging, the call-permission request and
	 * the context used to start every activity.
	 */
	private final MoreMenu01WhiteLabelActivity activity;

	MoreMenu01ItemClickListener2(MoreMenu01WhiteLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ThemeSpecTab tab = activity.tabs.get(position);
		// type 29: the param holds an action type and its value
		if(tab.type == 29) {
			try {
				JSONObject descr = new JSONObject(tab.layoutParam);
				String value = descr.optString("value");
				// Logged before the dispatch below, so a type that matches no branch is still
				// recorded but opens nothing.
				activity.trackEvent("ui_action", descr.optString("type"), value);

				if(descr.optString("type").equals("calling")) {
					value = "tel:" + value;
					// Only the tel: URI is stored here; the permission request is left to act on
					// activity.phoneNumber, so the field must be set before the request.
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
			// Index into actions of the module to open; the category check below can move it from
			// 0 to 1.
			int acc = 0;
			// Matched case-insensitively and as a substring anywhere in the whole action string,
			// not only in its first segment.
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
						// A single category other than "0" skips the first of two or more segments. For
						// example, action "ProductCategory,Product01" with category "5" opens
						// Product01Activity, while category "0" or "3,4" keeps acc at 0.
						if(((categories.length == 1 && !categories[0].equals("0")) || categories.length <= 0) && actions.length > 1) {
							acc++;
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
			String params = "";

			// Joins the segments after the chosen one back together with commas: actions "A,B,C"
			// with acc 0 give params "B,C".
			for(int i = acc + 1; i < actions.length; i++) {
				if(!params.equals(""))
					params += ",";
				params += actions[i];
			}
			if(actions[acc].toLowerCase().equals("website")) {
				try {
					JSONObject param = new JSONObject(tab.layoutParam);
					// Only outside == 1 opens the url in an external browser and returns.
					// Otherwise, or on bad JSON, the row falls through to the generic launch
					// below.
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
				// Without a loaded app config, the member screen opens instead of the point
				// module.
				if(ModuleResolver.appConfig == null) {
					Intent intent = new Intent().setClassName(activity, ModuleResolver.findModuleClass("Member01Activity"));
					intent.putExtra("layout_name", "Member");
					activity.startActivity(intent);
					return;
				}
			}

			// The segment keeps its original case in the class name, so "Product01" becomes
			// "Product01Activity"; the remaining segments and the raw param travel as extras.
			Intent intent = new Intent().setClassName(activity, ModuleResolver.findModuleClass(actions[acc] + "Activity"));
			intent.putExtra("layout_code",params);
			intent.putExtra("layout_name", tab.name);
			intent.putExtra("layout_param", tab.layoutParam);
			activity.startActivity(intent);
		}
	}
}
