/*
 * Runs the e-book screens end to end under Robolectric: each test opens a menu entry through
 * ContentSteps, taps rows with AppDriver, and checks the screens, the intents they start and the
 * files they write. Some tests pass extra seed text to openEntry to switch detail paging off or to
 * point a book at a file the server lacks. The PDF and cover tests check files under
 * MyApplication's storageRoot, and the @After hook stops the backend.
 */
package com.garronia.module.ebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;

import com.garronia.AppDriver;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.module.ContentSteps;
import com.garronia.module.ebook.fragment.DetailPagingActivity;
import com.garronia.module.ebook_category.EBookCategory01Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The e-book jobs from the app's start against the backend stand-in. Seed: category bc1
 * holds "Winter catalogue" and "Summer catalogue", bc2 holds "Size guide"; each has a small PDF.
 */
@RunWith(RobolectricTestRunner.class)
public class EBookJobsTest {
    /**
     * Passed to openEntry with the paging setting at 1 and then at 0, so a feed tap opens
     * Detail01Activity instead of DetailPagingActivity.
     */
    private static final String[] NO_PAGING = {"\"detail_paging\": 1", "\"detail_paging\": 0"};

    /**
     * Runs after every test, so each test starts without a server left from an earlier one.
     */
    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** The category list opens the tapped category's e-books. */
    @Test
    public void categoryListOpensTheTappedCategorysBooks() throws Exception {
        Activity categories = ContentSteps.openEntry("E-Books");
        assertEquals(EBookCategory01Activity.class, categories.getClass());
        // The category screen must list both seeded categories before a row is tapped.
        assertEquals(2, ContentSteps.rows(categories, 2).size());

        // The "Guides" row leads to the second category, whose only book is "Size guide".
        Activity feed = AppDriver.tapAndOpen(categories, "Guides");

        assertEquals(EBookFeed01Activity.class, feed.getClass());
        List<String> books = ContentSteps.rows(feed, 1);
        assertEquals(1, books.size());
        assertTrue(books.get(0), books.get(0).contains("Size guide"));
    }

    /** The list shows each book's name and plain-text detail. */
    @Test
    public void feedListsTheCategorysBooks() throws Exception {
        Activity feed = ContentSteps.openEntry("Catalogues");
        assertEquals(EBookFeed01Activity.class, feed.getClass());

        List<String> books = ContentSteps.rows(feed, 2);

        assertEquals(2, books.size());
        // The first row must hold both the name and the detail text, so the detail is shown as
        // plain text in the same row.
        assertTrue(books.get(0), books.get(0).contains("Winter catalogue") && books.get(0).contains("All winter products."));
        assertTrue(books.get(1), books.get(1).contains("Summer catalogue"));
    }

    /** The detail shows the book with a Download button. */
    @Test
    public void detailShowsTheBookWithDownload() throws Exception {
        Activity detail = openDetail("Winter catalogue");

        String shown = ContentSteps.shows(detail, "Winter catalogue");

        assertTrue(shown, shown.contains("Winter catalogue"));
        Button download = (Button) detail.findViewById(R.id.btnDownload);
        assertEquals(detail.getString(R.string.content_download), download.getText().toString());
    }

    /** With paging on, a feed tap opens the pager at the tapped book. */
    @Test
    public void feedTapOpensThePagerAtTheTappedBook() throws Exception {
        Activity feed = ContentSteps.openEntry("Catalogues");
        ContentSteps.rows(feed, 2);

        Activity pager = AppDriver.tapAndOpen(feed, "Summer catalogue");

        assertEquals(DetailPagingActivity.class, pager.getClass());
        // "Summer catalogue" is the second feed row, so a pager opened at the tapped book sits at
        // index 1, not at the default 0.
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(ContentSteps.shows(pager, "Summer catalogue").contains("Summer catalogue"));
    }

