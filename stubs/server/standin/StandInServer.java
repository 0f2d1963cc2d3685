package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server over the seed data in
 * seed.json. API calls and web pages live under /rest/, stored pictures and videos under /upload/.
 * Every answer is computed from the stored data and the request.
 */
public class StandInServer {

    /** One call of the API: answers a JSON element for a request. */
    public interface Route {
        JsonElement handle(Request request);
    }

    /** A web page of the server: its HTML for what follows the page's path, or null when it has none. */
    public interface Page {
        String html(String rest);
    }

    public final Store store = new Store();
    /** What the server has logged; an SMS code is logged here instead of being sent. */
    public final List<String> log = new CopyOnWriteArrayList<String>();
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Map<String, Page> pages = new HashMap<String, Page>();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        // One thread: the store is changed by one request at a time.
        http.setExecutor(executor);
        Accounts.register(this);
        Home.register(this);
        Stats.register(this);
        Posts.register(this);
        Community.register(this);
        Friends.register(this);
        Clubs.register(this);
        Rankings.register(this);
        Cards.register(this);
        Videos.register(this);
        Me.register(this);
        Pages.register(this);
        http.start();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Answers the path's calls with the route from now on; answers the route it replaces. */
    public Route route(String path, Route route) {
        return routes.put("/rest/rest/" + path, route);
    }

    /** A web page at this path; a path that ends in "/" hands what follows it to the page. */
    public void page(String path, Page page) {
        pages.put("/" + path, page);
    }

    private String html(String path) {
        if (pages.containsKey(path)) {
            return pages.get(path).html("");
        }
        int slash = path.lastIndexOf('/') + 1;
        Page page = pages.get(path.substring(0, slash));
        return page == null ? null : page.html(path.substring(slash));
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[stand-in server] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            Route route = routes.get(path);
            String html = route == null ? html(path) : null;
            if (route != null) {
                Request request = new Request(exchange, readAll(exchange.getRequestBody()));
                byte[] body = new Gson().toJson(route.handle(request)).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(exchange, 200, body);
            } else if (html != null) {
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                send(exchange, 200, html.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/upload/") && store.file(path.substring(8)) != null) {
                sendFile(exchange, store.file(path.substring(8)));
            } else {
                send(exchange, 404, new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * A stored file whole, or the part that a "Range: bytes=from-[to]" header asks for (206), or
     * 416 for a range that starts past its end.
     */
    private static void sendFile(HttpExchange exchange, byte[] file) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range.trim());
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (!m.matches()) {
            send(exchange, 200, file);
            return;
        }
        long from = Long.parseLong(m.group(1));
        long to = m.group(2).isEmpty() ? file.length - 1 : Math.min(Long.parseLong(m.group(2)), file.length - 1);
        if (from >= file.length || from > to) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
            send(exchange, 416, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        send(exchange, 206, Arrays.copyOfRange(file, (int) from, (int) to + 1));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** {"returnCode": code} */
    public static JsonObject code(String code) {
        JsonObject result = new JsonObject();
        result.addProperty("returnCode", code);
        return result;
    }

    /** {"returnCode": code, "description": why} */
    public static JsonObject code(String code, String description) {
        JsonObject result = code(code);
        result.addProperty("description", description);
        return result;
    }

    public static JsonObject ok() {
        return code("000000");
    }

    /** The request's parameters: query string, url-encoded or multipart body. */
    public static class Request {
        private final Map<String, String> params = new HashMap<String, String>();
        private final Map<String, byte[]> files = new HashMap<String, byte[]>();
        /** The host and port the client called, as in its Host header. */
        public final String host;

        Request(HttpExchange exchange, byte[] body) {
            host = exchange.getRequestHeaders().getFirst("Host");
            parseQuery(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), params, files);
            } else {
                parseQuery(new String(body, StandardCharsets.ISO_8859_1));
            }
        }

        private void parseQuery(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int def) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? def : Integer.parseInt(value);
        }

        public byte[] file(String name) {
            return files.get(name);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on 127.0.0.1:" + server.port());
    }
}
