package stub.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stub.backend.BackendServer.asMap;
import static stub.backend.BackendServer.map;

/**
 * Stands in for the shop's product, cart, checkout and address endpoints (host
 * api_hostname_shopping): product categories, a category's products, best sellers, new arrivals,
 * recommended, search, product detail and lookup by barcode; the cart (add, change quantity,
 * remove, shipping country and method, points redeemed on it); the order made from the cart
 * (/sendOrder, appended to the state key "orders" in the record OrderRoutes describes); the
 * member's shipping addresses (list, add, delete).
 *
 * Products and categories are found by code, uuid, ref_id or numeric id. The cart, state key
 * "carts", is kept per device ("device:" + device_token) while logged out and per member
 * ("member:" + code) once the Token header is a session; the device's cart moves into the member's
 * at the member's first cart call. A cart record: {"items": [{"product": code, "quantity": n}],
 * "shipping_country_code", "shipping_method_id", "used_points"}. Shipping methods belong to a
 * country (seed "shipping_methods"[].country); choosing a country picks its first method.
 * Members' addresses: state key "addresses" [{id, key, member, name, email, telephone, address,
 * location}]. Errors the app shows as plain messages: 7200 product not found, 7201 out of stock,
 * 7202 not in the cart, 7203 unknown country or method, 7205 points, 7300-7301 addresses;
 * /sendOrder refuses an empty cart (7003) or short stock (7004), which send the app back to the cart.
 */
final class ShopCartRoutes {
    private ShopCartRoutes() {
    }