    /** Download fetches the PDF, keeps it, opens it as a PDF; the next tap opens it without a download. */
    @Test
    public void downloadSavesThePdfAndOpensIt() throws Exception {
        Activity detail = openDetail("Winter catalogue");
        Button download = (Button) detail.findViewById(R.id.btnDownload);

        download.performClick();
        // The viewer intent is the activity the detail screen started after the click.
        Intent viewer = ContentSteps.started(detail);

        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The PDF is handed over through a content URI rather than a raw file path.
        assertEquals("content", viewer.getData().getScheme());
        File pdf = new File(MyApplication.getInstance().storageRoot, "Winter catalogue.pdf");
        // ISO-8859-1 maps each byte to one char, so the binary file can be checked for the "%PDF"
        // header as text.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
        assertEquals(detail.getString(R.string.open), download.getText().toString());
        long saved = pdf.lastModified();
        // Moves the saved file's time back one minute (60000 ms); if the second click downloaded
        // again, the time would no longer equal saved - 60000.
        assertTrue(pdf.setLastModified(saved - 60000));

        download.performClick();

        // The second tap must start the viewer on the same URI as the first.
        assertEquals(viewer.getData(), ContentSteps.started(detail).getData());
        assertEquals(saved - 60000, pdf.lastModified());
    }

    /** From the pager: Download of the shown book saves and opens its PDF. */
    @Test
    public void pagerDownloadsAndOpensTheShownBook() throws Exception {
        Activity feed = ContentSteps.openEntry("Catalogues");
        ContentSteps.rows(feed, 2);
        Activity pager = AppDriver.tapAndOpen(feed, "Summer catalogue");
        // The button is taken from the pager page that shows "Summer catalogue", so the click acts
        // on the shown book.
        Button download = (Button) ContentSteps.page(pager, R.id.pager, "Summer catalogue").findViewById(R.id.btnDownload);

        download.performClick();

        Intent viewer = ContentSteps.started(pager);
        assertEquals("application/pdf", viewer.getType());
        // The file is named after the book shown in the pager, not after the first book in the
        // feed.
        assertTrue(new File(MyApplication.getInstance().storageRoot, "Summer catalogue.pdf").exists());
        assertEquals(pager.getString(R.string.open), download.getText().toString());
    }

    /** Fallback: a PDF that cannot be downloaded is opened from its address in the browser. */
    @Test
    public void unreachablePdfOpensItsAddressInTheBrowser() throws Exception {
        // Besides turning paging off, this rewrites the Winter catalogue's PDF path to one the
        // server cannot serve, so the download fails.
        Activity feed = ContentSteps.openEntry("Catalogues", "\"detail_paging\": 1", "\"detail_paging\": 0",
                "/files/ebook_b1.pdf", "/files/missing.txt");
        ContentSteps.rows(feed, 2);
        Activity detail = AppDriver.tapAndOpen(feed, "Winter catalogue");

        detail.findViewById(R.id.btnDownload).performClick();

        Intent browser = ContentSteps.started(detail);
        // After the failed download, the browser gets the full server address of the rewritten
        // path.
        assertEquals(BackendServer.current().url("/files/missing.txt"), browser.getDataString());
        // The label stays on download because no file was kept.
        assertEquals(detail.getString(R.string.content_download), ((Button) detail.findViewById(R.id.btnDownload)).getText().toString());
    }

    /** A long press on the cover asks, then saves it as a PNG in the app's picture folder. */
    @Test
    public void longPressSavesTheCover() throws Exception {
        Activity detail = openDetail("Winter catalogue");
        ImageView cover = (ImageView) detail.findViewById(R.id.imgView);
        // The long press is only tried after the cover image has loaded.
        assertNotNull(ContentSteps.loaded(cover));
        File folder = new File(MyApplication.getInstance().storageRoot);
        // The PNG count is taken first, so the check needs exactly one new file, whatever was in
        // the folder before.
        int before = pngs(folder);

        cover.performLongClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The confirmation dialog shown after the question is fetched through
        // ContentSteps.message.
        AlertDialog done = ContentSteps.message(ask);
        assertNotNull(done);
        assertEquals("Photo was saved", shadowOf(done).getMessage().toString());
        assertEquals(before + 1, pngs(folder));
    }

    /**
     * listFiles returns null when the folder does not exist or cannot be read; that case counts as
     * 0.
     */
    private static int pngs(File folder) {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".png"));
        return files == null ? 0 : files.length;
    }

    /** Opens the single detail screen of a book of "Catalogues" (paging off). */
    private static Activity openDetail(String name) throws Exception {
        // The feed is read with rows before the tap, so the tapped name is already listed.
        Activity feed = ContentSteps.openEntry("Catalogues", NO_PAGING);
        ContentSteps.rows(feed, 2);
        Activity detail = AppDriver.tapAndOpen(feed, name);
        assertEquals(Detail01Activity.class, detail.getClass());
        return detail;
    }
}
