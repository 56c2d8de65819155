/*
 * Dialog button handler that, for any button index, calls onPhoneClick with a null view on the
 * fragment held by the owning contact listener.
 */
package com.garronia.module.news_feed.fragment;

import android.content.DialogInterface;

class DialogFourthClickListener implements DialogInterface.OnClickListener {
    final NewsDetailContactListener owner;

    DialogFourthClickListener(NewsDetailContactListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.fragment.onPhoneClick(null);
    }
}
