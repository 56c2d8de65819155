/*
 * Opens an editable address dialog when LocationSharingActivity's address view is clicked. It
 * places one EditText, prefilled with the activity's addressText, inside a container. That
 * EditText is handed to AddressSaveClickListener as the OK action; Cancel only dismisses. After
 * show(), the message and both buttons are restyled with bundled Noto Sans Thai fonts and the
 * text_medium size.
 */
package com.garronia.module.chat;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class AddressDialogClickListener implements View.OnClickListener {
    final LocationSharingActivity activity;

    AddressDialogClickListener(LocationSharingActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {
        LinearLayout container = new LinearLayout(activity);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        final EditText input = new EditText(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Margins are raw pixels, not dp, so the inset varies with screen density.
        lp.setMargins(60,10,60,10);
        input.setLayoutParams(lp);
        input.setTextSize(14.0f);
        // Prefilling from addressText lets the user edit the last saved address instead of
        // retyping it.
        input.setText(activity.addressText);
        container.addView(input);

        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle("Your address")
                .setView(container)
                .setPositiveButton("OK", new AddressSaveClickListener(this, input))
                .setNegativeButton("Cancel", null)
                .create();

        alertDialog.show();

        // The dialog's views exist only after show(), so restyling must follow it; each lookup may
        // return null, hence the checks.
        TextView txtMessage = (TextView)alertDialog.findViewById(android.R.id.message);
        if(txtMessage != null) {
            Typeface font = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
            // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being
            // scaled twice.
            txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
            txtMessage.setTypeface(font);
        }

        Button btnYes = (Button)alertDialog.findViewById(android.R.id.button1);
        if(btnYes != null) {
            Typeface font = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
            btnYes.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
            btnYes.setTypeface(font);
        }

        Button btnNo = (Button)alertDialog.findViewById(android.R.id.button2);
        if(btnNo != null) {
            Typeface font = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
            btnNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
            btnNo.setTypeface(font);
        }
    }
}
