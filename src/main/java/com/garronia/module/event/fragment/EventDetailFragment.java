/*
 * Shows one event's full detail. onCreateView takes a slim event from the arguments, finds the
 * views and asks the server for the full record by key or id. EventDetailCallback then stores the
 * result in event and calls bindEvent, which fills the labels, sizes the image and renders the
 * description in a web view. When saving is allowed, a long press on the photo leads through a
 * confirmation dialog and a storage permission check to SavePhotoThread. The action button and the
 * location label open the register page or a directions map.
 */
package com.garronia.module.event.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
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

import co.common.util.android.ScreenUtils;
import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.fragment.BaseFragment;
import com.garronia.model.Event;
import com.garronia.view.ContentWebView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EventDetailFragment extends BaseFragment {
    protected String logTag = EventDetailFragment.class.getSimpleName();

    private TextView nameLabel;
    private ContentWebView webView;
    private NetworkImageView imageView;
    private TextView dateLabel;
    private TextView priceLabel;
    private TextView locationLabel;
    private TextView durationLabel;
    private Button actionButton;

    private ScrollView scrollView;
    private View buttonLayout;

    /**
     * Starts as the slim copy from the arguments and is replaced by the fully loaded event;
     * bindEvent, onResume and the click actions all read it.
     */
    Event event;

    private void fetchEvent() {
        String eventId;

        // API version 6 and later identify events by key, earlier versions by numeric id.
        if (app.shopSettings.apiVersion >= 6) {
            eventId = event.key;
        } else {
            eventId = String.valueOf(event.id);
        }

        Event.fetchDetail(getContext(), eventId, logTag, new EventDetailCallback(this));
    }

    @SuppressWarnings("deprecation")
    final void bindEvent() {
        if (event == null) {
            return;
        }

        // Show content
        scrollView.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);

        nameLabel.setText(event.name);

        // The button text follows the same test as viewLocationAction: with no register URL the
        // button opens directions.
        if (event.registerUrl == null || event.registerUrl.equals("")) {
            actionButton.setText(R.string.view_location);
        } else {
            actionButton.setText(R.string.register);
        }

        if (event.price.equals("")) {
            priceLabel.setText("-");
        } else {
            priceLabel.setText(event.price);
        }

        durationLabel.setText(String.format(Locale.getDefault(), "%s - %s", event.startTime, event.endTime));

        // With no location text the label falls back to the coordinates, so latitude 1.5 and
        // longitude 2.25 show "1.5, 2.25".
        if (event.location != null && !event.location.equals("")) {
            locationLabel.setText(event.location);
        } else {
            locationLabel.setText(String.format(Locale.getDefault(), "%s, %s", event.latitude, event.longitude));
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        try {
            Date startDate = dateFormat.parse(event.startDate);
            Date endDate = dateFormat.parse(event.endDate);

            // Same day shows "MMM dd, yyyy". Same month shows "dd - dd MMM yyyy". Otherwise it
            // shows "dd MMM - dd MMM yyyy", using the end date's year.
            if (event.startDate.equals(event.endDate)) {
                SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                dateLabel.setText(format.format(startDate));
            } else {
                if (DateFormat.format("yyyy-MM", startDate).equals(DateFormat.format("yyyy-MM", endDate))) {
                    SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                    dateLabel.setText(String.format(Locale.getDefault(), "%s - %s",
                            DateFormat.format("dd", startDate),
                            format.format(endDate)));
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("dd MMM", Locale.getDefault());
                    dateLabel.setText(String.format(Locale.getDefault(), "%s - %s %s",
                            format.format(startDate),
                            format.format(endDate),
                            DateFormat.format("yyyy", endDate)));
                }
            }
        } catch (ParseException e) {
            // On a parse failure the raw start and end strings are shown, joined by a dash.
            dateLabel.setText(String.format("%s - %s", event.startDate, event.endDate));
            e.printStackTrace();
        }

        // The image view is looked up here rather than in initViews, and the long-press handler is
        // attached only here, so saveImage depends on bindEvent having run.
        imageView = (NetworkImageView) rootView.findViewById(R.id.imgView);

        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Height is two thirds of the full screen width: a 1080 px screen gives 720 px.
        params.height = (int) (screenWidth / 1.5F);
        imageView.setLayoutParams(params);

        if (app.shopSettings.allowSavePhoto == 1) {
            imageView.setOnLongClickListener(new PhotoLongClickListener(this));
        }

        // Scale mode 1 fits the whole image; any other value fills the view and crops.
        if (event.imageScaleMode == 1) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (event.image != null) {
            imageView.setImageUrl(event.image.url, MyApplication.getInstance().getImageLoader());
        } else {
            // Events without an image show the bundled placeholder.
            imageView.setImageResource(R.drawable.noimage_3column);
        }

        WebSettings settings = webView.getSettings();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width;

        if (Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        } else {
            width = display.getWidth();
        }

        // event.description is inserted into the body as raw HTML.
        String html = "<html> <head> <style ='text/css'> @font-face { font-family: 'CustomFont'; font-weight: normal; font-style: normal; src: url('NotoSansThai-Regular.ttf' ); } @font-face { font-family: 'CustomFont'; font-weight: bold; font-style: normal; src: url('NotoSansThai-Bold.ttf' ); } body {background: white; margin: 0px; font-family: 'CustomFont'; padding-top: 10px; line-height: 1.2em; font-size: 1.05em;} a, a:hover, a:active { color: #1E90FF; text-decoration: underline;} </style></head><body>" + event.description + "</body></html>";
        // The asset base URL lets the @font-face rules load the font files from the app's assets
        // folder.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }

    private void saveImage() {

        // save image
        if (imageView.getDrawable() == null) return; // the photo has not loaded yet
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        if (bitmap == null) return; // the photo has not loaded yet
        // The file is written off the UI thread in SavePhotoThread, which reports the outcome back
        // on the UI thread.
        SavePhotoThread thread = new SavePhotoThread(this, bitmap);
        thread.start();

    }

    final void checkPermissionAndSave() {
        // Check Marshmallow
        if (Build.VERSION.SDK_INT < 23) {
            // Before API 23 storage permission is granted at install time, so the photo is saved
            // at once.
            saveImage();
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                saveImage();
            } else {
                // Request code 9000 is matched in onRequestPermissionsResult, which saves the
                // photo once the user grants it.
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 9000);
            }
        }
    }

    protected void initViews() {
        applyBackgroundPattern();
        webView = (ContentWebView) rootView.findViewById(R.id.webViewDetail);
        webView.setBackgroundColor(Color.TRANSPARENT);

        actionButton = (Button) rootView.findViewById(R.id.btnAction);

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "NotoSansThai-Regular.ttf");

        actionButton.setTypeface(typeface);
        // The action button and the location label each reach a method on this fragment through a
        // small listener class.
        actionButton.setOnClickListener(new ViewLocationClickListener(this));

        if (Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        nameLabel = (TextView) rootView.findViewById(R.id.lblName);
        dateLabel = (TextView) rootView.findViewById(R.id.lblDate);
        priceLabel = (TextView) rootView.findViewById(R.id.lblPrice);
        locationLabel = (TextView) rootView.findViewById(R.id.lblLocation);
        durationLabel = (TextView) rootView.findViewById(R.id.lblDuration);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        buttonLayout = rootView.findViewById(R.id.layoutButton);

        nameLabel.setTextColor(app.titleColor);

        locationLabel.setOnClickListener(new OpenLocationClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the event saved by onSaveInstanceState under the same key; onCreateView
            // reads the arguments later and replaces it.
            if (savedInstanceState.containsKey("Detail01Fragment:DATA")) {
                event = savedInstanceState.getParcelable("Detail01Fragment:DATA");
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_event_detail, container, false);

        // The arguments must carry an "event" parcelable, because fetchEvent reads its key or id
        // right away.
        event = getArguments().getParcelable("event");
        initViews();
        fetchEvent();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 9000:
                // Only the first result is checked, since exactly one permission is requested
                // under code 9000.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveImage();
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The screen is tracked on every resume, using whichever event is current.
        trackScreen("Event Detail - " + event.name);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("Detail01Fragment:DATA", event);
    }

    public void openLocationAction(View v) {
        // Builds a directions request with the event's latitude,longitude as the destination.
        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?f=d&daddr=" + event.latitude + "," + event.longitude)));
    }

    public void viewLocationAction(View view) {
        // Without a register URL the button acts like the location label; otherwise it opens the
        // URL in whatever app handles it, and a failed start shows a message.
        if (event.registerUrl == null || event.registerUrl.equals("")) {
            openLocationAction(view);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(event.registerUrl));
                startActivity(intent);
            } catch (Exception e) {
                showMessage("Register website is not available!");
                e.printStackTrace();
            }
        }
    }
}
