/*
 * Shows one e-book's cover, name and HTML description, with a button that opens the book's PDF if
 * it was downloaded before and downloads it otherwise. onCreateView inflates the layout, takes the
 * passed EBook from the arguments, binds the views in applyBackgroundPattern and requests the full
 * detail; DetailDataCallback stores the result in ebook and calls populateView. The button, the
 * cover long-press and the save dialog go through small listener classes that call back into this
 * fragment. A SharedPreferences file maps each book's uid to the name of its PDF under
 * app.storageRoot; PdfDownloadTask writes it and this class reads it.
 */
package com.garronia.module.ebook.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.dialog.ProgressDialogFragment;
import com.garronia.fragment.BaseFragment;
import com.garronia.model.EBook;
import com.garronia.module.ebook.Detail01Activity;
import com.garronia.single_theme.SplashActivity;
import com.garronia.view.ContentWebView;

import java.io.File;
import java.util.List;

public class EBookDetailFragment extends BaseFragment {
    /**
     * Passed to EBook.loadDetail as the request tag.
     */
    protected String logTag = Detail01Activity.class.getSimpleName();

    private TextView notiMessage;
    EBook ebook;
    ContentWebView webView;
    private NetworkImageView coverImage;
    private TextView nameLabel;
    private View notiView;
    private ScrollView scrollView;
    /**
     * A new dialog is made on each showProgress(true), and showProgress(false) dismisses the
     * latest one, so a false call must follow a true call.
     */
    ProgressDialogFragment progressDialog2;
    Button downloadButton;
    private PdfDownloadTask downloadTask;

    private void loadEbook() {

        // API versions below 6 take the numeric id, later ones the uid string.
        if (app.shopSettings == null) return;
        String eBookId = ebook.uid;
        if (app.shopSettings.apiVersion < 6) {
            eBookId = String.valueOf(ebook.id);
        }

        EBook.fetchDetail(getContext(), eBookId, logTag, new DetailDataCallback(this));
    }




    void showProgress(boolean show) {
        if (show) {
            progressDialog2 = new ProgressDialogFragment();
            Bundle args = new Bundle();
            progressDialog2.setArguments(args);

            progressDialog2.show(getActivity().getFragmentManager(), "tag");
        }else{
            progressDialog2.dismiss();
        }
    }

    private void saveCoverImage() {
        // The cover must show a bitmap-backed drawable; the cast is what gives access to the
        // pixels handed to the saving thread.
        if (coverImage.getDrawable() == null) return; // the cover has not loaded yet
        Bitmap bmap = ((BitmapDrawable)coverImage.getDrawable()).getBitmap();
        if (bmap == null) return; // the cover has not loaded yet
        new SaveImageThread(EBookDetailFragment.this, bmap).start();
    }

