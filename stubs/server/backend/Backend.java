/*
 * Stand-in for the app's backend server, which can't be had. Written from the app's own calls
 * (http/YtzRequest, YtzService, UrlConfigs): POST /taobao-provider/... with signed JSON bodies,
 * answered with {"code","msg","data"}. State lives in memory; the seed data (catalogue, users,
 * orders, texts, settings) comes from /backend/seed.json. Placeholder images and invite QR codes
 * are generated in code and served by this server; SMS codes are printed on the console.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class Backend {
    static final String P = "/taobao-provider/";
    static final int PAGE_SIZE = 10;
    static final long DAY = 86400000L, CODE_TTL = 5 * 60000L;
    /** Paths a logged-out user reaches; every other POST needs a valid token. */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("code/send", "code/find", "code/bind", "code/cert",
            "login/register", "login/login", "login/find", "login/loginOth", "login/bind",
            "home/get", "home/info", "cats/get", "goods/find", "set/word", "set/getSet"));

    // ---- seed shapes (field names as in seed.json) ----
    static class Seed {
        List<Cat> cats;
        List<Goods> goods;
        List<Material> materials;
        List<String> banners, notices, hot;
        Map<String, String> news, words, settings;
        List<Map<String, String>> questions, leads;
        List<Level> levels;
        List<User> users;
        List<Order> orders;
        List<Draw> withdrawals;
    }

    static class Cat { String id, name; List<String> subs; }

    /** t title, c category names (space separated), p price, q coupon amount, v sales, r commission rate (%). */
    static class Goods { String id, t, c, p, q, v, r, shop; }

    static class Material { String id, name; List<String> goods; }

    static class Level { String title, invite, order; }

    static class User {
        String id, phone, password, nickname, logo, gender, level, finish, truename, alipay_no, code, inviter, address, at, oid;
        boolean tb;
        long time;
        List<String> history = new ArrayList<>();
    }

    static class Order { String id, goods, phone, status, at, fee; long time; }

    static class Draw { String phone, money, at; long time; }

    /** A refusal: answered as {"code": code, "msg": msg}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail(2, msg);
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final SecureRandom rnd = new SecureRandom();
    final HttpServer server;
    final String base;
    final Seed seed;
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();
    final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    int nextId;
    // per request
    JsonObject b;
    String msg;

    Backend(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        try (InputStream in = Backend.class.getResourceAsStream("/backend/seed.json")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        for (User u : seed.users) {
            u.time = at(u.at);
            u.logo = img("head" + u.id);
            nextId = Math.max(nextId, Integer.parseInt(u.id) + 1);
        }
        for (Order o : seed.orders) o.time = at(o.at);
        for (Draw d : seed.withdrawals) d.time = at(d.at);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                ex.close();
            }
        });
    }

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("backend listening on http://127.0.0.1:" + port + "/");
    }

    // ---- transport ----

    synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("GET".equals(ex.getRequestMethod())) {
            String last = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(last));
            } else if (path.startsWith("/qr/")) {
                send(ex, 200, "image/png", qr(path.substring(4, path.lastIndexOf('/')), last.replace(".png", "")));
            } else if (path.startsWith("/upload/") && files.containsKey(path)) {
                send(ex, 200, "image/jpeg", files.get(path));
            } else if (path.startsWith("/page/")) {
                Goods g = goods(last);
                send(ex, 200, "text/html;charset=utf-8", html(g == null ? "商品不存在"
                        : "<h3>" + g.t + "</h3><p>" + g.shop + "</p><p>¥" + g.p + "</p>"));
            } else if (path.equals(P + "center/bind")) {
                // the Taobao authorisation redirect: state is the user's token
                User u = tokens.get(query(ex, "state"));
                if (u != null) u.tb = true;
                send(ex, 200, "text/html;charset=utf-8", html(u != null ? "授权成功" : "授权失败"));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        if (!path.startsWith(P)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = path.substring(P.length());
        byte[] body = readAll(ex.getRequestBody());
        User u = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
        Map<String, Object> res = new LinkedHashMap<>();
        msg = "成功";
        try {
            Object data;
            if (name.equals("pic/upload")) {
                if (u == null) throw new Fail(403, "请先登录");
                data = upload(ex, body);
            } else {
                b = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonElement sign = b.remove("sign");
                if (sign == null || !md5("YOUR_SIGN_KEY" + gson.toJson(b)).equals(sign.getAsString())) {
                    throw fail("签名错误");
                }
                if (u == null && !OPEN.contains(name)) throw new Fail(403, "请先登录");
                data = api(name, u);
            }
            res.put("code", 0);
            res.put("msg", msg);
            // a list with no rows is answered with no data, as the app's checks of empty pages expect
            res.put("data", data instanceof List && ((List<?>) data).isEmpty() ? null : data);
        } catch (Fail f) {
            res.put("code", f.code);
            res.put("msg", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            res.put("code", 2);
            res.put("msg", "请求参数错误");
        }
        send(ex, 200, "application/json;charset=utf-8", gson.toJson(res).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String query(HttpExchange ex, String key) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0 && kv.substring(0, i).equals(key)) return URLDecoder.decode(kv.substring(i + 1), "UTF-8");
            }
        }
        return "";
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] html(String body) {
        return ("<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A solid-colour placeholder PNG, its colour taken from the name. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color((name.hashCode() & 0x7f7f7f) | 0x808080));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        return encode(img);
    }

    /** The QR image of the register link of an invite code (kind "user" or "cus"). */
    static byte[] qr(String kind, String code) throws IOException {
        try {
            BitMatrix m = new QRCodeWriter().encode("http://invite.example/h5/#/register/" + kind + "/" + code,
                    BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
            }
            return encode(img);
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
    }

    static byte[] encode(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Stores the multipart part "pic" and answers the address it is served at. */
    String upload(HttpExchange ex, byte[] body) throws IOException {
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String boundary = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        String raw = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        int i = raw.indexOf("name=\"pic\"");
        if (i < 0) throw fail("没有图片");
        int start = raw.indexOf("\r\n\r\n", i) + 4;
        int end = raw.indexOf("\r\n--" + boundary, start);
        String dir = query(ex, "dir").replaceAll("[^A-Za-z0-9_-]", "");
        String path = "/upload/" + (dir.isEmpty() ? "pic" : dir) + "/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        files.put(path, Arrays.copyOfRange(body, start, end));
        msg = "上传成功";
        return base + path.substring(1);
    }

    // ---- helpers ----

    String s(String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    <T> List<T> page(List<T> list) {
        int p;
        try {
            p = Integer.parseInt(s("page"));
        } catch (NumberFormatException e) {
            p = 0;
        }
        int from = Math.max(0, p) * PAGE_SIZE;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    String img(String name) {
        return base + "img/" + name + ".png";
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static double d(String s) {
        return Double.parseDouble(s);
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    /** Start of the current day, month or year (Calendar.DATE / MONTH / YEAR). */
    static long startOf(int field) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (field != Calendar.DATE) c.set(Calendar.DAY_OF_MONTH, 1);
        if (field == Calendar.YEAR) c.set(Calendar.MONTH, 0);
        return c.getTimeInMillis();
    }

    static long lastMonthStart() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startOf(Calendar.MONTH));
        c.add(Calendar.MONTH, -1);
        return c.getTimeInMillis();
    }

    /** Seed times: "m" / "l" / "y" = start of this month / last month / this year, "-N" = N days ago. */
    static long at(String spec) {
        switch (spec) {
            case "m": return startOf(Calendar.MONTH);
            case "l": return lastMonthStart();
            case "y": return startOf(Calendar.YEAR);
            default: return System.currentTimeMillis() - 60000 + Long.parseLong(spec) * DAY;
        }
    }

    User byPhone(String phone) {
        for (User u : seed.users) if (u.phone.equals(phone)) return u;
        return null;
    }

    Goods goods(String id) {
        for (Goods g : seed.goods) if (g.id.equals(id)) return g;
        return null;
    }

    List<User> invited(User u) {
        return seed.users.stream().filter(x -> u.id.equals(x.inviter))
                .sorted(Comparator.comparingLong((User x) -> -x.time)).collect(Collectors.toList());
    }

    List<Order> ordersOf(Set<String> phones) {
        return seed.orders.stream().filter(o -> phones.contains(o.phone))
                .sorted(Comparator.comparingLong((Order o) -> -o.time)).collect(Collectors.toList());
    }

    boolean hasOrders(User u) {
        return seed.orders.stream().anyMatch(o -> o.phone.equals(u.phone));
    }

    void sendCode(String purpose) {
        String phone = s("phone"), code = String.format("%06d", rnd.nextInt(1000000));
        codes.put(purpose + ":" + phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL)});
        lastCodes.put(phone, code);
        System.out.println("[SMS] " + phone + " (" + purpose + "): " + code);
        msg = "验证码已发送";
    }

    void checkCode(String purpose) {
        String[] c = codes.get(purpose + ":" + s("phone"));
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis() || !c[0].equals(s("result"))) {
            throw fail("验证码错误");
        }
    }

    User newUser(String phone, String password, String inviter) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.phone = phone;
        u.password = password;
        u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.logo = img("head" + u.id);
        u.gender = "1";
        u.level = "0";
        u.finish = "0";
        u.truename = "";
        u.alipay_no = "";
        u.address = "";
        u.inviter = inviter;
        u.time = System.currentTimeMillis();
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(chars.charAt(rnd.nextInt(chars.length())));
            u.code = sb.toString();
        } while (byCode(u.code) != null);
        seed.users.add(u);
        return u;
    }

    User byCode(String code) {
        for (User u : seed.users) if (u.code.equalsIgnoreCase(code)) return u;
        return null;
    }

    Map<String, Object> login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        msg = "登录成功";
        return m("token", token, "level", u.level);
    }

    Map<String, Object> goodsJson(Goods g) {
        double cp = d(g.p) - d(g.q);
        return m("num_iid", g.id, "pict_url", img("g" + g.id), "title", g.t, "zk_final_price", g.p,
                "coupon_amount", g.q, "coupon_price", money(cp), "volume", g.v, "pub_share_pre_fee", money(commission(g)));
    }

    static double commission(Goods g) {
        return Math.round((d(g.p) - d(g.q)) * d(g.r)) / 100.0;
    }

    List<Map<String, Object>> goodsList(List<Goods> list) {
        return list.stream().map(this::goodsJson).collect(Collectors.toList());
    }

    List<Goods> tagged(String tag) {
        return seed.goods.stream().filter(g -> Arrays.asList(g.c.split(" ")).contains(tag)).collect(Collectors.toList());
    }

    List<Map<String, Object>> cats() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Cat c : seed.cats) {
            List<Map<String, Object>> subs = new ArrayList<>();
            for (int i = 0; i < c.subs.size(); i++) {
                String sid = c.id + (i + 1);
                subs.add(m("cat_datail_name", c.subs.get(i), "logo", img("sub" + sid), "cats_id", c.id, "cats_detail_id", sid));
            }
            list.add(m("cats_id", c.id, "cat_name", c.name, "click_icon", img("cat" + c.id + "on"),
                    "no_icon", img("cat" + c.id + "off"), "cats_details", subs));
        }
        return list;
    }

    Map<String, Object> person(User u) {
        return m("logo", u.logo, "nickname", u.nickname, "createtime", time(u.time));
    }

    /** Settled commissions: total, cashable (total less withdrawals), this month's, last month's. */
    double[] balance(User u) {
        double[] r = new double[4];
        long ms = startOf(Calendar.MONTH), ls = lastMonthStart();
        for (Order o : seed.orders) {
            if (!o.phone.equals(u.phone) || !o.status.equals("3")) continue;
            r[0] += d(o.fee);
            if (o.time >= ms) r[2] += d(o.fee);
            else if (o.time >= ls) r[3] += d(o.fee);
        }
        r[1] = r[0];
        for (Draw w : seed.withdrawals) if (w.phone.equals(u.phone)) r[1] -= d(w.money);
        return r;
    }

    // ---- the API ----

    Object api(String name, User u) {
        switch (name) {
            case "code/send":
            case "code/find":
            case "code/bind":
            case "code/cert":
                sendCode(name.substring(5));
                return null;
            case "login/register": {
                checkCode("send");
                if (byPhone(s("phone")) != null) throw fail("该手机号已注册");
                User inviter = s("inviteCode").isEmpty() ? null : byCode(s("inviteCode"));
                newUser(s("phone"), s("password"), inviter == null ? null : inviter.id);
                msg = "注册成功";
                return null;
            }
            case "login/login": {
                User x = byPhone(s("phone"));
                if (x == null || !x.password.equals(s("password"))) throw fail("手机号或密码错误");
                return login(x);
            }
            case "login/find": {
                checkCode("find");
                User x = byPhone(s("phone"));
                if (x == null) throw fail("该手机号未注册");
                x.password = s("password");
                msg = "密码已重置";
                return null;
            }
            case "login/loginOth":
                for (User x : seed.users) if (s("oid").equals(x.oid)) return login(x);
                throw new Fail(1, "请绑定手机号");
            case "login/bind": {
                checkCode("bind");
                User x = byPhone(s("phone"));
                if (x == null) {
                    x = newUser(s("phone"), s("password"), null);
                } else if (!x.password.equals(s("password"))) {
                    throw fail("密码错误");
                }
                for (User y : seed.users) if (s("oid").equals(y.oid)) y.oid = null;
                x.oid = s("oid");
                return login(x);
            }
            case "center/get": {
                double today = 0, pre = 0, re = 0;
                long day = startOf(Calendar.DATE);
                for (Order o : ordersOf(Collections.singleton(u.phone))) {
                    if (o.status.equals("12")) pre += d(o.fee);
                    if (o.status.equals("3")) re += d(o.fee);
                    if (o.time >= day && !o.status.equals("13")) today += d(o.fee);
                }
                return m("id", u.id, "logo", u.logo, "nickname", u.nickname, "gender", u.gender, "phone", u.phone,
                        "finish", u.finish, "level", u.level, "truename", u.truename, "alipay_no", u.alipay_no,
                        "qq_no", seed.settings.get("qq"), "today_money", money(today), "pre_money", money(pre), "re_money", money(re));
            }
            case "center/update":
                if (!s("logo").isEmpty()) u.logo = s("logo");
                if (!s("nickname").isEmpty()) u.nickname = s("nickname");
                if (!s("gender").isEmpty()) u.gender = s("gender");
                msg = "修改成功";
                return null;
            case "center/reset":
                if (!u.password.equals(s("password_old"))) throw fail("原密码错误");
                u.password = s("password");
                msg = "密码修改成功";
                return null;
            case "center/cert":
                checkCode("cert");
                u.truename = s("truename");
                u.alipay_no = s("alipay_no");
                u.finish = "1";
                msg = "认证成功";
                return null;
            case "center/share":
                return m("code", u.code, "two_code", base + "qr/" + ("1".equals(s("type")) ? "cus" : "user") + "/" + u.code + ".png");
            case "center/group": {
                List<User> team = invited(u);
                long day = startOf(Calendar.DATE), month = startOf(Calendar.MONTH);
                return m("today_man", String.valueOf(team.stream().filter(x -> x.time >= day).count()),
                        "month_man", String.valueOf(team.stream().filter(x -> x.time >= month).count()),
                        "group_num", String.valueOf(team.size()),
                        "friendVOS", page(team).stream().map(this::person).collect(Collectors.toList()));
            }
            case "center/range": {
                long since = startOf("year".equals(s("category")) ? Calendar.YEAR
                        : "month".equals(s("category")) ? Calendar.MONTH : Calendar.DATE);
                List<Object[]> rank = new ArrayList<>();
                for (User x : seed.users) {
                    long n = invited(x).stream().filter(y -> y.time >= since).count();
                    if (n > 0) rank.add(new Object[]{x, n});
                }
                rank.sort((a, c) -> Long.compare((Long) c[1], (Long) a[1]));
                return page(rank).stream().map(r -> {
                    User x = (User) r[0];
                    return m("logo", x.logo, "nickname", x.nickname, "friend", String.valueOf(r[1]), "address", x.address);
                }).collect(Collectors.toList());
            }
            case "home/get": {
                List<Map<String, Object>> cats = cats();
                cats.add(0, m("cats_id", "0", "cat_name", "推荐"));
                return m("cats", cats,
                        "materials", seed.materials.stream().map(x -> m("material_id", x.id, "material_name", x.name)).collect(Collectors.toList()),
                        "news", seed.news,
                        "images", seed.banners.stream().map(x -> m("pic", img(x))).collect(Collectors.toList()),
                        "goods_new", goodsList(tagged("今日上新")),
                        "goods_select", goodsList(tagged("精选推荐")));
            }
            case "home/info":
                return seed.notices;
            case "cats/get":
                return cats();
            case "goods/find": {
                String kw = s("keywords").trim();
                List<Goods> list = seed.goods.stream().filter(g -> !kw.isEmpty() && (g.t.contains(kw) || g.c.contains(kw)))
                        .collect(Collectors.toList());
                String sort = s("sort");
                int i = sort.lastIndexOf('_');
                if (i > 0) {
                    String key = sort.substring(0, i);
                    Comparator<Goods> cmp = Comparator.comparingDouble(g -> key.equals("total_sales") ? d(g.v)
                            : key.equals("price") ? d(g.p) : key.equals("tk_total_commi") ? commission(g) : d(g.r));
                    list.sort(sort.endsWith("_asc") ? cmp : cmp.reversed());
                }
                if (u != null && !kw.isEmpty()) {
                    u.history.remove(kw);
                    u.history.add(0, kw);
                }
                return goodsList(page(list));
            }
            case "goods/material":
                for (Material x : seed.materials) {
                    if (x.id.equals(s("material_id"))) return goodsList(page(x.goods.stream().map(this::goods).collect(Collectors.toList())));
                }
                return new ArrayList<>();
            case "goods/get": {
                Goods g = goods(s("num_iid"));
                if (g == null) throw fail("商品不存在");
                if (!u.tb) throw new Fail(1, "请先授权淘宝");
                Map<String, Object> r = goodsJson(g);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                long now = System.currentTimeMillis();
                List<Map<String, Object>> ev = new ArrayList<>();
                String[] titles = {"宝贝描述", "卖家服务", "物流服务"};
                for (int i = 0; i < 3; i++) {
                    int score = 45 + Integer.parseInt(g.id) * (i + 3) % 5;
                    ev.add(m("title", titles[i], "score", score / 10 + "." + score % 10,
                            "levelText", score >= 48 ? "高" : score >= 46 ? "中" : "低"));
                }
                r.put("coupon_info", "满" + (int) d(g.p) + "元减" + g.q + "元");
                r.put("coupon_start_time", df.format(new Date(now)));
                r.put("coupon_end_time", df.format(new Date(now + 7 * DAY)));
                r.put("nick", g.shop);
                r.put("content", base + "page/desc/" + g.id);
                r.put("item_url", base + "page/item/" + g.id);
                r.put("coupon_share_url", "https://uland.taobao.com/coupon/edetail?itemId=" + g.id);
                r.put("small_images", Arrays.asList(img("g" + g.id), img("g" + g.id + "b"), img("g" + g.id + "c")));
                r.put("evaluates", ev);
                return r;
            }
            case "goods/create": {
                Goods g = goods(s("num_iid"));
                if (g == null) throw fail("商品不存在");
                String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
                StringBuilder ticket = new StringBuilder("￥");
                for (int i = 0; i < 11; i++) ticket.append(chars.charAt(rnd.nextInt(chars.length())));
                return m("title", g.t, "zk_final_price", g.p, "coupon_price", money(d(g.p) - d(g.q)),
                        "coupon_share_url", "https://uland.taobao.com/coupon/edetail?itemId=" + g.id, "ticket", ticket + "￥");
            }
            case "goods/search":
                return m("hot", seed.hot, "history", u.history);
            case "goods/search_remove":
                u.history.clear();
                msg = "已清空";
                return null;
            case "item/page": {
                Set<String> phones = new HashSet<>();
                if ("1".equals(s("scene"))) phones.add(u.phone);
                else for (User x : invited(u)) phones.add(x.phone);
                String st = s("tk_status");
                return page(ordersOf(phones).stream().filter(o -> st.equals("0") || st.isEmpty() || st.equals(o.status))
                        .collect(Collectors.toList())).stream().map(o -> {
                    Goods g = goods(o.goods);
                    return m("trade_id", o.id, "num_iid", g.id, "pic", img("g" + g.id), "alipay_total_price", money(d(g.p) - d(g.q)),
                            "create_time", time(o.time), "item_num", "1", "item_title", g.t, "tk_status", o.status);
                }).collect(Collectors.toList());
            }
            case "task/get": {
                Level lv = seed.levels.get(Math.min(seed.levels.size() - 1, Integer.parseInt(u.level)));
                List<User> team = invited(u);
                long buyers = team.stream().filter(this::hasOrders).count();
                return m("title", lv.title, "new_num", lv.invite,
                        "new_user_num", String.valueOf(Math.min(team.size(), Integer.parseInt(lv.invite))),
                        "order_num", lv.order, "order_user_num", String.valueOf(Math.min(buyers, Integer.parseInt(lv.order))));
            }
            case "task/detail":
                return page(invited(u).stream().filter(x -> !"1".equals(s("scene")) || hasOrders(x)).collect(Collectors.toList()))
                        .stream().map(this::person).collect(Collectors.toList());
            case "apply/page": {
                double[] bal = balance(u);
                List<Map<String, Object>> records = new ArrayList<>();
                if ("1".equals(s("type"))) {
                    seed.withdrawals.stream().filter(w -> w.phone.equals(u.phone)).sorted(Comparator.comparingLong((Draw w) -> -w.time))
                            .forEach(w -> records.add(m("title", "提现", "money", money(d(w.money)), "createtime", time(w.time))));
                } else {
                    for (Order o : ordersOf(Collections.singleton(u.phone))) {
                        if (o.status.equals("3")) records.add(m("title", "佣金-" + goods(o.goods).t, "money", o.fee, "createtime", time(o.time)));
                    }
                }
                return m("total", money(bal[0]), "diamond", money(bal[1]), "month_mo", money(bal[2]),
                        "month_last_mo", money(bal[3]), "infoVOList", page(records));
            }
            case "apply/add": {
                double amount = d(s("money"));
                if (amount <= d(seed.settings.get("fee"))) throw fail("提现金额必须大于手续费");
                if (amount > balance(u)[1] + 1e-9) throw fail("可提现余额不足");
                Draw w = new Draw();
                w.phone = u.phone;
                w.money = s("money");
                w.time = System.currentTimeMillis();
                seed.withdrawals.add(w);
                msg = "提现申请已提交";
                return null;
            }
            case "set/getSet":
                return seed.settings.get(s("key"));
            case "set/word": {
                String text = seed.words.get(s("type"));
                if (text == null) throw fail("未知的文本类型");
                return text;
            }
            case "set/listLead":
                return seed.leads;
            case "set/listQuestion":
                return seed.questions;
            case "set/recommend": {
                Map<String, String> f = new LinkedHashMap<>();
                f.put("user", u.id);
                f.put("content", s("content"));
                f.put("time", time(System.currentTimeMillis()));
                feedback.add(f);
                System.out.println("[feedback] " + u.id + ": " + s("content"));
                msg = "感谢您的反馈";
                return null;
            }
            default:
                throw fail("未知接口");
        }
    }
}
