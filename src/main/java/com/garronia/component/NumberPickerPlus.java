/*
 * A number picker whose editable text children get a custom asset font and a 25 sp text size.
 * Unlike the other views in this package, setTypefaceFromAsset only stores the loaded typeface in
 * a field. The font is applied in addView, so it reaches only EditText children added after it has
 * loaded.
 */
package com.garronia.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.garronia.app.R;

public class NumberPickerPlus extends NumberPicker {

    /**
     * Null until a font loads; addView passes on whatever it holds when the child is added.
     */
    Typeface typeface;

    public NumberPickerPlus(Context context) {
        super(context);
    }

    public NumberPickerPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public NumberPickerPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, final AttributeSet attrs){
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
        String fontName = array.getString(0);

        setTypefaceFromAsset(context, fontName);

        array.recycle();

    }

    public boolean setTypefaceFromAsset(Context context, String typefaceAssetPath) {

        try {
            // If this throws, nothing is assigned and the field keeps its earlier value.
            typeface = Typeface.createFromAsset(context.getAssets(), typefaceAssetPath);
        }catch (Exception e){
            Log.e("NumberPickerPlus", "Could not get typeface: "+e.getMessage());
            return false;
        }

        return true;
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // Children of other types are added unchanged.
        if (child instanceof EditText){
            ((EditText) child).setTextSize(25);
            ((EditText) child).setTypeface(typeface);
        }
    }
}