    static void register(BackendServer s) {
        // ---- categories and products ----
        s.route("/getProductCategories", r -> {
            List<String> ids = r.values("ids");
            if (ids.isEmpty()) return s.list("product_categories");
            List<Object> out = new ArrayList<>();
            for (String id : ids) {
                Map<String, Object> category = find(s, "product_categories", id.trim(), "code", "uuid", "id");
                if (category != null) out.add(category);
            }
            return out;
        });
        s.route("/getProductCategory", r -> {
            Map<String, Object> category = find(s, "product_categories", r.require("category").trim(), "code", "uuid", "id");
            if (category == null) throw new BackendServer.ApiException(BackendServer.SERVER_ERROR, "Category not found");
            return category;
        });
        s.route("/getProductList", r -> {
            Map<String, Object> category = find(s, "product_categories", r.require("category").trim(), "code", "uuid", "id");
            if (category == null) return new ArrayList<>();
            return BackendServer.page(s.filter("products", "category", String.valueOf(category.get("code"))), r.page());
        });
        s.route("/getBestSellerProducts", r -> BackendServer.page(s.filter("products", "best_seller", "1"), r.page()));
        s.route("/getNewArrivalProducts", r -> {
            List<Map<String, Object>> items = s.filter("products", "new_arrival", "1");
            items.sort(Comparator.comparing((Map<String, Object> p) -> String.valueOf(p.get("created"))).reversed());
            return BackendServer.page(items, r.page());
        });
        s.route("/getRecommendedProducts", r -> BackendServer.page(s.filter("products", "recommended", "1"), r.page()));
        s.route("/searchProduct", r -> {
            String keyword = r.param("search", "").trim();
            if (keyword.isEmpty()) return new ArrayList<>();
            return BackendServer.page(s.search("products", keyword, "name", "code", "description"), r.page());
        });
        s.route("/getProductDetail", r -> product(s, r.require("product")));
        // The scanned text is the product's barcode or its code.
        s.route("/getProductByBarcode", r -> {
            String code = r.require("qrcode_content").trim();
            Map<String, Object> product = find(s, "products", code, "barcode", "code");
            if (product == null) throw new BackendServer.ApiException("7200", "No product has the code " + code);
            return product;
        });

        // ---- cart ----
        s.route("/getCart", r -> reply(s, r, cart(s, r), null));
        // quantity: how many more (one when omitted).
        s.route("/addToCart", r -> {
            Map<String, Object> cart = cart(s, r);
            Map<String, Object> product = product(s, r.require("product"));
            Map<String, Object> line = line(cart, product);
            int quantity = (line == null ? 0 : num(line.get("quantity"))) + Math.max(1, r.intParam("quantity", 1));
            setQuantity(s, cart, product, quantity);
            return reply(s, r, cart, null);
        });
        // quantity: the new count of the line (0 removes it).
        s.route("/updateCartItem", r -> {
            Map<String, Object> cart = cart(s, r);
            Map<String, Object> product = product(s, r.require("product"));
            if (line(cart, product) == null) throw new BackendServer.ApiException("7202", product.get("name") + " is not in your cart");
            setQuantity(s, cart, product, Math.max(0, r.intParam("quantity", 0)));
            return reply(s, r, cart, null);
        });
        s.route("/removeCartItem", r -> {
            Map<String, Object> cart = cart(s, r);
            Map<String, Object> product = product(s, r.require("product"));
            if (line(cart, product) == null) throw new BackendServer.ApiException("7202", product.get("name") + " is not in your cart");
            setQuantity(s, cart, product, 0);
            return reply(s, r, cart, null);
        });
        s.route("/setShippingCountry", r -> {
            Map<String, Object> cart = cart(s, r);
            String code = r.require("shipping_country").trim();
            if (s.find("countries", "code", code) == null) throw new BackendServer.ApiException("7203", "We do not ship to " + code);
            cart.put("shipping_country_code", code);
            List<Map<String, Object>> methods = s.filter("shipping_methods", "country", code);
            cart.put("shipping_method_id", methods.isEmpty() ? 0 : methods.get(0).get("id"));
            clampPoints(s, cart);
            s.persist("carts");
            return reply(s, r, cart, null);
        });
        // The method by name (api_version >= 6) or id, among the country's methods.
        s.route("/setShippingMethod", r -> {
            Map<String, Object> cart = cart(s, r);
            String method = r.require("shipping_method").trim();
            Map<String, Object> chosen = null;
            for (Map<String, Object> m : s.filter("shipping_methods", "country", String.valueOf(cart.get("shipping_country_code")))) {
                if (method.equals(String.valueOf(m.get("name"))) || method.equals(String.valueOf(m.get("id")))) chosen = m;
            }
            if (chosen == null) throw new BackendServer.ApiException("7203", "This shipping method is not offered here");
            cart.put("shipping_method_id", chosen.get("id"));
            s.persist("carts");
            return reply(s, r, cart, null);
        });
        // point: the points to use (0 = none), in steps of point_unit, at most reward_points and the balance.
        s.route("/redeemCartPoint", r -> {
            Map<String, Object> member = r.requireMember();
            Map<String, Object> cart = cart(s, r);
            Map<String, Object> setting = s.object("point_setting");
            int point = r.intParam("point", -1);
            int unit = Math.max(1, num(setting.getOrDefault("point_unit", 1)));
            if (num(setting.get("status")) == 0) throw new BackendServer.ApiException("7205", "Paying with points is not available");
            if (point < 0 || point % unit != 0) throw new BackendServer.ApiException("7205", "Points are used in steps of " + unit);
            int most = Math.min(rewardPoints(s, cart), num(member.get("point")));
            if (point > most) throw new BackendServer.ApiException("7205", "You can use at most " + most + " points");
            cart.put("used_points", point);
            s.persist("carts");
            return reply(s, r, cart, null);
        });

        // ---- order from the cart ----
        s.route("/sendOrder", r -> sendOrder(s, r));

        // ---- the member's addresses ----
        s.route("/getUserAddress", r -> addresses(s, r.requireMember()));
        s.route("/addUserAddress", r -> {
            Map<String, Object> member = r.requireMember();
            String name = r.param("name", "").trim();
            String address = r.param("address", "").trim();
            String telephone = r.param("telephone", "").trim();
            if (name.isEmpty() || address.isEmpty() || telephone.isEmpty()) {
                throw new BackendServer.ApiException("7300", "Please enter the name, telephone and address");
            }
            String lat = r.param("latitude", "").trim();
            String lng = r.param("longitude", "").trim();
            int id = 0;
            for (Map<String, Object> a : s.list("addresses")) id = Math.max(id, num(a.get("id")));
            s.list("addresses").add(map("id", id + 1, "key", "ad" + (id + 1), "member", member.get("code"), "name", name,
                    "email", r.param("email", "").trim(), "telephone", telephone, "address", address,
                    "location", lat.isEmpty() || lng.isEmpty() ? "" : lat + "," + lng));
            s.persist("addresses");
            return addresses(s, member);
        });
        s.route("/deleteUserAddress", r -> {
            Map<String, Object> member = r.requireMember();
            Map<String, Object> address = address(s, member, r.require("user_address").trim());
            if (address == null) throw new BackendServer.ApiException("7301", "This address is no longer in your list");
            s.list("addresses").remove(address);
            s.persist("addresses");
            return addresses(s, member);
        });
    }

