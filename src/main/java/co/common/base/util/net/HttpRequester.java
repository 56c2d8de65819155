/*
 * Sends a GET with the Authorization and Token headers and 60-second timeouts, then reads the
 * reply through readBody, which the POST and multipart helpers share. readBody disconnects in its
 * finally block whatever the outcome.
 */
package co.common.base.util.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A blocking GET with the API headers, for the splash's background tasks.
 */
public class HttpRequester {

    public static String request(String url, String apiKey, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Authorization", apiKey);
        connection.setRequestProperty("Token", token);
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000);
        return readBody(connection);
    }

    /**
     * The body of the reply, error replies included, as UTF-8 text.
     */
    public static String readBody(HttpURLConnection connection) throws IOException {
        try {
            // Status 400 or above reads the error stream, so an error reply returns its text
            // instead of throwing; a null stream becomes an IOException naming the status.
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) throw new IOException("HTTP " + connection.getResponseCode());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Decoded as UTF-8 whatever charset the reply declares.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
