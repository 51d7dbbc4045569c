// Stand-in for the app's own backend server, which is not here: a small JDK HTTP server with
// Gson, data in memory seeded from the files of stubs/data, listening on this machine at the
// ports the app's URLs name (8080 over HTTPS, and 80 over plain HTTP for the URLs with no port).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    public static final Gson GSON = new Gson();
    private static final List<HttpServer> servers = new ArrayList<>();
    private static volatile Router router;

    /** Starts the server once per JVM (ports 8080 and 80) with fresh data. */
    public static synchronized void start() throws IOException {
        reset();
        if (!servers.isEmpty()) {
            return;
        }
        for (int port : new int[]{8080, 80}) {
            InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
            HttpServer server = port == 80 ? HttpServer.create(address, 50) : HttpsServer.create(address, 50);
            if (server instanceof HttpsServer) {
                ((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(tls()));
            }
            server.createContext("/", BackendServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            servers.add(server);
        }
    }

    /** TLS with the key that scripts/backend-cert.sh made for every host name of stubs/hosts. */
    private static SSLContext tls() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get("target/backend-key.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "changeit".toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            factory.init(keys, "changeit".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("backend TLS key", e);
        }
    }

    /** Drops every change and seeds the data again from stubs/data. */
    public static synchronized void reset() {
        Router r = new Router();
        Db.reset();
        r.on("upload/{dir}/{name}", req -> {
            byte[] file = Db.files.get("upload/" + req.param("dir") + "/" + req.param("name"));
            if (file == null) {
                throw new Fail(404, "no such file: " + req.path, 404);
            }
            return file;
        });
        AccountApi.register(r);
        NewsApi.register(r);
        ShopApi.register(r);
        OrderApi.register(r);
        WalletApi.register(r);
        router = r;
    }

    /** Answers this path with the handler until the next start or reset (a test's own answer). */
    public static void on(String path, Handler handler) {
        router.on(path, handler);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Request req = new Request(exchange);
        Object answer;
        int status = 200;
        try {
            answer = router.dispatch(req);
        } catch (Fail f) {
            status = f.status;
            answer = f.status == 200 ? result(f.code, f.getMessage(), null) : f.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = String.valueOf(e);
        }
        boolean file = answer instanceof byte[];
        byte[] body = file ? (byte[]) answer : (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file ? URLConnection.guessContentTypeFromName(req.path)
                : answer instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The {code, msg, content} answer that the app's beans read. */
    public static JsonObject result(int code, Object msg, Object content) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.add("msg", GSON.toJsonTree(msg));
        o.add("content", GSON.toJsonTree(content));
        return o;
    }

    public static JsonObject ok(Object content) {
        return result(1, "ok", content);
    }

    /** An error answer: code and msg in a 200 answer, or a plain HTTP error when status is not 200. */
    public static class Fail extends RuntimeException {
        final int code;
        final int status;

        public Fail(int code, String msg) {
            this(code, msg, 200);
        }

        public Fail(int code, String msg, int status) {
            super(msg);
            this.code = code;
            this.status = status;
        }
    }

    /** A handler of one path. */
    public interface Handler {
        Object handle(Request req);
    }

    /** Paths as the client sends them: double and leading slashes folded, case ignored, {name} segments read as path params. */
    public static class Router {
        private final Map<String, Handler> routes = new LinkedHashMap<>();

        public void on(String path, Handler handler) {
            routes.put(normalize(path), handler);
        }

        Object dispatch(Request req) {
            String[] parts = normalize(req.path).split("/");
            for (Map.Entry<String, Handler> route : routes.entrySet()) {
                String[] pattern = route.getKey().split("/");
                if (pattern.length != parts.length) {
                    continue;
                }
                Map<String, String> vars = new HashMap<>();
                boolean match = true;
                for (int i = 0; i < parts.length && match; i++) {
                    if (pattern[i].startsWith("{")) {
                        vars.put(pattern[i].substring(1, pattern[i].length() - 1), parts[i]);
                    } else {
                        match = pattern[i].equals(parts[i]);
                    }
                }
                if (match) {
                    req.params.putAll(vars);
                    return route.getValue().handle(req);
                }
            }
            throw new Fail(404, "no such path: " + req.path, 404);
        }

        static String normalize(String path) {
            return path.replaceAll("/+", "/").replaceAll("^/|/$", "").toLowerCase();
        }
    }

    /** One call: method, path, query and form parameters, uploaded files and headers. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        private final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            // a path starting with "//" (…:8080//user/browse) reaches here parsed as an authority and a path
            java.net.URI uri = exchange.getRequestURI();
            path = uri.getRawAuthority() == null ? uri.getPath() : "/" + uri.getRawAuthority() + uri.getPath();
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The user of the Tokey header; an unknown token answers code 10. */
        public JsonObject user() {
            JsonObject user = Db.userByToken(header("Tokey"));
            if (user == null) {
                throw new Fail(10, "登录失效，请重新登录");
            }
            return user;
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary.replace("\"", ""))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                String name = attribute(head, "name");
                if (name == null) {
                    continue;
                }
                if (attribute(head, "filename") != null) {
                    files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String attribute(String head, String name) {
            int at = head.indexOf(" " + name + "=\"");
            if (at < 0) {
                at = head.indexOf(";" + name + "=\"");
            }
            if (at < 0) {
                return null;
            }
            int start = at + name.length() + 3;
            return head.substring(start, head.indexOf('"', start));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Reads stubs/data/NAME.json. */
    public static JsonElement data(String name) {
        Path file = Paths.get("stubs/data", name + ".json");
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException("backend data " + file, e);
        }
    }
}
