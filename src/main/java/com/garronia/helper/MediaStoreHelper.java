package com.garronia.helper;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Saves a bitmap into the device's photo gallery.
 */
public class MediaStoreHelper {

    /**
     * Returns the new image's content URI as text, or null when it could not be stored.
     */
    public static String insertImage(ContentResolver resolver, Bitmap bitmap, String title, String description) {
        return MediaStore.Images.Media.insertImage(resolver, bitmap, title, description);
    }
}
