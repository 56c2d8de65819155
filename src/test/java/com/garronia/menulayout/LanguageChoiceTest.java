package com.garronia.menulayout;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.garronia.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendServer;

import static org.junit.Assert.assertNull;

/**
 * S4: the language chooser opens only for a shop that offers more than one language.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
        // Its chat stand-in goes a moment later; the next test class (another sandbox) needs the port.
        AppDriver.waitFor(() -> stub.backend.ChatServer.current() == null ? true : null, 5000);
    }

    @Test
    public void aShopWithOneLanguageDoesNotAsk() throws Exception {
        AppDriver.startBackend("\"languages\": \"en,th\"", "\"languages\": \"en\"");
        AppDriver.open(AppDriver.nextScreen(AppDriver.launch(), 20000));

        assertNull(chooser());
    }

    /** The list of the shown choice dialog (not Play services' notice), or null. */
    private static ListView chooser() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && ((AlertDialog) d).getListView() != null) return ((AlertDialog) d).getListView();
        }
        return null;
    }
}
