package com.garronia.menulayout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.garronia.AppDriver;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A shop that offers more than one language shows the flag on the home screen; a tap opens the
 * language chooser, and the choice is applied and kept.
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
        Activity home = AppDriver.open(AppDriver.nextScreen(AppDriver.launch(), 20000));

        assertEquals(View.GONE, home.findViewById(R.id.viewFlag).getVisibility());
        assertNull(chooser());
    }

    @Test
    public void theFlagOpensTheChooserAndTheChoiceIsKept() throws Exception {
        AppDriver.startBackend();
        Activity home = AppDriver.open(AppDriver.nextScreen(AppDriver.launch(), 20000));
        View flag = home.findViewById(R.id.viewFlag);
        assertEquals(View.VISIBLE, flag.getVisibility());

        flag.performClick();
        ListView chooser = chooser();
        assertEquals("Thailand", chooser.getAdapter().getItem(1));
        chooser.performItemClick(null, 1, 1);

        assertEquals("th", home.getResources().getConfiguration().locale.getLanguage());
        assertEquals("th", home.getSharedPreferences("language_garronia", Context.MODE_PRIVATE).getString("lang_1", null));
    }

    /** The list of the shown choice dialog (not Play services' notice), or null. */
    private static ListView chooser() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && ((AlertDialog) d).getListView() != null) return ((AlertDialog) d).getListView();
        }
        return null;
    }
}
