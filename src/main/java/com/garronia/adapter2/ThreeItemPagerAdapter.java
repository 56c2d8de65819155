/*
 * Breaks the application's access-checker tabs into single-line pages of three and gives each
 * slice, with its page index, to a single-line menu fragment. Tabs are read live on every call,
 * and POSITION_NONE makes notifyDataSetChanged rebuild all pages from the current list.
 */
package com.garronia.adapter2;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garronia.application.MyApplication;
import com.garronia.fragment.DashboardSingleLineMenuItemFragment;

import java.util.ArrayList;
import java.util.List;

public class ThreeItemPagerAdapter extends FragmentStatePagerAdapter {

    protected Context context;
    private MyApplication app;

    public ThreeItemPagerAdapter(FragmentManager fm, Context ctx) {
        super(fm);
        context = ctx;
        app = (MyApplication) context.getApplicationContext();
    }

    /**
     * this is used for notifyDatasetChanged()
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        List menus = new ArrayList<>();

        // The last page is clamped to the remainder: with 7 tabs, page 2 gets 6 + (9 > 7 ? 7 - 6 :
        // 3) = 7, so it holds only index 6.
        int total = position * 3 + (position * 3 + 3 > app.accessChecker.tabs.size() ? app.accessChecker.tabs.size() - position * 3  : 3);

        for(int i = position * 3; i < total; i++) {
            menus.add(app.accessChecker.tabs.get(i));
        }

        return DashboardSingleLineMenuItemFragment.newInstance(menus, position);
    }

    @Override
    public int getCount() {
        // Ceiling division: 7 tabs give (7 + 2) / 3 = 3 pages, and 0 tabs give 0.
        return (app.accessChecker.tabs.size() + 3 - 1) / 3;
    }
}
