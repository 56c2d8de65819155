/*
 * Completes the ref_id fetch in Detail01Activity: it stores the ebook, tags the web view, records
 * the screen view and binds the views. A failure shows an error dialog for the server error code
 * and a retry message for any other code.
 */
package com.garronia.module.ebook;

import com.garronia.model.EBook;
import com.garronia.model.EBookCallback;
import com.garronia.model.RadioOnline;
import com.garronia.model.ApiError;

class EBookLoadCallback implements EBookCallback {
    final Detail01Activity activity;

    EBookLoadCallback(Detail01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEBookResult(EBook model, ApiError error) {
        if (error == null) {
            activity.ebook = model;

            if (activity.ebook != null) {
                RadioOnline radio = new RadioOnline();
                radio.image = activity.ebook.image;
                radio.title = activity.ebook.name;

                activity.webView.setTag(radio);
                activity.trackScreen("EBook Detail - " + activity.ebook.name);
            }

            // Called even when the ebook is null, which bindEBook ignores.
            activity.bindEBook();
        } else {
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showErrorDialog(error.message);
            } else {
                activity.showRetryMessage(error.message);
            }
        }
    }
}
