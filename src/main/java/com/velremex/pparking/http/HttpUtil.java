/*
 * Static helpers that send HTTP requests through OkHttp: form POSTs, query-string GETs and
 * DELETEs, multipart uploads, and asynchronous downloads to a file. Every method starts from
 * getOkHttpBuilder, so each request gets a freshly built client with the logging interceptor. Most
 * methods pass their parameter map through addParams, which writes a request timestamp and the
 * current session's user id and token from AppStore into the caller's map before it is encoded.
 * The synchronous methods block and return the whole response body as text. The download methods
 * enqueue the call and write the bytes to a file on OkHttp's callback thread. The shared state is
 * the CACHE disk cache and the AppStore user and User-Agent text.
 */
package com.velremex.pparking.http;

import android.text.TextUtils;

import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.util.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtil {

    /**
     * Content types for the uploaded image part: postFile picks one of these from the file suffix,
     * and postJpegFile always uses the JPEG one.
     */
    private static final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpeg");
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/x-png");

    /**
     * Returns a new builder on every call, so each request ends up on its own OkHttpClient with
     * its own connection pool and no shared settings. Callers add timeouts or a cache before
     * calling build().
     */
    public static OkHttpClient.Builder getOkHttpBuilder() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new LoggerInterceptor());
        return clientBuilder;
    }

    /**
     * Sends the map as an url-encoded form POST with a 15 second connect timeout, and returns the
     * body text whatever the HTTP status is. Read and write timeouts stay at OkHttp's defaults.
     */
    public static String post(String url, Map<String, String> paramsMap) throws IOException {
        OkHttpClient.Builder clientBuilder = getOkHttpBuilder();
        clientBuilder.connectTimeout(15, TimeUnit.SECONDS);

        FormBody.Builder builder = new FormBody.Builder();
        // isOk records whether any field was added. Because addParams always puts a non-empty
        // requestTime, a non-null map, even an empty one, always yields a form body.
        boolean isOk = false;
        if (paramsMap != null) {
            // Modifies the caller's map, so a map reused across calls keeps the previous userid,
            // accesstoken and requestTime until they are overwritten. Entries with null or empty
            // values are skipped by the loop below.
            addParams(paramsMap);
            for (Map.Entry<String, String> item : paramsMap.entrySet()) {
                if (!TextUtils.isEmpty(item.getValue())) {
                    builder.add(item.getKey(), item.getValue());
                    isOk = true;
                }
            }
        }
        // Only a null paramsMap reaches the else branch. That branch posts a zero-length body with
        // no content type, because OkHttp requires a body for POST.
        Request.Builder request = null;
        if (isOk) {
            FormBody formBody = builder.build();
            request = new Request.Builder().url(url).post(formBody).header("User-Agent", AppStore.tempText);
        } else {
            request = new Request.Builder().url(url).post(RequestBody.create(null, new byte[0])).header("User-Agent", AppStore.tempText);
        }
        // execute() blocks the calling thread, so it must not run on the Android main thread.
        // Network failures propagate as IOException.
        Response response = clientBuilder.build().newCall(request.build()).execute();
        // string() reads the whole body into memory and closes it. The HTTP status code is not
        // checked, so error pages come back as ordinary text.
        return response.body().string();
    }

    /**
     * Adds requestTime as the current epoch milliseconds. It adds userid and accesstoken only when
     * a user is logged in, replacing any values the caller put under those keys.
     */
    private static void addParams(Map<String, String> paramsMap) {
        paramsMap.put("requestTime", "" + System.currentTimeMillis());
        if (AppStore.currentUser != null) {
            paramsMap.put("userid", "" + AppStore.currentUser.getUserid());
            paramsMap.put("accesstoken", AppStore.currentUser.getAccesstoken());
        }

    }

    /**
     * Sends the same form POST as post, with an extra _method=PUT field, so the request on the
     * wire is still a POST and the server must read the field to treat it as PUT.
     */
    public static String put(String url, Map<String, String> paramsMap) throws IOException {
        OkHttpClient.Builder clientBuilder = getOkHttpBuilder();
        clientBuilder.connectTimeout(15, TimeUnit.SECONDS);

        FormBody.Builder builder = new FormBody.Builder();
        boolean isOk = false;
        if (paramsMap != null) {

            addParams(paramsMap);
            // This is put after addParams but before the loop, so it is sent only when paramsMap
            // is non-null. A null map sends a plain empty POST with no method field.
            paramsMap.put("_method", "PUT");
            for (Map.Entry<String, String> item : paramsMap.entrySet()) {
                if (!TextUtils.isEmpty(item.getValue())) {
                    builder.add(item.getKey(), item.getValue());
                    isOk = true;
                }
            }
        }
        Request.Builder request = null;
        if (isOk) {
            FormBody formBody = builder.build();
            request = new Request.Builder().url(url).post(formBody).header("User-Agent", AppStore.tempText);
        } else {
            request = new Request.Builder().url(url).post(RequestBody.create(null, new byte[0])).header("User-Agent", AppStore.tempText);
        }
        Response response = clientBuilder.build().newCall(request.build()).execute();
        return response.body().string();
    }

    /**
     * The same as post(url, paramsMap), except that the connect timeout in seconds comes from the
     * caller. For example, time = 30 allows 30 seconds to open the connection.
     */
    public static String post(String url, Map<String, String> paramsMap, long time) throws IOException {
        OkHttpClient.Builder clientBuilder = getOkHttpBuilder();
        clientBuilder.connectTimeout(time, TimeUnit.SECONDS);

        FormBody.Builder builder = new FormBody.Builder();
        boolean isOk = false;
        if (paramsMap != null) {
            addParams(paramsMap);
            for (Map.Entry<String, String> item : paramsMap.entrySet()) {
                if (!TextUtils.isEmpty(item.getValue())) {
                    builder.add(item.getKey(), item.getValue());
                    isOk = true;
                }
            }
        }
        Request.Builder request = null;
        if (isOk) {
            FormBody formBody = builder.build();
            request = new Request.Builder().url(url).post(formBody).header("User-Agent", AppStore.tempText);
        } else {
            request = new Request.Builder().url(url).post(RequestBody.create(null, new byte[0])).header("User-Agent", AppStore.tempText);
        }
        Response response = clientBuilder.build().newCall(request.build()).execute();
        return response.body().string();
    }

    /**
     * 普通请求
     */
    public static String get(String url, Map<String, String> paramsMap) throws IOException {
        // A plain GET with no cache and no extra Cache-Control header.
        return get(url, paramsMap, null, false);
    }

    /**
     * 可以正常请求，用来缓存。
     */
    public static String get(String url, Map<String, String> paramsMap, CacheControl cacheControl, boolean useCache) throws IOException {
        // When useCache is true, the client shares the static CACHE directory, so OkHttp can store
        // and reuse responses that the server's caching headers allow.
        OkHttpClient.Builder clientBuilder = getOkHttpBuilder();
        if (useCache) {
            clientBuilder.cache(CACHE);
        }
        StringBuilder builder = new StringBuilder(url);
        // An empty map skips addParams entirely, so unlike post, a GET with an empty map carries
        // no requestTime or credentials.
        if (paramsMap != null && !paramsMap.isEmpty()) {
            builder.append('?');
            addParams(paramsMap);
            for (Map.Entry<String, String> item : paramsMap.entrySet()) {
                if (!TextUtils.isEmpty(item.getValue())) {
                    builder.append(item.getKey());
                    builder.append('=');
                    builder.append(URLEncoder.encode(item.getValue(), "utf-8"));
                    builder.append('&');
                }
            }
            // Removes the trailing '&'. There is always at least one because addParams adds a
            // non-empty requestTime. The URL must not already contain a '?', or a second one is
            // appended.
            builder.deleteCharAt(builder.length() - 1);
        }
        Request.Builder requestBuilder = new Request.Builder();

        // A CacheControl such as FORCE_CACHE or FORCE_NETWORK overrides how this one request uses
        // the cache.
        if (cacheControl != null) {
            requestBuilder.cacheControl(cacheControl);
        }
        Request request = requestBuilder.url(builder.toString()).get().header("User-Agent", AppStore.tempText).build();
        Response response = clientBuilder.build().newCall(request).execute();
        return response.body().string();
    }

    /**
     * 可以正常请求，用来缓存。
     */
    public static String get(String url, Map<String, String> paramsMap, HashMap<String, String> headObject, CacheControl cacheControl, boolean useCache) throws IOException {
        // Works like the four-argument get, but also sends every entry of headObject as a request
        // header.
        OkHttpClient.Builder clientBuilder = getOkHttpBuilder();
        if (useCache) {
            clientBuilder.cache(CACHE);
        }
        StringBuilder builder = new StringBuilder(url);
        if (paramsMap != null && !paramsMap.isEmpty()) {
            builder.append('?');
            addParams(paramsMap);
            for (Map.Entry<String, String> item : paramsMap.entrySet()) {
                if (!TextUtils.isEmpty(item.getValue())) {
                    builder.append(item.getKey());
                    builder.append('=');
                    builder.append(URLEncoder.encode(item.getValue(), "utf-8"));
                    builder.append('&');
                }
            }
            builder.deleteCharAt(builder.length() - 1);
        }
        Request.Builder requestBuilder = new Request.Builder();

        if (cacheControl != null) {
            requestBuilder.cacheControl(cacheControl);
        }
        requestBuilder.url(builder.toString()).get();
        // User-Agent is set first with header(). The loop below uses addHeader, so a User-Agent
        // key in headObject adds a second value instead of replacing this one.
        requestBuilder.header("User-Agent", AppStore.tempText);
        if (headObject != null && headObject.size() > 0) {
            Set<String> headset = headObject.keySet();
            for (String key : headset) {
                // A null value in headObject makes OkHttp's addHeader throw before any request is
                // sent.
                requestBuilder.addHeader(key, headObject.get(key));
            }
        }
        Request request = requestBuilder.build();
        Response response = clientBuilder.build().newCall(request).execute();
        return response.body().string();
    }

    /**
     * 可以正常请求，用来缓存。
     */
    public static String get1(String url, Map<String, String> paramsMap, CacheControl cacheControl, boolean useCache) throws IOException {
        // Builds and sends exactly the same request as get(url, paramsMap, cacheControl,
        // useCache): the same query building, cache choice and User-Agent.
        OkHttpClient.Builder clientBuilder = getOkHttpBuilder();
        if (useCache) {
            clientBuilder.cache(CACHE);
        }
        StringBuilder builder = new StringBuilder(url);
        if (paramsMap != null && !paramsMap.isEmpty()) {
            builder.append('?');
            addParams(paramsMap);
            for (Map.Entry<String, String> item : paramsMap.entrySet()) {
                if (!TextUtils.isEmpty(item.getValue())) {
                    builder.append(item.getKey());
                    builder.append('=');
                    builder.append(URLEncoder.encode(item.getValue(), "utf-8"));
                    builder.append('&');
                }
            }
            builder.deleteCharAt(builder.length() - 1);
        }
        Request.Builder requestBuilder = new Request.Builder();

        if (cacheControl != null) {
            requestBuilder.cacheControl(cacheControl);
        }
        Request request = requestBuilder.url(builder.toString()).get().header("User-Agent", AppStore.tempText).build();
        Response response = clientBuilder.build().newCall(request).execute();
        return response.body().string();
    }


    /**
     * Created when the class is first initialized, so BaseApplication.getInstance() must already
     * return the application at that point. It is stored in the app's private "cache" file and has
     * Long.MAX_VALUE as its size limit, which means it never evicts for size.
     */
    final static Cache CACHE =
            new Cache(BaseApplication.getInstance().getFileStreamPath("cache"), Long.MAX_VALUE);

    /**
     * 上传文件
     *
     * @param file 文件路径
     */
    public static String postFiles(String url, String file) throws IOException {
        // Unlike the form methods, this does not call addParams and sets no User-Agent or timeout.
        OkHttpClient.Builder clientBuilder = getOkHttpBuilder();

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        // Reads AppStore.currentUser directly, so it throws NullPointerException when no user is
        // logged in.
        multipartBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"userid\""), RequestBody.create(null, "" + AppStore.currentUser.getUserid()));
        multipartBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"accesstoken\""), RequestBody.create(null, "" + AppStore.currentUser.getAccesstoken()));

        // 添加文件数据
        if (file != null) {
            // The content type is guessed from the path's extension, with application/octet-stream
            // as the fallback. A null file sends only the userid and accesstoken parts.
            RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(file)), new File(file));
            // The filename parameter carries the full path string as given, not just the last path
            // segment.
            multipartBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\"" + file + "\""), fileBody);
        }

        RequestBody requestBody = multipartBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody).tag(file)
                .build();

        return clientBuilder.build().newCall(request).execute().body().string();
    }

    /**
     * 上传文件及表单参数
     *
     * @param file 文件路径
     */
    public static String postFile(String url, Map<String, String> paramsMap, String file) throws IOException {
        // Sends a multipart POST with one part per non-empty parameter, after addParams, and then
        // the file under the field name "file". The file path must be non-null, or new File
        // throws.
        OkHttpClient.Builder clientBuilder = getOkHttpBuilder();
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        // 添加参数
        if (paramsMap != null) {
            addParams(paramsMap);
            for (Map.Entry<String, String> item : paramsMap.entrySet()) {
                if (!TextUtils.isEmpty(item.getValue())) {
                    // The part name is written unquoted into Content-Disposition, so keys with
                    // spaces or semicolons are not escaped here.
                    multipartBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=" + item.getKey()), RequestBody.create(null, item.getValue()));
                }
            }
        }
        File f = new File(file);
        // The suffix check is case-sensitive: "a.png" is sent as image/x-png, while "a.PNG" and
        // "a.gif" are both labelled image/jpeg.
        MediaType MEDIA_TYPE = file.endsWith("png") ? MEDIA_TYPE_PNG : MEDIA_TYPE_JPG;
        // The form filename is only the last path segment, for example "b.png" for "/x/y/b.png".
        multipartBuilder.addFormDataPart("file", f.getName(), RequestBody.create(MEDIA_TYPE, f));
        MultipartBody requestBody = multipartBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        return clientBuilder.build().newCall(request).execute().body().string();
    }

    /**
     * The same multipart upload as postFile, except that parameter parts go through
     * addFormDataPart, so OkHttp quotes their names, and the file is always labelled image/jpeg
     * whatever its extension.
     */
    public static String postJpegFile(String url, Map<String, String> paramsMap, String file) throws IOException {
        OkHttpClient.Builder clientBuilder = getOkHttpBuilder();
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        // 添加参数
        if (paramsMap != null) {
            addParams(paramsMap);
            for (Map.Entry<String, String> item : paramsMap.entrySet()) {
                if (!TextUtils.isEmpty(item.getValue())) {
                    multipartBuilder.addFormDataPart(item.getKey(), item.getValue());
                }
            }
        }
        File f = new File(file);
        // Logs the path and the length in bytes. File.length() reports 0 for a missing file, which
        // helps spot bad paths before the upload fails.
        AppLogger.logInfo("postFile : " + file + " ; size = " + f.length());
        // RequestBody.create(MediaType, File) streams the file when the request is written, so a
        // file that is missing or unreadable fails inside execute() as an IOException.
        multipartBuilder.addFormDataPart("file", f.getName(), RequestBody.create(MEDIA_TYPE_JPG, f));

        MultipartBody requestBody = multipartBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        return clientBuilder.build().newCall(request).execute().body().string();
    }


    /**
     * Looks up the content type from the file name through the JDK's built-in extension table.
     */
    private static String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            // Unknown or missing extensions fall back to the generic binary type, so the part
            // always has a parseable media type.
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Sends an empty POST, because the parameter map is null, and saves the response body to file
     * in the background.
     */
    public static void downFile(String url, File file) {
        downFile(url, file, null);
    }

    /**
     * Returns as soon as the call is queued. The file is written later on an OkHttp worker thread,
     * and the caller is not notified when it completes or fails.
     */
    public static void downFile(String url, final File file, Map<String, String> paramsMap) {
        OkHttpClient.Builder clientBuilder = getOkHttpBuilder();
        try {
            // 创建一个Request
            FormBody.Builder builder = new FormBody.Builder();
            boolean isOk = false;
            if (paramsMap != null) {
                addParams(paramsMap);
                for (Map.Entry<String, String> item : paramsMap.entrySet()) {
                    if (!TextUtils.isEmpty(item.getValue())) {
                        builder.add(item.getKey(), item.getValue());
                        isOk = true;
                    }
                }
            }
            Request.Builder requestBuilder = null;
            // isOk is false only when paramsMap is null, because addParams always adds a non-empty
            // requestTime.
            if (isOk) {
                FormBody formBody = builder.build();
                requestBuilder = new Request.Builder().url(url).post(formBody).header("User-Agent", AppStore.tempText);
            } else {
                requestBuilder = new Request.Builder().url(url).post(RequestBody.create(null, new byte[0])).header("User-Agent", AppStore.tempText);
            }
            final Request request = requestBuilder.build();
            // The outer try only catches errors raised while building and queueing the call.
            // Errors during the transfer are handled inside the callback.
            clientBuilder.build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A connection failure is only logged, and any existing file is left as it
                    // was.
                    AppLogger.logInfo(e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream inputStream = null;
                    FileOutputStream outputStream = null;
                    try {
                        // A non-2xx status closes the body and returns before the delete below, so
                        // an older copy of the file survives an HTTP error.
                        if (!response.isSuccessful()) {
                            AppLogger.logInfo("download failed: " + response.code());
                            response.body().close();
                            return;
                        }
                        inputStream = response.body().byteStream();
                        // The old file is removed before writing starts, so if the transfer fails
                        // midway the partial file is deleted and no file remains.
                        if (file.exists()) {
                            file.delete();
                        }
                        // createNewFile needs the parent directory to exist. If it does not, it
                        // throws IOException, which the catch below logs before it deletes the
                        // file.
                        file.createNewFile();
                        outputStream = new FileOutputStream(file);
                        int len = 0;
                        // Copies through a 1 KB buffer, so memory use stays flat however large the
                        // download is.
                        byte[] buffer = new byte[1024];
                        while ((len = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, len);
                        }
                    } catch (Exception e) {
                        // Any failure during the copy removes the file, so callers see either a
                        // complete download or no file at all.
                        AppLogger.logError("download apk file error", e);
                        file.delete();
                    } finally {
                        // The streams are closed in the finally block on every path, including the
                        // early return, where both are still null and nothing is closed.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.logError("download apk file error", e);
        }
    }

    /**
     * The GET form of downFile. Parameters go into the query string in the same way as get, the
     * response is written to file asynchronously, and the caller gets no result or error signal.
     */
    public static void getFile(String url, final File file, Map<String, String> paramsMap) {
        OkHttpClient.Builder clientBuilder = getOkHttpBuilder();
        try {
            StringBuilder builder = new StringBuilder(url);
            // As in get, an empty or null map adds neither a query string nor the credentials from
            // addParams.
            if (paramsMap != null && !paramsMap.isEmpty()) {
                builder.append('?');
                addParams(paramsMap);
                for (Map.Entry<String, String> item : paramsMap.entrySet()) {
                    if (!TextUtils.isEmpty(item.getValue())) {
                        builder.append(item.getKey());
                        builder.append('=');
                        builder.append(URLEncoder.encode(item.getValue(), "utf-8"));
                        builder.append('&');
                    }
                }
                builder.deleteCharAt(builder.length() - 1);
            }
            Request.Builder requestBuilder = new Request.Builder();
            Request request = requestBuilder.url(builder.toString()).get().header("User-Agent", AppStore.tempText).build();
            // onFailure is empty, so a connection failure leaves no log entry and does not change
            // the file.
            clientBuilder.build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    AppLogger.logInfo(response.body().toString());
                    InputStream inputStream = null;
                    FileOutputStream outputStream = null;
                    try {
                        if (!response.isSuccessful()) {
                            AppLogger.logInfo("download failed: " + response.code());
                            response.body().close();
                            return;
                        }
                        // The same delete-then-write sequence as downFile: an HTTP error keeps the
                        // old file, and a failed copy leaves none.
                        inputStream = response.body().byteStream();
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        outputStream = new FileOutputStream(file);
                        int len = 0;
                        byte[] buffer = new byte[1024];
                        while ((len = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, len);
                        }
                        // Flushes the stream before the finally block closes it. For
                        // FileOutputStream this is effectively the same as closing, but it makes
                        // the end of the write explicit.
                        outputStream.flush();
                    } catch (Exception e) {
                        AppLogger.logError("download apk file error", e);
                        file.delete();
                    } finally {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.logError("download apk file error", e);
        }
    }

    /**
     * Sends an HTTP DELETE with the parameters in the query string, built in the same way as get.
     * It blocks and returns the body text without checking the status.
     */
    public static String delete(String url, Map<String, String> paramsMap) throws IOException {
        OkHttpClient.Builder clientBuilder = getOkHttpBuilder();
        StringBuilder builder = new StringBuilder(url);
        if (paramsMap != null && !paramsMap.isEmpty()) {
            builder.append('?');
            addParams(paramsMap);
            for (Map.Entry<String, String> item : paramsMap.entrySet()) {
                if (!TextUtils.isEmpty(item.getValue())) {
                    builder.append(item.getKey());
                    builder.append('=');
                    builder.append(URLEncoder.encode(item.getValue(), "utf-8"));
                    builder.append('&');
                }
            }
            builder.deleteCharAt(builder.length() - 1);
        }
        Request.Builder requestBuilder = new Request.Builder();
        // delete() with no argument sends an empty request body, and the User-Agent is set as in
        // the other methods.
        Request request = requestBuilder.url(builder.toString()).delete().header("User-Agent", AppStore.tempText).build();
        Response response = clientBuilder.build().newCall(request).execute();
        return response.body().string();
    }

    /**
     * A bare GET to url with no parameters, credentials, User-Agent or timeout changes. The
     * caller's Callback receives the response on a worker thread and must read and close the body
     * itself.
     */
    public static void downFile(String url, Callback callback) throws IOException {
        OkHttpClient.Builder clientBuilder = getOkHttpBuilder();
        Request.Builder requestBuilder = new Request.Builder();
        // Request.Builder defaults to GET when no method is set.
        Request request = requestBuilder.url(url).build();
        clientBuilder.build().newCall(request).enqueue(callback);
    }

    //----------------------------------------证书验证--------------------------------------------

    private static class MyTrustManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            // Both checks pass the chain straight to the platform's default trust manager, so
            // certificates are accepted or rejected exactly as the system trust store decides.
            defaultTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            defaultTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

        // 使用系统默认的证书校验
        private static X509TrustManager defaultTrustManager() throws CertificateException {
            // A new TrustManagerFactory is created on every check, so each certificate check
            // repeats the lookup.
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Initializing with a null KeyStore makes the factory use the system's default
                // trusted CA certificates.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            // This is reached only when the factory yields no X509TrustManager. The failure is
            // reported as a CertificateException, so the handshake is rejected instead of silently
            // accepted.
            throw new CertificateException("No default X509TrustManager");
        }

    }

    /**
     * A non-static inner class that delegates every hostname check to HttpsURLConnection's default
     * verifier, so its result matches standard HTTPS hostname matching.
     */
    private class MyHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

}
