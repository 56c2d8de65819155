package com.garronia.menulayout;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.garronia.app.R;

/**
 * Tap on the "powered by" badge (viewWhiteLabel) of any home screen or dashboard fragment: opens
 * the platform website (R.string.powered_by_url) in the browser.
 */
public class WhiteLabelClickListener implements View.OnClickListener {

    public WhiteLabelClickListener(Context context) {
    }

    public WhiteLabelClickListener(Fragment fragment) {
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.powered_by_url)));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.powered_by_url), Toast.LENGTH_LONG).show();
        }
    }
}
