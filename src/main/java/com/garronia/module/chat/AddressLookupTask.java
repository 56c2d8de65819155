/*
 * Turns a map coordinate into a readable address on a background thread, then writes it into the
 * owning LocationSharingActivity's fields and address banner. doInBackground asks Geocoder for at
 * most one match for the first LatLng and turns missing input or any exception into an empty list.
 * onPostExecute passes the list to showAddress on the main thread. showAddress keeps the result
 * with the most filled-in parts as activity.lastAddress and prefers its address lines for
 * activity.addressText, falling back to the joined parts. It then updates the banner label and
 * visibility, sharing lastAddress, addressText and isFirstLaunch with the activity.
 */
package com.garronia.module.chat;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class AddressLookupTask extends AsyncTask<LatLng, Void, List<Address>> {

    /**
     * Supplies the Geocoder context and receives every result, including the views updated in
     * showAddress.
     */
    final LocationSharingActivity activity;

    AddressLookupTask(LocationSharingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<Address> doInBackground(LatLng... params) {
        try {
            // Only params[0] is used; extra coordinates are ignored and none yields an empty list.
            if(params.length>0) {
                LatLng latLng = params[0];
                // Geocoder with the default locale, so place names come back in the device
                // language.
                Geocoder geocoder = new Geocoder(activity.getApplicationContext(), Locale.getDefault());
                // maxResults is 1, so the list holds at most one Address.
                List<Address> results =geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                if(!results.isEmpty()) {
                    if (results.size() > 0) {
                        return results;
                    }
                } else {
                    return new ArrayList<>();
                }
            } else {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            // Any exception, such as an I/O failure from the geocoder service, is printed and
            // control falls to the empty-list return below.
            e.printStackTrace();
        }

        // Reached only after an exception, since every non-exceptional path returns earlier.
        return new ArrayList<>();
    }

    @Override
    public void onPostExecute(List<Address> results) {
        // AsyncTask runs onPostExecute on the main thread, where showAddress touches views.
        showAddress(results);
    }

    public void showAddress(List<Address> results) {
        // A null or empty list skips to the else branch, which hides the banner and leaves the old
        // text.
        if(results != null && results.size() > 0) {
            int p = 0;
            int maxParts = 0;
            // Accumulates parts from every result in turn; with one result requested it holds that
            // address's parts.
            String address = "";
            for(int i = 0; i < results.size(); i++) {
                // p counts the non-empty parts of the current result only.
                p = 0;
                Address add = results.get(i);
                // Each non-empty field is appended space-separated, in order from street number to
                // postal code; e.g. thoroughfare "Main St" and locality "Springfield" give "Main
                // St Springfield" with p = 2.
                if(!TextUtils.isEmpty(add.getSubThoroughfare())) {
                    if(!address.equals(""))
                        address += " ";
                    address += add.getSubThoroughfare();
                    p++;
                }
                if(!TextUtils.isEmpty(add.getThoroughfare())) {
                    if(!address.equals(""))
                        address += " ";
                    address += add.getThoroughfare();
                    p++;
                }
                if(!TextUtils.isEmpty(add.getSubLocality())) {
                    if(!address.equals(""))
                        address += " ";
                    address += add.getSubLocality();
                    p++;
                }
                if(!TextUtils.isEmpty(add.getLocality())) {
                    if(!address.equals(""))
                        address += " ";
                    address += add.getLocality();
                    p++;
                }
                if(!TextUtils.isEmpty(add.getSubAdminArea())) {
                    if(!address.equals(""))
                        address += " ";
                    address += add.getSubAdminArea();
                    p++;
                }
                if(!TextUtils.isEmpty(add.getAdminArea())) {
                    if(!address.equals(""))
                        address += " ";
                    address += add.getAdminArea();
                    p++;
                }
                if(!TextUtils.isEmpty(add.getCountryName())) {
                    if(!address.equals(""))
                        address += " ";
                    address += add.getCountryName();
                    p++;
                }
                if(!TextUtils.isEmpty(add.getPostalCode())) {
                    if(!address.equals(""))
                        address += " ";
                    address += add.getPostalCode();
                    p++;
                }

                // keep the address with the most filled-in parts
                if(activity.lastAddress == null || i == 0) {
                    // The first result always replaces any address left from an earlier lookup and
                    // resets maxParts.
                    activity.lastAddress = add;
                    maxParts = p;
                } else {
                    // Strictly greater, so on a tie the earlier result is kept.
                    if(p > maxParts) {
                        activity.lastAddress = add;
                        maxParts = p;
                    }
                }
            }

            if(activity.lastAddress != null) {
                // Cleared so text from a previous lookup is not reused.
                activity.addressText = "";
                // Zero to two as the highest line index joins those lines with spaces; any other
                // value, such as -1 for no lines, leaves the text empty for the fallback.
                if (activity.lastAddress.getMaxAddressLineIndex() == 0)
                    activity.addressText=activity.lastAddress.getAddressLine(0);
                else if (activity.lastAddress.getMaxAddressLineIndex() == 1)
                    activity.addressText=activity.lastAddress.getAddressLine(0)+" "+activity.lastAddress.getAddressLine(1);
                else if (activity.lastAddress.getMaxAddressLineIndex() == 2)
                    activity.addressText=activity.lastAddress.getAddressLine(0)+" "+activity.lastAddress.getAddressLine(1)+" "+activity.lastAddress.getAddressLine(2);
            }

            if(activity.addressText.equals("")) {
                activity.addressText = address;
            }

            // The banner shows the address that OK will send.
            activity.addressLabel.setText(activity.addressText);

            // VISIBLE is set only while isFirstLaunch is true; later successful lookups change the
            // text but leave visibility as it is.
            if(activity.isFirstLaunch) {
                activity.addressView.setVisibility(View.VISIBLE);
                activity.isFirstLaunch = false;
            }
        } else {
            activity.addressView.setVisibility(View.INVISIBLE);
        }
    }
}
