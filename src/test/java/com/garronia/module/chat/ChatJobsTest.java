package com.garronia.module.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garronia.AppDriver;
import com.garronia.application.MyApplication;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.db.ConfigLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;
import stub.backend.ChatServer;
import stub.backend.Json;

import static com.garronia.module.video_feed.VideoJobsTest.startBackend;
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

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** The stand-in with member m1 logged in (the profile the app keeps after /login), then the chat screen. */
    static Chat01Activity openChat() throws Exception {
        BackendServer server = startBackend();
        Map<String, Object> data = BackendServer.asMap(Json.copy(server.find("members", "code", "m1")));
        data.put("session", BackendServer.map("session_token", server.openSession("m1")));
        MyApplication app = MyApplication.getInstance();
        ConfigLoader.saveProfile(app, Json.write(BackendServer.map("status", 1, "data", data)), app.shopId);
        Intent home = AppDriver.nextScreen(AppDriver.launch(), 20000);
        assertNotNull("no home screen", home);
        // The chat screen starts Fresco, whose SoLoader needs the native library folder a device has.
        app.getApplicationInfo().nativeLibraryDir = java.nio.file.Files.createTempDirectory("lib").toString();
        Intent chat = AppDriver.tap(AppDriver.open(home), "Chat", 5000);
        assertNotNull("the Chat entry opened nothing", chat);
        return (Chat01Activity) AppDriver.open(chat);
    }

    /** What each row of the message list shows, oldest first. */
    static List<String> shown(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.messages);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(AppDriver.text(holder.itemView));
        }
        return rows;
    }

    /** Waits until the list shows the number of rows and the last row passes the check. */
    static List<String> waitShown(Activity chat, int rows, String lastContains) {
        List<String> now = AppDriver.waitFor(() -> {
            List<String> s = shown(chat);
            return s.size() == rows && s.get(rows - 1).contains(lastContains) ? s : null;
        }, 10000);
        assertNotNull("list is " + shown(chat), now);
        return now;
    }

    static List<Map<String, Object>> serverMessages() {
        return BackendServer.current().filter("chat_messages", "member", "m1");
    }

    @Test
    public void memberSeesHistorySendsTextGetsTheShopReplyAndReadReceipt() throws Exception {
        Chat01Activity chat = openChat();
        List<String> history = waitShown(chat, 2, "Do you ship to Chiang Mai?");
        assertTrue(history.get(0), history.get(0).contains("Welcome to Garronia!"));

        ((EditText) chat.findViewById(R.id.message_input)).setText("Is the linen shirt in stock?");
        chat.findViewById(R.id.send_button).performClick();
        String mine = waitShown(chat, 3, "Is the linen shirt in stock?").get(2);
        assertNotNull("not acknowledged: " + mine, AppDriver.waitFor(() -> shown(chat).get(2).contains("Sending") ? null : true, 10000));
        Map<String, Object> stored = serverMessages().get(2);
        assertEquals("Is the linen shirt in stock?", stored.get("user_message"));

        ChatServer.current().shopMessage("m1", "Yes, in all sizes.");
        waitShown(chat, 4, "Yes, in all sizes.");
        ChatServer.current().shopRead("m1");
        assertNotNull(AppDriver.waitFor(() -> shown(chat).get(2).contains("Read") ? true : null, 10000));
        assertEquals(1L, ((Number) serverMessages().get(3).get("is_read")).longValue());
    }

    @Test
    public void memberDeletesOwnMessageOnTheServerAndTheList() throws Exception {
        Chat01Activity chat = openChat();
        waitShown(chat, 2, "Do you ship to Chiang Mai?");
        RecyclerView list = chat.findViewById(R.id.messages);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 1);
        list.getAdapter().bindViewHolder(row, 1);

        row.itemView.findViewById(R.id.message).performLongClick();
        AlertDialog dialog = AppDriver.waitFor(ShadowAlertDialog::getLatestAlertDialog, 3000);
        shadowOf(dialog).clickOnItem(0);

        waitShown(chat, 1, "Welcome to Garronia!");
        assertEquals(1, serverMessages().size());
    }
}
