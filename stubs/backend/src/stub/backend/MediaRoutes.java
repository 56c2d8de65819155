package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.backend.BackendServer.SERVER_ERROR;
import static stub.backend.BackendServer.asMap;
import static stub.backend.BackendServer.map;

/**
 * The media, places and contact routes of the backend stand-in: videos and their categories,
 * radio categories, the live stream, store locations and their categories, the contact lists and
 * contact-us categories; the YouTube Data API v3 calls the playlist screens make (/youtube/v3/
 * playlists, playlistItems, channels, answered from the seed's youtube key in YouTube's own reply
 * shape); and the chat's HTTP companions (/uploadImage, /deleteImage), whose socket.io side is
 * ChatServer. Categories are found by their code or numeric id; a list's category "0" (or none)
 * means every item; lists page by page only when the app sends it (these screens load whole lists).
 */
final class MediaRoutes {
    /** YouTube's page size when maxResults is not sent. */
    private static final int YOUTUBE_PAGE = 5;

    private MediaRoutes() {
    }

    static void register(BackendServer server) {
        // Videos: categories by id (a code) or numeric_id; videos hold their category's id.
        server.route("/getVideoCategories", r -> byIds(server, r, "video_categories", "id", "numeric_id"));
        server.route("/getVideoCategory", r -> one(server, "video_categories", r.require("category"), "id", "numeric_id"));
        server.route("/getVideos", r -> paged(r, inCategory(server, "videos", "video_categories", r.param("category"), "id", "numeric_id")));
        // Radio categories and the live stream.
        server.route("/getRadioCategories", r -> byIds(server, r, "radio_categories", "id", "numeric_id"));
        server.route("/getLiveStream", r -> server.object("live_stream"));
        // Locations: categories by code or numeric id (api_version < 6 sends the id).
        server.route("/getLocationCategories", r -> byIds(server, r, "location_categories", "code", "id"));
        server.route("/getLocationCategory", r -> one(server, "location_categories", r.require("category"), "code", "id"));
        server.route("/getLocations", r -> paged(r, inCategory(server, "locations", "location_categories", r.param("category"), "code", "id")));
        // Contacts: contact-us categories by id (a code) or numeric_id.
        server.route("/getContactUsCategories", r -> byIds(server, r, "contact_categories", "id", "numeric_id"));
        server.route("/getContactUsCategory", r -> one(server, "contact_categories", r.require("category"), "id", "numeric_id"));
        server.route("/getContacts", r -> paged(r, inCategory(server, "contacts", "contact_categories", r.param("category"), "id", "numeric_id")));
        // YouTube Data API v3 (plain GETs with ?key=, no envelope).
        server.publicRoute("/youtube/v3/channels", r -> youtube(server, r, () -> channels(server, r)));
        server.publicRoute("/youtube/v3/playlists", r -> youtube(server, r, () -> playlists(server, r)));
        server.publicRoute("/youtube/v3/playlistItems", r -> youtube(server, r, () -> playlistItems(server, r)));
        // Chat: the photo upload before the "image" event, and the photo removal before "delete_message".
        server.route("/uploadImage", r -> uploadImage(server, r));
        server.route("/deleteImage", r -> deleteImage(server, r));
        ChatServer.start(server);
    }

    // ---- garronia API lists ----

    /** The first item of list whose field (tried in order) equals value as text; else 9999. */
    private static Map<String, Object> one(BackendServer server, String list, String value, String... fields) {
        for (String field : fields) {
            Map<String, Object> item = server.find(list, field, value == null ? null : value.trim());
            if (item != null) return item;
        }
        throw new BackendServer.ApiException(SERVER_ERROR, "Item not found: " + value);
    }

