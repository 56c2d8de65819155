/*
 * Turns a tap on a menu row into an Intent, reading the tab through activity.adapter.getTab so the
 * row and its action share one index. Action tabs record the action with activity.trackEvent first
 * and then dispatch on its JSON "type". Other tabs split layoutCode at commas: entry 0, or entry 1
 * when a category layout may be skipped, names the module, and the entries after it are rejoined
 * as the layout_code extra. A "website" module with outside set to 1 opens an external viewer, and
 * "getpoint01" opens Member01Activity while ModuleResolver.appConfig is null.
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

/**
 * Handles taps on the smart-list right menu. Type 29 tabs run an action described by JSON in
 * tab.layoutParam; every other tab opens a module activity named by its layout code.
 */
class SmartListRightMenuClickListener implements AdapterView.OnItemClickListener{

    final SmartListRightMenuActivity activity;

    SmartListRightMenuClickListener(SmartListRightMenuActivity smartListRightMenuActivity)
    {
        activity = smartListRightMenuActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        ThemeSpecTab tab = activity.adapter.getTab(i);
        // Type 29 tabs always return after this block, even when tab.layoutParam is not valid JSON, so
        // they never reach the layout-code handling.
        if(tab.type == 29)
        {
            try
            {
                JSONObject action = new JSONObject(tab.layoutParam);
                // optString returns "" for a missing key, so value and type are never null; a
                // missing or unknown type is still tracked but starts nothing.
                String value = action.optString("value");
                activity.trackEvent("ui_action", action.optString("type"), value);
                if(action.optString("type").equals("calling"))
                {
                    // Nothing is started here; the "tel:" number is stored on the activity before
                    // ensureCallPermission runs.
                    activity.phoneNumber = (new StringBuilder("tel:")).append(value).toString();
                    activity.ensureCallPermission();
                } else
                if(action.optString("type").equals("dial"))
                {
                    try
                    {
                        // The dialer opens with the number filled in; any exception, such as no
                        // app handling DIAL, shows a toast instead, and 1 is Toast.LENGTH_LONG.
                        Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse((new StringBuilder("tel:")).append(value).toString()));
                        activity.startActivity(dialIntent);
                    }
                    catch(Exception e)
                    {
                        Toast.makeText(view.getContext(), "This device doesn't support call phone feature", 1).show();
                    }
                } else
                if(action.optString("type").equals("email"))
                {
                    // Uri.fromParts treats value as the mailto address, and the chooser lets the
                    // user pick the mail app.
                    Intent emailIntent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", value, null));
                    activity.startActivity(Intent.createChooser(emailIntent, "Send email..."));
                } else
                if(action.optString("type").equals("website"))
                {
                    // The in-app viewer gets value as it stands, without the http prefixing the
                    // browser branch applies.
                    Intent websiteIntent = new Intent(activity, WebsiteActivity.class);
                    websiteIntent.putExtra("website_url", value);
                    websiteIntent.putExtra("layout_name", tab.name);
                    activity.startActivity(websiteIntent);
                } else
                if(action.optString("type").equals("browser"))
                {
                    String url = value;
                    if(!url.startsWith("http"))
                        url = (new StringBuilder("http://")).append(value).toString();
                    Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    activity.startActivity(browserIntent);
                } else
                if(action.optString("type").equals("line"))
                {
                    // value goes into the profile URL path as it stands, without encoding.
                    String lineUrl = String.format("http://line.me/ti/p/%s", new Object[] {
                        value
                    });
                    Intent lineIntent = new Intent("android.intent.action.VIEW", Uri.parse(lineUrl));
                    activity.startActivity(lineIntent);
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
            return;
        }
        // e.g. "ProductCategory01,Product01,12" gives parts ["ProductCategory01", "Product01",
        // "12"].
        String parts[] = tab.layoutCode.split(",");
        int moduleIndex = 0;
        String lowerCode = tab.layoutCode.toLowerCase();
        boolean isCategoryLayout;
        // Substring tests on the lowered code, so an entry anywhere in it such as "NewsCategory02"
        // marks a category layout.
        if(lowerCode.contains("productcategory") || lowerCode.contains("informationcategory") || lowerCode.contains("ebookcategory") || lowerCode.contains("eventcategory") || lowerCode.contains("radiocategory") || lowerCode.contains("newscategory") || lowerCode.contains("locationcategory") || lowerCode.contains("contactuscategory") || lowerCode.contains("videocategory") || lowerCode.contains("pointcategory"))
            isCategoryLayout = true;
        else
            isCategoryLayout = false;
        if(isCategoryLayout && tab.layoutParam != null && !tab.layoutParam.equals(""))
            try
            {
                // e.g. {"category":"7"} gives ["7"], one non-"0" category, so moduleIndex becomes
                // 1 if parts has a second entry; "0" or "3,4" keep index 0, and a missing key
                // throws JSONException, which is logged and also keeps 0.
                String categories[] = (new JSONObject(tab.layoutParam)).getString("category").split(",");
                // Skip the category layout for a single non-"0" category or for none, if a next code exists
                if((categories.length == 1 && !categories[0].equals("0") || categories.length <= 0) && parts.length > 1)
                    moduleIndex = 1;
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
        // The parts after the module name are passed on as the layout code
        int first = moduleIndex + 1;
        String layoutCode = "";
        // With the parts above and moduleIndex 1 this gives "12"; with moduleIndex 0 it gives
        // "Product01,12"; a code with no entry after the module gives "".
        for(int index = first; index < parts.length; index++)
        {
            if(!layoutCode.equals(""))
                layoutCode = (new StringBuilder(String.valueOf(layoutCode))).append(",").toString();
            layoutCode = (new StringBuilder(String.valueOf(layoutCode))).append(parts[index]).toString();
        }

        // Compared ignoring case; when outside is not 1 or the JSON fails to parse, control falls
        // through to the generic module launch below.
        if(parts[moduleIndex].toLowerCase().equals("website"))
        {
            try
            {
                JSONObject websiteParam = new JSONObject(tab.layoutParam);
                if(websiteParam.optInt("outside", 0) == 1)
                {
                    // The URL comes from "url" in layoutParam, not from the layout code, and gets
                    // the same http prefixing as browser actions.
                    String url = websiteParam.optString("url");
                    String fullUrl = url;
                    if(!fullUrl.startsWith("http"))
                        fullUrl = (new StringBuilder("http://")).append(url).toString();
                    Intent outsideIntent = new Intent("android.intent.action.VIEW", Uri.parse(fullUrl));
                    activity.startActivity(outsideIntent);
                    return;
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
        } else
        if(parts[moduleIndex].toLowerCase().equals("getpoint01") && ModuleResolver.appConfig == null)
        {
            // Reached only while appConfig is null; it opens Member01Activity under the fixed name
            // "Member" and returns before the generic launch.
            Intent memberIntent = (new Intent()).setClassName(activity, ModuleResolver.findModuleClass("Member01Activity"));
            memberIntent.putExtra("layout_name", "Member");
            activity.startActivity(memberIntent);
            return;
        }
        // "Activity" is appended to the module entry, so "Product" resolves "ProductActivity". The
        // unchanged tab.layoutParam goes along as layout_param.
        Intent intent = (new Intent()).setClassName(activity, ModuleResolver.findModuleClass((new StringBuilder()).append(parts[moduleIndex]).append("Activity").toString()));
        // Empty when layoutCode has no entries after the module name.
        intent.putExtra("layout_code", layoutCode);
        intent.putExtra("layout_name", tab.name);
        intent.putExtra("layout_param", tab.layoutParam);
        activity.startActivity(intent);
    }
}
