/*
 * Redraws the member menu on any broadcast it receives, so MenuAdapter.getView runs again and
 * badges are recomputed; the intent's content is ignored.
 */
package com.garronia.module.member;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final Member01Activity activity;

    RefreshReceiver(Member01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.menuAdapter.notifyDataSetChanged();
    }
}
