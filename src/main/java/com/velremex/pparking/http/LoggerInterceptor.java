/*
 * An OkHttp interceptor that gathers one map per call and writes it as a single JSON debug line.
 * The map holds the URL, the method, a non-multipart request body, the request headers except
 * Content-Type and Content-Length, the status code and message, the elapsed milliseconds and the
 * parsed JSON response. It passes the request on unchanged and returns the same response, reading
 * the response body from a cloned buffer. Failures while parsing the response or serializing the
 * log entry are printed and swallowed.
 */
package com.velremex.pparking.http;

import com.alibaba.fastjson.JSON;
import com.velremex.pparking.util.AppLogger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class LoggerInterceptor implements Interceptor {

    /**
     * One charset, used both to read the request body dump and to read the response copy.
     */
    public final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();

        RequestBody requestBody = request.body();
        Map<String, Object> map = new HashMap<>();
        map.put("url", request.url().toString());
        map.put("method", request.method());
        boolean hasRequestBody = requestBody != null;
        if (hasRequestBody) {
            // Multipart bodies are skipped, so uploaded files are not read into memory or logged.
            if (!(requestBody instanceof MultipartBody)) {
                Buffer buffer = new Buffer();
                // The body is written into a separate Buffer only so it can be read as text; the
                // request object that proceeds below is not changed.
                requestBody.writeTo(buffer);
                String paramsStr = buffer.readString(UTF8);
                map.put("body", paramsStr);
            }
        }
        Headers request_header = request.headers();
        Map<String, String> headers = new HashMap<>();
        for (int i = 0; i < request_header.size(); i++) {
            String name = request_header.name(i);
            // Content-Type and Content-Length are left out of the logged headers; the comparison
            // ignores case.
            if ("Content-Type".equalsIgnoreCase(name) || "Content-Length".equalsIgnoreCase(name)) {
                continue;
            }
            headers.put(name, request_header.value(i));
        }
        if (headers != null && !headers.isEmpty()) {
            map.put("headers", headers);
        }
        // The timing covers only proceed, that is the rest of the chain and the network; e.g.
        // 250,000,000 ns is logged as 250.
        long t1 = System.nanoTime();
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();
        long consuming = TimeUnit.NANOSECONDS.toMillis(t2 - t1);
        map.put("code", response.code());
        map.put("message", response.message());
        map.put("timeConsuming", consuming);
        ResponseBody response_body;

        if (response.body() != null) {
            try {
                response_body = response.body();
                // contentLength is -1 when the length is unknown, so such bodies are still read;
                // only a declared empty body is skipped.
                if (response_body.contentLength() != 0) {
                    BufferedSource source = response_body.source();
                    // Asks the source to pull the whole body into its buffer before the copy is
                    // taken.
                    source.request(Long.MAX_VALUE);
                    // read a copy of the buffered body so the caller can still consume it
                    Object json = JSON.parse(source.buffer().clone().readString(UTF8));
                    JSON.toJSONString(json);
                    map.put("response", json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            AppLogger.logDebug(JSON.toJSONString(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

}
