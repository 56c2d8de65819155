/*
 * Handles taps on a DashboardMenuView, reading its tab when the tap happens. Type 29 tabs carry a
 * JSON param whose type and value pick a direct action: a phone call, the dialer, an email
 * chooser, an in-app website, the external browser or a line.me link, each after a tracker call
 * built from that type and value. Every other tab is routed by its comma-separated layoutResource.
 * The first entry, or the second when a single category is set, names the module Activity looked
 * up through ModuleResolver, and the entries after it are passed on as layout_code.
 */
package com.garronia.component;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.garronia.module.website.WebsiteActivity;
import com.garronia.util.ModuleResolver;

import org.json.JSONException;
import org.json.JSONObject;

class MenuClickListener implements View.OnClickListener {

    /**
     * Its tab, app, context and phoneNumber fields drive every tap.
     */
    final DashboardMenuView menuView;

    MenuClickListener(DashboardMenuView view) {
        this.menuView = view;
    }

    @Override
    public void onClick(View v) {

        // Only type 29 takes the JSON action path; a param that is not valid JSON is logged and
        // the tap does nothing more.
        if (menuView.tab.type == 29) {

            try {
                JSONObject jsonObject = new JSONObject(menuView.tab.layoutParam);

                // optString gives an empty string rather than null when value is missing.
                String value = jsonObject.optString("value");
                Tracker tracker = menuView.app.getTracker();

                if(menuView.app.shopSettings.detailColor == 1) {
                    tracker.send(new HitBuilders.EventBuilder()
                            .setAction(jsonObject.optString("type"))
                            .setLabel(value)
                            .build());
                }else{
                    tracker.send(new HitBuilders.EventBuilder()
                            .setAction(jsonObject.optString("type"))
                            .setLabel(value)
                            .build());
                }

                // A type that matches none of these branches does nothing beyond the tracker call.
                if (jsonObject.optString("type").equals("calling")) {

                    // "calling" places the call directly and goes through the permission check,
                    // while "dial" only opens the dialer with the number filled in and needs no
                    // permission.
                    menuView.phoneNumber = "tel:" + value;
                    menuView.checkCallPermissionAndDial();

                } else if (jsonObject.optString("type").equals("dial")) {

                    try {

                        String uri = "tel:" + value;
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                        menuView.context.startActivity(intent);

                    } catch (Exception e) {
                        Toast.makeText(menuView.context, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
                    }

                } else if (jsonObject.optString("type").equals("email")) {

                    // Builds a mailto URI with value as the address and shows it through a
                    // chooser.
                    Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", value, null));
                    menuView.context.startActivity(Intent.createChooser(i, "Send email..."));

                } else if (jsonObject.optString("type").equals("website")) {

                    // Opens the in-app WebsiteActivity, with value as website_url and the tab name
                    // as layout_name.
                    Intent intent = new Intent(menuView.context, WebsiteActivity.class);
                    intent.putExtra("website_url", value);
                    intent.putExtra("layout_name", menuView.tab.name);
                    menuView.context.startActivity(intent);

                } else if (jsonObject.optString("type").equals("browser")) {

                    if (!value.startsWith("http")) {
                        value = "http://" + value;
                    }

                    Intent openInBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
                    menuView.context.startActivity(openInBrowser);

                } else if (jsonObject.optString("type").equals("line")) {
                    // value is inserted as the path segment after ti/p/.
                    String url = String.format("http://line.me/ti/p/%s", value);
                    Intent openInBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    menuView.context.startActivity(openInBrowser);
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }

        } else {

            // Selects which layoutResource entry names the module: 0 normally, or 1 when the first
            // entry is skipped for a single category.
            int codeOffset = 0;
            String[] layoutResource = menuView.tab.layoutCode.split(",");
            boolean isIncludeCategoryCode = false;

            // A case-insensitive substring test on the whole layoutResource string, not on one
            // entry.
            if (menuView.tab.layoutCode.toLowerCase().contains("productcategory") ||
                    menuView.tab.layoutCode.toLowerCase().contains("informationcategory") ||
                    menuView.tab.layoutCode.toLowerCase().contains("ebookcategory") ||
                    menuView.tab.layoutCode.toLowerCase().contains("eventcategory") ||
                    menuView.tab.layoutCode.toLowerCase().contains("radiocategory") ||
                    menuView.tab.layoutCode.toLowerCase().contains("newscategory") ||
                    menuView.tab.layoutCode.toLowerCase().contains("locationcategory") ||
                    menuView.tab.layoutCode.toLowerCase().contains("contactuscategory") ||
                    menuView.tab.layoutCode.toLowerCase().contains("videocategory") ||
                    menuView.tab.layoutCode.toLowerCase().contains("pointcategory")) {
                isIncludeCategoryCode = true;
            }

            if (isIncludeCategoryCode) {
                // A null or empty param keeps offset 0; a param without a category key makes
                // getString throw, which is logged and also keeps 0.
                if (menuView.tab.layoutParam != null && !menuView.tab.layoutParam.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(menuView.tab.layoutParam);
                        String catCode = jsonObject.getString("category");

                        // A single non-zero category skips the category entry of the layout list
                        String[] cat = catCode.split(",");
                        // For example, "5" gives one entry and offset 1; "0" or "3,5" keeps 0; a
                        // value of only commas splits to nothing and also gives 1.
                        if (((cat.length == 1 && !cat[0].equals("0")) || cat.length <= 0) && layoutResource.length > 1) {
                            codeOffset = 1;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            String layoutCode = "";
            // Offset 1 only comes with at least two entries: "ProductCategory,Item,7,8" with
            // category "5" gives the module Item and the layoutCode "7,8".
            String cmptLayoutName = layoutResource[codeOffset];
            // Joins the entries after the module name back together with commas; with none left,
            // layoutCode stays empty.
            for (int i = codeOffset + 1, l = layoutResource.length; i < l; i++) {

                if (!layoutCode.equals("")) {
                    layoutCode += ",";
                }
                layoutCode += layoutResource[i];
            }

            // "website" with outside set to 1 opens the url in the external browser and stops;
            // otherwise, or when the param is not JSON, it falls through to the normal module
            // launch.
            if(layoutResource[codeOffset].toLowerCase().equals("website")){
                try {
                    JSONObject jsonObject = new JSONObject(menuView.tab.layoutParam);
                    int outSideLink = jsonObject.optInt("outside", 0);

                    if (outSideLink == 1) {
                        String url = jsonObject.optString("url");
                        if (!url.startsWith("http")) {
                            url = "http://" + url;
                        }

                        Intent openInBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        menuView.context.startActivity(openInBrowser);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(layoutResource[codeOffset].toLowerCase().equals("getpoint01") && ModuleResolver.appConfig == null){
                Intent cmptIntent = new Intent().setClassName(v.getContext(),
                        ModuleResolver.findModuleClass("Member01Activity"));
                cmptIntent.putExtra("layout_name", "Member");
                menuView.context.startActivity(cmptIntent);
                return;
            }

            // Type 0 tabs open nothing; others start the class found for the module name plus
            // Activity, so Item gives ItemActivity, and pass layout_code, the tab name and the raw
            // param.
            if(menuView.tab.type != 0) {

                Intent cmptIntent = new Intent().setClassName(v.getContext(),
                        ModuleResolver.findModuleClass(cmptLayoutName + "Activity"));
                cmptIntent.putExtra("layout_code", layoutCode);
                cmptIntent.putExtra("layout_name", menuView.tab.name);
                cmptIntent.putExtra("layout_param", menuView.tab.layoutParam);
                menuView.context.startActivity(cmptIntent);
            }
        }
    }
}
