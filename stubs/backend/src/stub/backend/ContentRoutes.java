package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.backend.BackendServer.SERVER_ERROR;
import static stub.backend.BackendServer.map;

/**
 * The content routes of the backend stand-in: news, information, events, e-books, galleries and
 * their categories, the poster (/posterByID) and the forms that Form01 shows in a WebView
 * (/renderForm/{apiKey}/{token}, posted back to /submitForm/{id}). Lists page by page and filter by
 * their category's code ("0" or none = every category); an item or category is found by its code
 * (api_version >= 6) or its numeric id; an unknown one is the server error 9999.
 */
final class ContentRoutes {
    private ContentRoutes() {
    }

    static void register(BackendServer server) {
        // News: categories are keyed by id (a code) or numeric_id, items by uuid or id.
        server.route("/getNewsCategories", r -> byIds(server, r, "news_categories", "id", "numeric_id"));
        server.route("/getNewsCategory", r -> one(server, "news_categories", r.require("category"), "id", "numeric_id"));
        server.route("/getNewsList", r -> BackendServer.page(inCategory(server, "news", "news_categories", r.param("category"), "id", "numeric_id"), r.page()));
        server.route("/getNews", r -> one(server, "news", r.require("news"), "uuid", "id"));
        // Information: categories and items by code or id; search over title, detail and description.
        server.route("/getInformationCategories", r -> byIds(server, r, "information_categories", "code", "id"));
        server.route("/getInformationCategory", r -> one(server, "information_categories", r.require("category"), "code", "id"));
        server.route("/getInformationList", r -> BackendServer.page(inCategory(server, "information", "information_categories", r.param("category"), "code", "id"), r.page()));
        server.route("/getInformation", r -> one(server, "information", r.require("information"), "code", "id"));
        server.route("/searchInformation", r -> BackendServer.page(
                server.search("information", r.require("search"), "title", "detail", "description"), r.page()));
        // Events: categories by code or id, events by key or id.
        server.route("/getEventCategories", r -> byIds(server, r, "event_categories", "code", "id"));
        server.route("/getEventCategory", r -> one(server, "event_categories", r.require("category"), "code", "id"));
        server.route("/getEventList", r -> BackendServer.page(inCategory(server, "events", "event_categories", r.param("category"), "code", "id"), r.page()));
        server.route("/getEvent", r -> one(server, "events", r.require("event"), "key", "id"));
        // E-books: categories by key or id, books by uid or id (file_url is served by /files/).
        server.route("/getEBookCategories", r -> byIds(server, r, "ebook_categories", "key", "id"));
        server.route("/getEBookCategory", r -> one(server, "ebook_categories", r.require("category"), "key", "id"));
        server.route("/getEBookList", r -> BackendServer.page(inCategory(server, "ebooks", "ebook_categories", r.param("category"), "key", "id"), r.page()));
        server.route("/getEBook", r -> one(server, "ebooks", r.require("ebook"), "uid", "id"));
        // Galleries: albums by id; an album's images in seed order.
        server.route("/getGalleryCategories", r -> byIds(server, r, "gallery_categories", "id"));
        server.route("/getGalleryCategory", r -> one(server, "gallery_categories", r.require("category"), "id"));
        server.route("/getGalleryList", r -> server.filter("galleries", "category",
                String.valueOf(one(server, "gallery_categories", r.require("category"), "id").get("id"))));
        // Poster by uuid or id.
        server.route("/posterByID", r -> one(server, "posters", r.require("poster"), "uuid", "id"));
        // Forms: the WebView sends no headers, so the api key is checked in the path.
        server.publicRoute("/renderForm/*", r -> renderForm(server, r));
        server.publicRoute("/submitForm/*", r -> submitForm(server, r));
    }

    /** The first item of list whose field (tried in order) equals value as text; else 9999. */
    static Map<String, Object> one(BackendServer server, String list, String value, String... fields) {
        for (String field : fields) {
            Map<String, Object> item = server.find(list, field, value == null ? null : value.trim());
            if (item != null) return item;
        }
        throw new BackendServer.ApiException(SERVER_ERROR, "Item not found: " + value);
    }

    /** The categories named by ids[0], ids[1], ... in the order asked; unknown ids are left out. */
    private static List<Map<String, Object>> byIds(BackendServer server, BackendServer.Request request, String list, String... fields) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : request.values("ids")) {
            try {
                out.add(one(server, list, id, fields));
            } catch (BackendServer.ApiException unknown) {
                // left out
            }
        }
        return out;
    }

    /**
     * The items of the category given by code or numeric id (items hold the category's code, the
     * first of fields); "0", blank or missing gives every item.
     */
    private static List<Map<String, Object>> inCategory(BackendServer server, String list, String categories, String category, String... fields) {
        if (category == null || category.trim().isEmpty() || category.trim().equals("0")) return server.list(list);
        Map<String, Object> found = one(server, categories, category, fields);
        return server.filter(list, "category", String.valueOf(found.get(fields[0])));
    }

    /** POST /renderForm/{apiKey}/{token} with form=<id>: the form as an HTML page. */
    private static Object renderForm(BackendServer server, BackendServer.Request request) {
        String[] parts = request.tail.split("/");
        if (parts.length < 1 || !String.valueOf(server.db.get("api_key")).equals(parts[0])) {
            return html(403, "<h1>Invalid API key</h1>");
        }
        Map<String, Object> form = server.find("forms", "id", request.param("form", ""));
        if (form == null) return html(404, "<h1>Form not found</h1>");
        StringBuilder body = new StringBuilder("<h1>").append(escape(form.get("title"))).append("</h1>")
                .append("<form method=\"post\" enctype=\"multipart/form-data\" action=\"")
                .append(server.url("/submitForm/" + form.get("id"))).append("\">");
        for (Object f : (List<?>) form.get("fields")) {
            Map<String, Object> field = BackendServer.asMap(f);
            String name = escape(field.get("name"));
            body.append("<p><label>").append(escape(field.get("label"))).append("</label><br>");
            if ("textarea".equals(field.get("type"))) {
                body.append("<textarea name=\"").append(name).append("\"></textarea>");
            } else {
                body.append("<input type=\"").append(escape(field.get("type"))).append("\" name=\"").append(name).append("\">");
            }
            body.append("</p>");
        }
        return html(200, body.append("<button type=\"submit\">Send</button></form>").toString());
    }

    /** POST /submitForm/{id}: keeps the answers (uploaded files as image URLs) in form_entries. */
    private static Object submitForm(BackendServer server, BackendServer.Request request) throws java.io.IOException {
        Map<String, Object> form = server.find("forms", "id", request.tail);
        if (form == null) return html(404, "<h1>Form not found</h1>");
        Map<String, Object> answers = map();
        for (Object f : (List<?>) form.get("fields")) {
            String name = String.valueOf(BackendServer.asMap(f).get("name"));
            BackendServer.Upload upload = request.files.get(name);
            if (upload != null && upload.data.length > 0) {
                answers.put(name, server.storeImage(upload));
            } else if (request.param(name) != null) {
                answers.put(name, request.param(name));
            }
        }
        server.list("form_entries").add(map("form", form.get("id"), "answers", answers, "created", BackendServer.now()));
        server.persist("form_entries");
        return html(200, "<h1>Thank you</h1><p>Your answers were sent.</p>");
    }

    private static BackendServer.Reply html(int status, String body) {
        return new BackendServer.Reply(status, "text/html; charset=utf-8",
                ("<html><body>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String escape(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
