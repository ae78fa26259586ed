// Part of the stand-in for the app's backend (the real one can't be had here); see stubs/server/README.md.
package backend;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.*;
import javax.net.ssl.*;

/**
 * Stand-in for the app's backend (api.service.example, api.carport.example, api.carpool-service.example,
 * www.carpark.example). It is an HTTP proxy to the JVM that runs the app: it answers CONNECT, ends TLS itself
 * with the keystore's key, then reads HTTP/1.1 requests and hands them to {@link Backend}. Plain proxy
 * requests (absolute URI) and direct requests (Host header) are served too. One thread per connection.
 */
public final class StandInServer {
    private final ServerSocket server;
    private final SSLSocketFactory tls;
    private final Backend backend;
    private final Set<Socket> open = Collections.synchronizedSet(new HashSet<>());
    private volatile boolean running = true;

    private StandInServer(int port, SSLSocketFactory tls, Backend backend) throws IOException {
        this.server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.tls = tls;
        this.backend = backend;
        Thread t = new Thread(this::acceptLoop, "standin-accept");
        t.setDaemon(true);
        t.start();
    }

    /** Starts the server on port (0 = any free port) with the PKCS12 keystore; reference data from data.json. */
    public static StandInServer start(int port, File keystore, String pass) throws Exception {
        return start(port, keystore, pass, null);
    }

