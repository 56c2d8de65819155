/*
 * Refreshes the smart-list right menu each time its broadcast arrives by calling
 * notifyDataSetChanged on the activity's adapter, so visible rows are rebound and their badges
 * recomputed.
 */
package com.garronia.menulayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SmartListRightMenuReceiver extends BroadcastReceiver
{
    final SmartListRightMenuActivity activity;

    SmartListRightMenuReceiver(SmartListRightMenuActivity smartListRightMenuActivity)
    {
        activity = smartListRightMenuActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.adapter.notifyDataSetChanged();
    }
}