    /** The items named by ids[0], ids[1], ... in the order asked; unknown ids are left out. */
    private static List<Map<String, Object>> byIds(BackendServer server, BackendServer.Request request, String list, String... fields) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : request.values("ids")) {
            for (String field : fields) {
                Map<String, Object> item = server.find(list, field, id.trim());
                if (item != null) {
                    out.add(item);
                    break;
                }
            }
        }
        return out;
    }

    /** The items of the category (by code or numeric id; items hold fields[0]); "0" or none = all. */
    private static List<Map<String, Object>> inCategory(BackendServer server, String list, String categories, String category, String... fields) {
        if (category == null || category.trim().isEmpty() || category.trim().equals("0")) return server.list(list);
        return server.filter(list, "category", String.valueOf(one(server, categories, category, fields).get(fields[0])));
    }

    private static List<Map<String, Object>> paged(BackendServer.Request request, List<Map<String, Object>> items) {
        return request.param("page") == null ? items : BackendServer.page(items, request.page());
    }

    // ---- YouTube Data API v3 ----

    private interface YoutubeCall {
        Object reply();
    }

    /** Checks ?key= against the seed's youtube.api_key; failures use YouTube's error shape and status. */
    private static Object youtube(BackendServer server, BackendServer.Request request, YoutubeCall call) {
        if (!String.valueOf(server.object("youtube").get("api_key")).equals(request.param("key"))) {
            return youtubeError(400, "keyInvalid", "API key not valid. Please pass a valid API key.");
        }
        if (!"snippet".equals(request.param("part")) && !"id".equals(request.param("part"))) {
            return youtubeError(400, "required", "Required parameter: part");
        }
        Object reply = call.reply();
        return reply instanceof BackendServer.Reply ? reply : BackendServer.Reply.json(reply);
    }

    private static BackendServer.Reply youtubeError(int status, String reason, String message) {
        Map<String, Object> error = map("code", status, "message", message,
                "errors", List.of(map("domain", "youtube", "reason", reason, "message", message)));
        return new BackendServer.Reply(status, "application/json; charset=utf-8",
                Json.write(map("error", error)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** GET channels?part=id&forUsername=<name> (or &id=<UC..>): {pageInfo{totalResults}, items[{id}]}. */
    private static Object channels(BackendServer server, BackendServer.Request request) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> channel : youtubeList(server, "channels")) {
            if (String.valueOf(channel.get("username")).equalsIgnoreCase(request.param("forUsername", ""))
                    || String.valueOf(channel.get("id")).equals(request.param("id"))) {
                items.add(map("kind", "youtube#channel", "id", channel.get("id")));
            }
        }
        return map("kind", "youtube#channelListResponse",
                "pageInfo", map("totalResults", items.size(), "resultsPerPage", items.size()), "items", items);
    }

    /** GET playlists?part=snippet&channelId=..&maxResults=..[&pageToken=..]: the channel's playlists. */
    private static Object playlists(BackendServer server, BackendServer.Request request) {
        String channel = request.param("channelId", "");
        if (find(youtubeList(server, "channels"), "id", channel) == null) {
            return youtubeError(404, "channelNotFound", "The channel identified with the request's channelId parameter cannot be found.");
        }
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> playlist : youtubeList(server, "playlists")) {
            if (!channel.equals(playlist.get("channel"))) continue;
            items.add(map("kind", "youtube#playlist", "id", playlist.get("id"),
                    "snippet", map("channelId", channel, "title", playlist.get("title"),
                            "description", playlist.getOrDefault("description", ""),
                            "thumbnails", thumbnails(server, playlist.get("thumbnail")))));
        }
        return youtubePage(request, items, "youtube#playlistListResponse");
    }

    /** GET playlistItems?part=snippet&playlistId=..&maxResults=..[&pageToken=..]: a playlist's videos. */
    private static Object playlistItems(BackendServer server, BackendServer.Request request) {
        String playlist = request.param("playlistId", "");
        if (find(youtubeList(server, "playlists"), "id", playlist) == null) {
            return youtubeError(404, "playlistNotFound", "The playlist identified with the request's playlistId parameter cannot be found.");
        }
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> item : youtubeList(server, "playlist_items")) {
            if (!playlist.equals(item.get("playlist"))) continue;
            items.add(map("kind", "youtube#playlistItem", "id", playlist + "." + item.get("video_id"),
                    "snippet", map("playlistId", playlist, "position", items.size(), "title", item.get("title"),
                            "description", item.getOrDefault("description", ""),
                            "thumbnails", thumbnails(server, item.get("thumbnail")),
                            "resourceId", map("kind", "youtube#video", "videoId", item.get("video_id")))));
        }
        return youtubePage(request, items, "youtube#playlistItemListResponse");
    }

    /** One page of items: maxResults (1-50, default 5) from the offset in pageToken ("CAUQ<offset>"). */
    private static Object youtubePage(BackendServer.Request request, List<Object> items, String kind) {
        int size = Math.max(1, Math.min(50, request.intParam("maxResults", YOUTUBE_PAGE)));
        String token = request.param("pageToken", "");
        int from = 0;
        if (!token.isEmpty()) {
            try {
                from = Integer.parseInt(token.startsWith("CAUQ") ? token.substring(4) : "x");
            } catch (NumberFormatException e) {
                return youtubeError(400, "invalidPageToken", "The request specifies an invalid page token.");
            }
        }
        int to = Math.min(items.size(), from + size);
        Map<String, Object> reply = map("kind", kind,
                "pageInfo", map("totalResults", items.size(), "resultsPerPage", size),
                "items", from < items.size() ? items.subList(from, to) : new ArrayList<>());
        if (to < items.size()) reply.put("nextPageToken", "CAUQ" + to);
        if (from > 0) reply.put("prevPageToken", "CAUQ" + Math.max(0, from - size));
        return reply;
    }

    /** {default, medium, high}, each {url, width, height}, all the one served placeholder image. */
    private static Map<String, Object> thumbnails(BackendServer server, Object fileName) {
        String url = String.valueOf(asMap(server.image(String.valueOf(fileName))).get("l"));
        return map("default", map("url", url, "width", 120, "height", 90),
                "medium", map("url", url, "width", 320, "height", 180),
                "high", map("url", url, "width", 480, "height", 360));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> youtubeList(BackendServer server, String key) {
        Object value = server.object("youtube").get(key);
        return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<>();
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String field, String value) {
        for (Map<String, Object> item : items) {
            if (String.valueOf(item.get(field)).equals(value)) return item;
        }
        return null;
    }

    // ---- chat HTTP companions ----

    /** POST multipart image=<jpeg>, logged in: keeps the photo; data {o,s,m,l} are its URLs. */
    private static Object uploadImage(BackendServer server, BackendServer.Request request) throws java.io.IOException {
        request.requireMember();
        BackendServer.Upload upload = request.files.get("image");
        if (upload == null || upload.data.length == 0) throw new BackendServer.ApiException(SERVER_ERROR, "No image was sent");
        String url = server.storeImage(upload);
        return map("o", url, "s", url, "m", url, "l", url);
    }

    /**
     * POST filename=<last path segment>, logged in: the photo must be one of the member's own chat
     * images; it is marked removed (the message itself goes with the delete_message event).
     */
    private static Object deleteImage(BackendServer server, BackendServer.Request request) {
        Map<String, Object> member = request.requireMember();
        String name = request.require("filename");
        for (Map<String, Object> message : server.list("chat_messages")) {
            Map<String, Object> image = asMap(message.get("user_message"));
            if (image != null && String.valueOf(message.get("member")).equals(member.get("code"))
                    && String.valueOf(image.get("large_path")).endsWith("/" + name)) {
                image.put("removed", 1);
                server.persist("chat_messages");
                return map("filename", name);
            }
        }
        throw new BackendServer.ApiException(SERVER_ERROR, "Image not found: " + name);
    }
}