    /** As start(port, keystore, pass) with an explicit data file (null = data.json beside the keystore, else the bundled one). */
    public static StandInServer start(int port, File keystore, String pass, File data) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, pass.toCharArray());
        }
        // The first provider's TLS: under Robolectric that is Conscrypt (the JDK's TLS can't start there), so the
        // key and trust managers are plain ones made here, not the JDK's factories.
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(new KeyManager[]{keyManager(ks, pass)}, new TrustManager[]{noClients()}, null);
        if (data == null) {
            File beside = new File(keystore.getAbsoluteFile().getParentFile(), "data.json");
            data = beside.isFile() ? beside : null;
        }
        return new StandInServer(port, ctx.getSocketFactory(), new Backend(data));
    }

    /** Serves the keystore's first key entry to every TLS client. */
    private static X509ExtendedKeyManager keyManager(KeyStore ks, String pass) throws Exception {
        String alias = null;
        for (Enumeration<String> e = ks.aliases(); e.hasMoreElements() && alias == null; ) {
            String a = e.nextElement();
            if (ks.isKeyEntry(a)) alias = a;
        }
        if (alias == null) throw new KeyStoreException("no key in keystore");
        final String name = alias;
        final PrivateKey key = (PrivateKey) ks.getKey(alias, pass.toCharArray());
        Certificate[] certs = ks.getCertificateChain(alias);
        final X509Certificate[] chain = Arrays.copyOf(certs, certs.length, X509Certificate[].class);
        return new X509ExtendedKeyManager() {
            public String[] getClientAliases(String t, Principal[] p) { return null; }
            public String chooseClientAlias(String[] t, Principal[] p, Socket s) { return null; }
            public String[] getServerAliases(String t, Principal[] p) { return new String[]{name}; }
            public String chooseServerAlias(String t, Principal[] p, Socket s) { return name; }
            public String chooseEngineServerAlias(String t, Principal[] p, SSLEngine e) { return name; }
            public X509Certificate[] getCertificateChain(String a) { return chain; }
            public PrivateKey getPrivateKey(String a) { return key; }
        };
    }

    /** The server asks for no client certificates; any offered one is refused. */
    private static X509TrustManager noClients() {
        return new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] c, String a) throws CertificateException { throw new CertificateException("no client certificates"); }
            public void checkServerTrusted(X509Certificate[] c, String a) throws CertificateException { throw new CertificateException("server only"); }
            public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
        };
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The state behind the answers (tests may read it, e.g. the last SMS code sent to a phone). */
    public Backend backend() {
        return backend;
    }

    public void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        synchronized (open) {
            for (Socket s : open) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                open.add(s);
                Thread t = new Thread(() -> serve(s), "standin-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) log("accept: " + e);
            }
        }
    }

    private void serve(Socket raw) {
        Socket s = raw;
        try {
            InputStream in = raw.getInputStream();
            String line = readLine(in);
            if (line == null) return;
            String tunnelHost = null;
            if (line.startsWith("CONNECT ")) {
                String target = line.split(" ")[1];
                while (!readLine(in).isEmpty()) { /* proxy headers */ }
                OutputStream o = raw.getOutputStream();
                o.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                o.flush();
                tunnelHost = target.substring(0, target.lastIndexOf(':'));
                SSLSocket ssl = (SSLSocket) tls.createSocket(raw, tunnelHost, raw.getPort(), true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                s = ssl;
                open.add(s);
                in = s.getInputStream();
                line = null;
            }
            in = new BufferedInputStream(in);
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            while (true) {
                if (line == null) line = readLine(in);
                if (line == null || line.isEmpty() && (line = readLine(in)) == null) return;
                Req r = Req.read(line, in, tunnelHost);
                line = null;
                Resp resp = backend.handle(r);
                // The connection stays open unless the request carries Connection: close, whatever
                // the request line's HTTP version, and no Expect: 100-continue is answered; the
                // HTTP/1.1 standard instead has HTTP/1.0 connections close by default and lets a
                // server send a 100 interim reply.
                boolean close = "close".equalsIgnoreCase(r.header("connection"));
                // Every code other than 200 gets the reason phrase Error here, so a 404 goes out
                // as "404 Error"; HTTP servers usually send the phrase that belongs to the code,
                // though clients are told to go by the number.
                String head = "HTTP/1.1 " + resp.code + (resp.code == 200 ? " OK" : " Error") + "\r\nContent-Type: " + resp.type
                        + "\r\nContent-Length: " + resp.data.length + "\r\nConnection: " + (close ? "close" : "keep-alive") + "\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                if (!"HEAD".equals(r.method)) out.write(resp.data);
                out.flush();
                if (close) return;
            }
        } catch (IOException e) {
            if (running && !(e instanceof EOFException) && !(e instanceof SocketException)) log("conn: " + e);
        } finally {
            open.remove(raw);
            open.remove(s);
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Reads one CRLF (or LF) ended line byte by byte, so no byte after it is taken from the stream. */
    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') if (c != '\r') b.write(c);
        if (c == -1 && b.size() == 0) return null;
        return b.toString("UTF-8");
    }

    static void log(String s) {
        System.err.println("[standin] " + s);
    }

    /** An answer: HTTP code, content type and bytes. */
    static final class Resp {
        final int code;
        final String type;
        final byte[] data;

        Resp(int code, String type, byte[] data) {
            this.code = code;
            this.type = type;
            this.data = data;
        }
    }

    /** One HTTP request: method (POST with _method=PUT counts as PUT), host, path, query+form parameters, files. */
    public static final class Req {
        public String method, host, path;
        public final Map<String, String> headers = new HashMap<>();
        /** Query and form fields as they arrive, the empty name included. */
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Uploaded files by field name: [0] file name (String), [1] content (byte[]). */
        public final Map<String, Object[]> files = new LinkedHashMap<>();

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        static Req read(String requestLine, InputStream in, String tunnelHost) throws IOException {
            Req r = new Req();
            String[] p = requestLine.split(" ");
            if (p.length < 2) throw new EOFException("bad request line");
            r.method = p[0].toUpperCase(Locale.ROOT);
            String target = p[1];
            for (String h; !(h = readLine(in)).isEmpty(); ) {
                int c = h.indexOf(':');
                if (c > 0) r.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
            }
            byte[] body = readBody(r, in);
            if (target.startsWith("http://") || target.startsWith("https://")) {
                URI u = URI.create(target);
                r.host = u.getHost();
                target = u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
            } else {
                // A request with neither an absolute URI nor a Host header is served with the host
                // "null" in this stub, where the HTTP/1.1 standard has a server reject such a
                // request with 400.
                r.host = tunnelHost != null ? tunnelHost : String.valueOf(r.header("host"));
            }
            if (r.host.indexOf(':') > 0) r.host = r.host.substring(0, r.host.indexOf(':'));
            int q = target.indexOf('?');
            r.path = q < 0 ? target : target.substring(0, q);
            if (q >= 0) parseForm(target.substring(q + 1), r.params);
            String type = String.valueOf(r.header("content-type")).toLowerCase(Locale.ROOT);
            if (type.startsWith("multipart/")) parseMultipart(r, body, r.header("content-type"));
            else if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            if ("PUT".equalsIgnoreCase(r.params.get("_method"))) r.method = "PUT";
            return r;
        }

        private static byte[] readBody(Req r, InputStream in) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            if ("chunked".equalsIgnoreCase(r.header("transfer-encoding"))) {
                for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) copy(in, b, n);
                while (!readLine(in).isEmpty()) { /* trailers */ }
            } else if (r.header("content-length") != null) {
                copy(in, b, Integer.parseInt(r.header("content-length")));
            }
            return b.toByteArray();
        }

        private static void copy(InputStream in, OutputStream out, int n) throws IOException {
            byte[] buf = new byte[8192];
            while (n > 0) {
                int k = in.read(buf, 0, Math.min(n, buf.length));
                if (k < 0) throw new EOFException();
                out.write(buf, 0, k);
                n -= k;
            }
        }

        static void parseForm(String s, Map<String, String> into) {
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int e = pair.indexOf('=');
                String k = e < 0 ? pair : pair.substring(0, e), v = e < 0 ? "" : pair.substring(e + 1);
                try {
                    into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (UnsupportedEncodingException | IllegalArgumentException ex) {
                    into.put(k, v);
                }
            }
        }

        private static void parseMultipart(Req r, byte[] body, String contentType) {
            String boundary = null;
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
            }
            if (boundary == null) return;
            String all = new String(body, StandardCharsets.ISO_8859_1); // byte-preserving
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split), content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = attr(head, "name"), file = attr(head, "filename");
                if (name == null) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (file != null) r.files.putIfAbsent(name, new Object[]{file, bytes});
                else r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }

        /** A Content-Disposition attribute, quoted or not (the app also sends name=key unquoted). */
        private static String attr(String head, String name) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("(?i)[;\\s]" + name + "=(\"([^\"]*)\"|([^;\\r\\n]*))").matcher(head);
            return m.find() ? (m.group(2) != null ? m.group(2) : m.group(3).trim()) : null;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 8899;
        String ks = "stubs-cert.p12", pass = "changeit", data = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--keystore": ks = args[i + 1]; break;
                case "--storepass": pass = args[i + 1]; break;
                case "--data": data = args[i + 1]; break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        StandInServer s = start(port, new File(ks), pass, data == null ? null : new File(data));
        log("listening on 127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }
}
