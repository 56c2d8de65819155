/*
 * Posts a form body the caller has already URL-encoded, with the API headers and 60-second
 * timeouts, then reads the reply with HttpRequester.readBody, so error statuses also return their
 * body text.
 */
package co.common.lib.util.network;

import co.common.base.util.net.HttpRequester;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A blocking form POST with the API headers, for background tasks.
 */
public class NetworkClient {

    public static String post(String url, String formBody, String apiKey, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        connection.setRequestProperty("Authorization", apiKey);
        connection.setRequestProperty("Token", token);
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000);
        // A failure while opening or writing the body disconnects here, because readBody, which
        // would otherwise disconnect, is never reached; the exception is then rethrown.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(formBody.getBytes("UTF-8"));
        } catch (IOException e) {
            connection.disconnect();
            throw e;
        }
        return HttpRequester.readBody(connection);
    }
}
