/*
 * Makes one blocking HTTP GET or POST against a configurable base URL and passes the status and
 * the whole response body, as text, to a callback. Codes 200 to 299 go to onSuccess with the body.
 * Other codes go to onFailure with the error body. An I/O failure goes to onFailure with code -1
 * and the exception message. The connection is always disconnected afterwards.
 */
package com;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class WebService {

    public interface Callback {
        void onFailure(int code, String error);

        void onSuccess(int code, String responseData);
    }

    /**
     * Runs on the calling thread. The base URL, ending in a slash, comes from the system property
     * webservice.url at each call; params go in the query, or in the body when post is true.
     */
    public static void request(String params, String path, boolean post, Callback callback) {
        String url = System.getProperty("webservice.url", "https://feed.example.com/") + path;
        // params must not be null and are appended as given, so the caller must encode them. An
        // empty string adds no query.
        if (!post && params.length() > 0) {
            url += "?" + params;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                // The body is sent as UTF-8 bytes with no content type set.
                out.write(params.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                callback.onSuccess(code, read(connection.getInputStream()));
            } else {
                callback.onFailure(code, read(connection.getErrorStream()));
            }
        } catch (IOException e) {
            // -1 marks "no HTTP response". The message can be null.
            callback.onFailure(-1, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) {
        // The delimiter "\A" matches only at the start of input, so next() returns the whole
        // stream as one token. A null stream, which getErrorStream can return, gives "", and so
        // does an empty one.
        Scanner scanner = in == null ? null : new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner != null && scanner.hasNext() ? scanner.next() : "";
    }
}
