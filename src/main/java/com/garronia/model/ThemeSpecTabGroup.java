/*
 * Turns the more-menu part of a theme spec into a list of groups, each holding the menu entries
 * that ThemeSpecTab parses, and lets the groups travel in a Parcel. fromJson hands its icon and
 * menu arguments through unchanged to ThemeSpecTab.fromJsonArray for every group.
 */
package com.garronia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of more-menu entries: spec_more {"groups":[{"name","tabs":[...]}]}. Each tab
 * carries its group's name.
 */
public class ThemeSpecTabGroup implements Parcelable {
    public static final Parcelable.Creator<ThemeSpecTabGroup> CREATOR = new ThemeSpecTabGroupCreator();

    public String name = "";
    public List<ThemeSpecTab> tabs = new ArrayList<ThemeSpecTab>();

    public ThemeSpecTabGroup() {
    }

    /**
     * Reads name then tabs, the same order writeToParcel writes them; readTypedList fills the list
     * that the field initializer has already created.
     */
    ThemeSpecTabGroup(Parcel in) {
        name = in.readString();
        in.readTypedList(tabs, ThemeSpecTab.CREATOR);
    }

    public static List<ThemeSpecTabGroup> fromJson(Context context, JSONObject specMore, int shopId, int specType, int isIcon, boolean isMainMenu) {
        List<ThemeSpecTabGroup> groups = new ArrayList<ThemeSpecTabGroup>();
        // A null specMore, or one without a "groups" array, yields an empty list.
        JSONArray jsonGroups = specMore == null ? null : specMore.optJSONArray("groups");
        if (jsonGroups == null) return groups;

        for (int i = 0; i < jsonGroups.length(); i++) {
            JSONObject jsonGroup = jsonGroups.optJSONObject(i);
            if (jsonGroup == null) continue;

            ThemeSpecTabGroup group = new ThemeSpecTabGroup();
            group.name = jsonGroup.optString("name");
            group.tabs = ThemeSpecTab.fromJsonArray(context, jsonGroup.optJSONArray("tabs"), shopId, specType, isIcon, isMainMenu);
            // ThemeSpecTab.fromJsonArray leaves group empty, so the name is set here after
            // parsing.
            for (ThemeSpecTab tab : group.tabs) {
                tab.group = group.name;
            }
            groups.add(group);
        }
        return groups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(tabs);
    }
}
