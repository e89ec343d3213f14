/*
 * Sends JSON bodies by HTTP POST without blocking the caller. Each request runs on a new thread
 * and writes its body as UTF-8. Any failure, including an answer of 400 or above, ends in the log
 * and never reaches the caller.
 */
package sale.clear.behavior.android.helpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import sale.clear.behavior.android.log.SDKLog;

public final class HttpHelper {

    /**
     * POSTs the JSON text on a thread of its own; a failure, an error answer included, is only
     * logged.
     */
    public static void post(final String url, final String json) {
        // Each call starts its own thread, so two posts have no set order between them.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                // Closing the stream ends the body before the response code is read.
                try (OutputStream body = connection.getOutputStream()) {
                    body.write(json.getBytes(StandardCharsets.UTF_8));
                }
                // getResponseCode waits for the server's answer. A code of 400 or above is turned
                // into an IOException, so the same catch logs it.
                int code = connection.getResponseCode();
                connection.disconnect();
                if (code >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    throw new IOException("HTTP " + code + " from " + url);
                }
            } catch (IOException exc) {
                SDKLog.e("HTTP", exc);
            }
        }).start();
    }
}
