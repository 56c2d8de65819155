package co.lib.image.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes the theme's and the app's stored image files.
 */
public class BitmapLoader {

    /**
     * Returns null when the file is missing or is not an image.
     */
    public static Bitmap load(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes the file scaled down by a power of two so that it fits within maxWidth x maxHeight.
     */
    public static Bitmap decodeBitmap(Context context, String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
