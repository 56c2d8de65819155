/*
 * Handles any API error reported to it by calling the owning activity's handleLogout, whatever the
 * error holds.
 */
package com.garronia.single_theme;

import com.garronia.model.ApiError;
import com.garronia.model.LogoutListener;

class DataLoadedListener implements LogoutListener {
    final AbstractActivity owner;

    DataLoadedListener(AbstractActivity abstractActivity) {
        owner = abstractActivity;
    }

    @Override
    public void onError(ApiError error) {
        owner.handleLogout();
    }
}
