/*
 * Handles the contact button on a news detail page. It checks which contact channels the shop
 * settings provide and shows a message if neither is set. Otherwise it builds an AlertDialog whose
 * buttons match the available channels. After the dialog is shown, its message and buttons are
 * restyled with the bundled fonts at the text_medium size.
 */
package com.garronia.module.news_feed.fragment;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

/**
 * Offers phone, email or both, depending on which shopSettings values are non-empty.
 */
class NewsDetailContactListener implements View.OnClickListener {

    final NewsDetailFragment fragment;

    NewsDetailContactListener(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A null or empty setting counts as absent.
        boolean email = false, phone = false;

        if (fragment.app.shopSettings.email != null && !fragment.app.shopSettings.email.equals(""))
            email = true;

        if (fragment.app.shopSettings.phoneNumber != null && !fragment.app.shopSettings.phoneNumber.equals(""))
            phone = true;

        // With neither channel, a plain dialog says contact is not possible, and no choice dialog
        // is built.
        if (!email && !phone) {
            fragment.showMessageDialog(fragment.getString(R.string.contact_sales_cannot),
                    fragment.getString(R.string.try_again_please));
            return;
        }

        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(fragment.getContext());

        builder.setMessage(fragment.getString(R.string.inquiry_message_news));

        // With both channels, phone goes on the positive button and email on the neutral one. With
        // one channel, that channel takes the positive button. Cancel sits on the negative button
        // with a null listener, which only dismisses.
        if (email && phone) {
            builder.setPositiveButton(fragment.getString(R.string.phone_call),
                    new DialogOneClickListener(this));
            builder.setNeutralButton(fragment.getString(R.string.send_email),
                    new DialogSecondClickListener(this));
            builder.setNegativeButton(fragment.getString(R.string.cancel), null);
        } else if (email) {
            builder.setPositiveButton(fragment.getString(R.string.send_email),
                    new DialogThirdClickListener(this));
            builder.setNegativeButton(fragment.getString(R.string.cancel), null);
        } else if (phone) {
            builder.setPositiveButton(fragment.getString(R.string.phone_call),
                    new DialogFourthClickListener(this));
            builder.setNegativeButton(fragment.getString(R.string.cancel), null);
        } else {
            return;
        }

        // The restyling below comes after show() because the dialog's views are looked up on the
        // shown dialog.
        AlertDialog dialog = builder.create();
        dialog.show();

        // android.R.id.message is the framework id of an AlertDialog's text, and each lookup is
        // null-checked before use.
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);

        if (textView != null) {
            Typeface tf = Typeface.createFromAsset(fragment.getActivity().getAssets(),
                    "NotoSansThai-Regular.ttf");

            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
            // scaling it twice.
            float defaultValue = fragment.getResources().getDimension(R.dimen.text_medium);

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultValue);

            textView.setTypeface(tf);
        }

        // button1, button2 and button3 are the positive, negative and neutral buttons; each found
        // button gets the bold font and the same size.
        Button button = (Button) dialog.findViewById(android.R.id.button1);
        Button buttonNegative = (Button) dialog.findViewById(android.R.id.button2);
        Button buttonNeutral = (Button) dialog.findViewById(android.R.id.button3);

        if (button != null) {
            Typeface tf = Typeface.createFromAsset(fragment.getActivity().getAssets(),
                    "NotoSansThai-Bold.ttf");

            float defaultValue = fragment.getResources().getDimension(R.dimen.text_medium);

            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultValue);

            button.setTypeface(tf);
        }
        if (buttonNegative != null) {
            Typeface tf = Typeface.createFromAsset(fragment.getActivity().getAssets(),
                    "NotoSansThai-Bold.ttf");

            float defaultValue = fragment.getResources().getDimension(R.dimen.text_medium);

            buttonNegative.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultValue);

            buttonNegative.setTypeface(tf);
        }
        if (buttonNeutral != null) {
            Typeface tf = Typeface.createFromAsset(fragment.getActivity().getAssets(),
                    "NotoSansThai-Bold.ttf");

            float defaultValue = fragment.getResources().getDimension(R.dimen.text_medium);

            buttonNeutral.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultValue);

            buttonNeutral.setTypeface(tf);
        }
    }
}
