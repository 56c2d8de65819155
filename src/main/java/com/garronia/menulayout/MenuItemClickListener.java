/*
 * Turns a tap on a row of MultipleColumnListMenuActivity's menu into an action. A tab of type 29
 * carries a JSON layoutParam whose "type" picks a direct action and whose "value" is its target,
 * and the tap is reported through activity.trackEvent before the action runs. Any other tab is
 * routed by its comma-separated layoutCode: one element names a module, ModuleResolver turns
 * "<name>Activity" into a class, and the elements after the name travel on as the layout_code
 * extra. The "calling" action is the only one that leaves state in the activity: it stores the
 * number in phoneNumber before calling ensureCallPermission.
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

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MultipleColumnListMenuActivity activity;

    MenuItemClickListener(MultipleColumnListMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        // Reads from the adapter's live tab list, so position must match the list the adapter last
        // drew.
        ThemeSpecTab tab = activity.adapter.getTab(position);
        if (tab.type == 29) {
            try {
                // A malformed layoutParam throws here and is only logged by the catch below. A
                // missing "type" reads as "", which matches no branch, so the event is tracked and
                // nothing else happens.
                JSONObject params = new JSONObject(tab.layoutParam);
                String value = params.optString("value");
                activity.trackEvent("ui_action", params.optString("type"), value);
                if (params.optString("type").equals("calling")) {
                    // The "tel:" URI goes into the activity field rather than into the call,
                    // because ensureCallPermission takes no arguments.
                    activity.phoneNumber = "tel:" + value;
                    activity.ensureCallPermission();
                } else if (params.optString("type").equals("dial")) {
                    try {
                        String phNumberd = "tel:" + value;
                        // ACTION_DIAL only opens the dialer with the number filled in, so this
                        // path starts without the CALL_PHONE permission.
                        Intent intentd = new Intent(Intent.ACTION_DIAL, Uri.parse(phNumberd));
                        activity.startActivity(intentd);
                    } catch (Exception ex) {
                        // Reached when starting the dialer throws, for example when no installed
                        // app handles ACTION_DIAL.
                        Toast.makeText(view.getContext(), "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
                    }
                } else if (params.optString("type").equals("email")) {
                    // fromParts builds mailto:<value>, and the chooser lets the user pick which
                    // mail app sends it.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", value, null));
                    activity.startActivity(Intent.createChooser(intent, "Send email..."));
                } else if (params.optString("type").equals("website")) {
                    // Opens the address inside the app's WebsiteActivity and passes the tab name
                    // as layout_name.
                    Intent websiteActivity = new Intent(activity, WebsiteActivity.class);
                    websiteActivity.putExtra("website_url", value);
                    websiteActivity.putExtra("layout_name", tab.name);
                    activity.startActivity(websiteActivity);
                } else if (params.optString("type").equals("browser")) {
                    String websiteValue = value;
                    if (!value.startsWith("http")) {
                        websiteValue = "http://" + value;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(websiteValue));
                    activity.startActivity(intent);
                } else if (params.optString("type").equals("line")) {
                    String url = String.format("http://line.me/ti/p/%s", value);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Example: "News,12" splits into ["News", "12"]. arrData[iParam] is always in range,
            // because iParam becomes 1 only when there are at least two elements.
            String[] arrData = tab.layoutCode.split(",");

            // index of the module name within the layout string
            int iParam = 0;
            // For these category modules with a non-empty param, exactly one category id other
            // than "0" makes index 1 (if present) the module name. Example: layout "NewsCategory,News,12" with
            // category "7" starts NewsActivity with layout_code "12".
            if ((tab.layoutCode.toLowerCase().contains("productcategory") || tab.layoutCode.toLowerCase().contains("informationcategory") || tab.layoutCode.toLowerCase().contains("ebookcategory") || tab.layoutCode.toLowerCase().contains("eventcategory") || tab.layoutCode.toLowerCase().contains("radiocategory") || tab.layoutCode.toLowerCase().contains("newscategory") || tab.layoutCode.toLowerCase().contains("locationcategory") || tab.layoutCode.toLowerCase().contains("contactuscategory") || tab.layoutCode.toLowerCase().contains("videocategory") || tab.layoutCode.toLowerCase().contains("pointcategory")) && (tab.layoutParam != null && !tab.layoutParam.equals(""))) {
                try {
                    JSONObject jsonObject = new JSONObject(tab.layoutParam);
                    // getString throws when "category" is missing, which leaves iParam at 0.
                    // Splitting "," gives an empty array, and that also selects index 1; "3,5" has
                    // two ids and keeps index 0.
                    String[] cateIds = jsonObject.getString("category").split(",");
                    if (((cateIds.length == 1 && !cateIds[0].equals("0")) || cateIds.length <= 0) && arrData.length > 1) {
                        iParam = 1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Rejoins every element after the module name. With iParam 1, "NewsCategory,News,12"
            // gives "12"; with iParam 0 it gives "News,12".
            String layoutCode = "";
            for (int i = (iParam + 1); i < arrData.length; i++) {
                if (!layoutCode.equals("")) {
                    layoutCode += ",";
                }
                layoutCode += arrData[i];
            }

            // For the website module, outside == 1 opens the url in an external browser and
            // returns. Any other value, or a param that does not parse, falls through to the
            // generic launch below.
            if (arrData[iParam].toLowerCase().equals("website")) {
                try {
                    JSONObject jsonObject = new JSONObject(tab.layoutParam);
                    if (jsonObject.optInt("outside", 0) == 1) {
                        String url = jsonObject.optString("url");
                        if (!url.startsWith("http")) {
                            url = "http://" + url;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activity.startActivity(intent);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (arrData[iParam].toLowerCase().equals("getpoint01")) {
                // When ModuleResolver.appConfig is null, this module is replaced by
                // Member01Activity. That activity gets layout_name "Member" and none of the tab's
                // extras.
                if (ModuleResolver.appConfig == null) {
                    Intent intent = new Intent().setClassName(activity, ModuleResolver.findModuleClass("Member01Activity"));
                    intent.putExtra("layout_name", "Member");
                    activity.startActivity(intent);
                    return;
                }
            }

            // The module name plus "Activity" is looked up by ModuleResolver, so "News" asks for
            // "NewsActivity". The tab's name and raw param are passed along unchanged.
            Intent intent = new Intent().setClassName(activity, ModuleResolver.findModuleClass(arrData[iParam] + "Activity"));
            intent.putExtra("layout_code", layoutCode);
            intent.putExtra("layout_name", tab.name);
            intent.putExtra("layout_param", tab.layoutParam);
            activity.startActivity(intent);
        }
    }
}
