/*
 * Pages through event details in a ViewPager, starting from the list and position handed over in
 * the intent extras by the event feed. onCreate reads the extras before initViews, because
 * initViews moves the pager to currentIndex. loadEvent fetches further events of the same category
 * from currentPage, and an options item asks to add the event to the calendar.
 */
package com.garronia.module.event.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Event;
import com.garronia.model.EventCategory;
import com.garronia.single_theme.AbstractFragmentActivity;
import com.garronia.transformer.PageTransformer;

import java.util.ArrayList;
import java.util.List;

public class DetailPagingActivity extends AbstractFragmentActivity {
    protected String logTag = DetailPagingActivity.class.getSimpleName();

    /**
     * Static, so the value is shared by all instances and keeps the previous launch's index when
     * an intent carries no extras.
     */
    private static int currentIndex;
    int currentPage;
    private EventCategory category;
    boolean loadedAllData = false;


    ViewPager pager;
    PagerAdapter pagerAdapter;
    boolean loading = false;
    List<Event> events = new ArrayList<>();

    final void loadEvent() {
        // Marks a fetch as in progress before the request goes out.
        loading = true;
        String cateId;

        // API version 6 and later identify categories by code
        if (app.shopSettings.apiVersion >= 6) {
            cateId = category.code;
        } else {
            cateId = String.valueOf(category.id);
        }

        // Requests page currentPage of the category; results arrive in DetailLoadCallback.
        Event.fetch(this, cateId, currentPage, logTag, new DetailLoadCallback(this));
    }

    @Override
    protected void initViews() {
        super.initViews();

        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new EventPagerAdapter(this, getSupportFragmentManager());

        pager.setPageTransformer(true, new PageTransformer());
        pager.setAdapter(pagerAdapter);
        // Uses the currentIndex read from the extras in onCreate, so the tapped event is the first
        // page shown.
        pager.setCurrentItem(currentIndex);

        pager.addOnPageChangeListener(new EventPageChangeListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paging);


        // The keys match those written by the feed's item click listener; without extras the list
        // stays empty and currentIndex keeps its old static value.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            events = data.getParcelableArrayList("events");
            currentIndex = data.getInt("current_index");
            category = data.getParcelable("category");
            currentPage = data.getInt("current_page");
            loadedAllData = data.getBoolean("loaded_all_data");
        }

        initViews();

        setToolbarTitle(getString(R.string.event_detail));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.add_to_calendar);
        // The calendar icon is tinted with the app's button colour.
        drawable.setColorFilter(app.buttonColor, PorterDuff.Mode.SRC_ATOP);

        // Item id 1000 is what onOptionsItemSelected checks to open the add-to-calendar
        // confirmation.
        menu.add(0, 1000, 0, "Add to Calendar")
                .setIcon(drawable)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled through the shared MyApplication instance once the screen
        // is destroyed.
        MyApplication.getInstance().cancelAllRequests();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1000) {
            showConfirmDialog(getString(R.string.event_add_to_calendar_ask), new AddToCalendarListener(this));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refresh(View v) {
        // The refresh action reloads the current page through loadEvent.
        loadEvent();
    }
}
