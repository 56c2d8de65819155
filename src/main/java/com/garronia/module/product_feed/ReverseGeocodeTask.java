/*
 * Looks up a street address for a map point off the main thread and shows it on the GPS address
 * screen. doInBackground passes its parameters to geocode, which asks the platform Geocoder for at
 * most one result and turns no input, no match or any exception into an empty list. onPostExecute
 * hands that list to showAddress on the UI thread. showAddress hides the address view when nothing
 * was found; otherwise it picks activity.currentAddress, builds activity.selectedAddress and sets
 * the label.
 */
package com.garronia.module.product_feed;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class ReverseGeocodeTask extends AsyncTask {
    final AddressGPSLocationActivity activity;

    ReverseGeocodeTask(AddressGPSLocationActivity activity) {
        this.activity = activity;
    }

    protected List<Address> geocode (LatLng... latLng) {
        try {
            if (latLng.length > 0) {
                LatLng latlng = latLng[0];
                Geocoder geocoder = new Geocoder(activity.getApplicationContext(), Locale.getDefault());
                // A maxResults of 1 means a successful lookup yields a single Address for
                // showAddress to score.
                List<Address> addresses = geocoder.getFromLocation(latlng.latitude, latlng.longitude, 1);

                if (addresses.isEmpty()) {
                    return new ArrayList<>();
                }

                if (addresses.size() > 0) {
                    return  addresses;
                }
            } else {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            // Any failure, such as an IOException from the lookup or a null list reaching isEmpty,
            // is logged and ends in the empty list below.
            e.printStackTrace();
        }

        // else (fail)
        return new ArrayList<>();
    }

    public void showAddress(List<Address> addresses) {

        // INVISIBLE hides the view but keeps its space, and the label keeps its earlier text.
        if (addresses == null || addresses.size() == 0) {
            activity.addressView.setVisibility(View.INVISIBLE);
            return;
        }

        String addressLine = "";
        int currentLineScore = 0;

        for (int i = 0; i < addresses.size(); i++) {
            Address addr = addresses.get(i);
            int score = 0;

            // The score counts the non-empty fields out of eight. For example, a result with only
            // thoroughfare, locality and postal code scores 3, and those three values are joined
            // by single spaces.
            if (!TextUtils.isEmpty(addr.getSubThoroughfare())) {
                // A space is added only once addressLine holds text, so the line never starts with
                // one.
                if(!addressLine.equals("")) {
                    addressLine += " ";
                }
                addressLine += addr.getSubThoroughfare();
                score++;
            }

            if (!TextUtils.isEmpty(addr.getThoroughfare())) {
                if(!addressLine.equals("")) {
                    addressLine += " ";
                }
                addressLine += addr.getThoroughfare();
                score++;
            }

            if (!TextUtils.isEmpty(addr.getSubLocality())) {
                if(!addressLine.equals("")) {
                    addressLine += " ";
                }
                addressLine += addr.getSubLocality();
                score++;
            }

            if (!TextUtils.isEmpty(addr.getLocality())) {
                if(!addressLine.equals("")) {
                    addressLine += " ";
                }
                addressLine += addr.getLocality();
                score++;
            }

            if (!TextUtils.isEmpty(addr.getSubAdminArea())) {
                if(!addressLine.equals("")) {
                    addressLine += " ";
                }
                addressLine += addr.getSubAdminArea();
                score++;
            }

            if (!TextUtils.isEmpty(addr.getAdminArea())) {
                if(!addressLine.equals("")) {
                    addressLine += " ";
                }
                addressLine += addr.getAdminArea();
                score++;
            }

            if (!TextUtils.isEmpty(addr.getCountryName())) {
                if(!addressLine.equals("")) {
                    addressLine += " ";
                }
                addressLine += addr.getCountryName();
                score++;
            }

            if (!TextUtils.isEmpty(addr.getPostalCode())) {
                if(!addressLine.equals("")) {
                    addressLine += " ";
                }
                addressLine += addr.getPostalCode();
                score++;
            }

            // The first address is always chosen, and later ones replace it only with a strictly
            // higher score, so ties keep the earlier one: scores 5, 5, 6 end with the third.
            if (activity.currentAddress == null || i == 0) {
                activity.currentAddress = addr;
                currentLineScore = score;
            } else {
                if (score > currentLineScore) {
                    activity.currentAddress = addr;
                    currentLineScore = score;
                }
            }
        }

        // Reset before rebuilding so text from an earlier lookup is not appended to.
        activity.selectedAddress = "";

        Log.i("TAG_DEBUG", "ADDRESS LINE: " + addressLine);

        /* Update address line */
        if (activity.currentAddress != null) {

            // All stored address lines are joined, space-separated. An address with no stored
            // lines leaves selectedAddress empty here.
            for (int j = 0; j <= activity.currentAddress.getMaxAddressLineIndex(); j++) {
                if (j > 0) {
                    activity.selectedAddress += " ";
                }
                activity.selectedAddress += activity.currentAddress.getAddressLine(j);
            }
        }

        // The field-built addressLine is the fallback when the joined address lines come out
        // empty.
        if (activity.selectedAddress.equals("")) {
            activity.selectedAddress = addressLine;
        }

        activity.addressLabel.setText(activity.selectedAddress);

        /* Show address view on first load */
        if (activity.firstLoad) {
            activity.addressView.setVisibility(View.VISIBLE);
            // Once cleared, later results update the label but no longer change the view's
            // visibility.
            activity.firstLoad = false;
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Runs on a worker thread; the parameters are cast to LatLng[] for geocode.
        return geocode((LatLng[]) objects);
    }

    @Override
    public void onPostExecute(Object object) {
        // Runs on the UI thread with the list geocode returned, which is never null.
        showAddress((List<Address>) object);
    }
}
