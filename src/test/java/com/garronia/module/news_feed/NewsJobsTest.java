package com.garronia.module.news_feed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garronia.AppDriver;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.module.ContentSteps;
import com.garronia.module.news_category.NewsCategory01Activity;
import com.garronia.module.news_category.NewsCategory02Activity;
import com.garronia.module.news_feed.fragment.DetailPagingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news jobs, each from the app's start against the backend stand-in, and the paging
 * and error branches they rest on. Seed: category nc1 holds 2 news, nc2 holds 11 (two pages).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {
    private static final String NO_PAGING = "\"detail_paging\": 1";

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** The category grid lists the menu's categories and opens the tapped one's feed. */
    @Test
    public void categoryGridOpensTheTappedCategorysFeed() throws Exception {
        Activity categories = ContentSteps.openEntry("News");
        assertEquals(NewsCategory01Activity.class, categories.getClass());
        List<String> rows = ContentSteps.rows(categories, 2);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Shop News"));

        Activity feed = AppDriver.tapAndOpen(categories, "Style Tips");

        assertEquals(NewsFeed02Activity.class, feed.getClass());
        List<String> news = ContentSteps.rows(feed, 10);
        assertEquals(10, news.size());
        assertTrue(news.get(0), news.get(0).contains("Linen care"));
    }

    /** The category list opens the tapped category in the feed its menu entry names (03). */
    @Test
    public void categoryListOpensTheTappedCategorysFeed() throws Exception {
        Activity categories = ContentSteps.openEntry("News (list)");
        assertEquals(NewsCategory02Activity.class, categories.getClass());
        assertTrue(ContentSteps.rows(categories, 2).get(1).contains("How to wear it"));

        Activity feed = AppDriver.tapAndOpen(categories, "Shop News");

        assertEquals(NewsFeed03Activity.class, feed.getClass());
        assertEquals(2, ContentSteps.cells(feed, 2).size());
    }

    /** The NewsFeed02 list shows the category's news; a tap opens that news. */
    @Test
    public void feed02ListsNewsAndOpensTheTappedOne() throws Exception {
        Activity feed = ContentSteps.openEntry("News 02");
        List<String> rows = ContentSteps.rows(feed, 2);
        assertEquals(2, rows.size());
        assertTrue(rows.get(1), rows.get(1).contains("New store in Chiang Mai"));

        Activity detail = AppDriver.tapAndOpen(feed, "New store in Chiang Mai");

        assertShowsNews(detail, "New store in Chiang Mai");
    }

    /** Rule: reaching the end of the list loads the next page, and a short page ends the list. */
    @Test
    public void feedLoadsTheNextPageAtTheEndOfTheList() throws Exception {
        Activity categories = ContentSteps.openEntry("News");
        ContentSteps.rows(categories, 2);
        NewsFeed02Activity feed = (NewsFeed02Activity) AppDriver.tapAndOpen(categories, "Style Tips");
        assertEquals(10, ContentSteps.rows(feed, 10).size());
        ListView list = (ListView) feed.findViewById(R.id.listView);

        list.setSelection(9);
        List<String> rows = ContentSteps.rows(feed, 11);

        assertEquals(11, rows.size());
        assertTrue(rows.get(10), rows.get(10).contains("Mend a button"));
        assertTrue(feed.exhausted);
    }

    /** NewsFeed03, staggered grid of 3 columns. */
    @Test
    public void feed03GridOpensTheTappedNews() throws Exception {
        assertGridFeedOpensTappedNews("News 03", NewsFeed03Activity.class);
    }

    /** NewsFeed04, staggered grid of 2 columns. */
    @Test
    public void feed04GridOpensTheTappedNews() throws Exception {
        assertGridFeedOpensTappedNews("News 04", NewsFeed04Activity.class);
    }

    /** NewsFeed05, one column. */
    @Test
    public void feed05GridOpensTheTappedNews() throws Exception {
        assertGridFeedOpensTappedNews("News 05", NewsFeed05Activity.class);
    }

    /** NewsFeed06, 2 equal columns. */
    @Test
    public void feed06GridOpensTheTappedNews() throws Exception {
        assertGridFeedOpensTappedNews("News 06", NewsFeed06Activity.class);
    }

    /** NewsFeed07, 3 equal columns. */
    @Test
    public void feed07GridOpensTheTappedNews() throws Exception {
        assertGridFeedOpensTappedNews("News 07", NewsFeed07Activity.class);
    }

    /** NewsFeed08 list with title and short detail. */
    @Test
    public void feed08ListShowsTitleAndDetailAndOpensTheTappedNews() throws Exception {
        Activity feed = ContentSteps.openEntry("News 08");
        assertEquals(NewsFeed08Activity.class, feed.getClass());
        List<String> rows = ContentSteps.rows(feed, 2);
        assertTrue(rows.get(0), rows.get(0).contains("December sale") && rows.get(0).contains("Up to 30% off shirts all month."));

        assertShowsNews(AppDriver.tapAndOpen(feed, "New store in Chiang Mai"), "New store in Chiang Mai");
    }

    /** With paging off, a tap opens the single detail screen: gallery, title, date, body. */
    @Test
    public void singleDetailShowsGalleryTitleDateAndBody() throws Exception {
        Activity feed = ContentSteps.openEntry("News 02", NO_PAGING, "\"detail_paging\": 0");
        ContentSteps.rows(feed, 2);

        Activity detail = AppDriver.tapAndOpen(feed, "December sale");

        assertEquals(Detail01Activity.class, detail.getClass());
        String shown = ContentSteps.shows(detail, "December sale");
        assertTrue(shown, shown.contains("Created: 2026-12-01 10:00:00"));
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
        // The shop's loading_flag 1: the HTML body shows in the web view, not as plain text.
        assertEquals(View.GONE, detail.findViewById(R.id.lblDescription).getVisibility());
        String html = shadowOf((WebView) detail.findViewById(R.id.webViewDetail)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>Up to 30% off shirts all month.</p>"));
    }

    /** The pager opens at the tapped news and loads the next page two before its end. */
    @Test
    public void detailPagingOpensTheTappedNewsAndLoadsTheNextPage() throws Exception {
        Activity categories = ContentSteps.openEntry("News");
        ContentSteps.rows(categories, 2);
        Activity feed = AppDriver.tapAndOpen(categories, "Style Tips");
        ContentSteps.rows(feed, 10);

        DetailPagingActivity pager = (DetailPagingActivity) AppDriver.tapAndOpen(feed, "Travel light");

        ViewPager viewPager = (ViewPager) pager.findViewById(R.id.pager);
        assertEquals(8, viewPager.getCurrentItem());
        ContentSteps.shows(pager, "Travel light");
        assertEquals(Integer.valueOf(11), AppDriver.waitFor(() -> viewPager.getAdapter().getCount() == 11 ? 11 : null, ContentSteps.WAIT));
        viewPager.setCurrentItem(10, false);
        assertTrue(ContentSteps.shows(pager, "Mend a button").contains("Mend a button"));
    }

    /** Contact offers phone and e-mail; e-mail opens a mail to the shop about the news. */
    @Test
    public void contactSendsAnEmailAboutTheNews() throws Exception {
        Activity feed = ContentSteps.openEntry("News 02", NO_PAGING, "\"detail_paging\": 0");
        ContentSteps.rows(feed, 2);
        Activity detail = AppDriver.tapAndOpen(feed, "December sale");

        detail.findViewById(R.id.btnContact).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Phone call", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        Intent chooser = ContentSteps.started(detail);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("shop@garronia.test", mail.getData().getSchemeSpecificPart());
        assertEquals("News & Promotion: December sale", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /**
     * By reference: a news notification opens the detail, which loads the news by its code;
     * with the shop's loading_flag 0 its plain-text body shows as text.
     */
    @Test
    public void notificationOpensTheNewsLoadedByReference() throws Exception {
        Activity notifications = ContentSteps.openEntry("Notifications", "\"loading_flag\": 1", "\"loading_flag\": 0",
                "\"content\": \"<p>Up to 30% off shirts all month.</p>\"", "\"content\": \"Up to 30% off shirts all month.\"");
        ContentSteps.rows(notifications, 1);

        Activity detail = AppDriver.tapAndOpen(notifications, "December sale has started");

        assertEquals(Detail01Activity.class, detail.getClass());
        String shown = ContentSteps.shows(detail, "Up to 30% off shirts all month.");
        assertTrue(shown, shown.contains("December sale") && shown.contains("Created: 2026-12-01 10:00:00"));
        assertEquals(View.GONE, detail.findViewById(R.id.webViewDetail).getVisibility());
        assertEquals("Up to 30% off shirts all month.", ((TextView) detail.findViewById(R.id.lblDescription)).getText().toString());
    }

    /** Settings version gate: below 10 the feed asks for every category, below 6 details load by numeric id. */
    @Test
    public void olderSettingsListAllNewsAndLoadDetailsByNumericId() throws Exception {
        Activity feed = ContentSteps.openEntry("News 02", "\"api_version\": 10", "\"api_version\": 5");

        List<String> rows = ContentSteps.rows(feed, 10);
        assertEquals(10, rows.size());
        Activity pager = AppDriver.tapAndOpen(feed, "Linen care");

        assertEquals(DetailPagingActivity.class, pager.getClass());
        assertTrue(ContentSteps.shows(pager, "Wash cold, hang dry.").contains("Wash cold, hang dry."));
    }

    /** Error path: a category the server does not know shows its message with a retry. */
    @Test
    public void unknownCategoryShowsTheServerMessage() throws Exception {
        Activity feed = ContentSteps.openEntry("News 02", "\"NewsFeed02,Detail01\", \"param\": {\"category\": \"nc1\"}",
                "\"NewsFeed02,Detail01\", \"param\": {\"category\": \"nc9\"}");

        AlertDialog dialog = ContentSteps.message(null);

        assertNotNull(dialog);
        assertEquals("Item not found: nc9", shadowOf(dialog).getMessage().toString());
        assertTrue(AppDriver.entries(feed).isEmpty());
    }

    private static void assertGridFeedOpensTappedNews(String entry, Class<?> screen) throws Exception {
        Activity feed = ContentSteps.openEntry(entry);
        assertEquals(screen, feed.getClass());
        List<String> cells = ContentSteps.cells(feed, 2);
        assertEquals(2, cells.size());
        assertTrue(cells.get(0), cells.get(0).contains("December sale"));

        assertShowsNews(ContentSteps.tapCell(feed, 1), "New store in Chiang Mai");
    }

    /** The detail screen (pager or single) ends up showing the news title. */
    private static void assertShowsNews(Activity detail, String title) {
        String shown = ContentSteps.shows(detail, title);
        assertTrue(shown, shown.contains(title));
    }
}
