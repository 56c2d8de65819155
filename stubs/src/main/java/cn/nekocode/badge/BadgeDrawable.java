/*
 * Stand-in for nekocode's Badge library BadgeDrawable (not served here; the code's obfuscated
 * a.a.a.c): a Drawable that draws a number in white on a red rounded rect, sized to the text
 * plus the padding given to the Builder.
 */
package cn.nekocode.badge;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class BadgeDrawable extends Drawable {

    public static final int TYPE_NUMBER = 1;

    private final int number;
    private final int badgeColor;
    private final float cornerRadius;
    private final float paddingLeft;
    private final float paddingTop;
    private final float paddingRight;
    private final float paddingBottom;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int alpha = 255;

    private BadgeDrawable(Builder b) {
        number = b.number;
        badgeColor = b.badgeColor;
        cornerRadius = b.cornerRadius;
        paddingLeft = b.paddingLeft;
        paddingTop = b.paddingTop;
        paddingRight = b.paddingRight;
        paddingBottom = b.paddingBottom;
        textPaint.setColor(b.textColor);
        textPaint.setTextSize(b.textSize);
        textPaint.setTypeface(b.typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getNumber() {
        return number;
    }

    private String text() {
        return String.valueOf(number);
    }

    @Override
    public int getIntrinsicWidth() {
        int width = (int) Math.ceil(textPaint.measureText(text()) + paddingLeft + paddingRight);
        return Math.max(width, getIntrinsicHeight());
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent + paddingTop + paddingBottom);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            bounds = new Rect(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
        }
        rect.set(bounds);
        float radius = cornerRadius >= 0 ? cornerRadius : rect.height() / 2.0f;
        backgroundPaint.setColor(badgeColor);
        backgroundPaint.setAlpha(Math.min(alpha, android.graphics.Color.alpha(badgeColor)));
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2.0f;
        textPaint.setAlpha(alpha);
        canvas.drawText(text(), rect.centerX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int type = TYPE_NUMBER;
        private int number;
        private int badgeColor = 0xffCC3333;
        private int textColor = 0xffFFFFFF;
        private float textSize = sp(12);
        private Typeface typeface = Typeface.DEFAULT_BOLD;
        private float cornerRadius = -1;
        private float paddingLeft = dp(2);
        private float paddingTop = dp(2);
        private float paddingRight = dp(2);
        private float paddingBottom = dp(2);

        public Builder() {
        }

        /**
         * The type is stored but never read, so this stub always draws the number, whereas the
         * library's Builder uses it to choose between number and text layouts.
         */
        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder number(int number) {
            this.number = number;
            return this;
        }

        /** Pixels around the text; paddingCenter (the gap between two texts) is unused for numbers. */
        public Builder padding(float left, float top, float right, float bottom, float paddingCenter) {
            this.paddingLeft = left;
            this.paddingTop = top;
            this.paddingRight = right;
            this.paddingBottom = bottom;
            return this;
        }

        public BadgeDrawable build() {
            return new BadgeDrawable(this);
        }

        private static float sp(float v) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, Resources.getSystem().getDisplayMetrics());
        }

        private static float dp(float v) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, Resources.getSystem().getDisplayMetrics());
        }
    }
}
