/*
 * Turns a tap on a menu row into a launch. A type 29 tab carries a JSON layoutParam with "type"
 * and "value"; the listener tracks it as a "ui_action" event, then sends it to a call-permission
 * request, the dialer, an email chooser, an in-app web page, an external browser or a URL built
 * from a fixed template. Other tabs name a module in their comma-separated layoutCode. The
 * listener resolves "<name>Activity" through ModuleResolver and passes the remaining codes, tab
 * name and layoutParam as extras, with two special cases that launch something else and return
 * early.
 */
package com.garronia.menulayout;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.garronia.util.ModuleResolver;
import com.garronia.model.ThemeSpecTab;
import com.garronia.module.website.WebsiteActivity;

import org.json.JSONException;
import org.json.JSONObject;

class LineRightItemClickListener implements AdapterView.OnItemClickListener {
	final LineRightMenuLayoutActivity activity;

	LineRightItemClickListener(LineRightMenuLayoutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the tab from the adapter with the same position the row was built from.
		ThemeSpecTab gridTab = activity.adapter.getTab(position);

		if (gridTab.type == 29) {
			try {
				JSONObject jActionType = new JSONObject(gridTab.layoutParam);
				// optString returns "" for a missing key, so an absent or unknown "type" is
				// tracked but matches no branch and does nothing.
				String value = jActionType.optString("value");
				activity.trackEvent("ui_action", jActionType.optString("type"), value);
				if (jActionType.optString("type").equals("calling")) {
						// The number is stored on the activity before requestCallPermission runs;
						// this listener does not place the call.
						activity.phoneNumber = "tel:" + value;
						activity.requestCallPermission();
	
	
				} else if (jActionType.optString("type").equals("dial")) {

					try
					{
						String uri = "tel:" + value ;
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
						activity.startActivity(intent);
					}
					catch (Exception xx)
					{
						// Any exception from starting the dialer, such as no app to handle it,
						// ends in a toast; duration 1 is Toast.LENGTH_LONG.
						Toast.makeText(view.getContext(), "This device doesn't support call phone feature", 1).show();
					}

				} else if (jActionType.optString("type").equals("email")) {
					Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", value, null));
					activity.startActivity(Intent.createChooser(intent, "Send email..."));
				} else if (jActionType.optString("type").equals("website")) {
					Intent intent = new Intent(activity, WebsiteActivity.class);
					intent.putExtra("website_url", value);
					intent.putExtra("layout_name", gridTab.name);
					activity.startActivity(intent);
				} else if (jActionType.optString("type").equals("browser")) {
					String url = value.startsWith("http") ? value : "http://" + value;
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					activity.startActivity(intent);
				} else if (jActionType.optString("type").equals("line")) {
					String url = String.format("http://line.me/ti/p/%s", value);
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					activity.startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Item 0 names the module unless isCategory is set, in which case item 1 does and item
			// 0 is skipped.
			String[] split = gridTab.layoutCode.split(",");
			boolean isCategory = false;
			// isCategory is set only for category layouts whose param names exactly one category
			// that is not "0", when a next code exists. A missing "category" key throws and leaves it false.
			if (gridTab.layoutCode.toLowerCase().contains("productcategory") || gridTab.layoutCode.toLowerCase().contains("informationcategory") || gridTab.layoutCode.toLowerCase().contains("ebookcategory") || gridTab.layoutCode.toLowerCase().contains("eventcategory") || gridTab.layoutCode.toLowerCase().contains("radiocategory") || gridTab.layoutCode.toLowerCase().contains("newscategory") || gridTab.layoutCode.toLowerCase().contains("locationcategory") || gridTab.layoutCode.toLowerCase().contains("contactuscategory") || gridTab.layoutCode.toLowerCase().contains("videocategory") || gridTab.layoutCode.toLowerCase().contains("pointcategory")) {
				if (gridTab.layoutParam != null && !gridTab.layoutParam.equals("")) {
					try {
						JSONObject jParamSelect = new JSONObject(gridTab.layoutParam);
						String[] selectedJParamCategory = jParamSelect.getString("category").split(",");
						if (((selectedJParamCategory.length == 1 && !selectedJParamCategory[0].equals("0")) || selectedJParamCategory.length <= 0) && split.length > 1) {
							isCategory = true;
						}
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
				}
			}
			String code = "";
			// Joins the items after the module name with commas: "ProductCategory,Product01,12"
			// with isCategory set gives module "Product01" and code "12"; "Product01,12,3" without
			// it gives code "12,3".
			for (int i = isCategory ? 2 : 1; i < split.length; i++) {
				if (!code.equals("")) {
					code += ",";
				}
				code += split[i];
			}
			if (split[isCategory ? 1 : 0].toLowerCase().equals("website")) {
				try {
					JSONObject jParam = new JSONObject(gridTab.layoutParam);
					// Only outside == 1 opens the param's url in an external browser and returns;
					// otherwise, or on a JSON error, the website module is launched below like any
					// other.
					if (jParam.optInt("outside", 0) == 1) {
						String site = jParam.optString("url");
						String url2 = site.startsWith("http") ? site : "http://" + site;
						Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url2));
						activity.startActivity(intent2);
						return;
					}
				} catch (JSONException e3) {
					e3.printStackTrace();
				}
			} else if (split[isCategory ? 1 : 0].toLowerCase().equals("getpoint01") && ModuleResolver.appConfig == null) {
				{
					// With no ModuleResolver.appConfig, a getpoint01 tab opens the Member01 module
					// titled "Member" instead.
					Intent moduleIntent = new Intent().setClassName(activity, ModuleResolver.findModuleClass("Member01Activity"));
					moduleIntent.putExtra("layout_name", "Member");
					activity.startActivity(moduleIntent);
					return;
				}
			}
			Intent moduleIntent2 = new Intent().setClassName(activity, ModuleResolver.findModuleClass(split[isCategory ? 1 : 0] + "Activity"));
			moduleIntent2.putExtra("layout_code", code);
			moduleIntent2.putExtra("layout_name", gridTab.name);
			moduleIntent2.putExtra("layout_param", gridTab.layoutParam);
			activity.startActivity(moduleIntent2);
		}
	}
}
