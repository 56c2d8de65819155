/*
 * Dialog button handler that, for any button index, calls onEmailClick with a null view on the
 * fragment held by the owning contact listener.
 */
package com.garronia.module.news_feed.fragment;

import android.content.DialogInterface;

class DialogThirdClickListener implements DialogInterface.OnClickListener {

    final NewsDetailContactListener owner;

    DialogThirdClickListener(NewsDetailContactListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.fragment.onEmailClick(null);
    }
}
