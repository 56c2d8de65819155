/*
 * Location click handler that passes whichever message the holder has bound at click time to the
 * adapter's listener.
 */
package com.garronia.module.chat.adapter;

import android.view.View;

class LocationClickHandler implements View.OnClickListener {

    final MessageViewHolder viewHolder;

    LocationClickHandler(MessageViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        viewHolder.adapter.listener.onLocationClick(viewHolder.message);
    }
}
