/*
 * Shows the locations of one category as map markers, following the same flow as
 * Location01Activity. onCreate resolves the category from the intent, initMap requests the map
 * through Location02MapReadyCallback, and setupMap configures it and calls loadData. loadData
 * either fetches the category (Location02CategoryCallback) or goes straight to loadLocations,
 * whose callback fills locations. addMarkers then places the markers and fits the camera once.
 * This version always fits bounds, even for a single location, and does not guard addMarkers
 * against a missing map or list.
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

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Location02Activity extends AbstractFragmentActivity implements GoogleMap.OnMarkerClickListener {

    /**
     * The camera target used in setupMap before any locations are shown, at zoom 13.
     */
    private static final LatLng DEFAULT_CENTER = new LatLng(13.756726, 100.523529);

    GoogleMap googleMap;

    /**
     * Maps each marker added in addMarkers to its Location. It is created in setupToolbar.
     */
    HashMap<Marker, Object> markerLocations;
    LocationCategory category;
    /**
     * This field starts null and must be filled by the load callback before addMarkers runs.
     */
    List<Location> locations;

    protected String logTag = Location02Activity.class.getSimpleName();
    /**
     * Limits the camera fit to the first addMarkers call that has locations.
     */
    private boolean boundsFitted = false;
    private MapFragment mapFragment;

    private void updateFlagVisibility() {
        LocationCategory.load(this, category.code, logTag, new Location02CategoryCallback(this));
    }

    /**
     * With API version 10 or above, an unnamed category is fetched first, a named one loads its
     * locations, and a missing one finishes the activity. Below version 10, locations load
     * directly.
     */
    final void loadData() {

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

        // The code "0" is used below API version 10, or when no category is set.
        String catCode = "0";
        if (app.shopSettings.apiVersion >= 10) {
            if (category != null) {
                catCode = category.code;
            }
        }

        Location.loadList(this, catCode, logTag, new Location02LoadCallback(this));

    }

    private void initMap() {
        // If the map is already available, the asynchronous request is skipped and data loads
        // right away.
        if (googleMap == null) {
            mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(new Location02MapReadyCallback(this));
        } else {
            loadData();
        }
    }

    final void setupMap() {
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        final View mapView = getFragmentManager().findFragmentById(R.id.map).getView();
        if (mapView != null && mapView.getViewTreeObserver().isAlive()) {

            mapView.getViewTreeObserver().addOnGlobalLayoutListener(new Location02LayoutListener(this, mapView));
        }

        // Here data loading is requested before the camera is moved to DEFAULT_CENTER and before
        // the adapter and listeners are registered.
        loadData();
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(DEFAULT_CENTER, 13));
        googleMap.setInfoWindowAdapter(new Location02InfoWindowAdapter(this));
        googleMap.setOnInfoWindowClickListener(new Location02MarkerClickListener(this));
        googleMap.setOnMarkerClickListener(this);
    }


    /**
     * Called by Location02LayoutListener once the map view has its size: fits the camera to the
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
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 40));
    }

    final void addMarkers() {
        // Requires locations and googleMap to be set. An empty list adds nothing and leaves the
        // camera and listeners untouched.
        int count = locations.size();
        if (count > 0) {

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < count; i++) {
                Location location = locations.get(i);
                // Latitude and longitude are parsed from strings, so a non-numeric value throws
                // NumberFormatException.
                LatLng latLng = new LatLng(Double.parseDouble(location.latitude), Double.parseDouble(location.longitude));
                MarkerOptions markerOption = new MarkerOptions().position(latLng).title(location.name)
                        .snippet(RandomStrings.toPlainText(location.description));
                Marker marker = googleMap.addMarker(markerOption);
                builder.include(latLng);
                markerLocations.put(marker, location);
            }

            LatLngBounds bounds = builder.build();
            // The first fit always uses newLatLngBounds with 40 px of padding, including when
            // there is only one location.
            if (!boundsFitted) {
                googleMap.animateCamera((CameraUpdateFactory.newLatLngBounds(bounds, 40)));
                boundsFitted = true;
            }

            // A new camera listener is registered each time markers are added.
            googleMap.setOnCameraChangeListener(new Location02CameraListener(this));
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default behaviour when a marker is tapped.
        return false;
    }


    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // setupToolbar must run before addMarkers, because markerLocations is created here.
        markerLocations = new HashMap<Marker, Object>();
        loadingLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_02);

        title = getIntent().getExtras().getString("layout_name");

        if (!splashShown) {
            Bundle extras = getIntent().getExtras();
            setupToolbar();
            if (app.shopSettings.apiVersion >= 10) {
                // The category comes from the "category" extra. Without that extra, it is built
                // from the layout_param JSON, and a parse failure leaves no category.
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
            // An unnamed category is not tracked here. Only a category whose name is already known
            // produces a screen event on resume.
            if (category != null && category.name != null && !category.name.equals("")) {
                trackScreen("Location Category - " + category.name);
            }
        } else {
            trackScreen("Menu - " + title);
        }
    }

    @Override
    public void refresh(View button) {
        // initMap loads the data once, right away or after the map is ready.
        initMap();
    }
}
