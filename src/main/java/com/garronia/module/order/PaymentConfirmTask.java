/*
 * Sends a payment confirmation for the payment activity's order in the background and then reports
 * the outcome on the main thread. The confirmation is a multipart form with the bank, date, time,
 * amount and an optional image. The background step records the result in the activity's
 * hasConnectionError, hasApiError and apiError fields. handleResult reads those fields, shows an
 * error message or a success dialog, and clears them so the next run starts clean. The progress
 * indicator is shown before the request and hidden when the task finishes or is cancelled.
 */
package com.garronia.module.order;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.helper.MultipartRequest;
import com.garronia.model.ApiError;
import com.garronia.util.ModuleResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentConfirmTask extends AsyncTask<Void, Void, Void> {
    final OrderPaymentActivity activity;

    PaymentConfirmTask(OrderPaymentActivity orderPaymentActivity) {
        activity = orderPaymentActivity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        sendConfirmation(voids);
        return null;
    }

    @Override
    protected void onCancelled() {
        activity.showProgress(false);
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Void v) {
        handleResult(v);
    }

    @Override
    protected void onPreExecute() {
        activity.showProgress(true);
        super.onPreExecute();
    }

    protected Void sendConfirmation(Void... params) {
        // Without appConfig there is no session token, so no request is sent. The case is recorded
        // as a session-expired error, and handleResult turns it into the session-expired screen.
        if (ModuleResolver.appConfig == null) {
            activity.hasApiError = true;
            activity.apiError = new ApiError(activity, MyApplication.getInstance().sessionExpiredCode, "Session timeout! Please re-login again");
            return null;
        }
        final String url = String.format("%s/confirmPayment", MyApplication.getInstance().apiHostnameShopping);
        try {
            MultipartRequest request = new MultipartRequest(url, "UTF-8", MyApplication.getInstance().apiKey, ModuleResolver.appConfig.sessionToken);
            request.addHeaderField("User-Agent", "ShopClient");
            // API versions below 6 identify the order and bank by numeric id; version 6 and later
            // use their code strings.
            if (activity.app.shopSettings.apiVersion < 6) {
                request.addFormField("order_id", String.valueOf(activity.order.id));
                request.addFormField("shopping_bank_id", String.valueOf(activity.bank.id));
            } else {
                // apiVersion >= 6
                request.addFormField("order_id", activity.order.code);
                request.addFormField("shopping_bank_id", activity.bank.code);
            }
            request.addFormField("payment_date", activity.dateString);
            request.addFormField("payment_time", activity.paymentTime);
            request.addFormField("transferring_money", activity.moneyAmount);
            // The image is sent only when the flag is set and a bitmap exists. It is written as a
            // full-quality JPEG to one fixed file in the app's files directory, which is
            // overwritten on every send, and that file is uploaded as "attach_file".
            if (activity.imageAttached && activity.attachedBitmap != null) {
                File outputDir = activity.getFilesDir();
                File outputFile = new File(outputDir, "sample.jpg");
                OutputStream out = new FileOutputStream(outputFile);
                activity.attachedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                request.addFilePart("attach_file", outputFile);
            }

            String response = request.finish();
            try {
                JSONObject object = new JSONObject(response);
                // A status of 0 counts as an API error. A missing status field also reads as 0
                // through optInt, so it counts as an error too.
                int statusCode = object.optInt("status");
                if (statusCode == 0) {
                    activity.hasApiError = true;
                    activity.apiError = new ApiError(activity, object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.hasApiError = true;
                activity.apiError = new ApiError(activity.getString(R.string.json_parse_error));
            }
        } catch (IOException e) {
            e.printStackTrace();
            activity.hasConnectionError = true;
        }
        return null;
    }

    protected void handleResult(Void s) {
        activity.showProgress(false);
        // Checks run in this order. A connection failure comes first. An API error then picks a
        // dialog by code: the server-error code shows an error dialog, the session-expired code
        // shows the session screen, and any other code shows a simple message. With no error, the
        // success dialog is shown, and its listener closes the activity.
        if (activity.hasConnectionError) {
            activity.showSimpleMessage(activity.getString(R.string.error_service_unavailable));
        } else if (activity.hasApiError) {
            if (activity.apiError.code.equals(activity.app.serverErrorCode)) {
                activity.showErrorDialog(activity.apiError.message);
            } else if (activity.apiError.code.equals(activity.app.sessionExpiredCode)) {
                activity.showSessionExpired(activity.apiError.message);
            } else
                activity.showSimpleMessage(activity.apiError.message);
        } else {
            activity.showDialog(activity.getString(R.string.order_payment_confirmed), activity.getString(R.string.order_payment_confirmed_desc), new PaymentConfirmedClickListener(this));
        }
        // The flags are cleared after every result so a later confirmation on the same activity
        // does not show a stale error.
        activity.hasConnectionError = false;
        activity.hasApiError = false;
        activity.apiError = null;
        super.onPostExecute(s);
    }
}
