/*
 * Shows the locations of one category as markers on a map. onCreate works out the category, from a
 * parcelable extra or from the JSON in layout_param. initMap then asks the MapFragment for its map
 * through Location01MapReadyCallback, and setupMap, which needs googleMap set, configures the map
 * and calls loadData. loadData either fetches the category first, with Location01CategoryCallback
 * continuing into loadLocations, or calls loadLocations directly; that request's callback fills
 * locations. addMarkers turns locations into markers, records each one in markerLocations, and
 * moves the camera to fit them only once. Most branches depend on app.shopSettings.apiVersion.
 */
package com.garronia.module.location;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Location;
import com.garronia.model.LocationCategory;
import com.garronia.single_theme.AbstractFragmentActivity;

import co.common.util.android.RandomStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Location01Activity extends AbstractFragmentActivity implements GoogleMap.OnMarkerClickListener {

    /**
     * The camera target before any locations arrive; setupMap moves there at zoom 13.
     */
    private static final LatLng DEFAULT_CENTER = new LatLng(13.756726, 100.523529);

    GoogleMap googleMap;
    private MapFragment mapFragment;
    /**
     * Each marker added in addMarkers maps to its Location. The map is created in setupToolbar, so
     * it stays null until that runs.
     */
    HashMap<Marker, Object> markerLocations;
    LocationCategory category;
    protected String logTag = Location01Activity.class.getSimpleName();
    List<Location> locations = new ArrayList<>();
    /**
     * Makes the camera fit the markers only the first time addMarkers runs. Later calls add
     * markers without moving the camera.
     */
    private boolean boundsFitted = false;


    private void updateFlagVisibility() {
        // Fetches the full category by its code. The callback stores it and continues with
        // loadLocations.
        LocationCategory.load(this, category.code, logTag, new Location01CategoryCallback(this));
    }

    final void loadData() {
        // From API version 10 there are three outcomes. A category with a null or empty name is
        // fetched first (the extra apiVersion >= 8 test always holds inside this block). A named
        // category goes straight to locations. No category closes the activity. Older API versions
        // load locations without a category.
        if (app.shopSettings.apiVersion >= 10) {
            if (category != null && (category.name == null || category.name.equals("")) && app.shopSettings.apiVersion >= 8) {
                updateFlagVisibility();
            } else {
                if (category != null) {
                    loadLocations();
                } else {
                    finish();
                }
            }
        } else {
            loadLocations();
        }
    }

    final void loadLocations() {

        // Below API version 10, or when there is no category, the list is requested with the code
        // "0".
        String catCode = "0";
        if (app.shopSettings.apiVersion >= 10) {
            if (category != null) {
                catCode = category.code;
            }
        }

        Location.loadList(this, catCode, logTag, new Location01LoadCallback(this));

    }

    private void initMap() {

        // The first call requests the map asynchronously. Once googleMap is set, later calls skip
        // that step and load data directly.
        if (googleMap == null) {
            mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(new Location01MapReadyCallback(this));
        } else {
            loadData();
        }
    }

    final void setupMap() {
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        final View mapView = getFragmentManager().findFragmentById(R.id.map).getView();
        // The layout listener is added only while the view tree observer is alive. It receives
        // mapView, and is called when that view's layout changes.
        if (mapView != null && mapView.getViewTreeObserver().isAlive()) {

            mapView.getViewTreeObserver().addOnGlobalLayoutListener(new Location01LayoutListener(this, mapView));
        }

        // The initial camera move happens before loadData. The info window adapter and marker
        // click listener are registered after the load request, and this activity is registered
        // last.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(DEFAULT_CENTER, 13));

        loadData();

        googleMap.setInfoWindowAdapter(new Location01InfoWindowAdapter(this));
        googleMap.setOnInfoWindowClickListener(new Location01MarkerClickListener(this));
        googleMap.setOnMarkerClickListener(this);
    }

    /**
     * Called by Location01LayoutListener once the map view has its size: fits the camera to the
     * markers placed so far. Does nothing before the map or any marker exists.
     */
    final void fitCameraToMarkers() {
        if (googleMap == null || markerLocations == null || markerLocations.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markerLocations.keySet()) {
            builder.include(marker.getPosition());
        }
        if (markerLocations.size() == 1) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markerLocations.keySet().iterator().next().getPosition(), 10));
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 40));
        }
    }

    final void addMarkers() {
        // Nothing happens if either the map or the list is missing, or if the list is empty.
        if (googleMap != null && locations != null) {
            int count = locations.size();
            if (count > 0) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();

                for (int i = 0; i < count; i++) {
                    Location location = locations.get(i);
                    // Latitude and longitude are strings. Double.parseDouble throws
                    // NumberFormatException for non-numeric text and NullPointerException for
                    // null.
                    LatLng latLng = new LatLng(Double.parseDouble(location.latitude), Double.parseDouble(location.longitude));
                    // The marker's texts are the location name and its description passed through
                    // the description as plain text.
                    MarkerOptions markerOption = new MarkerOptions().position(latLng).title(location.name)
                            .snippet(RandomStrings.toPlainText(location.description));
                    Marker marker = googleMap.addMarker(markerOption);
                    builder.include(latLng);
                    markerLocations.put(marker, location);

                }

                LatLngBounds bounds = builder.build();
                if (!boundsFitted) {
                    if (count > 0) {
                        // A single location zooms to that point at level 10, because the bounds of
                        // one point have no extent to fit. Two or more locations use
                        // newLatLngBounds with 40 px of padding.
                        if (count == 1) {
                            Location location = locations.get(0);
                            LatLng latLng = new LatLng(Double.parseDouble(location.latitude), Double.parseDouble(location.longitude));

                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
                        } else {
                            googleMap.animateCamera((CameraUpdateFactory.newLatLngBounds(bounds, 40)));
                        }
                    }
                    boundsFitted = true;
                }

                // A new camera listener is registered on every call that has at least one
                // location.
                googleMap.setOnCameraChangeListener(new Location01CameraListener(this));

            }
        }
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
       // Returning false leaves the map's default marker-click behaviour in place.
       return false;
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // markerLocations is created here, so setupToolbar must run before addMarkers.
        markerLocations = new HashMap<Marker, Object>();
        loadingLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_01);

        title = getIntent().getExtras().getString("layout_name");

        if (!splashShown) {
            Bundle extras = getIntent().getExtras();
            setupToolbar();
            if (app.shopSettings.apiVersion >= 10) {
                // From API version 10 the category comes from the "category" extra. Without it, a
                // new LocationCategory is built from the layout_param JSON. A JSONException
                // leaves no category, so the activity closes.
                category = extras.getParcelable("category");
                if (category == null) {
                    setToolbarTitle(extras.getString("layout_name"));
                    String params = extras.getString("layout_param");
                    category = new LocationCategory();
                    try {
                        JSONObject json = new JSONObject(params);
                        if (app.shopSettings.apiVersion < 6) {
                            category.id = json.getInt("category");
                        } else {
                            category.code = json.getString("category");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        category = null;
                    }
                } else {
                    setToolbarTitle(category.name);
                }
            } else {
                setToolbarTitle(title);
            }

            initMap();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (app.shopSettings.apiVersion >= 10) {
            // The category screen is tracked only once the name is known. A category that still
            // needs fetching is tracked later by Location01CategoryCallback.
            if (category != null && category.name != null && !category.name.equals("")) {
                trackScreen("Location Category - " + category.name);
            }
        } else {
            trackScreen("Menu - " + title);
        }
    }

    @Override
    public void refresh(View button) {
        initMap();
    }
}
