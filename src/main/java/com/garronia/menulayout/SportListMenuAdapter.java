/*
 * Supplies the sport-list menu rows, one per entry of app.accessChecker.tabs, each a label and a
 * badge with no icon. When menuBackgroundActive is 1, the constructor builds one rounded
 * GradientDrawable whose radius comes from R.dimen.sport_menu_corner_radius, and every newly
 * inflated row takes it; otherwise rows are transparent. getView reuses rows through a
 * SportListMenuViewHolder in the view tag. It sets the badge from the tab type and, for types 18
 * and 10, from the moreMenu tabs, then passes it to activity.setBadge.
 */
package com.garronia.menulayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.lib.image.util.BitmapColorUtil;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ThemeSpecTab;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SportListMenuAdapter extends BaseAdapter {

    /**
     * Stays null when menuBackgroundActive is not 1; getView only sets it on rows when that flag
     * is 1.
     */
    private GradientDrawable background;
    private LayoutInflater inflater;

    final SportListMenuActivity activity;

    public SportListMenuAdapter(SportListMenuActivity sportlistmenuactivity, Context context) {
        activity = sportlistmenuactivity;
        inflater = LayoutInflater.from(context);
        if (sportlistmenuactivity.app.accessChecker.spec.menuBackgroundActive == 1) {
            // Alpha as a two-digit hex prefix of the cell colour
            String alpha = Integer.toHexString((int) Math.round(255D * sportlistmenuactivity.app.accessChecker.spec.menuBackgroundAlpha));
            // Pads to two hex digits, e.g. alpha 0.02 gives round(5.1) = 5, hex "5", then "05".
            if (alpha.length() == 0)
                alpha = "00";
            else if (alpha.length() == 1)
                alpha = (new StringBuilder("0")).append(alpha).toString();
            // e.g. alpha 0.5 gives 128, hex "80", and colour "336699" gives "#80336699", read as
            // AARRGGBB; a string parseColor cannot read throws IllegalArgumentException.
            String color = (new StringBuilder("#")).append(alpha).append(sportlistmenuactivity.app.accessChecker.spec.menuBackgroundColor).toString();
            background = new GradientDrawable();
            background.setColor(Color.parseColor(color));
            // getDimension returns the resource converted to pixels for the current screen; the
            // stroke is 2 px of the fill shaded by 0.2.
            background.setCornerRadius(sportlistmenuactivity.getResources().getDimension(R.dimen.sport_menu_corner_radius));
            background.setStroke(2, BitmapColorUtil.shade(Color.parseColor(color), 0.2F));
        }
    }

    /**
     * Position i indexes accessChecker.tabs directly, the same lookup the click listener uses to
     * pick the tapped tab.
     */
    public ThemeSpecTab getTab(int i) {
        return activity.app.accessChecker.tabs.get(i);
    }

    @Override
    public int getCount() {
        return activity.app.accessChecker.tabs.size();
    }

    @Override
    public Object getItem(int i) {
        return getTab(i);
    }

    @Override
    public long getItemId(int i) {
        // All rows report id 0.
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View itemView;
        SportListMenuViewHolder holder;
        // Only a fresh inflation builds the holder, the badge and the background; recycled views
        // keep them.
        if (view == null) {
            itemView = inflater.inflate(R.layout.cell_menulayout_sportlist, viewgroup, false);
            holder = new SportListMenuViewHolder(this);
            holder.label = (TextView) itemView.findViewById(R.id.lblItem);
            holder.rootView = (RelativeLayout) itemView.findViewById(R.id.rootView);
            holder.badge = activity.createBadgeView(holder.rootView);
            if (activity.app.accessChecker.spec.menuBackgroundActive == 1) {
                // setBackground exists from API 16; older devices use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < 16)
                    holder.rootView.setBackgroundDrawable(background);
                else
                    holder.rootView.setBackground(background);
            } else {
                holder.rootView.setBackgroundColor(0);
            }
        } else {
            holder = (SportListMenuViewHolder) view.getTag();
            itemView = view;
        }
        ThemeSpecTab tab = getTab(i);
        holder.label.setText(tab.name);
        holder.label.setTextColor(activity.app.titleColor);
        // Keeps the holder on the row for the next getTag.
        itemView.setTag(holder);
        // Cleared first so a recycled row drops the badge of the tab it showed before.
        holder.badge.setVisibility(View.GONE);
        // Type 41 tabs show the badge; type 18 and 10 tabs show it when a type 41 tab is among the tabs they list
        if (tab.type == 41)
            holder.badge.setVisibility(View.VISIBLE);
        else if (tab.type == 18) {
            // The first type 41 tab in moreMenu ends the search; an empty list leaves the badge
            // hidden.
            boolean found = false;
            int position = 0;
            do {
                if (position >= activity.app.accessChecker.moreMenu.size())
                    break;
                boolean isBadgeTab;
                if (activity.app.accessChecker.moreMenu.get(position).type == 41)
                    isBadgeTab = true;
                else
                    isBadgeTab = false;
                found = isBadgeTab;
                if (found)
                    break;
                position++;
            } while (true);
            if (found)
                holder.badge.setVisibility(View.VISIBLE);
        } else if (tab.type == 10) {
            // Stays empty if layoutParam fails to parse, leaving the badge hidden.
            List<ThemeSpecTab> listedTabs = new ArrayList<>();
            try {
                JSONObject json = new JSONObject(tab.layoutParam);
                if (json.has("category")) {
                    String category = json.getString("category");
                    for (int index = 0; index < activity.app.accessChecker.moreMenu.size(); index++) {
                        ThemeSpecTab categoryTab = activity.app.accessChecker.moreMenu.get(index);
                        // Whole-string match, e.g. {"category":"5"} keeps the moreMenu tabs whose
                        // categoryId is "5".
                        if (categoryTab.categoryId.equals(category))
                            listedTabs.add(categoryTab);
                    }

                } else {
                    // Without a "category" key, moreMenu itself is searched, and only read.
                    listedTabs = activity.app.accessChecker.moreMenu;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            boolean found = false;
            int position = 0;
            do {
                if (position >= listedTabs.size())
                    break;
                boolean isBadgeTab;
                if (listedTabs.get(position).type == 41)
                    isBadgeTab = true;
                else
                    isBadgeTab = false;
                found = isBadgeTab;
                if (found)
                    break;
                position++;
            } while (true);
            if (found)
                holder.badge.setVisibility(View.VISIBLE);
        }
        // Called on every bind after visibility is settled.
        activity.setBadge(holder.badge);
        return itemView;
    }

}
