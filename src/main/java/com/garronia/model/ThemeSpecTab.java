package com.garronia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One menu entry of the theme (home-screen tab, more-menu or member-menu entry). layoutCode is
 * the comma-separated module codes ("NewsCategory01,NewsFeed02,Detail01"), layoutParam the
 * entry's JSON parameters as text, imagePath the icon's file name under storageRoot and imageUrl
 * where it is downloaded from. modified is "yyyy-MM-dd HH:mm:ss".
 */
public class ThemeSpecTab implements Parcelable {
    public static final Parcelable.Creator<ThemeSpecTab> CREATOR = new ThemeSpecTabCreator();

    public String id = "";
    public String name = "";
    public int type;
    public String layoutCode = "";
    public String layoutParam = "";
    public String categoryId = "";
    public String imagePath = "";
    public String imageUrl = "";
    public String modified = "";
    public String group = "";

    public ThemeSpecTab() {
    }

    ThemeSpecTab(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readInt();
        layoutCode = in.readString();
        layoutParam = in.readString();
        categoryId = in.readString();
        imagePath = in.readString();
        imageUrl = in.readString();
        modified = in.readString();
        group = in.readString();
    }

    /**
     * Reads {"id","name","type","layout_code","param","category_id","icon","icon_image":{"android"},
     * "modify"} entries. Icons are kept only when the theme shows icons (isIcon > 0). param may be
     * an object or text; it is kept as text.
     */
    public static List<ThemeSpecTab> fromJsonArray(Context context, JSONArray jsonArray, int shopId, int specType, int isIcon, boolean isMainMenu) {
        List<ThemeSpecTab> tabs = new ArrayList<ThemeSpecTab>();
        if (jsonArray == null) return tabs;

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.optJSONObject(i);
            if (json == null) continue;

            ThemeSpecTab tab = new ThemeSpecTab();
            tab.id = json.optString("id");
            tab.name = json.optString("name");
            tab.type = json.optInt("type");
            tab.layoutCode = json.optString("layout_code");
            Object param = json.opt("param");
            tab.layoutParam = (param == null || param == JSONObject.NULL) ? "" : param.toString();
            tab.categoryId = json.optString("category_id");
            tab.modified = json.optString("modify");
            JSONObject iconImage = json.optJSONObject("icon_image");
            if (isIcon > 0 && iconImage != null) {
                tab.imagePath = json.optString("icon");
                tab.imageUrl = iconImage.optString("android");
            }
            tabs.add(tab);
        }
        return tabs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(layoutCode);
        dest.writeString(layoutParam);
        dest.writeString(categoryId);
        dest.writeString(imagePath);
        dest.writeString(imageUrl);
        dest.writeString(modified);
        dest.writeString(group);
    }
}
