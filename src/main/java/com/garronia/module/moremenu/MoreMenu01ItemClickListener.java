/*
 * Turns a tap on a MoreMenu01Activity grid cell into a navigation step for the tab at that
 * position. For tabs of type 29, layoutParam holds a JSON object. Its "type" picks an action
 * (call, dial, email, in-app website, browser or LINE link) and its "value" feeds that action;
 * each such tap is first tracked as a "ui_action" event. Other tabs name a module chain in
 * layoutCode. One entry becomes the activity class to open, and the entries after it are passed on
 * as layout_code along with the tab's name and layoutParam.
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

class MoreMenu01ItemClickListener implements AdapterView.OnItemClickListener {

    final MoreMenu01Activity activity;

    MoreMenu01ItemClickListener(MoreMenu01Activity holder)
    {
        this.activity                = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        ThemeSpecTab _tab = activity.tabs.get(position);
        if (_tab.type == 29) {
            try {
                // A JSON error here is printed and the tap does nothing more, not even the
                // tracking event.
                JSONObject _obj = new JSONObject(_tab.layoutParam);

                // optString gives an empty string for a missing key, so an unknown or absent type
                // only logs the event.
                String _value = _obj.optString("value");
                activity.trackEvent("ui_action", _obj.optString("type"), _value);

                if (_obj.optString("type").equals("calling")) {
                    // The activity places the call, possibly after the permission dialog, so the
                    // number is stored on the activity first.
                    activity.phoneNumber = "tel:"+ _value;
                    activity.requestCallPermission();
                }else if (_obj.optString("type").equals("dial")){

                    try{

                        String _uri = "tel:" + _value;
                        // ACTION_DIAL only fills in the dialer and needs no CALL_PHONE permission;
                        // if the dialer can't be started, a toast is shown.
                        Intent _intent = new Intent(Intent.ACTION_DIAL, Uri.parse(_uri));
                        activity.startActivity(_intent);

                    }catch(Exception e){
                        Toast.makeText(view.getContext(), "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
                    }

                }else if (_obj.optString("type").equals("email")){
                    // fromParts puts the value in as the mailto address, and the chooser lets the
                    // user pick the mail app.
                    Intent _intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",_value, null));
                    activity.startActivity(Intent.createChooser(_intent, "Send email..."));
                }else if (_obj.optString("type").equals("website")){
                    // Open inside the app's WebView
                    Intent _websiteIntent = new Intent(activity, WebsiteActivity.class);
                    _websiteIntent.putExtra("website_url", _value);
                    _websiteIntent.putExtra("layout_name", _tab.name);
                    activity.startActivity(_websiteIntent);

                }else if (_obj.optString("type").equals("browser")){
                    if (!_value.startsWith("http")) {
                        _value = "http://" + _value;
                    }
                    Uri _uri = Uri.parse(_value);
                    Intent _intent = new Intent(Intent.ACTION_VIEW, _uri);
                    activity.startActivity(_intent);
                } else if (_obj.optString("type").equals("line")){

                    // The value fills the %s slot of the LINE URL template, and the result opens
                    // with ACTION_VIEW.
                    String _lineId = String.format("http://line.me/ti/p/%s", _value);
                    Intent _intent = new Intent(Intent.ACTION_VIEW, Uri.parse(_lineId));
                    activity.startActivity(_intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String[] _array = _tab.layoutCode.split(",");
            // For the listed category layouts with a non-empty layoutParam, offset 1 skips the
            // first entry when "category" holds one value other than "0" and a next entry exists.
            // "ProductCategory,Product,x" with category "5" opens Product with layout_code "x". A
            // missing "category" key leaves the offset at 0.
            int _offset = 0;
            // special route for category/condition case
            if ((_tab.layoutCode.toLowerCase().contains("productcategory") || _tab.layoutCode.toLowerCase().contains("informationcategory") || _tab.layoutCode.toLowerCase().contains("ebookcategory") ||
                    _tab.layoutCode.toLowerCase().contains("eventcategory") || _tab.layoutCode.toLowerCase().contains("radiocategory") || _tab.layoutCode.toLowerCase().contains("newscategory") ||
                    _tab.layoutCode.toLowerCase().contains("locationcategory") || _tab.layoutCode.toLowerCase().contains("contactuscategory") ||
                    _tab.layoutCode.toLowerCase().contains("videocategory")|| _tab.layoutCode.toLowerCase().contains("pointcategory"))&&
                    _tab.layoutParam != null &&
                    !_tab.layoutParam.equals("") ) {
                try {
                    JSONObject _obj = new JSONObject(_tab.layoutParam);
                    String[] _cateGoryNOArray = _obj.getString("category").split(",");
                    if ((( _cateGoryNOArray.length == 1 && !_cateGoryNOArray[0].equals("0")) || _cateGoryNOArray.length <= 0) && _array.length > 1) {
                        _offset = 1;
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            String _layoutCode = "";
            // Joins the entries after the chosen one back together with commas. With offset 0,
            // "ProductCategory,Product,x" and category "0" open ProductCategory with layout_code
            // "Product,x"; a single entry gives an empty string.
            for (int i=_offset + 1, _count = _array.length; i < _count ; i++) {
                if (!_layoutCode.equals("")) {
                    _layoutCode+=",";
                }
                _layoutCode+= _array[i];
            }

            // outside websites open in the browser
            if (_array[_offset].toLowerCase().equals("website")) {
                try {
                    JSONObject _obj = new JSONObject(_tab.layoutParam);
                    // Only outside set to 1 leaves the app; any other value, or a JSON error,
                    // falls through to the module launch below.
                    int _outside = _obj.optInt("outside",0);
                    if (_outside == 1) {
                        String _url = _obj.optString("url");
                        if (!_url.startsWith("http")) {
                            _url = "http://" + _url;
                        }
                        Uri _uri = Uri.parse(_url);
                        Intent _intent = new Intent(Intent.ACTION_VIEW, _uri);
                        activity.startActivity(_intent);
                        return ;
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

            } else if (_array[_offset].toLowerCase().equals("getpoint01")) {
                // Without an app configuration, Member01Activity titled "Member" opens in place of
                // the point module, and nothing from the tab is passed on.
                if (ModuleResolver.appConfig == null) {
                    Intent _intent = new Intent().setClassName(activity, ModuleResolver.findModuleClass("Member01Activity"));
                    _intent.putExtra("layout_name", "Member");
                    activity.startActivity(_intent);
                    return ;
                }
            }
            // findModuleClass maps "<entry>Activity" to a class name. The layout_name and
            // layout_param extras are the ones the menu activities in this package read in
            // onCreate.
            Intent _intent = new Intent().setClassName(activity, ModuleResolver.findModuleClass(_array[_offset]+ "Activity"));

            _intent.putExtra("layout_code", _layoutCode);
            _intent.putExtra("layout_name", _tab.name);
            _intent.putExtra("layout_param", _tab.layoutParam);
            activity.startActivity(_intent);
        }
    }
}
