// Stand-in for the shop's HTTP API, used by the tests and by the README's start command.
package shop.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class ShopServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Integer BAD_REQUEST = 400;

    private final JsonObject data;

    private ShopServer(JsonObject data) {
        this.data = data;
    }

    /** Starts the server on 127.0.0.1 at a free port, loading a fresh copy of the data file; returns the base URL, e.g. "http://127.0.0.1:41234/" (trailing slash). */
    public static String start() throws IOException {
        JsonObject data;
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop/server/shop-data.json")) {
            if (in == null) throw new FileNotFoundException("/shop/server/shop-data.json");
            data = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
        }
        ShopServer shop = new ShopServer(data);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", shop::handle);
        // The dispatcher thread takes its daemon flag from the thread calling start().
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        }));
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            http.stop(0);
            throw new InterruptedIOException("interrupted while starting");
        }
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String[] p = ex.getRequestURI().getRawPath().substring(1).split("/", -1);
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            int status = 200;
            String type = "application/json; charset=utf-8";
            byte[] out = new byte[0];
            synchronized (this) {
                Object r;
                try {
                    r = route(ex.getRequestMethod(), p, body);
                } catch (RuntimeException e) {
                    r = BAD_REQUEST;
                }
                if (r instanceof JsonElement) out = GSON.toJson((JsonElement) r).getBytes(UTF_8);
                else if (r instanceof byte[]) {
                    out = (byte[]) r;
                    type = "image/png";
                } else status = r == null ? 404 : (Integer) r;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    /** Returns a JsonElement to send as JSON, PNG bytes, an Integer status for an empty reply, or null for 404. */
    private Object route(String method, String[] p, String body) throws IOException {
        int n = p.length;
        if (n < 3) return null;
        String key = p[0] + "/" + p[1] + "/" + p[2];
        if (method.equals("GET")) {
            switch (key) {
                case "users/api/profile":
                    return n == 4 ? publicUsers(u -> str(u, "id").equals(seg(p[3]))) : null;
                case "slide/api/get":
                    return n == 3 ? arr("slides").deepCopy() : null;
                case "product/api/get":
                    if (n == 3) return base("200", "Success", "listValue", arr("products").deepCopy());
                    if (n != 6) return null;
                    String cat = seg(p[5]);
                    return page(products(x -> str(x, "category").equalsIgnoreCase(cat)), p[3], p[4]);
                case "product/api/search":
                    if (n != 6) return null;
                    String q = seg(p[3]).toLowerCase(Locale.ROOT);
                    return page(products(x -> str(x, "name").toLowerCase(Locale.ROOT).contains(q)), p[4], p[5]);
                case "product/api/topsale":
                    return n == 3 ? topSale() : null;
                case "product/api/detail":
                    return n == 4 ? toArray(products(x -> str(x, "id").equals(seg(p[3])))) : null;
                case "api/so/customer":
                    return n == 4 ? orders(seg(p[3]), "pending") : null;
                case "order/api/customer":
                    return n == 4 ? orders(seg(p[3]), "complete") : null;
                default:
                    if (n == 3 && p[0].equals("media") && (p[1].equals("product") || p[1].equals("slide"))) return media(seg(p[2]));
                    return null;
            }
        }
        if (!method.equals("POST") || n != 3) return null;
        switch (key) {
            case "users/api/login": {
                Map<String, String> f = form(body);
                return publicUsers(u -> str(u, "email").equalsIgnoreCase(f.getOrDefault("email", ""))
                        && str(u, "pass").equals(f.getOrDefault("pass", "")));
            }
            case "users/api/register":
                return register(form(body));
            case "users/api/update":
                return update(form(body));
            case "shipping/api/rate":
                return rate(form(body));
            case "api/so/create":
                return createOrder(JsonParser.parseString(body).getAsJsonObject());
            default:
                return null;
        }
    }

    private JsonObject register(Map<String, String> f) {
        String email = f.getOrDefault("email", "").trim(), pass = f.getOrDefault("pass", "");
        for (JsonElement u : arr("users")) {
            if (!email.isEmpty() && str(u, "email").equalsIgnoreCase(email)) return base("200", "Duplicate", null, null);
        }
        if (email.isEmpty() || pass.isEmpty()) return base("failed", "Email and password are required", null, null);
        JsonObject u = new JsonObject();
        u.addProperty("id", nextId(arr("users")));
        u.addProperty("user", email);
        u.addProperty("pass", pass);
        u.addProperty("position", "customer");
        u.addProperty("email", email);
        u.addProperty("mobile", f.getOrDefault("mobile", ""));
        u.addProperty("address", f.getOrDefault("address", ""));
        u.addProperty("fullname", f.getOrDefault("fullname", ""));
        u.addProperty("active", "1");
        u.addProperty("created_by", "register");
        u.addProperty("created_at", LocalDateTime.now().format(STAMP));
        arr("users").add(u);
        return base("200", "Success", "value", withoutPass(u));
    }

    private JsonObject update(Map<String, String> f) {
        for (JsonElement e : arr("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!str(u, "id").equals(f.getOrDefault("id", ""))) continue;
            for (String k : new String[] {"fullname", "mobile", "address"}) {
                if (f.containsKey(k)) u.addProperty(k, f.get(k));
            }
            return base("200", "Success", "value", withoutPass(u));
        }
        return base("failed", "User not found", null, null);
    }

    private Object rate(Map<String, String> f) {
        double lat, lon;
        try {
            lat = Double.parseDouble(f.getOrDefault("latitude", "").trim());
            lon = Double.parseDouble(f.getOrDefault("longitude", "").trim());
        } catch (NumberFormatException e) {
            return BAD_REQUEST;
        }
        if (!Double.isFinite(lat) || !Double.isFinite(lon)) return BAD_REQUEST;
        JsonObject shop = data.getAsJsonObject("shop");
        double la1 = Math.toRadians(shop.get("latitude").getAsDouble()), la2 = Math.toRadians(lat);
        double dLat = la2 - la1, dLon = Math.toRadians(lon - shop.get("longitude").getAsDouble());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLon / 2), 2);
        double km = 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(h)));
        JsonArray detail = new JsonArray();
        for (JsonElement e : arr("providers")) {
            JsonObject pr = e.getAsJsonObject(), d = new JsonObject();
            d.addProperty("provider", str(pr, "provider"));
            d.addProperty("price", String.valueOf(Math.round(pr.get("base").getAsDouble() + pr.get("per_km").getAsDouble() * km)));
            d.addProperty("currency", "IDR");
            detail.add(d);
        }
        JsonObject msg = new JsonObject(), r = new JsonObject();
        msg.add("detail", detail);
        msg.addProperty("distance", Math.round(km * 100) / 100.0);
        msg.addProperty("unit", "km");
        r.add("message", msg);
        r.addProperty("response", "Success");
        return r;
    }

    private JsonObject createOrder(JsonObject req) {
        String uid = req.has("uid") && !req.get("uid").isJsonNull() ? req.get("uid").getAsString().trim() : "";
        JsonArray items = req.has("items") && req.get("items").isJsonArray() ? req.getAsJsonArray("items") : new JsonArray();
        if (uid.isEmpty() || items.isEmpty()) return base("failed", "User id and items are required", null, null);
        JsonArray orders = arr("orders");
        String id = nextId(orders), now = LocalDateTime.now().format(STAMP);
        long lineId = 0, total = 0;
        for (JsonElement o : orders) {
            for (JsonElement l : o.getAsJsonObject().getAsJsonArray("detail")) lineId = Math.max(lineId, Long.parseLong(str(l, "id")));
        }
        JsonArray lines = new JsonArray();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject(), l = new JsonObject();
            long price = it.get("price").getAsLong(), qty = it.get("qty").getAsLong();
            total += price * qty;
            l.addProperty("id", String.valueOf(++lineId));
            l.addProperty("so_id", id);
            l.addProperty("product_id", it.has("id") ? it.get("id").getAsString() : str(it, "sku"));
            l.addProperty("product_name", str(it, "name"));
            l.addProperty("qty", String.valueOf(qty));
            l.addProperty("sale_price", String.valueOf(price));
            l.addProperty("created_by", uid);
            l.addProperty("created_at", now);
            lines.add(l);
        }
        String ship = str(req, "shipping_price").trim();
        total += ship.isEmpty() ? 0 : Math.round(Double.parseDouble(ship));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("customer_id", uid);
        o.addProperty("customer_po", String.format("PO-%05d", Long.parseLong(id)));
        o.addProperty("ammount", String.valueOf(total));
        o.addProperty("so_date", now.substring(0, 10));
        o.addProperty("state", "pending");
        o.addProperty("created_by", uid);
        o.addProperty("created_at", now);
        o.add("detail", lines);
        orders.add(o);
        return base("200", "Success", "value", o.deepCopy());
    }

    private JsonArray topSale() {
        Map<String, Long> sold = new HashMap<>();
        for (JsonElement o : arr("orders")) {
            for (JsonElement l : o.getAsJsonObject().getAsJsonArray("detail")) {
                sold.merge(str(l, "product_id"), Long.parseLong(str(l, "qty")), Long::sum);
            }
        }
        List<JsonObject> ranked = products(x -> sold.getOrDefault(str(x, "id"), 0L) > 0);
        ranked.sort((a, b) -> Long.compare(sold.get(str(b, "id")), sold.get(str(a, "id"))));
        return toArray(ranked.subList(0, Math.min(6, ranked.size())));
    }

    private JsonArray orders(String uid, String state) {
        JsonArray r = new JsonArray();
        for (JsonElement o : arr("orders")) {
            if (str(o, "customer_id").equals(uid) && str(o, "state").equals(state)) r.add(o.deepCopy());
        }
        return r;
    }

    private static byte[] media(String name) throws IOException {
        if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*")) return null;
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop/server/media/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private JsonArray page(List<JsonObject> list, String count, String page) {
        int c = Math.max(0, Integer.parseInt(count)), skip = Math.max(0, c * Integer.parseInt(page));
        return toArray(list.subList(Math.min(skip, list.size()), Math.min(skip + c, list.size())));
    }

    private List<JsonObject> products(Predicate<JsonObject> keep) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : arr("products")) {
            if (keep.test(e.getAsJsonObject())) r.add(e.getAsJsonObject());
        }
        return r;
    }

    private JsonArray publicUsers(Predicate<JsonObject> keep) {
        JsonArray r = new JsonArray();
        for (JsonElement e : arr("users")) {
            if (keep.test(e.getAsJsonObject())) r.add(withoutPass(e.getAsJsonObject()));
        }
        return r;
    }

    private JsonArray arr(String name) {
        return data.getAsJsonArray(name);
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray r = new JsonArray();
        for (JsonObject o : list) r.add(o.deepCopy());
        return r;
    }

    private static JsonObject withoutPass(JsonObject u) {
        JsonObject c = u.deepCopy();
        c.remove("pass");
        return c;
    }

    private static JsonObject base(String code, String message, String key, JsonElement value) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        if (key != null) r.add(key, value);
        return r;
    }

    private static String nextId(JsonArray list) {
        long max = 0;
        for (JsonElement e : list) max = Math.max(max, Long.parseLong(str(e, "id")));
        return String.valueOf(max + 1);
    }

    private static String str(JsonElement o, String field) {
        JsonElement v = o.getAsJsonObject().get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String kv : body.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            f.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
        return f;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, UTF_8);
    }

    private static String seg(String s) {
        return dec(s.replace("+", "%2B"));
    }
}
