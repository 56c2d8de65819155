/*
 * Reaches the video and radio screens from the home screen's menu entries and checks the screen
 * classes and the intents that taps and clicks start. tapAndList opens a screen and waits for its
 * list, and tapAndOpen opens a screen without waiting for rows. The backend's seed decides the
 * category names, video ids and URLs asserted here, and is stopped after each test.
 */
package com.garronia.module.video_feed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.garronia.AppDriver;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.YoutubeVideo;
import com.garronia.module.livestream.LiveStream01Activity;
import com.garronia.module.video.Video01Activity;
import com.garronia.module.video.VideoDetailActivity;
import com.garronia.module.video.fragment.DetailPagingActivity;
import com.garronia.module.video_category.VideoCategory01Activity;
import com.garronia.module.video_category.VideoCategory02Activity;
import com.garronia.single_theme.ImageZoomActivity;
import com.garronia.single_theme.YoutubePlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.BackendServer;

import static com.garronia.AppDriver.click;
import static com.garronia.AppDriver.home;
import static com.garronia.AppDriver.tapAndList;
import static com.garronia.AppDriver.tapAndOpen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Videos from the garronia API, radio categories and the live stream,
 * each reached from the home screen's menu entry.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    /**
     * Stopping the backend after each test keeps each one's seed from reaching the next.
     */
    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void categoryGridListsItsVideosAndOpensThePagedDetail() throws Exception {
        Activity categories = tapAndList(home(), "Videos");
        // The plain "Videos" entry opens the grid category screen, and "Videos (list)" opens the
        // list one.
        assertEquals(VideoCategory01Activity.class, categories.getClass());
        List<String> names = AppDriver.entries(categories);
        assertEquals(2, names.size());
        assertTrue(names.get(0), names.get(0).contains("How-to"));

        Activity videos = tapAndList(categories, "How-to");
        assertEquals(Video01Activity.class, videos.getClass());
        List<String> titles = AppDriver.entries(videos);
        assertEquals(2, titles.size());
        assertTrue(titles.get(1), titles.get(1).contains("Iron linen"));

        Intent detail = AppDriver.tap(videos, "Iron linen", 5000);
        assertEquals(DetailPagingActivity.class.getName(), detail.getComponent().getClassName());
        // Iron linen is the second video, so the paged detail opens at index 1, and its list of
        // videos holds that video's id at the same position.
        assertEquals(1, detail.getIntExtra("current_index", -1));
        List<YoutubeVideo> paged = detail.getParcelableArrayListExtra("videos");
        assertEquals("gArVid00002", paged.get(1).videoId);
    }

    @Test
    public void categoryListWithOneVideoOpensTheSingleDetailThatPlaysIt() throws Exception {
        Activity categories = tapAndList(home(), "Videos (list)");
        assertEquals(VideoCategory02Activity.class, categories.getClass());

        Activity videos = tapAndList(categories, "Shows");
        Activity detail = tapAndOpen(videos, "Winter show");
        assertEquals(VideoDetailActivity.class, detail.getClass());
        assertEquals("Winter show", ((TextView) detail.findViewById(R.id.lblName)).getText().toString());

        // Clicking the detail's container starts the YouTube player with the video's id in
        // "videoID".
        Intent player = click(detail, R.id.viewContainer);
        assertEquals(YoutubePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("gArVid00003", player.getStringExtra("videoID"));
    }

    @Test
    public void unknownCategoryOfAVideoEntryShowsTheServerError() throws Exception {
        // The video entry's category vc1 is swapped for vc9, which the server does not know, so
        // the screen gets an error instead of videos.
        Activity videos = tapAndOpen(home("{\"category\": \"vc1\"}}", "{\"category\": \"vc9\"}}"), "How-to Videos");

        AlertDialog dialog = AppDriver.nextDialog();
        assertEquals("Item not found: vc9", shadowOf(dialog).getMessage().toString());
        // After the error the list stays empty.
        assertTrue(AppDriver.entries(videos).isEmpty());
    }

    @Test
    public void radioCategoryOpensTheLiveStreamThatPlaysAndShowsItsSchedule() throws Exception {
        Activity radio = tapAndList(home(), "Radio");
        assertEquals(2, AppDriver.entries(radio).size());

        Activity live = tapAndOpen(radio, "Talk");
        assertEquals(LiveStream01Activity.class, live.getClass());
        TextView name = live.findViewById(R.id.lblNameValue);
        // The stream's name is loaded asynchronously, so the test waits up to ten seconds for it
        // to show.
        AppDriver.waitFor(() -> name.getText().length() > 0 ? true : null, 10000);
        assertEquals("Garronia Live", name.getText().toString());

        Intent play = click(live, R.id.btnPlay);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // Play starts an ACTION_VIEW intent with the backend's /pages/about URL, and Schedule
        // opens the zoom screen on the schedule image.
        assertEquals(BackendServer.current().url("/pages/about"), play.getDataString());
        Intent schedule = click(live, R.id.btnSchedule);
        assertEquals(ImageZoomActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals(BackendServer.current().url("/images/live_schedule.png"), schedule.getStringExtra("image_url"));
    }
}
