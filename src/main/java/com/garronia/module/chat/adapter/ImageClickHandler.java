/*
 * Image click handler that passes whichever message the holder has bound at click time to the
 * adapter's listener.
 */
package com.garronia.module.chat.adapter;

import android.view.View;

class ImageClickHandler implements View.OnClickListener {

    final MessageViewHolder viewHolder;

    ImageClickHandler(MessageViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        viewHolder.adapter.listener.onImageClick(viewHolder.message);
    }
}
