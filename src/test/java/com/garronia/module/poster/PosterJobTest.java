/*
 * Opens the "Poster" menu entry twice through ContentSteps and checks that the image is shown both
 * times. After the first open, ImageCacheDao must report the backend's image URL as cached with an
 * existing local file. The second open must map to the same local path and leave the number of
 * entries in the app's storage root unchanged, so the image was not downloaded again.
 */
package com.garronia.module.poster;

import android.app.Activity;
import android.widget.ImageView;

import com.garronia.AppDriver;
import com.garronia.application.MyApplication;
import com.garronia.model.db.ImageCacheDao;
import com.garronia.module.ContentSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The poster menu entry shows the poster's image, downloading it once and then from the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterJobTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void posterShowsItsImageAndCachesIt() throws Exception {
        Poster01Activity poster = (Poster01Activity) ContentSteps.openEntry("Poster");
        String url = BackendServer.current().url("/images/poster_ps1.png");

        assertNotNull(shownImage(poster));
        assertTrue(ImageCacheDao.isCached(poster, url));
        File cached = new File(ImageCacheDao.getLocalPath(poster, url));
        assertTrue(cached.getPath(), cached.exists());
        // The file count after the first load is the baseline the second open must not exceed.
        int files = new File(MyApplication.getInstance().storageRoot).list().length;

        Poster01Activity again = (Poster01Activity) ContentSteps.openEntry("Poster");

        assertNotNull(shownImage(again));
        assertEquals(cached.getPath(), ImageCacheDao.getLocalPath(again, url));
        assertEquals(files, new File(MyApplication.getInstance().storageRoot).list().length);
    }

    private static ImageView shownImage(Activity poster) {
        ImageView image = (ImageView) poster.findViewById(com.garronia.app.R.id.img);
        // The image view is handed to ContentSteps.loaded, and the test asserts that the result is
        // not null.
        return ContentSteps.loaded(image);
    }
}
