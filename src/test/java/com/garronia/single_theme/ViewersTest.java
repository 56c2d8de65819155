package com.garronia.single_theme;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.garronia.AppDriver;
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.fragment.GalleryImageItemFragment;
import com.garronia.module.order.ShopMember;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import it.sephiroth.android.library.imagezoom.graphics.IBitmapDrawable;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import stub.backend.BackendServer;

import static com.garronia.AppDriver.click;
import static com.garronia.AppDriver.home;
import static com.garronia.AppDriver.tapAndList;
import static com.garronia.AppDriver.tapAndOpen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared viewers, each reached from a module the way a user does: the zoom screen (live
 * stream schedule) with saving, the item gallery (news photos), the YouTube player (a video) and
 * the barcode reader (redeeming a reward that needs a scan).
 */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
        // Its chat stand-in goes a moment later; the next test class (another sandbox) needs the port.
        AppDriver.waitFor(() -> stub.backend.ChatServer.current() == null ? true : null, 5000);
    }

    @Test
    public void zoomScreenShowsTheScheduleAndSavesIt() throws Exception {
        Activity live = tapAndOpen(home(), "Live");
        TextView name = live.findViewById(R.id.lblNameValue);
        AppDriver.waitFor(() -> name.getText().length() > 0 ? true : null, 10000);
        ImageZoomActivity zoom = (ImageZoomActivity) AppDriver.open(click(live, R.id.btnSchedule));

        IBitmapDrawable shown = AppDriver.waitFor(() -> zoom.imageView.getDrawable() instanceof IBitmapDrawable
                ? (IBitmapDrawable) zoom.imageView.getDrawable() : null, 10000);
        assertNotNull("the image was not shown", shown.getBitmap());
        File folder = new File(MyApplication.getInstance().storageRoot);
        int filesBefore = folder.list().length;

        zoom.findViewById(R.id.imgSavePhoto).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog saved = AppDriver.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d.isShowing() && zoom.getString(R.string.photo_was_saved).equals(String.valueOf(shadowOf(d).getMessage())) ? d : null;
        }, 10000);
        assertNotNull("no saved message", saved);
        assertEquals(filesBefore + 1, folder.list().length);
    }

    @Test
    public void itemGalleryOpensAtTheTappedNewsPhoto() throws Exception {
        Activity news = tapAndOpen(home(), "News 02");
        AppDriver.waitFor(() -> AppDriver.entries(news).isEmpty() ? null : true, 10000);
        Activity detail = tapAndOpen(news, "December sale");
        // The second photo (image id 12) of the news item's photo pager.
        GalleryImageItemFragment photo = AppDriver.waitFor(() -> photo(((FragmentActivity) detail).getSupportFragmentManager(), 12), 10000);
        assertNotNull("no second photo", photo);

        photo.getView().performClick();
        Intent intent = AppDriver.nextScreen(detail, 2000);
        assertEquals(ItemGalleryActivity.class.getName(), intent.getComponent().getClassName());
        ItemGalleryActivity gallery = (ItemGalleryActivity) AppDriver.open(intent);

        assertEquals(2, gallery.pager.getAdapter().getCount());
        assertEquals(1, gallery.pager.getCurrentItem());
    }

    @Test
    public void youtubePlayerCuesTheVideoOfTheDetail() throws Exception {
        Activity videos = tapAndOpen(home(), "How-to Videos");
        AppDriver.waitFor(() -> AppDriver.entries(videos).isEmpty() ? null : true, 10000);
        Activity detail = tapAndOpen(videos, "Fold a shirt");
        Intent intent = click(detail, R.id.viewContainer);
        assertEquals(YoutubePlayerActivity.class.getName(), intent.getComponent().getClassName());

        Activity player = AppDriver.open(intent);
        YouTubePlayerView view = player.findViewById(R.id.youtube_view);
        assertEquals("gArVid00001", AppDriver.waitFor(view::getVideoId, 2000));
    }

    @Test
    public void barcodeReaderAsksForTheCameraAndReturnsTheScannedCode() throws Exception {
        Activity gifts = tapAndList(tapAndList(ShopMember.home(true), "Rewards"), "Gifts");
        Activity detail = tapAndOpen(gifts, "Tote bag");
        AppDriver.waitFor(() -> detail.findViewById(R.id.btnAction).isShown() ? true : null, 10000);
        detail.findViewById(R.id.btnAction).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent intent = AppDriver.nextScreen(detail, 2000);
        assertEquals(BarcodeReaderActivity.class.getName(), intent.getComponent().getClassName());

        BarcodeReaderActivity reader = (BarcodeReaderActivity) AppDriver.open(intent);
        Intent ask = shadowOf(reader).getNextStartedActivity();
        assertTrue(java.util.Arrays.asList(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .contains(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        reader.onRequestPermissionsResult(9002, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        BarcodeCallback scanner = (BarcodeCallback) field(reader, "scanCallback");
        scanner.barcodeResult(new BarcodeResult(new Result("COUNTER-PT3", null, null, BarcodeFormat.QR_CODE), null));

        assertTrue(reader.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reader).getResultCode());
        assertEquals("COUNTER-PT3", shadowOf(reader).getResultIntent().getStringExtra("content"));
    }

    /** The shown gallery page of the image id, in the fragments of fm or of their children. */
    private static GalleryImageItemFragment photo(FragmentManager fm, int id) {
        for (Fragment page : fm.getFragments()) {
            if (page instanceof GalleryImageItemFragment && ((GalleryImageItemFragment) page).galleryImage.id == id && page.getView() != null) {
                return (GalleryImageItemFragment) page;
            }
            GalleryImageItemFragment inside = page.isAdded() ? photo(page.getChildFragmentManager(), id) : null;
            if (inside != null) return inside;
        }
        return null;
    }

    private static AlertDialog latestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
