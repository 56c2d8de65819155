/*
 * Checks the location module: home-screen entries open map activities whose GoogleMap shows one
 * marker per store, and tapping a marker's info window leads to a paged or a single store detail.
 * markerTitles polls the activity's public googleMap field, which may still be null or hold too
 * few markers right after the activity opens. The detail checks read the intents handed to the
 * next screen and the intents fired by buttons, instead of leaving the app. The BackendServer is
 * stopped after every test.
 */
package com.garronia.module.location;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garronia.AppDriver;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Location;
import com.garronia.module.location.fragment.DetailPagingActivity;
import com.garronia.module.location_category.LocationCategory02Activity;
import com.garronia.single_theme.ImageZoomActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stub.backend.BackendServer;

import static com.garronia.AppDriver.click;
import static com.garronia.AppDriver.home;
import static com.garronia.AppDriver.tapAndList;
import static com.garronia.AppDriver.tapAndOpen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Store locations on a map, a location's detail and location categories, reached
 * from the home screen's menu entries.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** The titles of the map's markers once the given number of them is placed. */
    private static List<String> markerTitles(Supplier<GoogleMap> map, int count) {
        // The supplier is read again on each poll because googleMap is a field that may not be set
        // yet. Returning null keeps waitFor polling until the count matches exactly or 10 seconds
        // pass.
        List<Marker> markers = AppDriver.waitFor(() -> map.get() != null && map.get().getMarkers().size() == count
                ? map.get().getMarkers() : null, 10000);
        // waitFor yields null on timeout, and this turns that into a failure with a readable
        // message.
        assertNotNull("markers not placed", markers);
        List<String> titles = new ArrayList<>();
        for (Marker marker : markers) titles.add(marker.getTitle());
        return titles;
    }

    @Test
    public void storesOfACategoryAreMarkersWhoseInfoWindowOpensThePagedDetail() throws Exception {
        Location01Activity stores = (Location01Activity) tapAndOpen(home(), "Stores");
        // The titles come back in marker order, which the info-window check below relies on
        // through index 1.
        assertEquals(List.of("Garronia Asok", "Garronia Silom"), markerTitles(() -> stores.googleMap, 2));

        Marker silom = stores.googleMap.getMarkers().get(1);
        // performMarkerClick returns the info window's view, and its text must name the tapped
        // store.
        View window = stores.googleMap.performMarkerClick(silom);
        assertTrue(AppDriver.text(window), AppDriver.text(window).contains("Garronia Silom"));
        stores.googleMap.performInfoWindowClick(silom);

        // nextScreen returns the intent started within 3 seconds. The intent is not opened; only
        // its extras are read.
        Intent detail = AppDriver.nextScreen(stores, 3000);
        assertEquals(DetailPagingActivity.class.getName(), detail.getComponent().getClassName());
        // The pager must start at the tapped marker's position, and the parcelled list must hold
        // the store with id 32 at that same index.
        assertEquals(1, detail.getIntExtra("current_index", -1));
        List<Location> paged = detail.getParcelableArrayListExtra("locations");
        assertEquals(32, paged.get(1).id);
    }

    @Test
    public void categoryListOpensItsOneStoreWhoseDetailRoutesAndZooms() throws Exception {
        Activity areas = tapAndList(home(), "Store Areas (list)");
        assertEquals(LocationCategory02Activity.class, areas.getClass());
        assertEquals(2, AppDriver.entries(areas).size());

        Location02Activity stores = (Location02Activity) tapAndOpen(areas, "North");
        // This category holds a single store, so exactly one marker is expected.
        assertEquals(List.of("Garronia Chiang Mai"), markerTitles(() -> stores.googleMap, 1));
        stores.googleMap.performInfoWindowClick(stores.googleMap.getMarkers().get(0));
        // From this map the info window opens LocationDetailActivity, not the pager, and the
        // intent is opened so that its views can be read.
        Activity detail = AppDriver.open(AppDriver.nextScreen(stores, 3000));
        assertEquals(LocationDetailActivity.class, detail.getClass());
        assertEquals("Garronia Chiang Mai", ((TextView) detail.findViewById(R.id.lblName)).getText().toString());
        assertEquals("5 Ratchadamnoen Rd, Chiang Mai", ((TextView) detail.findViewById(R.id.lblAddress)).getText().toString());
        // Only the end of the contact label is compared, so any prefix shown before the number
        // does not matter.
        assertTrue(((TextView) detail.findViewById(R.id.lblContact)).getText().toString().endsWith("053123456"));

        // click returns the intent the button starts. The route button hands the store's latitude
        // and longitude to a maps URL as the destination.
        Intent route = click(detail, R.id.btnAction);
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("http://maps.google.com/maps?f=d&daddr=18.7883,98.9853", route.getDataString());
        Intent zoom = click(detail, R.id.img);
        assertEquals(ImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
        // The expected image URL is built from the running server's own base URL instead of a
        // fixed host.
        assertEquals(BackendServer.current().url("/images/loc_33.png"), zoom.getStringExtra("image_url"));
    }
}
