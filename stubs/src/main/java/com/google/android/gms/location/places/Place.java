/*
 * Stand-in for the Google Places API for Android Place (play-services-places, not served here):
 * the place PlaceAutocomplete.getPlace hands back; its address is the text typed on the
 * PlaceAutocompleteActivity stand-in.
 */
package com.google.android.gms.location.places;

public interface Place {

    CharSequence getAddress();
}
