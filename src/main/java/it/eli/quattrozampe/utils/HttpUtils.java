/*
 * Sends GET and form POST requests to paths under the Server/BaseUrl setting and reads answers as
 * UTF-8 text. Both go through open, which joins the base address and the path with a slash and
 * sets the timeouts. post encodes its arguments as name-value pairs before writing them.
 */
package it.eli.quattrozampe.utils;

import it.eli.quattrozampe.configuration.SettingsService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Requests to the publisher's server, whose address is the Server/BaseUrl setting.
 */
@Singleton
public class HttpUtils {
    private final SettingsService _settingsService;

    @Inject
    public HttpUtils(SettingsService settingsService) {
        _settingsService = settingsService;
    }

    /**
     * The body of a file of the server; FileNotFoundException when the server has none.
     */
    public InputStream get(String path) throws IOException {
        return open(path).getInputStream();
    }

    /**
     * Posts a form; the answer's body, or null when the server refused it (401).
     */
    public String post(String path, String... namesAndValues) throws IOException {
        StringBuilder form = new StringBuilder();
        // Arguments pair up in order, and an odd last name has no value and is dropped. For
        // example, ("a","1","b","2") gives a=1&b=2.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(namesAndValues[i], "UTF-8"))
                    .append('=').append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = open(path);
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        // Reading the code sends the request. Other error codes reach getInputStream, which throws
        // an IOException, so 401 is the only refusal answered with null.
        if (connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            return null;
        }
        return read(connection.getInputStream());
    }

    public static String read(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int count; (count = is.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, count);
            }
            // Bytes are gathered whole before decoding, so a multi-byte character split across two
            // reads still decodes correctly.
            return bytes.toString("UTF-8");
        } finally {
            is.close();
        }
    }

    private HttpURLConnection open(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(_settingsService.getString("Server/BaseUrl") + "/" + path).openConnection();
        // The limits are 15 seconds to connect and 30 to read, in milliseconds, and running out
        // throws SocketTimeoutException.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        return connection;
    }
}
