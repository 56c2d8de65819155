package com.garronia.module.information_feed;

import com.garronia.model.ApiError;
import com.garronia.model.Information;
import com.garronia.model.InformationCallback;

class DetailInformationCallback implements InformationCallback {
    final InformationDetail01Activity activity;

    DetailInformationCallback(InformationDetail01Activity informationDetail01Activity) {
        this.activity = informationDetail01Activity;
    }

    @Override
    public void onInformationLoaded(Information information, ApiError error) {
        // On success the result is stored and shown. Errors matching the configured server error
        // code close the screen after the message; all others offer a retry.
        if (error == null) {
            this.activity.information = information;

            if (this.activity.information != null) {
                // Tracked here because onResume ran before the item existed.
                this.activity.trackScreen("Info Detail - " + this.activity.information.title);
            }

            this.activity.populateInformation();
        } else if (error.code.equals(this.activity.app.serverErrorCode)) {
            this.activity.showErrorDialog(error.message);
        } else {
            this.activity.showRetryMessage(error.message);
        }
    }
}
