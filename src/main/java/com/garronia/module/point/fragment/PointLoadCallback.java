/*
 * Receives the result of PointDetailFragment.loadItem. It returns at once when the fragment is no
 * longer added, since its resources and views can no longer be used; on success with a non-null
 * item it stores the item, reports the screen and fills the views, and on error it shows a retry
 * prompt or a plain message.
 */
package com.garronia.module.point.fragment;

import com.garronia.model.ApiError;
import com.garronia.model.PointItem;
import com.garronia.model.PointItemCallback;

class PointLoadCallback implements PointItemCallback {
	final PointDetailFragment fragment;

	PointLoadCallback(PointDetailFragment parent) {
		this.fragment = parent;
	}

	@Override
	public void onResult(PointItem item, ApiError error) {
		if (!this.fragment.isAdded()) {
			return;
		}
		if (error == null) {
			this.fragment.item = item;

			if (this.fragment.item != null) {
				this.fragment.trackScreen("Point Redemption Item Detail - " + this.fragment.item.name);
				this.fragment.populateViews();
			}
		} else {
			// The server error code offers a retry (reload). Every other code is shown as a message.
			if (error.code.equals(this.fragment.app.serverErrorCode)) {
				this.fragment.showRetryError(error.message);
			} else {
				this.fragment.showMessage(error.message);
			}

		}

		return;
	}
}
