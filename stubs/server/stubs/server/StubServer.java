// Stand-in for the app's server (ReelRocket HTTP API and the short-play SDK's server), written for this project.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * A small working stand-in for the app's own HTTP API and for the short-play SDK's server, on loopback.
 * App paths (login/v1, ellatia/info/v2, ...) answer {"code":200,"msg":"success","data":...};
 * /ps/... paths answer the SDK's own {"message","cypher"} wrapping; /static/... serves generated
 * cover and icon images and /files/... the images uploaded through universal/upload.
 */
public final class StubServer {

    /** System property the app reads for its server base URL (with a trailing slash). */
    public static final String BASE_URL_PROPERTY = "reelrocket.baseUrl";
    /** System property the short-play SDK reads for its server base URL (no trailing slash). */
    public static final String SDK_BASE_URL_PROPERTY = "reelrocket.sdkBaseUrl";
    /** System property giving the port main() listens on when no argument is given. */
    public static final String PORT_PROPERTY = "stubserver.port";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A refused request: answered with this code and message in the envelope. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request as the handlers see it. */
    static final class Call {
        final HttpExchange exchange;
        final String method;
        final String path;
        final Params params;
        /** Base URL the caller reached this server by, with a trailing slash. */
        final String base;

        Call(HttpExchange exchange, String path, Params params, String base) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.params = params;
            this.base = base;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A path this server serves ("/static/cover/1.png") as an absolute URL; other URLs as given. */
        String url(String pathOrUrl) {
            if (pathOrUrl == null || !pathOrUrl.startsWith("/")) return pathOrUrl;
            return base + pathOrUrl.substring(1);
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    final Catalogue catalogue;
    final AppApi app;
    final SdkApi sdk;

    private StubServer(int port) throws IOException {
        catalogue = new Catalogue();
        app = new AppApi(catalogue);
        sdk = new SdkApi(catalogue, System.getProperty("stubserver.sdkSecurityKey", "YOUR_PSSDK_SECURITY_KEY"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** The feed lists posted to ellatia/upload so far (the upload tool's). */
    public java.util.List<String> uploadedFeeds() {
        return app.uploadedFeeds();
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free one) and points the app's and the SDK's
     * base-URL properties at it.
     */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        System.setProperty(BASE_URL_PROPERTY, server.baseUrl());
        System.setProperty(SDK_BASE_URL_PROPERTY, "http://127.0.0.1:" + server.port());
        return server;
    }

    public static StubServer start() throws IOException {
        return start(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:40123/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Port from the first argument, else the stubserver.port property, else a free one. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger(PORT_PROPERTY, 0);
        StubServer server = start(port);
        System.out.println(server.baseUrl());
        System.out.flush();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = Params.readAll(exchange.getRequestBody());
            Params params = new Params(exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), body);
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            Call call = new Call(exchange, path, params, base);
            if (Boolean.getBoolean("stubserver.log")) {
                System.out.println(call.method + " " + exchange.getRequestURI());
            }
            if (path.startsWith("/ps/")) {
                send(exchange, 200, "application/json;charset=utf-8", sdk.handle(call).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/media/")) {
                // the SDK's play URLs point here; no video files ship with this stand-in
                send(exchange, 404, "text/plain", "no video files are served".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/static/")) {
                send(exchange, 200, "image/png", image(path));
            } else if (path.startsWith("/files/")) {
                Params.Upload file = app.file(path.substring("/files/".length()));
                if (file == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, file.contentType, file.bytes);
                }
            } else {
                String key = path.replaceAll("^/+", "").replaceAll("/+$", "");
                Map<String, Object> envelope = new LinkedHashMap<>();
                int status = 200;
                try {
                    Object data = app.handle(key, call);
                    envelope.put("code", 200);
                    envelope.put("msg", "success");
                    envelope.put("data", data);
                } catch (ApiError e) {
                    envelope.put("code", e.code);
                    envelope.put("msg", e.getMessage());
                    envelope.put("data", null);
                    if (e.code == 404 && e.getMessage().startsWith("no such path")) status = 404;
                }
                send(exchange, status, "application/json;charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** A plain picture for a cover, avatar or task icon: a colour and a band, both from the name. */
    private static byte[] image(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".png", "");
        boolean cover = path.startsWith("/static/cover/");
        int w = cover ? 270 : 96;
        int h = cover ? 360 : 96;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.55f, 0.85f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillRect(0, (name.hashCode() >>> 8) % (h - h / 8), w, h / 8);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
