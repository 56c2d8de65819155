/*
 * A check box that takes its font from an asset file named by the first R.styleable.TextViewPlus
 * attribute in its XML. Only the constructors given an AttributeSet load that font. A check box
 * created with just a context keeps the platform font unless setTypefaceFromAsset is called later
 * with an asset path.
 */
package com.garronia.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.CheckBox;

import com.garronia.app.R;

public class CheckBoxPlus extends CheckBox {

    public CheckBoxPlus(Context context) {
        super(context);
    }

    public CheckBoxPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public CheckBoxPlus(Context context, AttributeSet attrs, int defStyle) {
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
     * Any exception while loading is logged under the CheckBoxPlus tag and makes the method return
     * false without touching the current typeface; success applies the font and returns true.
     */
    public boolean setTypefaceFromAsset(Context context, String typefaceAssetPath) {
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), typefaceAssetPath);
        }catch (Exception e){
            Log.e("CheckBoxPlus", "Could not get typeface: "+e.getMessage());
            return false;
        }

        setTypeface(typeface);


        return true;
    }
}
