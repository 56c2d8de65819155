/*
 * Turns each decoded barcode from the continuous scanner into a WebsiteActivity launch. It reads
 * the owning BarcodeScanner01Activity's params and shares that activity's lastScannedCode field to
 * drop repeats. Depending on params, the scanned text is either the page address itself or a form
 * value added to a configured url, and "method" decides whether the request is a POST.
 */
package com.garronia.module.barcode_scanner;

import android.content.Intent;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.garronia.module.website.WebsiteActivity;

import java.util.List;

class BarcodeScanResultHandler implements BarcodeCallback {
    final BarcodeScanner01Activity activity;

    BarcodeScanResultHandler(final BarcodeScanner01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // skip repeated results for the same code
        if (    result.getText() != null &&
                !result.getText().equals(activity.lastScannedCode)) {

            // Storing the text before launching makes any later callback with the same text, while
            // this screen is still decoding, fail the check above; onResume resets the field so
            // the code is accepted again.
            activity.lastScannedCode = result.getText();

            activity.trackEvent("ui_action", "scanned_barcode", activity.lastScannedCode);

            Intent nextActivity;
            nextActivity = new Intent(activity, WebsiteActivity.class);
            if (activity.params.has("is_website_scan") &&
                    activity.params.optInt("is_website_scan") == 1) {

                if (activity.lastScannedCode.startsWith("http")) {
                    nextActivity.putExtra("website_url", activity.lastScannedCode);
                } else {
                    nextActivity.putExtra("website_url", "http://"+activity.lastScannedCode);
                }

            } else {
                nextActivity.putExtra("website_url", activity.params.optString("url", ""));
                // optString without a default gives "" for a missing key, so field_name "sku" with
                // code "885123" gives "sku=885123", and with no field_name the result is
                // "=885123".
                nextActivity.putExtra("param", (activity.params.optString("field_name")+"="+activity.lastScannedCode));
            }

            // A missing method reads as "", so only "post" in any letter case sets is_post to
            // true.
            if (activity.params.optString("method").toLowerCase().equals("post")) {
                nextActivity.putExtra("is_post", true);
            } else {
                nextActivity.putExtra("is_post", false);
            }

            activity.startActivity(nextActivity);

        }
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
        // ignore
    }
}
