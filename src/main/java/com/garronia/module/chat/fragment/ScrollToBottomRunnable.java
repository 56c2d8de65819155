/*
 * Smoothly scrolls the message list to the adapter's last, newest position, reaching the fragment
 * through the layout change listener it holds.
 */
package com.garronia.module.chat.fragment;

class ScrollToBottomRunnable implements Runnable {
    final LayoutChangeListener outer;

    ScrollToBottomRunnable(LayoutChangeListener layoutChangeListener) {
        this.outer = layoutChangeListener;
    }

    @Override
    public void run() {
        this.outer.fragment.messageList.smoothScrollToPosition(this.outer.fragment.messageList.getAdapter().getItemCount() - 1);
    }
}
