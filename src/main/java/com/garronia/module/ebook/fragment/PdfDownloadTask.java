/*
 * Downloads an e-book PDF on a background thread and then opens it. onPreExecute shows the
 * fragment's progress dialog, derives a file name from the book name and deletes any old file with
 * that name. doInBackground streams the URL into storageRoot/name.pdf while publishing a
 * percentage. onPostExecute hides the dialog; if the file exists it records uid to file name in
 * the e-book preferences and opens the file in a PDF viewer, otherwise it opens the remote URL
 * directly.
 */
package com.garronia.module.ebook.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

class PdfDownloadTask extends AsyncTask<String, String, String> {
    /**
     * Set in onPreExecute on the UI thread, so it is fixed before the background work reads it.
     */
    private String fileName;
    final EBookDetailFragment detailFragment;

    PdfDownloadTask(EBookDetailFragment fragment) {
        this.detailFragment = fragment;
    }

    @Override
    protected String doInBackground(String... f_url) {
        int count;
        InputStream input = null;
        OutputStream output = null;
        try {
            URL url = new URL(f_url[0]);
            URLConnection conexion = url.openConnection();
            // Asking for identity encoding keeps the body uncompressed, so the content length
            // matches the bytes read and the percentage makes sense.
            conexion.setRequestProperty("Accept-Encoding", "identity");
            conexion.connect();
// getting file length
            int lenghtOfFile = conexion.getContentLength();
// input stream to read file - with 8k buffer
            input = new BufferedInputStream(conexion.getInputStream(), 8192);
// Output stream to write file
            String pdfFile = detailFragment.app.storageRoot + File.separator + fileName + ".pdf";
            output = new FileOutputStream(pdfFile);
            byte data[] = new byte[1024];
            // Running byte count for the percentage; being a long keeps total * 100 from
            // overflowing.
            long total = 0;
            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress....
// After this onProgressUpdate will be called
                if (lenghtOfFile > 0) {
                String progressTxt = "" + (int) ((total * 100) / lenghtOfFile);
                // The percentage is total * 100 / length cut to an int: 512000 of 2048000 bytes
                // sends "25".
                publishProgress(progressTxt);
                }

// writing data to file
                output.write(data, 0, count);
            }
// flushing output
            output.flush();
// closing streams
            output.close();
            input.close();
        } catch (Exception e) {
            // Any failure is logged and the partial file removed; onPostExecute still runs and
            // judges the result by whether the file exists.
            Log.e("Error: ", String.valueOf(e.getMessage()));
            new File(detailFragment.app.storageRoot + File.separator + fileName + ".pdf").delete();
        } finally {
            try { if (output != null) output.close(); } catch (IOException ignored) { }
            try { if (input != null) input.close(); } catch (IOException ignored) { }
        }
        // The result is always null; later steps rely on the file on disk, not on this value.
        return null;
    }

    /**
     * Runs on the UI thread through onPostExecute.
     */
    protected void onDownloadFinished(String s) {
        detailFragment.showProgress(false);
        String fileDirectory = detailFragment.app.storageRoot + File.separator + fileName + ".pdf";
        File pdfFile = new File(fileDirectory);
        if (pdfFile.exists()) {
            detailFragment.downloadButton.setText(R.string.open);

            SharedPreferences sharedPrefs = detailFragment.getActivity().getSharedPreferences(
                    detailFragment.getString(R.string.preference_file_ebook_key), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            // commit writes synchronously, so the mapping is stored before the viewer opens.
            editor.putString(detailFragment.ebook.id + ":" + detailFragment.ebook.version, fileName);
            editor.commit();

            detailFragment.trackEvent("ui_action", "Open EBook", detailFragment.ebook.name);
            Uri path;
            // As in openOrDownloadPdf, Android N and later need a FileProvider content URI instead
            // of a file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String packagePath =
                        detailFragment.getContext().getApplicationContext().getPackageName()  + ".provider";
                path = FileProvider.getUriForFile(detailFragment.getActivity(), packagePath, pdfFile);
            } else {
                path = Uri.fromFile(pdfFile);
            }
            Intent resIntent = new Intent();
            resIntent.setDataAndType(path, "application/pdf");
            resIntent.setAction(Intent.ACTION_VIEW);
            List<ResolveInfo> resInfos = detailFragment.getContext().getPackageManager().queryIntentActivities(resIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfos) {
                String packageName = resolveInfo.activityInfo.packageName;
                detailFragment.getActivity().grantUriPermission(packageName, path, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setDataAndType(path, "application/pdf");

            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            detailFragment.startActivity(intent);
        }else{
            detailFragment.trackEvent("ui_action", "Open EBook", detailFragment.ebook.name);
            // The fallback hands the remote URL to any app able to view it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(detailFragment.ebook.fileUrl));
            detailFragment.startActivity(intent);
        }

    }


    protected void updateProgress(String... progress) {
//Set Progress Percentage
        int p = Integer.parseInt(progress[0]);
        // Needs the dialog created by showProgress(true) in onPreExecute.
        detailFragment.progressDialog2.setProgress(p);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        detailFragment.showProgress(true);
        // Removes - + . ^ : / \ and commas, then keeps at most 30 characters: "Vol.1: Intro" becomes
        // "Vol1 Intro".
        fileName = detailFragment.ebook.name.replaceAll("[-+.^:,/\\\\]","");
        if (fileName.length() > 30) {
            fileName = fileName.substring(0,30);
        }

        File pdfFile = new File(detailFragment.app.storageRoot + File.separator + fileName + ".pdf");
        if (pdfFile.exists()) {
            // Deleting first means any file found afterwards came from this download.
            pdfFile.delete();
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        updateProgress(values);
    }

    @Override
    protected void onPostExecute(String s) {
        onDownloadFinished(s);
    }
}
