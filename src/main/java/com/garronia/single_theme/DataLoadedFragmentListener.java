/*
 * Handles any API error reported to it by logging out through the owning fragment activity's
 * handleLogout; the error itself is not inspected.
 */
package com.garronia.single_theme;

import com.garronia.model.ApiError;
import com.garronia.model.LogoutListener;

class DataLoadedFragmentListener implements LogoutListener {
    final AbstractFragmentActivity owner;

    DataLoadedFragmentListener(AbstractFragmentActivity abstractFragmentActivity) {
        owner = abstractFragmentActivity;
    }

    @Override
    public void onError(ApiError error) {
        owner.handleLogout();
    }
}
