package stub.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stub.backend.BackendServer.asMap;
import static stub.backend.BackendServer.map;

/**
 * Stands in for the shop's order, payment, coupon and point endpoints (hosts api_hostname_shopping
 * and api_hostname): order history, detail, cancel, payment (bank-transfer report with a slip;
 * internet banking and card answer unpaid: nothing here marks an order paid), how to pay and the
 * shop's bank accounts; coupons on offer, the member's coupons, receive and use; point reward
 * categories and items, earn by code, redeem, point history.
 *
 * The order record, state key "orders" (seeded; order creation from the cart appends to it). The
 * keys are those the app's Order.fromJson / OrderItem.fromJson / ShippingMethod.fromJson read, plus
 * a few kept by the server:
 *   {"id": int (max + 1), "code": "ORD0004", "order_number": int (= id), "member": member code,
 *    "status": 1 (0 wait stock, 1 unpaid, 2 payment rejected, 3 payment under review, 4 preparing,
 *    5 shipped, 6 cancelled, 7 deleted, 8 expired, 9 processing payment, 99 ordered),
 *    "subtotal": sum(price * quantity), "shipping_fee": the method's price, "discount": money off
 *    (used points / points_per_unit), "fee": 0, "used_point": int, "earned_point": int,
 *    "coupon_id": 0, "item_count": sum of quantities, "tracking_code": "" (comma-separated),
 *    "items": [{"quantity": n, "product": {product as /getProductDetail sends it}}],
 *    "shipping": {id, name, detail, duration, price} | null, "address": {the UserAddress} | null,
 *    "message": "note", "created": "yyyy-MM-dd HH:mm:ss", "payments": [transfer reports]}
 * Replies send the record without "member".
 *
 * Other state: "member_coupons" [{id (user_coupon_id), member, coupon (hash_id), received_date,
 * used_date ("" while held)}]; "point_history" [{member, date, note, point, item_id, ref_id, code}]
 * (a point code's uses are counted from the history entries that carry it).
 */
final class OrderRoutes {
    private static final String COUPON_SESSION_ERROR = "3500";

    private OrderRoutes() {
    }

