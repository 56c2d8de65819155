package co.common.util.android;

import android.text.Html;

import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * Random tokens (cache busters), the password digest the server stores, and plain text of HTML.
 */
public class RandomStrings {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom random = new SecureRandom();

    public static String generate(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    /**
     * Lower-case hex SHA-256 of the UTF-8 text; callers pass the password followed by the salt.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toPlainText(String html) {
        if (html == null) return "";
        return Html.fromHtml(html).toString().trim();
    }
}
