package com.garronia.model;

import android.content.Context;

import java.util.List;

/**
 * The theme data every screen reads (MyApplication.accessChecker): the spec, the home-screen
 * tabs, the more and member menus, and what ThemeLoader derives from the spec for the screens
 * (appInfo, navigationBar). check tells whether stored theme data is
 * complete enough to start the app without downloading it again.
 */
public class AccessChecker {
    public ThemeSpec spec;
    public List<ThemeSpecTab> tabs;
    public List<ThemeSpecTab> moreMenu;
    public List<ThemeSpecTab> memberMenu;
    public AppInfo appInfo;
    public NavigationBar navigationBar;

    /**
     * The home-screen layout and the theme's banner, icon and colours ("RRGGBB").
     */
    public static class AppInfo {
        public String layoutType = "";
        public String bannerFileName = "";
        public String iconFileName = "";
        public String titleColorHex = "";
        public String detailColorHex = "";
        public String priceColorHex = "";
        public String accentColorHex = "";
        public String buttonColorHex = "";
        public String backgroundImage = "";
        public String cellColor = "";
        public double cellAlpha = 1;
    }

    public static class NavigationBar {
        public int showTitle;
    }

    public static boolean check(Context context, AccessChecker data) {
        return data != null && data.spec != null && data.tabs != null && data.appInfo != null
                && data.navigationBar != null && !data.appInfo.layoutType.isEmpty();
    }
}
