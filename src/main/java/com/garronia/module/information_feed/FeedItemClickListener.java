/*
 * Opens a tapped item of the first feed layout. With more than one item and detail paging enabled
 * in the shop settings, it sends code-and-id copies of all loaded items, the tapped position and
 * the feed's paging state to the paging detail screen. Otherwise it sends the full tapped item to
 * the activity named by the layout code.
 */
package com.garronia.module.information_feed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.Information;
import com.garronia.module.information_feed.fragment.DetailPagingActivity;

import java.util.ArrayList;
import java.util.List;

class FeedItemClickListener implements AdapterView.OnItemClickListener {
    final InformationFeed01Activity activity;

    FeedItemClickListener(InformationFeed01Activity informationFeed01Activity) {
        this.activity = informationFeed01Activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A single-item list never pages, whatever the setting says.
        if (this.activity.adapter.getCount() != 1 && this.activity.app.shopSettings.detailPaging != 0) {

            List<Information> detailInformations = new ArrayList<Information>();
            for (int i = 0; i< this.activity.adapter.getInformations().size(); i++) {
                // Only code and id are copied into each fresh object, which keeps the Intent
                // extras small.
                Information information = new Information();
                information.code = ((Information)this.activity.adapter.getInformations().get(i)).code;
                information.id = ((Information)this.activity.adapter.getInformations().get(i)).id;
                detailInformations.add(information);
            }

            Intent intent = new Intent(this.activity, DetailPagingActivity.class);
            intent.putParcelableArrayListExtra("informations", (ArrayList)detailInformations);
            intent.putExtra("current_index", position);
            // The page counter, category and end flag go along with the tapped position.
            intent.putExtra("current_page", this.activity.currentPage);
            intent.putExtra("category", this.activity.category);
            intent.putExtra("loaded_all_data", this.activity.loadedAll);

            this.activity.startActivity(intent);
        } else {
            Information information = this.activity.adapter.getInformation(position);
            // For example, a layout code of "InformationDetail01" targets
            // InformationDetail01Activity in this package. If no such activity exists,
            // startActivity throws ActivityNotFoundException.
            Intent intent = new Intent().setClassName(view.getContext(), "com.garronia.module.information_feed." + this.activity.layoutCode + "Activity");
            intent.putExtra("information", information);

            this.activity.startActivity(intent);
        }
    }
}