    final void saveCoverWithPermission() {
        // Below API 23 storage access is granted at install time, so only newer devices need the
        // runtime check; code 9000 ties the answer to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < 23) {
            saveCoverImage();
        } else {
            int permissionWriteStorage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionWriteStorage == PackageManager.PERMISSION_GRANTED) {
                saveCoverImage();
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9000);
            }
        }
    }

    final void populateView() {
        if (ebook != null) {
            // The scroll view is revealed only once book data is present.
            scrollView.setVisibility(View.VISIBLE);
            nameLabel.setText(ebook.name);
            SharedPreferences sharedPrefs = getActivity().getSharedPreferences(
                    getString(R.string.preference_file_ebook_key), Context.MODE_PRIVATE);
            boolean fileExists = false;
            // A stored file name counts only if its file is still on disk; a deleted PDF leaves
            // the button showing its download label.
            if (sharedPrefs.contains(ebook.id + ":" + ebook.version)) {
                String fileName = sharedPrefs.getString(ebook.id + ":" + ebook.version, "");
                File pdfFile = new File(app.storageRoot + File.separator + fileName + ".pdf");
                fileExists = pdfFile.exists();
            }
            if (fileExists) {
                downloadButton.setText(R.string.open);
            }

            WebSettings webSettings = webView.getSettings();
            final float scale = getResources().getDisplayMetrics().density;
            int screenWidth = 0;

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            if (Build.VERSION.SDK_INT >= 13) {
                Point sizePoint = new Point();
                display.getSize(sizePoint);
                screenWidth = sizePoint.x;
            }else{
                screenWidth = display.getWidth();
            }

            // The description is wrapped in a page declaring the bundled Noto Sans Thai fonts by
            // relative URL.
            String html = "<html> <head> <style ='text/css'> @font-face { font-family: 'CustomFont'; font-weight: normal; font-style: normal; src: url('NotoSansThai-Regular.ttf' ); } @font-face { font-family: 'CustomFont'; font-weight: bold; font-style: normal; src: url('NotoSansThai-Bold.ttf' ); } body {background: white; margin: 0px; font-family: 'CustomFont'; padding-top: 10px; line-height: 1.2em; font-size: 1.05em;} a, a:hover, a:active { color: #1E90FF; text-decoration: underline;} </style></head><body>" + ebook.detail + "</body></html>";
            // The asset base URL is what lets those relative font URLs load from the app's assets.
            webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);

            // An imageScaleMode of 1 shows the whole cover; any other value crops it to fill the view.
            if (ebook.imageScaleMode == 1) {
                coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }else{
                coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            if (ebook.image != null) {
                // The detail view uses the full-size url, while feed rows use thumbnailUrl.
                coverImage.setImageUrl(ebook.image.url, MyApplication.getInstance().getImageLoader());
            }else{
                coverImage.setImageResource(R.drawable.noimage_3column);
            }

        }

    }

    final void openOrDownloadPdf() {
        // This is the same lookup as populateView: the "<id>:<version>" key maps to a file name, and the PDF counts
        // as present only if storageRoot/name.pdf exists.
        SharedPreferences sharedPrefs = getActivity().getSharedPreferences(
                getString(R.string.preference_file_ebook_key), Context.MODE_PRIVATE);
        boolean opened = false;
        File openedPdfFile = null;
        if (sharedPrefs.contains(ebook.id + ":" + ebook.version)) {
            String fileName = sharedPrefs.getString(ebook.id + ":" + ebook.version, "");
            openedPdfFile = new File(app.storageRoot + File.separator + fileName + ".pdf");
            opened = openedPdfFile.exists();
        }

        if (opened && openedPdfFile != null) {
            trackEvent("ui_action", "Open EBook", ebook.name);
            Uri path;
            // From Android N, file URIs may not be handed to other apps, so a FileProvider content
            // URI with authority packageName + ".provider" is used; the provider must be declared
            // with that authority.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String packagePath =
                        getContext().getApplicationContext().getPackageName()  + ".provider";
                path = FileProvider.getUriForFile(getActivity(), packagePath, openedPdfFile);
            } else {
                path = Uri.fromFile(openedPdfFile);
            }
            Intent resIntent = new Intent();
            resIntent.setDataAndType(path, "application/pdf");
            resIntent.setAction(Intent.ACTION_VIEW);
            // Every app that can view PDFs is granted read and write access to the URI beforehand,
            // since any of them may handle the intent.
            List<ResolveInfo> resInfos = getContext().getPackageManager().queryIntentActivities(resIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfos) {
                String packageName = resolveInfo.activityInfo.packageName;
                getActivity().grantUriPermission(packageName, path, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setDataAndType(path, "application/pdf");

            // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }else{
            // Otherwise a new task downloads fileUrl, shows progress, and records and opens the
            // file when it is done.
            downloadTask = new PdfDownloadTask(this);
            downloadTask.execute(ebook.fileUrl);
        }
    }

    @Override
    protected void applyBackgroundPattern() {
        super.applyBackgroundPattern();

        notiView = rootView.findViewById(R.id.viewNotification);
        notiMessage = (TextView)rootView.findViewById(R.id.lblNotiMessage);
        downloadButton = (Button)rootView.findViewById(R.id.btnDownload);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "NotoSansThai-Regular.ttf");
        downloadButton.setTypeface(typeface);
        downloadButton.setOnClickListener(downloadClickListener);

        webView = (ContentWebView)rootView.findViewById(R.id.webViewDetail);
        // A transparent background lets the fragment's background pattern show through.
        webView.setBackgroundColor(0x00000000);
        coverImage = (NetworkImageView)rootView.findViewById(R.id.imgView);

        final float scale = getResources().getDisplayMetrics().density;
        int screenWidth = 0;

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= 13) {
            Point sizePoint = new Point();
            display.getSize(sizePoint);
            screenWidth = sizePoint.x;
        }else{
            screenWidth = display.getWidth();
        }

        ViewGroup.LayoutParams params = coverImage.getLayoutParams();
        // The cover is 40% of the screen width and keeps the 0.71 ratio: a 1080 px screen gives
        // 432 x 608 px.
        params.width = (int) ((float) screenWidth / 2.5f);
        params.height = (int) ((float) params.width / 0.71f);
        coverImage.setLayoutParams(params);

        // Long-press saving is enabled only when the shop setting equals 1.
        if (app.shopSettings != null && app.shopSettings.allowSavePhoto == 1) {
            coverImage.setOnLongClickListener(new PhotoLongClickListener(this));
        }

        if (Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        nameLabel = (TextView)rootView.findViewById(R.id.lblName);
        scrollView = (ScrollView)rootView.findViewById(R.id.scrollView);

        nameLabel.setTextColor(app.titleColor);

        // Session data is gone (e.g. process restart): start again from the splash screen
        if (app.shopSettings == null || app.accessChecker == null) {
            Intent intent = new Intent(getActivity(), SplashActivity.class);
            // These flags start a fresh task and clear the old one, so Back cannot return to this
            // half-set-up screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Bundle key under which the shown book is kept across recreation.
     */
    protected final static String DATA = "Detail01Fragment:DATA";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView later sets ebook from the arguments again, so the arguments' copy is what
        // the view first uses.
        if (savedInstanceState != null && savedInstanceState.containsKey(DATA)) {
            ebook = savedInstanceState.getParcelable(DATA);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (ViewGroup)inflater.inflate(R.layout.fragment_ebook_detail, container, false);

        // The arguments must carry an "ebook" parcelable; this brief record is used to request the
        // full detail.
        ebook = getArguments().getParcelable("ebook");
        // Views are bound before loadEbook, because the callback writes to webView and calls
        // populateView.
        applyBackgroundPattern();
        loadEbook();

        return rootView;
    }

    /**
     * A field initialiser runs at construction, so the listener exists before
     * applyBackgroundPattern attaches it.
     */
    public View.OnClickListener downloadClickListener = new DownloadClickListener(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 9000 comes from saveCoverWithPermission; the save resumes only if the first
            // requested permission was granted.
            case 9000: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveCoverImage();
                }

                break;
            }
            // Code 9001 comes from DownloadClickListener; the download resumes once granted.
            case 9001: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openOrDownloadPdf();
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so ebook must already be set from the arguments or from saved
        // state.
        trackScreen("EBook Detail - " + ebook.name);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(DATA, ebook);
    }
}
