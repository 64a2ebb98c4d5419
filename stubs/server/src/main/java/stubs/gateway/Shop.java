// Stand-in for the shop gateway that can't be had: the in-memory shop behind GatewayServer
// (catalogue, carts, SMS login, addresses, version), seeded from stubs/server/seed.json.
package stubs.gateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** All public methods are synchronized: one lock guards the whole shop. */
public final class Shop {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RND = new SecureRandom();

    /** A business error: becomes {"code":code,"msg":msg,"data":null}. */
    public static final class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    /** One request: the JSON body (decrypted) and the raw Authorization token. */
    public static final class Req {
        final JsonObject body;
        final String token;
        Req(JsonObject body, String token) { this.body = body; this.token = token; }

        /** First non-null value among the keys, as a string; numbers 2 / 2.0 / "2" all give "2". */
        String str(String... keys) {
            for (String k : keys) {
                JsonElement e = body.get(k);
                if (e == null || e.isJsonNull()) continue;
                if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
                    BigDecimal d = e.getAsBigDecimal().stripTrailingZeros();
                    return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
                }
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        String need(String... keys) {
            String v = str(keys);
            if (v == null || v.isBlank()) throw new ApiError(400, "缺少参数 " + keys[0]);
            return v.trim();
        }

        Integer num(String... keys) {
            String v = str(keys);
            if (v == null || v.isBlank()) return null;
            try {
                return new BigDecimal(v.trim()).intValueExact();
            } catch (RuntimeException e) {
                throw new ApiError(400, "参数不是整数: " + keys[0] + "=" + v);
            }
        }
    }

    private static final class User {
        String phone, custNo, nickNm, unionId;
        final LinkedHashMap<String, int[]> cart = new LinkedHashMap<>(); // skuNo -> {qty, isSelect}
        JsonArray addresses;
        JsonObject orderQty;
    }

    private static final class Sms {
        String smsId, phone, code;
        long expires;
        int tries;
    }

    private final String seedText;
    private final String host;
    private JsonObject seed;
    private final Map<String, JsonObject> goods = new LinkedHashMap<>();
    private final Map<String, JsonObject> skus = new HashMap<>();
    private final Map<String, JsonObject> skuGoods = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();          // phone -> user
    private final Map<String, User> sessions = new HashMap<>();       // token -> user
    private final Map<String, Long> expiry = new HashMap<>();         // token -> ms
    private final Map<String, Sms> sms = new HashMap<>();             // smsId -> sms
    private final Map<String, Sms> lastSms = new HashMap<>();         // phone -> latest
    private final Map<String, String> wxOpenIds = new HashMap<>();    // unionId issued by wxCode -> openId
    private final Map<String, User> wxBound = new HashMap<>();        // unionId -> user
    private final List<String> downloads = new ArrayList<>();      // channel of each recorded download

    Shop(String seedText, String host) {
        this.seedText = seedText;
        this.host = host;
        reset();
    }

    // ---------------------------------------------------------------- seed and test hooks

    public synchronized void reset() {
        seed = JsonParser.parseString(seedText.replace("{host}", host)).getAsJsonObject();
        users.clear(); sessions.clear(); expiry.clear(); sms.clear(); lastSms.clear();
        wxOpenIds.clear(); wxBound.clear(); downloads.clear();
        index();
    }

    /** Replaces top-level seed keys (test hook); "{host}" is expanded as in the seed file. */
    public synchronized void patchSeed(String json) {
        JsonObject p = JsonParser.parseString(json.replace("{host}", host)).getAsJsonObject();
        for (String k : p.keySet()) seed.add(k, p.get(k));
        index();
    }

    private void index() {
        goods.clear(); skus.clear(); skuGoods.clear();
        for (JsonElement e : arr(seed, "goods")) {
            JsonObject g = e.getAsJsonObject();
            goods.put(s(g, "goodsNo"), g);
            for (JsonElement k : arr(g, "skus")) {
                skus.put(s(k.getAsJsonObject(), "skuNo"), k.getAsJsonObject());
                skuGoods.put(s(k.getAsJsonObject(), "skuNo"), g);
            }
        }
    }

