package stub.backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stub.backend.BackendServer.asMap;
import static stub.backend.BackendServer.map;

/**
 * Stands in for the shop's chat server (hostname_socket_chat): a socket.io server (netty-socketio
 * 1.7, Engine.IO 3, what the app's com.github.nkzawa socket.io-client 0.6.0 speaks) on 127.0.0.1 at
 * the backend's port + 1, started and stopped with the backend. Messages live in the backend's
 * data under "chat_messages": {_id, member (code), msg_id, message_type (1 text, 2 image,
 * 3 location), created (ms), is_read, user_message | shop_message}.
 *
 * A connection is the member whose session the Token header names, with the api key in
 * Authorization and the member's uuid in user_uuid; anything else gets "authentication_failed".
 * After connect the member gets "notify_unreceived_messages" (those newer than the LastTimestamp
 * header, newest first). Events from the app: text, image, location (stored, acknowledged with
 * "notify_message_send" carrying the app's msg_id), get_previous_messages (20 older than the
 * timestamp, newest first), delete_message (own messages only; "notify_message_was_deleted"),
 * read_all_messages (the shop's messages become read). The shop's side is shopMessage/shopRead
 * (also the routes /chatShopMessage and /chatShopRead), which push "message" and
 * "notify_shop_already_read".
 */
public final class ChatServer {
    static final int PAGE = 20;
    private static ChatServer current;

    private final BackendServer backend;
    private final SocketIOServer io;

    private ChatServer(BackendServer backend, int port) {
        this.backend = backend;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setBossThreads(1);
        config.setWorkerThreads(2);
        // Connections the server closed linger in TIME_WAIT; without this the next start cannot bind.
        config.getSocketConfig().setReuseAddress(true);
        // Long polling only: the client then never switches transport halfway through a session.
        config.setTransports(com.corundumstudio.socketio.Transport.POLLING);
        io = new SocketIOServer(config);
        io.addConnectListener(this::connected);
        io.addEventListener("text", Map.class, (client, data, ack) -> received(client, 1, data, data.get("text")));
        io.addEventListener("image", Map.class, (client, data, ack) -> received(client, 2, data, map(
                "original_path", data.get("original_path"), "large_path", data.get("large_path"),
                "medium_path", data.get("medium_path"), "small_path", data.get("small_path"),
                "image_width", data.get("image_width"), "image_height", data.get("image_height"))));
        io.addEventListener("location", Map.class, (client, data, ack) -> received(client, 3, data, map(
                "address", data.get("address"), "latitude", data.get("latitude"), "longitude", data.get("longitude"))));
        io.addEventListener("get_previous_messages", Map.class, (client, data, ack) -> previous(client, data));
        io.addEventListener("delete_message", Map.class, (client, data, ack) -> delete(client, data));
        io.addEventListener("read_all_messages", Object.class, (client, data, ack) -> readAll(client));
        try {
            io.start();
        } catch (Exception e) {
            // netty throws the BindException unchecked
            io.stop();
            throw e;
        }
    }

