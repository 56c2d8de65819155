/*
 * Opens location details when a map marker is tapped. It goes either to a paging detail screen
 * over all locations or to a single detail screen, depending on the list size and a shop setting.
 */
package com.garronia.module.location;

import android.content.Intent;

import com.garronia.model.Location;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.garronia.module.location.fragment.DetailPagingActivity;

import java.util.ArrayList;

class Location01MarkerClickListener implements GoogleMap.OnInfoWindowClickListener {
    final Location01Activity activity;

    Location01MarkerClickListener(Location01Activity paramActivity) {
        this.activity = paramActivity;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Markers with no entry in markerLocations produce no action at all.
        Object localObject = this.activity.markerLocations.get(marker);
        if (localObject != null) {
            // Paging is used only when there is not exactly one location and shopSettings.detailPaging is
            // non-zero. For example, three locations with shopSettings.detailPaging 1 page, while a single
            // location always goes to the single screen.
            if (this.activity.locations.size() != 1 && this.activity.app.shopSettings.detailPaging != 0) {
                Intent intent = new Intent(this.activity, DetailPagingActivity.class);
                // The cast requires locations to be an ArrayList at runtime.
                intent.putParcelableArrayListExtra("locations", (ArrayList) this.activity.locations);
                Location location = (Location) localObject;
                int i = 0;
                // The loop does not stop at a match, so with duplicate ids the last matching index
                // is sent, and with no match no current_index extra is set.
                while (i < this.activity.locations.size()) {
                    if (((Location) this.activity.locations.get(i)).id == location.id) {
                        intent.putExtra("current_index", i);
                    }
                    i += 1;
                }
                intent.putExtra("category", this.activity.category);
                this.activity.startActivity(intent);
                return;
            }
            Intent intent = new Intent(this.activity, LocationDetailActivity.class);
            intent.putExtra("location", (Location) localObject);
            this.activity.startActivity(intent);
        }
    }
}
