/*
 * Builds a theme description from a JSON object and checks whether its background files are
 * already on local storage. fromJson copies the flat flags, then the optional top, tab and content
 * sections. It strips the file extension from each background name and picks image variants by
 * device: tablet or phone for tab images, and screen height-to-width ratio for the content image.
 * isDownloaded then looks for files named by those stripped names under the application's storage
 * root, so both methods depend on the same naming.
 */
package com.garronia.model;

import android.content.Context;
import android.util.Log;

import com.garronia.application.MyApplication;

import java.io.File;

import org.json.JSONObject;

public class ThemeSpec {
    public String uuid;
    public int shop;
    public int isShowTitle;

    /**
     * The top, tab and content name fields hold background file names with the extension cut off,
     * which are the names isDownloaded looks for. The *Image fields hold the entry read from the
     * matching image object.
     */
    public String topBg;
    public String topBgImage;
    public String topFontColor;
    public String topModify;

    public String tabBg;
    public String tabBgActive;
    public String tabBgImage;
    public String tabBgActiveImage;
    public String tabFontColor;
    public String tabFontColorActive;
    public String tabModify;

    public String contentBg;
    public String contentBgImage;
    public String contentImage;
    public String contentImageImage;
    public String contentTopicColor;
    public String contentDetailColor;
    public String contentModify;
    /**
     * These three keep their defaults unless the JSON has the key with a non-null value.
     */
    public int menuBackgroundActive = 0;
    public String menuBackgroundColor = "000000";
    public double menuBackgroundAlpha = 1;

    public String extraText1;
    public String extraText2;
    public String extraText3;
    public String extraText4;
    public String extraText5;
    public String extraText6;
    /**
     * type decides in isDownloaded whether the content image file must also be present.
     */
    public int type;

    public int isIcon;
    public String alias;

    public int isTab;
    public int numMenus;
    public int isShowMenuText;

