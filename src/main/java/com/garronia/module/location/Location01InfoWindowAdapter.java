/*
 * Builds the popup view for Location01Activity's map markers. Both adapter methods fill the same
 * layout, either from the marker's own title and snippet or with a current-location label for
 * markers that have no mapped location.
 */
package com.garronia.module.location;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class Location01InfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    final Location01Activity activity;
    /**
     * Each adapter method owns its own inflated view, which is reused and refilled on every call
     * rather than inflated once per marker.
     */
    private final View contentsView;
    private final View windowView;

    Location01InfoWindowAdapter(Location01Activity paramActivity) {
        this.activity = paramActivity;
        this.contentsView = paramActivity.getLayoutInflater().inflate(R.layout.map_info_window, null);
        this.windowView = paramActivity.getLayoutInflater().inflate(R.layout.map_info_window, null);
    }

    private void fillInfoWindow(Marker paramMarker, View paramView) {
        // A marker without a location is the current-position marker
        if (this.activity.markerLocations.get(paramMarker) == null) {
            TextView title = (TextView) paramView.findViewById(R.id.title);
            TextView snippet = (TextView) paramView.findViewById(R.id.snippet);
            ((ImageView) paramView.findViewById(R.id.imgCover)).setVisibility(View.GONE);
            // Snippet and cover image are hidden because only the title is shown for this marker.
            snippet.setVisibility(View.GONE);
            title.setText(R.string.current_location);
            return;
        }
        // Title and snippet come from the marker itself, not from the Location mapped to it.
        String title = paramMarker.getTitle();
        ImageView imgCover = (ImageView) paramView.findViewById(R.id.imgCover);
        TextView tvTitile = (TextView) paramView.findViewById(R.id.title);
        TextView snippet = (TextView) paramView.findViewById(R.id.snippet);
        // Made visible again because the reused view may have been hidden by an earlier fill for a
        // current-location marker.
        snippet.setVisibility(View.VISIBLE);
        imgCover.setScaleType(ImageView.ScaleType.FIT_XY);
        imgCover.setVisibility(View.GONE);
        tvTitile.setText(title);
        snippet.setText(paramMarker.getSnippet());
    }

    @Override
    public View getInfoWindow(Marker marker) {
        fillInfoWindow(marker, this.contentsView);
        return this.contentsView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        fillInfoWindow(marker, this.windowView);
        return this.windowView;
    }
}
