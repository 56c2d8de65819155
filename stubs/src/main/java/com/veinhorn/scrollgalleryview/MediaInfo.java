/*
 * Stand-in for ScrollGalleryView's MediaInfo (not served here): one gallery entry, its loader
 * and an optional description.
 */
package com.veinhorn.scrollgalleryview;

import com.veinhorn.scrollgalleryview.loader.MediaLoader;

public class MediaInfo {

    private MediaLoader loader;
    private String description;

    public static MediaInfo mediaLoader(MediaLoader loader) {
        return mediaLoader(loader, null);
    }

    public static MediaInfo mediaLoader(MediaLoader loader, String description) {
        MediaInfo info = new MediaInfo();
        info.loader = loader;
        info.description = description;
        return info;
    }

    public MediaLoader getLoader() {
        return loader;
    }

    public void setLoader(MediaLoader loader) {
        this.loader = loader;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
