/*
 * Forwards action button clicks to viewLocationAction, which opens the register URL when the event
 * has one and directions otherwise.
 */
package com.garronia.module.event.fragment;

import android.view.View;

class ViewLocationClickListener implements View.OnClickListener {
    final EventDetailFragment fragment;

    ViewLocationClickListener(EventDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewLocationAction(v);
    }
}
