/*
 * Shows one ebook: its cover, its name, its HTML detail, and a button that either opens a PDF
 * already on the device or downloads it. The ebook comes either as a parcel in the intent, which
 * is bound at once, or as a ref_id that is fetched; EBookLoadCallback then sets ebook and calls
 * bindEBook. Downloaded files are recorded in shared preferences under "<id>:<version>". bindEBook
 * and openOrDownloadPdf read that entry, and PdfDownloadTask writes it. Saving the cover and
 * opening the PDF each check storage permission first, using request codes 9000 and 9001, which
 * onRequestPermissionsResult routes back.
 */
package com.garronia.module.ebook;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.dialog.ProgressDialogFragment;
import com.garronia.model.EBook;
import com.garronia.model.RadioOnline;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.SplashActivity;
import com.garronia.view.ContentWebView;

import java.io.File;
import java.util.List;

public class Detail01Activity extends AbstractActivity {
    /**
     * Null until the intent parcel or the fetch supplies it; bindEBook, refresh and onResume all
     * test it.
     */
    EBook ebook;
    private ScrollView contentScrollView;
    private NetworkImageView imageView;
    private TextView nameView;
    ContentWebView webView;
    Button downloadButton;
    /**
     * Set by setProgressVisible(true) and read by PdfDownloadTask to show the download percentage.
     */
    ProgressDialogFragment loadingDialog;
    private View notificationView;
    private TextView notificationMessageView;

    /**
     * Set only when the screen was opened with ref_id. closeAction uses a non-empty value to
     * decide whether to return to SplashActivity instead of just finishing.
     */
    private String refId;
    /**
     * Kept so onDestroy can cancel a running download.
     */
    private PdfDownloadTask pdfTask;
    protected String tag = Detail01Activity.class.getSimpleName();

    /**
     * Passing true creates and shows a new progress fragment each time. Passing false dismisses
     * the one from the latest true call, so a true call must come first.
     */
    void setProgressVisible(boolean value) {
        if(value) {
            loadingDialog = new ProgressDialogFragment();
            Bundle args = new Bundle();
            loadingDialog.setArguments(args);
            loadingDialog.show(getFragmentManager(), "tag");
        } else {
            loadingDialog.dismiss();
        }
    }

    private void savePhoto() {
        if (imageView.getDrawable() == null) return; // the cover has not loaded yet
        // The drawable is read as a BitmapDrawable to get the pixels that are handed to the save
        // thread.
        Bitmap bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
        if (bitmap == null) return; // the cover has not loaded yet

        // Writing happens on PhotoSaveThread, so the file output does not run on the UI thread.
        PhotoSaveThread thread = new PhotoSaveThread(Detail01Activity.this, bitmap);
        thread.start();
    }

