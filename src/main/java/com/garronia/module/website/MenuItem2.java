/*
 * Holds the title and left icon resource of one entry in WebsiteActivity's action menu.
 */
package com.garronia.module.website;

class MenuItem2 {
    final WebsiteActivity activity;
    public String title;
    public int iconRes;

    public MenuItem2(WebsiteActivity activity, String title, int iconRes) {
        this.activity = activity;
        this.title = title;
        this.iconRes = iconRes;
    }
}
