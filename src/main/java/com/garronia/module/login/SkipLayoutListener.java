/*
 * Gives the skip label a white, pill-shaped background once its size is known after the first
 * layout pass.
 */
package com.garronia.module.login;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.ViewTreeObserver;

class SkipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final LoginFirstPageActivity activity;
	
	SkipLayoutListener(LoginFirstPageActivity a) {
		activity = a;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		
		// Removing itself first makes this run only once; below Jelly Bean the older method name
		// is used.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			activity.skipLabel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		} else {
			activity.skipLabel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
		
		int width = activity.skipLabel.getMeasuredWidth();
		int height = activity.skipLabel.getMeasuredHeight();

		GradientDrawable g = new GradientDrawable();
		// A radius of half the height rounds the ends fully; for example, a height of 40 gives a
		// radius of 20, and integer division drops the half pixel of an odd height.
		g.setCornerRadius(height / 2);
		g.setColor(Color.WHITE);
	
		activity.skipLabel.setBackground(g);
	}
}
