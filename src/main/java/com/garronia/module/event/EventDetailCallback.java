/*
 * Handles the result of loading one event for a Detail01Activity. On success it stores the event
 * on the activity, records a screen view named after it and binds it to the screen. On failure it
 * shows either a blocking dialog or a retry message.
 */
package com.garronia.module.event;

import com.garronia.model.ApiError;
import com.garronia.model.Event;
import com.garronia.model.EventCallback;

class EventDetailCallback implements EventCallback {

    final Detail01Activity activity;

    EventDetailCallback(Detail01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventResult(Event event, ApiError error) {
        if (error == null) {
            activity.event = event;
            // With no error but a null event, the event field is set to null and nothing is
            // tracked or bound.
            if (activity.event != null) {
                activity.trackScreen("Event Detail - " + activity.event.name);
                activity.bindEvent();
            }
        } else {
            // An error code equal to the app's serverErrorCode gets a dialog; any other code gets
            // a retry prompt.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showErrorDialog(error.message);
            } else {
                activity.showRetryMessage(error.message);
            }
        }
    }

}