    /** Test hook: the latest SMS sent to a phone, or null. */
    public synchronized JsonObject lastSms(String phone) {
        Sms m = lastSms.get(phone);
        if (m == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("phone", m.phone); o.addProperty("smsId", m.smsId); o.addProperty("code", m.code);
        return o;
    }

    /** Test hook: adds qty of a sku to the token's cart (selected), returns the cart. */
    public synchronized JsonObject cartAdd(Req r) {
        User u = user(r);
        String sku = r.need("skuNo");
        if (!skus.containsKey(sku)) throw new ApiError(400, "没有该商品: " + sku);
        Integer q = r.num("qty");
        int[] line = u.cart.computeIfAbsent(sku, k -> new int[] {0, 1});
        line[0] += q == null ? 1 : Math.max(1, q);
        line[1] = 1;
        return cart(u, r);
    }

    /** Test hook: makes a token expire now. */
    public synchronized void expire(String token) {
        if (token != null) expiry.put(token, 0L);
    }

    public synchronized List<String> downloads() { return new ArrayList<>(downloads); }

    // ---------------------------------------------------------------- dispatch

    public synchronized Object call(String path, Req r) {
        switch (path) {
            case "mall/bottomList": return seed.get("bottomList");
            case "mall/mask": return seed.get("mask");
            case "mall/float": return orNull(obj(seed, "floats").get(r.str("suitPage") == null ? "10" : r.str("suitPage")));
            case "mall/navList": return seed.get("navs");
            case "mall/index": return homeIndex(r.need("navNo"));
            case "mall/appGoodsList": return goodsList(r);
            case "mall/getPageAdvInfo": return pageAds(r);
            case "client/start": return start(r);
            case "client/pushConfig": return GSON.toJson(seed.get("config"));
            case "client/downRecord": downloads.add(r.str("value")); return "ok";
            case "client/getNewVersion": return version(r);
            case "account/autoLogin": user(r); touch(r.token); return "ok";
            case "account/sendSms": return sendSms(r);
            case "account/validSms": return validSms(r);
            case "account/wxCode": return wxCode(r);
            case "account/bind": return bind(r);
            case "category/topCatList": return topCats();
            case "category/catList": return catList(r);
            case "category/diyGoodsList": return diyGoods(r);
            case "cart/list": return cart(user(r), r);
            case "cart/modifyQty": return modifyQty(r);
            case "cart/modifySelect": return modifySelect(r);
            case "cart/delete": return deleteLines(r);
            case "cart/qty": return cartQty(r);
            case "cust/info": return custInfo(user(r));
            case "my/orderQty": return user(r).orderQty;
            case "reciv/hotCityList": return seed.get("hotCities");
            case "reciv/addressList": return addressList(r);
            case "reciv/list": return user(r).addresses;
            case "reciv/getDefaultAddress": return defaultAddress(user(r));
            default: throw new ApiError(404, "没有这个接口: " + path);
        }
    }

    // ---------------------------------------------------------------- catalogue

    private JsonObject homeIndex(String navNo) {
        JsonElement m = obj(seed, "index").get(navNo);
        if (m == null) throw new ApiError(400, "没有这个频道: " + navNo);
        return (JsonObject) expandGoods(m.deepCopy());
    }

    /** Replaces every "goods":[goodsNo...] by "goodsList":[Goods...]. */
    private JsonElement expandGoods(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) expandGoods(x);
        if (!e.isJsonObject()) return e;
        JsonObject o = e.getAsJsonObject();
        if (o.has("goods") && o.get("goods").isJsonArray()) {
            o.add("goodsList", goodsJson(o.remove("goods").getAsJsonArray()));
        }
        for (String k : o.keySet()) expandGoods(o.get(k));
        return o;
    }

    private JsonArray goodsJson(JsonArray goodsNos) {
        JsonArray a = new JsonArray();
        for (JsonElement n : goodsNos) {
            JsonObject g = goods.get(n.getAsString());
            if (g != null) a.add(goodsJson(g));
        }
        return a;
    }

