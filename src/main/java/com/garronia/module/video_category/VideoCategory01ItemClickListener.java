/*
 * Opens the next screen for a tapped grid cell. layoutCode is a comma-separated chain: the first
 * entry plus "Activity" is resolved to a class through ModuleResolver. The remaining entries
 * become the new "layout_code", passed along with the tapped category.
 */
package com.garronia.module.video_category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.util.ModuleResolver;

class VideoCategory01ItemClickListener implements AdapterView.OnItemClickListener {

    final VideoCategory01Activity activity;

    VideoCategory01ItemClickListener(VideoCategory01Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String[] layouts = this.activity.layoutCode.split(",");
        int count = layouts.length;
        String nextLayouts = "";

        // Rebuilds the chain without its first entry, adding a comma only between entries. For
        // example, "A,B,C" starts "AActivity" and passes "B,C" on, while a single "A" passes "".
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
