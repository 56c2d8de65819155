/*
 * Handles the download/open button. On Android before API 23, or when write-storage permission is
 * already held, it opens or downloads the PDF at once; otherwise it requests that permission with
 * code 9001.
 */
package com.garronia.module.ebook.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final EBookDetailFragment detailFragment;

    DownloadClickListener(EBookDetailFragment fragment) {
        this.detailFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Runtime permissions began with API 23; older versions grant storage access at install
        // time.
        if (Build.VERSION.SDK_INT < 23) {
            detailFragment.openOrDownloadPdf();
        } else {
            int permissionWriteStorage = ContextCompat.checkSelfPermission(detailFragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionWriteStorage == PackageManager.PERMISSION_GRANTED) {
                detailFragment.openOrDownloadPdf();
            } else {
                detailFragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9001);
            }
        }
    }

}
