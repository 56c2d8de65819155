/*
 * Broadcast receiver that, for any intent it gets, tells the owning activity's adapter to redraw
 * its rows through notifyDataSetChanged.
 */
package com.garronia.menulayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AdapterRefreshReceiver extends BroadcastReceiver {
    final MultipleColumnListMenuActivity activity;

    AdapterRefreshReceiver(MultipleColumnListMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.adapter.notifyDataSetChanged();
    }
}
