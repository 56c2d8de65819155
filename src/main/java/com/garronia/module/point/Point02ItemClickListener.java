/*
 * Opens the detail view for a tapped item in Point02Activity: either one named detail screen for
 * that item, or DetailPagingActivity with the whole list, the tapped position and the current
 * category.
 */
package com.garronia.module.point;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.PointItem;
import com.garronia.module.point.fragment.DetailPagingActivity;

import java.util.ArrayList;
import java.util.List;

class Point02ItemClickListener implements AdapterView.OnItemClickListener {
    final Point02Activity activity;

    Point02ItemClickListener(Point02Activity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> adpView, View cell, int position, long arg3) {
        // With one item, or detail paging off in the shop settings, the item opens directly. The
        // class name comes from the first entry of `layoutCode` (Detail01 when none was given):
        // "Detail01" gives com.garronia.module.point.Detail01Activity.
        if (activity.adapter.getCount() == 1 || activity.app.shopSettings.detailPaging == 0) {
            PointItem item = activity.adapter.getPointItem(position);

            String detailName = (activity.layoutCode == null || activity.layoutCode.isEmpty()) ?
                    "Detail01" : activity.layoutCode.split(",")[0];
            Intent intent = new Intent().setClassName(cell.getContext(),
                    "com.garronia.module.point." + detailName + "Activity");
            intent.putExtra("point_item", item);
            activity.startActivity(intent);

        } else {
            // For paging, each entry is a fresh PointItem with only key and id copied, in list
            // order, so the position sent below still matches the tapped item.
            List<PointItem> items = new ArrayList<>();

            for (int i = 0; i < activity.items.size(); i++) {
                PointItem item = new PointItem();
                item.key = activity.items.get(i).key;
                item.id = activity.items.get(i).id;
                items.add(item);
            }

            Intent intent = new Intent(activity, DetailPagingActivity.class);
            // The cast holds because items was created as an ArrayList just above; PointItem must
            // be Parcelable for this extra.
            intent.putParcelableArrayListExtra("point_items", (ArrayList<? extends Parcelable>) items);
            intent.putExtra("position", position);
            // The category passes along as it stands at tap time, possibly replaced earlier by
            // Point02CategoryCallback.
            intent.putExtra("category", activity.category);
            activity.startActivity(intent);
        }
    }
}
