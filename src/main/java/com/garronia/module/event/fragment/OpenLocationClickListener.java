/*
 * Forwards clicks on the location label to the fragment's openLocationAction, which opens
 * directions to the event.
 */
package com.garronia.module.event.fragment;

import android.view.View;

class OpenLocationClickListener implements View.OnClickListener {
    final EventDetailFragment fragment;

    OpenLocationClickListener(EventDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openLocationAction(v);
    }
}
