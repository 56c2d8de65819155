/*
 * Writes a bitmap to a PNG file on a background thread while a progress dialog is shown. The
 * constructor builds the dialog on the calling thread; run posts ShowProgressRunnable to the UI
 * thread, writes the file under external storage, passes the bitmap to
 * MediaStoreHelper.insertImage, then posts SavedNotifyRunnable or SaveFailedRunnable, each of
 * which dismisses the dialog.
 */
package com.garronia.module.point.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Environment;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.helper.MediaStoreHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class PhotoSaveTask extends Thread {
	private Bitmap bitmap;

	ProgressDialog progressDialog;
	final PointDetailFragment fragment;

	public PhotoSaveTask(PointDetailFragment fragment, Bitmap bitmap) {
		super();

		this.fragment = fragment;
		this.bitmap = bitmap;

		progressDialog = new ProgressDialog(this.fragment.getActivity());
		progressDialog.setTitle(R.string.saving);
		progressDialog.setMessage(this.fragment.getString(R.string.wait_a_sec));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new PhotoSaveCancelListener(this, this.fragment));
	}


	@Override
	public void run() {
		this.fragment.getActivity().runOnUiThread(new ShowProgressRunnable(this));

		MyApplication app = (MyApplication) this.fragment.getActivity().getApplication();
		File externalStorage = Environment.getExternalStorageDirectory();
		// Folder path is the external storage root, then rootProductStorage, then
		// externalStorageFolder from the application; missing parents are created.
		File rootStorage = new File(externalStorage.getAbsolutePath() + File.separator + app.rootProductStorage + File.separator + app.externalStorageFolder);
		if (!rootStorage.exists()) {
			rootStorage.mkdirs();
		}
		// The file name is ten characters from RandomStrings.generate followed by .png.
		File outputFile = new File(rootStorage, co.common.util.android.RandomStrings.generate(10) + ".png");

		boolean success = false;
		FileOutputStream out;
		try {
			out = new FileOutputStream(outputFile);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 70, out);
				out.flush();
			} finally {
				out.close();
			}

			// Set only after the file is written and closed, so an exception before this point
			// leads to the failure runnable.
			success = true;

			File sdCard = Environment.getExternalStorageDirectory();
			if (sdCard != null) {
				File dir = new File(sdCard, "DCIM/Camera");
				if (!dir.exists()) {
					dir.mkdirs();
				}
			}

			MediaStoreHelper.insertImage(app.getContentResolver(), bitmap, "", "");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Activity activity = this.fragment.getActivity();
		// When the fragment is detached there is no activity to post to, so neither result
		// runnable runs.
		if (activity == null) {
			return;
		}
		if (success) {
			activity.runOnUiThread(new SavedNotifyRunnable(this));
		} else {
			activity.runOnUiThread(new SaveFailedRunnable(this));
		}
	}
}
