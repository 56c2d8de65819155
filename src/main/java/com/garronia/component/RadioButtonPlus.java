/*
 * A radio button that loads its font from the asset file named by the first R.styleable.TextViewPlus
 * attribute. Only the two constructors that receive attributes apply it; the context-only
 * constructor leaves the default font. Code can still switch fonts later by calling
 * setTypefaceFromAsset, which reports through its return value whether the asset loaded.
 */
package com.garronia.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RadioButton;

import com.garronia.app.R;

public class RadioButtonPlus extends RadioButton {

    public RadioButtonPlus(Context context) {
        super(context);
    }

    public RadioButtonPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public RadioButtonPlus(Context context, AttributeSet attrs, int defStyle) {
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
     * Any exception from loading the asset is logged with the RadioButtonPlus tag and returns
     * false, with the typeface kept as it was; otherwise the font is set and true is returned.
     */
    public boolean setTypefaceFromAsset(Context context, String typefaceAssetPath) {
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), typefaceAssetPath);
        }catch (Exception e){
            Log.e("RadioButtonPlus", "Could not get typeface: "+e.getMessage());
            return false;
        }

        setTypeface(typeface);


        return true;
    }
}
