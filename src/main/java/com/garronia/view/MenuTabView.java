/*
 * Builds the tab as an 80dp-wide frame holding a vertical column of a 48dp icon and a label of up
 * to two lines, with a badge image laid over the top-right corner. The icon file is read from the
 * app's storageRoot joined with the tab's imagePath, and the label uses the app's titleColor. The
 * constructor runs refresh() once. After that, the badge changes only when refresh() is called
 * again. refresh() combines the stored count with leadsToChat(), which looks at the tab's own type
 * and, for menu tabs, the app's accessChecker.moreMenu.
 */
package com.garronia.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nekocode.badge.BadgeDrawable;
import co.lib.image.util.BitmapLoader;

import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.model.ThemeSpecTab;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One menu entry of the bottom-column home screen (BGBottomColumnScrollActivity): the tab icon
 * with its name below, and the chat badge ("badge_notification" count) on the icon's corner for a
 * chat tab (type 41), or a more-menu (18) / category-group (10) tab that leads to one.
 * refresh() re-reads the badge count.
 */
public class MenuTabView extends FrameLayout {
    private final ThemeSpecTab tab;
    private final MyApplication app;
    private final ImageView badge;

    public MenuTabView(Context context, ThemeSpecTab tab) {
        super(context);
        this.tab = tab;
        // The application context is cast straight to MyApplication, so the view only works inside
        // that application class.
        this.app = (MyApplication) context.getApplicationContext();

        int width = dp(80);
        setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        setPadding(dp(4), dp(4), dp(4), dp(4));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setImageBitmap(BitmapLoader.load(app.storageRoot + File.separator + tab.imagePath));
        content.addView(icon, new LinearLayout.LayoutParams(dp(48), dp(48)));

        TextView label = new TextView(context);
        label.setText(tab.name);
        label.setTextColor(app.titleColor);
        label.setGravity(Gravity.CENTER);
        label.setMaxLines(2);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        content.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        int badgeSize = (int) getResources().getDimension(R.dimen.icon_badge_size);
        badge = new ImageView(context);
        // The badge starts hidden, and only refresh() decides whether it shows.
        badge.setVisibility(View.GONE);
        addView(badge, new FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.RIGHT));

        // This call must come after badge is assigned, because refresh() writes to it.
        refresh();
    }

    /**
     * Shows the stored chat count on tabs that lead to the chat; hides the badge otherwise or when
     * the count is 0.
     */
    public void refresh() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // When the key was never stored, the count reads as 0 and the badge stays hidden.
        int count = preferences.getInt("badge_notification", 0);
        if (count > 0 && leadsToChat()) {
            int gap = getResources().getDimensionPixelOffset(R.dimen.little_margin_gap);
            badge.setImageDrawable(new BadgeDrawable.Builder()
                    .type(BadgeDrawable.TYPE_NUMBER)
                    .number(count)
                    .padding(gap, gap, gap, gap, 0)
                    .build());
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    private boolean leadsToChat() {
        // A type 41 tab is the chat itself, so it needs no more-menu lookup.
        if (tab.type == 41) {
            return true;
        }
        // Without an accessChecker or its moreMenu, only a type 41 tab can get a badge.
        if (app.accessChecker == null || app.accessChecker.moreMenu == null) {
            return false;
        }
        List<ThemeSpecTab> more = app.accessChecker.moreMenu;
        String category = null;
        // For a category-group tab, layoutParam must be JSON. Malformed JSON gives false. A
        // missing "category" key leaves category null, which lets any chat entry in the more menu
        // match.
        if (tab.type == 10) {
            try {
                JSONObject param = new JSONObject(tab.layoutParam);
                if (param.has("category")) {
                    category = param.getString("category");
                }
            } catch (JSONException e) {
                return false;
            }
        } else if (tab.type != 18) {
            return false;
        }
        // For example, a type 10 tab with {"category":"5"} matches only a type 41 more-menu entry
        // whose categoryId is "5". A type 18 tab matches any type 41 entry.
        for (ThemeSpecTab t : more) {
            if (t.type == 41 && (category == null || category.equals(t.categoryId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The result is truncated, not rounded: at density 2.75, dp(80) gives 220 and dp(4) gives 11.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
