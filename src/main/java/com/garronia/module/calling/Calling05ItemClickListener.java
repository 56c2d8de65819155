/*
 * Turns a tap on a contact row into an action picked by the contact's type, after recording a
 * tracking event for every tap. Phone values go either through the activity's permission check or
 * to the dialer. Email opens a chooser of mail apps, web values open in the app's own web screen
 * or an external browser, and a line value becomes a web URL. Any other type does nothing beyond
 * tracking.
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

class Calling05ItemClickListener implements AdapterView.OnItemClickListener {
    final Calling05Activity activity;

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The contact is looked up by position through the adapter, because the id argument is
        // always 0.
        ContactItem item = this.activity.adapter.getEntry(position);

        this.activity.trackEvent("contactus", item.type, item.value);

        if (item.type.equals("calling"))
        {
            // A '#' would start a URI fragment and be cut from the number, so it is
            // percent-encoded: "*123#" becomes "tel:*123%23".
            this.activity.phoneUri = ("tel:" + item.value).replace("#", "%23");
            // This branch starts no intent; the URI is left in phoneUri and control passes to
            // checkCallPermission.
            this.activity.checkCallPermission();
        }
        else if (item.type.equals("dial"))
        {
            try
            {
                String uri = ("tel:" + item.value).replace("#", "%23");
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(uri));
                this.activity.startActivity(intent);
            }
            catch (Exception e)
            {
                // Any failure to start the dialer, such as no app handling it, becomes a toast
                // instead of a crash.
                Toast.makeText(view.getContext(), R.string.error_device_not_supported_call, Toast.LENGTH_LONG).show();
            }
        }
        else if (item.type.equals("email"))
        {
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", item.value, null));
            this.activity.startActivity(Intent.createChooser(intent, "Send email..."));
        }
        else if (item.type.equals("website"))
        {
            Intent intent = new Intent(this.activity, WebsiteActivity.class);
            intent.putExtra("website_url", item.value);
            this.activity.startActivity(intent);
        }
        else if (item.type.equals("browser"))
        {
            String websiteUrl = item.value;

            if (!websiteUrl.startsWith("http"))
                websiteUrl = "http://" + websiteUrl;

            Intent uri = new Intent(Intent.ACTION_VIEW, Uri.parse(websiteUrl));
            this.activity.startActivity(uri);
        }
        else if (item.type.equals("line"))
        {
            String uri = String.format("http://line.me/ti/p/%s", item.value);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            this.activity.startActivity(intent);
        }
    }

    Calling05ItemClickListener(Calling05Activity activity)
    {
        this.activity = activity;
    }
}
