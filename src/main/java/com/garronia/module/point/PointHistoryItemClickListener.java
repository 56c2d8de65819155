/*
 * Tapping a history row whose item id is positive fetches that reward item by the row's reference
 * id and hands the answer to a PointHistoryDetailListener; rows with an item id of 0 or less do
 * nothing.
 */
package com.garronia.module.point;

import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.UserPointHistory;

class PointHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final PointHistoryActivity activity;

    PointHistoryItemClickListener(PointHistoryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id){
        UserPointHistory history = activity.adapter.getHistory(position);
        if (history.getItemId() > 0){
            UserPointHistory.fetchPointItem(activity, history.getRefId(), activity.simpleName, new PointHistoryDetailListener(this));
        }
    }
}
