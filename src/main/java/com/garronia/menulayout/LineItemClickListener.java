/*
 * Starts whatever a line-menu row stands for when it is tapped, looking up its tab in the
 * activity's adapter by position. A type 29 tab carries JSON in layoutParam: its "type" picks a
 * contact action and its "value" is the target. Any other tab lists codes in its comma-separated
 * layoutCode. The first code, or the second for a category screen, names the module whose activity
 * class ModuleResolver finds, with the remaining codes, the tab name and layoutParam sent as
 * extras. The website and getpoint01 codes can instead open an external link or the Member01
 * module.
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

class LineItemClickListener implements AdapterView.OnItemClickListener
{
	final LineMenuLayoutActivity activity;
	
	LineItemClickListener(LineMenuLayoutActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		ThemeSpecTab tab = activity.adapter.getTab(position);
		
		if (tab.type == 29)
		{
			String phoneNumber;
			String email;
			String web;
			String line;

			JSONObject jsonData;
			try 
			{
				jsonData = new JSONObject(tab.layoutParam);
				phoneNumber = jsonData.optString("value");

				// The event is logged before dispatch, so a type that matches no branch below is
				// still recorded even though nothing starts.
				activity.trackEvent("ui_action", jsonData.optString("type"), phoneNumber);
				if (jsonData.optString("type").equals("calling"))
				{
					// The tel: URI is stored on the activity first, because requestCallPermission
					// takes no argument to carry it.
					activity.phoneNumber = "tel:" + phoneNumber;
					activity.requestCallPermission();
				}
				else if (jsonData.optString("type").equals("dial"))
				{
					try {
						String uri = "tel:" + phoneNumber;
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
						activity.startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(view.getContext(), "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
					}
				}
				else if (jsonData.optString("type").equals("email"))
				{
					email = phoneNumber;
					Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
					activity.startActivity(Intent.createChooser(intent, "Send email..."));
				}
				else if (jsonData.optString("type").equals("website"))
				{
					web = phoneNumber;
					Intent it = new Intent(activity, WebsiteActivity.class);
					it.putExtra("website_url", web);
					it.putExtra("layout_name", tab.name);
					activity.startActivity(it);
				}
				else if (jsonData.optString("type").equals("browser"))
				{
					web = phoneNumber;
					if (!web.startsWith("http")) {
						web = "http://" + web;
					}
					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(web));
					activity.startActivity(it);
				}
				else if (jsonData.optString("type").equals("line"))
				{
					line = phoneNumber;
					line = String.format("http://line.me/ti/p/%s", line);
					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(line));
					activity.startActivity(it);
				}
			} 
			catch (JSONException e) 
			{
				// Malformed JSON is logged and the tap does nothing.
				e.printStackTrace();
			}
		}
		else
		{
			// For example, "Product01,a,b" launches the class found for "Product01Activity" with
			// layout_code "a,b".
			String[] actionCodes = tab.layoutCode.split(",");
			boolean hasCategory = false;

			// The category words are matched case-insensitively anywhere in the whole code string,
			// not only in the first code.
			if (tab.layoutCode.toLowerCase().contains("productcategory") 
					|| tab.layoutCode.toLowerCase().contains("informationcategory") 
					|| tab.layoutCode.toLowerCase().contains("ebookcategory") 
					|| tab.layoutCode.toLowerCase().contains("eventcategory") 
					|| tab.layoutCode.toLowerCase().contains("radiocategory") 
					|| tab.layoutCode.toLowerCase().contains("newscategory") 
					|| tab.layoutCode.toLowerCase().contains("locationcategory")
					|| tab.layoutCode.toLowerCase().contains("contactuscategory") 
					|| tab.layoutCode.toLowerCase().contains("videocategory") 
					|| tab.layoutCode.toLowerCase().contains("pointcategory"))
			{
				if (tab.layoutParam != null && !tab.layoutParam.equals(""))
				{
					try 
					{
						JSONObject jsonData = new JSONObject(tab.layoutParam);
						String[] categories  = jsonData.getString("category").split(",");

						// One specific category: skip the first code if another follows
						if (((categories.length == 1 && !categories[0].equals("0")) || categories.length <= 0) && actionCodes.length > 1)
						{
							// For example, "ProductCategory01,Product01,a" with category "5"
							// launches Product01 with "a", while category "0" or "3,4" launches
							// ProductCategory01 with "Product01,a".
							hasCategory = true;
						}
					} 
					catch (JSONException e) 
					{
						e.printStackTrace();
					}
				}
			}

			int startData = hasCategory ?  2 : 1;
			String extraData = "";
			for (int i = startData; i < actionCodes.length; i++)
			{
				if (!extraData.equals(""))
				{
					extraData += ",";
				}

				extraData += actionCodes[i];
			}

			if (actionCodes[hasCategory ? 1 : 0].toLowerCase().equals("website"))
			{
				try 
				{
					JSONObject jsonData = new JSONObject(tab.layoutParam);
					// Only outside == 1 leaves the app; a missing flag, any other value or bad
					// JSON falls through to the module launch below.
					if (jsonData.optInt("outside", 0) == 1)
					{
						String web = jsonData.optString("url"); 
						if (!web.startsWith("http")) {
							web = "http://" + web;
						}
						Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(web));
						activity.startActivity(it);

						return;
					}
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
			else if (actionCodes[hasCategory ? 1 : 0].toLowerCase().equals("getpoint01"))
			{
				// With no appConfig the Member01 module opens instead, titled "Member"; otherwise
				// the code is launched like any other.
				if (ModuleResolver.appConfig == null)
				{	
					Intent intent = new Intent().setClassName(activity, ModuleResolver.findModuleClass("Member01Activity"));
					intent.putExtra("layout_name", "Member");
					activity.startActivity(intent);

					return;
				}
			}

			// The code keeps its original case here, unlike the lowercase checks above.
			Intent intent = new Intent().setClassName(activity, ModuleResolver.findModuleClass(actionCodes[hasCategory ? 1 : 0] + "Activity"));
			intent.putExtra("layout_code", extraData);
			intent.putExtra("layout_name", tab.name);
			intent.putExtra("layout_param", tab.layoutParam);
			activity.startActivity(intent);
		}
	}
}
