/*
 * Stand-in for the shop's HTTP API at www.shop.example, which can't be had here. Plain Java
 * (com.sun.net.httpserver) on 127.0.0.1:80, and HTTPS on 127.0.0.1:443, which alone answers the
 * API, with the JVM's default SSLContext (the key that the build makes, -Djavax.net.ssl.keyStore).
 * stubs/hosts points www.shop.example at it. It loads users, their ads, the platform banners and
 * the latest version from stubs/shop/seed.txt and does the real work in memory: logins and
 * tokens, per-user ads, password rules, feedback, version compare, and fetching an article to
 * place an ad in it. It also serves the sample articles, images and APK in stubs/shop/.
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public class ShopServer {
    static final String SITE = "http://www.shop.example";
    static final File DIR = new File("stubs/shop");
    private static HttpServer server;

    static class User {
        String name, password, trueName;
        int shopId, level, endDay;
        List<Ad> ads = new ArrayList<>();
        List<String[]> feedback = new ArrayList<>();
    }

    static class Ad {
        int id, slot;
        String title, href, img;
    }

    static class Article {
        int srcId, slot, rev;
        User owner;
        String html, title;
        Ad ad;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final List<Ad> banners = new ArrayList<>();
    final Map<Integer, Article> articles = new HashMap<>();
    String[] version;
    int nextSrcId = 1;

    /** Starts the server in this JVM unless one already answers on port 80 or 443. */
    public static synchronized void ensureRunning() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = new ShopServer().start();
        } catch (BindException alreadyUp) {
            // Another process (or class loader) serves the address already.
        }
    }

    public static void main(String[] args) throws IOException {
        new ShopServer().start();
        System.out.println("Shop stand-in serving " + SITE + " on 127.0.0.1:80 and 443");
    }

    HttpServer start() throws IOException {
        load();
        HttpHandler handler = exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        };
        // Several threads: an article address may point back at this server.
        ExecutorService threads = Executors.newCachedThreadPool();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        try {
            https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer port : new HttpServer[] { http, https }) {
            port.createContext("/", handler);
            port.setExecutor(threads);
            port.start();
        }
        return http;
    }

    void load() throws IOException {
        for (String line : Files.readAllLines(new File(DIR, "seed.txt").toPath(), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t");
            if (f[0].equals("user")) {
                User u = new User();
                u.name = f[1];
                u.password = md5(f[2]);
                u.shopId = Integer.parseInt(f[3]);
                u.trueName = f[4];
                u.level = Integer.parseInt(f[5]);
                u.endDay = Integer.parseInt(f[6]);
                users.put(u.name, u);
            } else if (f[0].equals("ad")) {
                users.get(f[1]).ads.add(ad(Integer.parseInt(f[2]), Integer.parseInt(f[3]), f[4], f[5], f[6]));
            } else if (f[0].equals("banner")) {
                banners.add(ad(0, Integer.parseInt(f[1]), f[2], f[3], f[4]));
            } else if (f[0].equals("version")) {
                version = f;
            }
        }
    }

    static Ad ad(int id, int slot, String title, String href, String img) {
        Ad ad = new Ad();
        ad.id = id;
        ad.slot = slot;
        ad.title = title;
        ad.href = href;
        ad.img = SITE + img;
        return ad;
    }

    synchronized Object api(String path, Map<String, String> p) throws Exception {
        if (path.equals("/Api/Login")) {
            User u = users.get(p.get("user_name"));
            if (u == null || !u.password.equals(p.get("password"))) {
                return error(1001, "用户名或密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, u);
            Map<String, Object> info = map("shop_id", u.shopId, "user_name", u.name, "true_name", u.trueName,
                    "level", u.level, "end_day", u.endDay);
            return map("Code", 0, "Msg", "登录成功", "Hash", token, "UserInfo", info);
        }
        if (path.equals("/Api/System/checkNewClientVersion")) {
            if (compareVersions(p.get("ver"), version[1]) >= 0) {
                return error(10012, "当前是最新版本");
            }
            return ok("Data", map("VersionNum", version[1], "VersionTitle", version[2], "VersionInfo", version[3],
                    "DownloadUrl", SITE + "/download/" + version[4]));
        }
        User u = tokens.get(p.get("hash"));
        if (u == null) {
            return error(10001, "登录已失效，请重新登录");
        }
        switch (path) {
        case "/Api/System/appBanner": {
            List<Object> list = new ArrayList<>();
            for (Ad b : banners) {
                if (String.valueOf(b.slot).equals(p.get("address_id"))) {
                    list.add(map("title", b.title, "href", b.href, "img_big", b.img));
                }
            }
            return ok("List", list);
        }
        case "/Api/ShopBanner/bannerList": {
            List<Object> list = new ArrayList<>();
            for (Ad a : u.ads) {
                list.add(map("banner_id", a.id, "title", a.title, "img", a.img, "href", a.href,
                        "default_address_id", a.slot));
            }
            return ok("List", list);
        }
        case "/Api/ShopBanner/editBanner": {
            Ad a = findAd(u, p.get("banner_id"));
            int slot = parseSlot(p.get("default_address_id"));
            if (a == null || slot == 0) {
                return error(2001, a == null ? "广告不存在" : "广告位置不正确");
            }
            a.slot = slot;
            a.href = p.get("href");
            return ok();
        }
        case "/Api/ShopBanner/delBanner": {
            Ad a = findAd(u, p.get("banner_id"));
            if (a == null) {
                return error(2001, "广告不存在");
            }
            u.ads.remove(a);
            return ok();
        }
        case "/Api/Shop/updatePassword":
            if (!u.password.equals(p.get("old_password"))) {
                return error(3001, "原密码不正确");
            }
            if (p.get("new_password").isEmpty()) {
                return error(3002, "新密码不能为空");
            }
            if (!p.get("new_password").equals(p.get("new_password2"))) {
                return error(3003, "两次输入的新密码不一致");
            }
            u.password = p.get("new_password");
            return ok();
        case "/Api/Shop/feedback":
            if (p.get("content").trim().isEmpty()) {
                return error(4001, "反馈内容不能为空");
            }
            u.feedback.add(new String[] { p.get("content"), p.get("contact") });
            return ok();
        case "/Api/Article/create":
            return createArticle(u, p);
        case "/Api/Article/changeBanner": {
            Article a = articles.get(parseInt(p.get("src_id")));
            Ad ad = findAd(u, p.get("banner_id"));
            int slot = parseSlot(p.get("address_id"));
            if (a == null || a.owner != u) {
                return error(5002, "文章不存在");
            }
            if (ad == null || slot == 0) {
                return error(2001, ad == null ? "广告不存在" : "广告位置不正确");
            }
            if (p.get("title") != null && !p.get("title").isEmpty()) {
                a.title = p.get("title");
            }
            a.ad = ad;
            a.slot = slot;
            a.rev++;
            return articleAnswer(a);
        }
        default:
            return null;
        }
    }

    Object createArticle(User u, Map<String, String> p) throws Exception {
        int slot = parseSlot(p.get("address_id"));
        Ad ad = "system".equals(p.get("banner_id")) ? platformBanner(slot) : findAd(u, p.get("banner_id"));
        if (ad == null || slot == 0) {
            return error(2001, ad == null ? "广告不存在" : "广告位置不正确");
        }
        String html;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(p.get("url")).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (conn.getResponseCode() != 200) {
                return error(5001, "文章地址无法打开");
            }
            try (InputStream in = conn.getInputStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return error(5001, "文章地址无法打开");
        }
        Article a = new Article();
        a.srcId = nextSrcId++;
        a.owner = u;
        a.html = html;
        Matcher m = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(html);
        a.title = m.find() ? m.group(1).trim() : "";
        a.ad = ad;
        a.slot = slot;
        articles.put(a.srcId, a);
        return articleAnswer(a);
    }

    Ad platformBanner(int slot) {
        for (Ad b : banners) {
            if (b.slot == slot) {
                return b;
            }
        }
        return banners.isEmpty() ? null : banners.get(0);
    }

    Object articleAnswer(Article a) {
        return ok("Data", map("url", SITE + "/page/" + a.srcId + "_" + a.rev + ".html", "title", a.title,
                "src_id", a.srcId, "share_img_url", a.ad.img));
    }

    /** The article with the ad's image and link placed at its slot: 1 top, 2 middle, 3 bottom. */
    synchronized String render(int srcId) {
        Article a = articles.get(srcId);
        if (a == null) {
            return null;
        }
        String html = a.html;
        String lower = html.toLowerCase();
        int bodyOpen = lower.indexOf("<body");
        int start = bodyOpen < 0 ? 0 : lower.indexOf('>', bodyOpen) + 1;
        int end = lower.lastIndexOf("</body>");
        if (end < start) {
            end = html.length();
        }
        int at = start;
        if (a.slot == 3) {
            at = end;
        } else if (a.slot == 2) {
            int p = lower.indexOf("<p", (start + end) / 2);
            at = p < 0 || p > end ? end : p;
        }
        String block = "<p class=\"weiwind-ad\"><a href=\"" + a.ad.href + "\"><img src=\"" + a.ad.img
                + "\" alt=\"" + a.ad.title + "\" style=\"width:100%\"></a></p>";
        return html.substring(0, at) + block + html.substring(at);
    }

    void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/Api/")) {
            if (!(ex instanceof HttpsExchange)) {
                // Passwords and session hashes travel over TLS only.
                send(ex, 403, "text/plain", "HTTPS only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Object answer = api(path, params);
            if (answer == null) {
                send(ex, 404, "text/plain", "no such address".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", json(answer).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        Matcher page = Pattern.compile("/page/(\\d+)_\\d+\\.html").matcher(path);
        String html = page.matches() ? render(Integer.parseInt(page.group(1))) : null;
        if (html != null) {
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(DIR, path.replaceFirst("^/download/", "/"));
        if (path.matches("/(articles/[\\w-]+\\.html|img/[\\w-]+\\.png|download/[\\w.-]+\\.apk)") && file.isFile()) {
            String type = path.endsWith(".html") ? "text/html; charset=utf-8"
                    : path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive";
            send(ex, 200, type, Files.readAllBytes(file.toPath()));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseForm(String body) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    static Ad findAd(User u, String id) {
        for (Ad a : u.ads) {
            if (String.valueOf(a.id).equals(id)) {
                return a;
            }
        }
        return null;
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static int parseSlot(String s) {
        int slot = parseInt(s);
        return slot >= 1 && slot <= 3 ? slot : 0;
    }

    /** Dotted numbers compared part by part: 1.10 is newer than 1.9. */
    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? parseInt(x[i]) : 0) - (i < y.length ? parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("Code", 0, "Msg", "操作成功");
        m.putAll(map(kv));
        return m;
    }

    static Map<String, Object> error(int code, String msg) {
        return map("Code", code, "Msg", msg);
    }

    static String json(Object v) {
        if (v instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) v).entrySet().iterator(); it.hasNext();) {
                Map.Entry<?, ?> e = it.next();
                sb.append(json(e.getKey())).append(':').append(json(e.getValue())).append(it.hasNext() ? "," : "");
            }
            return sb.append('}').toString();
        }
        if (v instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object o : (List<?>) v) {
                sb.append(sb.length() > 1 ? "," : "").append(json(o));
            }
            return sb.append(']').toString();
        }
        if (v instanceof Number) {
            return v.toString();
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : String.valueOf(v).toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
