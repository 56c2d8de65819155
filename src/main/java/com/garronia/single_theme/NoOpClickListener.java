/*
 * Dialog button handler that does nothing, so a click only closes the dialog.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

	final ThemeFetchTask task;

	NoOpClickListener(ThemeFetchTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
