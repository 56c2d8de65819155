/*
 * Drives the playlist screens under Robolectric against BackendServer, each test starting from the
 * home screen and tapping a menu entry. Two tests follow a channel's playlists to a playlist's
 * videos and on to either the paged detail or the single detail that starts the player, checking
 * the screen classes and the extras each intent carries. The other two break one step, by
 * replacing the API key in the seed or the channel lookup's reply, and expect an error dialog and
 * an empty list. The @After hook stops the server so the next test's home() starts a fresh one.
 */
package com.garronia.module.playlist;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.StaggeredGridView;

import com.garronia.AppDriver;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.VideoFeed;
import com.garronia.module.video_feed.VideoFeed02Activity;
import com.garronia.module.video_feed.VideoFeed06Activity;
import com.garronia.module.video_feed.VideoFeedDetailActivity;
import com.garronia.module.video_feed.fragment.DetailPagingActivity;
import com.garronia.single_theme.YoutubePlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import stub.backend.BackendServer;

import static com.garronia.AppDriver.click;
import static com.garronia.AppDriver.home;
import static com.garronia.AppDriver.tapAndList;
import static com.garronia.AppDriver.tapAndOpen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A YouTube channel's playlists (P), a playlist's videos (VF1) and their detail (VF2), served by
 * the stand-in's YouTube Data API; the channel is named by user name in the theme entry.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistJobsTest {

    /**
     * Runs after every test, so routes or seed edits made in one test do not leak into the next.
     */
    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void channelPlaylistsListTheirVideosAndOpenThePagedDetail() throws Exception {
        Activity playlists = tapAndList(home(), "Playlists 05");
        assertEquals(Playlist05Activity.class, playlists.getClass());
        // The channel has two playlists; "Shop tour" must come first, so the row order is checked
        // as well as the count.
        List<String> rows = AppDriver.entries(playlists);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Shop tour"));

        Activity videos = tapAndList(playlists, "Care tips");
        assertEquals(VideoFeed06Activity.class, videos.getClass());
        assertEquals(2, AppDriver.entries(videos).size());

        // The tapped video is the second row, so current_index is 1, and the intent carries both
        // videos with loaded_all_data set.
        Intent detail = AppDriver.tap(videos, "Iron linen", 5000);
        assertEquals(DetailPagingActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("current_index", -1));
        assertTrue(detail.getBooleanExtra("loaded_all_data", false));
        List<VideoFeed> paged = detail.getParcelableArrayListExtra("videos");
        assertEquals(Arrays.asList("gArVid00001", "gArVid00002"), Arrays.asList(paged.get(0).videoId, paged.get(1).videoId));
    }

    @Test
    public void playlistWithOneVideoOpensTheSingleDetailThatPlaysIt() throws Exception {
        Activity playlists = tapAndList(home(), "Playlists 01");
        Intent feed = AppDriver.tap(playlists, "Shop tour", 5000);
        assertEquals(VideoFeed02Activity.class.getName(), feed.getComponent().getClassName());
        Activity videos = AppDriver.open(feed);
        // The grid fills asynchronously; the lambda returns null while the grid has no child
        // views, which keeps waitFor polling for up to 10 s.
        StaggeredGridView grid = videos.findViewById(R.id.grid);
        assertNotNull(AppDriver.waitFor(() -> grid.getChildCount() > 0 ? true : null, 10000));
        assertEquals(1, grid.getAdapter().getCount());

        // Clicks the first cell directly, as the single video is the grid's only item.
        grid.getChildAt(0).performClick();
        Activity detail = AppDriver.open(AppDriver.nextScreen(videos, 3000));
        assertEquals(VideoFeedDetailActivity.class, detail.getClass());
        assertTrue(AppDriver.text(detail.getWindow().getDecorView()).contains("Winter show"));
        // The click must start the player with the video's id in the "videoID" extra.
        Intent player = click(detail, R.id.viewContainer);
        assertEquals(YoutubePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("gArVid00003", player.getStringExtra("videoID"));
    }

    @Test
    public void rejectedYoutubeKeyShowsAnErrorAndNoPlaylists() throws Exception {
        // The two strings are a find-and-replace pair for the backend seed, swapping the key the
        // YouTube calls send; tapAndOpen is used because the list never fills.
        Activity playlists = tapAndOpen(home("\"api_key\": \"youtube-key\"", "\"api_key\": \"revoked-key\""), "Playlists 05");

        // Waits for the error dialog before checking that no playlist was listed.
        AppDriver.nextDialog();
        assertTrue(AppDriver.entries(playlists).isEmpty());
    }

    @Test
    public void channelLookupReplyThatIsNotJsonShowsAnError() throws Exception {
        Activity home = home();
        // The route is swapped after home() has started the server, so only the channel lookup
        // answers with HTML while the rest of startup uses the normal routes.
        BackendServer.current().publicRoute("/youtube/v3/channels",
                r -> new BackendServer.Reply(200, "text/html", "<html></html>".getBytes(StandardCharsets.UTF_8)));
        Activity playlists = tapAndOpen(home, "Playlists 05");

        AppDriver.nextDialog();
        assertTrue(AppDriver.entries(playlists).isEmpty());
    }
}
