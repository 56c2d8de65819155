/*
 * Lets the user pick a point on a map and returns its address, with the camera centre's latitude
 * and longitude, as this activity's result. The map arrives asynchronously through
 * MapReadyListener, which stores it and calls setupMap. A GoogleApiClient connects in onStart and
 * disconnects in onStop. On connecting, it either moves the camera to the last known location or
 * asks the user to turn on GPS. requestAddress starts an AddressLookupTask on the current camera
 * target from location fixes, the my-location button and the map state listener. resetLocation
 * decides whether the next fix may move the camera and is kept across recreation.
 */
package com.garronia.module.chat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.mapstate.TouchableMapFragment;

public class LocationSharingActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    protected String tag = LocationSharingActivity.class.getSimpleName();
    /**
     * Camera target, used at zoom 13, until the last known location or a location fix replaces it.
     */
    private static final LatLng defaultLocation = new LatLng(13.756726, 100.523529);

    private GoogleApiClient apiClient;

    GoogleMap map;
    private TouchableMapFragment mapFragment;

    boolean isFirstLaunch = true;
    View addressView;
    Address lastAddress = null;

    /**
     * Balanced accuracy, with updates about every 5 s but accepted as often as every 600 ms; the
     * same request serves the settings check and the update subscription.
     */
    private final LocationRequest locationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY).setInterval(5000L).setFastestInterval(600L);

    /**
     * Starts empty; AddressSaveClickListener writes the dialog text here before returning it as
     * the address extra.
     */
    String addressText = "";
    TextView addressLabel;

    /**
     * When true, the next location fix or last known location moves the camera and starts an
     * address lookup; that move clears it, and moveToCurrentLocationAction sets it again.
     */
    boolean resetLocation = true;

    private void initMap() {
        // Asks for the map only while none is stored, so repeated calls do not register a second
        // callback.
        if (map == null) {
            mapFragment = (TouchableMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(new MapReadyListener(this));
        }
    }

    final void setupMap() {
        map.getUiSettings().setMyLocationButtonEnabled(false);

        final View mapView = getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // The map view is null until the fragment has created it, and a listener can be added only
        // while the observer is alive.
        if (mapView != null && mapView.getViewTreeObserver().isAlive()) {
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(new MapLayoutListener(LocationSharingActivity.this, mapView));
        }
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 13.0f));

        map.setOnMyLocationButtonClickListener(new MyLocationButtonListener(this));

        // The listener is not stored here; its onStarted state calls requestAddress.
        new LocationMapStateListener(this, map, mapFragment, this);
    }

    final void requestAddress() {
        Log.i("TAG_DEBUG", "GET ADDRESS");
        AddressLookupTask task = new AddressLookupTask(this);
        // The lookup uses the camera centre, not the device position, so map must already be set
        // when this runs.
        task.execute(map.getCameraPosition().target);
    }

    private void checkLocationSettings() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // setAlwaysShow(true) makes the settings dialog offer no option to never ask again.
        builder.setAlwaysShow(true);
        LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build()).setResultCallback(new LocationSettingsResultCallback(this));
    }

    /** EVENT **/
    @Override
    public void onConnectionSuspended(int i) {
        Toast.makeText(this, "Connection suspended...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates keep arriving after the first recenter, but with resetLocation cleared they
        // leave the camera where the user moved it.
        if(location != null && resetLocation) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 13.0f));
            requestAddress();
            resetLocation = false;
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Both permissions are needed to read the last location; if either is missing,
        // moveToCurrentLocationAction asks for it.
        if(android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION ) == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ){
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            // With no last known location the user is asked about GPS. With one, the map recenters
            // only if resetLocation is still set and the map is ready.
            if(lastLocation == null) {

                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle("GPS Signal required!")
                        .setMessage("Do you want to open the GPS signal to access your current location?")
                        .setPositiveButton("Yes", new MoveToCurrentLocationClickListener(this))
                        .setNegativeButton("No", new CancelClickListener(this)).create();

                alertDialog.show();

                // The message and button views exist only after show(), so restyling follows it,
                // and each lookup may return null. getDimension returns pixels, so sizes are set
                // in COMPLEX_UNIT_PX to avoid scaling twice.
                TextView txtMessage = (TextView)alertDialog.findViewById(android.R.id.message);
                if(txtMessage != null) {
                    Typeface font = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");
                    txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                    txtMessage.setTypeface(font);
                }

                Button btnYes = (Button)alertDialog.findViewById(android.R.id.button1);
                Button btnNo = (Button)alertDialog.findViewById(android.R.id.button2);

                if(btnYes != null) {
                    Typeface font = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");
                    btnYes.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                    btnYes.setTypeface(font);
                }

                if(btnNo != null) {
                    Typeface font = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");
                    btnNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                    btnNo.setTypeface(font);
                }

            } else {
                // If the map is not ready yet, resetLocation stays true, so a later location fix
                // can still recenter.
                if(resetLocation && map != null) {
                    double currentLatitude = lastLocation.getLatitude();
                    double currentLongitude = lastLocation.getLongitude();
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLatitude, currentLongitude), 13.0f));
                    requestAddress();
                    resetLocation = false;
                }
            }
        } else {
            moveToCurrentLocationAction(null);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(this, "Connection failed...", Toast.LENGTH_SHORT).show();
    }

    protected void initViews() {
        addressView = findViewById(R.id.viewAddress);
        addressLabel = (TextView) findViewById(R.id.lblAddress);

        addressView.setOnClickListener(new AddressDialogClickListener(this));
    }

    protected void startLocationUpdates() {
        // Subscribes this activity to fused updates only when both permissions are held; otherwise
        // nothing is requested and no error is shown.
        if(android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    protected void stopLocationUpdates() {
        // Removing updates needs a connected client, and onPause can run before onConnected or
        // after a failed or closed connection.
        if (apiClient != null && apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
    }

    public void moveToCurrentLocationAction(View view) {
        // Asks for both permissions when both are missing and otherwise only for the missing one,
        // all under request code 1000. For example, with coarse granted and fine denied, the third
        // branch requests fine only. With both granted, it re-arms resetLocation and starts the
        // settings check.
        if(android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION}, 1000);
        } else if(android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1000);
        } else if(android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION}, 1000);
        } else {
            // Set before the check so the first fix after the settings result recenters the map.
            resetLocation = true;
            checkLocationSettings();
        }
    }

    /** EVENT **/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For 3910, RESULT_OK restarts location updates; for 3920, RESULT_OK finishes this
        // activity. Canceled results and other request codes change nothing.
        switch (requestCode) {
            case 3910:
                final LocationSettingsStates states = LocationSettingsStates.fromIntent(data);
                switch (resultCode) {
                    case RESULT_OK: {
                        stopLocationUpdates();
                        startLocationUpdates();
                        break;
                    }
                    case RESULT_CANCELED: {

                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            case 3920:
                switch (resultCode) {
                    case RESULT_OK: {
                        finish();
                        break;
                    }
                    case RESULT_CANCELED: {

                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_sharing);

        initViews();
        initMap();

        this.apiClient = new GoogleApiClient.Builder(this, this, this).addApi(LocationServices.API).build();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates are not restarted in onResume; only a later RESULT_OK settings result subscribes
        // again.
        stopLocationUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1000: {
                //If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    moveToCurrentLocationAction(null);
                }
            }
            default:
                break;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Defaults to true, so a restored state without the key still allows one recenter.
        resetLocation = savedInstanceState.getBoolean("reset_location", true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("reset_location", this.resetLocation);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(apiClient != null) {
            apiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        // Disconnecting before super.onStop mirrors onStart; afterwards, stopLocationUpdates sees
        // an unconnected client and does nothing.
        if(apiClient != null) {
            apiClient.disconnect();
        }
        super.onStop();
    }

    public void toggleAddressViewAction(View view) {
        // INVISIBLE rather than GONE keeps the address view's space, so the rest of the layout
        // does not shift.
        if(addressView.getVisibility() == View.VISIBLE) {
            addressView.setVisibility(View.INVISIBLE);
        } else {
            addressView.setVisibility(View.VISIBLE);
        }
    }
}
