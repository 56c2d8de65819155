/*
 * Image view that clips its content to a rectangle with 5dp rounded corners before the normal
 * image drawing runs.
 */
package com.garronia.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class RoundedImageAddressMapView extends android.support.v7.widget.AppCompatImageView
{
    public RoundedImageAddressMapView(Context context)
    {
        super(context);
    }

    public RoundedImageAddressMapView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RoundedImageAddressMapView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    private float toPx(float dp)
    {
        Resources resources = getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The 0.5 is added but the float is never truncated, so at density 2.0, 5dp gives 10.5 px.
        return (dp * metrics.density) + 0.5f;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float radius = toPx(5);
        Path p = new Path();
        // The rectangle reaches 40 px below the view, so its bottom corners fall outside the
        // visible area and only the top corners look rounded.
        p.addRoundRect(new RectF(0.0f, 0.0f, getWidth(), getHeight() + 40), radius, radius, Path.Direction.CW);
        canvas.clipPath(p);
        super.onDraw(canvas);
    }
}