    /**
     * Below Android M, permissions are granted at install, so it saves straight away. Otherwise it
     * saves if write storage is already granted, or asks for it with code 9000 and lets
     * onRequestPermissionsResult finish the save.
     */
    final void savePhotoWithPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            savePhoto();
        } else {
            int hasWriteStoragePermission = ContextCompat.checkSelfPermission(Detail01Activity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                savePhoto();
            } else {
                ActivityCompat.requestPermissions(Detail01Activity.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        9000);
            }
        }
    }

    /**
     * Fills the views from ebook and does nothing when ebook is null; EBookLoadCallback relies on
     * this when a fetch returns no ebook.
     */
    final void bindEBook() {
        if(ebook != null) {
            contentScrollView.setVisibility(View.VISIBLE);

            nameView.setText(ebook.name);

            // The downloaded file name is stored under "<id>:<version>"
            SharedPreferences sharedPref = getSharedPreferences(getString(R.string.preference_file_ebook_key), Context.MODE_PRIVATE);
            File file = null;
            boolean exists = false;
            // A stored name only counts if the file is still on disk, so a deleted PDF leaves the
            // button with its download label.
            if(sharedPref.contains(ebook.id + ":" + ebook.version)) {
                String fileName = sharedPref.getString(ebook.id + ":" + ebook.version, "");
                file = new File(app.storageRoot + File.separator + fileName + ".pdf");
                exists = file.exists();
            }

            if(exists) {
                downloadButton.setText(R.string.open);
            }

            webView.getSettings();
            DisplayMetrics metrics = getResources().getDisplayMetrics();

            int width = 0;
            Display display = getWindowManager().getDefaultDisplay();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point size = new Point();
                display.getSize(size);
                width = size.x;
            } else {
                width = display.getWidth();
            }

            // The detail HTML is wrapped in a page whose font-face rules name asset font files.
            // Those names resolve because the page is loaded below with the asset folder as its
            // base URL.
            String data = "<html>" +
                    " <head>" +
                    " <style =\'text/css\'>" +
                    " @font-face { font-family: 'CustomFont'; font-weight: normal; font-style: normal; src: url(\'NotoSansThai-Regular.ttf\' ); } " +
                    " @font-face { font-family: 'CustomFont'; font-weight: bold; font-style: normal; src: url(\'NotoSansThai-Bold.ttf\' ); } " +
                    " body {background: white; margin: 0px; font-family: 'CustomFont'; padding-top: 10px; line-height: 1.2em; font-size: 1.05em;} " +
                    " a, a:hover, a:active { color: #1E90FF; text-decoration: underline;} " +
                    " </style></head>" +
                    "<body>" + ebook.detail + "</body></html>";

            webView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", null);

            // An imageScaleMode of 1 shows the whole cover; any other value fills the frame and
            // crops.
            if(ebook.imageScaleMode == 1) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            // Without an image, the placeholder drawable is shown instead.
            if(ebook.image != null)
                imageView.setImageUrl(ebook.image.url, MyApplication.getInstance().getImageLoader());
            else
                imageView.setImageResource(R.drawable.noimage_3column);
        }
    }

    /**
     * Fetches the ebook for refId; EBookLoadCallback then binds it or shows an error.
     */
    private void loadEBook() {
        EBook.fetchDetail(this, refId, tag, new EBookLoadCallback(this));
    }

    /**
     * Opens the stored PDF when the preference entry for this id and version points at an existing
     * file. Otherwise it starts PdfDownloadTask with fileUrl, and the task saves the file and
     * opens it itself.
     */
    private void openOrDownloadPdf() {
        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.preference_file_ebook_key), Context.MODE_PRIVATE);
        File file = null;
        boolean exists = false;
        if(sharedPref.contains(ebook.id + ":" + ebook.version)) {
            String fileName = sharedPref.getString(ebook.id + ":" + ebook.version, "");
            file = new File(app.storageRoot + File.separator + fileName + ".pdf");
            exists = file.exists();
        }

        if(exists && file != null) {
            trackEvent("ui_action", "Open EBook", ebook.name);
            try {
                Uri uri;
                // From Android N, a content URI from the app's FileProvider is used, with the
                // package name plus ".provider" as its authority. Older versions pass a plain file
                // URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
                } else {
                    uri = Uri.fromFile(file);
                }

                Intent intent = new Intent();
                intent.setDataAndType(uri, "application/pdf");
                intent.setAction(android.content.Intent.ACTION_VIEW);

                // Every activity that can view this PDF is granted read and write access to the
                // URI before the viewer starts.
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setDataAndType(uri, "application/pdf");
                // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent2);
            } catch (Exception ex) {
                // Any failure while building or launching the intents is only logged.
                ex.printStackTrace();
            }
        } else {
            pdfTask = new PdfDownloadTask(this);
            pdfTask.execute(new String[] {ebook.fileUrl});
        }
    }

    /**
     * With a refId, and with this activity alone in its task, close restarts at SplashActivity
     * with the task cleared instead of finishing. In every other case the activity just finishes.
     */
    public void closeAction(View view) {
        if(refId != null && !refId.isEmpty()) {
            final ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // From Lollipop, isTaskRoot tells whether this is the task's first activity. Earlier
            // versions read the activity count of the top running task, where 1 means this screen
            // is alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if(isTaskRoot()) {
                    Intent intent = new Intent(this, SplashActivity.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    else
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    finish();
                }
            } else {
                if (manager.getRunningTasks(10).get(0).numActivities == 1) {
                    Intent intent = new Intent(this, SplashActivity.class);
                    // CLEAR_TASK exists only from Honeycomb, so older versions get just CLEAR_TOP
                    // and NEW_TASK.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    else
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Same permission flow as savePhotoWithPermission, but with request code 9001, so the result
     * resumes openOrDownloadPdf.
     */
    public void downloadAction(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openOrDownloadPdf();
        } else {
            int hasWriteStoragePermission = ContextCompat.checkSelfPermission(Detail01Activity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                openOrDownloadPdf();
            } else {
                ActivityCompat.requestPermissions(Detail01Activity.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        9001);
            }
        }
    }

    @Override
    public void refresh(View view) {
        // Only loads when nothing has been loaded yet; an ebook that is already bound is not
        // fetched again.
        if(ebook == null) {
            loadEBook();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        notificationView = findViewById(R.id.viewNotification);
        notificationMessageView = (TextView)findViewById(R.id.lblNotiMessage);

        downloadButton = (Button)findViewById(R.id.btnDownload);
        // The button uses the same regular font file that the detail HTML loads.
        Typeface tf = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");
        downloadButton.setTypeface(tf);

        webView = (ContentWebView)findViewById(R.id.webViewDetail);
        webView.setBackgroundColor(Color.TRANSPARENT);
        imageView = (NetworkImageView)findViewById(R.id.imgView);

        //Setup layout
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        int width = 0;
        Display display = getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        } else {
            width = display.getWidth();
        }

        ViewGroup.LayoutParams p = imageView.getLayoutParams();
        // The cover is sized from the screen width: width/2.5 wide, and that width divided by 0.71
        // tall. On a 1080-pixel screen this gives 432 by 608.
        p.width = (int)(width / 2.5f);
        p.height = (int)(p.width / 0.71f);

        imageView.setLayoutParams(p);

        // Long-press saving of the cover is offered only when the shop setting allowSavePhoto is
        // 1.
        if(app.shopSettings.allowSavePhoto == 1) {
            imageView.setOnLongClickListener(new PhotoLongClickListener(Detail01Activity.this));
        }

        if (Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        nameView = (TextView)findViewById(R.id.lblName);

        contentScrollView = (ScrollView)findViewById(R.id.scrollView);

        nameView.setTextColor(app.titleColor);

        // Without shop settings or an access checker, the app restarts at SplashActivity with the
        // task cleared.
        if(app.shopSettings == null || app.accessChecker == null) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back follows the same rules as the close button.
        closeAction(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ebook_detail);
        // When splashShown is set, setup stops once the layout is in place.
        if(splashShown)
            return;

        initViews();
        setToolbarTitle(getString(R.string.ebook_detail));

        // A parcelled ebook is bound right away. Otherwise ref_id is read, the content stays
        // hidden until the fetch returns, and loadEBook is called. With no extras at all, nothing
        // is loaded.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            if(bundle.containsKey("ebook")) {
                ebook = bundle.getParcelable("ebook");
                if(ebook != null) {
                    // The web view carries a RadioOnline tag holding the cover and the name;
                    // EBookLoadCallback sets the same tag after a fetch.
                    RadioOnline radio = new RadioOnline();
                    radio.image = ebook.image;
                    radio.title = ebook.name;

                    webView.setTag(radio);
                }

                bindEBook();
            } else {
                refId = bundle.getString("ref_id");
                contentScrollView.setVisibility(View.GONE);

                loadEBook();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // cancel(true) also interrupts the background download if it is running.
        if(pdfTask != null)
            pdfTask.cancel(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 9000:
                // An empty result array, as when the request is interrupted, is treated as a
                // denial.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    savePhoto();
                }
                break;
            case 9001:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    openOrDownloadPdf();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(splashShown)
            return;

        // Screen views are recorded only once an ebook is present; a fetched ebook is tracked by
        // EBookLoadCallback instead.
        if(ebook != null) {
            trackScreen("EBook Detail - " + ebook.name);
        }
    }
}
