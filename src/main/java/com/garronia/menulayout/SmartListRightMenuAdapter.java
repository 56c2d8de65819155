/*
 * Supplies the rows of a list menu, one per entry of the activity's app.accessChecker.tabs, each
 * drawn as a label, an icon read from storage and a badge. When menuBackgroundActive is 1, the
 * constructor builds a single rounded GradientDrawable from the spec's menu colour and alpha, and
 * every newly inflated row takes it; otherwise rows are made transparent. getView recycles rows
 * through a SmartListRightMenuViewHolder kept in the view tag. It sets the badge visibility from
 * the tab type and, for types 18 and 10, from the moreMenu tabs, then hands the badge to
 * activity.applyBadge. The tab lists are read on every call, so edits show after
 * notifyDataSetChanged.
 */
package com.garronia.menulayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.lib.image.util.BitmapColorUtil;
import co.lib.image.util.BitmapLoader;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ThemeSpecTab;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SmartListRightMenuAdapter extends BaseAdapter
{

    /**
     * Shared by every inflated row; it stays null when menuBackgroundActive is not 1, and getView
     * only uses it when that flag is 1.
     */
    private GradientDrawable background;
    private LayoutInflater inflater;
    /**
     * Owning activity; its app object supplies the tabs, the spec, the title colour and the
     * storage root read on every bind.
     */
    final SmartListRightMenuActivity activity;

    public SmartListRightMenuAdapter(SmartListRightMenuActivity smartListRightMenuActivity, Context context)
    {
        activity = smartListRightMenuActivity;
        inflater = LayoutInflater.from(context);
        if(smartListRightMenuActivity.app.accessChecker.spec.menuBackgroundActive == 1)
        {
            // Alpha as a two-digit hex prefix of the cell colour
            String alpha = Integer.toHexString((int)Math.round(255D * smartListRightMenuActivity.app.accessChecker.spec.menuBackgroundAlpha));
            // Pads a one-digit result, e.g. alpha 0.02 gives round(5.1) = 5, hex "5", stored as
            // "05", so alphas from 0 to 1 yield two digits.
            if(alpha.length() == 0)
                alpha = "00";
            else
            if(alpha.length() == 1)
                alpha = (new StringBuilder("0")).append(alpha).toString();
            // For alpha 0.5 this gives round(127.5) = 128, hex "80", and with menuBackgroundColor
            // "336699" the string "#80336699", which Color.parseColor reads as AARRGGBB; a string
            // parseColor cannot read makes it throw IllegalArgumentException here.
            String color = (new StringBuilder("#")).append(alpha).append(smartListRightMenuActivity.app.accessChecker.spec.menuBackgroundColor).toString();
            background = new GradientDrawable();
            background.setColor(Color.parseColor(color));
            background.setCornerRadius(8F);
            // The border is 1 px of the fill colour passed through BitmapColorUtil.shade with 0.2,
            // and the corner radius of 8 is in pixels.
            background.setStroke(1, BitmapColorUtil.shade(Color.parseColor(color), 0.2F));
        }
    }

    /**
     * Position i indexes accessChecker.tabs directly, so the click listener and getView agree on
     * which tab a row shows; an index past the end throws IndexOutOfBoundsException.
     */
    public ThemeSpecTab getTab(int i)
    {
        return activity.app.accessChecker.tabs.get(i);
    }

    @Override
    public int getCount()
    {
        return activity.app.accessChecker.tabs.size();
    }

    @Override
    public Object getItem(int i)
    {
        return getTab(i);
    }

    @Override
    public long getItemId(int i)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        View itemView;
        SmartListRightMenuViewHolder holder;
        // Only a fresh inflation builds a holder, creates the badge and sets the background; a
        // recycled view keeps all three from when it was inflated.
        if(view == null)
        {
            itemView = inflater.inflate(R.layout.cell_menulayout_smartlist_right, viewgroup, false);
            holder = new SmartListRightMenuViewHolder(this);
            holder.label = (TextView)itemView.findViewById(R.id.lblItem);
            holder.icon = (ImageView)itemView.findViewById(R.id.imgItem);
            holder.rootView = (RelativeLayout)itemView.findViewById(R.id.rootView);
            // createBadgeView attaches the badge inside rootView once per inflated row, not once
            // per bind.
            holder.badge = activity.createBadgeView(holder.rootView);
            if(activity.app.accessChecker.spec.menuBackgroundActive == 1)
            {
                // setBackground exists from API 16; older devices use the deprecated
                // setBackgroundDrawable, and the same drawable instance goes on each row.
                if(android.os.Build.VERSION.SDK_INT < 16)
                    holder.rootView.setBackgroundDrawable(background);
                else
                    holder.rootView.setBackground(background);
            } else
            {
                holder.rootView.setBackgroundColor(0);
            }
        } else
        {
            holder = (SmartListRightMenuViewHolder)view.getTag();
            itemView = view;
        }
        ThemeSpecTab tab = getTab(i);
        holder.label.setText(tab.name);
        holder.label.setTextColor(activity.app.titleColor);
        // The icon is read from imagePath + "/" + tab.imagePath on every bind, including recycled rows.
        holder.icon.setImageBitmap(BitmapLoader.load((new StringBuilder(String.valueOf(activity.app.storageRoot))).append("/").append(tab.imagePath).toString()));
        // Stores the holder on the row so the next recycle of this view can fetch it with getTag.
        itemView.setTag(holder);
        // Reset to GONE (8) before each decision so a recycled row never keeps the badge of the
        // tab it showed before; 0 is VISIBLE.
        holder.badge.setVisibility(8);
        // Type 41 tabs show the badge; type 18 and 10 tabs show it when a type 41 tab is among the tabs they list
        if(tab.type == 41)
            holder.badge.setVisibility(0);
        else
        if(tab.type == 18)
        {
            // Stops at the first type 41 entry of moreMenu; an empty moreMenu leaves found false
            // and the badge hidden.
            boolean found = false;
            int position = 0;
            do
            {
                if(position >= activity.app.accessChecker.moreMenu.size())
                    break;
                boolean isBadgeTab;
                if(activity.app.accessChecker.moreMenu.get(position).type == 41)
                    isBadgeTab = true;
                else
                    isBadgeTab = false;
                found = isBadgeTab;
                if(found)
                    break;
                position++;
            } while(true);
            if(found)
                holder.badge.setVisibility(0);
        } else
        if(tab.type == 10)
        {
            // Starts empty so a layoutParam that fails to parse leaves nothing to search and the
            // badge hidden.
            List<ThemeSpecTab> listedTabs = new ArrayList<>();
            try
            {
                JSONObject json = new JSONObject(tab.layoutParam);
                if(json.has("category"))
                {
                    String category = json.getString("category");
                    for(int index = 0; index < activity.app.accessChecker.moreMenu.size(); index++)
                    {
                        ThemeSpecTab categoryTab = activity.app.accessChecker.moreMenu.get(index);
                        // The whole category string is compared to categoryId, e.g.
                        // {"category":"5"} keeps only moreMenu tabs whose categoryId is "5".
                        if(categoryTab.categoryId.equals(category))
                            listedTabs.add(categoryTab);
                    }

                } else
                {
                    // With no "category" key the moreMenu list itself is searched rather than a
                    // copy; it is only read here.
                    listedTabs = activity.app.accessChecker.moreMenu;
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
            boolean found = false;
            int position = 0;
            do
            {
                if(position >= listedTabs.size())
                    break;
                boolean isBadgeTab;
                if(listedTabs.get(position).type == 41)
                    isBadgeTab = true;
                else
                    isBadgeTab = false;
                found = isBadgeTab;
                if(found)
                    break;
                position++;
            } while(true);
            if(found)
                holder.badge.setVisibility(0);
        }
        // Runs for every row after visibility is settled, whether the badge ended up shown or
        // hidden.
        activity.applyBadge(holder.badge);
        return itemView;
    }



}
