/*
 * Fetches images for Universal Image Loader over HTTP or HTTPS. getStreamFromNetwork opens the
 * image URL through connectTo, which appends the signed-in user's id and token. It then follows up
 * to five redirects, adding those credentials only while the redirect stays on the image's host.
 * Finally it returns a buffered stream over the last response.
 */
package com.velremex.pparking.http;

import android.content.Context;
import android.net.Uri;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.velremex.pparking.session.AppStore;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

public class AuthImageDownloader extends BaseImageDownloader {

    private static final int MAX_REDIRECT_COUNT = 5;

    public AuthImageDownloader(Context context) {
        super(context);
    }

    /**
     * The base class stores these timeouts, and connectTo applies them to every connection it
     * opens, redirects included.
     */
    public AuthImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        HttpURLConnection conn = connectTo(imageUri, true);

        int redirectCount = 0;
        // Dividing a 3xx code by 100 gives 3. After five hops the loop stops, and the stream of
        // that last response is returned whatever its code.
        while (conn.getResponseCode() / 100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
            String location = conn.getHeaderField("Location");
            // the user's id and token go only to the image's own host
            conn = connectTo(location, Uri.parse(imageUri).getHost().equalsIgnoreCase(Uri.parse(location).getHost()));
            redirectCount++;
        }

        // BUFFER_SIZE comes from BaseImageDownloader.
        return new BufferedInputStream(conn.getInputStream(), BUFFER_SIZE);
    }

    private HttpURLConnection connectTo(String url, boolean withUser) throws IOException {
        HttpURLConnection connection = null;
        try {
            // With credentials, the query is appended to the URL as given and only the token is
            // percent-encoded. Without them, the whole URL is encoded, keeping the characters in
            // ALLOWED_URI_CHARS.
            url = AppStore.currentUser != null && withUser
                    ? url
                    + "?userid="
                    + AppStore.currentUser.getUserid()
                    + "&accesstoken="
                    + Uri.encode(AppStore.currentUser.getAccesstoken())
                    : Uri.encode(url, ALLOWED_URI_CHARS);

            SSLContext sc = SSLContext.getInstance("TLS");
            // null trust managers: the platform's default certificate checks apply
            sc.init(null, null, new SecureRandom());
            // This replaces the default socket factory for every later HttpsURLConnection in the
            // process, not only for this connection.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            connection = (HttpURLConnection) new URL(url).openConnection();

            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            // connect() opens the link right away, so the redirect check in getStreamFromNetwork
            // reads the response of an already open connection.
            connection.connect();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return connection;
    }

    private class MyHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

    private class MyTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

    }
}
