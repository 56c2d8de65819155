package com.garronia.module.event.fragment;

import com.garronia.model.Event;
import com.garronia.model.EventCallback;
import com.garronia.model.ApiError;

/**
 * On success this replaces the fragment's event and rebinds it; a null response skips binding.
 * Errors carrying the server error code get the server error view.
 */
class EventDetailCallback implements EventCallback {
    final EventDetailFragment fragment;

    EventDetailCallback(EventDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEventResult(Event response, ApiError error) {
        if (error == null) {
            fragment.event = response;
            if (fragment.event != null) {
                fragment.trackScreen("Event Detail - " + fragment.event.name);
                fragment.bindEvent();
            }
        } else {
            if (error.code.equals(fragment.app.serverErrorCode)) {
                fragment.showMessage(error.message);
            } else {
                fragment.showRetryError(error.message);
            }
        }
    }
}
