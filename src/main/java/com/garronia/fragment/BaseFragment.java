/*
 * Supplies shared behavior for the app's screens: a loading dialog, styled alert, confirm and
 * retry dialogs, background tiling and gated analytics calls. onCreate must run first, since it
 * fills app, tracker and progressDialog, which the other methods use. Every dialog helper builds
 * an AlertDialog, shows it, then restyles its message and buttons with fonts from the app's
 * assets. The short show and alert methods only choose which helper to call and with what title or
 * listener.
 */
package com.garronia.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.db.ConfigLoader;
import com.garronia.util.ModuleResolver;

public class BaseFragment extends Fragment {
	public MyApplication app;
	public View rootView;
	protected LinearLayout contentLayout;
	protected ProgressDialog progressDialog;
	protected boolean isRefreshing = false;
	/**
	 * Holds "BaseFragment" for every subclass unless a subclass assigns its own value.
	 */
	protected String tag = BaseFragment.class.getSimpleName();
	protected com.google.android.gms.analytics.Tracker tracker;

	protected boolean isAttached = false;
	protected boolean isPaused = false;
	protected boolean isDirty = false;

	/**
	 * Needs rootView set first; it tiles app.iconImage in both directions across the view with id
	 * rootLayout, and does nothing if there is no such view.
	 */
	protected void applyBackgroundPattern() {
		View layout = rootView.findViewById(R.id.rootLayout);
		if(layout != null){
			BitmapDrawable bmpDrawable = new BitmapDrawable(getResources(), app.iconImage);
			bmpDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			try{
				layout.setBackground(bmpDrawable);
			}catch(Exception ex){
				// Fallback used when setBackground throws an Exception.
				layout.setBackgroundDrawable(bmpDrawable);
			}
		}
	}

	/**
	 * Not cancelable, so the user must pick Yes, which calls listener, or No, which only closes
	 * the dialog.
	 */
	public void showConfirmDialog(String title, String message, DialogInterface.OnClickListener listener) {
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(R.string.yes, listener)
				.setNegativeButton(R.string.no, null)
				.setCancelable(false).create();
		alertDialog.show();
		// Looked up after show because the dialog's views are only built once it is shown.
		TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
		if (textView != null) {
			Typeface textFace = Typeface.createFromAsset(getActivity().getAssets(), "NotoSansThai-Regular.ttf");
			// getDimension already returns pixels, so the size is set in pixel units to avoid
			// scaling it twice.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
			textView.setTypeface(textFace);
		}

		Button positiveButton = (Button) alertDialog.findViewById(android.R.id.button1);
		Button negativeButton = (Button) alertDialog.findViewById(android.R.id.button2);

		if(positiveButton != null)
		{
			Typeface textFace = Typeface.createFromAsset(getActivity().getAssets(), "NotoSansThai-Bold.ttf");
			positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
			positiveButton.setTypeface(textFace);
		}

		if(negativeButton != null)
		{
			Typeface textFace = Typeface.createFromAsset(getActivity().getAssets(), "NotoSansThai-Bold.ttf");
			negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
			negativeButton.setTypeface(textFace);
		}
	}

	/**
	 * Unlike the other dialogs this one stays cancelable; Retry calls refresh(null) through
	 * RetryListener, and Cancel only closes the dialog.
	 */
	public void showRetryDialog(String title, String message) {
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(R.string.retry, new RetryListener(this))
				.setNegativeButton(R.string.cancel, null)
				.create();
		alertDialog.show();
		TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
		if (textView != null) {
			Typeface textFace = Typeface.createFromAsset(getActivity().getAssets(), "NotoSansThai-Regular.ttf");
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
			textView.setTypeface(textFace);
		}

		Button positiveButton = (Button) alertDialog.findViewById(android.R.id.button1);
		Button negativeButton = (Button) alertDialog.findViewById(android.R.id.button2);

		if(positiveButton != null)
		{
			Typeface textFace = Typeface.createFromAsset(getActivity().getAssets(), "NotoSansThai-Bold.ttf");
			positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
			positiveButton.setTypeface(textFace);
		}

		if(negativeButton != null)
		{
			Typeface textFace = Typeface.createFromAsset(getActivity().getAssets(), "NotoSansThai-Bold.ttf");
			negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
			negativeButton.setTypeface(textFace);
		}
	}

