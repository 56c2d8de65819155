/*
 * Reacts to any broadcast, ignoring its contents, by calling notifyDataSetChanged on the
 * activity's adapter so the list redraws from the current tab list.
 */
package com.garronia.menulayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LineRightDataChangeReceiver extends BroadcastReceiver {
    final LineRightMenuLayoutActivity activity;

    LineRightDataChangeReceiver(LineRightMenuLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.adapter.notifyDataSetChanged();
    }
}
