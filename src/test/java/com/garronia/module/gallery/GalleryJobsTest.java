package com.garronia.module.gallery;

import android.app.Activity;
import android.app.AlertDialog;

import com.garronia.AppDriver;
import com.garronia.module.ContentSteps;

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
 * Gallery albums and the viewer, from the app's start against the backend stand-in. Seed:
 * album gc1 "Stores" holds 2 images, gc2 "Lookbook" holds 1.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** The album list (first row highlighted) opens the tapped album in the viewer. */
    @Test
    public void albumListOpensTheTappedAlbum() throws Exception {
        Activity albums = ContentSteps.openEntry("Gallery");
        assertEquals(Gallery01Activity.class, albums.getClass());
        List<String> rows = ContentSteps.rows(albums, 2);
        assertTrue(rows.get(0), rows.get(0).contains("Stores") && rows.get(0).contains("Our stores"));

        GalleryViewer01Activity viewer = (GalleryViewer01Activity) AppDriver.tapAndOpen(albums, "Lookbook");

        assertEquals(Integer.valueOf(1), mediaCount(viewer));
    }

    /** A menu entry naming an album fetches the album, then shows all its images. */
    @Test
    public void viewerShowsTheAlbumsImages() throws Exception {
        GalleryViewer01Activity viewer = (GalleryViewer01Activity) ContentSteps.openEntry("Shop Photos");

        assertEquals(Integer.valueOf(2), mediaCount(viewer));
        assertEquals("Stores", viewer.category.getName());
    }

    /** Branch: an album without images says so and closes the viewer. */
    @Test
    public void emptyAlbumSaysSoAndCloses() throws Exception {
        Activity albums = ContentSteps.openEntry("Gallery", "\"category\": \"gc2\", \"name\": \"Linen look\"", "\"category\": \"gc9\", \"name\": \"Linen look\"");
        ContentSteps.rows(albums, 2);

        Activity viewer = AppDriver.tapAndOpen(albums, "Lookbook");

        AlertDialog message = ContentSteps.message(null);
        assertNotNull(message);
        assertEquals("Not found any image in this gallery!", shadowOf(message).getMessage().toString());
        assertTrue(viewer.isFinishing());
    }

    private static Integer mediaCount(GalleryViewer01Activity viewer) {
        return AppDriver.waitFor(() -> viewer.galleryView == null ? null : viewer.galleryView.getMediaList().size(), ContentSteps.WAIT);
    }
}