	public void showMessageDialog(String title, String message) {
		showAlertDialog(title, message, null);
	}

	/**
	 * Shows only an OK button; with a null listener, OK simply closes the non-cancelable dialog.
	 */
	public void showAlertDialog(String title, String message, DialogInterface.OnClickListener listener) {
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(R.string.ok, listener)
				.setCancelable(false)
				.create();
		alertDialog.show();
		TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
		if(textView != null){
			Typeface textFace = Typeface.createFromAsset(getActivity().getAssets(), "NotoSansThai-Regular.ttf");
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
			textView.setTypeface(textFace);
		}
		Button button = (Button) alertDialog.findViewById(android.R.id.button1);
		if(button != null){
			Typeface textFace = Typeface.createFromAsset(getActivity().getAssets(), "NotoSansThai-Bold.ttf");
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
			button.setTypeface(textFace);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requires the host activity's Application to be MyApplication, or this cast throws.
		app = (MyApplication) getActivity().getApplication();
		tracker = app.getTracker();
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle(R.string.loading);
		progressDialog.setMessage(getString(R.string.wait_a_sec));
		progressDialog.setCanceledOnTouchOutside(false);
		// Cancelling the loading dialog hides it and finishes the host activity through
		// BaseCancelListener.
		progressDialog.setOnCancelListener(new BaseCancelListener(this));

		MyApplication.getInstance().applyStoredLanguage();
	}

	/**
	 * Called with null by RetryListener; the base version does nothing.
	 */
	public void refresh(View view) {
		//override in sub classes
	}

	/**
	 * Does nothing before onCreate has created the dialog. Showing an already shown dialog or
	 * hiding one that is not shown is skipped, and any exception from show or dismiss is printed
	 * and swallowed.
	 */
	public void setProgressVisible(boolean isVisible) {
		if (progressDialog != null) {
			try {
				if (isVisible) {
					if (!progressDialog.isShowing()) {
						progressDialog.show();
					}
				} else {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void showAlert(String message) {
		showAlertWithListener(message, new AlertOkListener(this));
	}

	public void showAlertWithListener(String message, DialogInterface.OnClickListener listener) {
		showAlertDialog(null, message, listener);
	}

	public void showRetryError(String message){
		showRetryDialog(null, message);
	}

	/**
	 * Same alert as showMessageDialog, but with no title.
	 */
	public void showMessage(String message) {
		showAlertDialog(null, message, null);
	}

	/**
	 * Opens the untitled Yes/No confirm dialog, not an OK alert; listener fires only on Yes.
	 */
	public void showMessageWithListener(String message, DialogInterface.OnClickListener listener) {
		showConfirmDialog(null, message, listener);
	}

	/**
	 * Calls tracker only when the shop's planLevel is 8 or more. With analyticsMode 1 the bare
	 * screen name is sent; otherwise it gets a prefix, e.g. shop "Cafe" and screen "Home" give
	 * "Cafe - Home".
	 */
	public void trackScreen(String screenName) {
		if(app.shopSettings.planLevel >= 8) {
			if(app.shopSettings.analyticsMode == 1){
				tracker.setScreenName(screenName);
			}else {
				tracker.setScreenName(app.shopSettings.name + " - " + screenName);
			}
			tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		}
	}

	/**
	 * Uses the same planLevel and analyticsMode gates as trackScreen; category is not passed on,
	 * and only the action gets the shop-name prefix.
	 */
	public void trackEvent(String category, String action, String label) {
		if(app.shopSettings.planLevel >= 8) {
			if(app.shopSettings.analyticsMode == 1){
				tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
						.setCategory(category)
						.setAction(action)
						.setLabel(label)
						.build());
			}else {
				tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
						.setCategory(category)
						.setAction(app.shopSettings.name + " - " + action)
						.setLabel(label)
						.build());
			}

		}
	}

	public void showLoginPrompt(String message) {
		// Clears the cached config and calls ConfigLoader.load for this shop before the prompt
		// appears; pressing OK then opens Member01Activity.
		ModuleResolver.appConfig = null;
		ConfigLoader.load(this.getContext(), app.shopId);
		showAlertWithListener(message, new OpenMemberListener(this));
	}
}
