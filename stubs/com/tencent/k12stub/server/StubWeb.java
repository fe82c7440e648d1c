package com.tencent.k12stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's web servers and CDN (the CGIs and files it fetches over plain HTTP(S) with
 * OkHttp, HttpURLConnection and the download engines). It runs in-process, started with StubServer:
 * an HTTP server on port 80 and an HTTPS server on port 443 of a loopback address. The host names the
 * app calls are listed in stubs/hosts; the JVM resolves them through -Djdk.net.hosts.file=target/hosts,
 * which the stand-in writes with the address it got (the first of 127.0.0.2, .3, ... whose ports are
 * free, so that JVMs running side by side each reach their own). For HTTPS it makes a self-signed
 * certificate for those names with the JDK's keytool when it starts and has the JVM trust it
 * (javax.net.ssl.trustStore, the default SSL context).
 *
 * Others register what it answers: file() a file for GET at a URL, cgi() a computed answer at a path
 * on any host. Anything else answers 404.
 */
public final class StubWeb {

    /** A request as a CGI gets it. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        /** The query string, still encoded, or "". */
        public final String query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String host, String path, String query, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** A parameter of the query, or of a form body; null if absent. */
        public String param(String name) {
            String p = param(query, name);
            return p != null ? p : param(new String(body, StandardCharsets.UTF_8), name);
        }

        private static String param(String form, String name) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
            return null;
        }
    }

    /** An answer: status, content type and body. */
    public static final class Answer {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Answer json(String json) {
            return new Answer(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Cgi {
        Answer answer(Request request) throws Exception;
    }

    /** The address the servers listen on, or null if none could be bound. */
    public static volatile String address;

    private static final Map<String, Answer> FILES = new ConcurrentHashMap<String, Answer>();
    private static final Map<String, Cgi> CGIS = new ConcurrentHashMap<String, Cgi>();

    /** Answers GET at the URL (scheme and query ignored) with the file. */
    public static void file(String url, String contentType, byte[] body) {
        FILES.put(key(url), new Answer(200, contentType, body));
    }

    /** Answers requests to the path, on any host, with the CGI. */
    public static void cgi(String path, Cgi cgi) {
        CGIS.put(path, cgi);
    }

    /** Starts the servers once (the application's start and StubServer do it). If that fails, requests find no server. */
    public static synchronized void start() {
        if (address == null) {
            try {
                StubCgi.register();
                listen();
            } catch (Exception e) {
                System.err.println("StubWeb: not started: " + e);
            }
        }
    }

    private static void listen() throws Exception {
        File template = new File("stubs/hosts");
        List<String> names = new ArrayList<String>();
        for (String line : Files.readAllLines(template.toPath())) {
            String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
            if (f.length > 1 && f[0].equals("127.0.0.2")) {
                names.add(f[1]);
            }
        }
        SSLContext ssl = certificate(names);
        for (int i = 2; i < 255 && address == null; i++) {
            String a = "127.0.0." + i;
            HttpServer http = null;
            try {
                http = HttpServer.create(new InetSocketAddress(a, 80), 50);
                HttpsServer https = HttpsServer.create(new InetSocketAddress(a, 443), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                for (HttpServer s : new HttpServer[]{http, https}) {
                    s.createContext("/", StubWeb::serve);
                    s.setExecutor(Executors.newCachedThreadPool());
                    s.start();
                }
                address = a;
            } catch (IOException taken) {
                if (http != null) {
                    http.stop(0);
                }
            }
        }
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (address != null && hosts != null && !new File(hosts).getCanonicalFile().equals(template.getCanonicalFile())) {
            String text = new String(Files.readAllBytes(template.toPath()), StandardCharsets.UTF_8);
            Files.write(new File(hosts).toPath(), text.replace("127.0.0.2 ", address + " ").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A self-signed certificate for the names, trusted by the JVM; the servers' SSL context. */
    private static SSLContext certificate(List<String> names) throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"));
        dir.mkdirs();
        File keys = File.createTempFile("k12stub-web", ".p12", dir);
        File trust = new File(keys.getPath().replace(".p12", "-trust.p12"));
        keys.delete();
        keys.deleteOnExit();
        trust.deleteOnExit();
        char[] pass = "k12stub".toCharArray();
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "web", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=k12stub web", "-ext", "SAN=dns:" + String.join(",dns:", names),
                "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", "k12stub")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            ks.load(in, pass);
        }
        // the JDK's CAs and this certificate
        KeyStore ts = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(new File(System.getProperty("java.home"), "lib/security/cacerts"))) {
            ts.load(in, null);
        }
        ts.setCertificateEntry("k12stub-web", ks.getCertificate("web"));
        try (OutputStream out = new FileOutputStream(trust)) {
            ts.store(out, pass);
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "k12stub");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ts);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext server = SSLContext.getInstance("TLS");
        server.init(kmf.getKeyManagers(), null, null);
        return server;
    }

    private static String key(String url) {
        String k = url.replaceFirst("^[a-zA-Z]+://", "");
        int q = k.indexOf('?');
        return q < 0 ? k : k.substring(0, q);
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                in.transferTo(body);
            }
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            Cgi cgi = CGIS.get(path);
            Answer a = FILES.get(host + path);
            if (cgi != null) {
                a = cgi.answer(new Request(ex.getRequestMethod(), host, path, query == null ? "" : query,
                        ex.getRequestHeaders(), body.toByteArray()));
            }
            String range = ex.getRequestHeaders().getFirst("Range");
            if (cgi == null && a != null && range != null && range.matches("bytes=\\d+-\\d*")) {
                // a download resumed from a byte on
                String[] r = range.substring(6).split("-", -1);
                int from = Integer.parseInt(r[0]);
                int to = r[1].isEmpty() ? a.body.length - 1 : Math.min(Integer.parseInt(r[1]), a.body.length - 1);
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + a.body.length);
                a = new Answer(206, a.contentType, Arrays.copyOfRange(a.body, from, to + 1));
            }
            if (a == null) {
                a = new Answer(404, "text/plain", ("not found: " + host + path).getBytes(StandardCharsets.UTF_8));
            }
            ex.getResponseHeaders().set("Content-Type", a.contentType);
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(a.status, head ? -1 : a.body.length == 0 ? -1 : a.body.length);
            if (!head) {
                ex.getResponseBody().write(a.body);
            }
        } catch (Exception e) {
            System.err.println("StubWeb: " + ex.getRequestURI() + ": " + e);
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private StubWeb() {
    }
}
