package co.common.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Compares the modify dates of cached data with the server's.
 */
public class DateChecker {

    private static Date parse(String text, String format) {
        if (text == null) return null;
        try {
            return new SimpleDateFormat(format, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * True when both dates parse and are equal; a missing or unreadable date is never the same.
     */
    public static boolean isSame(String a, String b, String format) {
        Date first = parse(a, format);
        Date second = parse(b, format);
        return first != null && second != null && first.equals(second);
    }

    /**
     * True when the local copy is as new as the remote one or newer.
     */
    public static boolean isUpToDate(String local, String remote, String format) {
        Date localDate = parse(local, format);
        Date remoteDate = parse(remote, format);
        return localDate != null && remoteDate != null && !localDate.before(remoteDate);
    }
}
