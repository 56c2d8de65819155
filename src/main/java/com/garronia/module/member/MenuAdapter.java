/*
 * Builds the rows of the member menu list. Rows before memberMenu.size() show the configured tabs
 * with their labels and icon files. Later rows are fixed entries, matched against
 * Member01Activity's position constants. Each tab row decides from its type, and from the types of
 * related tabs, whether its badge shows, then passes the badge to activity.updateBadge. The row
 * count comes from activity.menuCount, so it must cover every position getView is asked for.
 */
package com.garronia.module.member;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronia.app.R;
import com.garronia.model.ThemeSpecTab;
import co.lib.image.util.BitmapLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuAdapter extends BaseAdapter {
    final Member01Activity activity;
    private LayoutInflater inflater;
    /**
     * Created once in the constructor and set on every newly inflated label, so recycled rows keep
     * it.
     */
    private Typeface typeface;

    public MenuAdapter(Member01Activity activity, Context context) {
        this.activity = activity;

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Typeface for the menu labels
        typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
    }

    @Override
    public int getCount() {
        return activity.menuCount;
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not used; rows and clicks work only with positions.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;

        // A new row inflates the layout, looks up its views once and adds a badge view into
        // contentMenu; a recycled row takes its holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_member_menu, parent, false);

            holder = new MenuViewHolder(this);
            holder.label = (TextView) convertView.findViewById(R.id.lblName);
            holder.icon = (ImageView) convertView.findViewById(R.id.imgMenu);
            holder.rootView = (RelativeLayout)convertView.findViewById(R.id.rootView);
            holder.badge = activity.addBadgeView((RelativeLayout)convertView
                                                  .findViewById(R.id.contentMenu));

            holder.label.setTypeface(typeface);
        } else {
            holder = (MenuViewHolder)convertView.getTag();
        }
        convertView.setTag(holder);
        // The badge is hidden first because a recycled row may still show the badge of its
        // previous position; only the tab branches below can show it again.
        holder.badge.setVisibility(View.GONE);

        // For example, with 4 tabs, rows 0 to 3 are tabs and every row from 4 on must equal one of
        // the five constants; a row that matches none keeps the label and icon it was inflated or
        // recycled with.
        if (position >= activity.app.accessChecker.memberMenu.size()) {
            if (position == Member01Activity.firstExtraMenuPosition) {
                holder.label.setText(R.string.my_coupon);
                holder.icon.setImageResource(R.drawable.my_coupon);
            } else if (position == Member01Activity.secondExtraMenuPosition) {
                holder.label.setText(R.string.point_history);
                holder.icon.setImageResource(R.drawable.scissors_cut);
            } else if (position == Member01Activity.firstOrderMenuPosition) {
                holder.label.setText(R.string.shopping_cart);
                holder.icon.setImageResource(R.drawable.shopping_cart);
            } else if (position == Member01Activity.secondOrderMenuPosition) {
                holder.label.setText(R.string.my_order);
                holder.icon.setImageResource(R.drawable.my_order);
            } else if (position == Member01Activity.lastMenuPosition) {
                holder.label.setText(R.string.logout);
                holder.icon.setImageResource(R.drawable.menu_logout);
            }
        } else {
            ThemeSpecTab tab = activity.app.accessChecker.memberMenu.get(position);
            holder.label.setText(tab.name);
            // Tab icons load from a file under storageRoot, for example storageRoot + "/" +
            // imagePath on Android.
            Bitmap bitmap = BitmapLoader.load(activity.app.storageRoot + File.separator + tab.imagePath);
            holder.icon.setImageBitmap(bitmap);

            // Type 41 tabs always show the badge.
            if (tab.type == 41) {
                holder.badge.setVisibility(View.VISIBLE);
            } else if (tab.type == 18) {
                boolean shouldBadge = false;
                for (int i = 0; i < activity.app.accessChecker.memberMenu.size(); ++i) {
                    if (activity.app.accessChecker.memberMenu.get(i).type == 41) {
                        shouldBadge = true;
                    } else {
                        shouldBadge = false;
                    }

                    if (shouldBadge) {
                        break;
                    }
                }

                if (shouldBadge) {
                    holder.badge.setVisibility(View.VISIBLE);
                }
            } else if (tab.type == 10) {
                // A type 10 tab checks the more-menu tabs whose category matches its param's
                // "category", or all of them when none is given. It shows the badge if any of
                // them has type 41.
                List<ThemeSpecTab> filteredTabs = new ArrayList<ThemeSpecTab>();
                try {
                    // layoutParam must be JSON object text; a category filters moreMenu by
                    // categoryId, so {"category":"food"} keeps only the tabs whose categoryId is
                    // food.
                    JSONObject extraJson = new JSONObject(tab.layoutParam);
                    if (extraJson.has("category")) {
                        String categoryName = extraJson.getString("category");
                        for (int i = 0; i < activity.app.accessChecker.moreMenu.size(); ++i) {
                            ThemeSpecTab childTab = activity.app.accessChecker.moreMenu.get(i);
                            if (childTab.categoryId.equals(categoryName)) {
                                filteredTabs.add(childTab);
                            }
                        }
                    } else {
                        // With no category the list is moreMenu itself, not a copy; it is only
                        // read below.
                        filteredTabs = activity.app.accessChecker.moreMenu;
                    }
                } catch (JSONException e) {
                    // If the param cannot be parsed, the list stays empty and no badge shows.
                    e.printStackTrace();
                }

                // Same any-type-41 test as for type 18, run over the filtered tabs.
                boolean shouldBadge = false;
                for (int i = 0; i < filteredTabs.size(); ++i) {
                    if (filteredTabs.get(i).type == 41) {
                        shouldBadge = true;
                    } else {
                        shouldBadge = false;
                    }

                    if (shouldBadge) {
                        break;
                    }
                }

                if (shouldBadge) {
                    holder.badge.setVisibility(View.VISIBLE);
                }
            }

            // Runs for every tab row, whether its badge is shown or hidden; rows past memberMenu
            // never reach it.
            activity.updateBadge(holder.badge);
        }

        return convertView;
    }
}
