/*
 * Downloads each queued theme image to app storage on a background thread, then on the UI thread
 * either offers a retry or resizes the saved top, tab and content images and moves on. Its work
 * comes from activity.entries, where each entry's value is the URL and its key the file name under
 * storageRoot. Failure is reported only through activity.hasNetworkError. onPreExecute shows
 * dialog 0; onPostExecute dismisses it and clears activity.backgroundTask, which
 * RetryDownloadListener checks before starting a fresh task. On success the stores are saved from
 * application.accessChecker before loadThemeAndNavigate is called.
 */
package com.garronia.single_theme;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import co.lib.image.util.BitmapLoader;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.db.MemberMenuStore;
import com.garronia.model.db.MoreMenuStore;
import com.garronia.model.db.ShopSettingsLoader;
import com.garronia.model.db.SpecStore;
import com.garronia.model.db.TabStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class DownloadFilesTask extends AsyncTask<Void, String, String> {

	final SplashActivity activity;
	
	DownloadFilesTask(SplashActivity activity) {
		this.activity = activity;
	}

	/**
	 * True only when the file's canonical path, with "." and ".." segments and symlinks resolved,
	 * lies under the canonical storage root; a path that cannot be resolved counts as outside. The
	 * trailing separator keeps a sibling such as "/data/files2/a.png" from matching a root of
	 * "/data/files".
	 */
	private boolean isInStorage(File file) {
		try {
			String root = new File(activity.application.storageRoot + File.separator).getCanonicalPath();
			if(!root.endsWith(File.separator)) root += File.separator;
			return file.getCanonicalPath().startsWith(root);
		} catch (IOException e) {
			return false;
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		activity.showDialog(0);
	}

	@Override
	protected String doInBackground(Void... arg0) {
		
		try {
			int total = 0;

			String[] urls = new String[activity.entries.size()];

			for(int i = 0, j = activity.entries.size(); i < j; i ++) {
				urls[i] = activity.entries.get(i).value;
			}

			for(int i = 0, j = urls.length; i < j; i ++) {

				// Values that are null, empty or contain no "http" are passed over silently. Index
				// i still lines up with activity.entries, because urls was filled in the same
				// order.
				if(urls[i] != null && !urls[i].equals("") && urls[i].contains("http")) {

					URL url = new URL(urls[i]);

					File outputFile = new File(activity.application.storageRoot + File.separator + activity.entries.get(i).key);
					// An entry key whose resolved path leaves storageRoot is skipped before any
					// connection is opened or file created.
					if(!isInStorage(outputFile)) continue;

					InputStream input = null;
					OutputStream output = null;
					
					try {
					
						URLConnection conn = url.openConnection();
						// Only the connect phase is bounded here: 120 * 1000 ms, that is two
						// minutes.
						conn.setConnectTimeout(120 * 1000);
						
						input = new BufferedInputStream(conn.getInputStream());
						output = new FileOutputStream(outputFile);
						
						byte data[] = new byte[1024];

						long count;
						long weightage = total;
						
						// Copies in chunks of up to 1024 bytes; read returns -1 at end of stream.
						// Only the count actually read is written, so a short last chunk writes no
						// leftover bytes from the previous read.
						while ((count = input.read(data)) != -1) {

							weightage += count;

							output.write(data, 0, (int) count);

						}
						
						total += weightage;

						output.flush();
						output.close();
						input.close();
					
					} catch (FileNotFoundException fnfE) {

				        // FileNotFoundException is caught ahead of its parent IOException, so this
				        // case is only logged and the loop goes on with the next entry.
				        fnfE.printStackTrace();
				        
					} catch (IOException ioE) {
				        // Any other I/O failure flags a network error and ends the whole run at
				        // once, so entries after this one are not fetched; the finally block still
				        // closes both streams.
				        ioE.printStackTrace();
				        activity.hasNetworkError = true;
						return null;
					} finally {
						// Runs on every path, including the early return above; failures while
						// closing are ignored.
						try {
							if(output != null) output.close();
						} catch (IOException closeE) {
						}
						try {
							if(input != null) input.close();
						} catch (IOException closeE) {
						}
					}
				}
			}

		} catch (Exception e) {
			// Failures outside the per-file block, such as a malformed URL thrown by new URL, also
			// count as a network error.
			activity.hasNetworkError = true;
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(String... progress) {
	}

	@Override
	protected void onPostExecute(String result) {
		// Cleared first so that RetryDownloadListener, which only starts a task when this field is
		// null, can launch a new one.
		activity.backgroundTask = null;
		activity.dismissDialog(0);

		// The user gets a modal choice: yes starts a new DownloadFilesTask through
		// RetryDownloadListener, and no finishes the activity through ExitOnClickListener;
		// setCancelable(false) leaves no third way out.
		if(activity.hasNetworkError) {

			// network error caused by exceptions
			// show network error dialog
			AlertDialog alert = new AlertDialog.Builder(activity)
						.setTitle(R.string.network_unavailable)
						.setMessage(activity.getString(R.string.retry_ask))
						.setPositiveButton(R.string.yes, new RetryDownloadListener(this))
						.setNegativeButton(R.string.no, new ExitOnClickListener(this))
						.setCancelable(false)
						.create();

			alert.show();

			// stylize
			TextView textView = (TextView) alert.findViewById(android.R.id.message);
			// The message and button views are looked up only after show(), since AlertDialog
			// builds its content then; the null checks skip styling for any view that is not
			// found.
			if(textView != null) {
				Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");

				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
				textView.setTypeface(typeface);
			}

			Button positiveButton = (Button) alert.findViewById(android.R.id.button1);
			Button negativeButton = (Button) alert.findViewById(android.R.id.button2);

			if(positiveButton != null) {
				Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");

				positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
				positiveButton.setTypeface(typeface);
			}

			if(negativeButton != null) {
				Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");

				negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
				negativeButton.setTypeface(typeface);
			}
			
		} else {

			// Width is in dp while bottomTabsHeight is in pixels, and both feed the top background
			// size below.
			int screenWidth = co.common.util.android.ScreenUtils.getScreenWidthDp(activity);
			
			int contentHeaderHeight = screenWidth / 8;
			int bottomTabsHeightDp;
			int bottomTabsHeight;
			// The tab bar is 56 dp tall below 600 dp of width and 64 dp otherwise; for example,
			// 360 dp at density 3 gives bottomTabsHeight = (int)(56 * 3) = 168 px.
			if(screenWidth < 600) {
				bottomTabsHeightDp = 56;
				bottomTabsHeight = (int) (56 * activity.density);
			} else {
				bottomTabsHeightDp = 64;
				bottomTabsHeight = (int) (64 * activity.density);
			}
				
			// set top bg
			if(!activity.application.accessChecker.spec.topBg.equals("")) {

				// A null bitmap skips both resizing and saving for this image.
				Bitmap bitmapTopBg = BitmapLoader.load(activity.application.storageRoot + File.separator + activity.application.accessChecker.spec.topBg);

				if(bitmapTopBg != null) {
					Bitmap resizedTopBitmap;

					// The top image is one eighth of the width tall, unless that is shorter than
					// the tab bar in pixels; then it is stretched to the tab bar height, keeping
					// that 8:1 shape. At 360 dp and density 3, 45 < 168 and ratio = 168 / 45 ≈
					// 3.73, giving about 1344 x 168. At 600 dp and density 1, 75 ≥ 64, giving 600
					// x 75.
					if((screenWidth / 8.0f) < bottomTabsHeight) {
						float ratio = bottomTabsHeight / (screenWidth / 8.0f);
						resizedTopBitmap = Bitmap.createScaledBitmap(bitmapTopBg, (int) (screenWidth * ratio), bottomTabsHeight, true);
					} else {
						resizedTopBitmap = Bitmap.createScaledBitmap(bitmapTopBg, screenWidth, (int) (screenWidth / 8.0f), true);
					}
					
					Log.i("TAG_DEBUG", "TOP BG BITMAP WIDTH: " + resizedTopBitmap.getWidth() + ", HEIGHT: " + resizedTopBitmap.getHeight() + ", SCREEN WIDTH: " + Math.round(screenWidth * activity.density) + " (Actual: " + screenWidth + ")");

					// The resized bitmap goes to saveBitmap under the same spec name it was loaded
					// from.
					activity.saveBitmap(resizedTopBitmap, activity.application.accessChecker.spec.topBg);
				}
			}

			// set bottom tabs bg
			if(!activity.application.accessChecker.spec.tabBg.equals("")) {

				Bitmap bitmapBtmBg = BitmapLoader.load(activity.application.storageRoot + File.separator + activity.application.accessChecker.spec.tabBg);

				if(bitmapBtmBg != null) {

					// Scaled to full screen width and tab bar height in pixels, rounded: 360 dp
					// and 56 dp at density 3 give 1080 x 168.
					Bitmap resizedBtmBitmap = Bitmap.createScaledBitmap(bitmapBtmBg, Math.round(screenWidth * activity.density), Math.round(bottomTabsHeightDp * activity.density), true);

					activity.saveBitmap(resizedBtmBitmap, activity.application.accessChecker.spec.tabBg);
				}
			}

			// set content image
			if(!activity.application.accessChecker.spec.contentImage.equals("")) {

				Bitmap bitmapContentImage = BitmapLoader.load(activity.application.storageRoot + File.separator + activity.application.accessChecker.spec.contentImage);

				if(bitmapContentImage != null) {
					Bitmap bitmap = bitmapContentImage;
					
					int screenHeight = co.common.util.android.ScreenUtils.getScreenHeightPx(activity);
					
					int imageWidth = bitmap.getWidth();
					int imageHeight = bitmap.getHeight();
					float scale = 1.0f;

					// shrink to screen width unless that makes it shorter than the screen
					if(imageWidth > screenWidth) {
						// screenWidth is in dp and screenHeight in px. With 360 dp and 1920 px, a
						// 1200 x 8000 image gets scale 0.3 and becomes about 360 x 2400. A 1200 x
						// 2400 image would drop to 720 high, below 1920, so scale returns to 1 and
						// the size is kept.
						scale = (float) screenWidth / imageWidth;
						
						if((imageHeight * scale) < screenHeight) {
							scale = 1.0f;
						}
					}

					Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, (int) (imageWidth * scale), (int) (imageHeight * scale), true);

					activity.saveBitmap(resizedBitmap, activity.application.accessChecker.spec.contentImage);
				}
			}

			// Settings and every theme store are persisted only on this success path, before
			// loadThemeAndNavigate is called; the error path above saves nothing.
			ShopSettingsLoader.save(activity, activity.application.shopSettings);

			SpecStore.save(activity, activity.application.shopId, activity.application.accessChecker.spec);
			TabStore.save(activity, activity.application.shopId, activity.application.accessChecker.tabs);
			MoreMenuStore.save(activity, activity.application.shopId, activity.application.accessChecker.moreMenu);
			MemberMenuStore.save(activity, activity.application.shopId, activity.application.accessChecker.memberMenu);

			activity.loadThemeAndNavigate();
		}
	}
}
