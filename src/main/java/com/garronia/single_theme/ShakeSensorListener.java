package com.garronia.single_theme;

import android.app.AlertDialog;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import co.common.util.android.ScreenUtils;

/**
 * Watches three-axis sensor readings for a shake and then shows an action dialog with restart,
 * logout and cancel buttons. The filter values lastAcceleration, currentAcceleration and
 * acceleration, and the shakeDialog, are fields of the owning activity that this listener updates
 * on every accepted event.
 */
class ShakeSensorListener implements SensorEventListener {
    final AbstractActivity owner;

    ShakeSensorListener(AbstractActivity abstractActivity) {
        owner = abstractActivity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent se) {
        // No reading is processed while shakeDialog is showing, so the filter pauses and only one
        // dialog exists at a time.
        if (owner.shakeDialog == null || !owner.shakeDialog.isShowing()) {
            float x = se.values[0];
            float y = se.values[1];
            float z = se.values[2];
            owner.lastAcceleration = owner.currentAcceleration;
            owner.currentAcceleration = (float) Math.sqrt((double) (x * x + y * y + z * z));
            float delta = owner.currentAcceleration - owner.lastAcceleration;

            // The filter multiplies the old value by 0.9 and adds the latest change in magnitude.
            // Example: from 0, a magnitude going from 10 to 25 gives 15, over the phone threshold
            // of 12. Going from 10 to 18 gives 8, which passes only the tablet threshold of 6.
            owner.acceleration = owner.acceleration * 0.9f + delta; // perform low-cut filter
            boolean isTabletDevice = ScreenUtils.isTablet(owner);
            int threshHold = isTabletDevice ? 6 : 12;
            if (owner.acceleration > threshHold) {
                AlertDialog.Builder builder = new AlertDialog.Builder(owner);
                builder.setTitle("Choose Action!");
                builder.setNegativeButton("Update look and feel!", new RestartSplashListener(this));
                builder.setNeutralButton("Logout", new LogoutDialogListener(this));
                builder.setPositiveButton("Cancel", new CancelDialogListener(this));
                owner.shakeDialog = builder.create();
                owner.shakeDialog.show();
            }
        }
    }
}
