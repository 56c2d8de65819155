/*
 * Long-press handler that reports the holder's current message to the adapter's listener.
 */
package com.garronia.module.chat.adapter;

import android.view.View;

class MessageLongClickHandler implements View.OnLongClickListener {

    final MessageViewHolder viewHolder;

    MessageLongClickHandler(MessageViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        viewHolder.adapter.listener.onMessageLongClick(viewHolder.message);
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
