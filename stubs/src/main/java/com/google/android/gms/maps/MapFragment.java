/*
 * Stand-in for the Google Maps Android API MapFragment (not served here): a framework Fragment
 * whose view is a MapView (draws nothing); getMapAsync delivers its GoogleMap on the main looper.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

    /** One map per fragment, so getMapAsync works before the view exists. */
    private final GoogleMap map = new GoogleMap();

    public void getMapAsync(OnMapReadyCallback callback) {
        MapView.deliverMap(map, callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapView(getActivity(), null, map);
    }
}
