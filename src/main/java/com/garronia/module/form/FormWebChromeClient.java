/*
 * WebChromeClient of the form screen: it moves the progress bar while the form loads and answers
 * the page's file inputs. A file input opens a chooser offering the apps that pick a file plus the
 * camera; the answer comes back in Form01Activity.onActivityResult (request code 1), which hands
 * it to the stored upload callback. Without the CAMERA permission the permission is asked for
 * first and the user is told to choose the file again.
 */
package com.garronia.module.form;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;

class FormWebChromeClient extends WebChromeClient {
    final Form01Activity activity;

    FormWebChromeClient(Form01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        if (newProgress >= 100) {
            activity.hideProgress();
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }

    /**
     * File inputs from Lollipop on.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A chooser still open from an earlier input is answered with nothing first.
        if (activity.uploadCallbackLollipop != null) {
            activity.uploadCallbackLollipop.onReceiveValue(null);
        }
        if (!hasCameraPermission()) {
            filePathCallback.onReceiveValue(null);
            activity.uploadCallbackLollipop = null;
            activity.requestCameraPermission();
            return true;
        }
        activity.uploadCallbackLollipop = filePathCallback;
        openChooser();
        return true;
    }

    /**
     * File inputs before Lollipop (called by the old WebView by name).
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (activity.uploadCallback != null) {
            activity.uploadCallback.onReceiveValue(null);
        }
        if (!hasCameraPermission()) {
            uploadMsg.onReceiveValue(null);
            activity.uploadCallback = null;
            activity.requestCameraPermission();
            return;
        }
        activity.uploadCallback = uploadMsg;
        openChooser();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "", "");
    }

    private boolean hasCameraPermission() {
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts the chooser (request code 1): any app that picks a file, plus the camera writing to
     * a new file whose URI is kept in cameraImagePath.
     */
    private void openChooser() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.cameraImagePath = null;
        if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                File photoFile = activity.createImageFile();
                Uri photoUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", photoFile);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    photoUri = Uri.fromFile(photoFile);
                }
                activity.cameraImagePath = photoUri.toString();
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
                cameraIntent = null;
            }
        } else {
            cameraIntent = null;
        }

        Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentIntent.setType("*/*");

        Intent chooser = Intent.createChooser(contentIntent, "Choose a file");
        if (cameraIntent != null) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        }
        activity.startActivityForResult(chooser, 1);
    }
}
