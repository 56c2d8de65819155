/*
 * A text field that takes its typeface from an asset path given by the first
 * R.styleable.TextViewPlus attribute. The font is applied only through the two constructors that
 * receive XML attributes. A field built with just a context keeps its default font, though callers
 * can still call setTypefaceFromAsset on it with any asset path at runtime.
 */
package com.garronia.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import com.garronia.app.R;

public class EditTextPlus extends EditText {

    public EditTextPlus(Context context) {
        super(context);
    }

    public EditTextPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public EditTextPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, final AttributeSet attrs){
        // The name comes from index 0 of the attribute set, read before the array is recycled.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
        String fontName = array.getString(0);

        setTypefaceFromAsset(context, fontName);

        array.recycle();

    }

    /**
     * A failed load is logged under EditTextPlus and returns false with the field's typeface
     * unchanged; a successful load applies it and returns true.
     */
    public boolean setTypefaceFromAsset(Context context, String typefaceAssetPath) {
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), typefaceAssetPath);
        }catch (Exception e){
            Log.e("EditTextPlus", "Could not get typeface: "+e.getMessage());
            return false;
        }

        setTypeface(typeface);


        return true;
    }
}
