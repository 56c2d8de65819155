/*
 * Runs the event screens end to end under Robolectric, starting from menu entries and checking the
 * screens and the intents they start. The five feed layouts share one helper that lists the two
 * seeded events of the first category and opens the second. Detail tests switch paging off through
 * seed text so a tap opens Detail01Activity, while the pager tests keep paging on. They check the
 * register button, the map fallback, the calendar editor and photo saving. The backend is stopped
 * after every test.
 */
package com.garronia.module.event;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.garronia.AppDriver;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.module.ContentSteps;
import com.garronia.module.event.fragment.DetailPagingActivity;
import com.garronia.module.event_category.EventCategory01Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The event jobs from the app's start against the backend stand-in. Seed: category ec1
 * holds "Sewing workshop" (with a register page) and "Dyeing class" (no place name, no register
 * page), ec2 holds "New Year sale".
 */
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {
    /**
     * The seed text with paging on, then the same setting at 0, used by openDetail to get a single
     * detail screen.
     */
    private static final String[] NO_PAGING = {"\"detail_paging\": 1", "\"detail_paging\": 0"};

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** The category list opens the tapped category's events. */
    @Test
    public void categoryListOpensTheTappedCategorysEvents() throws Exception {
        Activity categories = ContentSteps.openEntry("Events");
        assertEquals(EventCategory01Activity.class, categories.getClass());
        List<String> rows = ContentSteps.rows(categories, 2);
        // The second category row is "Sales", the category holding only "New Year sale".
        assertTrue(rows.get(1), rows.get(1).contains("Sales"));

        Activity feed = AppDriver.tapAndOpen(categories, "Sales");

        assertEquals(EventFeed01Activity.class, feed.getClass());
        List<String> events = ContentSteps.rows(feed, 1);
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).contains("New Year sale"));
    }

    /** Feed 01, date badge. */
    @Test
    public void feed01ListsEventsAndOpensTheTappedOne() throws Exception {
        assertFeedOpensTappedEvent("Events 01", EventFeed01Activity.class);
    }

    /** Feed 02, image card. */
    @Test
    public void feed02ListsEventsAndOpensTheTappedOne() throws Exception {
        assertFeedOpensTappedEvent("Events 02", EventFeed02Activity.class);
    }

    /** Feed 03. */
    @Test
    public void feed03ListsEventsAndOpensTheTappedOne() throws Exception {
        assertFeedOpensTappedEvent("Events 03", EventFeed03Activity.class);
    }

    /** Feed 04. */
    @Test
    public void feed04ListsEventsAndOpensTheTappedOne() throws Exception {
        assertFeedOpensTappedEvent("Events 04", EventFeed04Activity.class);
    }

    /** Feed 05. */
    @Test
    public void feed05ListsEventsAndOpensTheTappedOne() throws Exception {
        assertFeedOpensTappedEvent("Events 05", EventFeed05Activity.class);
    }

    /** The detail shows date, time, price and place; Register opens the event's register page. */
    @Test
    public void detailShowsTheEventAndRegisterOpensItsPage() throws Exception {
        Activity detail = openDetail("Sewing workshop");

        String shown = ContentSteps.shows(detail, "Sewing workshop");
        // The date, the time span and the place name must all appear in the detail text; the 10:00
        // - 12:00 span is checked again as two hours in the calendar test.
        assertTrue(shown, shown.contains("Jan 10, 2027") && shown.contains("10:00 - 12:00") && shown.contains("Garronia Asok"));
        detail.findViewById(R.id.btnAction).performClick();

        Intent page = ContentSteps.started(detail);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The register button opens the event's own register page at the server address.
        assertEquals(BackendServer.current().url("/pages/about"), page.getDataString());
    }

    /** Branch: with no register page the button shows the place on a map; no place name shows the coordinates. */
    @Test
    public void detailWithoutRegisterPageOffersTheWayThere() throws Exception {
        Activity detail = openDetail("Dyeing class");

        String shown = ContentSteps.shows(detail, "Dyeing class");
        // With no place name, the coordinates are shown in its place; a two-day event is shown as
        // a day range ending in the month and year.
        assertTrue(shown, shown.contains("05 - 06 Feb 2027") && shown.contains("13.7367, 100.5600") && shown.contains("500 THB"));
        // With no register page, the action button's label offers the location.
        assertTrue(shown, shown.contains("View location"));
        detail.findViewById(R.id.btnAction).performClick();

        // The map link is built from the same coordinates as the destination address, without a
        // space after the comma.
        assertEquals("http://maps.google.com/maps?f=d&daddr=13.7367,100.5600", ContentSteps.started(detail).getDataString());
    }

    /** With paging on, a feed tap opens the pager at the tapped event. */
    @Test
    public void feedTapOpensThePagerAtTheTappedEvent() throws Exception {
        Activity feed = ContentSteps.openEntry("Events 01");
        ContentSteps.rows(feed, 2);

        Activity pager = AppDriver.tapAndOpen(feed, "Dyeing class");

        assertEquals(DetailPagingActivity.class, pager.getClass());
        // "Dyeing class" is the second feed row, so the pager opens at index 1.
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
        String shown = ContentSteps.shows(pager, "Dyeing class");
        assertTrue(shown, shown.contains("Dyeing class"));
    }

    /** From the pager: Add to Calendar takes the event the pager shows. */
    @Test
    public void pagerAddsTheShownEventToTheCalendar() throws Exception {
        Activity feed = ContentSteps.openEntry("Events 01");
        ContentSteps.rows(feed, 2);
        Activity pager = AppDriver.tapAndOpen(feed, "Dyeing class");
        // The pager page for the tapped event must exist before the menu is used, so the calendar
        // action works on that page's event.
        assertNotNull(ContentSteps.page(pager, R.id.pager, "Dyeing class"));

        // Menu item 1000 is the add-to-calendar action, whose question is checked in
        // addToCalendarOpensTheCalendarEditor; its positive button is pressed right after.
        shadowOf(pager).clickMenuItem(1000);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent calendar = ContentSteps.started(pager);
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertEquals("Dyeing class", calendar.getStringExtra(CalendarContract.Events.TITLE));
        // Only the order of the times is checked here: the end must come after the begin.
        assertTrue(calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) > calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
    }

    /** From the pager: a long press on the shown event's photo saves it. */
    @Test
    public void pagerLongPressSavesTheShownPhoto() throws Exception {
        Activity feed = ContentSteps.openEntry("Events 01");
        ContentSteps.rows(feed, 2);
        Activity pager = AppDriver.tapAndOpen(feed, "Dyeing class");
        ImageView photo = (ImageView) ContentSteps.page(pager, R.id.pager, "Dyeing class").findViewById(R.id.imgView);
        // The long press is only tried after the shown page's photo has loaded.
        assertNotNull(ContentSteps.loaded(photo));
        // The count before the press lets the check require exactly one new PNG.
        int before = pngs(new File(MyApplication.getInstance().storageRoot));

        photo.performLongClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AlertDialog done = ContentSteps.message(ask);
        assertNotNull(done);
        assertEquals("Photo was saved", shadowOf(done).getMessage().toString());
        assertEquals(before + 1, pngs(new File(MyApplication.getInstance().storageRoot)));
    }

    /** Add to Calendar asks, then opens the calendar editor filled in from the event. */
    @Test
    public void addToCalendarOpensTheCalendarEditor() throws Exception {
        Activity detail = openDetail("Sewing workshop");

        shadowOf(detail).clickMenuItem(1000);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Add this event to your calendar?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent calendar = ContentSteps.started(detail);
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertEquals("vnd.android.cursor.item/event", calendar.getType());
        assertEquals("Sewing workshop", calendar.getStringExtra(CalendarContract.Events.TITLE));
        // The description is compared after trimming, so whitespace around the text does not
        // matter.
        assertEquals("Bring a shirt and fix a button.", calendar.getStringExtra(CalendarContract.Events.DESCRIPTION).trim());
        // 2 * 3600 * 1000 = 7,200,000 ms, two hours, matching the 10:00 - 12:00 span shown on the
        // detail screen.
        assertEquals(2 * 3600 * 1000L, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0)
                - calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
    }

    /** A long press on the photo asks, then saves it as a PNG in the app's picture folder. */
    @Test
    public void longPressSavesTheEventPhoto() throws Exception {
        Activity detail = openDetail("Sewing workshop");
        ImageView photo = (ImageView) detail.findViewById(R.id.imgView);
        // The long press is only tried after the photo has loaded.
        assertNotNull(ContentSteps.loaded(photo));
        File folder = new File(MyApplication.getInstance().storageRoot);
        int before = pngs(folder);

        photo.performLongClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The confirmation that follows the question is fetched through ContentSteps.message and
        // must exist.
        AlertDialog done = ContentSteps.message(ask);
        assertNotNull(done);
        assertEquals("Photo was saved", shadowOf(done).getMessage().toString());
        assertEquals(before + 1, pngs(folder));
    }

    /**
     * listFiles gives null for a missing or unreadable folder, counted here as 0.
     */
    private static int pngs(File folder) {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".png"));
        return files == null ? 0 : files.length;
    }

    /** Opens the single detail screen of an event of "Events 01" (paging off). */
    private static Activity openDetail(String name) throws Exception {
        // Paging is switched off, so the tap gives Detail01Activity, which the assertion below
        // requires.
        Activity feed = ContentSteps.openEntry("Events 01", NO_PAGING);
        ContentSteps.rows(feed, 2);
        Activity detail = AppDriver.tapAndOpen(feed, name);
        assertEquals(Detail01Activity.class, detail.getClass());
        return detail;
    }

    /**
     * Shared by the five feed tests: the entry must open the given layout and list two events,
     * with "Sewing workshop" first. Tapping "Dyeing class" must show it. The opened screen's class
     * is not checked, so both the pager and the single detail screen pass.
     */
    private static void assertFeedOpensTappedEvent(String entry, Class<?> screen) throws Exception {
        Activity feed = ContentSteps.openEntry(entry);
        assertEquals(screen, feed.getClass());
        List<String> rows = ContentSteps.rows(feed, 2);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Sewing workshop"));

        Activity detail = AppDriver.tapAndOpen(feed, "Dyeing class");

        String shown = ContentSteps.shows(detail, "Dyeing class");
        assertTrue(shown, shown.contains("Dyeing class"));
    }
}
