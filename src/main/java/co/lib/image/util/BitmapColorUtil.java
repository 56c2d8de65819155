package co.lib.image.util;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Colour helpers for theming: the average colour of an image and a darker shade of a colour.
 */
public class BitmapColorUtil {

    /**
     * The mean of every pixel's red, green and blue, opaque; black for a missing bitmap.
     */
    public static int averageColor(Bitmap bitmap) {
        if (bitmap == null) return Color.BLACK;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        long red = 0, green = 0, blue = 0;
        for (int pixel : pixels) {
            red += Color.red(pixel);
            green += Color.green(pixel);
            blue += Color.blue(pixel);
        }
        int count = Math.max(1, pixels.length);
        return Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count));
    }

    /**
     * Darkens each channel by the fraction given: shade(c, 0.3f) keeps 70% of it.
     */
    public static int shade(int color, float fraction) {
        float keep = 1f - fraction;
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * keep), (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }
}
