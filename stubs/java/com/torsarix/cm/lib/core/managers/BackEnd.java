/* Stand-in for the maker's core library (com.torsarix.cm.lib.core), which is not served: only the members the app calls. */
package com.torsarix.cm.lib.core.managers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;

/**
 * Blocking GET of a back-end resource, with basic authentication when a user is given.
 */
final class BackEnd {

    private static final int TIMEOUT = 15 * 1000;

    private BackEnd() {
    }

    /**
     * @return the body as UTF-8 text
     * @throws java.io.FileNotFoundException when the resource does not exist (404)
     * @throws IOException on any other failure or error status
     */
    static String get(URL url, String user, String password, Locale locale) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        if (user != null) {
            String token = user + ":" + (password != null ? password : "");
            connection.setRequestProperty("Authorization",
                    "Basic " + Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8)));
        }
        if (locale != null) {
            connection.setRequestProperty("Accept-Language", locale.toLanguageTag());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            return body.toString(StandardCharsets.UTF_8.name());
        } finally {
            connection.disconnect();
        }
    }
}
