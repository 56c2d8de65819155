/*
 * Resolves a module class from its simple name to a fully qualified name, by trying a fixed list
 * of module packages and returning the first package where the class loads. An empty string means
 * no listed package has the class. Packages are tried in array order, so a name present in two of
 * them resolves to the earlier one.
 */
package com.garronia.util;

import android.content.Context;

import com.garronia.model.UserAccount;

public class ModuleResolver {

    public static UserAccount appConfig;

    public static void init(Context context) {

    }

    public static String findModuleClass(String className) {
        // Order matters: "product_feed" is checked before its "bestseller", "arrival" and
        // "recommend" subpackages, so a class name found in both resolves to product_feed. The
        // array is rebuilt on every call.
        String[] packages = new String[] {
                "com.garronia.module.coupon",
                "com.garronia.module.location_category",
                "com.garronia.module.location",
                "com.garronia.module.moremenu",
                "com.garronia.module.news_category",
                "com.garronia.module.news_feed",
                "com.garronia.module.playlist",
                "com.garronia.module.product_category",
                "com.garronia.module.product_feed",
                "com.garronia.module.product_feed.bestseller",
                "com.garronia.module.product_feed.arrival",
                "com.garronia.module.product_feed.recommend",
                "com.garronia.module.information_category",
                "com.garronia.module.information_feed",
                "com.garronia.module.radio_category",
                "com.garronia.module.radio_station",
                "com.garronia.module.poster",
                "com.garronia.module.calling",
                "com.garronia.module.contactus_category",
                "com.garronia.module.contactus",
                "com.garronia.module.website",
                "com.garronia.module.livestream",
                "com.garronia.module.member",
                "com.garronia.module.info_scanner",
                "com.garronia.module.video_category",
                "com.garronia.module.video",
                "com.garronia.module.order",
                "com.garronia.module.form",
                "com.garronia.module.ebook",
                "com.garronia.module.ebook_category",
                "com.garronia.module.event",
                "com.garronia.module.event_category",
                "com.garronia.module.barcode_scanner",
                "com.garronia.module.notification",
                "com.garronia.module.gallery",
                "com.garronia.module.point",
                "com.garronia.module.point_category",
                "com.garronia.module.chat"
        };

        for (String packageName : packages) {
            // Each probe goes through Class.forName, which also initializes a class it finds, so a
            // matched class's static initializers run during lookup.
            if(classExists(className, packageName)) {
                return packageName + "." + className;
            }
        }

        // Callers get an empty string, not null, on a miss, so they have to test for empty before
        // using the result.
        return "";
    }

    private static boolean classExists(String className, String packageName) {
        try {
            Class.forName(packageName + "." + className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
