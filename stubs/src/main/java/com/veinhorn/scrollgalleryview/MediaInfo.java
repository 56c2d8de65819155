/*
 * Stand-in for ScrollGalleryView's MediaInfo (not served here): one gallery entry and its loader.
 */
package com.veinhorn.scrollgalleryview;

import com.veinhorn.scrollgalleryview.loader.MediaLoader;

public class MediaInfo {

    private MediaLoader loader;

    public static MediaInfo mediaLoader(MediaLoader loader) {
        MediaInfo info = new MediaInfo();
        info.loader = loader;
        return info;
    }

    public MediaLoader getLoader() {
        return loader;
    }
}
