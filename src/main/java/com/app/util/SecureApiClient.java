package com.app.util;

import com.dradera.shadowside.app.MyApp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import top.a1024bytes.mockloc.client.Native;

/**
 * The vendor's account API: each action is an HTTP POST of a JSON text to the base URL (setting
 * shadowside.api.url) followed by the action's name. A secure request travels encrypted with
 * Native.enc, and its answer comes back the same way.
 */
public class SecureApiClient {

    private static final String DEFAULT_BASE_URL = "https://api.example.invalid/";
    private static final int TIMEOUT_MS = 15000;

    /**
     * Returns the answer, or "server_error" when the request fails.
     */
    public static String request(String action, boolean secure, String json) {
        String response = requestSync(action, secure, json);
        return response == null ? "server_error" : response;
    }

    /**
     * Returns the answer, or null when the request fails (no connection, a status other than 200,
     * or an answer that does not decrypt).
     */
    public static String requestSync(String action, boolean secure, String json) {
        String url = System.getProperty("shadowside.api.url", DEFAULT_BASE_URL) + action;
        try {
            String body = secure ? Native.enc(MyApp.instance, json) : json;
            String response = post(url, body, secure ? "text/plain" : "application/json");
            return secure ? Native.dec(MyApp.instance, response) : response;
        } catch (IOException | IllegalArgumentException e) {
            AppLog.error(e);
            return null;
        }
    }

    /**
     * Sends on a background thread, which then calls confirm(response), or confirm() on failure;
     * callers move to the UI thread themselves.
     */
    public static void requestAsync(final String action, final boolean secure, final String json, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = requestSync(action, secure, json);
                if (response == null) {
                    callback.confirm();
                } else {
                    callback.confirm(response);
                }
            }
        }).start();
    }

    private static String post(String url, String body, String contentType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
            return HttpClient.readBody(connection, url);
        } finally {
            connection.disconnect();
        }
    }
}
