/*
 * A text view that sets its typeface from the asset path given in the first R.styleable.TextViewPlus
 * attribute. The constructors that receive XML attributes read the path and hand it to
 * setTypefaceFromAsset, then recycle the attribute array. A view created with only a context skips
 * all of this and shows the default font until that method is called.
 */
package com.garronia.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.garronia.app.R;

public class TextViewPlus extends TextView {

    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, final AttributeSet attrs){
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
        String fontName = array.getString(0);

        setTypefaceFromAsset(context, fontName);

        array.recycle();

    }

    /**
     * Errors are logged under the TextView tag and return false, leaving the typeface untouched; a
     * loaded font is applied and the method returns true.
     */
    public boolean setTypefaceFromAsset(Context context, String typefaceAssetPath) {
        Typeface typeface = null;

        try {
            typeface = Typeface.createFromAsset(context.getAssets(), typefaceAssetPath);
        } catch (Exception e) {
            Log.e("TextView", "Could not get typeface: " + e.getMessage());
            return false;
        }

        setTypeface(typeface);

        return true;
    }

}
