/*
 * One-shot form POST to the platform. doInBackground joins the params as key=value pairs separated
 * by &, sends them with 10-second connect and read timeouts, and returns the reply body as UTF-8
 * text. onPostExecute then passes that text, or null, to the delegate. Any failure comes back as
 * null rather than an exception, including an error status, which makes getInputStream throw.
 */
package com._65.sdk.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * POSTs a form to the platform in the background and hands the reply text, or null when the
 * request fails, to its delegate on the main thread. Values are sent as given.
 */
public class ReqTask extends AsyncTask<Void, Void, String> {
    private static final String TAG = "ReqTask";
    private final AsynTaskDelegate delegate;
    private final Map<String, String> params;
    private final String url;

    public ReqTask(AsynTaskDelegate delegate, Map<String, String> params, String url) {
        this.delegate = delegate;
        this.params = params;
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... voids) {
        StringBuilder body = new StringBuilder();
        // Field order follows the map's iteration order; for example, entries gid=7 and uid=u1
        // give gid=7&uid=u1 in whatever order the map yields them.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // Nothing is encoded here: a raw + in a value is read back as a space, and a null
            // value is written as the text null. Callers encode whatever needs it.
            body.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            Log.e(TAG, "request failed: " + url, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        delegate.execute(result);
    }
}
