package com.garronia.model.db;

import android.content.Context;

import com.garronia.model.AccessChecker;
import com.garronia.model.ThemeSpec;

/**
 * Builds the theme data of a shop from its stored spec and menus, deriving what the screens read
 * from the spec: the home-screen layout is the spec's alias, the banner is the top background,
 * the icon the content background tile, and the colours come from the spec's font colours.
 */
public class ThemeLoader {

    /**
     * Returns null when no spec is stored for this shop.
     */
    public static AccessChecker load(Context context, int shopId) {
        ThemeSpec spec = SpecStore.load(context, shopId);
        if (spec == null) return null;

        AccessChecker data = new AccessChecker();
        data.spec = spec;
        data.tabs = TabStore.getAll(context, shopId);
        data.moreMenu = MoreMenuStore.getAll(context, shopId);
        data.memberMenu = MemberMenuStore.getAll(context, shopId);

        AccessChecker.AppInfo appInfo = new AccessChecker.AppInfo();
        appInfo.layoutType = spec.alias == null ? "" : spec.alias;
        appInfo.bannerFileName = spec.topBg;
        appInfo.iconFileName = spec.contentBg;
        appInfo.titleColorHex = spec.contentTopicColor;
        appInfo.detailColorHex = spec.contentDetailColor;
        appInfo.priceColorHex = spec.tabFontColorActive;
        appInfo.accentColorHex = spec.tabFontColorActive;
        appInfo.buttonColorHex = spec.topFontColor;
        appInfo.backgroundImage = spec.contentImage;
        appInfo.cellColor = spec.menuBackgroundColor;
        appInfo.cellAlpha = spec.menuBackgroundAlpha;
        data.appInfo = appInfo;

        data.navigationBar = new AccessChecker.NavigationBar();
        data.navigationBar.showTitle = spec.isShowTitle;
        return data;
    }
}