    // ---- products ----

    /** The first item whose fields (tried in order) equal value as text, or null. */
    private static Map<String, Object> find(BackendServer s, String list, String value, String... fields) {
        for (String field : fields) {
            Map<String, Object> item = s.find(list, field, value);
            if (item != null) return item;
        }
        return null;
    }

    private static Map<String, Object> product(BackendServer s, String key) {
        Map<String, Object> product = find(s, "products", key.trim(), "uuid", "code", "ref_id", "id");
        if (product == null) throw new BackendServer.ApiException("7200", "This product is no longer sold");
        return product;
    }

    // ---- cart ----

    /**
     * The cart of the request: the member's when the Token is a session (an unknown session is
     * 9004), else the device's. Made with the first country and its first method.
     */
    private static Map<String, Object> cart(BackendServer s, BackendServer.Request r) {
        Map<String, Object> carts = s.object("carts");
        String deviceKey = "device:" + r.param("device_token", "");
        String key = deviceKey;
        if (!BackendServer.LOGGED_OUT_TOKEN.equals(r.token)) key = "member:" + r.requireMember().get("code");
        Map<String, Object> cart = asMap(carts.get(key));
        if (cart == null) {
            String country = s.list("countries").isEmpty() ? "" : String.valueOf(s.list("countries").get(0).get("code"));
            List<Map<String, Object>> methods = s.filter("shipping_methods", "country", country);
            cart = map("items", new ArrayList<Object>(), "shipping_country_code", country,
                    "shipping_method_id", methods.isEmpty() ? 0 : methods.get(0).get("id"), "used_points", 0);
            carts.put(key, cart);
        }
        Map<String, Object> deviceCart = asMap(carts.get(deviceKey));
        if (!key.equals(deviceKey) && deviceCart != null) {
            // Logged in: what was put in the cart before log-in comes along.
            for (Map<String, Object> line : items(deviceCart)) {
                Map<String, Object> mine = null;
                for (Map<String, Object> l : items(cart)) if (l.get("product").equals(line.get("product"))) mine = l;
                if (mine == null) items(cart).add(line);
                else mine.put("quantity", num(mine.get("quantity")) + num(line.get("quantity")));
            }
            carts.remove(deviceKey);
        }
        s.persist("carts");
        return cart;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> cart) {
        return (List<Map<String, Object>>) (List<?>) cart.get("items");
    }

    private static Map<String, Object> line(Map<String, Object> cart, Map<String, Object> product) {
        for (Map<String, Object> line : items(cart)) if (product.get("code").equals(line.get("product"))) return line;
        return null;
    }

    /** Sets the line's quantity (0 removes it) within the stock: stock_type 0 sold out, 2 counted. */
    private static void setQuantity(BackendServer s, Map<String, Object> cart, Map<String, Object> product, int quantity) {
        checkStock(product, quantity);
        Map<String, Object> line = line(cart, product);
        if (quantity == 0) {
            items(cart).remove(line);
        } else if (line == null) {
            items(cart).add(map("product", product.get("code"), "quantity", quantity));
        } else {
            line.put("quantity", quantity);
        }
        clampPoints(s, cart);
        s.persist("carts");
    }

