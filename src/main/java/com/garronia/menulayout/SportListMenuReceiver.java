/*
 * Refreshes the sport-list menu on each broadcast by calling notifyDataSetChanged on the
 * activity's adapter, rebinding visible rows and their badges.
 */
package com.garronia.menulayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SportListMenuReceiver extends BroadcastReceiver {

    final SportListMenuActivity activity;

    SportListMenuReceiver(SportListMenuActivity sportlistmenuactivity) {
        activity = sportlistmenuactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.adapter.notifyDataSetChanged();
    }
}
