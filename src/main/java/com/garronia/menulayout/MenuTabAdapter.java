/*
 * Binds each theme tab to a list row that shows its name, its icon file under app.storageRoot and
 * a badge image made by the activity. Rows are recycled: a ViewHolder is kept as the view's tag,
 * and the background tint is applied only when a row is first inflated. Badge visibility is reset
 * on every bind and then set from the tab's type and the more-menu list. After that,
 * activity.applyBadge receives the badge view.
 */
package com.garronia.menulayout;

import co.lib.image.util.BitmapLoader;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ThemeSpecTab;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over the theme tabs (app.accessChecker.tabs). It reads the live list on every call, so changes appear
 * after notifyDataSetChanged.
 */
class MenuTabAdapter extends BaseAdapter {
    /**
     * Supplies the tab lists, the theme spec, the title color and the badge helpers
     * createBadgeView and applyBadge.
     */
    final MultipleColumnListMenuActivity activity;

    public MenuTabAdapter(MultipleColumnListMenuActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    public ThemeSpecTab getTab(int position) {
        return activity.app.accessChecker.tabs.get(position);
    }

    public int getCount() {
        return activity.app.accessChecker.tabs.size();
    }

    public Object getItem(int position) {
        return getTab(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Built once from the constructor's context and reused for every inflated row.
     */
    private LayoutInflater inflater;

    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and styled. A recycled view keeps the background and holder
        // it got on that first pass.
        if (view == null) {
            view = inflater.inflate(R.layout.cell_menulayout_textlist, parent, false);
            holder = new ViewHolder(this);
            holder.label = (TextView) view.findViewById(R.id.lblItem);
            holder.icon = (ImageView) view.findViewById(R.id.imgItem);
            holder.rootView = (RelativeLayout) view.findViewById(R.id.rootView);
            holder.badge = activity.createBadgeView(holder.rootView);
            if (activity.app.accessChecker.spec.menuBackgroundActive == 1) {

                // menuBackgroundAlpha is a 0..1 fraction scaled to 0..255: 0.5 gives round(127.5)
                // = 128, which is hex "80". A single hex digit is zero-padded, so 0.02 gives 5 and
                // then "05". The color is appended after the alpha, so "FF0000" becomes
                // "#80FF0000".
                int alpha = (int) Math.round(255 * activity.app.accessChecker.spec.menuBackgroundAlpha);
                String transparency = Integer.toHexString(alpha);
                if (transparency.length() == 0) {
                    transparency = "00";
                } else if (transparency.length() == 1) {
                    transparency = "0" + transparency;
                }
                String transcolor = "#" + transparency + activity.app.accessChecker.spec.menuBackgroundColor;
                holder.rootView.setBackgroundColor(Color.parseColor(transcolor));
            } else {
                holder.rootView.setBackgroundColor(Color.TRANSPARENT);
            }

        } else {
            holder = (ViewHolder) view.getTag();
        }

        ThemeSpecTab tab = getTab(position);
        holder.label.setText(tab.name);
        holder.label.setTextColor(activity.app.titleColor);

        // The icon is loaded from its file again on every bind, recycled rows included.
        holder.icon.setImageBitmap(BitmapLoader.load(activity.app.storageRoot + "/" + tab.imagePath));

        // Re-tagging on each bind keeps the holder attached to any view the list hands back later.
        view.setTag(holder);

        // the badge shows for tabs of type 41, directly or among the tabs they lead to
        holder.badge.setVisibility(View.GONE);
        if (tab.type == 41) {
            // 0 is View.VISIBLE. Because of the GONE reset above, a recycled row from a badged tab
            // is hidden again unless this tab qualifies.
            holder.badge.setVisibility(0);
        } else if (tab.type == 18) {

            // Type 18 scans the more-menu tabs and stops at the first one of type 41. An empty
            // moreMenu leaves found false.
            boolean found = false;
            for (int li = 0; li < activity.app.accessChecker.moreMenu.size(); li++) {
                found = activity.app.accessChecker.moreMenu.get(li).type == 41;
                if (found) {
                    break;
                }
            }

            if (found) {
                holder.badge.setVisibility(0);
            }
        } else if (tab.type == 10) {
            // Type 10 checks the more-menu tabs, narrowed to the param's category when one is given. An
            // unparsable param leaves the list empty, so the badge stays hidden.
            List<ThemeSpecTab> buff = new ArrayList<ThemeSpecTab>();
            try {
                JSONObject json = new JSONObject(tab.layoutParam);
                if (json.has("category")) {
                    String category = json.getString("category");
                    for (int l = 0; l < activity.app.accessChecker.moreMenu.size(); l++) {
                        ThemeSpecTab tab2 = activity.app.accessChecker.moreMenu.get(l);
                        // This is an exact string match, so a category of "7" does not match "07".
                        if (tab2.categoryId.equals(category)) {
                            buff.add(tab2);
                        }
                    }
                } else {
                    // Without a category, buff becomes the moreMenu list itself; the loop below
                    // only reads it.
                    buff = activity.app.accessChecker.moreMenu;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            boolean found = false;
            for (int l = 0; l < buff.size(); l++) {
                ThemeSpecTab tab2 = buff.get(l);
                found = tab2.type == 41;
                if (found) {
                    break;
                }
            }
            if (found) {
                    holder.badge.setVisibility(0);
            }
        }

        // Called on every bind, after visibility has been decided for this tab.
        activity.applyBadge(holder.badge);


        return view;
    }

}
