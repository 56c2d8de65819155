/*
 * Receives the detail result for EBookDetailFragment. On success it replaces the fragment's book,
 * tags the web view with a RadioOnline holding the book's image and name, logs the screen and
 * fills the views. On failure it shows a plain alert when the error code equals the app's server
 * error code, and a retry prompt for other errors.
 */
package com.garronia.module.ebook.fragment;

import com.garronia.model.ApiError;
import com.garronia.model.EBook;
import com.garronia.model.EBookCallback;
import com.garronia.model.RadioOnline;

class DetailDataCallback implements EBookCallback {
    final EBookDetailFragment detailFragment;

    DetailDataCallback(EBookDetailFragment fragment) {
        this.detailFragment = fragment;
    }

    @Override
    public void onEBookResult(EBook eBook, ApiError error) {
        if (!detailFragment.isAdded()) {
            return;
        }
        if (error == null) {
            detailFragment.ebook = eBook;
            // A successful call may still bring a null book; populateView then does nothing, since
            // it checks ebook itself.
            if (detailFragment.ebook != null) {
                RadioOnline temp = new RadioOnline();
                temp.image = detailFragment.ebook.image;
                temp.name = detailFragment.ebook.name;
                detailFragment.webView.setTag(temp);
                detailFragment.trackScreen("EBook Detail - " + detailFragment.ebook.name);
            }
            detailFragment.populateView();

        } else if (error.code.equals(detailFragment.app.serverErrorCode)) {
            detailFragment.showAlert(error.message);
        } else {
            detailFragment.showRetryError(error.message);
        }

    }
}
