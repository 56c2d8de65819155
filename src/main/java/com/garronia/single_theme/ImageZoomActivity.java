/*
 * Full-screen zoomable viewer for the image at the image_url extra, with an optional save button.
 * onCreate tags the view with the URL and starts a LoadImageTask; downloadBitmap does the blocking
 * fetch and records failure in loadFailed. Saving asks for confirmation, and
 * checkStoragePermission gets the storage permission where needed before saveImage passes the
 * shown bitmap to a SaveImageThread.
 */
package com.garronia.single_theme;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageZoomActivity extends AbstractActivity {

	private String imageUrl;
	ImageViewTouch imageView;

	boolean loadFailed = false;

	/**
	 * Download Bitmap from given URL
	 */
	Bitmap downloadBitmap(String url) {
		// Blocking network read, so it must run off the main thread. Returns null with loadFailed
		// true when the stream fails, and null with loadFailed false when decodeStream can't
		// decode the data.
		Bitmap bm = null;
		InputStream iStream = null;

		try {
			URL aURL = new URL(url);
			URLConnection conn = aURL.openConnection();
			conn.connect();
			iStream = conn.getInputStream();
			BufferedInputStream bInStream = new BufferedInputStream(iStream);
			bm = BitmapFactory.decodeStream(bInStream);
			bInStream.close();
			iStream.close();
			loadFailed = false;
		} catch (IOException e) {
			loadFailed = true;
			Log.e("Hub", "Error getting the image from server : " + e.getMessage());
		}

		return bm;
	}

	private void saveImage() {
		// Assumes the image has loaded (ImageViewTouch keeps it as a FastBitmapDrawable); the
		// bitmap is written on a separate thread.
		Bitmap image = ((it.sephiroth.android.library.imagezoom.graphics.IBitmapDrawable) imageView.getDrawable()).getBitmap();
		Thread thread = new SaveImageThread(this, image);
		thread.start();
	}

	final void checkStoragePermission() {
		// Below API 23 the permission is granted at install, so saving proceeds directly.
		if (Build.VERSION.SDK_INT < 23) {
			saveImage();
		} else {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						9000
				);
			} else {
				saveImage();
			}
		}
	}

	public void closeAction(View v) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		if (!splashShown) {
			imageUrl = getIntent().getExtras().getString("image_url");
			setContentView(R.layout.activity_image_fullscreen);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			imageView = (ImageViewTouch) findViewById(R.id.imageView);
			// allowSavePhoto of 0 hides the save button but keeps its space, since INVISIBLE still
			// takes part in layout.
			if (app.shopSettings.allowSavePhoto == 0) {
				findViewById(R.id.imgSavePhoto).setVisibility(View.INVISIBLE);
			}
			imageView.setTag(imageUrl);
			new LoadImageTask(this).execute(imageView.getTag().toString());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 9000:
				// Saves only when the first result is granted; a denial does nothing.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					saveImage();
				}
				break;
		}
	}

	public void savePhotoAction(View v) {
		showConfirmDialog(getString(R.string.save_photo_ask), new ZoomCloseListener(this));
	}

}
