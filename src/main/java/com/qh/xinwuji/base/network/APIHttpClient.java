/*
 * Sends blocking HTTP POSTs and turns JSON replies into APIResponse objects with Gson. post
 * URL-encodes a Form into a request body, and upload streams a file's bytes; both pass the body to
 * request, which writes it, checks the HTTP status and parses the reply. An IOException or a
 * non-200 status becomes a failure response with code -1 instead of an exception, so callers test
 * isSuccess.
 */
package com.qh.xinwuji.base.network;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 同步请求服务器；失败时返回 code 不为 200 的 APIResponse，不抛异常
 */
public class APIHttpClient {
    /**
     * One Gson instance is shared by all calls; Gson can be used from several threads at once.
     */
    private static final Gson GSON = new Gson();

    /**
     * 表单：请求地址和参数
     */
    public static class Form extends LinkedHashMap<String, String> {
        /**
         * Kept outside the map so the address is never sent as a form field.
         */
        public final String url;

        public Form(String url) {
            this.url = url;
        }
    }

    public static <T> APIResponse<T> post(Form form, Type type) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> param : form.entrySet()) {
                // Null values are left out entirely, so callers can put optional filters without
                // checking them first.
                if (param.getValue() == null) continue;
                // An ampersand goes before every pair except the first, e.g. memberId=7&page=2.
                if (body.length() > 0) body.append('&');
                // Key and value are URL-encoded as UTF-8, so a keyword such as "a b" is sent as
                // a+b.
                body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            return request(form.url, "application/x-www-form-urlencoded",
                    new ByteArrayInputStream(body.toString().getBytes("UTF-8")), type);
        } catch (IOException e) {
            return APIResponse.failure(e.getMessage());
        }
    }

    /**
     * 上传文件，文件名放在 name 参数里
     */
    public static <T> APIResponse<T> upload(String url, File file, Type type) {
        try (InputStream in = new FileInputStream(file)) {
            // The file name travels in the query string because the body carries only the raw file
            // bytes; the stream is closed when request returns or fails.
            return request(url + "?name=" + URLEncoder.encode(file.getName(), "UTF-8"), "application/octet-stream", in, type);
        } catch (IOException e) {
            return APIResponse.failure(e.getMessage());
        }
    }

    private static <T> APIResponse<T> request(String url, String contentType, InputStream body, Type type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Enabling output makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        // The body is copied in 8 KB chunks until read reports end of stream, and the output is
        // closed before the response code is read.
        try (OutputStream out = connection.getOutputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = body.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        // A non-200 status gives code -1 with msg such as "HTTP 500", and no body is parsed.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return APIResponse.failure("HTTP " + connection.getResponseCode());
        }
        try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
            // Gson builds the requested generic type; after that the JSON code field, not the HTTP
            // status, decides isSuccess.
            return GSON.fromJson(reader, type);
        }
    }
}
