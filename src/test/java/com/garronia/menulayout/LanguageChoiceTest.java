package com.garronia.menulayout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListView;

import com.garronia.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * S4: on the first start of a shop that offers more than one language the home screen asks which
 * one to use; the choice is kept.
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
    public void firstStartAsksForTheLanguageAndKeepsTheChoice() throws Exception {
        AppDriver.startBackend();
        Activity home = AppDriver.open(AppDriver.nextScreen(AppDriver.launch(), 20000));

        ListView choices = chooser();
        assertNotNull("no language chooser", choices);
        assertEquals(Arrays.asList("English (US)", "Thailand"), Arrays.asList(
                String.valueOf(choices.getAdapter().getItem(0)), String.valueOf(choices.getAdapter().getItem(1))));
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);

        assertEquals("th", home.getResources().getConfiguration().locale.getLanguage());
        assertEquals("th", home.getSharedPreferences("language_garronia", Context.MODE_PRIVATE).getString("lang_1", ""));
        ShadowDialog.reset();
        AppDriver.open(AppDriver.nextScreen(AppDriver.launch(), 20000));
        assertNull("asked again", chooser());
        assertEquals("th", home.getResources().getConfiguration().locale.getLanguage());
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
