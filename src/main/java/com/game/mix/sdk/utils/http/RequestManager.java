/*
 * Runs each form POST on a shared cached thread pool and posts the outcome back to the main
 * looper, so callbacks may touch the UI. requestAsyn hands the work to post, which builds the body
 * with form, sends it, and reads the whole reply through Utils.InputStreamToByte; onMain then
 * delivers either result. The pool grows per request, so several calls run at once and their
 * callbacks can arrive in any order.
 */
package com.game.mix.sdk.utils.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.game.mix.sdk.utils.tools.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests off the main thread and answers on it.
 */
public class RequestManager {
    private static RequestManager mInstance;

    /**
     * Lives as long as the singleton and is not shut down in this class; the cached pool reclaims
     * idle threads on its own.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public interface ReqCallBack<T> {
        void onReqSuccess(T result);

        void onReqFailed(String errorMsg);
    }

    /**
     * Lazily creates the one shared instance; synchronized so that two first callers cannot each
     * make a pool.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RequestManager();
        }
        return mInstance;
    }

    /**
     * Type 2, the one the SDK sends, is a form POST; the reply body comes back as a String. An HTTP
     * error or an I/O failure goes to onReqFailed.
     */
    public <T> void requestAsyn(final String actionUrl, int requestType, final HashMap<String, String> paramsMap,
                                final ReqCallBack<T> callBack) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = post(actionUrl, paramsMap);
                    onMain(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            // The cast is unchecked and the value is always the String body, so a
                            // callback typed for anything else fails with ClassCastException when
                            // it uses the value.
                            callBack.onReqSuccess((T) result);
                        }
                    });
                } catch (final IOException e) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            // errorMsg is the exception's toString, e.g. "java.io.IOException:
                            // HTTP 404 " followed by the URL.
                            callBack.onReqFailed(e.toString());
                        }
                    });
                }
            }
        });
    }

    private static void onMain(Runnable runnable) {
        // Creates a new Handler on the main looper for each call; the runnable runs after the main
        // thread's current work, never inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String post(String actionUrl, Map<String, String> paramsMap) throws IOException {
        // Encoding the body first means an encoding error is thrown before any connection is
        // opened.
        byte[] body = form(paramsMap).getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(actionUrl).openConnection();
        try {
            // Connecting and reading each wait at most 10000 ms, so a stalled server fails the
            // request after about 10 s in either phase.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = connection.getOutputStream();
            os.write(body);
            // Closing the stream completes the body before getResponseCode waits for the reply.
            os.close();
            int code = connection.getResponseCode();
            // Any status other than 200, even 201 or 204, counts as a failure; e.g. 503 throws
            // "HTTP 503 " plus the URL.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + actionUrl);
            }
            InputStream is = connection.getInputStream();
            try {
                return new String(Utils.InputStreamToByte(is), "UTF-8");
            } finally {
                is.close();
            }
        } finally {
            // Runs on every path, after the inner finally has closed the input stream.
            connection.disconnect();
        }
    }

    /**
     * Joins entries with & in the HashMap's iteration order, so the field order in the body is not
     * fixed; a null value is sent empty, e.g. roleName=, and URLEncoder turns a space into +.
     */
    private static String form(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }
}
