/*
 * Shows a list of strings in the platform's simple dialog item layout, with an icon drawn at the
 * start side of each row's text. The constructor pairs each text with the icon resource id at the
 * same index and loads one typeface from assets. getView lets ArrayAdapter build or reuse the row,
 * then restyles its text1 view on every call.
 */
package com.garronia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

import java.util.Arrays;
import java.util.List;

public class IconArrayAdapter extends ArrayAdapter<String> {
    private Typeface typeface;
    /**
     * Icon resource ids in the same order as the texts; there must be at least as many ids as
     * texts, or get(position) throws.
     */
    private List<Integer> iconIds;

    public IconArrayAdapter(Context context, String[] texts, Integer[] imageResources) {
        super(context, android.R.layout.select_dialog_item, texts);

        // Arrays.asList gives a fixed-size list view backed by the passed array.
        this.iconIds = Arrays.asList(imageResources);
        this.typeface = Typeface.createFromAsset(context.getAssets(), "NotoSansThai-Regular.ttf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView tv = (TextView) v.findViewById(android.R.id.text1);
        tv.setTypeface(this.typeface);
        // getDimension already returns pixels, so the size is applied in PX units so it is not
        // scaled by density a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_medium));

        // Put the image on the TextView
        // Align the image on the TextView's start side.
        if (Build.VERSION.SDK_INT >= 17) {
            // The relative call places the icon on the right in right-to-left layouts; it exists
            // from API 17, so older devices use the left-side call.
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(this.iconIds.get(position), 0, 0, 0);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(this.iconIds.get(position), 0, 0, 0);
        }

        // Add margin between image and text (support various screen densities)
        int dp12 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
        // The gap is 12 dp converted with the display density; for example, at density 3.0 this
        // gives 36 px, truncated to an int.
        tv.setCompoundDrawablePadding(dp12);

        return v;
    }
}
