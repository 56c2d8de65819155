/*
 * Each part starts with "--", the boundary and CRLF; text goes through a PrintWriter over the
 * connection's output stream while file bytes go straight to that stream. The stream is opened
 * lazily by the first part or by finish, which commits the headers, so the order is constructor,
 * headers, parts, then one finish, which closes the body and reads the reply with
 * HttpRequester.readBody.
 */
package com.garronia.helper;

import co.common.base.util.net.HttpRequester;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A blocking multipart/form-data POST with the API headers, for uploads from background tasks
 * (profile image, payment slip, chat image). Fields and files are written as they are added;
 * finish sends the closing boundary and returns the reply body.
 */
public class MultipartRequest {
    private static final String LINE = "\r\n";
    /**
     * Built once per request from the clock and reused for every part and the closing line.
     */
    private final String boundary = "----garronia" + System.currentTimeMillis();
    private final HttpURLConnection connection;
    private final String charset;
    private OutputStream out;
    private PrintWriter writer;

    public MultipartRequest(String url, String charset, String apiKey, String token) throws IOException {
        this.charset = charset;
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setRequestProperty("Authorization", apiKey);
        connection.setRequestProperty("Token", token);
    }

    /**
     * Headers must be added before the first field or file.
     */
    public void addHeaderField(String name, String value) {
        connection.setRequestProperty(name, value);
    }

    /**
     * Opening the output stream here rather than in the constructor lets addHeaderField run until
     * the first part; each part flushes explicitly because append does not trigger PrintWriter's
     * autoflush.
     */
    private PrintWriter writer() throws IOException {
        if (writer == null) {
            out = connection.getOutputStream();
            writer = new PrintWriter(new OutputStreamWriter(out, charset), true);
        }
        return writer;
    }

    public void addFormField(String name, String value) throws IOException {
        writer().append("--").append(boundary).append(LINE)
                .append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE)
                .append("Content-Type: text/plain; charset=").append(charset).append(LINE)
                .append(LINE).append(value).append(LINE).flush();
    }

    public void addFilePart(String name, File file) throws IOException {
        writer().append("--").append(boundary).append(LINE)
                .append("Content-Disposition: form-data; name=\"").append(name)
                .append("\"; filename=\"").append(file.getName()).append("\"").append(LINE)
                .append("Content-Type: application/octet-stream").append(LINE)
                .append(LINE).flush();
        // The part header is flushed through the writer before raw bytes go to out, so the two
        // never reach the stream out of order.
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            in.close();
        }
        // The CRLF after the file bytes ends the part before the next boundary.
        writer.append(LINE).flush();
    }

    public String finish() throws IOException {
        // Closing the writer closes the stream and ends the body before the reply is read; with no
        // parts, only the closing boundary is sent.
        writer().append("--").append(boundary).append("--").append(LINE).close();
        return HttpRequester.readBody(connection);
    }
}
