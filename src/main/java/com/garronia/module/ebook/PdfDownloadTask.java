/*
 * Downloads an ebook's PDF into app.storageRoot in the background, then opens it. onPreExecute
 * shows the progress dialog, derives the file name from the ebook name and deletes any old file
 * with that name. doInBackground streams the URL into that file and reports percentages.
 * onPostExecute hides the dialog; if the file exists it records the name under "<id>:<version>"
 * and launches a PDF viewer, and otherwise it opens fileUrl directly.
 */
package com.garronia.module.ebook;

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
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

class PdfDownloadTask extends AsyncTask {
    /**
     * Set in onPreExecute and reused by the background and finishing steps, so all three use the
     * same path.
     */
    private String fileName;
    final Detail01Activity activity;

    PdfDownloadTask(Detail01Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.setProgressVisible(true);
        // Strips - + . ^ : , / and backslash, then keeps at most 30 characters, so "Vol. 1:
        // Intro/Part" becomes "Vol 1 IntroPart".
        fileName = activity.ebook.name.replaceAll("[-+.^:,/\\\\]","");
        if(fileName.length() > 30) {
            fileName = fileName.substring(0, 30);
        }

        File file = new File(activity.app.storageRoot + File.separator + fileName + ".pdf");

        // Removing the earlier file means the existence check after the download succeeds only for
        // a file written this time.
        if (file.exists())
            file.delete();
    }

    protected String downloadFile(String... aurl) {
        int count;
        InputStream input = null;
        OutputStream output = null;

        try {

            URL url = new URL(aurl[0]);
            URLConnection conexion = url.openConnection();
            // Asking for identity encoding keeps the reported content length equal to the bytes
            // read, so the percentages match.
            conexion.setRequestProperty("Accept-Encoding", "identity");
            conexion.connect();

            // This is -1 when the server sends no length, and then no progress is reported.
            int lenghtOfFile = conexion.getContentLength();

            input = new BufferedInputStream(conexion.getInputStream(),8192);
            output = new FileOutputStream(activity.app.storageRoot + File.separator + fileName + ".pdf");

            byte data[] = new byte[1024];

            long total = 0;

            while ((count = input.read(data)) != -1) {
                total += count;
                // total is a long, so total*100 does not overflow for large files; 512 of 2048
                // bytes gives 25.
                if (lenghtOfFile > 0)
                    publishProgress(new String[] {"" + (int) ((total * 100) / lenghtOfFile)});
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
        } catch (Exception e) {
            // On any failure the partial file is deleted, so onDownloadFinished falls back to
            // opening the URL.
            Log.e("Error: ", String.valueOf(e.getMessage()));
            closeQuietly(output);
            new File(activity.app.storageRoot + File.separator + fileName + ".pdf").delete();
        } finally {
            closeQuietly(output);
            closeQuietly(input);
        }

        // Always returns null; the outcome is read from the file on disk instead.
        return null;

    }
    /**
     * Used in both the catch and finally blocks; a null stream was never opened, and close errors
     * are ignored.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    protected void updateProgress(String... progress) {
        // The percentage arrives as text and is parsed back to an int for the dialog.
        activity.loadingDialog.setProgress(Integer.parseInt(progress[0]));
    }

    protected void onDownloadFinished(String result) {
        activity.setProgressVisible(false);

        File file = new File(activity.app.storageRoot + File.separator + fileName + ".pdf");
        // Only a file that exists here is recorded, so bindEBook and openOrDownloadPdf can later
        // find it under this id and version.
        if(file.exists()) {
            activity.downloadButton.setText(R.string.open);

            SharedPreferences sharedPref = activity.getSharedPreferences(activity.getString(R.string.preference_file_ebook_key), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();

            editor.putString(activity.ebook.id + ":" + activity.ebook.version, fileName);
            // commit writes synchronously, before the viewer is launched.
            editor.commit();

            activity.trackEvent("ui_action", "Open EBook", activity.ebook.name);

            Uri uri;
            // Same URI choice and permission grants as Detail01Activity.openOrDownloadPdf.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
            } else {
                uri = Uri.fromFile(file);
            }

            Intent intent = new Intent();
            intent.setDataAndType(uri, "application/pdf");
            intent.setAction(android.content.Intent.ACTION_VIEW);

            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.setDataAndType(uri, "application/pdf");
            intent2.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            activity.startActivity(intent2);

        } else {
            // With no file, the PDF URL itself is handed to whichever app handles it.
            activity.trackEvent("ui_action", "Open EBook", activity.ebook.name);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.ebook.fileUrl));
            activity.startActivity(intent);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The raw AsyncTask methods only cast and forward to the typed helpers above; the first
        // argument is the URL.
        return downloadFile((String[]) objects);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        updateProgress((String[]) values);
    }

    @Override
    protected void onPostExecute(Object o) {
        onDownloadFinished((String) o);
    }
}
