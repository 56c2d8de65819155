/*
 * Handles the contact-sales tap on a product detail screen. It reads the shop's phone and email
 * settings and offers only the channels that are filled in; if neither is set, it shows a
 * cannot-contact message instead. Each dialog button is wired to a small listener that calls back
 * into the fragment's onPhoneClick or onEmailClick. After the dialog is shown, its message and
 * buttons are restyled with bundled font files and the text_medium size.
 */
package com.garronia.module.product_feed.fragment;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class ContactSalesClickListener implements View.OnClickListener {
    /**
     * Supplies the activity, resources and shop settings, and receives the chosen phone or email
     * action.
     */
    final ProductDetailFragment fragment;
    ContactSalesClickListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // A null or empty string both count as no phone; the email check below applies the same
        // rule.
        final boolean phone = fragment.app.shopSettings.phoneNumber != null && !fragment.app.shopSettings.phoneNumber.equals("");
        final boolean email = fragment.app.shopSettings.email != null && !fragment.app.shopSettings.email.equals("");
        if (phone || email) {
            android.app.AlertDialog.Builder alertDialog =
                    new android.app.AlertDialog.Builder(fragment.getActivity());
            alertDialog.setMessage("Ask some question about this?");
            // With both channels set, the dialog has three buttons: call as positive, email as
            // neutral and cancel as negative. For example, a set phone with an empty email skips
            // this branch and takes the phone-only one.
            if (phone && email) {
                alertDialog.setPositiveButton(R.string.phone_call,
                        new ContactSalesPhoneListener(ContactSalesClickListener.this));
                alertDialog.setNeutralButton(R.string.send_email,
                        new ContactSalesNeutralEmailListener(ContactSalesClickListener.this));
                // A null listener gives cancel the dialog's default behaviour, which is to dismiss
                // it.
                alertDialog.setNegativeButton(R.string.cancel, null);
            } else if (phone) {
                alertDialog.setPositiveButton(R.string.phone_call,
                        new ContactSalesPhoneOnlyListener(ContactSalesClickListener.this));
                alertDialog.setNegativeButton(R.string.cancel, null);
            } else if (email) {
                alertDialog.setPositiveButton(R.string.send_email,
                        new ContactSalesEmailListener(ContactSalesClickListener.this));
                alertDialog.setNegativeButton(R.string.cancel, null);
            }
            // Views are looked up only after show(), because the dialog builds its content then;
            // before that, findViewById can return null.
            android.app.AlertDialog dialog = alertDialog.create();
            dialog.show();
            TextView messageView = (TextView)dialog.findViewById(android.R.id.message);
            if(messageView != null) {
                Typeface font = Typeface.createFromAsset(
                        fragment.getActivity().getAssets(),
                        "NotoSansThai-Regular.ttf"
                );
                // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from
                // being scaled a second time.
                messageView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        fragment.getResources().getDimension(R.dimen.text_medium));
                messageView.setTypeface(font);
            }

            // button1, button2 and button3 are the framework ids of the positive, negative and
            // neutral buttons, and each one is styled only if it is found.
            Button positiveButton = (Button)dialog.findViewById(android.R.id.button1);
            Button negativeButton = (Button)dialog.findViewById(android.R.id.button2);
            Button neutralButton = (Button)dialog.findViewById(android.R.id.button3);
            if(positiveButton != null) {
                Typeface font = Typeface.createFromAsset(
                        fragment.getActivity().getAssets(),
                        "NotoSansThai-Bold.ttf"
                );
                positiveButton.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        fragment.getResources().getDimension(R.dimen.text_medium));
                positiveButton.setTypeface(font);
            }
            if(negativeButton != null) {
                Typeface font = Typeface.createFromAsset(
                        fragment.getActivity().getAssets(),
                        "NotoSansThai-Bold.ttf"
                );
                negativeButton.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        fragment.getResources().getDimension(R.dimen.text_medium));
                negativeButton.setTypeface(font);
            }
            if(neutralButton != null) {
                Typeface font = Typeface.createFromAsset(
                        fragment.getActivity().getAssets(),
                        "NotoSansThai-Bold.ttf"
                );
                neutralButton.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        fragment.getResources().getDimension(R.dimen.text_medium));
                neutralButton.setTypeface(font);
            }
        } else {
            // Reached when both settings are null or empty, so a dialog with no choices is never
            // built.
            fragment.showMessageDialog(fragment.getString(R.string.contact_sales_cannot),
                    fragment.getString(R.string.try_again_please));
        }
    }
}
