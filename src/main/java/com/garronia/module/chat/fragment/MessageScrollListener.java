/*
 * Fetches older messages as the user scrolls up toward the start of the list. They come from the
 * local store when the list has messages, and otherwise straight from the server.
 */
package com.garronia.module.chat.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class MessageScrollListener extends RecyclerView.OnScrollListener {
    final ChatFragment fragment;

    MessageScrollListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i1) {
        int firstCompletelyVisibleItem = ((LinearLayoutManager) this.fragment.messageList.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        // Load older messages when scrolling up reaches the third item
        if(firstCompletelyVisibleItem == 2 && firstCompletelyVisibleItem < fragment.lastVisiblePosition) {
            if(fragment.messages != null && fragment.messages.size() > 0) {
                fragment.loadPreviousMessages();
            } else {
                fragment.fetchPreviousMessagesFromServer();
            }
        }

        // Saved after the check so the next callback compares against this value: going from 3 to
        // 2 triggers a load, while going from 1 to 2 does not.
        fragment.lastVisiblePosition = firstCompletelyVisibleItem;
    }
}
