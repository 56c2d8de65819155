/*
 * Restyles every tab of the activity's tab bar whenever the selection changes. Tabs other than the
 * current one get the app title color, no background and an icon from one bitmap list. The current
 * tab gets the accent color, the tabSelectedBackground bitmap and an icon from the other list.
 */
package com.garronia.menulayout;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

class MainTabChangeListener implements TabHost.OnTabChangeListener {
	final MainTabActivity activity;
	
	MainTabChangeListener(MainTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTabChanged(String tabId) {
		int currentTab = this.activity.tabHost.getCurrentTab();
		int size = this.activity.tabLayouts.size();
        // Loops over tabLayouts' size and uses the same index in tabLabels, tabIcons and both icon
        // lists, so all must line up and be at least that long.
        for (int i = 0; i < size; i++) {
            if (i != currentTab) {
                ((TextView) this.activity.tabLabels.get(i)).setTextColor(this.activity.app.titleColor);
                ((LinearLayout) this.activity.tabLayouts.get(i)).setBackgroundDrawable(null);
                ((ImageView) this.activity.tabIcons.get(i)).setImageBitmap((Bitmap) this.activity.selectedIcons.get(i));
            }
        }
        ((TextView) this.activity.tabLabels.get(currentTab)).setTextColor(this.activity.app.accentColor);
        ((LinearLayout) this.activity.tabLayouts.get(currentTab)).setBackgroundDrawable(new BitmapDrawable(this.activity.tabSelectedBackground));
        ((ImageView) this.activity.tabIcons.get(currentTab)).setImageBitmap((Bitmap) this.activity.unselectedIcons.get(currentTab));
	}
}
