// Stand-in for the NetEase IM UI kit's HttpClientWrapper: a blocking GET over HttpURLConnection.
package com.netease.nim.uikit.common.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class HttpClientWrapper {
    private HttpClientWrapper() {
    }

    public static class HttpResult<T> {
        public int code;
        public T obj;
        public Throwable e;
    }

    public static HttpResult<String> get(String url, Map<String, String> headers, int timeoutMillis) {
        HttpResult<String> result = new HttpResult<>();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            result.code = connection.getResponseCode();
            try (InputStream in = result.code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                if (in != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    result.obj = new String(out.toByteArray(), StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            result.e = e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }
}
