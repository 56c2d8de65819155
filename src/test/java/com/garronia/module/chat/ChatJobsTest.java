/*
 * Tests chat as member m1 against the test server and its chat server. openChat saves a logged-in
 * profile carrying a fresh server session before the app launches, so the app opens already logged
 * in. It then goes home and taps the Chat entry, and builds the chat screen from that intent. The
 * controller is kept in a static field so @After can tear it down. shown renders every adapter row
 * off-screen to read its text, and waitShown polls it. serverMessages reads what the server
 * stored, so each test checks both the screen and the server.
 */
package com.garronia.module.chat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garronia.AppDriver;
import com.garronia.application.MyApplication;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.db.ConfigLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;
import stub.backend.ChatServer;
import stub.backend.Json;

import static com.garronia.AppDriver.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat with the shop (CH) over the stand-in's socket.io server, as the seed member m1, and the
 * location picker it shares from (CH-L).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /** The open chat screen, destroyed after each test so that its socket closes. */
    private static org.robolectric.android.controller.ActivityController<Chat01Activity> screen;

    @After
    public void stopBackend() {
        // The screen is torn down before the server stops, so its socket closes while the server
        // is still up.
        if (screen != null) screen.pause().stop().destroy();
        // Cleared so that a later test failing before openChat does not tear down this controller
        // a second time.
        screen = null;
        BackendServer.stop();
    }

    /** The stand-in with member m1 logged in (the profile the app keeps after /login), then the chat screen. */
    static Chat01Activity openChat() throws Exception {
        BackendServer server = startBackend();
        // The member record from the server's members table becomes the profile's data.
        Map<String, Object> data = BackendServer.asMap(Json.copy(server.find("members", "code", "m1")));
        // The token comes from a session opened on the server, so requests the chat makes with
        // this profile are accepted.
        data.put("session", BackendServer.map("session_token", server.openSession("m1")));
        MyApplication app = MyApplication.getInstance();
        // Saved in the shape of a login reply, status 1 with the data, under the app's shop id
        // before launch.
        ConfigLoader.saveProfile(app, Json.write(BackendServer.map("status", 1, "data", data)), app.shopId);
        // Launch can take long before it reaches the home screen, hence the 20000 ms wait.
        Intent home = AppDriver.nextScreen(AppDriver.launch(), 20000);
        assertNotNull("no home screen", home);
        Intent chat = AppDriver.tap(AppDriver.open(home), "Chat", 5000);
        assertNotNull("the Chat entry opened nothing", chat);
        // Built directly from the Chat entry's intent rather than through AppDriver.open, so the
        // controller is kept for teardown.
        screen = Robolectric.buildActivity(Chat01Activity.class, chat).setup();
        return screen.get();
    }

    /** What each row of the message list shows, oldest first. */
    static List<String> shown(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.messages);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder of each position's own view type is bound off-screen, so every row is
            // read whether or not the list has laid it out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(AppDriver.text(holder.itemView));
        }
        return rows;
    }

    /**
     * Waits until the list shows the number of rows and the last row passes the check, then lets
     * the screen settle (the history is shown as it arrives and then reloaded from the database).
     */
    static List<String> waitShown(Activity chat, int rows, String lastContains) {
        List<String> now = AppDriver.waitFor(() -> {
            List<String> s = shown(chat);
            // Size equal to rows guarantees index rows - 1 exists; rows must be at least 1.
            return s.size() == rows && s.get(rows - 1).contains(lastContains) ? s : null;
        }, 15000);
        // On timeout the failure shows what the list holds at that moment.
        assertNotNull("list is " + shown(chat), now);
        // The supplier never returns a value, so this call acts only as a 300 ms pause.
        AppDriver.waitFor(() -> null, 300);
        return shown(chat);
    }

    /**
     * Depth-first search for the first EditText under view; null when there is none.
     */
    static EditText editText(android.view.View view) {
        if (view instanceof EditText) return (EditText) view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static List<Map<String, Object>> serverMessages() {
        // The server's chat messages for m1 in stored order: the two seeded history messages come
        // first, so index 2 is the third.
        return BackendServer.current().filter("chat_messages", "member", "m1");
    }

    @Test
    public void memberSeesHistorySendsTextGetsTheShopReplyAndReadReceipt() throws Exception {
        Chat01Activity chat = openChat();
        // The seeded history has two rows, ending with the member's question.
        List<String> history = waitShown(chat, 2, "Do you ship to Chiang Mai?");
        assertTrue(history.get(0), history.get(0).contains("Welcome to Garronia!"));

        ((EditText) chat.findViewById(R.id.message_input)).setText("Is the linen shirt in stock?");
        chat.findViewById(R.id.send_button).performClick();
        String mine = waitShown(chat, 3, "Is the linen shirt in stock?").get(2);
        // The row shows "Sending" until the server acknowledges the message, so the wait ends when
        // that word is gone.
        assertNotNull("not acknowledged: " + mine, AppDriver.waitFor(() -> shown(chat).get(2).contains("Sending") ? null : true, 10000));
        Map<String, Object> stored = serverMessages().get(2);
        assertEquals("Is the linen shirt in stock?", stored.get("user_message"));

        // The shop side pushes a reply over the chat server, which must appear as the fourth row.
        ChatServer.current().shopMessage("m1", "Yes, in all sizes.");
        waitShown(chat, 4, "Yes, in all sizes.");
        ChatServer.current().shopRead("m1");
        // After the shop marks m1's messages read, the member's own row, index 2, changes to show
        // "Read".
        assertNotNull(AppDriver.waitFor(() -> shown(chat).get(2).contains("Read") ? true : null, 10000));
        // Stored numbers are compared through Number.longValue, so any numeric type decoded from
        // JSON passes.
        assertEquals(1L, ((Number) serverMessages().get(3).get("is_read")).longValue());
    }

    @Test
    public void memberDeletesOwnMessageOnTheServerAndTheList() throws Exception {
        Chat01Activity chat = openChat();
        waitShown(chat, 2, "Do you ship to Chiang Mai?");
        RecyclerView list = chat.findViewById(R.id.messages);
        // Binds position 1, the member's own question, to reach the view that takes the long
        // press.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 1);
        list.getAdapter().bindViewHolder(row, 1);

        row.itemView.findViewById(R.id.message).performLongClick();
        AlertDialog dialog = AppDriver.waitFor(ShadowAlertDialog::getLatestAlertDialog, 3000);
        // The first item of the message's dialog deletes it; the list then drops to the welcome
        // row and the server keeps one message.
        shadowOf(dialog).clickOnItem(0);

        waitShown(chat, 1, "Welcome to Garronia!");
        assertEquals(1, serverMessages().size());
    }

    @Test
    public void locationPickedOnTheMapIsSentToTheShop() throws Exception {
        Chat01Activity chat = openChat();
        waitShown(chat, 2, "Do you ship to Chiang Mai?");
        chat.findViewById(R.id.btnLocation).performClick();
        // The location button must start the picker activity, which is then built from that same
        // intent.
        Intent pick = AppDriver.nextScreen(chat, 3000);
        assertEquals(LocationSharingActivity.class.getName(), pick.getComponent().getClassName());

        // The picker opens on the default centre; Robolectric's geocoder finds no address, so the
        // member types it in the address dialog.
        LocationSharingActivity picker = Robolectric.buildActivity(LocationSharingActivity.class, pick).setup().get();
        // A one-second pause before the address is tapped.
        AppDriver.waitFor(() -> null, 1000);
        picker.findViewById(R.id.viewAddress).performClick();
        AlertDialog edit = AppDriver.waitFor(ShadowAlertDialog::getLatestAlertDialog, 3000);
        editText(edit.getWindow().getDecorView()).setText("Ratchadamri Rd Bangkok");
        // Confirming the typed address must finish the picker with RESULT_OK and the picked
        // coordinates as extras.
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(AppDriver.waitFor(() -> picker.isFinishing() ? true : null, 3000));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(13.756726, picked.getDoubleExtra("latitude", 0), 1e-6);

        // The result is delivered for the original request intent, as the system would return it
        // to the chat.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, picked);
        waitShown(chat, 3, "Ratchadamri Rd Bangkok");
        // Waits for the server to hold a third message for m1.
        Map<String, Object> sent = AppDriver.waitFor(() -> serverMessages().size() == 3 ? serverMessages().get(2) : null, 10000);
        assertNotNull(sent);
        assertEquals(3L, ((Number) sent.get("message_type")).longValue());
        // A location message stores user_message as a map holding the address and coordinates.
        Map<String, Object> place = BackendServer.asMap(sent.get("user_message"));
        assertEquals("Ratchadamri Rd Bangkok", place.get("address"));
        assertEquals(100.523529, ((Number) place.get("longitude")).doubleValue(), 1e-6);
    }

    @Test
    public void photoFromTheCameraIsUploadedAndSentToTheShop() throws Exception {
        Chat01Activity chat = openChat();
        waitShown(chat, 2, "Do you ship to Chiang Mai?");
        // The camera permission is granted before the gallery button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        chat.findViewById(R.id.btnGallery).performClick();
        Intent chooser = AppDriver.nextScreen(chat, 3000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // The camera app writes the photo to the cache image path and returns no data.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A 40 by 30 JPEG is written where the camera would leave its photo, because the result
        // below carries no data.
        try (FileOutputStream out = new FileOutputStream(MyApplication.getInstance().getCacheImagePath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, null);

        Map<String, Object> sent = AppDriver.waitFor(() -> serverMessages().size() == 3 ? serverMessages().get(2) : null, 15000);
        assertNotNull("no image message reached the shop", sent);
        assertEquals(2L, ((Number) sent.get("message_type")).longValue());
        // The stored large_path must point at an upload under the server's own images path.
        String url = String.valueOf(BackendServer.asMap(sent.get("user_message")).get("large_path"));
        assertTrue(url, url.startsWith(BackendServer.current().url("/images/upload_")));
        // Passes once the list has three rows and the third has left the "Sending" state.
        assertNotNull(AppDriver.waitFor(() -> shown(chat).size() == 3 && !shown(chat).get(2).contains("Sending") ? true : null, 10000));
    }
}
