package com.cydelix.tangnetwork.http;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.cydelix.tangnetwork.broadcast.IBroadcastManager;
import com.cydelix.tangnetwork.callbackBean.CbGetBoxVersion;
import com.cydelix.tangnetwork.callbackBean.CbHttpBase;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.Map;

/**
 * Sends MainHttp's requests through Volley. Each reply is parsed by its callback object and then
 * broadcast to the sinks (method "on" + callback class name), on the main thread, also after an
 * error: a transport error, a timeout or a non-2xx reply gives status 1001, a reply the callback
 * cannot parse 1002, an envelope whose "status" is not 0 that status.
 */
public class HttpUtilVolley {

    private static final String TAG = "HttpUtilVolley";

    /**
     * Java system property naming the server every request goes to, e.g. http://127.0.0.1:18080.
     * When set it replaces scheme://host[:port] of each request URL; path and query are kept.
     */
    public static final String SERVER_PROPERTY = "tangnetwork.server";

    /** Timeout of one attempt in ms; MainHttp.setDefaultTimeoutMs accepts 10000 and more. */
    public static int DEFAULT_TIMEOUT = 20000;

    /** Retries after the first attempt. */
    public static int DEFAULT_RETRY_COUNT = 1;

    private static final int ERROR_NETWORK = 1001;
    private static final int ERROR_RESPONSE = 1002;

    private static final String CHARSET = "UTF-8";
    private static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";
    private static final String MULTIPART_FILE_KEY = "FILE";

    /** One queue and one cookie store for every instance: MainHttp.init may run more than once. */
    private static RequestQueue sQueue;
    private static CookieManager sCookieManager;

    private IBroadcastManager mBroadcastManager;

    public HttpUtilVolley() {
    }

