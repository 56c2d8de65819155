/*
 * A key and value string pair bound to a SplashActivity, which keeps a list of these in its
 * entries field.
 */
package com.garronia.single_theme;

class DownloadItem {
    public String key;
    public String value;

    public DownloadItem(SplashActivity activity, String key, String value) {
        this.activity = activity;
        this.key = key;
        this.value = value;
    }
    final SplashActivity activity;
}
