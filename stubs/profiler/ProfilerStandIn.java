package profiler;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor's profiler and device-check service, which can't be had here: an HTTP
 * server on 127.0.0.1 that keeps each POSTed body under its path, prints it, and answers a GET of
 * that path with what was posted there as a JSON array.
 */
public final class ProfilerStandIn {
    private final Map<String, List<String>> mPosted = new HashMap<>();
    private final HttpServer mServer;

    /**
     * Port 0 takes a free port.
     */
    public ProfilerStandIn(final int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /**
     * The bodies POSTed to the path so far, oldest first.
     */
    public List<String> getPosted(final String path) {
        synchronized (mPosted) {
            return new ArrayList<>(mPosted.getOrDefault(path, new ArrayList<>()));
        }
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(final HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (mPosted) {
                mPosted.computeIfAbsent(path, key -> new ArrayList<>()).add(body);
            }
            System.out.println("POST " + path + " " + body);
            answer(exchange, 200, "{}");
        } else if ("GET".equals(exchange.getRequestMethod())) {
            answer(exchange, 200, "[" + String.join(",", getPosted(path)) + "]");
        } else {
            answer(exchange, 405, "{}");
        }
    }

    private void answer(final HttpExchange exchange, final int code, final String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }
}
