/*
 * Posts this device's push token, app version, Android ID and OS version to the API's setDevice
 * endpoint off the main thread. The token, version, host and credentials are read from the
 * application object when the task runs, so registrationId must already be set. An IOException
 * from the post is only printed, and the task finishes either way.
 */
package com.garronia.gcm;

import android.provider.Settings;

import com.garronia.application.MyApplication;

class DeviceRegistrationTask extends android.os.AsyncTask<Void, Void, Void> {

    final RegistrationIntentService service;

    DeviceRegistrationTask(RegistrationIntentService service) {
        this.service = service;
    }
    
    @Override
    protected Void doInBackground(Void... nothing) {
        MyApplication app = (MyApplication) this.service.getApplication();
        String endpoint = String.format("%s/setDevice", app.apiHostname);
        String androidId = Settings.Secure.getString(this.service.getContentResolver(), Settings.Secure.ANDROID_ID);
        String osVersion = android.os.Build.VERSION.RELEASE;
        String[] osVersionArr = osVersion.split("\\.");

        // Versions with three or more parts keep only their first dot: "8.1.0" becomes "8." + "1"
        // + "0" = "8.10", while "9" or "8.1" are sent unchanged.
        if(osVersionArr.length > 2) {
            osVersion = osVersionArr[0] + ".";

            for(int i = 1; i < osVersionArr.length; i++) {
                osVersion = osVersion + osVersionArr[i];
            }
        }

        String params = String.format("device_token=%s&device_type=android&app_version=%s&device_id=%s&os_version=%s", app.registrationId, app.appVersion, androidId, osVersion);

        try {
            co.common.lib.util.network.NetworkClient.post(endpoint, params, app.apiKey, app.tokenName);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
