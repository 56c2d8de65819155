/*
 * Shows one point item's details and lets the user redeem it or save its photo. onCreateView takes
 * the item from the "point_item" argument, sets up the views in initViews and calls loadItem,
 * which fetches a fresh copy; PointLoadCallback stores it in item and calls populateViews to fill
 * the labels, image and web view. The action button leads to Member01Activity or to a redeem
 * confirmation, possibly via a barcode scan whose code returns in onActivityResult; saving the
 * photo goes through a storage permission check into PhotoSaveTask.
 */
package com.garronia.module.point.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.fragment.BaseFragment;
import com.garronia.model.PointItem;
import com.garronia.model.UserAccount;
import com.garronia.module.member.Member01Activity;
import com.garronia.util.ModuleResolver;
import com.garronia.view.ContentWebView;
import com.android.volley.toolbox.NetworkImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class PointDetailFragment extends BaseFragment {

	private TextView nameLabel;
	private TextView dateLabel;
	private TextView pointLabel;

	private NetworkImageView image;
	private ContentWebView webView;

	private Button actionButton;
	private ScrollView scrollView;
	private View buttonLayout;

	protected String tag = PointDetailFragment.class.getSimpleName();

	/**
	 * Package-private so the load and redeem listeners in this package can read and replace it.
	 */
	PointItem item;

	private void loadItem() {
		String identifier = this.item.key;

		// older settings versions look items up by numeric id
		if (this.app.shopSettings.apiVersion < 6) {
			identifier = String.valueOf(this.item.id);
		}

		PointItem.fetchItem(getContext(), identifier, this.tag, new PointLoadCallback(this));
	}

	/**
	 * Called after a successful fetch; visibility 0 is View.VISIBLE, so content and button appear
	 * only once an item is present, and a null item changes nothing.
	 */
	final void populateViews() {
		if (item != null) {
			scrollView.setVisibility(0);
			buttonLayout.setVisibility(0);

			this.nameLabel.setText(this.item.name);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());

			// Same expiry formatting as the list rows but with a colon after the label; an
			// unparsable date is shown unchanged.
			try {
				this.dateLabel.setText(getString(R.string.expired_date_field) + ": " + sdf2.format(sdf.parse(this.item.expiryDate)));
			} catch (ParseException e) {
				this.dateLabel.setText(getString(R.string.expired_date_field) + ": " + this.item.expiryDate);
				
				e.printStackTrace();
			}
			
			this.pointLabel.setText(String.format(Locale.getDefault(), "Point: " + String.valueOf(this.item.point)));

			// item image, sized to the screen width
			image = (NetworkImageView) rootView.findViewById(R.id.imgView);

			int width = co.common.util.android.ScreenUtils.getScreenWidth(getActivity());
			ViewGroup.LayoutParams params = image.getLayoutParams();
			// Height is two thirds of the screen width, a 3:2 frame: a width of 1080 px gives 720
			// px.
			params.height = (int) (width / 1.5f);
			image.setLayoutParams(params);

			// The long-press save option is offered only when the shop setting allowSavePhoto is
			// 1.
			if (app.shopSettings.allowSavePhoto == 1) {
				image.setOnLongClickListener(new PhotoLongClickListener(this));
			}

			if (this.item.imageFit == 1) {
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			} else {
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}

			if(this.item.image != null) {
				image.setImageUrl(this.item.image.url, MyApplication.getInstance().getImageLoader());
			} else {
				image.setImageResource(R.drawable.noimage_3column);
			}

			WebSettings settings = webView.getSettings();

			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

			Display display = getActivity().getWindowManager().getDefaultDisplay();
			int displayWidth;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				Point size = new Point();
				display.getSize(size);
				displayWidth = size.x;
			} else {
				//noinspection deprecation
				displayWidth = display.getWidth();
			}

            // item.detail becomes the body of a page whose styles declare the two Noto Sans Thai
            // fonts and set text and link styling.
            String shopSettings = "<html> <head> <style ='text/css'> @font-face { font-family: 'CustomFont'; font-weight: normal; font-style: normal; src: url('NotoSansThai-Regular.ttf' ); } @font-face { font-family: 'CustomFont'; font-weight: bold; font-style: normal; src: url('NotoSansThai-Bold.ttf' ); } body {background: white; margin: 0px; font-family: 'CustomFont'; padding-top: 10px; line-height: 1.2em; font-size: 1.05em} a, a:hover, a:active { color: #1E90FF; text-decoration: underline;} </style></head><body>" + this.item.detail + "</body></html>";

			// The asset base URL lets the relative font URLs in the style block resolve to files
			// in the app's assets folder.
			this.webView.loadDataWithBaseURL("file:///android_asset/",shopSettings,"text/html","utf-8",null);
		}
	}

	/**
	 * A null ModuleResolver.appConfig opens Member01Activity instead of the redeem confirmation;
	 * RedeemResponseCallback sets appConfig after a successful redeem.
	 */
	final void clickAction(View v) {
		if (ModuleResolver.appConfig == null) {
			Intent intent = new Intent(getContext(), Member01Activity.class);
			startActivity(intent);
		} else {
			showConfirmDialog(null, getString(R.string.redeem_point_confirm_desc), new RedeemConfirmListener(this));
		}
	}



	/**
	 * Saves the bitmap the image view currently shows on a PhotoSaveTask thread; nothing happens
	 * while no bitmap is loaded.
	 */
	private void saveImage() {
		BitmapDrawable drawable = (BitmapDrawable) this.image.getDrawable();
		if (drawable == null || drawable.getBitmap() == null) {
			return;
		}
		Bitmap bitmap = drawable.getBitmap();

		PhotoSaveTask task = new PhotoSaveTask(this, bitmap);
		task.start();
	}

	private static final int MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 9000;

	/**
	 * Before API 23 storage access is granted at install, so saving starts at once; from 23 on it
	 * saves only if already granted, otherwise requests it and onRequestPermissionsResult resumes
	 * the save under the same request code.
	 */
	final void checkStoragePermission() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			saveImage();
		} else {
			if(android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				saveImage();
			} else {
				requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE);
			}
		}
	}
	
	/**
	 * Redeeming without a scan sends an empty code.
	 */
	final void requestRedeem() {
		redeemWithCode("");
	}

	private void redeemWithCode(String result) {
		// The reward is named as in loadItem: numeric id below API version 6, key from 6 on.
		String itemId = this.app.shopSettings.apiVersion < 6 ? String.valueOf(this.item.id) : this.item.key;
		UserAccount.redeemPoint(getContext(), result, itemId, this.tag, new RedeemResponseCallback(this));
	}
	
	/**
	 * Must run after rootView is inflated, since every lookup goes through it.
	 */
	protected void initViews() {


		webView = (ContentWebView)rootView.findViewById(R.id.webViewDetail);
        webView.setBackgroundColor(0x00000000);

		actionButton = (Button) rootView.findViewById(R.id.btnAction);

		Typeface boldTypeface = Typeface.createFromAsset(getContext().getAssets(), "NotoSansThai-Regular.ttf");
		actionButton.setTypeface(boldTypeface);

		actionButton.setOnClickListener(new ActionClickListener(this));

		if (ModuleResolver.appConfig != null) {
			this.actionButton.setText(R.string.redeem_point);
		} else {
			this.actionButton.setText(R.string.redeem_point);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.setLayerType(View.LAYER_TYPE_NONE, null);
		}
		
		nameLabel = (TextView) rootView.findViewById(R.id.lblName);
		dateLabel = (TextView) rootView.findViewById(R.id.lblDate);
		pointLabel = (TextView) rootView.findViewById(R.id.lblPoint);

		scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
		buttonLayout = rootView.findViewById(R.id.layoutButton);
		this.nameLabel.setTextColor(this.app.titleColor);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 1000 is the request code RedeemConfirmListener uses for BarcodeReaderActivity; the
		// scanned text returns in the "content" extra.
		if (requestCode == 1000) {
			if (resultCode == Activity.RESULT_OK) {
				String result = intent.getStringExtra("content");
				// a scanned URL carries the code in its query
				if (result.startsWith("http")) {
					Uri uri = Uri.parse(result);
					result = uri.getQueryParameter("redeem_code");
				}
				
				// A URL without redeem_code yields null and an empty code is dropped too, so
				// neither starts a redeem; a scanned URL whose query holds redeem_code=AB12
				// redeems with AB12.
				if (result != null && !result.equals("")) {
					redeemWithCode(result);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Restores the saved item, but onCreateView then replaces it with the "point_item"
		// argument and loadItem fetches it again.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("Detail01Fragment:DATA")) {
				this.item = savedInstanceState.getParcelable("Detail01Fragment:DATA");
			}
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = (ViewGroup) inflater.inflate(R.layout.fragment_point_item_detail, container, false);

		this.item = getArguments().getParcelable("point_item");

		this.initViews();
		this.loadItem();

		return this.rootView;
	}

	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Retry after a failed load fetches the item again.
	 */
	@Override
	public void refresh(View view) {
		loadItem();
	}

	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			// A denied or cancelled request does nothing; the user has to long-press again.
			case MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					saveImage();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		trackScreen("Point Redemption Item Detail - " + this.item.name);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("Detail01Fragment:DATA", this.item);
	}
}
