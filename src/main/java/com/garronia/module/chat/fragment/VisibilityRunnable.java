/*
 * Sets the not-connected view to VISIBLE or GONE according to the flag. GONE, unlike INVISIBLE,
 * also frees the view's layout space.
 */
package com.garronia.module.chat.fragment;

import android.view.View;

class VisibilityRunnable implements Runnable {

    final ChatFragment f;

    final boolean visible;

    VisibilityRunnable(ChatFragment f, boolean b) {

        this.f = f;

        this.visible = b;

    }

    @Override
    public void run() {

        if (visible) {

            f.notConnectedView.setVisibility(View.VISIBLE);

        } else {

            f.notConnectedView.setVisibility(View.GONE);

        }

    }
}
