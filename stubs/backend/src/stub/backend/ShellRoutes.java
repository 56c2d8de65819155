package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.backend.BackendServer.map;

/**
 * The shell routes of the backend stand-in: the notification list the Notification01 screen pages
 * through (/getNotificationList). It stands in for the shop's record of the pushes it sent.
 */
final class ShellRoutes {
    private ShellRoutes() {
    }

    static void register(BackendServer server) {
        server.route("/getNotificationList", request -> notifications(server, request));
    }

    /**
     * POST /getNotificationList, form page, device_token, device_type: the seed's notifications
     * newest first (by created), those addressed to another device_token left out, page by page.
     */
    private static Object notifications(BackendServer server, BackendServer.Request request) {
        String device = request.param("device_token", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : server.list("notifications")) {
            Object to = item.get("device_token");
            if (to == null || to.equals(device)) out.add(item);
        }
        out.sort((a, b) -> String.valueOf(b.get("created")).compareTo(String.valueOf(a.get("created"))));
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> item : BackendServer.page(out, request.page())) {
            page.add(map("id", item.get("id"), "type", item.get("type"), "ref_id", item.get("ref_id"),
                    "message", item.get("message"), "image", item.get("image"), "created", item.get("created")));
        }
        return page;
    }
}
