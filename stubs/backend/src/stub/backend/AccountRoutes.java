package stub.backend;

import java.util.Locale;
import java.util.Map;

import static stub.backend.BackendServer.asMap;
import static stub.backend.BackendServer.map;

/**
 * Stands in for the shop's member accounts (host api_hostname): log in by e-mail/password or
 * Facebook id, forgot password, register with the shop's custom fields, profile, edit profile,
 * change password, change the avatar, the member's QR code and log out; and for the app builder's
 * preview-build sign-in (the "manager": preview code, e-mail/password, Facebook id).
 *
 * Passwords are the digests the app sends (RandomStrings.hash(password + salt)): stored at register
 * and compared as they are. State: "members" (seeded; register appends) {code, uuid, name,
 * lastname, email, password, telephone, dob, sex, point, image, fields{custom key: value}, status,
 * fb_id, created, last_login}; the server's "sessions" (BackendServer.openSession); "sent_mails"
 * [{email, subject, date}] for forgot password. The seed's "custom_fields" [{type, key, label,
 * is_required, values}] and "member_settings" {use_member_code, show_member_code, show_birthday,
 * show_gender, show_telephone, require_telephone} go into /shop's settings, where the app reads
 * them. Preview build: "managers" [{email, password, fb_id, shop}] and "preview_codes"
 * {code: shop id}; the stand-in serves one shop (the seed's "shop").
 */
final class AccountRoutes {
    private static final String LOGIN_ERROR = "7011";

    private AccountRoutes() {
    }

    static void register(BackendServer s) {
        Map<String, Object> shop = s.object("shop");
        shop.putIfAbsent("custom_fields", s.list("custom_fields"));
        s.object("member_settings").forEach(shop::putIfAbsent);

        s.route("/login", r -> {
            Map<String, Object> member = s.find("members", "email", r.require("email").trim().toLowerCase(Locale.ROOT));
            if (member == null || !r.require("password").equals(member.get("password"))) {
                throw new BackendServer.ApiException(LOGIN_ERROR, "Invalid e-mail or password");
            }
            return logIn(s, member);
        });
        // A member with this fb_id logs in; none gives no data (the app then opens the register form).
        s.route("/userLoginWithFacebook", r -> {
            Map<String, Object> member = s.find("members", "fb_id", r.require("fb_id"));
            return member == null ? null : logIn(s, member);
        });
        s.route("/forgotPassword", r -> {
            String email = r.require("email").trim().toLowerCase(Locale.ROOT);
            if (s.find("members", "email", email) == null) throw new BackendServer.ApiException("7012", "This e-mail is not registered");
            s.list("sent_mails").add(map("email", email, "subject", "Reset your password", "date", BackendServer.now()));
            s.persist("sent_mails");
            return map();
        });
        s.route("/changePassword", r -> {
            Map<String, Object> member = r.requireMember();
            if (!r.require("old_password").equals(member.get("password"))) {
                throw new BackendServer.ApiException("7013", "The old password is not correct");
            }
            if (!r.require("new_password").equals(r.param("conf_password"))) {
                throw new BackendServer.ApiException("7014", "The new password and its confirmation differ");
            }
            member.put("password", r.param("new_password"));
            s.persist("members");
            return profile(member, r.token);
        });
        s.route("/getUserInfo", r -> {
            Map<String, Object> member = r.requireMember();
            Map<String, Object> out = profile(member, null);
            out.put("total_order", s.filter("orders", "member", String.valueOf(member.get("code"))).size());
            return out;
        });
        s.route("/registerCustomField", r -> register(s, r));
        s.route("/editProfileCustomField", r -> {
            Map<String, Object> member = r.requireMember();
            setProfile(s, r, member);
            s.persist("members");
            return profile(member, r.token);
        });
        // Ends the session (an unknown one too) and unlinks this device from the member.
        s.route("/logout", r -> {
            s.object("sessions").remove(r.token);
            Object device = s.object("devices").get(r.param("device_token", ""));
            if (device instanceof Map) asMap(device).put("member", null);
            s.persist("sessions", "devices");
            return map();
        });
        // Multipart: device_token, type, file profile_image.
        s.route("/changeUserProfile", r -> {
            Map<String, Object> member = r.requireMember();
            BackendServer.Upload upload = r.files.get("profile_image");
            if (upload == null || upload.data.length == 0) throw new BackendServer.ApiException(BackendServer.SERVER_ERROR, "Missing file: profile_image");
            String url = s.storeImage(upload);
            member.put("image", map("s", url, "m", url, "l", url, "o", url));
            member.put("image_filename", url.substring(url.lastIndexOf('/') + 1));
            member.put("image_size", upload.data.length);
            s.persist("members");
            return profile(member, r.token);
        });
        // GET /getUserQRCode/{apiKey}/{sessionToken}, fetched without headers by NetworkImageView:
        // the member's own image (a plain PNG of a colour of its own: the stand-in has no QR encoder).
        s.publicRoute("/getUserQRCode/*", r -> {
            String[] parts = r.tail.split("/");
            Map<String, Object> session = parts.length == 2 && parts[0].equals(String.valueOf(s.db.get("api_key")))
                    ? asMap(s.object("sessions").get(parts[1])) : null;
            if (session == null) return new BackendServer.Reply(404, "text/plain", new byte[0]);
            return new BackendServer.Reply(200, "image/png", s.media.png("qr_" + session.get("member") + ".png"));
        });

        // ---- preview build (manager): the placeholder key "apikey" until a shop is chosen ----
        s.publicRoute("/findByPreviewCode", r -> {
            checkPreviewKey(s, r);
            Object shopId = s.object("preview_codes").get(r.require("code").trim());
            return shopId == null ? null : shop(s, shopId);
        });
        s.publicRoute("/signIn", r -> {
            checkPreviewKey(s, r);
            Map<String, Object> manager = s.find("managers", "email", r.require("email").trim().toLowerCase(Locale.ROOT));
            if (manager == null || !r.require("password").equals(manager.get("password"))) {
                throw new BackendServer.ApiException(LOGIN_ERROR, "Invalid e-mail or password");
            }
            return shop(s, manager.get("shop"));
        });
        s.publicRoute("/signInWithFacebook", r -> {
            checkPreviewKey(s, r);
            String fbId = r.param("fb_id", "").trim();
            if (fbId.isEmpty()) throw new BackendServer.ApiException("9003", "Facebook sign-in failed");
            Map<String, Object> manager = s.find("managers", "fb_id", fbId);
            return manager == null ? null : shop(s, manager.get("shop"));
        });
    }

