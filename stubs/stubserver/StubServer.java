/*
 * A small working stand-in for the app's own server, which can't be had.
 * It serves the five list endpoints of MaterialAPIService under /guaika/app/ and the pictures
 * under /guaika/gkupload/img/, all taken from DATA_DIR/data.json and DATA_DIR/img/.
 * Usage: java stubserver.StubServer PORT DATA_DIR   (runs until killed)
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    private static final String ROOT = "/guaika/";
    private static final String IMG = ROOT + "gkupload/img/";

    private final int requestedPort;
    private final File dataDir;
    private JsonObject data;
    private HttpServer server;
    private ExecutorService executor;

    public StubServer(int port, File dataDir) {
        this.requestedPort = port;
        this.dataDir = dataDir;
    }

    public void start() throws IOException {
        Reader in = new InputStreamReader(Files.newInputStream(new File(dataDir, "data.json").toPath()), StandardCharsets.UTF_8);
        try {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } finally {
            in.close();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        server.createContext(ROOT, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    dispatch(ex);
                } catch (RuntimeException e) {
                    send(ex, 500, "text/plain; charset=utf-8", "error\n".getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        });
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public int getPort() {
        return server != null ? server.getAddress().getPort() : requestedPort;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if (path.startsWith(IMG)) {
            picture(ex, path.substring(IMG.length()));
        } else if (path.equals(ROOT + "app/indexbanner_bannerList.action")) {
            json(ex, array("banners"));
        } else if (path.equals(ROOT + "app/materialtype_pagerList.action")) {
            json(ex, array("types"));
        } else if (path.equals(ROOT + "app/teach_pagerList.action")) {
            json(ex, page(array("teach"), q));
        } else if (path.equals(ROOT + "app/materialtype_materialListByType.action")) {
            json(ex, page(filter(array("materials"), "materialTypeId", q.get("materialType")), q));
        } else if (path.equals(ROOT + "app/material_iconListByMaterial.action")) {
            json(ex, page(filter(array("icons"), "material", q.get("material")), q));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "not found\n".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonArray array(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Items whose field equals the wanted number; none when the wanted value is missing or not a number. */
    private static JsonArray filter(JsonArray all, String field, String wanted) {
        JsonArray out = new JsonArray();
        long w;
        try {
            w = Long.parseLong(wanted == null ? "" : wanted.trim());
        } catch (NumberFormatException e) {
            return out;
        }
        for (JsonElement e : all) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && v.getAsLong() == w) out.add(e);
        }
        return out;
    }

    /** Page pager.currentPage (1-based, default 1) of size pager.pageSize (default 20). */
    private static JsonArray page(JsonArray all, Map<String, String> q) {
        long p = number(q.get("pager.currentPage"), 1);
        long s = number(q.get("pager.pageSize"), 20);
        JsonArray out = new JsonArray();
        for (long i = (p - 1) * s; i >= 0 && i < all.size() && i < p * s; i++) out.add(all.get((int) i));
        return out;
    }

    private static long number(String v, long dflt) {
        try {
            long n = Long.parseLong(v == null ? "" : v.trim());
            return n >= 1 && n <= Integer.MAX_VALUE ? n : dflt;
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<String, String>();
        if (raw == null) return m;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException e) {
                // skip a malformed %-escape
            }
        }
        return m;
    }

    private void picture(HttpExchange ex, String name) throws IOException {
        File dir = new File(dataDir, "img").getCanonicalFile();
        File f = new File(dir, name).getCanonicalFile();
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || !dir.equals(f.getParentFile()) || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "not found\n".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static void json(HttpExchange ex, JsonArray items) throws IOException {
        JsonObject o = new JsonObject();
        o.add("data", items);
        send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: StubServer PORT DATA_DIR");
            System.exit(2);
        }
        StubServer s = new StubServer(Integer.parseInt(args[0]), new File(args[1]));
        s.start();
        System.out.println("StubServer on http://127.0.0.1:" + s.getPort() + ROOT);
    }
}
