/*
 * Redraws every row of the message list from the adapter's current data.
 */
package com.garronia.module.chat.fragment;

class RefreshRunnable implements Runnable {

    final ChatFragment f;

    RefreshRunnable(ChatFragment f) {

        this.f = f;

    }

    @Override
    public void run() {

        f.adapter.notifyDataSetChanged();

    }
}