    /**
     * Returns null for null input. Missing string keys come back as empty strings and missing
     * integers as 0, through optString and optInt.
     */
    public static ThemeSpec fromJson(Context context, JSONObject jsonObject){
        if(jsonObject == null){
            return null;
        }

        ThemeSpec spec = new ThemeSpec();
        spec.uuid = jsonObject.optString("uuid");
        spec.isShowTitle = jsonObject.optInt("is_show_title");

        spec.type = jsonObject.optInt("type");
        spec.isIcon = jsonObject.optInt("is_icon");
        spec.alias = jsonObject.optString("alias");

        spec.isTab = jsonObject.optInt("is_tab");
        spec.numMenus = jsonObject.optInt("num_menus");
        spec.isShowMenuText = jsonObject.optInt("is_show_menu_text");

        spec.shop = jsonObject.optInt("shop");

        // isNull is true for a missing key as well as for JSON null, so an absent section leaves
        // all of its fields null.
        if(!jsonObject.isNull("top")) {
            spec.topBg = jsonObject.optJSONObject("top").optString("bg");
            if (spec.topBg != null && !spec.topBg.equals("")) {
                // Keeps everything before the last dot; for example "header.bg.png" becomes
                // "header.bg".
                spec.topBg = spec.topBg.substring(0, spec.topBg.lastIndexOf("."));
            }
            spec.topFontColor = jsonObject.optJSONObject("top").optString("font_color");
            spec.topModify = jsonObject.optJSONObject("top").optString("modify");
            // The top image always uses the "android" entry, with no tablet or phone choice as in
            // the tab section.
            spec.topBgImage = jsonObject.optJSONObject("top").optJSONObject("bg_image").optString("android");
        }

        if(!jsonObject.isNull("tab")) {
            spec.tabBg = jsonObject.optJSONObject("tab").optString("bg");
            if (spec.tabBg != null && !spec.tabBg.equals("")) {
                spec.tabBg = spec.tabBg.substring(0, spec.tabBg.lastIndexOf("."));
            }
            spec.tabBgActive = jsonObject.optJSONObject("tab").optString("bg_active");
            if (spec.tabBgActive != null && !spec.tabBgActive.equals("")) {
                spec.tabBgActive = spec.tabBgActive.substring(0, spec.tabBgActive.lastIndexOf("."));
            }
            spec.tabFontColor = jsonObject.optJSONObject("tab").optString("font_color");
            spec.tabFontColorActive = jsonObject.optJSONObject("tab").optString("font_color_active");
            spec.tabModify = jsonObject.optJSONObject("tab").optString("modify");

            // Tablets read the retinaTablet entry and phones the retina entry. Each image field is
            // filled only when its stripped name is non-empty, and otherwise stays null.
            if (co.common.util.android.ScreenUtils.isTablet(context)) {
                //tablet
                if (!spec.tabBg.equals("")) {
                    spec.tabBgImage = jsonObject.optJSONObject("tab").optJSONObject("bg_image").optString("retinaTablet");
                }
                if (!spec.tabBgActive.equals("")) {
                    spec.tabBgActiveImage = jsonObject.optJSONObject("tab").optJSONObject("bg_active_image").optString("retinaTablet");
                }

            } else {
                //phone
                if (!spec.tabBg.equals("")) {
                    spec.tabBgImage = jsonObject.optJSONObject("tab").optJSONObject("bg_image").optString("retina");
                }
                if (!spec.tabBgActive.equals("")) {
                    spec.tabBgActiveImage = jsonObject.optJSONObject("tab").optJSONObject("bg_active_image").optString("retina");
                }
            }
        }

        if(!jsonObject.isNull("content")) {
            spec.contentBg = jsonObject.optJSONObject("content").optString("bg");
            spec.contentImage = jsonObject.optJSONObject("content").optString("image");

            if (spec.contentBg != null && !spec.contentBg.equals("")) {
                spec.contentBg = spec.contentBg.substring(0, spec.contentBg.lastIndexOf("."));
            }
            if (spec.contentImage != null && !spec.contentImage.equals("")) {
                spec.contentImage = spec.contentImage.substring(0, spec.contentImage.lastIndexOf("."));
            }
            spec.contentTopicColor = jsonObject.optJSONObject("content").optString("topic_color");
            spec.contentDetailColor = jsonObject.optJSONObject("content").optString("detail_color");
            spec.contentModify = jsonObject.optJSONObject("content").optString("modify");

            // Only the "normal" entry of bg_image is read for the content background.
            if (!spec.contentBg.equals("")) {
                spec.contentBgImage = jsonObject.optJSONObject("content").optJSONObject("bg_image").optString("normal");
            }

            // With an empty image name, contentImageImage stays null and no screen size is
            // queried.
            if (!spec.contentImage.equals("")) {
                int _width = co.common.util.android.ScreenUtils.getScreenWidth(context);
                // screen aspect ratio (height / width) picks the image variant
                float ratio = co.common.util.android.ScreenUtils.getScreenHeightPx(context) * 1.0f / ((float) _width * 1.0f);

                // Ratio bands: up to 1.41665 gives retinaTablet, up to 1.55 retina, up to 1.6875
                // android, and from there on iphone5. The inner checks split each band at its
                // subtracted bound.
                if (ratio < 1.33333f) {
                    //RETINA TABLET
                    Log.i("TAG_DEBUG", "RETINA_TABLET");
                    spec.contentImageImage = jsonObject.optJSONObject("content").optJSONObject("image_image").optString("retinaTablet");
                } else if (ratio < 1.5f) {
                    // The subtraction puts the split at 1.41665. So 1.45 reads retina and 1.40
                    // reads retinaTablet, and a ratio of exactly 1.41665 falls to retinaTablet.
                    if (ratio > 1.5f - 0.08335f) {
                        //RETINA
                        Log.i("TAG_DEBUG", "RETINA");
                        spec.contentImageImage = jsonObject.optJSONObject("content").optJSONObject("image_image").optString("retina");
                    } else {
                        //RETINA TABLET
                        Log.i("TAG_DEBUG", "RETINA_TABLET");
                        spec.contentImageImage = jsonObject.optJSONObject("content").optJSONObject("image_image").optString("retinaTablet");
                    }
                } else if (ratio < 1.6f) {
                    // Splits at about 1.55, so 1.52 reads retina and 1.58 reads android.
                    if (ratio > 1.6f - 0.050000012f) {
                        //ANDROID
                        Log.i("TAG_DEBUG", "ANDROID");
                        spec.contentImageImage = jsonObject.optJSONObject("content").optJSONObject("image_image").optString("android");
                    } else {
                        //RETINA
                        Log.i("TAG_DEBUG", "RETINA");
                        spec.contentImageImage = jsonObject.optJSONObject("content").optJSONObject("image_image").optString("retina");
                    }
                } else if (ratio < 1.775f) {
                    // Splits at 1.6875. A screen 800 wide and 1280 high gives exactly 1.6, which
                    // is not below 1.6, so it lands in this band. It reads android because 1.6 is
                    // not above 1.6875.
                    if (ratio > 1.775f - 0.087499976f) {
                        //IPHONE5
                        Log.i("TAG_DEBUG", "IPHONE5");
                        spec.contentImageImage = jsonObject.optJSONObject("content").optJSONObject("image_image").optString("iphone5");
                    } else {
                        //ANDROID
                        Log.i("TAG_DEBUG", "ANDROID");
                        spec.contentImageImage = jsonObject.optJSONObject("content").optJSONObject("image_image").optString("android");
                    }
                } else {
                    // Ratios of 1.775 and above, for example 1920 / 1080 ≈ 1.78, read the
                    // iphone5 variant, the tallest there is.
                    Log.i("TAG_DEBUG", "IPHONE5");
                    spec.contentImageImage = jsonObject.optJSONObject("content").optJSONObject("image_image").optString("iphone5");
                }
            }
        }
        if(!jsonObject.isNull("menu_background_active")){
            spec.menuBackgroundActive = jsonObject.optInt("menu_background_active");
        }

        if(!jsonObject.isNull("menu_background_color")){
            spec.menuBackgroundColor = jsonObject.optString("menu_background_color");
        }

        if(!jsonObject.isNull("menu_background_alpha")){
            spec.menuBackgroundAlpha = jsonObject.optDouble("menu_background_alpha");
        }

        return spec;
    }

    /**
     * True only when the top, tab, active-tab and content background files all exist under
     * app.storageRoot, using the extension-stripped names.
     */
    public static boolean isDownloaded(Context context, ThemeSpec themeSpec){
        // A name left null by fromJson is joined into the path as the text "null". An absent
        // section therefore makes the check look for a file of that name.
        boolean return_value = true;
        MyApplication app = (MyApplication)context.getApplicationContext();
        if(new File( app.storageRoot +
                        File.separator + themeSpec.topBg).exists() && new File(
                        app.storageRoot + File.separator + themeSpec.tabBg).exists() && new File(
                        app.storageRoot + File.separator + themeSpec.tabBgActive).exists() && new File(
                        app.storageRoot + File.separator + themeSpec.contentBg).exists()) {
            return_value = true;
        }else{
            return_value = false;
        }

        // Types above 1 also need the content image file. Types 0 and 1 ignore it, so their result
        // depends on the four backgrounds alone.
        if(themeSpec.type > 1){
            return_value = return_value && new File(
                    app.storageRoot +
                            File.separator + themeSpec.contentImage).exists();
        }

        return return_value;
    }
}
