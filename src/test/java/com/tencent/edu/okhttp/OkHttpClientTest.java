/*
 * Tests the OkHttp-backed HttpClient against a real HTTP server on a free local port. The server
 * echoes the method and request body as "echo:METHOD:body", answers 404 for /missing and 200
 * otherwise, and records the last body and X-Token header. Each request reports through a Waiter,
 * whose latch lets the test thread block until onSuccess or onFailure fires. setUp installs the
 * OkHttp provider into HttpClientFactory before each test, so getHttpClient returns this
 * implementation.
 */
package com.tencent.edu.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.edu.http.Callback;
import com.tencent.edu.http.HttpClient;
import com.tencent.edu.http.HttpClientFactory;
import com.tencent.edu.http.HttpConfigs;
import com.tencent.edu.http.HttpHeaders;
import com.tencent.edu.http.Response;
import com.tencent.edu.okhttp.spi.OkHttpClientServiceProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OkHttpClientTest {
    private HttpServer server;
    private String base;
    /**
     * Written by the server's handler thread and read by the test thread after the response
     * arrives, hence volatile.
     */
    private volatile String receivedBody;
    private volatile String receivedHeader;

    /**
     * Callback that stores the response code, declared content length and body, or the error, then
     * releases its latch; the fields are volatile because the client calls back on its own thread.
     */
    static class Waiter implements Callback {
        final CountDownLatch latch = new CountDownLatch(1);
        volatile int code;
        volatile String body;
        volatile long length;
        volatile Throwable error;

        @Override
        public void onSuccess(Response response) {
            code = response.code();
            // Taken from the headers, so it is the length the server declared, not one measured
            // from the body.
            length = HttpHeaders.getContentLength(response.headers());
            body = response.string();
            latch.countDown();
        }

        @Override
        public void onFailure(Throwable e) {
            error = e;
            latch.countDown();
        }

        /**
         * Fails the test if no callback arrived within 10 seconds, instead of hanging.
         */
        void await() throws InterruptedException {
            assertTrue(latch.await(10, TimeUnit.SECONDS));
        }
    }

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; the real port is read back into base once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                receivedBody = read(exchange.getRequestBody());
                receivedHeader = exchange.getRequestHeaders().getFirst("X-Token");
                byte[] answer = ("echo:" + exchange.getRequestMethod() + ":" + receivedBody).getBytes(StandardCharsets.UTF_8);
                // Only the exact path /missing gets 404; every other path, unknown ones included,
                // gets 200.
                int status = exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200;
                // The body length is sent up front, so the response carries a Content-Length
                // header for the client to report.
                exchange.sendResponseHeaders(status, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        HttpClientFactory.setHttpClient(OkHttpClientServiceProvider.getProvider());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Reads a stream to its end and decodes the bytes as UTF-8.
     */
    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void postSendsBodyAndHeadersAndReturnsTheAnswer() throws Exception {
        // Client built from default HttpConfigs rather than the no-argument factory method used by
        // the other tests.
        HttpClient client = HttpClientFactory.getHttpClient(new HttpConfigs());
        Waiter waiter = new Waiter();

        client.post(base + "/cgi", "{\"uin\":1}", Collections.singletonMap("X-Token", "t1"), waiter);

        waiter.await();
        assertEquals(200, waiter.code);
        assertEquals("echo:POST:{\"uin\":1}", waiter.body);
        // The echo is ASCII, so its character count equals the byte count in Content-Length:
        // "echo:POST:{"uin":1}" is 19.
        assertEquals(waiter.body.length(), waiter.length);
        assertEquals("t1", receivedHeader);
    }

    @Test
    public void filesAreSavedAndHttpErrorsStillAnswer() throws Exception {
        HttpClient client = HttpClientFactory.getHttpClient();
        File file = File.createTempFile("download", ".txt");
        Waiter saved = new Waiter();
        client.getFile(base + "/file", file, saved, 0);
        saved.await();
        // A GET sends no body, so the saved file holds just the echo prefix.
        assertEquals("echo:GET:", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        Waiter missing = new Waiter();
        client.get(base + "/missing", missing);
        missing.await();
        // An HTTP error status is still delivered through onSuccess with its code, not as a
        // failure.
        assertEquals(404, missing.code);

        Waiter refused = new Waiter();
        // With the server stopped the connection is refused, which must come back through
        // onFailure as an IOException.
        server.stop(0);
        client.get(base + "/gone", refused);
        refused.await();
        assertTrue(refused.error instanceof IOException);
    }

    @Test
    public void postFileUploadsTheFileWithAFormOrWithoutOne() throws Exception {
        HttpClient client = HttpClientFactory.getHttpClient();
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "photo-bytes".getBytes(StandardCharsets.UTF_8));

        Map<String, String> form = new HashMap<>();
        form.put("type", "1");
        form.put("filename", "photo.txt");
        Waiter withForm = new Waiter();
        // Upload with extra form fields; the server echoes the raw request body, so the check only
        // needs the file's bytes to appear somewhere in it.
        client.postFile(base + "/upload", file, "text/plain", form, withForm);
        withForm.await();
        assertTrue(withForm.body.startsWith("echo:POST:"));
        assertTrue(withForm.body.contains("photo-bytes"));

        Waiter withoutForm = new Waiter();
        // The overload without a form map must still send the file's content.
        client.postFile(base + "/upload", file, "text/plain", withoutForm);
        withoutForm.await();
        assertTrue(withoutForm.body.startsWith("echo:POST:"));
        assertTrue(withoutForm.body.contains("photo-bytes"));
    }
}