    public void init(Context context, IBroadcastManager broadcastManager) {
        mBroadcastManager = broadcastManager;
        synchronized (HttpUtilVolley.class) {
            if (sCookieManager == null) {
                // the login cookie goes back with every later request (HttpURLConnection reads it)
                sCookieManager = new CookieManager();
                CookieHandler.setDefault(sCookieManager);
            }
            if (sQueue == null) {
                sQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack(new HurlStack.UrlRewriter() {
                    @Override
                    public String rewriteUrl(String originalUrl) {
                        return toServerUrl(originalUrl);
                    }
                })));
                sQueue.start();
            }
        }
    }

    /**
     * The URL as sent: scheme://host[:port] replaced by the tangnetwork.server property when that
     * is set, else unchanged.
     */
    static String toServerUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().length() == 0 || url == null) {
            return url;
        }
        server = server.trim();
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        hostStart += 3;
        int pathStart = url.length();
        for (int i = hostStart; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                pathStart = i;
                break;
            }
        }
        return server + url.substring(pathStart);
    }

    /** Clears the cookies, so a new login starts without the previous session. */
    public void resetCookie() {
        if (sCookieManager != null) {
            sCookieManager.getCookieStore().removeAll();
        }
    }

    /** A JSON POST, built but not sent: the caller may set its timeout and retries, then send(). */
    public HttpTaskInfo makeRequestData(String url, CbHttpBase cb, String body) {
        return new HttpTaskInfo(new VolleyRequest(Request.Method.POST, url, cb, body, null));
    }

    /** A GET without body, sent. */
    public HttpTaskInfo sendRequestData(String url, CbHttpBase cb) {
        return send(new VolleyRequest(Request.Method.GET, url, cb, null, null));
    }

    /** A JSON POST, sent; "" is an empty body. A null cb sends without parsing or broadcasting. */
    public HttpTaskInfo sendRequestData(String url, String body, CbHttpBase cb) {
        return send(new VolleyRequest(Request.Method.POST, url, cb, body, null));
    }

    /** A multipart/form-data POST, sent: "FILE" holds the file, every other value a text part. */
    public HttpTaskInfo sendRequestData(String url, Map<String, Object> params, CbHttpBase cb) {
        return send(new VolleyRequest(Request.Method.POST, url, cb, null, params));
    }

    private HttpTaskInfo send(VolleyRequest request) {
        HttpTaskInfo task = new HttpTaskInfo(request);
        task.send();
        return task;
    }

    /** Hands the reply to the callback, then to the sinks. Runs on the main thread. */
    private void onResponse(CbHttpBase cb, String body) {
        try {
            cb.onGetResponseString(body);
        } catch (Exception e) {
            Log.e(TAG, "parse " + cb.getClass().getSimpleName() + ": " + e);
            cb.initError(ERROR_RESPONSE);
        }
        if (cb.getStatusCode() == 0 && !(cb instanceof CbGetBoxVersion)) {
            // a server-side failure in the envelope is a failure of the call (CbGetBoxVersion
            // counts status 1 as success)
            try {
                Object status = new JSONObject(body).opt("status");
                if (status instanceof Integer && (Integer) status != 0) {
                    cb.initError((Integer) status);
                }
            } catch (JSONException e) {
                // no envelope: the callback's own parsing decides
            }
        }
        broadcast(cb);
    }

    private void onError(CbHttpBase cb, VolleyError error) {
        Log.e(TAG, cb.getClass().getSimpleName() + ": " + error);
        cb.initError(ERROR_NETWORK);
        broadcast(cb);
    }

    private void broadcast(CbHttpBase cb) {
        if (mBroadcastManager != null) {
            mBroadcastManager.broadcast(cb.getMethodName(), cb);
        }
    }

    /**
     * One request: set maxRetryCount and timeout (ms) before send(); cancel() drops it and its
     * callback.
     */
    public static class HttpTaskInfo {
        public int maxRetryCount = DEFAULT_RETRY_COUNT;
        public int timeout = DEFAULT_TIMEOUT;

        private final Request<String> mRequest;

        private HttpTaskInfo(Request<String> request) {
            mRequest = request;
        }

        public void send() {
            mRequest.setRetryPolicy(new DefaultRetryPolicy(timeout, maxRetryCount, 1f));
            sQueue.add(mRequest);
        }

        public void cancel() {
            mRequest.cancel();
        }
    }

    private class VolleyRequest extends Request<String> {
        private final CbHttpBase mCb;
        private final String mBody;
        private final Map<String, Object> mParts;
        private final String mBoundary = "----HttpUtilVolley" + System.nanoTime();

        VolleyRequest(int method, String url, final CbHttpBase cb, String body, Map<String, Object> parts) {
            super(method, url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (cb != null) {
                        onError(cb, error);
                    }
                }
            });
            mCb = cb;
            mBody = body;
            mParts = parts;
            setShouldCache(false);
        }

        @Override
        public String getBodyContentType() {
            return (mParts != null) ? "multipart/form-data; boundary=" + mBoundary : JSON_CONTENT_TYPE;
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            try {
                if (mParts != null) {
                    return multipartBody();
                }
                return (mBody == null) ? null : mBody.getBytes(CHARSET);
            } catch (IOException e) {
                throw new AuthFailureError("request body: " + e);
            }
        }

        private byte[] multipartBody() throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<String, Object> entry : mParts.entrySet()) {
                Object value = entry.getValue();
                out.write(("--" + mBoundary + "\r\n").getBytes(CHARSET));
                if (MULTIPART_FILE_KEY.equals(entry.getKey()) && value instanceof File) {
                    File file = (File) value;
                    out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                            + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                } else {
                    out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n"
                            + "Content-Type: text/plain; charset=utf-8\r\n\r\n"
                            + (value == null ? "" : String.valueOf(value))).getBytes(CHARSET));
                }
                out.write("\r\n".getBytes(CHARSET));
            }
            out.write(("--" + mBoundary + "--\r\n").getBytes(CHARSET));
            return out.toByteArray();
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // UTF-8 whatever the Content-Type says (Volley's fallback would be ISO-8859-1)
                return Response.success(new String(response.data, CHARSET), null);
            } catch (UnsupportedEncodingException e) {
                return Response.error(new VolleyError(e));
            }
        }

        @Override
        protected void deliverResponse(String body) {
            if (mCb != null) {
                onResponse(mCb, body);
            }
        }
    }
}
