/*
 * Handles taps on the 03 more-menu list. Type-29 rows parse their JSON param and act on its "type"
 * and "value": a call request, dial, email chooser, in-app page, browser or LINE link. Other rows
 * split their action on commas, may skip the first segment for a fixed category, and start the
 * activity named by the chosen segment plus "Activity". The tab comes from the adapter's getTab,
 * which reads the activity's tabs list.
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

class MoreMenu03ItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Supplies the adapter, logging, phoneNumber, the permission request and the context for
	 * startActivity.
	 */
	private final MoreMenu03Activity activity;

	MoreMenu03ItemClickListener(MoreMenu03Activity activity) {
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
				// Recorded even when the type matches none of the branches below.
				activity.trackEvent("ui_action", descr.optString("type"), value);

				if(descr.optString("type").equals("calling")) {
					value = "tel:" + value;
					// The stored tel: URI is what the permission request works from, so it is set
					// before the request is made.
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
			// Position of the target module in actions; it becomes 1 only for a row pinned to a
			// single category.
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
						// For example, action "NewsCategory,News01" with category "7" gives acc 1
						// and opens News01Activity; category "0" or "7,8" leaves acc at 0.
						if(((categories.length == 1 && !categories[0].equals("0")) || categories.length <= 0) && actions.length > 1) {
							acc++;
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
			String params = "";

			// Everything after the target is passed on: actions "X,Y,Z" with acc 1 give params
			// "Z".
			for(int i = acc + 1; i < actions.length; i++) {
				if(!params.equals(""))
					params += ",";
				params += actions[i];
			}
			if(actions[acc].toLowerCase().equals("website")) {
				try {
					JSONObject param = new JSONObject(tab.layoutParam);
					// With outside absent or not 1, the website row opens through the generic
					// launch below instead of the external browser.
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
				// A missing app config sends the user to the member screen first.
				if(ModuleResolver.appConfig == null) {
					Intent intent = new Intent().setClassName(activity, ModuleResolver.findModuleClass("Member01Activity"));
					intent.putExtra("layout_name", "Member");
					activity.startActivity(intent);
					return;
				}
			}

			// Resolves, for example, "Product01" to the class ModuleResolver registers for
			// "Product01Activity", and passes the remaining segments, the title and the raw param.
			Intent intent = new Intent().setClassName(activity, ModuleResolver.findModuleClass(actions[acc] + "Activity"));
			intent.putExtra("layout_code",params);
			intent.putExtra("layout_name", tab.name);
			intent.putExtra("layout_param", tab.layoutParam);
			activity.startActivity(intent);
		}
	}
}
