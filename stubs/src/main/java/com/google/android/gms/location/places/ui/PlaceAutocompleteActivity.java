/*
 * Stand-in for the Google Places API for Android autocomplete screen (play-services-places, not
 * served here): no place search is reachable, so it takes the place's text as typed (a text field
 * and a button) and returns it with RESULT_OK as the place PlaceAutocomplete.getPlace reads; back
 * returns RESULT_CANCELED. Needs an
 * <activity android:name="com.google.android.gms.location.places.ui.PlaceAutocompleteActivity"/>
 * entry in the manifest.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.common.api.Status;

public class PlaceAutocompleteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText query = new EditText(this);
        query.setSingleLine(true);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK, new Intent()
                        .putExtra(PlaceAutocomplete.EXTRA_PLACE, query.getText().toString())
                        .putExtra(PlaceAutocomplete.EXTRA_STATUS, Status.RESULT_SUCCESS));
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(query);
        layout.addView(done);
        setContentView(layout);
    }
}
