/*
 * Turns a tap on a contact row into an action chosen by the item's type string: a
 * permission-checked call, the dialer, an email chooser, the in-app web view, an external browser
 * or a LINE link. The item is read from the activity's adapter by position, and every tap is
 * tracked before its action runs. A type with no match here, such as "other", is only tracked.
 */
package com.garronia.module.contactus;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ContactItem;
import com.garronia.module.website.WebsiteActivity;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ContactUs01Activity activity;

    ContactItemClickListener(ContactUs01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        final ContactItem item = activity.adapter.getItemAt(position);

        activity.trackEvent("contactus", item.type, item.value);

        if (item.type.equals("calling")) {
            // "#" is encoded as %23 because a bare "#" starts a URI fragment and would cut the
            // number short.
            activity.phoneUri = "tel:" + item.value.replace("#", "%23");

            activity.requestCall();
        } else if (item.type.equals("dial")) {
            try {
                // The dial action needs no permission; it opens the dialer with the number filled
                // in.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(("tel:" + item.value).replace("#", "%23")));
                activity.startActivity(dialIntent);
            } catch (Exception e) {
                Toast.makeText(view.getContext(), R.string.error_device_not_supported_call, Toast.LENGTH_LONG).show();
            }
        } else if (item.type.equals("email")) {
            // The address becomes the scheme-specific part of a mailto URI, and the chooser lets
            // the user pick the mail app.
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", item.value, null));
            activity.startActivity(Intent.createChooser(emailIntent, "Send email..."));
        } else if (item.type.equals("website")) {
            Intent intent = new Intent(activity, WebsiteActivity.class);
            intent.putExtra("website_url", item.value);
            activity.startActivity(intent);
        } else if (item.type.equals("browser")) {
            String browserUri = item.value.startsWith("http") ? item.value : "http://" + item.value;

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(browserUri));
            activity.startActivity(browserIntent);
        } else if (item.type.equals("line")) {
            String xx = "http://line.me/ti/p/%s";
            // The value fills the path segment after /ti/p/.
            String lineUri = String.format(xx, item.value);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(lineUri));
            activity.startActivity(browserIntent);
        }
    }
}
