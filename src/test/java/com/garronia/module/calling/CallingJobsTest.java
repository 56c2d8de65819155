/*
 * Each test opens a contact list from a home entry, using the server that home() starts, then taps
 * rows by label and checks the intent each row starts. The @After stop lets every test start its
 * own server. The first test grants the call permission up front and reads the call, mail and LINE
 * intents. The second leaves the permission ungranted, so the call row asks for it first. It then
 * feeds back a denial and checks that no call follows.
 */
package com.garronia.module.calling;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.garronia.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.BackendServer;

import static com.garronia.AppDriver.home;
import static com.garronia.AppDriver.tapAndList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contact list (CA): each row's type decides the action (call, mail, LINE, ...).
 */
@RunWith(RobolectricTestRunner.class)
public class CallingJobsTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void contactRowsCallMailAndOpenLine() throws Exception {
        // Granted before the screen opens, so the call row starts ACTION_CALL straight away
        // instead of first asking for the permission as in the test below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity contacts = tapAndList(home(), "Call Us 03");
        assertEquals(Calling03Activity.class, contacts.getClass());
        List<String> rows = AppDriver.entries(contacts);
        assertEquals(3, rows.size());

        // AppDriver.tap returns the intent the tapped row starts, waiting up to 3000 ms for it.
        Intent call = AppDriver.tap(contacts, "Call center", 3000);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:021234567", call.getDataString());
        Intent mail = AppDriver.tap(contacts, "E-mail", 3000);
        // The mail row starts a wrapper whose EXTRA_INTENT holds the SENDTO intent, so that inner
        // intent is the one checked.
        Intent sendTo = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, sendTo.getAction());
        assertEquals("mailto", sendTo.getScheme());
        assertEquals("care@garronia.test", sendTo.getData().getSchemeSpecificPart());
        Intent line = AppDriver.tap(contacts, "LINE", 3000);
        assertEquals("http://line.me/ti/p/garronia", line.getDataString());
    }

    @Test
    public void deniedCallPermissionPlacesNoCall() throws Exception {
        Activity contacts = tapAndList(home(), "Call Us 05");
        assertEquals(Calling05Activity.class, contacts.getClass());

        // Without the granted permission, the tap starts the system permission request instead of
        // a call.
        Intent ask = AppDriver.tap(contacts, "Call center", 3000);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(contacts).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is handed to the activity directly, as the system dialog would answer.
        contacts.onRequestPermissionsResult(9001, new String[] {Manifest.permission.CALL_PHONE},
                new int[] {PackageManager.PERMISSION_DENIED});

        // Null means nothing at all was started after the denied request.
        assertNull(shadowOf(contacts).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("doesn't support call"));
    }
}
