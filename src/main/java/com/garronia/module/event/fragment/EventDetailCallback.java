package com.garronia.module.event.fragment;

import com.garronia.model.Event;
import com.garronia.model.EventCallback;
import com.garronia.model.ApiError;

/**
 * On success this replaces the fragment's event (and its slim copy in the pager's list) and
 * rebinds it; a null response skips binding.
 * Errors carrying the server error code get the server error view.
 */
class EventDetailCallback implements EventCallback {
    final EventDetailFragment fragment;

    EventDetailCallback(EventDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEventResult(Event response, ApiError error) {
        if (!fragment.isAdded()) {
            return;
        }
        if (error == null) {
            fragment.event = response;
            if (fragment.event != null) {
                // The pager holds slim copies (id and key); the loaded event replaces its copy,
                // so Add to Calendar reads the full event of the shown page.
                if (fragment.getActivity() instanceof DetailPagingActivity) {
                    java.util.List<Event> events = ((DetailPagingActivity) fragment.getActivity()).events;
                    for (int i = 0; i < events.size(); i++) {
                        if (events.get(i).id == response.id) events.set(i, response);
                    }
                }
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
