/*
 * Shows one event's details: its name, dates, time range, price, location, cover image and HTML
 * description, plus an action button that opens either a registration page or a map. The event
 * comes either as a parcel in the intent, bound at once by bindEvent, or as a ref_id that
 * loadEvent fetches through an EventDetailCallback. closeAction also handles Back. It either
 * finishes the screen or, when the screen is the only one in its task, restarts at SplashActivity.
 * A menu item titled Add to Calendar opens a confirmation handled by AddToCalendarListener.
 */
package com.garronia.module.event;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Event;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.SplashActivity;
import com.garronia.view.ContentWebView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Detail01Activity extends AbstractActivity {
    /**
     * Null until it is bound from the intent or loaded by ref_id. Several actions here read it
     * without a check, so they need it set first.
     */
    Event event;
    private ScrollView scrollView;
    private View buttonLayout;
    private TextView nameView;
    private TextView dateView;
    private TextView durationView;
    private TextView priceView;
    private TextView locationView;
    private ContentWebView webView;
    private Button actionButton;
    /**
     * Assigned inside bindEvent, so it stays null until an event has been bound. saveImage depends
     * on it.
     */
    NetworkImageView imageView;
    /**
     * Set only when the screen was opened with ref_id instead of a parcel. A non-empty value makes
     * closeAction use its task-root handling.
     */
    private String refId;

    protected String tag = Detail01Activity.class.getSimpleName();

    /**
     * Fills every view from event and makes the content visible again after onCreate hid it for a
     * ref_id load. A null event leaves the screen unchanged.
     */
    final void bindEvent() {
        if (event != null) {
            scrollView.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
            nameView.setText(event.name);

            // The button label follows the same test as viewLocationAction, so the label always
            // matches the action the button performs.
            if (event.registerUrl != null && !event.registerUrl.equals("")) {
                actionButton.setText(R.string.register);
            } else {
                actionButton.setText(R.string.view_location);
            }

            // An empty price is shown as "-".
            if (event.price.equals("")) {
                priceView.setText("-");
            } else {
                priceView.setText(event.price);
            }

            durationView.setText(String.format(Locale.getDefault(), "%s - %s", event.startTime, event.endTime));

            // Without a location name, the raw coordinates are shown as "latitude, longitude".
            if (event.location != null && !event.location.equals("")) {
                locationView.setText(event.location);
            } else {
                locationView.setText(String.format(Locale.getDefault(), "%s, %s", event.latitude, event.longitude));
            }

            // Dates arrive as yyyy-MM-dd. The displayed form is chosen by comparing the raw
            // strings and then the years and months.
            SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                Date startDate = inFormat.parse(event.startDate);
                Date endDate = inFormat.parse(event.endDate);
                // A single-day event shows one date in MMM dd, yyyy form.
                if (event.startDate.equals(event.endDate)) {
                    SimpleDateFormat outFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                    dateView.setText(outFormat.format(startDate));
                } else {
                    // Event over days
                    if (DateFormat.format("yyyy-MM", startDate).equals(DateFormat.format("yyyy-MM", endDate))) {
                        // When the months match, the start shows only its day and the end shows
                        // day, month and year, giving the shape "dd - dd MMM yyyy".
                        SimpleDateFormat outFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                        dateView.setText(String.format(Locale.getDefault(), "%s - %s", DateFormat.format("dd", startDate), outFormat.format(endDate)));
                    } else {
                        // When the months differ, both sides show day and month, and the end
                        // date's year is added once at the end.
                        SimpleDateFormat outFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());
                        dateView.setText(String.format(Locale.getDefault(), "%s - %s %s", outFormat.format(startDate), outFormat.format(endDate), DateFormat.format("yyyy", endDate)));
                    }
                }
            } catch (ParseException e) {
                // If either date fails to parse, the raw strings are shown unformatted.
                dateView.setText(String.format("%s - %s", event.startDate, event.endDate));
                e.printStackTrace();
            }

            imageView = (NetworkImageView) findViewById(R.id.imgView);

            // The cover keeps a 3:2 ratio against the returned width. For example, 1080 gives a
            // height of 720.
            int width = co.common.util.android.ScreenUtils.getScreenWidth(this);
            ViewGroup.LayoutParams coverLayout = imageView.getLayoutParams();
            coverLayout.height = (int) (width / 1.5f);
            imageView.setLayoutParams(coverLayout);

            // The long-click listener on the cover is attached only when allowSavePhoto is 1.
            if (app.shopSettings.allowSavePhoto == 1) {
                imageView.setOnLongClickListener(new SavePhotoLongClickListener(this));
            }

            // Fit mode 1 shows the whole image letterboxed. Any other value crops the image to
            // fill the view.
            if (event.imageScaleMode == 1) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            // Without an image, a bundled placeholder drawable is shown instead of a network
            // request.
            if (event.image != null) {
                imageView.setImageUrl(event.image.url, MyApplication.getInstance().getImageLoader());
            } else {
                imageView.setImageResource(R.drawable.noimage_3column);
            }

            webView.getSettings();

            DisplayMetrics metrics = getResources().getDisplayMetrics();

            Display display = getWindowManager().getDefaultDisplay();
            int sw = 0;
            if (Build.VERSION.SDK_INT >= 13) {
                Point size = new Point();
                display.getSize(size);

                sw = size.x;
            } else {
                sw = display.getWidth();
            }

            // The description is wrapped in a page with two @font-face rules that point to font
            // files by relative name.
            String htmlText = "<html> " +
                    "<head> " +
                    "<style ='text/css'> @font-face {" +
                    " font-family: 'CustomFont'; " +
                    "font-weight: normal; " +
                    "font-style: normal; " +
                    "src: url('NotoSansThai-Regular.ttf' ); } " +
                    "@font-face { " +
                    "font-family: 'CustomFont'; " +
                    "font-weight: bold; " +
                    "font-style: normal; " +
                    "src: url('NotoSansThai-Bold.ttf' ); } " +
                    "body {background: white; margin: 0px; font-family: 'CustomFont'; padding-top: 10px; line-height: 1.2em; font-size: 1.05em} " +
                    "a, a:hover, a:active { color: #1E90FF; text-decoration: underline;}" +
                    " </style></head><body>" + event.description + "</body></html>";
            // Using the app's asset folder as the base URL lets those relative font names load
            // from bundled assets. The description itself is inserted as raw HTML.
            webView.loadDataWithBaseURL("file:///android_asset/", htmlText, "text/html", "utf-8", null);

        }
    }

    private void loadEvent() {
        // The result goes to EventDetailCallback, tagged with this activity's tag.
        Event.fetchDetail(this, refId, tag, new EventDetailCallback(this));
    }

    private void saveImage() {
        // This expects the cover view to hold a BitmapDrawable. Its bitmap is handed to a
        // PhotoSaveThread, which is then started.
        if (imageView.getDrawable() == null) return; // the photo has not loaded yet
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        if (bitmap == null) return; // the photo has not loaded yet

        PhotoSaveThread saveThread = new PhotoSaveThread(this, bitmap);
        saveThread.start();
    }

    /**
     * Used for Back as well, so both close paths behave the same way.
     */
    public void closeAction(View v) {
        if (refId == null || refId.isEmpty()) {
            // Normal close
            finish();
        } else {
            // Check for deep link
            ActivityManager manager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
            // From API 21 the check is whether this activity is the root of its task. Older
            // versions look at the activity count of the first running task instead.
            if (Build.VERSION.SDK_INT >= 21) {
                // For lollipop
                if (isTaskRoot()) {
                    Intent intent = new Intent(this, SplashActivity.class);
                    if (Build.VERSION.SDK_INT >= 11) {
                        // These flags replace the current task with a fresh splash screen, so
                        // closing a screen that was opened alone does not simply leave the app.
                        // FLAG_ACTIVITY_CLEAR_TASK exists only from API 11, so older versions fall
                        // back to NEW_TASK with CLEAR_TOP.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    startActivity(intent);
                } else {
                    finish();
                }
            } else {
                // Others
                List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(10);
                // A count of 1 means this screen is alone in the first running task, the same case
                // as being the task root.
                if (tasks.get(0).numActivities == 1) {
                    Intent intent = new Intent(this, SplashActivity.class);
                    if (Build.VERSION.SDK_INT >= 11) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        webView = (ContentWebView) findViewById(R.id.webViewDetail);
        // The web view background is made fully transparent.
        webView.setBackgroundColor(0x00000000);
        actionButton = (Button) findViewById(R.id.btnAction);

        if (Build.VERSION.SDK_INT >= 11) {
            // Layer type NONE is set only from API 11, where setLayerType exists.
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        nameView = (TextView) findViewById(R.id.lblName);
        dateView = (TextView) findViewById(R.id.lblDate);
        priceView = (TextView) findViewById(R.id.lblPrice);
        locationView = (TextView) findViewById(R.id.lblLocation);
        durationView = (TextView) findViewById(R.id.lblDuration);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        buttonLayout = findViewById(R.id.layoutButton);

        nameView.setTextColor(app.titleColor);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");
        actionButton.setTypeface(typeface);

        // Restart from the splash screen when the app state is missing
        if (app.shopSettings == null || app.accessChecker == null) {
            // The method does not return after starting the splash screen, so the rest of onCreate
            // still runs.
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        closeAction(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);

        // Views, title and data are set up only on a fresh start.
        if (!splashShown) {
            initViews();

            setToolbarTitle(getString(R.string.event_detail));

            Bundle bundle = getIntent().getExtras();
            // With no extras at all, nothing is bound or loaded and the views keep their layout
            // defaults.
            if (bundle != null) {
                if (bundle.containsKey("event")) {
                    this.event = bundle.getParcelable("event");
                    bindEvent();
                } else {
                    // Deep link
                    this.refId = bundle.getString("ref_id");
                    // Content and button stay hidden until bindEvent shows them after the load.
                    scrollView.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.GONE);
                    loadEvent();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Drawable drawableAdd = android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.add_to_calendar);
        drawableAdd.setColorFilter(app.buttonColor, PorterDuff.Mode.SRC_ATOP);
        // Id 1000 is the value onOptionsItemSelected tests to recognise this item.
        menu.add(0, 1000, 0, "Add to Calendar").setIcon(drawableAdd).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The confirmation dialog receives an AddToCalendarListener built on this activity.
        if (item.getItemId() == 1000) {
            showConfirmDialog(getString(R.string.event_add_to_calendar_ask), new AddToCalendarListener(this));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only request code 9000 is handled here, and it leads to saveImage.
            case 9000: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    this.saveImage();

                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // After a ref_id load the event is still null at the first resume, so that screen view is
        // not tracked here.
        if (!splashShown && event != null) {
            trackScreen("Event Detail - " + event.name);
        }
    }

    public void openLocationAction(View v) {
        // Builds a directions query to the event's latitude,longitude and opens it with a VIEW
        // intent.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://maps.google.com/maps?f=d&daddr=" + this.event.latitude + "," + this.event.longitude));
        startActivity(intent);
    }

    @Override
    public void refresh(View v) {
        // Reloads only when no event is bound yet, which is the case after a failed ref_id load.
        if (event == null) {
            loadEvent();
        }
    }

    public void viewLocationAction(View v) {
        // A non-empty register URL takes priority over the map.
        if (event.registerUrl != null && !event.registerUrl.equals("")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(event.registerUrl));
                startActivity(intent);
            } catch (Exception e) {
                // Any exception from parsing or launching the URL shows this message instead of
                // crashing.
                showMessage("Register website is not available!");
                e.printStackTrace();
            }
        } else {
            openLocationAction(v);
        }
    }
}