    /** Opens a new session for the member: the profile with its session token. */
    private static Map<String, Object> logIn(BackendServer s, Map<String, Object> member) {
        member.put("last_login", BackendServer.now());
        s.persist("members");
        return profile(member, s.openSession(String.valueOf(member.get("code"))));
    }

    /**
     * POST /registerCustomField: a new member from the form (e-mail and Facebook id unique, the
     * member code when sent, required telephone and custom fields checked), logged in at once.
     */
    private static Object register(BackendServer s, BackendServer.Request r) {
        String email = r.require("email").trim().toLowerCase(Locale.ROOT);
        String password = r.require("password");
        r.require("name");
        if (s.find("members", "email", email) != null) throw new BackendServer.ApiException("7015", "This e-mail is already registered");
        String fbId = r.param("fb_id", "").trim();
        if (!fbId.isEmpty() && s.find("members", "fb_id", fbId) != null) {
            throw new BackendServer.ApiException("7016", "This Facebook account is already registered");
        }
        String code = r.param("code", "").trim();
        if (code.isEmpty()) code = "m" + (s.list("members").size() + 1);
        if (s.find("members", "code", code) != null) throw new BackendServer.ApiException("7017", "This member code is already taken");
        Map<String, Object> member = map("code", code, "uuid", BackendServer.newToken(), "email", email, "password", password,
                "point", 0, "image", null, "fields", map(), "status", 1, "fb_id", fbId, "created", BackendServer.now());
        setProfile(s, r, member);
        s.list("members").add(member);
        return logIn(s, member);
    }

    /** Writes the form's profile fields and custom fields (each sent key) into the member. */
    private static void setProfile(BackendServer s, BackendServer.Request r, Map<String, Object> member) {
        Map<String, Object> shop = s.object("shop");
        String telephone = r.param("telephone", String.valueOf(member.getOrDefault("telephone", ""))).trim();
        if (num(shop.get("require_telephone")) == 1 && telephone.isEmpty()) {
            throw new BackendServer.ApiException("7018", "Please enter your telephone number");
        }
        Map<String, Object> fields = asMap(member.get("fields"));
        if (fields == null) fields = map();
        for (Map<String, Object> field : s.list("custom_fields")) {
            String key = String.valueOf(field.get("key"));
            String value = r.param(key);
            if (value != null) fields.put(key, value.trim());
            String now = String.valueOf(fields.getOrDefault(key, "")).trim();
            if (num(field.get("is_required")) == 1 && (now.isEmpty() || now.equals("[]"))) {
                throw new BackendServer.ApiException("7019", field.get("label") + " is required");
            }
        }
        member.put("name", r.param("name", String.valueOf(member.getOrDefault("name", ""))).trim());
        member.put("lastname", r.param("lastname", String.valueOf(member.getOrDefault("lastname", ""))).trim());
        member.put("telephone", telephone);
        member.put("sex", (int) num(r.param("sex", String.valueOf(member.getOrDefault("sex", 0)))));
        if (r.param("dob") != null) member.put("dob", r.param("dob").trim());
        member.put("fields", fields);
    }

    /** The member as UserAccount.fromJson reads it (no password), with session.session_token when given. */
    private static Map<String, Object> profile(Map<String, Object> member, String token) {
        Map<String, Object> out = asMap(Json.copy(member));
        out.remove("password");
        out.putIfAbsent("dob", "");
        if (token != null) out.put("session", map("session_token", token));
        return out;
    }

    /** The shop settings of the shop with this id (as GET /shop sends them), or null. */
    private static Object shop(BackendServer s, Object id) {
        Map<String, Object> shop = s.object("shop");
        return String.valueOf(shop.get("id")).equals(String.valueOf(id)) ? shop : null;
    }

    /** Preview calls carry the placeholder key "apikey" (or the shop's key once one was chosen). */
    private static void checkPreviewKey(BackendServer s, BackendServer.Request r) {
        String key = r.header("Authorization");
        if (!"apikey".equals(key) && !String.valueOf(s.db.get("api_key")).equals(key)) {
            throw new BackendServer.ApiException(BackendServer.SERVER_ERROR, "Invalid API key");
        }
    }

    private static double num(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
