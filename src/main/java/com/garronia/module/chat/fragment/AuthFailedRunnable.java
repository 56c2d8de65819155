/*
 * Shows an alert saying authentication failed, with an OK button that finishes the hosting
 * activity. It then restyles the alert's message text and button with bundled Noto Sans Thai fonts
 * at the medium text size.
 */
package com.garronia.module.chat.fragment;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import com.garronia.app.R;

class AuthFailedRunnable implements Runnable {

    final AuthFailedListener listener;

    AuthFailedRunnable(AuthFailedListener listener) {

        this.listener = listener;

    }

    @Override
    public void run() {

        AlertDialog dialog = new AlertDialog.Builder(listener.f.getActivity())
                .setTitle("Authentication failed! Please come back again later")
                .setPositiveButton(R.string.ok, new FinishOnClickListener(this)).create();

        // The views are looked up only after show(), because the dialog builds its content when it
        // is shown. Each null check skips styling for a view that is absent.
        dialog.show();

        TextView dialogTextView = (TextView) dialog.findViewById(android.R.id.message);

        if(dialogTextView != null){

            Typeface typeface = Typeface.createFromAsset(listener.f.getActivity().getAssets(), "NotoSansThai-Regular.ttf");

            // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX to
            // keep it from being scaled a second time.
            dialogTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, listener.f.getResources().getDimension(R.dimen.text_medium));

            dialogTextView.setTypeface(typeface);

        }

        // button1 is the dialog's positive (OK) button.
        Button button = (Button) dialog.findViewById(android.R.id.button1);

        if(button != null){

            Typeface typeface = Typeface.createFromAsset(listener.f.getActivity().getAssets(), "NotoSansThai-Bold.ttf");

            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, listener.f.getResources().getDimension(R.dimen.text_medium));

            button.setTypeface(typeface);

        }

    }

}