    /** Starts the chat server of this backend (stopping an earlier one) and ties its life to it. */
    static synchronized void start(BackendServer backend) {
        stopCurrent();
        ChatServer chat;
        try {
            chat = new ChatServer(backend, backend.port() + 1);
        } catch (Exception e) {
            // A taken port leaves the backend without chat rather than without everything.
            System.err.println("Chat stand-in not started on port " + (backend.port() + 1) + ": " + e);
            return;
        }
        current = chat;
        backend.route("/chatShopMessage", r -> chat.shopMessage(r.require("member"), r.require("text")));
        backend.route("/chatShopRead", r -> {
            chat.shopRead(r.require("member"));
            return map("member", r.param("member"));
        });
        // BackendServer.stop() knows nothing of this server: a watcher stops it once the backend
        // it belongs to is no longer the current one (or never became it).
        Thread watcher = new Thread(() -> {
            try {
                long deadline = System.currentTimeMillis() + 30000;
                while (BackendServer.current() != backend && System.currentTimeMillis() < deadline) Thread.sleep(50);
                while (BackendServer.current() == backend) Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            synchronized (ChatServer.class) {
                if (current == chat) stopCurrent();
            }
        }, "chat-stand-in-watcher");
        watcher.setDaemon(true);
        watcher.start();
    }

    /** The running chat server, or null. */
    public static synchronized ChatServer current() {
        return current;
    }

    /** Stops the running one; its netty loops are ended at once (stop() alone waits 2 s for quiet). */
    private static void stopCurrent() {
        if (current == null) return;
        for (String group : new String[] {"bossGroup", "workerGroup"}) {
            try {
                java.lang.reflect.Field field = SocketIOServer.class.getDeclaredField(group);
                field.setAccessible(true);
                ((io.netty.channel.EventLoopGroup) field.get(current.io)).shutdownGracefully(0, 1, java.util.concurrent.TimeUnit.SECONDS);
            } catch (ReflectiveOperationException | RuntimeException e) {
                // the plain stop below still ends it
            }
        }
        current.io.stop();
        current = null;
    }

    // ---- the app's side ----

    private void connected(SocketIOClient client) {
        Map<String, Object> member;
        synchronized (backend) {
            member = authenticate(client);
        }
        if (member == null) {
            client.sendEvent("authentication_failed");
            return;
        }
        String code = String.valueOf(member.get("code"));
        client.set("member", code);
        client.joinRoom(room(code));
        long since = 0;
        try {
            since = Long.parseLong(String.valueOf(client.getHandshakeData().getHttpHeaders().get("LastTimestamp")).trim());
        } catch (NumberFormatException e) {
            // no LastTimestamp: everything is unreceived
        }
        List<Map<String, Object>> unreceived = new ArrayList<>();
        synchronized (backend) {
            for (Map<String, Object> message : messagesOf(code)) {
                if (created(message) > since) unreceived.add(0, view(message));
            }
        }
        client.sendEvent("notify_unreceived_messages", unreceived);
    }

    /** The member of the Token header when Authorization and user_uuid match too; else null. */
    private Map<String, Object> authenticate(SocketIOClient client) {
        io.netty.handler.codec.http.HttpHeaders headers = client.getHandshakeData().getHttpHeaders();
        if (!String.valueOf(backend.db.get("api_key")).equals(headers.get("Authorization"))) return null;
        Map<String, Object> session = asMap(backend.object("sessions").get(String.valueOf(headers.get("Token"))));
        Map<String, Object> member = session == null ? null : backend.find("members", "code", String.valueOf(session.get("member")));
        if (member == null || !String.valueOf(member.get("uuid")).equals(headers.get("user_uuid"))) return null;
        return member;
    }

    /** text/image/location: stores the member's message once per msg_id and acknowledges it. */
    private void received(SocketIOClient client, int type, Map<?, ?> data, Object payload) {
        String member = client.get("member");
        if (member == null) {
            client.sendEvent("authentication_failed");
            return;
        }
        String msgId = String.valueOf(data.get("msg_id") == null ? "" : data.get("msg_id"));
        Map<String, Object> message = null;
        synchronized (backend) {
            for (Map<String, Object> old : messagesOf(member)) {
                if (!msgId.isEmpty() && msgId.equals(old.get("msg_id"))) message = old;
            }
            if (message == null) {
                long created = System.currentTimeMillis();
                try {
                    created = Long.parseLong(String.valueOf(data.get("created")));
                } catch (NumberFormatException e) {
                    // a first send carries no created time: now
                }
                message = map("_id", UUID.randomUUID().toString().replace("-", "").substring(0, 24), "member", member,
                        "msg_id", msgId, "message_type", type, "created", created, "is_read", 0, "user_message", payload);
                backend.list("chat_messages").add(message);
                backend.persist("chat_messages");
            }
            message = view(message);
        }
        io.getRoomOperations(room(member)).sendEvent("notify_message_send", message);
    }

    /** get_previous_messages {timestamp}: up to 20 messages older than it (0 = the newest), newest first. */
    private void previous(SocketIOClient client, Map<?, ?> data) {
        String member = client.get("member");
        if (member == null) return;
        long before = data.get("timestamp") instanceof Number ? ((Number) data.get("timestamp")).longValue() : 0;
        List<Object> page = new ArrayList<>();
        synchronized (backend) {
            List<Map<String, Object>> mine = messagesOf(member);
            Collections.reverse(mine);
            for (Map<String, Object> message : mine) {
                if ((before <= 0 || created(message) < before) && page.size() < PAGE) page.add(view(message));
            }
        }
        client.sendEvent("previous_messages", page);
    }

    /** delete_message {id}: removes one of the member's own messages; the shop's cannot be removed. */
    private void delete(SocketIOClient client, Map<?, ?> data) {
        String member = client.get("member");
        String id = String.valueOf(data.get("id"));
        boolean removed;
        synchronized (backend) {
            removed = member != null && backend.list("chat_messages").removeIf(message ->
                    member.equals(message.get("member")) && id.equals(message.get("_id")) && message.containsKey("user_message"));
            if (removed) backend.persist("chat_messages");
        }
        if (removed) io.getRoomOperations(room(member)).sendEvent("notify_message_was_deleted", map("id", id));
    }

    /** read_all_messages: the member has read every shop message. */
    private void readAll(SocketIOClient client) {
        String member = client.get("member");
        if (member == null) return;
        synchronized (backend) {
            for (Map<String, Object> message : messagesOf(member)) {
                if (message.containsKey("shop_message")) message.put("is_read", 1);
            }
            backend.persist("chat_messages");
        }
    }

    // ---- the shop's side ----

    /** The shop writes to the member (code): stored, and pushed as "message" to the member's connections. */
    public Map<String, Object> shopMessage(String member, String text) {
        Map<String, Object> message;
        synchronized (backend) {
            if (backend.find("members", "code", member) == null) {
                throw new BackendServer.ApiException(BackendServer.SERVER_ERROR, "Unknown member " + member);
            }
            message = map("_id", UUID.randomUUID().toString().replace("-", "").substring(0, 24), "member", member,
                    "msg_id", "", "message_type", 1, "created", System.currentTimeMillis(), "is_read", 0, "shop_message", text);
            backend.list("chat_messages").add(message);
            backend.persist("chat_messages");
            message = view(message);
        }
        io.getRoomOperations(room(member)).sendEvent("message", message);
        return message;
    }

    /** The shop has read the member's messages: marked read, and "notify_shop_already_read" is pushed. */
    public void shopRead(String member) {
        synchronized (backend) {
            for (Map<String, Object> message : messagesOf(member)) {
                if (message.containsKey("user_message")) message.put("is_read", 1);
            }
            backend.persist("chat_messages");
        }
        io.getRoomOperations(room(member)).sendEvent("notify_shop_already_read");
    }

    // ---- helpers ----

    private static String room(String member) {
        return "member:" + member;
    }

    /** The member's messages, oldest first (a copy of the list). */
    private List<Map<String, Object>> messagesOf(String member) {
        List<Map<String, Object>> out = backend.filter("chat_messages", "member", member);
        out.sort((a, b) -> Long.compare(created(a), created(b)));
        return out;
    }

    private static long created(Map<String, Object> message) {
        Object value = message.get("created");
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value));
    }

    /** The message as the app reads it (without the member key). */
    private static Map<String, Object> view(Map<String, Object> message) {
        Map<String, Object> copy = asMap(Json.copy(message));
        copy.remove("member");
        return copy;
    }
}
