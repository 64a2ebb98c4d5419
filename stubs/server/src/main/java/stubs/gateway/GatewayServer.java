// Stand-in for the shop gateway that can't be had: a small local HTTP server (JDK HttpServer + Gson)
// that answers the app's gateway calls under /app/ from in-memory state seeded by stubs/server/seed.json.
//
// Login paths (app.user.api.UserApi must use the same, all POST under the base URL):
//   #27 account/sendSms   {phone, smsType, smsSendType}  -> SendSms {phone, smsId}
//   #28 account/validSms  {phone, smsId, inputCode, smsType} -> LoginInfo {accessToken, expiresIn, unionId, openId}
//   #29 account/wxCode    {code}                          -> LoginInfo (accessToken null + unionId when not bound)
//   #30 account/bind      {openId: <unionId>} + Authorization -> "ok"
// Category request keys (for ClassifyRemoteData): catList {catNo}; diyGoodsList {catNo, page, pageSize?};
//   getPageAdvInfo {catNo, advType "21"|"22"}. Aliases accepted: busiNo/categoryId/diyId/pageId/id for catNo,
//   pageNo/pageNum/diyModuleUid for page, size/rows/limit for pageSize, position/catType for advType.
//
// Not gateway (test and asset routes):
//   GET  /test/lastSms?phone=P  -> {"code":200,"data":{"phone","smsId","code"}} (the SMS code, since none is delivered)
//   POST /test/cartAdd  {skuNo, qty} + Authorization -> Cart   (the app has no add-to-cart call)
//   POST /test/seed     {topLevelKey: value, ...}    -> replaces seed keys, e.g. {"version":{...}}, {"start":{...}}
//   POST /test/expire   + Authorization              -> that token now answers 401
//   POST /test/reset                                 -> reloads the seed, forgets users, tokens, SMS
//   GET  /img/<name>[_rrggbb]_<W>x<H>.png            -> solid-colour PNG of that size (aspect ratio = H/W)
//   GET  /img/<file>.png                             -> stubs/server/img/<file>.png beside the seed when it exists
//                                                       (the tab icons, each with its word)
//   GET  /download/app.apk                           -> some bytes standing for the APK
//   GET  /web/<page>?...                             -> a tiny HTML page (targets of the app config URLs)
package stubs.gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class GatewayServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Shop shop;
    private final Map<String, byte[]> pngs = new ConcurrentHashMap<>();
    private final Path imgDir;
    private static final boolean LOG = Boolean.getBoolean("gateway.log");

    private GatewayServer(int port, String seedText, Path imgDir) throws IOException {
        this.imgDir = imgDir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        shop = new Shop(seedText, "http://127.0.0.1:" + http.getAddress().getPort());
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "gateway");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the seed found by {@link #findSeed()}. */
    public static GatewayServer start(int port) {
        return start(port, findSeed());
    }

    public static GatewayServer start(int port, Path seed) {
        try {
            return new GatewayServer(port, Files.readString(seed, StandardCharsets.UTF_8), seed.toAbsolutePath().resolveSibling("img"));
        } catch (IOException e) {
            throw new IllegalStateException("gateway could not start: " + e, e);
        }
    }

    /** -Dgateway.seed, $GATEWAY_SEED, else stubs/server/seed.json in the working directory or a parent. */
    public static Path findSeed() {
        String p = System.getProperty("gateway.seed", System.getenv("GATEWAY_SEED"));
        if (p != null) return Paths.get(p);
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            for (String rel : new String[] {"stubs/server/seed.json", "server/seed.json", "seed.json"}) {
                if (Files.isRegularFile(d.resolve(rel))) return d.resolve(rel);
            }
        }
        throw new IllegalStateException("seed.json not found; set -Dgateway.seed=<path>");
    }

    public int port() { return http.getAddress().getPort(); }

    /** e.g. http://127.0.0.1:8080/app/ */
    public String baseUrl() { return hostUrl() + "/app/"; }

    /** e.g. http://127.0.0.1:8080 */
    public String hostUrl() { return "http://127.0.0.1:" + port(); }

    /** Direct access to the state, e.g. shop().lastSms(phone) or shop().reset() from tests in the same JVM. */
    public Shop shop() { return shop; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        GatewayServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("gateway on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            byte[] raw = ex.getRequestBody().readAllBytes();
            if (LOG) System.err.println("gateway " + method + " " + path + " " + raw.length + "B");
            if (path.startsWith("/app/")) {
                if (!method.equals("POST")) { envelope(ex, 405, 405, "只支持 POST", null); return; }
                gateway(ex, path.substring(5), raw);
            } else if (path.startsWith("/test/")) {
                test(ex, path.substring(6), raw);
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                String name = path.substring(5, path.length() - 4);
                Path file = imgDir.resolve(name + ".png");
                send(ex, 200, "image/png", Files.isRegularFile(file) ? Files.readAllBytes(file) : pngs.computeIfAbsent(name, GatewayServer::png));
            } else if (path.equals("/download/app.apk")) {
                byte[] apk = new byte[16 * 1024];
                byte[] head = "PK\u0003\u0004stand-in apk".getBytes(StandardCharsets.ISO_8859_1);
                for (int k = 0; k < apk.length; k++) apk[k] = k < head.length ? head[k] : (byte) (k * 31);
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (path.startsWith("/web/")) {
                String q = ex.getRequestURI().getRawQuery();
                String html = "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + path.substring(5)
                        + "</title></head><body><h1>" + path.substring(5) + "</h1><p>" + (q == null ? "" : esc(q)) + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                envelope(ex, 404, 404, "not found: " + path, null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void gateway(HttpExchange ex, String path, byte[] raw) throws IOException {
        Shop.Req req;
        try {
            req = request(ex, raw);
        } catch (RuntimeException e) {
            envelope(ex, 200, 400, "请求无法解析: " + e.getMessage(), null);
            return;
        }
        try {
            envelope(ex, 200, 200, "ok", shop.call(path, req));
        } catch (Shop.ApiError e) {
            envelope(ex, e.code == 404 ? 404 : 200, e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope(ex, 200, 500, "服务器错误: " + e, null);
        }
    }

    /** Plain JSON, or (header "key" + body not starting with '{') the encrypted form. Empty body = {}. */
    private static Shop.Req request(HttpExchange ex, byte[] raw) {
        String body = new String(raw, StandardCharsets.UTF_8).trim();
        String key = ex.getRequestHeaders().getFirst("key");
        if (!body.isEmpty() && !body.startsWith("{") && key != null && !key.isBlank()) {
            body = GatewayCipher.decryptBody(key, body).trim();
        }
        JsonObject json = body.isEmpty() || body.equals("null") ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String token = ex.getRequestHeaders().getFirst("Authorization");
        if (token != null) {
            token = token.trim();
            if (token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
        }
        return new Shop.Req(json, token);
    }

    private void test(HttpExchange ex, String what, byte[] raw) throws IOException {
        try {
            switch (what) {
                case "lastSms": {
                    String phone = query(ex, "phone");
                    JsonObject m = phone == null ? null : shop.lastSms(phone);
                    if (m == null) envelope(ex, 200, 404, "没有发给该号码的短信", null);
                    else envelope(ex, 200, 200, "ok", m);
                    return;
                }
                case "cartAdd": envelope(ex, 200, 200, "ok", shop.cartAdd(request(ex, raw))); return;
                case "seed": shop.patchSeed(new String(raw, StandardCharsets.UTF_8)); break;
                case "expire": shop.expire(request(ex, raw).token); break;
                case "reset": shop.reset(); break;
                default: envelope(ex, 404, 404, "no such test hook: " + what, null); return;
            }
            envelope(ex, 200, 200, "ok", "ok");
        } catch (Shop.ApiError e) {
            envelope(ex, 200, e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            envelope(ex, 200, 400, "bad test request: " + e, null);
        }
    }

    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return null;
        for (String kv : q.split("&")) {
            String[] p = kv.split("=", 2);
            if (p[0].equals(name)) return p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "";
        }
        return null;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void envelope(HttpExchange ex, int http, int code, String msg, Object data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE
                : data instanceof JsonElement ? (JsonElement) data : Shop.GSON.toJsonTree(data));
        send(ex, http, "application/json; charset=utf-8", Shop.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---------------------------------------------------------------- images

    /** Solid PNG: "_rrggbb" token = colour (else from the name's hash), "_WxH" token = size (else 8x8, max 2000). */
    static byte[] png(String name) {
        int w = 8, h = 8, rgb = name.hashCode() & 0xffffff;
        for (String t : name.split("_")) {
            if (t.matches("[0-9a-fA-F]{6}")) rgb = Integer.parseInt(t, 16);
            else if (t.matches("\\d{1,5}x\\d{1,5}")) {
                String[] p = t.split("x");
                w = Math.max(1, Math.min(2000, Integer.parseInt(p[0])));
                h = Math.max(1, Math.min(2000, Integer.parseInt(p[1])));
            }
        }
        byte[] row = new byte[1 + 3 * w];
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        Deflater d = new Deflater(9);
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int y = 0; y < h; y++) {
            d.setInput(row);
            while (!d.needsInput()) z.write(buf, 0, d.deflate(buf));
        }
        d.finish();
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.writeBytes(new byte[] {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.writeBytes(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
