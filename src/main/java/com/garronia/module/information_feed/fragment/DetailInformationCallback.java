/*
 * Delivers the full Information to InformationDetailFragment. On success it replaces the
 * fragment's record, tracks the screen and shows the data. On error it shows an alert for the
 * server error code or a retry message otherwise, and leaves the fragment untouched.
 */
package com.garronia.module.information_feed.fragment;

import com.garronia.model.ApiError;
import com.garronia.model.Information;
import com.garronia.model.InformationCallback;

class DetailInformationCallback implements InformationCallback {
    final InformationDetailFragment fragment;

    DetailInformationCallback(InformationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInformationLoaded(Information information, ApiError error) {
        if(!fragment.isAdded()) {
            return;
        }
        if(error == null) {
            fragment.information = information;
        } else {
            if(error.code.equals(fragment.app.serverErrorCode)) {
                fragment.showAlert(error.message);
            } else {
                fragment.showRetryError(error.message);
            }
            return;
        }
        //  Track screen
        if(fragment.information != null) {
            fragment.trackScreen("Info Detail - " + fragment.information.title);
        }

        // Also reached with a null record, in which case showInformation returns without showing
        // anything.
        fragment.showInformation();
    }
}
