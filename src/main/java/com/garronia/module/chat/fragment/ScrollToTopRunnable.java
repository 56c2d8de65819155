/*
 * Smoothly scrolls the message list to its first, oldest row, reaching the fragment through the
 * layout change listener.
 */
package com.garronia.module.chat.fragment;

class ScrollToTopRunnable implements Runnable {
    final LayoutChangeListener outer;

    ScrollToTopRunnable(LayoutChangeListener layoutChangeListener) {
        this.outer = layoutChangeListener;
    }

    @Override
    public void run() {
        this.outer.fragment.messageList.smoothScrollToPosition(0);
    }
}
