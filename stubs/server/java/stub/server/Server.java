/*
 * Stand-in for the app's back end (the *.example hosts in the code), which can't be had: a small
 * HTTP server on the JDK's com.sun.net.httpserver that keeps its state in memory, seeded from
 * stubs/server/seed.json (and the seed-*.json beside it), and serves only the paths the app calls, answering in the shapes the
 * callers parse ({"Code":0,"Data":...}; a non-zero Code carries "Msg"). The host of a request is
 * ignored: the app's setting koudai1.server points every URL at this server.
 *
 * Run: java -cp target/test-classes:FASTJSON_JAR stub.server.Server [port] (see README.md).
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Server {

    /** Code of an answer to a ucenter request without a valid session: the app logs in again. */
    public static final int CODE_NOT_LOGGED_IN = 10001;

    /** Key under which an answer made by html() holds its page. */
    private static final String HTML = "text/html";

    public interface Handler {
        JSONObject handle(Req req) throws Exception;
    }

    /** Adds an area's own fields to the Data of a successful answer that another area's route gives. */
    public interface Extension {
        void extend(Req req, JSONObject data) throws Exception;
    }

    /** One request: its path below the host, its parameters (query, form or JSON body) and user. */
    public static class Req {
        public String method;
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public JSONObject json = new JSONObject();
        public final List<String> vars = new ArrayList<>();
        public JSONObject user;
        public byte[] body;
        public String contentType;
        String setCookie;

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        public String var(int i) {
            return vars.get(i);
        }
    }

    private static class Route {
        final String method;
        final String[] parts;
        final boolean needsUser;
        final Handler handler;

        Route(String method, String pattern, boolean needsUser, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.needsUser = needsUser;
            this.handler = handler;
        }

        boolean matches(Req req) {
            if (!method.equals("*") && !method.equals(req.method)) return false;
            String[] p = req.path.split("/");
            if (p.length != parts.length) return false;
            req.vars.clear();
            for (int i = 0; i < p.length; i++) {
                if (parts[i].equals("*")) req.vars.add(p[i]);
                else if (!parts[i].equals(p[i])) return false;
            }
            return true;
        }
    }

    public final Store store;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Map<Route, Extension> extensions = new java.util.LinkedHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    public Server(int port, File seed) throws IOException {
        JSONObject state = read(seed);
        // seed-*.json beside the seed add lists (or records to lists) of their own.
        File[] parts = seed.getAbsoluteFile().getParentFile().listFiles();
        java.util.Arrays.sort(parts);
        for (File part : parts) {
            if (part.getName().startsWith("seed-") && part.getName().endsWith(".json")) {
                for (Map.Entry<String, Object> e : read(part).entrySet()) {
                    if (state.get(e.getKey()) instanceof JSONArray) state.getJSONArray(e.getKey()).addAll((JSONArray) e.getValue());
                    else state.put(e.getKey(), e.getValue());
                }
            }
        }
        store = new Store(state);
        // The web pages the app opens in a WebView: {path, title, body} records of "pages".
        for (Object o : store.list("pages")) {
            final JSONObject page = (JSONObject) o;
            open("GET", page.getString("path"), req -> html("<html><head><meta charset=\"utf-8\"><title>" + page.getString("title")
                    + "</title></head><body><h3>" + page.getString("title") + "</h3>" + page.getString("body") + "</body></html>"));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        Passport.register(this);
        Home.register(this);
        Resources.register(this);
        Vehicles.register(this);
        Account.register(this);
        Registration.register(this);
        Profile.register(this);
        Messages.register(this);
        Search.register(this);
        FindCars.register(this);
        Orders.register(this);
        Payments.register(this);
        Wallet.register(this);
        Chat.register(this);
    }

    private static JSONObject read(File file) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    public static Server start(int port, File seed) throws IOException {
        Server server = new Server(port, seed);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** A path that anybody may call (passport/, public/). "*" stands for one path segment. */
    public void open(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
    }

    /** A path that needs the session cookie of a logged-in user (ucenter/ and the order paths). */
    public void user(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
    }

    /** Serves the paths below prefix with a handler of its own (e.g. the bytes of uploaded files). */
    public void raw(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext("/" + prefix, handler);
    }

    /** Starts a session for the user: the answer sets the cookie that later requests carry. */
    public void logIn(Req req, JSONObject user) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, user.getString("user_id"));
        req.setCookie = "sid=" + sid + "; Path=/";
        req.user = user;
    }

    public void logOut(Req req) {
        final String userId = req.user.getString("user_id");
        sessions.values().removeIf(id -> id.equals(userId));
    }

    /** Runs the extension on the Data of every Code 0 answer to the path (e.g. an order's payment requests in its detail). */
    public void extend(String method, String pattern, Extension extension) {
        extensions.put(new Route(method, pattern, false, null), extension);
    }

    public static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("Code", 0);
        answer.put("Msg", "成功");
        answer.put("Data", data);
        return answer;
    }

    public static JSONObject ok() {
        return ok(new JSONObject());
    }

    /** An answer that is a web page (the pages the app opens in a WebView) rather than JSON. */
    public static JSONObject html(String page) {
        JSONObject answer = new JSONObject();
        answer.put(HTML, page);
        return answer;
    }

    public static JSONObject fail(int code, String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("Code", code);
        answer.put("Msg", msg);
        return answer;
    }

    /** Data for one page of a list, as the app's paging reads it (page_index counts from 1). */
    public static JSONObject page(String name, List<?> all, Req req) {
        int size = req.intParam("page_size", 10);
        int index = Math.max(1, req.intParam("page_index", 1));
        int from = Math.min(all.size(), (index - 1) * size);
        JSONObject paging = new JSONObject(true);
        paging.put("total_record", all.size());
        paging.put("paging_index", index);
        paging.put("paging_size", size);
        paging.put("paging_count", (all.size() + size - 1) / size);
        JSONObject data = new JSONObject(true);
        data.put("paging", paging);
        data.put(name, new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)))));
        return data;
    }

    private static String sid(String cookieHeader) {
        if (cookieHeader == null) return null;
        for (String part : cookieHeader.split(";")) {
            String p = part.trim();
            if (p.startsWith("sid=")) return p.substring(4);
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        JSONObject answer;
        Req req = new Req();
        try {
            req.method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            req.path = path.replaceAll("^/+|/+$", "");
            readParams(ex.getRequestURI().getRawQuery(), req.params);
            req.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            req.body = readAll(ex.getRequestBody());
            String text = new String(req.body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                req.json = JSON.parseObject(text);
                for (Map.Entry<String, Object> e : req.json.entrySet()) {
                    if (!(e.getValue() instanceof JSONObject) && !(e.getValue() instanceof JSONArray) && e.getValue() != null) {
                        req.params.put(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
            } else if (req.contentType == null || req.contentType.startsWith("application/x-www-form-urlencoded")) {
                readParams(text, req.params);
            }
            String userId = sessions.get(String.valueOf(sid(ex.getRequestHeaders().getFirst("Cookie"))));
            req.user = userId == null ? null : store.find("users", "user_id", userId);
            Route route = null;
            for (Route r : routes) {
                if (r.matches(req)) {
                    route = r;
                    break;
                }
            }
            if (route == null) {
                answer = fail(404, "没有这个接口: " + req.method + " " + req.path);
            } else if (route.needsUser && req.user == null) {
                answer = fail(CODE_NOT_LOGGED_IN, "登录已失效，请重新登录");
            } else if (route.needsUser && Passport.notYet(req.user) != null) {
                answer = Passport.notYet(req.user);
            } else {
                synchronized (store) {
                    answer = route.handler.handle(req);
                    for (Map.Entry<Route, Extension> e : extensions.entrySet()) {
                        if (answer.getIntValue("Code") == 0 && e.getKey().matches(req)) e.getValue().extend(req, answer.getJSONObject("Data"));
                    }
                }
            }
        } catch (Exception e) {
            answer = fail(500, "服务器错误: " + e);
        }
        String page = answer.getString(HTML);
        byte[] out = (page != null ? page : JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", page != null ? HTML + "; charset=utf-8" : "application/json; charset=utf-8");
        if (req.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", req.setCookie);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void readParams(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Server server = start(port, new File(args.length > 1 ? args[1] : "stubs/server/seed.json"));
        System.out.println("stub server on " + server.getUrl());
    }
}
