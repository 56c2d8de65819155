/*
 * Runs on the UI thread after the store has been marked read. It sets isRead to 1 on every message
 * in the shared list and redraws the whole list, doing nothing before the adapter exists.
 */
package com.garronia.module.chat.fragment;

class ShopReadRunnable implements Runnable {
    final ShopReadListener listener;

    ShopReadRunnable(ShopReadListener shopReadListener) {
        this.listener = shopReadListener;
    }

    @Override
    public void run() {
        if(this.listener.fragment.adapter != null) {
            int index = 0;
            while(index < this.listener.fragment.messages.size()) {
                this.listener.fragment.messages.get(index).setIsRead(1);
                index++;
            }
            this.listener.fragment.adapter.notifyDataSetChanged();
        }
    }
}
