/*
 * Drives the information module end to end under Robolectric. Each test enters the app through a
 * named menu entry with ContentSteps, waits for list rows or detail text to appear, and then
 * checks which activity class opened and what it shows. Navigation runs from a category grid or
 * list, to a feed, to a single detail or to DetailPagingActivity. Search leads to a single detail
 * or to the pager, depending on how many items match. The BackendServer the screens load from is
 * stopped after every test, so seed data cannot carry over from one test to the next.
 */
package com.garronia.module.information_feed;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.garronia.AppDriver;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.module.ContentSteps;
import com.garronia.module.information_category.InformationCategory01Activity;
import com.garronia.module.information_category.InformationCategory02Activity;
import com.garronia.module.information_feed.fragment.DetailPagingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The information jobs from the app's start against the backend stand-in. Seed: category
 * ic1 holds "About us" and "Returns", ic2 holds "Washing".
 */
@RunWith(RobolectricTestRunner.class)
public class InformationJobsTest {

    /**
     * Runs after every test, failing ones included, so no server is left running into the next
     * test.
     */
    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** The category grid lists the categories, its Search action opens the search, a tap the feed. */
    @Test
    public void categoryGridOffersSearchAndOpensTheTappedCategory() throws Exception {
        Activity categories = ContentSteps.openEntry("Information");
        assertEquals(InformationCategory01Activity.class, categories.getClass());
        // The count given to rows is the number of rows the test goes on to expect, as the
        // three-row search and the one-row search below show.
        List<String> rows = ContentSteps.rows(categories, 2);
        assertTrue(rows.get(0), rows.get(0).contains("Shop Guide"));

        // Menu item id 1000 is the action this test expects to start InformationSearchActivity.
        // Only the started intent is read, and the search screen is not opened.
        shadowOf(categories).clickMenuItem(1000);
        assertEquals(InformationSearchActivity.class.getName(), ContentSteps.started(categories).getComponent().getClassName());

        // tapAndOpen taps the row whose text matches and returns the activity that tap starts. The
        // feed for this category is then expected to list the washing item first.
        Activity feed = AppDriver.tapAndOpen(categories, "Care");
        assertEquals(InformationFeed01Activity.class, feed.getClass());
        assertTrue(ContentSteps.rows(feed, 1).get(0).contains("Washing"));
    }

    /** Feed 01: the card list shows the category's titles and short details. */
    @Test
    public void feed01ListsTheCategorysInformation() throws Exception {
        Activity feed = ContentSteps.openEntry("Shop Guide 01");
        assertEquals(InformationFeed01Activity.class, feed.getClass());

        List<String> rows = ContentSteps.rows(feed, 2);

        // Exactly two rows: the size check also shows that the item from the other category does
        // not appear in this feed.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("About us") && rows.get(0).contains("Who we are"));
        assertTrue(rows.get(1), rows.get(1).contains("Returns"));
    }

    /** Category list and feed 02: the category list opens its feed 02, whose cards list the category's items. */
    @Test
    public void categoryListOpensFeed02OfTheTappedCategory() throws Exception {
        Activity categories = ContentSteps.openEntry("Information (list)");
        assertEquals(InformationCategory02Activity.class, categories.getClass());
        // The returned rows are ignored: the call only waits for the list to load, so that the tap
        // below finds its row.
        ContentSteps.rows(categories, 2);

        Activity feed = AppDriver.tapAndOpen(categories, "Shop Guide");

        assertEquals(InformationFeed02Activity.class, feed.getClass());
        List<String> rows = ContentSteps.rows(feed, 2);
        assertEquals(2, rows.size());
        assertTrue(rows.get(1), rows.get(1).contains("Returns"));
    }

    /** A menu entry naming one item opens its detail: title, body, image gallery. */
    @Test
    public void menuItemOpensTheInformationDetail() throws Exception {
        Activity detail = ContentSteps.openEntry("About the Shop");
        assertEquals(InformationDetail01Activity.class, detail.getClass());

        // shows waits until the given body text is on screen and returns the visible text, so the
        // title check runs only after the content has arrived.
        String shown = ContentSteps.shows(detail, "A small Bangkok shop.");

        assertTrue(shown, shown.contains("About us"));
        assertTrue(shown, shown.contains("A small Bangkok shop."));
        // The gallery pager's adapter must report exactly one page for this item.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
    }

    /** With paging on, a feed tap opens the pager at the tapped item. */
    @Test
    public void feedTapOpensThePagerAtTheTappedItem() throws Exception {
        Activity feed = ContentSteps.openEntry("Shop Guide 01");
        ContentSteps.rows(feed, 2);

        // "Returns" is the second row, so the pager must open at index 1 and not at its first
        // page.
        Activity pager = AppDriver.tapAndOpen(feed, "Returns");

        assertEquals(DetailPagingActivity.class, pager.getClass());
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
        String shown = ContentSteps.shows(pager, "Return unworn items within 14 days.");
        assertTrue(shown, shown.contains("Return unworn items within 14 days."));
    }

    /** Over search results: with several matches a tap opens the pager over the results. */
    @Test
    public void searchResultsOpenInThePager() throws Exception {
        Activity search = ContentSteps.openEntry("Search Information");
        EditText input = (EditText) search.findViewById(R.id.txtSearch);
        // The single letter "e" matches three seed items, the several-match case in which a tap
        // opens the pager instead of one detail.
        input.setText("e");
        // The search button is found as the ImageButton that shares the text field's parent, not
        // by its own id.
        ContentSteps.find((ViewGroup) input.getParent(), ImageButton.class).performClick();
        List<String> rows = ContentSteps.rows(search, 3);
        assertEquals(3, rows.size());

        Activity pager = AppDriver.tapAndOpen(search, "Returns");

        assertEquals(DetailPagingActivity.class, pager.getClass());
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(ContentSteps.shows(pager, "Return unworn items within 14 days.").contains("Return unworn items"));
    }

    /** Search by keyword lists the matches; a single match opens its detail; no keyword is refused. */
    @Test
    public void searchListsMatchesAndOpensTheOnlyOne() throws Exception {
        Activity search = ContentSteps.openEntry("Search Information");
        assertEquals(InformationSearchActivity.class, search.getClass());
        EditText input = (EditText) search.findViewById(R.id.txtSearch);
        ImageButton go = ContentSteps.find((ViewGroup) input.getParent(), ImageButton.class);

        // Submitting with an empty field must show an alert instead of running a search.
        go.performClick();
        AlertDialog refused = ContentSteps.message(null);
        assertNotNull(refused);
        // Dismissed so that it is not mistaken for a later dialog.
        refused.dismiss();
        // The uppercase keyword still finds the mixed-case title, so matching does not depend on
        // case.
        input.setText("WASH");
        go.performClick();

        List<String> rows = ContentSteps.rows(search, 1);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Washing"));
        // With only one result, the tap opens InformationDetail01Activity directly rather than
        // DetailPagingActivity.
        Activity detail = AppDriver.tapAndOpen(search, "Washing");
        assertEquals(InformationDetail01Activity.class, detail.getClass());
        assertTrue(ContentSteps.shows(detail, "Cold wash, no bleach.").contains("Cold wash, no bleach."));
    }
}
