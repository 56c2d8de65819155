package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.backend.BackendServer.asMap;
import static stub.backend.BackendServer.map;

/**
 * The start-up routes of the backend stand-in: the shop's settings (/shop), its theme (/getTheme)
 * and the push device registration (/setDevice).
 */
final class ShopRoutes {
    private static final String[] VARIANTS = {"android", "retina", "retinaTablet", "iphone5", "normal"};

    private ShopRoutes() {
    }

    static void register(BackendServer server) {
        // GET /shop: the shop's settings exactly as the seed holds them (AppVersionInfo.fromJson).
        server.route("/shop", request -> server.object("shop"));
        // POST /getTheme, form device_type=android.
        server.route("/getTheme", request -> {
            request.require("device_type");
            return theme(server);
        });
        server.route("/setDevice", request -> setDevice(server, request));
        // Colours go to images in seed order: the theme's computed icon names get theirs now.
        theme(server);
    }

    /**
     * {spec, spec_tab, spec_more, member_menu} from the seed's theme. Every image file name in the
     * spec (top.bg, tab.bg, tab.bg_active, content.bg, content.image, banner, icon) gets a
     * sibling "<key>_image" with its URL per device variant; every menu entry gets its defaults
     * (type 1, param {}, category_id "0", icon "menu_<id>.png", the theme's modify date) and its
     * icon_image URLs. num_menus counts spec_tab unless the seed sets it.
     */
    static Map<String, Object> theme(BackendServer server) {
        Map<String, Object> theme = server.object("theme");
        String modify = String.valueOf(theme.getOrDefault("modify", "2026-12-01 10:00:00"));
        Map<String, Object> spec = asMap(Json.copy(theme.get("spec")));
        addImageVariants(server, spec, modify);
        List<Object> tabs = menu(server, theme.get("spec_tab"), modify);
        spec.putIfAbsent("num_menus", tabs.size());

        Object more = Json.copy(theme.get("spec_more"));
        if (more instanceof Map) {
            for (Object group : listOf(asMap(more).get("groups"))) {
                asMap(group).put("tabs", menu(server, asMap(group).get("tabs"), modify));
            }
        } else {
            more = menu(server, more, modify);
        }
        return map("spec", spec, "spec_tab", tabs, "spec_more", more,
                "member_menu", menu(server, theme.get("member_menu"), modify));
    }

    private static List<Object> menu(BackendServer server, Object seedTabs, String modify) {
        List<Object> tabs = new ArrayList<>();
        for (Object item : listOf(Json.copy(seedTabs))) {
            Map<String, Object> tab = asMap(item);
            tab.putIfAbsent("type", 1);
            tab.putIfAbsent("param", map());
            tab.putIfAbsent("category_id", "0");
            tab.putIfAbsent("icon", "menu_" + tab.get("id") + ".png");
            tab.putIfAbsent("modify", modify);
            tab.put("icon_image", variants(server, String.valueOf(tab.get("icon"))));
            tabs.add(tab);
        }
        return tabs;
    }

    private static void addImageVariants(BackendServer server, Map<String, Object> object, String modify) {
        for (Map.Entry<String, Object> e : new ArrayList<>(object.entrySet())) {
            Object value = e.getValue();
            if (value instanceof Map) {
                asMap(value).putIfAbsent("modify", modify);
                addImageVariants(server, asMap(value), modify);
            } else if (value instanceof String && ((String) value).endsWith(".png") && !e.getKey().endsWith("_image")) {
                object.put(e.getKey() + "_image", variants(server, (String) value));
            }
        }
    }

    private static Map<String, Object> variants(BackendServer server, String fileName) {
        server.media.colour(fileName);
        Map<String, Object> urls = map();
        for (String variant : VARIANTS) urls.put(variant, server.url("/images/" + fileName));
        return urls;
    }

    /**
     * POST /setDevice, form device_token, device_type, app_version, device_id, os_version:
     * keeps the device (by device_id, else by its token) with the logged-in member, if any.
     */
    private static Object setDevice(BackendServer server, BackendServer.Request request) {
        String token = request.require("device_token");
        String id = request.param("device_id", "");
        Map<String, Object> session = request.session();
        Map<String, Object> device = map(
                "device_token", token,
                "device_type", request.param("device_type", "android"),
                "app_version", request.param("app_version", ""),
                "device_id", id,
                "os_version", request.param("os_version", ""),
                "member", session == null ? null : session.get("member"),
                "updated_at", BackendServer.now());
        server.object("devices").put(id.isEmpty() ? token : id, device);
        server.persist("devices");
        return device;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> listOf(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<>();
    }
}
