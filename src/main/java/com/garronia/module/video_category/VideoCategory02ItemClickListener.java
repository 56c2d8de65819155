/*
 * Opens the next screen for a tapped list row. The first entry of the comma-separated layoutCode
 * plus "Activity" is resolved to a class through ModuleResolver. The rest of the chain is passed
 * on as "layout_code", together with the tapped category.
 */
package com.garronia.module.video_category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.util.ModuleResolver;

class VideoCategory02ItemClickListener implements AdapterView.OnItemClickListener {

    final VideoCategory02Activity activity;

    VideoCategory02ItemClickListener(VideoCategory02Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] layouts = this.activity.layoutCode.split(",");
        int count = layouts.length;
        String nextLayouts = "";

        // For example, "X,Y" starts "XActivity" and passes "Y"; a chain with one entry passes an
        // empty string.
        for(int i=1; i<count; i++) {
            if (!nextLayouts.equals(""))
                nextLayouts += ",";

            nextLayouts += layouts[i];
        }

        Intent intent = new Intent().setClassName(view.getContext(), ModuleResolver.findModuleClass(layouts[0] + "Activity"));
        intent.putExtra("layout_code", nextLayouts);
        intent.putExtra("category", this.activity.adapter.getCategory(position));
        activity.startActivity(intent);

    }
}
