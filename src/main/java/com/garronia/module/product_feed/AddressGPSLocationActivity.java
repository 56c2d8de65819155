/*
 * Lets the user pick a shipping position on a map and passes the address text and the map-centre
 * coordinates on to AddNewAddressActivity. onCreate requests the map asynchronously and builds a
 * location client, which is connected in onStart and disconnected in onStop. The camera target is
 * the selection. A location fix, an autocomplete search result or manual panning moves the camera,
 * and reverseGeocodeSelected then resolves the address for the new target. The resetLocation flag
 * allows one automatic jump to the device location; it is cleared after that jump, set again by
 * the current-location action, and kept across recreation. Request codes are 1000 for permissions,
 * 3910 to restart updates, 3920 for the next screen and 3930 for search.
 */
package com.garronia.module.product_feed;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.mapstate.TouchableMapFragment;
import com.garronia.single_theme.AbstractFragmentActivity;

import java.util.List;

public class AddressGPSLocationActivity extends AbstractFragmentActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener{
    protected String tag = AddressGPSLocationActivity.class.getSimpleName();
    /**
     * The camera starts here at zoom 13 until a location fix or a search result moves it.
     */
    private static final LatLng DEFAULT_LOCATION = new LatLng(13.756726, 100.523529);
    boolean firstLoad = true;
    private TouchableMapFragment mapFragment;
    GoogleMap googleMap;
    Address currentAddress = null;
    String selectedAddress = "";
    private GoogleApiClient apiClient;
    /**
     * True means the next location fix moves the camera. It becomes false after one jump, so later
     * updates do not pull the camera away from where the user panned.
     */
    boolean resetLocation = true;
    TextView addressLabel;
    View addressView;
    /**
     * Uses balanced-power accuracy with a 5 s interval, and updates arrive no faster than every
     * 600 ms. The same request drives both the settings check and the update subscription.
     */
    private final LocationRequest locationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
            .setInterval(5000L)
            .setFastestInterval(600L) ;

    public void backAction(View view){
        onBackPressed();
    }

    @Override
    protected void initViews(){
        super.initViews();
        addressView = findViewById(R.id.viewAddress) ;
        View btnCurrentLocation = findViewById(R.id.imgCurrentLocation);
        btnCurrentLocation.setOnClickListener(new AddressGpsClickListener(this));

        View btnSearch = findViewById(R.id.imgSearch);
        btnSearch.setOnClickListener(new SearchAddressClickListener(this));
        addressView.setVisibility(View.INVISIBLE);
        //setup font
        addressLabel = (TextView)findViewById(R.id.lblAddress);
        Typeface font1 = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");
        Button backButton = (Button)findViewById(R.id.btnBack);
        backButton.setTypeface(font1);
        Button saveButton = (Button)findViewById(R.id.btnSave);
        saveButton.setTypeface(font1);
    }

