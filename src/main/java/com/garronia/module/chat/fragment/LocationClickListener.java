/*
 * Opens the location sharing screen from the fragment with request code 3000, so the chosen place
 * returns to ChatFragment.onActivityResult, which checks that code.
 */
package com.garronia.module.chat.fragment;

import android.content.Intent;
import android.view.View;

import com.garronia.module.chat.LocationSharingActivity;

class LocationClickListener implements View.OnClickListener {
    final ChatFragment fragment;

    LocationClickListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), LocationSharingActivity.class);
        this.fragment.startActivityForResult(intent, 3000);
    }
}
