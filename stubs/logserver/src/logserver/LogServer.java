/*
 * Stand-in for the app's own event-log server (the one LogManager sends ad and app events to),
 * which can't be had. A small HTTP server on 127.0.0.1 that accepts every POST, records its path
 * and body, and answers with the success envelope the app reads ({"code":200,...}). The launcher
 * and the tests start it and point the app at it through the system property fieldcam.log.url.
 */
package logserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class LogServer {

    public static final String URL_PROPERTY = "fieldcam.log.url";

    /** One request the server was sent. */
    public static final class Received {
        public final String path;
        public final String body;

        Received(String path, String body) {
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return path + " " + body;
        }
    }

    private final HttpServer server;
    private final List<Received> received = new ArrayList<>();

    private LogServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free port of 127.0.0.1 and sets fieldcam.log.url to it. */
    public static LogServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        LogServer logServer = new LogServer(server);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (logServer.received) {
                logServer.received.add(new Received(exchange.getRequestURI().getPath(), body));
                logServer.received.notifyAll();
            }
            byte[] answer = "{\"code\":200,\"msg\":\"ok\",\"data\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty(URL_PROPERTY, "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/");
        return logServer;
    }

    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Waits up to timeoutMs until at least count requests have arrived; returns them. */
    public List<Received> await(int count, long timeoutMs) throws InterruptedException {
        // Counted in waits, not clock readings: under Robolectric the clock stands still.
        synchronized (received) {
            for (long waited = 0; received.size() < count && waited < timeoutMs; waited += 50) {
                received.wait(50);
            }
            return new ArrayList<>(received);
        }
    }

    /** Stops the server; the URL stays set, so later sends fail as with a server that is down. */
    public void stop() {
        server.stop(0);
    }
}
