/*
 * Opens the detail screen for a tapped search result, either alone or as a pager over every loaded
 * result. In the paged case it passes DetailPagingActivity what it needs to keep fetching search
 * pages: the tapped index, the current page, whether all data is loaded, and the keyword.
 */
package com.garronia.module.information_feed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.Information;
import com.garronia.module.information_feed.fragment.DetailPagingActivity;

import java.util.ArrayList;
import java.util.List;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final InformationSearchActivity activity;

    SearchItemClickListener(InformationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With a single result, or detailPaging 0, the single-item screen gets the full
        // Information. Otherwise, for example, 25 loaded results and a tap on position 3 open the
        // pager at index 3.
        if (activity.results.size() == 1 || activity.app.shopSettings.detailPaging == 0) {
            Information information = activity.resultAdapter.getInformation(position);
            Intent intent = new Intent(activity, InformationDetail01Activity.class);
            intent.putExtra("information", information);
            activity.startActivity(intent);
        } else {
            // Each stub copies only code and id, because the detail fragment reloads the full
            // record using one of them.
            List<Information> shortInformations = new ArrayList<>();
            for (int i = 0; i < activity.results.size(); i++) {
                Information information = new Information();
                information.code = activity.results.get(i).code;
                information.id = activity.results.get(i).id;
                shortInformations.add(information);
            }

            Intent intent = new Intent(activity, DetailPagingActivity.class);
            intent.putParcelableArrayListExtra("informations", (ArrayList<? extends Parcelable>) shortInformations);
            intent.putExtra("current_index", position);
            intent.putExtra("current_page", activity.currentPage);
            intent.putExtra("loaded_all_data", activity.loadedAll);
            // No category extra is sent, so the pager must load further pages through the search
            // path that this flag selects.
            intent.putExtra("is_search", true);
            intent.putExtra("search_message", activity.keyword);
            activity.startActivity(intent);
        }
    }
}
