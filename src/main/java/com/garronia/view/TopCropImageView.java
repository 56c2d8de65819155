/*
 * Image view that scales its drawable so it covers the area inside the padding, keeping the
 * image's top edge at the view's top. It uses the MATRIX scale type with a matrix that is rebuilt
 * each time setFrame or onLayout runs.
 */
package com.garronia.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class TopCropImageView extends ImageView
{

    public TopCropImageView(Context context)
    {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    private void applyTopCrop()
    {
        // Nothing to crop until an image has been set
        if (getDrawable() == null)
        {
            return;
        }
        // In MATRIX mode this is the view's own matrix; setScale replaces all its values, so
        // nothing from an earlier pass carries over.
        Matrix matrix = getImageMatrix();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int drawableWidth = getDrawable().getIntrinsicWidth();
        int drawableHeight = getDrawable().getIntrinsicHeight();

        float scale;
        // Cross-multiplying compares aspect ratios without dividing. A drawable relatively wider
        // than the view is scaled to the view height, otherwise to its width. For example, 400x200
        // in a 100x100 view gives 40000 > 20000, so the scale is 100/200 = 0.5 and the width of
        // 200 overflows.
        if (drawableWidth * viewHeight > drawableHeight * viewWidth)
        {
            scale = (float) viewHeight / (float) drawableHeight;
        }
        else
        {
            scale = (float) viewWidth / (float) drawableWidth;
        }
        Log.i("TAG_DEBUG_TOP", "VIEW WIDTH: " + viewWidth);
        Log.i("TAG_DEBUG_TOP", "VIEW HEIGHT: " + viewHeight);
        Log.i("TAG_DEBUG_TOP", "DRAWABLE WIDTH: " + drawableWidth);
        Log.i("TAG_DEBUG_TOP", "DRAWABLE HEIGHT: " + drawableHeight);
        Log.i("TAG_DEBUG_TOP", "SCALE: " + scale);
        if (drawableWidth * scale > viewWidth)
        {
            Log.i("TAG_DEBUG_TOP", "FIRST CASE SX: " + scale + ", SY: " + scale + ", PX: " + -(drawableWidth * scale - viewWidth) + ", PY: 0");
            // Scaling about the origin keeps points with y = 0 fixed, which holds the top
            // edge in place; the translation then centres the overflowing width horizontally.
            matrix.setScale(scale, scale);
            matrix.postTranslate(-(drawableWidth * scale - viewWidth) / 2, 0);
        }
        else
        {
            Log.i("TAG_DEBUG_TOP", "SECOND CASE SX: " + scale + ", SY: " + scale + ", PX: " + (drawableWidth * scale - viewWidth) + ", PY: 0");
            matrix.setScale(scale, scale, (drawableWidth * scale - viewWidth) / 2, 0);
        }
        setImageMatrix(matrix);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        applyTopCrop();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b)
    {
        // Called before super.setFrame stores the new bounds, so the width and height are still
        // the old ones here; onLayout repeats the calculation with the final size.
        applyTopCrop();
        return super.setFrame(l, t, r, b);
    }

}
