/*
 * A button that takes its typeface from an app asset named by the first attribute of the
 * R.styleable.TextViewPlus set in XML. The two constructors that receive attributes read that name
 * and pass it to setTypefaceFromAsset. The context-only constructor skips this step, so buttons
 * built in code keep the default font until setTypefaceFromAsset is called directly.
 */
package com.garronia.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import com.garronia.app.R;

public class ButtonPlus extends Button {

    public ButtonPlus(Context context) {
        super(context);
    }

    public ButtonPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public ButtonPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, final AttributeSet attrs){
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
        String fontName = array.getString(0);

        setTypefaceFromAsset(context, fontName);

        // The TypedArray is recycled only after the font name has been read from it.
        array.recycle();

    }

    /**
     * Returns false and leaves the current typeface as it is when loading throws; otherwise it
     * applies the font and returns true.
     */
    public boolean setTypefaceFromAsset(Context context, String typefaceAssetPath) {
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), typefaceAssetPath);
        }catch (Exception e){
            Log.e("ButtonPlus", "Could not get typeface: "+e.getMessage());
            return false;
        }

        setTypeface(typeface);


        return true;
    }
}