    private JsonObject goodsJson(JsonObject g) {
        JsonObject k = arr(g, "skus").get(0).getAsJsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("goodsNo", s(g, "goodsNo"));
        o.addProperty("goodsNm", s(g, "goodsNm"));
        o.addProperty("goodsType", g.has("goodsType") ? s(g, "goodsType") : "10");
        o.addProperty("goodsAdvert", s(g, "goodsAdvert"));
        o.addProperty("imgUrl", img(g));
        o.addProperty("attrVals", s(k, "attrVals"));
        o.addProperty("goodsQty", 1);
        o.addProperty("goodsPrc", s(k, "goodsPrc"));
        o.addProperty("salePrc", s(k, "salePrc"));
        o.addProperty("skuNo", s(k, "skuNo"));
        o.addProperty("isHot", i(g, "isHot"));
        o.addProperty("isNew", i(g, "isNew"));
        o.add("promList", g.has("promList") ? g.get("promList") : new JsonArray());
        o.add("markList", g.has("markList") ? g.get("markList") : new JsonArray());
        return o;
    }

    private String img(JsonObject g) {
        return g.has("imgUrl") ? s(g, "imgUrl") : host + "/img/" + s(g, "goodsNo") + "_400x400.png";
    }

    private static List<JsonElement> page(List<JsonElement> all, Req r) {
        Integer p = r.num("page", "pageNo", "pageNum", "pageIndex", "diyModuleUid");
        Integer n = r.num("pageSize", "size", "rows", "limit");
        if (p == null) return all; // a request that names no page gets the whole list
        int page = p == null || p < 1 ? 1 : p, size = n == null || n < 1 ? 20 : n;
        long from = (long) (page - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private JsonArray goodsList(Req r) {
        String id = r.str("id");
        JsonElement list = obj(seed, "goodsLists").get(id == null ? "" : id.trim());
        List<JsonElement> all = new ArrayList<>();
        if (list != null) list.getAsJsonArray().forEach(all::add);
        JsonArray nos = new JsonArray();
        page(all, r).forEach(nos::add);
        return goodsJson(nos);
    }

    private JsonObject topCat(Req r) {
        String no = r.need("catNo", "busiNo", "categoryId", "diyId", "pageId", "id");
        for (JsonElement e : arr(seed, "categories")) {
            if (no.equals(s(e.getAsJsonObject(), "catNo"))) return e.getAsJsonObject();
        }
        throw new ApiError(400, "没有这个分类: " + no);
    }

    private JsonArray topCats() {
        JsonArray a = new JsonArray();
        for (JsonElement e : arr(seed, "categories")) {
            JsonObject c = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("catNo", s(c, "catNo"));
            o.addProperty("catNm", s(c, "catNm"));
            o.addProperty("imgUrl", s(c, "imgUrl"));
            o.addProperty("isDiy", i(c, "isDiy"));
            o.addProperty("spanSize", 1);
            a.add(o);
        }
        return a;
    }

    private JsonArray catList(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : arr(topCat(r), "groups")) {
            JsonObject g = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("catNo", s(g, "catNo"));
            o.addProperty("catNm", s(g, "catNm"));
            o.addProperty("imgUrl", s(g, "imgUrl"));
            JsonArray subs = new JsonArray();
            for (JsonElement x : arr(g, "subs")) {
                JsonObject c = x.getAsJsonObject().deepCopy();
                c.addProperty("isDiy", 0);
                c.addProperty("spanSize", 1);
                subs.add(c);
            }
            o.add("catList", subs);
            a.add(o);
        }
        return a;
    }

    private JsonObject diyGoods(Req r) {
        String cat = s(topCat(r), "catNo");
        List<JsonElement> all = new ArrayList<>();
        for (JsonObject g : goods.values()) if (cat.equals(s(g, "cat"))) all.add(g);
        JsonArray list = new JsonArray();
        for (JsonElement g : page(all, r)) list.add(goodsJson(g.getAsJsonObject()));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("totalQty", all.size());
        return o;
    }

    private JsonArray pageAds(Req r) {
        String cat = s(topCat(r), "catNo");
        String type = r.str("advType", "position", "catType", "type");
        JsonArray a = new JsonArray();
        JsonElement ads = obj(seed, "catAds").get(cat);
        if (ads != null) for (JsonElement e : ads.getAsJsonArray()) {
            String t = s(e.getAsJsonObject(), "advType");
            if (type == null || t == null || t.equals(type)) a.add(e);
        }
        return a;
    }

    // ---------------------------------------------------------------- start and version

    private JsonObject start(Req r) {
        JsonObject o = obj(seed, "start").deepCopy();
        if (!o.has("advResults")) o.add("advResults", new JsonArray());
        if (!o.has("isNeedGray")) o.addProperty("isNeedGray", 0);
        o.add("appVersion", version(r));
        return o;
    }

    /** The seed's version; releaseWay "" when the client's clientVersion is already at least that. */
    private JsonObject version(Req r) {
        JsonObject v = obj(seed, "version").deepCopy();
        String down = s(v, "downUrl");
        if (down == null || down.isEmpty()) v.addProperty("downUrl", host + "/download/app.apk");
        if (!v.has("releaseWay")) v.addProperty("releaseWay", "");
        String client = r.str("clientVersion");
        if (client != null && !client.isBlank() && compareVersions(client, s(v, "versionNum")) >= 0) {
            v.addProperty("releaseWay", "");
        }
        return v;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = (b == null ? "" : b).replaceAll("[^0-9.]", "").split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length && !x[k].isEmpty() ? Integer.parseInt(x[k]) : 0;
            int q = k < y.length && !y[k].isEmpty() ? Integer.parseInt(y[k]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    // ---------------------------------------------------------------- accounts

    private User user(Req r) {
        String t = r.token;
        if (t == null || t.isBlank()) throw new ApiError(401, "请先登录");
        User u = sessions.get(t);
        if (u == null) throw new ApiError(401, "登录已失效，请重新登录");
        if (expiry.getOrDefault(t, 0L) <= System.currentTimeMillis()) {
            sessions.remove(t);
            expiry.remove(t);
            throw new ApiError(401, "登录已过期，请重新登录");
        }
        return u;
    }

    private void touch(String token) {
        expiry.put(token, System.currentTimeMillis() + ttl() * 1000L);
    }

    private int ttl() { return i(seed, "tokenTtl") > 0 ? i(seed, "tokenTtl") : 7200; }

    private static String random(String prefix, int hexChars) {
        StringBuilder sb = new StringBuilder(prefix);
        while (sb.length() < prefix.length() + hexChars) sb.append(Integer.toHexString(RND.nextInt(16)));
        return sb.toString();
    }

    private JsonObject sendSms(Req r) {
        String phone = r.need("phone");
        if (!phone.matches("^1\\d{10}$")) throw new ApiError(400, "手机号格式不正确");
        Sms m = new Sms();
        m.smsId = random("sms", 16);
        m.phone = phone;
        // No SMS is sent. The six-digit code is only stored here, and tests read it back through
        // the lastSms hook, whereas a real gateway delivers the code to the phone.
        m.code = String.format("%06d", RND.nextInt(1_000_000));
        m.expires = System.currentTimeMillis() + (i(seed, "smsTtl") > 0 ? i(seed, "smsTtl") : 300) * 1000L;
        sms.put(m.smsId, m);
        lastSms.put(phone, m);
        JsonObject o = new JsonObject();
        o.addProperty("phone", phone);
        o.addProperty("smsId", m.smsId);
        return o;
    }

    private JsonObject validSms(Req r) {
        String phone = r.need("phone"), smsId = r.need("smsId"), code = r.need("inputCode", "code");
        Sms m = sms.get(smsId);
        if (m == null || !m.phone.equals(phone)) throw new ApiError(400, "请先获取验证码");
        if (m.expires <= System.currentTimeMillis()) {
            sms.remove(smsId);
            throw new ApiError(400, "验证码已过期，请重新获取");
        }
        if (!m.code.equals(code)) {
            if (++m.tries >= 5) sms.remove(smsId);
            throw new ApiError(400, "验证码错误");
        }
        sms.remove(smsId);
        User u = users.computeIfAbsent(phone, this::newUser);
        return login(u, null);
    }

    private User newUser(String phone) {
        User u = new User();
        JsonObject t = obj(seed, "user");
        u.phone = phone;
        u.custNo = "C" + (100000 + users.size() + 1);
        u.nickNm = "用户" + phone.substring(phone.length() - 4);
        u.addresses = t.has("addresses") ? t.getAsJsonArray("addresses").deepCopy() : new JsonArray();
        u.orderQty = t.has("orderQty") ? t.getAsJsonObject("orderQty").deepCopy() : new JsonObject();
        for (JsonElement e : arr(t, "cart")) {
            JsonObject l = e.getAsJsonObject();
            if (skus.containsKey(s(l, "skuNo"))) u.cart.put(s(l, "skuNo"), new int[] {i(l, "qty"), i(l, "isSelect")});
        }
        return u;
    }

    private JsonObject login(User u, String unionId) {
        String token = random("tok-", 32);
        sessions.put(token, u);
        touch(token);
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", token);
        o.addProperty("expiresIn", ttl());
        o.addProperty("unionId", unionId);
        o.addProperty("openId", unionId == null ? null : wxOpenIds.get(unionId));
        return o;
    }

    /** A WeChat code stands for a fixed identity: unionId = "wxu_" + 12 hex of md5(code). */
    private JsonObject wxCode(Req r) {
        String code = r.need("code");
        // No WeChat server is asked. Both unionId and openId are cut from MD5 hashes of the code,
        // so the same code always yields the same identity, whereas a real WeChat login exchanges
        // the code with WeChat's servers for the user's ids.
        String unionId = "wxu_" + GatewayCipher.digest(code).substring(0, 12);
        wxOpenIds.put(unionId, "wxo_" + GatewayCipher.digest("open:" + code).substring(0, 12));
        User u = wxBound.get(unionId);
        if (u != null) return login(u, unionId);
        JsonObject o = new JsonObject();
        o.add("accessToken", JsonNull.INSTANCE);
        o.add("expiresIn", JsonNull.INSTANCE);
        o.addProperty("unionId", unionId);
        o.addProperty("openId", wxOpenIds.get(unionId));
        return o;
    }

    private String bind(Req r) {
        User u = user(r);
        String unionId = r.need("openId", "unionId");
        if (!wxOpenIds.containsKey(unionId)) throw new ApiError(400, "微信授权已失效，请重新授权");
        User other = wxBound.get(unionId);
        if (other != null && other != u) throw new ApiError(400, "该微信已绑定其他账号");
        if (u.unionId != null) wxBound.remove(u.unionId);
        u.unionId = unionId;
        wxBound.put(unionId, u);
        return "ok";
    }

    private JsonObject custInfo(User u) {
        JsonObject t = obj(seed, "user"), o = new JsonObject();
        o.addProperty("custNo", u.custNo);
        o.addProperty("headImgUrl", s(t, "headImgUrl"));
        o.addProperty("isDefaultHead", i(t, "isDefaultHead"));
        o.addProperty("nickNm", u.nickNm);
        o.addProperty("phone", u.phone.substring(0, 3) + "****" + u.phone.substring(7));
        o.addProperty("pointQty", i(t, "pointQty"));
        o.addProperty("cpQty", i(t, "cpQty"));
        o.addProperty("cardAmt", t.has("cardAmt") ? t.get("cardAmt").getAsDouble() : 0.0);
        return o;
    }

    // ---------------------------------------------------------------- addresses

    private JsonElement defaultAddress(User u) {
        for (JsonElement e : u.addresses) if (i(e.getAsJsonObject(), "isDefault") == 1) return e;
        return u.addresses.size() > 0 ? u.addresses.get(0) : JsonNull.INSTANCE;
    }

    private JsonArray addressList(Req r) {
        String[] want = {r.str("province"), r.str("city"), r.str("district")};
        JsonElement level = seed.get("regions");
        for (String name : want) {
            if (name == null || name.isBlank()) break;
            JsonElement next = null;
            if (level.isJsonObject()) {
                for (String k : level.getAsJsonObject().keySet()) if (k.split("\\|")[0].equals(name.trim())) next = level.getAsJsonObject().get(k);
            }
            if (next == null) throw new ApiError(400, "未知地区: " + name);
            level = next;
        }
        List<String> names = new ArrayList<>();
        if (level.isJsonObject()) names.addAll(level.getAsJsonObject().keySet());
        else level.getAsJsonArray().forEach(e -> names.add(e.getAsString()));
        TreeMap<String, JsonArray> groups = new TreeMap<>();
        for (String n : names) {
            String[] p = n.split("\\|");
            groups.computeIfAbsent(p.length > 1 ? p[1] : "#", k -> new JsonArray()).add(p[0]);
        }
        JsonArray a = new JsonArray();
        groups.forEach((letter, list) -> {
            JsonObject o = new JsonObject();
            o.addProperty("initiaLetter", letter);
            o.add("addressList", list);
            a.add(o);
        });
        return a;
    }

    // ---------------------------------------------------------------- cart

    private static String money(BigDecimal d) { return d.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    private static BigDecimal dec(JsonObject o, String k) {
        String v = s(o, k);
        return v == null || v.isBlank() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    /** Stock of a sku for the request's region: 0 where the sku lists the province in "outOf". */
    private int stock(JsonObject sku, Req r) {
        String province = r.str("province");
        if (province == null || province.isBlank()) province = "江苏省";
        for (JsonElement e : arr(sku, "outOf")) if (e.getAsString().equals(province.trim())) return 0;
        return Math.max(0, i(sku, "stock"));
    }

    /** Same rule as the client: limit>0 → min(limit, stock); stock 1..98 → stock; else 99. */
    static int maxQty(int limit, int stock) {
        if (limit > 0) return Math.min(limit, stock);
        return stock >= 1 && stock <= 98 ? stock : 99;
    }

    private JsonObject cart(User u, Req r) {
        BigDecimal all = BigDecimal.ZERO, pay = BigDecimal.ZERO;
        int qty = 0;
        JsonArray shops = new JsonArray();
        for (JsonElement se : arr(seed, "shops")) {
            JsonObject shop = se.getAsJsonObject();
            String shopNo = s(shop, "shopNo");
            JsonObject prom = obj(shop, "prom");
            BigDecimal sAll = BigDecimal.ZERO, sPay = BigDecimal.ZERO;
            int sQty = 0;
            JsonArray lines = new JsonArray();
            for (Map.Entry<String, int[]> l : u.cart.entrySet()) {
                JsonObject sku = skus.get(l.getKey()), g = skuGoods.get(l.getKey());
                if (sku == null || !shopNo.equals(s(g, "shopNo"))) continue;
                int q = l.getValue()[0], sel = l.getValue()[1], st = stock(sku, r);
                int has = st > 0 && q <= st ? 1 : 0;
                BigDecimal list = dec(sku, "goodsPrc"), sale = dec(sku, "salePrc"), n = BigDecimal.valueOf(q);
                JsonObject o = new JsonObject();
                o.addProperty("goodsNm", s(g, "goodsNm"));
                o.addProperty("goodsNo", s(g, "goodsNo"));
                o.addProperty("goodsPrc", money(list));
                o.addProperty("goodsType", g.has("goodsType") ? s(g, "goodsType") : "10");
                o.addProperty("imgUrl", img(g));
                o.addProperty("attrVals", s(sku, "attrVals"));
                o.addProperty("promNo", s(prom, "promNo"));
                o.addProperty("promType", s(prom, "promType"));
                o.addProperty("promVal", money(list.subtract(sale).multiply(n)));
                o.addProperty("goodsQty", q);
                o.addProperty("salePrc", money(sale));
                o.addProperty("hasStock", has);
                o.addProperty("limitQty", i(sku, "limitQty"));
                o.addProperty("isSelect", sel);
                o.addProperty("isEdit", 1);
                o.addProperty("skuNo", l.getKey());
                o.addProperty("remaindStock", st);
                o.addProperty("shopNo", shopNo);
                lines.add(o);
                if (sel == 1 && has == 1) {
                    sAll = sAll.add(list.multiply(n));
                    sPay = sPay.add(sale.multiply(n));
                    sQty += q;
                }
            }
            if (lines.size() == 0) continue;
            JsonArray proms = new JsonArray();
            if (prom.size() > 0) {
                boolean match = sQty > 0 && sPay.compareTo(dec(prom, "minVal")) >= 0;
                if (match) sPay = sPay.subtract(dec(prom, "promVal")).max(BigDecimal.ZERO);
                JsonObject p = prom.deepCopy();
                p.addProperty("isMatchCondition", match ? 1 : 0);
                p.addProperty("isJoin", match ? 1 : 0);
                proms.add(p);
            }
            JsonObject o = new JsonObject();
            o.add("goodsList", lines);
            o.add("promList", proms);
            o.addProperty("shopNm", s(shop, "shopNm"));
            o.addProperty("shopNo", shopNo);
            o.addProperty("shopUrl", s(shop, "shopUrl"));
            totals(o, sAll, sPay, sQty);
            shops.add(o);
            all = all.add(sAll);
            pay = pay.add(sPay);
            qty += sQty;
        }
        JsonObject c = new JsonObject();
        if (shops.size() > 0) c.add("shopList", shops); // an empty cart has no shopList
        totals(c, all, pay, qty);
        return c;
    }

    private static void totals(JsonObject o, BigDecimal all, BigDecimal pay, int qty) {
        o.addProperty("totalAmt", money(all));
        o.addProperty("totalPayAmt", money(pay));
        o.addProperty("totalPromAmt", money(all.subtract(pay)));
        o.addProperty("totalQty", qty);
    }

    private List<String> skuList(Req r) {
        List<String> out = new ArrayList<>();
        for (String k : r.need("skuNo").split(",")) if (!k.isBlank()) out.add(k.trim());
        if (out.isEmpty()) throw new ApiError(400, "缺少参数 skuNo");
        return out;
    }

    private JsonObject modifyQty(Req r) {
        User u = user(r);
        String sku = r.need("skuNo");
        Integer q = r.num("qty", "goodsQty");
        if (q == null) throw new ApiError(400, "缺少参数 qty");
        int[] line = u.cart.get(sku);
        if (line == null) throw new ApiError(400, "购物车中没有该商品");
        if (q < 1) throw new ApiError(400, "数量不能小于1");
        JsonObject k = skus.get(sku);
        int st = stock(k, r), limit = i(k, "limitQty"), max = maxQty(limit, st);
        if (q > line[0]) {
            if (st == 0) throw new ApiError(400, "商品库存不足");
            if (q > max) throw new ApiError(400, limit > 0 && max == limit ? "该商品限购" + limit + "件" : "最多可购买" + max + "件");
        }
        line[0] = q;
        return cart(u, r);
    }

    private JsonObject modifySelect(Req r) {
        User u = user(r);
        Integer sel = r.num("isSelect");
        if (sel == null || (sel != 0 && sel != 1)) throw new ApiError(400, "isSelect 只能是0或1");
        for (String sku : skuList(r)) {
            int[] line = u.cart.get(sku);
            if (line != null) line[1] = sel;
        }
        return cart(u, r);
    }

    private JsonObject deleteLines(Req r) {
        User u = user(r);
        for (String sku : skuList(r)) u.cart.remove(sku);
        return cart(u, r);
    }

    private String cartQty(Req r) {
        if (r.token == null || r.token.isBlank()) return "0";
        int n = 0;
        for (int[] l : user(r).cart.values()) n += l[0];
        return String.valueOf(n);
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonElement orNull(JsonElement e) { return e == null ? JsonNull.INSTANCE : e; }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }
}
