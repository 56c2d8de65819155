/*
 * Maps a tapped contact to an action by its type. "calling" goes through the activity's
 * call-permission flow; "dial", "email", "browser" and "line" start system intents; "website"
 * opens WebsiteActivity. Any other type is only tracked.
 */
package com.garronia.module.calling;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.garronia.app.R;
import com.garronia.model.ContactItem;
import com.garronia.module.website.WebsiteActivity;

class Calling02ItemClickListener implements AdapterView.OnItemClickListener {
    final Calling02Activity activity;

    Calling02ItemClickListener(final Calling02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        ContactItem contact = activity.adapter.getContact(position);

        activity.trackEvent("contactus", contact.type, contact.value);

        if (contact.type.equals("calling")) {

            // Encoding "#" as %23 keeps it as part of the number, because in a URI it would start
            // a fragment; for example, "*123#" becomes "tel:*123%23".
            String uri = "tel:" + contact.value;
            activity.phoneUri = uri.replace("#", "%23");

            // phoneUri has to be set first, because callNumber reads it either now or later, after
            // the permission reply.
            activity.checkCallPermission();

        } else if (contact.type.equals("dial")) {

            try {
                String uri = "tel:" + contact.value;
                uri = uri.replace("#", "%23");
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                activity.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(view.getContext(), R.string.error_device_not_supported_call, Toast.LENGTH_LONG).show();
            }

        } else if (contact.type.equals("email")) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", contact.value, null));
            activity.startActivity(Intent.createChooser(intent, "Send email..."));
        } else if (contact.type.equals("website")) {
            intent = new Intent(activity, WebsiteActivity.class);
            intent.putExtra("website_url", contact.value);
            activity.startActivity(intent);
        } else if (contact.type.equals("browser")) {
            String url = contact.value;
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } else if (contact.type.equals("line")){
            String uri = String.format("http://line.me/ti/p/%s", contact.value);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            activity.startActivity(intent);
        }
    }
}
