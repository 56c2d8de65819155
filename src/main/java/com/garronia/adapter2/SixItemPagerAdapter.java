/*
 * Groups the application's access-checker tabs six per page and passes each group, with its page
 * index, to a dashboard menu fragment. Tabs are fetched from the application on every call, and
 * POSITION_NONE forces notifyDataSetChanged to recreate all pages, so a changed tab list shows up
 * immediately.
 */
package com.garronia.adapter2;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garronia.application.MyApplication;
import com.garronia.fragment.DashboardMenuFragment;

import java.util.ArrayList;
import java.util.List;

public class SixItemPagerAdapter extends FragmentStatePagerAdapter {

    protected Context context;
    private MyApplication app;

    public SixItemPagerAdapter(FragmentManager fm, Context ctx) {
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

        // The last page takes only what is left: with 8 tabs, page 1 gets 6 + (12 > 8 ? 8 - 6 : 6)
        // = 8, i.e. indices 6 and 7.
        int total = position * 6 + (position * 6 + 6 > app.accessChecker.tabs.size() ? app.accessChecker.tabs.size() - position * 6  : 6);

        for(int i = position * 6; i < total; i++) {
            menus.add(app.accessChecker.tabs.get(i));
        }

        return DashboardMenuFragment.newInstance(menus, position);
    }

    @Override
    public int getCount() {
        // Rounds up: 8 tabs give (8 + 5) / 6 = 2 pages; an empty list gives none.
        return (app.accessChecker.tabs.size() + 6 - 1) / 6;
    }
}
