/*
 * Runs each request on a shared cached thread pool and hands the outcome to the main thread
 * through a Handler. Both get and post go to request, which writes a form body only when a
 * parameter map is given. getPublicParams builds the sorted base map that LoginFragment and
 * PayFragment extend before they send.
 */
package com.obranex.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obranex.base.Constants;
import com.obranex.base.UnionAppInfo;
import com.obranex.manager.DataManager;
import com.obranex.manager.SDKManager;
import com.obranex.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP off the main thread; each answer reaches its callback on the main thread. A non-200 answer
 * or an I/O error is an onFailure(code, message), with code -1 when no answer came.
 */
public class UrlHttpUtil {
    /**
     * Threads are created as needed and reused, so requests run concurrently and answers can
     * arrive in a different order than the requests were sent.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * The parameters every backend request carries; the request time follows the server's clock.
     */
    public static SortedMap<String, String> getPublicParams(Context context) {
        // A TreeMap keeps the keys sorted, and that fixes the order in which Utils.sign
        // concatenates them.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("appId", UnionAppInfo.get().appId);
        params.put("channelId", SDKManager.getManager().getBaseSDK().getChannelId());
        params.put("sdkVersion", Constants.UNIONSDK_VERSION);
        // Device seconds minus DataManager's stored difference, for example 1000 - 5 = 995.
        params.put("time", String.valueOf(Utils.getTimeStamp() - DataManager.getInstance().mTimeDifference));
        return params;
    }

    public static void get(String url, RequestCallBack.CallBackString callBack) {
        // A null map makes request skip the body, so the connection sends its default GET.
        request(url, null, callBack);
    }

    /**
     * Sends the map form-encoded; a null value is sent empty.
     */
    public static void post(String url, Map<String, String> params, RequestCallBack.CallBackString callBack) {
        request(url, params, callBack);
    }

    private static void request(final String url, final Map<String, String> params, final RequestCallBack.CallBackString callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String response;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("User-Agent", Constants.USER_AGENT_NAME);
                    if (params != null) {
                        StringBuilder body = new StringBuilder();
                        // Entries are joined with '&', and each key and value is URL-encoded in
                        // UTF-8; for example {a=1, b=x y} becomes a=1&b=x+y.
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            if (body.length() > 0) body.append('&');
                            String value = entry.getValue() == null ? "" : entry.getValue();
                            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
                        }
                        // doOutput must be set before getOutputStream. The body is written before
                        // getResponseCode, which is what sends the request.
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.toString().getBytes("UTF-8"));
                        }
                    }
                    code = connection.getResponseCode();
                    // Only a 200 reads the normal stream; any other code, even 204, reads the
                    // error stream and ends in onFailure. When the error stream is null, the
                    // status message is used as the text.
                    InputStream in = code == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
                    response = in == null ? connection.getResponseMessage() : read(in);
                    connection.disconnect();
                } catch (IOException e) {
                    code = -1;
                    // String.valueOf turns a null message into the text "null", so the callback
                    // never receives a null reference from this path.
                    response = String.valueOf(e.getMessage());
                }
                final int httpCode = code;
                final String text = response;
                // Each request posts to a new Handler on the main looper, so callbacks may touch
                // views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (httpCode == HttpURLConnection.HTTP_OK) callBack.onSuccess(text);
                        else callBack.onFailure(httpCode, text);
                    }
                });
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        // try-with-resources closes the stream. The body is always decoded as UTF-8, whatever
        // charset the server declares.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