    private static void checkStock(Map<String, Object> product, int quantity) {
        int type = num(product.getOrDefault("stock_type", 1));
        if (quantity > 0 && type == 0) throw new BackendServer.ApiException("7201", "Sorry, " + product.get("name") + " is sold out");
        if (type == 2 && quantity > num(product.get("stock"))) {
            throw new BackendServer.ApiException("7201", "Sorry, only " + num(product.get("stock")) + " of " + product.get("name") + " left");
        }
    }

    private static Map<String, Object> method(BackendServer s, Map<String, Object> cart) {
        for (Map<String, Object> m : s.filter("shipping_methods", "country", String.valueOf(cart.get("shipping_country_code")))) {
            if (num(m.get("id")) == num(cart.get("shipping_method_id"))) return m;
        }
        return null;
    }

    private static double itemsTotal(BackendServer s, Map<String, Object> cart) {
        double total = 0;
        for (Map<String, Object> line : items(cart)) {
            Map<String, Object> product = s.find("products", "code", String.valueOf(line.get("product")));
            if (product != null) total += dbl(product.get("price")) * num(line.get("quantity"));
        }
        return total;
    }

    /** The most points the cart's total (items and shipping) can take, in steps of point_unit. */
    private static int rewardPoints(BackendServer s, Map<String, Object> cart) {
        Map<String, Object> setting = s.object("point_setting");
        if (num(setting.get("status")) == 0 || items(cart).isEmpty()) return 0;
        Map<String, Object> m = method(s, cart);
        double total = itemsTotal(s, cart) + (m == null ? 0 : dbl(m.get("price")));
        int unit = Math.max(1, num(setting.getOrDefault("point_unit", 1)));
        int points = (int) Math.floor(total * num(setting.get("points_per_unit")));
        return points - points % unit;
    }

    private static void clampPoints(BackendServer s, Map<String, Object> cart) {
        if (num(cart.get("used_points")) > rewardPoints(s, cart)) cart.put("used_points", rewardPoints(s, cart));
    }

    /** The cart reply every cart call answers with (Cart, CartItem, ShippingMethod, Country keys). */
    private static Map<String, Object> reply(BackendServer s, BackendServer.Request r, Map<String, Object> cart, String message) {
        Map<String, Object> session = r.session();
        Map<String, Object> member = session == null ? null : s.find("members", "code", String.valueOf(session.get("member")));
        List<Object> lines = new ArrayList<>();
        int quantity = 0;
        for (Map<String, Object> line : items(cart)) {
            Map<String, Object> product = s.find("products", "code", String.valueOf(line.get("product")));
            if (product == null) continue;
            lines.add(map("product", product, "product_uuid", product.get("uuid"), "quantity", line.get("quantity")));
            quantity += num(line.get("quantity"));
        }
        Map<String, Object> out = map(
                "cart", map("item_count", lines.size(), "total_quantity", quantity, "used_points", cart.get("used_points"),
                        "reward_points", member == null ? 0 : rewardPoints(s, cart),
                        "shipping_method_id", cart.get("shipping_method_id"), "shipping_country_code", cart.get("shipping_country_code")),
                "items", lines,
                "shipping_choices", s.filter("shipping_methods", "country", String.valueOf(cart.get("shipping_country_code"))),
                "point_setting", s.object("point_setting"),
                "current_user_point", member == null ? 0 : member.get("point"),
                "shipping_countries", s.list("countries"));
        if (message != null) out.put("message", message);
        return out;
    }

    // ---- order ----

