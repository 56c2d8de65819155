/*
 * Splits the application's access-checker tab list into pages of six tabs and hands each page's
 * slice, with its page index, to a portal menu fragment. The tab list is read on every call rather
 * than copied, and returning POSITION_NONE makes notifyDataSetChanged discard and rebuild every
 * page from the current list.
 */
package com.garronia.adapter2;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garronia.application.MyApplication;
import com.garronia.fragment.DashboardPortalMenuItemFragment;

import java.util.ArrayList;
import java.util.List;

public class SixItemFeedPagerAdapter extends FragmentStatePagerAdapter {

    protected Context context;
    private MyApplication app;

    public SixItemFeedPagerAdapter(FragmentManager fm, Context ctx) {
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

        // Exclusive end index, clamped on the last page: with 14 tabs, page 2 gets 12 + (18 > 14 ?
        // 14 - 12 : 6) = 14, so it holds indices 12 and 13.
        int total = position * 6 + (position * 6 + 6 > app.accessChecker.tabs.size() ? app.accessChecker.tabs.size() - position * 6  : 6);

        for(int i = position * 6; i < total; i++) {
            menus.add(app.accessChecker.tabs.get(i));
        }

        return DashboardPortalMenuItemFragment.newInstance(menus, position);
    }

    @Override
    public int getCount() {
        // Ceiling division, so a partial last page still counts: 14 tabs give (14 + 5) / 6 = 3
        // pages, and 0 tabs give 0.
        return (app.accessChecker.tabs.size() + 6 - 1) / 6;
    }
}
