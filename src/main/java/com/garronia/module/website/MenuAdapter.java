/*
 * Renders each row of WebsiteActivity's action dialog as the platform dialog item text, with the
 * item's icon at its left.
 */
package com.garronia.module.website;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class MenuAdapter extends ArrayAdapter<MenuItem2> {

    final WebsiteActivity activity;
    final MenuItem2[] items;

    MenuAdapter(WebsiteActivity activity, Context context, int resource, int textViewResourceId, MenuItem2[] objects, MenuItem2[] items) {
        super(context, resource, textViewResourceId, objects);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter inflates or reuses the row; its text is then replaced with the title
        // from items, so items must line up with the objects list.
        View v = super.getView(position, convertView, parent);

        TextView tv = (TextView) v.findViewById(android.R.id.text1);
        tv.setText(items[position].title);
        tv.setCompoundDrawablesWithIntrinsicBounds(items[position].iconRes, 0, 0, 0);

        // The text style call depends on the API level. The padding set afterwards is 8dp rounded
        // to the nearest pixel: at density 2.0, 8 * 2.0 + 0.5 = 16.5, which the cast turns into
        // 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv.setTextAppearance(android.R.style.TextAppearance_Medium);
        } else {
            tv.setTextAppearance(activity, android.R.style.TextAppearance_Medium);
        }
        // 8dp converted to pixels
        tv.setCompoundDrawablePadding((int) ((8 * activity.getResources().getDisplayMetrics().density) + 0.5f));

        return v;
    }
}
