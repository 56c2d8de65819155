/*
 * Dispatches taps on the text-only menu by the tab found at the tapped position. Type 29 tabs read
 * type and value from the JSON layoutParam, report them through trackEvent, then call, dial,
 * email, open the in-app website screen, open a browser or open a LINE profile URL. Other tabs
 * launch a module activity named by the comma-separated layoutCode, which also supplies the
 * category values passed along. Website and getpoint01 modules are routed specially.
 */
package com.garronia.menulayout;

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

class SmartListMenuItemClickListener implements
		AdapterView.OnItemClickListener {
	final SmartListMenuActivity activity;

	SmartListMenuItemClickListener(
			SmartListMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ThemeSpecTab o = activity.adapter.getTab(position);
		if (o.type == 29) {
			try {
				JSONObject params = new JSONObject(o.layoutParam);
				// optString gives "" for a missing key, so an unmatched or absent type only gets
				// tracked.
				String value = params.optString("value");
				activity.trackEvent("ui_action", params.optString("type"), value);
				
				if(params.optString("type").equals("calling")){
					// The activity holds the tel: URI before ensureCallPermission is called.
					activity.phoneNumber = "tel:" + value;
					activity.ensureCallPermission();
				}else if(params.optString("type").equals("dial")){
					// Starting the dialer can fail, for example with no app for ACTION_DIAL; a
					// toast is shown then.
					try {
						String uri = "tel:" + value;
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));  
						activity.startActivity(intent);  
						
					} catch (Exception e) {
						Toast.makeText(view.getContext(), "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
					}
			      
				}else if(params.optString("type").equals("email")){
					// The address becomes the mailto part, and the chooser lets the user pick the
					// mail app.
					Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
					        "mailto", value, null));
					activity.startActivity(Intent.createChooser(intent, "Send email..."));
				}else if(params.optString("type").equals("website")){
					Intent intent = new Intent(activity, WebsiteActivity.class);
					intent.putExtra("website_url", value);
					intent.putExtra("layout_name", o.name);
					activity.startActivity(intent);
					
				}else if(params.optString("type").equals("browser")){
					String url = value;
					if(url.startsWith("http") == false) url = "http://" + url;
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					activity.startActivity(intent);
				}else if(params.optString("type").equals("line")){
					String url = String.format("http://line.me/ti/p/%s", value);
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));		    
					activity.startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else {
			// The module name sits at activityIndex and later entries are categories:
			// "NewsCategory01,2,4" with index 0 gives layout_code "2,4".
			String[] activityParam = o.layoutCode.split(",");

			String categoryValue = "";
			int activityIndex = 0;
			// The match searches the whole lowercased layoutCode.
			if (o.layoutCode.toLowerCase().contains("productcategory")
					|| o.layoutCode.toLowerCase().contains("informationcategory")
					|| o.layoutCode.toLowerCase().contains("ebookcategory")
					|| o.layoutCode.toLowerCase().contains("eventcategory")
					|| o.layoutCode.toLowerCase().contains("radiocategory")
					|| o.layoutCode.toLowerCase().contains("newscategory")
					|| o.layoutCode.toLowerCase().contains("locationcategory")
					|| o.layoutCode.toLowerCase().contains("contactuscategory")
					|| o.layoutCode.toLowerCase().contains("videocategory")
					|| o.layoutCode.toLowerCase().contains("pointcategory")) {
				if(o.layoutParam != null && !o.layoutParam.equals("")){
					try {
						JSONObject params = new JSONObject(o.layoutParam);
						// A missing category key throws here and activityIndex stays 0.
						String cateArray = params.getString("category");
						// "" splits into one empty entry, which counts as one category that is not
						// "0".
						String[] param = cateArray.split(",");
						// a single preset category skips the first entry of the layout code
						if(((param.length==1 && param[0].equals("0")==false) || param.length<=0) && activityParam.length > 1){
							// The layout code then has at least two entries for the lookups
							// below.
							activityIndex = 1;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// With activityIndex 1 and two entries, nothing follows the module name and
			// categoryValue stays "".
			for (int i=activityIndex+1, size=activityParam.length; i<size; i++) {
				if (!categoryValue.equals("")) {
					categoryValue += ",";
				}
				categoryValue += activityParam[i];
			}
			// Compared in lowercase, but findModuleClass receives the name as written.
			if(activityParam[activityIndex].toLowerCase().equals("website")){
				try{
					JSONObject params = new JSONObject(o.layoutParam);
					// outside == 1 opens url externally and returns; otherwise the generic launch
					// below runs.
					if(params.optInt("outside", 0) == 1){
						String url = params.optString("url");
						if(url.startsWith("http") == false) url = "http://" + url;
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						activity.startActivity(intent);
						return;
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
				
			}else if(activityParam[activityIndex].toLowerCase().equals("getpoint01")){
				// Without appConfig, getpoint01 opens Member01Activity titled "Member".
				if (ModuleResolver.appConfig == null) {
					Intent intent = new Intent().setClassName(activity, ModuleResolver.findModuleClass("Member01Activity"));
					intent.putExtra("layout_name", "Member");
					activity.startActivity(intent);
					return;
				}
			}
			// The class name is the module name plus "Activity", and the target receives the
			// categories, the tab name and the raw layoutParam.
			Intent intent = new Intent().setClassName(activity,
					ModuleResolver.findModuleClass(activityParam[activityIndex] + "Activity"));		    
		    intent.putExtra("layout_code", categoryValue);
		    intent.putExtra("layout_name", o.name);
		    intent.putExtra("layout_param", o.layoutParam);
		    activity.startActivity(intent);
		}
	}
}
