/*
 * WebView for content, with a transparent background and a default font size taken from resources.
 * Download and page handling are passed to ContentDownloadListener and ContentWebViewClient, both
 * of which receive this view. It can also call the number held in url. callPhone requests
 * CALL_PHONE with request code 9001 when the permission is missing; otherwise dialPhone starts an
 * ACTION_CALL intent. If starting the call throws, the dial prefix is stripped and an alert shows
 * the number so the user can dial it.
 */
package com.garronia.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

public class ContentWebView extends WebView
{
    /**
     * Phone URI used by dialPhone; it must be assigned before callPhone runs.
     */
    String url;
    Context context;

    public ContentWebView(Context c, AttributeSet attr)
    {
        super(c, attr);
        this.context = c;
        setupWebView();
    }

    private void setupWebView()
    {
        getSettings().setDefaultFontSize(getResources().getInteger(R.integer.webview_text_size));
        this.setDownloadListener(new ContentDownloadListener(this));

        ContentWebViewClient client = new ContentWebViewClient(this);
        this.setBackgroundColor(0x00000000);
        this.setWebViewClient(client);
    }

    final void callPhone()
    {
        if ((ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.CALL_PHONE)) != PackageManager.PERMISSION_GRANTED)
        {
            // The cast means this view needs an Activity context. When permission is missing, no
            // call is made here; the grant result goes to that activity under code 9001.
            ActivityCompat.requestPermissions((Activity) getContext(), new String[] {Manifest.permission.CALL_PHONE}, 9001);
        }
        else
        {
            dialPhone();
        }
    }

    private void dialPhone()
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
            // Checked again because starting an ACTION_CALL intent needs CALL_PHONE.
            if ((ActivityCompat.checkSelfPermission(getContext(),
                    Manifest.permission.CALL_PHONE)) != PackageManager.PERMISSION_GRANTED)
            {
                Toast.makeText(getContext(), "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
            }
            else
            {
                getContext().startActivity(intent);
            }
        }
        catch (Exception e)
        {
            url = url.replace("dial://", "");
            url = url.replace("dial:", "");
            e.printStackTrace();
            AlertDialog d = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.device_not_support_phone_call)
                    .setMessage(context.getString(R.string.device_not_support_phone_call_please_direct_to) + url)
                    .setPositiveButton(R.string.ok, null)
                    .create();
            d.show();
            // button1 is the positive button; it exists only after show() has built the dialog's
            // views.
            Button okButton = (Button) d.findViewById(android.R.id.button1);
            if (okButton != null)
            {
                Typeface regular = Typeface.createFromAsset(context.getAssets(), "NotoSansThai-Bold.ttf");
                okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                okButton.setTypeface(regular);
            }
        }
    }
}