    @Override
    public void onBackPressed() {
        showConfirmDialog(getString(R.string.back_to_address_list_confirm_msg), new ShippingAddressRedirectListener(this));
    }
    private void initMap() {
        // googleMap stays null until MapReadyListener delivers it asynchronously, so the location
        // callbacks check for null before moving the camera.
        if (googleMap == null) {
            // Try to obtain the map from the map fragment.
            mapFragment = ((TouchableMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
            mapFragment.getMapAsync(new MapReadyListener(this));
        }
    }
    final void setupMap(){
        // The built-in button is turned off; the layout's imgCurrentLocation view provides the
        // current-location control instead.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        //wait util map render complete
        View mapView = getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // MapLayoutListener is registered only while the tree observer is alive. It receives
        // mapView so it can react once layout completes.
        if (mapView != null && mapView.getViewTreeObserver().isAlive()) {
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(new MapLayoutListener(this, mapView));
        }
        // Placing the camera at the default position before any fix gives reverse geocoding a
        // valid target from the start.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(DEFAULT_LOCATION, 13.0F));
        googleMap.setOnCameraIdleListener(new MapCameraIdleListener(this));
        // Constructed for its side effects only: it hooks the map's touch and camera events and
        // geocodes the centre once the map settles.
        new AddressMapState(this, googleMap, mapFragment, this);
    }

    final void reverseGeocodeSelected(){
        // The camera target is read at call time, so whatever position the camera holds after the
        // latest move is geocoded on a background task.
        new ReverseGeocodeTask(this).execute(new LatLng[]{googleMap.getCameraPosition().target});
    }

    private void requestLocationUpdates() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest) ;
        // The settings check is asked to always show its enable-location prompt when settings do
        // not satisfy the request.
        builder.setAlwaysShow(true);

        // LocationSettingsCallback handles the outcome; the update subscription itself happens in
        // startLocationUpdates.
        LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build()).setResultCallback(new LocationSettingsCallback(this));
    }
    public LatLng geocodeAddress(Context c, String strAddress)
    {
        Geocoder coder = new Geocoder(c);
        List<Address> address;
        LatLng p1 = null;

        try {
            // Up to five matches are requested and only the first is used. Any exception turns the
            // result into null, so callers then skip the camera move.
            address = coder.getFromLocationName(strAddress,5);
            if(address!= null){
                Address location = address.get(0);
                location.getLatitude();
                location.getLongitude();

                p1 = new LatLng((double) (location.getLatitude()),(double) (location.getLongitude()));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            p1 = null;
        }
        return p1;

    }
    @Override
    public void onConnectionSuspended(int i) {
        Toast.makeText(this, "Connection suspended...", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onLocationChanged(Location location) {
        // Fixes are ignored before the map exists and after the one permitted jump.
        if(location != null && resetLocation && googleMap != null){
            LatLng myLocation = new LatLng(location.getLatitude(),location.getLongitude());
            // Location jumps use a fixed zoom of 13, whereas search results keep the current zoom.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 13.0F));
            reverseGeocodeSelected();
            resetLocation = false;
        }
    }
    @Override
    public void onConnected(Bundle bundle) {
        // Only coarse permission is checked here; without it, connecting does nothing further.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The last known fix is used immediately when it exists. If it is null, a dialog asks
            // the user to enable location: OK goes to MoveToCurrentLocationListener and No goes to
            // GpsPromptClickListener.
            Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if(location != null){
                if(resetLocation && googleMap != null){
                    double lat = location.getLatitude();
                    double lng = location.getLongitude();
                    LatLng myLocation = new LatLng(lat, lng);
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 13.0F));
                    reverseGeocodeSelected();
                    resetLocation = false;
                }
            } else {
                android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this)
                        .setTitle(R.string.gps_signal_required)
                        .setMessage(R.string.gps_signal_required_desc)
                        .setPositiveButton(R.string.ok, new MoveToCurrentLocationListener(this))
                        .setNegativeButton(R.string.no, new GpsPromptClickListener(this))
                        .create();

                // The dialog's message and button views exist only after show(), so fonts and
                // sizes are applied after this call.
                dialog.show();
                //change font
                TextView tv = (TextView) dialog.findViewById(android.R.id.message);
                if(tv != null) {
                    Typeface font = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");
                    // The dimension resource is returned in pixels, so the size unit is set to PX
                    // to match.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                    tv.setTypeface(font);
                }
                //change button font
                Button b1 = (Button) dialog.findViewById(android.R.id.button1);
                Button b2 = (Button) dialog.findViewById(android.R.id.button2);
                if(b1 != null) {
                    Typeface font2 = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");
                    b1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                    b1.setTypeface(font2);
                }
                if(b2 != null) {
                    Typeface font2 = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");
                    b2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                    b2.setTypeface(font2);
                }
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(this, "Connection failed...", Toast.LENGTH_SHORT).show();
    }

    protected void startLocationUpdates() {
        // Check Permissions Now
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    protected void stopLocationUpdates() {
        // This is called from onPause only while the client is connected, and also before the
        // restart for request 3910.
        LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
    }

    public void moveToCurrentLocationAction(View view){

        // If neither permission is held, both are requested. If only coarse is missing, coarse is
        // requested; if only fine is missing, fine is requested. Otherwise updates start. Every
        // request uses code 1000, so a full grant re-enters this method.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    1000);
        } else if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    1000);
        }else if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    1000);
        } else { // if permission has been granted
            // The flag is set again so the next fix moves the camera even if an earlier fix had
            // already cleared it.
            resetLocation = true;
            requestLocationUpdates();
        }
    }

    public void nextAction(View view){
        Intent detailIntent = new Intent(this, AddNewAddressActivity.class);
        // The label text and the camera centre are sent, not the device position. Coordinates go
        // through String.valueOf, so 1.5 becomes "1.5".
        detailIntent.putExtra("address", addressLabel.getText().toString());
        detailIntent.putExtra("latitude", String.valueOf(googleMap.getCameraPosition().target.latitude)) ;
        detailIntent.putExtra("longitude", String.valueOf(googleMap.getCameraPosition().target.longitude)) ;
        // When AddNewAddressActivity returns RESULT_OK under 3920, this screen finishes as well.
        startActivityForResult(detailIntent, 3920);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 3910:
                LocationSettingsStates.fromIntent(data);
                switch (resultCode) {
                    case RESULT_OK:
                        // Removing the listener before requesting again keeps it registered only
                        // once.
                        stopLocationUpdates();
                        startLocationUpdates();
                        break;
                }
                break;
            case 3920:
                switch (resultCode) {
                    case RESULT_OK:
                        finish();
                        break;
                }
                break;
            case 3930:
                if (resultCode == RESULT_OK) {
                    // The chosen place's address text is geocoded again with Geocoder. A null
                    // result leaves the camera where it is.
                    LatLng latlng = geocodeAddress(AddressGPSLocationActivity.this, (String) PlaceAutocomplete.getPlace(this, data).getAddress());
                    if (latlng != null) {
                        // The current zoom is kept, so a search moves the camera without zooming.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, googleMap.getCameraPosition().zoom));
                        reverseGeocodeSelected();
                    }
                } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                    // Autocomplete errors are only logged; the camera does not move.
                    Log.i("TAG_DEBUG", PlaceAutocomplete.getStatus(this, data).getStatusMessage());
                }
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_gps_location);
        if (!splashShown) {
            initViews();
            setToolbarTitle(getString(R.string.new_address));
            initMap();
            // The activity is both connection-callback and failure listener. The client is created
            // only when the views are set up, so apiClient can be null and the lifecycle methods
            // check for that.
            apiClient = new GoogleApiClient.Builder(this, this, this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates are removed only when the client exists and is connected.
        if (apiClient != null && apiClient.isConnected()) {
            stopLocationUpdates();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1000: {
                // Permission counts as granted only when at least one result exists and every
                // result is granted. For example, an empty array from a cancelled request, or
                // [GRANTED, DENIED], both give false.
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    granted = granted && result == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    // The permission checks are re-run only when every requested permission was
                    // granted. That method never reads its view argument, so null is passed.
                    moveToCurrentLocationAction(null);
                }
                return;
            }
        }
    }
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The flag defaults to false when the key is missing, so a recreated screen does not jump
        // again unless a jump was still pending.
        resetLocation = savedInstanceState.getBoolean("reset_location", false);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flag lets recreation keep whether the one-time camera jump is still pending.
        outState.putBoolean("reset_location", resetLocation);

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (apiClient != null) {
            // Connecting triggers onConnected, which tries the last known location.
            apiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onStop();
    }

    public void searchAddress(View view){
        try {
            // The autocomplete activity requires Google Play Services to be available. The intent
            // builder checks this and throws an exception if it is not the case.
            final Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(this);
            // The result arrives under 3930. If Play Services needs repair, a repair dialog is
            // shown; if it is missing, a message is shown.
            startActivityForResult(intent, 3930);
        } catch (GooglePlayServicesRepairableException e) {
            GoogleApiAvailability.getInstance().getErrorDialog(this, e.getConnectionStatusCode(), 0).show();
        } catch(GooglePlayServicesNotAvailableException e){
            Toast.makeText(this, "Google Play Services is not available", Toast.LENGTH_SHORT).show();
        }

    }

    public void toggleAddressViewAction(View view){
        // INVISIBLE is used rather than GONE, so the address view keeps its layout space; it
        // starts INVISIBLE in initViews.
        if(addressView.getVisibility() == View.VISIBLE){
            addressView.setVisibility(View.INVISIBLE);
        } else {
            addressView.setVisibility(View.VISIBLE);
        }
    }
}