    /**
     * Makes an order of the member's cart: shipping_address is the address's id or key (or its
     * location when shipping_type >= 6), message a note. Counted stock goes down, used points
     * leave the balance (with a point-history entry) and the cart is emptied.
     */
    private static Object sendOrder(BackendServer s, BackendServer.Request r) {
        Map<String, Object> member = r.requireMember();
        Map<String, Object> cart = cart(s, r);
        if (items(cart).isEmpty()) throw new BackendServer.ApiException("7003", "Your cart is empty");
        for (Map<String, Object> line : items(cart)) {
            Map<String, Object> product = s.find("products", "code", String.valueOf(line.get("product")));
            try {
                if (product == null) throw new BackendServer.ApiException("7004", "A product in your cart is no longer sold");
                checkStock(product, num(line.get("quantity")));
            } catch (BackendServer.ApiException e) {
                throw new BackendServer.ApiException("7004", e.getMessage());
            }
        }
        Map<String, Object> address = address(s, member, r.param("shipping_address", "").trim());
        if (address == null) throw new BackendServer.ApiException("7005", "Please choose a shipping address");
        int used = Math.min(num(cart.get("used_points")), num(member.get("point")));
        Map<String, Object> setting = s.object("point_setting");
        int perUnit = Math.max(1, num(setting.get("points_per_unit")));
        double subtotal = itemsTotal(s, cart);
        Map<String, Object> method = method(s, cart);
        List<Object> orderItems = new ArrayList<>();
        int count = 0;
        for (Map<String, Object> line : items(cart)) {
            Map<String, Object> product = s.find("products", "code", String.valueOf(line.get("product")));
            int quantity = num(line.get("quantity"));
            orderItems.add(map("quantity", quantity, "product", Json.copy(product)));
            count += quantity;
            if (num(product.getOrDefault("stock_type", 1)) == 2) product.put("stock", num(product.get("stock")) - quantity);
        }
        int id = 0;
        for (Map<String, Object> o : s.list("orders")) id = Math.max(id, num(o.get("id")));
        id++;
        String code = String.format("ORD%04d", id);
        Map<String, Object> addressView = asMap(Json.copy(address));
        addressView.remove("member");
        Map<String, Object> order = map("id", id, "code", code, "order_number", id, "member", member.get("code"), "status", 1,
                "subtotal", subtotal, "shipping_fee", method == null ? 0.0 : dbl(method.get("price")),
                "discount", (double) used / perUnit, "fee", 0.0, "used_point", used, "earned_point", (int) (subtotal / perUnit),
                "coupon_id", 0, "item_count", count, "tracking_code", "", "items", orderItems,
                "shipping", method == null ? null : Json.copy(method), "address", addressView,
                "message", r.param("message", ""), "created", BackendServer.now(), "payments", new ArrayList<Object>());
        s.list("orders").add(order);
        if (used > 0) {
            member.put("point", num(member.get("point")) - used);
            s.list("point_history").add(map("member", member.get("code"), "date", BackendServer.now(),
                    "note", "Used on order " + code, "point", -used, "item_id", 0, "ref_id", code));
        }
        items(cart).clear();
        cart.put("used_points", 0);
        s.persist("orders", "products", "carts", "members", "point_history");
        Map<String, Object> view = asMap(Json.copy(order));
        view.remove("member");
        return view;
    }

    // ---- addresses ----

    private static List<Object> addresses(BackendServer s, Map<String, Object> member) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : s.filter("addresses", "member", String.valueOf(member.get("code")))) {
            Map<String, Object> view = asMap(Json.copy(a));
            view.remove("member");
            out.add(view);
        }
        return out;
    }

    /** The member's address whose id, key or location is the value, or null. */
    private static Map<String, Object> address(BackendServer s, Map<String, Object> member, String value) {
        if (value.isEmpty()) return null;
        for (Map<String, Object> a : s.filter("addresses", "member", String.valueOf(member.get("code")))) {
            if (value.equals(String.valueOf(a.get("id"))) || value.equals(String.valueOf(a.get("key")))
                    || value.equals(String.valueOf(a.get("location")))) {
                return a;
            }
        }
        return null;
    }

    private static int num(Object value) {
        return (int) dbl(value);
    }

    private static double dbl(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            return Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
