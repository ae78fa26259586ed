package com.velremex.pparking.http;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.aa;
import okhttp3.ab;
import okhttp3.ac;
import okhttp3.s;
import okhttp3.u_2;
import okhttp3.w;
import okhttp3.z;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Records url, method, body, headers, status, message, elapsed time and parsed response into one
 * map. It always returns the response it received.
 */
public class LoggerInterceptor implements u_2 {

    public final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public ab intercept(u_2.a chain) throws IOException {

        z request = chain.a();

        aa requestBody = request.d();
        Map<String, Object> map = new HashMap<>();
        map.put("url", request.a().toString());
        map.put("method", request.b());
        boolean hasRequestBody = requestBody != null;
        if (hasRequestBody) {
            if (!(requestBody instanceof w)) {
                // The body is written into a fresh Buffer and decoded as UTF-8, whatever charset
                // its content type declares.
                Buffer buffer = new Buffer();
                requestBody.a(buffer);
                String paramsStr = buffer.readString(UTF8);
                map.put("body", paramsStr);
            }
        }
        s request_header = request.c();
        Map<String, String> headers = new HashMap<>();
        for (int i = 0; i < request_header.a(); i++) {
            String name = request_header.a(i);
            // Both names are compared case-insensitively, so "content-type" is skipped as well.
            if ("Content-Type".equalsIgnoreCase(name) || "Content-Length".equalsIgnoreCase(name)) {
                continue;
            }
            headers.put(name, request_header.b(i));
        }
        if (headers != null && !headers.isEmpty()) {
            map.put("headers", headers);
        }
        // Only the call through the chain is timed. toMillis truncates, so 2,999,999 ns is logged
        // as 2 ms.
        long t1 = System.nanoTime();
        ab response = chain.a(request);
        long t2 = System.nanoTime();
        long consuming = TimeUnit.NANOSECONDS.toMillis(t2 - t1);
        map.put("code", response.c());
        map.put("message", response.e());
        map.put("timeConsuming", consuming);
        ac response_body;

        if (response.h() != null) {
            try {
                response_body = response.h();
                if (response_body.b() != 0) {
                    BufferedSource source = response_body.c();
                    // Pulls the entire response body into memory before the clone is read. A large
                    // body is held in full.
                    source.request(Long.MAX_VALUE);
                    // read a copy of the buffered body so the caller can still consume it
                    Object json = JSON.parse(source.buffer().clone().readString(UTF8));
                    JSON.toJSONString(json);
                    map.put("response", json);
                }
            } catch (Exception e) {
                com.google.a.a.a.a.a.a.a(e);
            }
        }

        try {
            JSON.toJSONString(map);
        } catch (Exception e) {
            com.google.a.a.a.a.a.a.a(e);
        }
        return response;
    }

}
