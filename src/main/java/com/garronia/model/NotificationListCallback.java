/*
 * Receives one page of notifications from Notification.fetch, or null with an ApiError on failure.
 */
package com.garronia.model;

import java.util.List;

public interface NotificationListCallback {
    void onNotificationsLoaded(List<Notification> notifications, ApiError error);
}