    static void register(BackendServer s) {
        // ---- orders ----
        s.route("/getOrderList", r -> {
            Map<String, Object> member = r.requireMember();
            List<Map<String, Object>> mine = s.filter("orders", "member", String.valueOf(member.get("code")));
            mine.sort(Comparator.comparingInt((Map<String, Object> o) -> num(o.get("id")).intValue()).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> order : BackendServer.page(mine, r.page())) out.add(view(order));
            return out;
        });
        s.route("/getOrderDetail", r -> view(order(s, r)));
        // Only an order not paid yet can be cancelled.
        s.route("/cancelOrder", r -> {
            Map<String, Object> order = order(s, r);
            int status = num(order.get("status")).intValue();
            if (status > 2) throw new BackendServer.ApiException("7101", "This order can no longer be cancelled");
            order.put("status", 6);
            s.persist("orders");
            return view(order);
        });
        // Withdraws a transfer report under review: the order is unpaid again.
        s.route("/cancelPayment", r -> {
            Map<String, Object> order = order(s, r);
            if (num(order.get("status")).intValue() != 3) {
                throw new BackendServer.ApiException("7102", "There is no payment under review to cancel");
            }
            order.put("status", 1);
            s.persist("orders");
            return view(order);
        });

        // ---- payment ----
        s.route("/getHowToPayment", r -> String.valueOf(s.db.getOrDefault("how_to_pay", "")));
        s.route("/getShoppingBanks", r -> s.list("shopping_banks"));
        s.route("/getPaymentBanks", r -> {
            r.requireMember();
            return s.list("payment_banks");
        });
        // Multipart: order_id, shopping_bank_id, payment_date (yyyy-MM-dd), payment_time (HH:mm),
        // transferring_money, optional file attach_file. The order goes to 3 (under review).
        s.route("/confirmPayment", r -> {
            Map<String, Object> order = order(s, r);
            int status = num(order.get("status")).intValue();
            if (status != 1 && status != 2) throw new BackendServer.ApiException("7103", "This order is not waiting for a payment");
            String bankId = r.require("shopping_bank_id");
            Map<String, Object> bank = s.find("shopping_banks", "code", bankId);
            if (bank == null) bank = s.find("shopping_banks", "id", bankId);
            if (bank == null) throw new BackendServer.ApiException("7104", "Please choose the bank you transferred to");
            String date = r.param("payment_date", "");
            String time = r.param("payment_time", "");
            if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || !time.matches("\\d{1,2}:\\d{2}")) {
                throw new BackendServer.ApiException("7105", "Please enter the date and time of the transfer");
            }
            double amount;
            try {
                amount = Double.parseDouble(r.param("transferring_money", "").replace(",", "").trim());
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) throw new BackendServer.ApiException("7106", "Please enter the amount you transferred");
            BackendServer.Upload slip = r.files.get("attach_file");
            Map<String, Object> payment = map("bank", bank.get("code"), "payment_date", date, "payment_time", time,
                    "amount", amount, "slip", slip == null ? null : s.storeImage(slip), "created", BackendServer.now());
            listIn(order, "payments").add(payment);
            order.put("status", 3);
            s.persist("orders");
            return payment;
        });
        // Internet banking: the authorize URL leads to a page that returns unpaid.
        s.route("/requestBankPayment", r -> {
            Map<String, Object> order = order(s, r);
            String bank = r.require("ib_parameter");
            if (s.find("payment_banks", "code", bank) == null) throw new BackendServer.ApiException("7107", "Unknown bank");
            return s.url("/bankPayment/" + order.get("code"));
        });
        s.publicRoute("/bankPayment/*", r -> new BackendServer.Reply(200, "text/html; charset=utf-8",
                ("<html><body><h1>Internet banking</h1><p>Online payment is not available here: order " + r.tail
                        + " stays unpaid.</p><a href=\"about:blank\">Back to the shop</a></body></html>")
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        // Card payment: the billing stand-in never charges.
        s.route("/payWithToken", r -> {
            order(s, r);
            throw new BackendServer.ApiException("9100", "Card payment is not available");
        });

        // ---- coupons ----
        s.route("/getCouponList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> coupon : s.list("coupons")) out.add(couponView(coupon, null));
            return out;
        });
        // status 1: held and not used; 0: used (history), newest first.
        s.route("/getMemberCouponList", r -> {
            Map<String, Object> member = couponMember(r);
            boolean used = r.intParam("status", 1) == 0;
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> held = s.filter("member_coupons", "member", String.valueOf(member.get("code")));
            java.util.Collections.reverse(held);
            for (Map<String, Object> copy : held) {
                if (used == !String.valueOf(copy.getOrDefault("used_date", "")).isEmpty()) {
                    out.add(couponView(s.find("coupons", "hash_id", String.valueOf(copy.get("coupon"))), copy));
                }
            }
            return BackendServer.page(out, r.page());
        });
        s.route("/getCoupon", r -> {
            Map<String, Object> coupon = coupon(s, r.require("coupon"));
            if (coupon == null) throw new BackendServer.ApiException("3501", "Coupon not found");
            Map<String, Object> session = r.session();
            Map<String, Object> copy = session == null ? null : heldCopy(s, String.valueOf(session.get("member")), coupon);
            return couponView(coupon, copy);
        });
        // Receives the coupon whose code this is (what its QR code holds).
        s.route("/receiveCoupon", r -> {
            Map<String, Object> member = couponMember(r);
            Map<String, Object> coupon = s.find("coupons", "code", r.require("code").trim());
            if (coupon == null) throw new BackendServer.ApiException("3501", "No coupon has this code");
            if (heldCopy(s, String.valueOf(member.get("code")), coupon) != null) {
                throw new BackendServer.ApiException("3502", "You already have this coupon");
            }
            if (num(coupon.get("received")).intValue() >= num(coupon.get("limit")).intValue()) {
                throw new BackendServer.ApiException("3503", "This coupon has run out");
            }
            coupon.put("received", num(coupon.get("received")).intValue() + 1);
            Map<String, Object> copy = map("id", nextId(s.list("member_coupons")), "member", member.get("code"),
                    "coupon", coupon.get("hash_id"), "received_date", BackendServer.now(), "used_date", "");
            s.list("member_coupons").add(copy);
            s.persist("coupons", "member_coupons");
            return couponView(coupon, copy);
        });
        // Uses a held coupon: code is the shop's redeem code (scanned at the counter).
        s.route("/useCoupon", r -> {
            Map<String, Object> member = couponMember(r);
            Map<String, Object> coupon = coupon(s, r.require("coupon"));
            Map<String, Object> copy = coupon == null ? null : heldCopy(s, String.valueOf(member.get("code")), coupon);
            if (copy == null) throw new BackendServer.ApiException("3504", "You do not have this coupon");
            if (!String.valueOf(coupon.get("redeem_code")).equals(r.param("code", "").trim())) {
                throw new BackendServer.ApiException("3505", "This code is not the shop's code for this coupon");
            }
            if (String.valueOf(coupon.get("expiry_date")).compareTo(BackendServer.now().substring(0, 10)) < 0) {
                throw new BackendServer.ApiException("3506", "This coupon has expired");
            }
            Map<String, Object> used = copy;
            if (num(coupon.get("one_time")).intValue() != 1) {
                // A coupon for many uses stays held: each use is kept as a used copy.
                used = new java.util.LinkedHashMap<>(copy);
                used.put("id", nextId(s.list("member_coupons")));
                s.list("member_coupons").add(used);
            }
            used.put("used_date", BackendServer.now());
            s.persist("member_coupons");
            return couponView(coupon, used);
        });

        // ---- points ----
        s.route("/getPointItemCategoryList", r -> {
            List<String> ids = r.values("ids");
            if (ids.isEmpty()) return s.list("point_categories");
            List<Object> out = new ArrayList<>();
            for (String id : ids) {
                Map<String, Object> category = byCodeOrId(s, "point_categories", id);
                if (category != null) out.add(category);
            }
            return out;
        });
        s.route("/getPointItemCategory", r -> {
            Map<String, Object> category = byCodeOrId(s, "point_categories", r.require("category"));
            if (category == null) throw new BackendServer.ApiException("8006", "Category not found");
            return category;
        });
        s.route("/getPointItemList", r -> {
            Map<String, Object> category = byCodeOrId(s, "point_categories", r.require("category"));
            List<Map<String, Object>> items = category == null ? new ArrayList<>()
                    : s.filter("point_items", "category", String.valueOf(category.get("code")));
            return BackendServer.page(items, r.page());
        });
        s.route("/getPointItem", r -> {
            Map<String, Object> item = byKeyOrId(s, r.require("point_item"));
            if (item == null) throw new BackendServer.ApiException("8007", "Reward not found");
            Map<String, Object> out = asMap(Json.copy(item));
            out.remove("redeem_code");
            return out;
        });
        // Earns the points of a code; a code counts limit times a member.
        s.route("/getPoint", r -> {
            Map<String, Object> member = r.requireMember();
            String text = r.require("code").trim();
            Map<String, Object> code = s.find("point_codes", "code", text);
            if (code == null) throw new BackendServer.ApiException("8001", "This code is not valid");
            int uses = 0;
            for (Map<String, Object> entry : s.filter("point_history", "member", String.valueOf(member.get("code")))) {
                if (text.equals(entry.get("code"))) uses++;
            }
            if (uses >= num(code.getOrDefault("limit", 1)).intValue()) {
                throw new BackendServer.ApiException("8002", "You have already used this code");
            }
            int point = num(code.get("point")).intValue();
            addPoints(s, member, point, String.valueOf(code.get("note")), 0, "", text);
            return profile(member);
        });
        // Redeems a reward: costs its points; a reward with require_scan needs the shop's code.
        s.route("/redeemPoint", r -> {
            Map<String, Object> member = r.requireMember();
            Map<String, Object> item = byKeyOrId(s, r.require("point_item"));
            if (item == null) throw new BackendServer.ApiException("8007", "Reward not found");
            if (num(item.get("require_scan")).intValue() == 1
                    && !String.valueOf(item.get("redeem_code")).equals(r.param("code", "").trim())) {
                throw new BackendServer.ApiException("8005", "The scanned code does not match this reward");
            }
            if (String.valueOf(item.get("expiry_date")).compareTo(BackendServer.now().substring(0, 10)) < 0) {
                throw new BackendServer.ApiException("8004", "This reward has expired");
            }
            int cost = num(item.get("point")).intValue();
            if (num(member.get("point")).intValue() < cost) throw new BackendServer.ApiException("8003", "Not enough points");
            addPoints(s, member, -cost, "Redeemed " + item.get("name"), num(item.get("id")).intValue(),
                    String.valueOf(item.get("key")), null);
            return profile(member);
        });
        // Pages start at 1 here (PointHistoryActivity asks for 1, 2, ...); newest first.
        s.route("/getPointHistory", r -> {
            Map<String, Object> member = r.requireMember();
            List<Map<String, Object>> entries = s.filter("point_history", "member", String.valueOf(member.get("code")));
            java.util.Collections.reverse(entries);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> entry : BackendServer.page(entries, r.intParam("page", 1) - 1)) {
                out.add(map("date", entry.get("date"), "note", entry.get("note"), "point", entry.get("point"),
                        "item_id", entry.get("item_id"), "ref_id", entry.get("ref_id")));
            }
            return out;
        });
    }

    // ---- helpers ----

    /** The logged-in member's order named by order_id (its code, or its id). */
    private static Map<String, Object> order(BackendServer s, BackendServer.Request r) {
        Map<String, Object> member = r.requireMember();
        String id = r.require("order_id").trim();
        for (Map<String, Object> order : s.list("orders")) {
            if ((id.equals(String.valueOf(order.get("code"))) || id.equals(String.valueOf(order.get("id"))))
                    && String.valueOf(member.get("code")).equals(String.valueOf(order.get("member")))) {
                return order;
            }
        }
        throw new BackendServer.ApiException("7100", "Order not found");
    }

    private static Map<String, Object> view(Map<String, Object> order) {
        Map<String, Object> out = asMap(Json.copy(order));
        out.remove("member");
        out.putIfAbsent("shipping", null);
        return out;
    }

    /** The member for a coupon call: logged out gives 9004, a session no longer known 3500. */
    private static Map<String, Object> couponMember(BackendServer.Request r) {
        if (BackendServer.LOGGED_OUT_TOKEN.equals(r.token)) {
            throw new BackendServer.ApiException(BackendServer.SESSION_ERROR, "Please log in first");
        }
        try {
            return r.requireMember();
        } catch (BackendServer.ApiException e) {
            throw new BackendServer.ApiException(COUPON_SESSION_ERROR, "Your session has ended, please log in again");
        }
    }

    private static Map<String, Object> coupon(BackendServer s, String id) {
        for (Map<String, Object> coupon : s.list("coupons")) {
            if (id.equals(String.valueOf(coupon.get("hash_id"))) || id.equals(String.valueOf(coupon.get("id")))
                    || id.equals(String.valueOf(coupon.get("item_code")))) {
                return coupon;
            }
        }
        return null;
    }

    /** The member's unused copy of the coupon, or null. */
    private static Map<String, Object> heldCopy(BackendServer s, String member, Map<String, Object> coupon) {
        for (Map<String, Object> copy : s.filter("member_coupons", "member", member)) {
            if (String.valueOf(coupon.get("hash_id")).equals(String.valueOf(copy.get("coupon")))
                    && String.valueOf(copy.getOrDefault("used_date", "")).isEmpty()) {
                return copy;
            }
        }
        return null;
    }

    /** Coupon keys as Coupon.fromJson reads them; the redeem code stays on the server. */
    private static Map<String, Object> couponView(Map<String, Object> coupon, Map<String, Object> copy) {
        Map<String, Object> out = asMap(Json.copy(coupon));
        out.remove("redeem_code");
        out.put("user_coupon_id", copy == null ? 0 : copy.get("id"));
        out.put("received_date", copy == null ? "" : copy.get("received_date"));
        out.put("used_date", copy == null ? "" : copy.get("used_date"));
        return out;
    }

    private static Map<String, Object> byCodeOrId(BackendServer s, String key, String id) {
        Map<String, Object> found = s.find(key, "code", id);
        return found != null ? found : s.find(key, "id", id);
    }

    private static Map<String, Object> byKeyOrId(BackendServer s, String id) {
        Map<String, Object> item = s.find("point_items", "key", id);
        return item != null ? item : s.find("point_items", "id", id);
    }

    private static void addPoints(BackendServer s, Map<String, Object> member, int point, String note, int itemId,
                                  String refId, String code) {
        member.put("point", num(member.get("point")).intValue() + point);
        s.list("point_history").add(map("member", member.get("code"), "date", BackendServer.now(), "note", note,
                "point", point, "item_id", itemId, "ref_id", refId, "code", code));
        s.persist("members", "point_history");
    }

    /** The member's profile as the app's UserAccount.fromJson reads it (no password). */
    private static Map<String, Object> profile(Map<String, Object> member) {
        Map<String, Object> out = asMap(Json.copy(member));
        out.remove("password");
        return out;
    }

    private static int nextId(List<Map<String, Object>> items) {
        int max = 0;
        for (Map<String, Object> item : items) max = Math.max(max, num(item.get("id")).intValue());
        return max + 1;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> listIn(Map<String, Object> object, String key) {
        Object value = object.get(key);
        if (!(value instanceof List)) {
            value = new ArrayList<>();
            object.put(key, value);
        }
        return (List<Object>) value;
    }

    private static Number num(Object value) {
        if (value instanceof Number) return (Number) value;
        try {
            return Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
