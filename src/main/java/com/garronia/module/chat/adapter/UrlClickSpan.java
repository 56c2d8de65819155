/*
 * Stands in for a link of a text message: a tap opens the link's URL in whatever app handles it,
 * and does nothing when no app does.
 */
package com.garronia.module.chat.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

class UrlClickSpan extends ClickableSpan {
    final MessageViewHolder viewHolder;
    private final URLSpan span;

    UrlClickSpan(MessageViewHolder viewHolder, URLSpan span) {
        this.viewHolder = viewHolder;
        this.span = span;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL()));
        try {
            widget.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
