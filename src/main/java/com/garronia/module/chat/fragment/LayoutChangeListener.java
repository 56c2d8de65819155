/*
 * Keeps the newest message in view when the message list gets shorter, as when the soft keyboard
 * opens: the scroll is posted so it runs after the new layout. An empty list scrolls to the top.
 */
package com.garronia.module.chat.fragment;

import android.view.View;

class LayoutChangeListener implements View.OnLayoutChangeListener {
    final ChatFragment fragment;

    LayoutChangeListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom < oldBottom) {
            if (fragment.messageList.getAdapter() != null && fragment.messageList.getAdapter().getItemCount() > 0) {
                fragment.messageList.post(new ScrollToBottomRunnable(this));
            } else {
                fragment.messageList.post(new ScrollToTopRunnable(this));
            }
        }
    }
}
