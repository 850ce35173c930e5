/*
 * Answers the app's HTTP calls from state held in memory, all through one handler. handle merges
 * the Host header, the query and an url-encoded or multipart body into one field map. It then
 * takes the server's lock, logs the request, and lets route choose the answer by host plus
 * lower-cased path. The test methods take the same lock, so requests and test calls run one at a
 * time against the shared maps. Cloud, marker and seeded files sit under dataDir and are served
 * back through /_files. start must run before url(), port() or anything that builds a file URL,
 * since those read the bound address.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for every server the app reaches through http.ApiService, none of which can be had here:
 * the account, VIP, order and frame-count API (ftapi.beta-cloud.example), the cloud drive, gallery,
 * marker upload and push-alias API (app.alpha-soft.example), feedback and version check
 * (www.alpha-soft.example), the feedback page text (down.delta-pub.example), the legacy sign-up API
 * (m.alpha-soft.example), the drawing market relative to AppConfig.BASE_URL (m.cadapp.example),
 * the statistics hosts (tj.beta-cloud.example, www.gamma-shop.example), the share-link check
 * (ol.epsilon-convert.example) and WeChat's sign-in API (api.weixin.qq.com: a code from
 * {@link #wxCode} for a token and openid, the token for the user's details). Requests arrive on
 * 127.0.0.1 with the original host in "Host" (the app's "flycad.server" setting); the answers
 * follow /work/shared/ENDPOINTS.md.
 * <p>
 * It holds accounts, codes, VIP state, orders, feedback, cloud files (in a data folder), gallery
 * and market data in memory. SMS codes are only printed and readable through {@link #smsCode};
 * orders are never paid unless a test calls {@link #setOrderPaid}. File and image URLs it hands out
 * point at itself (/_files/...). Run alone: {@code java stubserver.StubServer [port] [dataDir]}.
 * <p>
 * Fields of the gallery calls: gallery
 * {galleryId, name, type, num}; drawing (GalleryInfo) {id, name, galleryId, catagory, info, thumb,
 * url, likeNum, collectNum, downNum, isLike, isCollect}; folder (GalleryFolder) {id, name, num}.
 * get_u_collect with kind "folder" lists folders, any other kind the collected galleries; dwg_tj
 * operate "like"/"unlike"; gallery_collect, dwg_collect operate "add"/"del"; favorite operate
 * "add"/"del"/"rename". Market like: type "like", "collect", "uncollect"; like and detail add
 * "collect" (in my collections). Fetching a gallery or market drawing's url counts as its download.
 */
public class StubServer implements HttpHandler {

    static final String FT = "ftapi.beta-cloud.example";
    static final String APP = "app.alpha-soft.example";
    static final String WWW = "www.alpha-soft.example";
    static final String PUB = "down.delta-pub.example";
    static final String AUTH = "m.alpha-soft.example";
    static final String BASE = "m.cadapp.example";
    static final String TJ = "tj.beta-cloud.example";
    static final String SHOP = "www.gamma-shop.example";
    static final String CONVERT = "ol.epsilon-convert.example";
    static final String WX = "api.weixin.qq.com";

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final long DAY = 86400L;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private HttpServer http;
    private ExecutorService executor;
    private File dataDir;
    private boolean tempDir;

    // 账号、验证码、订单
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Sms> codes = new HashMap<>();
    private final Map<Integer, Plan> plans = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private long nextId = 10001;
    private String lastOrder;
    // 反馈
    private final Map<String, Feedback> feedback = new LinkedHashMap<>();
    private final Map<String, Object[]> autoAnswers = new LinkedHashMap<>();
    // 统计、请求记录、版本
    private final List<Map<String, String>> stats = new ArrayList<>();
    private final List<Map<String, String>> actions = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private int latestVersion;
    private String latestDesc = "";
    // 云盘分享
    private final Map<String, File> shares = new HashMap<>();
    // 图库、图纸市场、收入
    private final List<Map<String, Object>> categories = new ArrayList<>();
    private final Map<String, Map<String, Object>> galleries = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> dwgs = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> market = new LinkedHashMap<>();
    private final Set<Long> marketMine = new LinkedHashSet<>();
    private final Set<Long> marketLiked = new LinkedHashSet<>();
    private final List<Long> marketCollect = new ArrayList<>();
    private final List<Long> marketDown = new ArrayList<>();
    private final List<Map<String, Object>> incomes = new ArrayList<>();
    private long nextFolder = 1;
    // 微信开放平台：用户（openid -> unionid、昵称、头像）、授权 code 与 access_token（-> openid）
    private final Map<String, String[]> wxUsers = new HashMap<>();
    private final Map<String, String> wxCodes = new HashMap<>();
    private final Map<String, String> wxTokens = new HashMap<>();

    /** 一个账号：密码存 MD5（小写十六进制），null 表示只用验证码登录过 */
    static class Account {
        String account, pwd, name = "", token, avatar;
        long id, endTime;
        int isVip, frameType = 1, frameNums;
        long quota = 1L << 30;
        final Set<String> myGalleries = new LinkedHashSet<>();
        final Set<String> likes = new LinkedHashSet<>();
        final Map<Long, Folder> folders = new LinkedHashMap<>();
    }

    static class Sms {
        String code;
        long time;
        boolean used;
    }

    /** 价格表中的一项，days/frames 是支付后给的会员天数与识框次数（frames -1 为不限） */
    static class Plan {
        int id, days, frames;
        String title, price, dayPrice, tip;
        boolean yj;
    }

    static class Order {
        String account;
        Plan plan;
        boolean paid;
    }

    static class Folder {
        long id;
        String name;
        final List<String> dwgs = new ArrayList<>();
    }

    /** 一条反馈：code 3 待答复，1/2 已答复（2 的 msg 为链接），4 已解决；statuses 为 msgtj 上报的状态 */
    public static class Feedback {
        public String msgid, qcon, phone, time, msg = "";
        public int code = 3;
        public final List<String> statuses = new ArrayList<>();
    }

    static class Upload {
        String filename;
        byte[] data;
    }

    // ---------------------------------------------------------------- start / stop

    /** Starts on 127.0.0.1:port (0 = a free port) with a temporary data folder. */
    public static StubServer start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts on 127.0.0.1:port, keeping cloud files and images under dataDir (null = a temp folder). */
    public static StubServer start(int port, File dataDir) throws IOException {
        StubServer s = new StubServer();
        s.tempDir = dataDir == null;
        s.dataDir = dataDir == null ? Files.createTempDirectory("stubserver").toFile() : dataDir;
        s.dataDir.mkdirs();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s);
        s.executor = Executors.newCachedThreadPool();
        s.http.setExecutor(s.executor);
        s.seed();
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        if (tempDir) deleteTree(dataDir);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        final StubServer s = start(port, args.length > 1 ? new File(args[1]) : null);
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                s.stop();
            }
        });
        System.out.println("StubServer listening on " + s.url() + " (data in " + s.dataDir + ")");
        System.out.println("Point the app at it with: -Dflycad.server=" + s.url());
    }

    // ---------------------------------------------------------------- test API

    /** The last SMS code sent to this account (any purpose), or null. */
    public synchronized String smsCode(String account) {
        Sms s = codes.get(account);
        return s == null ? null : s.code;
    }

    /** WeChat's part: the user with this unionid agrees to sign in; gives the one-use code WeChat hands the app. */
    public synchronized String wxCode(String unionid, String nickname) {
        String openid = "o" + md5("openid" + unionid).substring(0, 27);
        wxUsers.put(openid, new String[]{unionid, nickname, url() + "/_files/img/avatar.png"});
        String code = md5(openid + System.nanoTime() + random.nextLong());
        wxCodes.put(code, openid);
        return code;
    }

    /** Registers an account directly (password plain; null = an account made by code login) and returns its token. */
    public synchronized String addAccount(String account, String password) {
        Account u = newAccount(account);
        u.pwd = password == null ? null : md5(password);
        return u.token;
    }

    /** The token the login calls issue for this account, or null. */
    public synchronized String token(String account) {
        Account u = accounts.get(account);
        return u == null ? null : u.token;
    }

    /** Sets an account's VIP: isVip 0/1/2, end time, frame type (2 = unlimited) and remaining frame count. */
    public synchronized void setVip(String account, int isVip, long endTimeMillis, int frameType, int frameNums) {
        Account u = accounts.get(account);
        u.isVip = isVip;
        u.endTime = endTimeMillis / 1000;
        u.frameType = frameType;
        u.frameNums = frameNums;
    }

    /** Remaining frame-recognition count of an account. */
    public synchronized int frameNums(String account) {
        return accounts.get(account).frameNums;
    }

    /** The order number create_order gave last, or null. */
    public synchronized String lastOrder() {
        return lastOrder;
    }

    /** Marks an order paid: its account gets the plan's VIP days and frame count (once). */
    public synchronized void setOrderPaid(String ordersn) {
        Order o = orders.get(ordersn);
        Account u = accounts.get(o.account);
        if (o.paid || u == null) return;
        o.paid = true;
        long now = System.currentTimeMillis() / 1000;
        u.endTime = Math.max(now, vip(u) > 0 ? u.endTime : 0) + o.plan.days * DAY;
        u.isVip = Math.max(u.isVip, 1);
        if (o.plan.frames < 0) {
            u.frameType = 2;
        } else if (u.frameType != 2) {
            u.frameNums += o.plan.frames;
        }
    }

    /** Answers a feedback message: code 1 text answer, 2 answer is a link, 4 closed. */
    public synchronized void reply(String msgid, int code, String msg) {
        Feedback fb = feedback.get(msgid);
        fb.code = code;
        fb.msg = msg;
    }

    /** Messages containing keyword are answered at once with code and msg (the instant answer of message.php). */
    public synchronized void autoAnswer(String keyword, int code, String msg) {
        autoAnswers.put(keyword, new Object[]{code, msg});
    }

    /** The feedback messages received, oldest first. */
    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback.values());
    }

    /** Statistics uploads (stat/dwg_action.php form fields), oldest first. */
    public synchronized List<Map<String, String>> stats() {
        return new ArrayList<>(stats);
    }

    /** Action pings (gamma-shop dwg_action form and query fields), oldest first. */
    public synchronized List<Map<String, String>> actions() {
        return new ArrayList<>(actions);
    }

    /** Every request as "host/path {fields}", oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The version get_version.php reports as the latest (desc lines separated by a literal backslash-n). */
    public synchronized void setLatestVersion(int verCode, String desc) {
        latestVersion = verCode;
        latestDesc = desc;
    }

    /** Cloud quota of an account in bytes (default 1 GiB). */
    public synchronized void setCloudQuota(String account, long bytes) {
        accounts.get(account).quota = bytes;
    }

    /** Puts a file into an account's cloud drive, e.g. "/发送给手机/a.dwg" as the PC sends it. */
    public synchronized void putCloudFile(String account, String path, byte[] data) throws IOException {
        File f = cloudFile(account, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data);
    }

    /** The file behind a path of an account's cloud drive (it may not exist). */
    public synchronized File cloudFile(String account, String path) {
        return new File(new File(dataDir, "cloud/" + account), path);
    }

    /** A gallery drawing as the server holds it (likeNum, collectNum, downNum ...), or null. */
    public synchronized Map<String, Object> galleryDrawing(String id) {
        return dwgs.get(id);
    }

    /** A market drawing as the server holds it (seeCount, likeCount ...), or null. */
    public synchronized Map<String, Object> marketDrawing(long id) {
        return market.get(id);
    }

    /** Adds an income record of the market account. */
    public synchronized void addIncome(String title, double income) {
        incomes.add(0, map("title", title, "income", income, "addTime", System.currentTimeMillis()));
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> f = params(ex.getRequestURI().getRawQuery());
            Map<String, Upload> files = new HashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(body, type, f, files);
            } else if (body.length > 0) {
                f.putAll(params(new String(body, UTF8)));
            }
            synchronized (this) {
                requests.add(host + path + " " + f);
                route(ex, host, path, f, files);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String host, String path, Map<String, String> f, Map<String, Upload> files) throws IOException {
        if (path.startsWith("/_files/")) {
            serveFile(ex, path.substring("/_files/".length()));
            return;
        }
        if (path.startsWith("/_page/")) {
            send(ex, 200, "text/html; charset=utf-8", ("<html><body>" + path.substring(7) + "</body></html>").getBytes(UTF8));
            return;
        }
        String p = path.toLowerCase(Locale.ROOT);
        String drive = "cloud";
        if (host.equals(APP) && p.matches("/cloud(qy)?/\\w+")) {
            if (p.startsWith("/cloudqy/")) drive = "qy";
            p = "/cloud/" + p.substring(p.lastIndexOf('/') + 1);
        }
        if (host.equals(APP) && (p.equals("/mobile/wxpay") || p.equals("/mobile/alipay"))) {
            host = FT;
            p = "/apimob/pay/" + p.substring(8);
        }
        Account u;
        String a = f.get("account");
        switch (host + p) {
            // ---- 账号
            case FT + "/apimob/account/loginsendcode":
                json(ex, code(!phone(a) ? 2 : sms(a, "login") ? 1 : 3));
                return;
            case FT + "/apimob/account/regsendcode":
                json(ex, code(!phone(a) ? 2 : accounts.containsKey(a) ? 3 : sms(a, "register") ? 1 : 4));
                return;
            case FT + "/apimob/account/updsendcode":
                json(ex, code(!phone(a) ? 2 : !accounts.containsKey(a) ? 3 : sms(a, "password") ? 1 : 4));
                return;
            case FT + "/apimob/account/cancelsendcode":
                json(ex, code(!phone(a) ? 2 : !accounts.containsKey(a) ? 4 : sms(a, "cancel") ? 1 : 3));
                return;
            case FT + "/apimob/account/logincode": {
                if (!phone(a) || empty(f.get("code"))) { json(ex, code(2)); return; }
                int c = useCode(a, f.get("code"), true);
                if (c != 0) { json(ex, code(c == 1 ? 3 : 4)); return; }
                u = accounts.get(a);
                json(ex, user(u == null ? newAccount(a) : u));
                return;
            }
            case FT + "/apimob/account/login":
                u = accounts.get(a);
                if (!phone(a) || empty(f.get("password"))) json(ex, code(2));
                else if (u == null) json(ex, code(3));
                else if (u.pwd == null) json(ex, code(5));
                else if (!u.pwd.equalsIgnoreCase(f.get("password"))) json(ex, code(4));
                else json(ex, user(u));
                return;
            case FT + "/apimob/account/logintoken":
                u = byToken(f.get("usertoken"));
                if (u == null) json(ex, 401, code(2));
                else json(ex, user(u));
                return;
            case FT + "/apimob/account/wxlogin": {
                String unionid = f.get("unionid");
                if (empty(unionid) || empty(f.get("openid"))) { json(ex, code(2)); return; }
                u = accounts.get("wx_" + unionid);
                if (u == null) {
                    u = newAccount("wx_" + unionid);
                    u.name = empty(f.get("nickname")) ? "" : f.get("nickname");
                    u.avatar = f.get("avatar");
                }
                json(ex, user(u));
                return;
            }
            // ---- 微信开放平台（被拒时答 errcode/errmsg）
            case WX + "/sns/oauth2/access_token": {
                String openid = wxCodes.remove(String.valueOf(f.get("code")));
                if (openid == null || !"authorization_code".equals(f.get("grant_type"))) {
                    json(ex, map("errcode", 40029, "errmsg", "invalid code"));
                    return;
                }
                // Tokens issued here never expire, even though the answer says expires_in 7200.
                // WeChat's access tokens stop working once that many seconds have passed.
                String token = md5(openid + System.nanoTime() + random.nextLong());
                wxTokens.put(token, openid);
                json(ex, map("access_token", token, "expires_in", 7200, "openid", openid, "scope", "snsapi_userinfo", "unionid", wxUsers.get(openid)[0]));
                return;
            }
            case WX + "/sns/userinfo": {
                String openid = wxTokens.get(String.valueOf(f.get("access_token")));
                if (openid == null || !openid.equals(f.get("openid"))) {
                    json(ex, map("errcode", 40001, "errmsg", "invalid credential"));
                    return;
                }
                String[] w = wxUsers.get(openid);
                // WeChat's real userinfo answer also has fields such as sex, province, city,
                // country and privilege. This stub returns only openid, unionid, nickname and
                // headimgurl.
                json(ex, map("openid", openid, "unionid", w[0], "nickname", w[1], "headimgurl", w[2]));
                return;
            }
            case FT + "/apimob/account/reg":
            case FT + "/apimob/account/updcode": {
                boolean reg = p.endsWith("/reg");
                String pw = f.get("password");
                if (!phone(a) || empty(pw) || empty(f.get("code"))) json(ex, code(2));
                else if (pw.length() < 6) json(ex, code(3));
                else if (accounts.containsKey(a) == reg) json(ex, code(4));
                else if (useCode(a, f.get("code"), true) != 0) json(ex, code(5));
                else {
                    (reg ? newAccount(a) : accounts.get(a)).pwd = md5(pw);
                    json(ex, code(1));
                }
                return;
            }
            case FT + "/apimob/account/updname":
                u = byToken(f.get("usertoken"));
                if (u == null || empty(f.get("user_name"))) json(ex, code(2));
                else {
                    u.name = f.get("user_name");
                    json(ex, code(1));
                }
                return;
            case FT + "/apimob/account/cancelaccountnew": {
                if (!phone(a) || empty(f.get("code"))) { json(ex, code(2)); return; }
                if (!accounts.containsKey(a)) { json(ex, code(5)); return; }
                int c = useCode(a, f.get("code"), true);
                if (c != 0) { json(ex, code(c == 1 ? 3 : 4)); return; }
                accounts.remove(a);
                deleteTree(new File(dataDir, "cloud/" + a));
                deleteTree(new File(dataDir, "qy/" + a));
                json(ex, code(1));
                return;
            }
            // ---- 旧的注册/找回密码接口（只看 HTTP 状态）
            case AUTH + "/minicad/api/auth/sendverifycode": {
                a = f.get("mobile");
                boolean exists = accounts.containsKey(a);
                if (!phone(a)) text(ex, 400, "手机号不正确");
                else if ("register".equals(f.get("type")) && exists) text(ex, 409, "该账号已存在");
                else if ("reset".equals(f.get("type")) && !exists) text(ex, 404, "该账号不存在");
                else if (!sms(a, f.get("type"))) text(ex, 429, "60s内请勿重复发送");
                else text(ex, 200, "");
                return;
            }
            case AUTH + "/minicad/api/auth/verifycode":
                text(ex, useCode(f.get("mobile"), f.get("code"), false) == 0 ? 200 : 400, "");
                return;
            case AUTH + "/minicad/api/auth/newreset":
            case AUTH + "/minicad/api/auth/newregister": {
                boolean reg = p.endsWith("newregister");
                a = f.get("mobile");
                if (!phone(a) || empty(f.get("password"))) text(ex, 400, "参数错误");
                else if (accounts.containsKey(a) == reg) text(ex, reg ? 409 : 404, reg ? "该账号已存在" : "该账号不存在");
                else if (useCode(a, f.get("code"), true) != 0) text(ex, 400, "验证码错误");
                else {
                    u = reg ? newAccount(a) : accounts.get(a);
                    u.pwd = f.get("password").toLowerCase(Locale.ROOT);
                    if (reg) json(ex, map("id", u.id, "name", u.name, "mobile", u.account, "token", u.token));
                    else text(ex, 200, "");
                }
                return;
            }
            // ---- 会员价格、订单、识框次数
            case FT + "/apimob/pay/getprice": {
                List<Object> vip = new ArrayList<>(), yj = new ArrayList<>();
                for (Plan pl : plans.values()) {
                    if (pl.yj) yj.add(map("priceid", pl.id, "price", pl.price, "tip", pl.tip));
                    else vip.add(map("priceid", pl.id, "title", pl.title, "price", pl.price, "dayPrice", pl.dayPrice, "tip", pl.tip));
                }
                json(ex, map("data", map("vip", vip, "yjvip", yj, "syyvip", new ArrayList<>())));
                return;
            }
            case FT + "/apimob/pay/create_order": {
                u = byToken(f.get("usertoken"));
                Plan plan = plans.get(toInt(f.get("pid")));
                if (u == null) { json(ex, 401, code(2)); return; }
                if (plan == null) { json(ex, 400, code(3)); return; }
                Order o = new Order();
                o.account = u.account;
                o.plan = plan;
                lastOrder = "FT" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + orders.size());
                orders.put(lastOrder, o);
                json(ex, map("code", 1, "data", map("ordersn", lastOrder)));
                return;
            }
            case FT + "/apimob/pay/alipay":
            case FT + "/apimob/pay/wxpay": {
                String sn = f.get("ordersn");
                Order o = orders.get(sn);
                if (o == null) text(ex, 404, "订单不存在");
                else if (p.endsWith("alipay")) text(ex, 200, "out_trade_no=" + sn + "&subject=" + o.plan.title + "&total_amount=" + o.plan.price);
                else json(ex, map("prepayid", sn, "noncestr", Long.toHexString(random.nextLong()),
                            "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay"));
                return;
            }
            case FT + "/api/chargetk/get_frame_nums":
            case FT + "/api/chargetk/use_frame":
                u = byToken(f.get("usertoken"));
                if (u == null) json(ex, code(2));
                else if (vip(u) == 0) json(ex, code(3));
                else if (p.endsWith("use_frame") && u.frameType != 2 && u.frameNums <= 0) json(ex, code(4));
                else {
                    if (p.endsWith("use_frame") && u.frameType != 2) u.frameNums--;
                    json(ex, map("code", 1, "data", map("type", u.frameType, "nums", u.frameNums)));
                }
                return;
            // ---- 反馈
            case PUB + "/json/mobile/recv_mobile.json":
                json(ex, map("line", Arrays.asList(
                        words("1.客服手动回复（优先）：回复后反馈按钮会", "增加红点", "（点击可查看）"),
                        words("2.客服拨打您预留的手机号：", "021-55550100", "（非骚扰）"),
                        words("3.客服发送短信至您预留的手机号：以", "1069", "开头的短信（错过电话发送）"),
                        words("4.您可拨打客服热线：", "400-555-0100", "（工作日9-18点）"),
                        words("在线客服", url() + "/_page/online-chat"),
                        words("如有疑问请拨打", "400-555-0100", "或", url() + "/_page/contact"))));
                return;
            case WWW + "/sendmsg/message.php": {
                String msg = f.get("msg");
                if (empty(msg)) { text(ex, 400, "参数错误"); return; }
                Feedback fb = new Feedback();
                fb.msgid = String.valueOf(feedback.size() + 1);
                Matcher m = Pattern.compile("_(\\d*):(.*)", Pattern.DOTALL).matcher(msg);
                boolean found = m.find();
                fb.phone = found ? m.group(1) : "";
                fb.qcon = found ? m.group(2) : msg;
                fb.time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                for (Map.Entry<String, Object[]> e : autoAnswers.entrySet()) {
                    if (fb.qcon.contains(e.getKey())) {
                        fb.code = (Integer) e.getValue()[0];
                        fb.msg = (String) e.getValue()[1];
                        break;
                    }
                }
                feedback.put(fb.msgid, fb);
                json(ex, map("code", fb.code, "msgid", fb.msgid, "msg", fb.msg));
                return;
            }
            case WWW + "/sendmsg/msgtj.php": {
                Feedback fb = feedback.get(f.get("msgid"));
                String st = String.valueOf(f.get("status"));
                if (fb == null) { text(ex, 404, "no such msgid"); return; }
                fb.statuses.add(st);
                if (st.equals("3") || st.equals("6")) fb.code = 4;
                if (st.equals("5") || st.equals("8")) fb.code = 3;
                json(ex, code(1));
                return;
            }
            case WWW + "/sendmsg/getmsg.php": {
                List<Object> list = new ArrayList<>();
                for (String id : String.valueOf(f.get("msgid")).split("[^0-9A-Za-z]+")) {
                    Feedback fb = feedback.get(id);
                    if (fb != null) list.add(map("code", fb.code, "msgid", fb.msgid, "msg", fb.msg, "time", fb.time, "qcon", fb.qcon, "phone", fb.phone));
                }
                json(ex, map("list", list));
                return;
            }
            case WWW + "/sendmsg/customer.php": // 在线客服的 QQ 号（ApiHelper.customer）
                text(ex, 200, "800000000");
                return;
            // ---- 版本与统计
            case WWW + "/version/get_version.php":
                json(ex, map("result", latestVersion > toInt(f.get("ver_code")) ? 1 : 0, "verCode", String.valueOf(latestVersion), "desc", latestDesc));
                return;
            case TJ + "/stat/app_active.php": // 激活统计（ApiHelper.appActiveCount）
                text(ex, 200, "");
                return;
            case TJ + "/stat/dwg_action.php":
                stats.add(f);
                json(ex, code(1));
                return;
            case SHOP + "/ecshop2/payadmin/index.php":
                if (!"dwg_action".equals(f.get("a"))) break;
                actions.add(f);
                json(ex, code(1));
                return;
            case APP + "/mobile/emptyname":
                json(ex, code(empty(f.get("data")) ? 2 : 1));
                return;
            // ---- 云盘（/cloud 与 /cloudqy 同一套，qy 为团队盘）
            case APP + "/cloud/getallfilelist":
            case APP + "/cloud/getfilelist": {
                if ((u = cloudUser(ex, f.get("token"))) == null) return;
                boolean all = p.endsWith("getallfilelist");
                File root = new File(dataDir, drive + "/" + u.account), dir = all ? root : resolve(root, f.get("p"));
                if (all || "/".equals(f.get("p"))) root.mkdirs();
                if (dir == null || !dir.isDirectory()) { text(ex, 404, "目录不存在"); return; }
                List<Object> list = new ArrayList<>();
                listFiles(dir, all, list);
                json(ex, list);
                return;
            }
            case APP + "/cloud/getusage":
                if ((u = cloudUser(ex, f.get("token"))) == null) return;
                json(ex, map("usage", size(new File(dataDir, drive + "/" + u.account)), "total", u.quota));
                return;
            case APP + "/cloud/uploadfile": {
                if ((u = cloudUser(ex, f.get("token"))) == null) return;
                Upload up = files.get("file");
                File root = new File(dataDir, drive + "/" + u.account);
                File dir = resolve(root, f.containsKey("parent_dir") ? f.get("parent_dir") : "/");
                if (up == null || dir == null || empty(up.filename) || up.filename.contains("/")) { text(ex, 400, "参数错误"); return; }
                File target = new File(dir, up.filename);
                if (size(root) - (target.isFile() ? target.length() : 0) + up.data.length > u.quota) {
                    json(ex, map("msg", "云盘配额超出限制"));
                    return;
                }
                dir.mkdirs();
                Files.write(target.toPath(), up.data);
                json(ex, entry(target));
                return;
            }
            case APP + "/cloud/getdownloadurl": {
                if ((u = cloudUser(ex, f.get("token"))) == null) return;
                File file = resolve(new File(dataDir, drive + "/" + u.account), f.get("p"));
                if (file == null || !file.isFile()) text(ex, 404, "文件不存在");
                else text(ex, 200, fileUrl(file));
                return;
            }
            case APP + "/cloud/deletefile": {
                if ((u = cloudUser(ex, f.get("token"))) == null) return;
                File root = new File(dataDir, drive + "/" + u.account), file = resolve(root, f.get("p"));
                if (file == null || !file.exists() || file.equals(root)) { text(ex, 404, "文件不存在"); return; }
                deleteTree(file);
                text(ex, 200, "");
                return;
            }
            case APP + "/cloud/renamefile": {
                if ((u = cloudUser(ex, f.get("token"))) == null) return;
                File root = new File(dataDir, drive + "/" + u.account), file = resolve(root, f.get("p"));
                String name = f.get("newname");
                if (file == null || !file.exists() || file.equals(root)) text(ex, 404, "文件不存在");
                else if (empty(name) || name.contains("/") || name.equals("..")) text(ex, 400, "参数错误");
                else if (new File(file.getParentFile(), name).exists()) text(ex, 409, "文件已存在");
                else if (file.renameTo(new File(file.getParentFile(), name))) text(ex, 200, "");
                else text(ex, 500, "重命名失败");
                return;
            }
            case APP + "/cloud/sharefile": {
                if ((u = cloudUser(ex, f.get("token"))) == null) return;
                File file = resolve(new File(dataDir, drive + "/" + u.account), f.get("path"));
                if (file == null || !file.isFile()) { text(ex, 404, "文件不存在"); return; }
                String fid = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                shares.put(fid, file);
                text(ex, 200, fid);
                return;
            }
            case CONVERT + "/api/convert": {
                File shared = shares.get(f.get("fid"));
                text(ex, shared != null && shared.isFile() ? 200 : 404, "");
                return;
            }
            case APP + "/mobile/sendfile2pc": {
                if ((u = cloudUser(ex, f.get("usertoken"))) == null) return;
                File file = resolve(new File(dataDir, "cloud/" + u.account), f.get("path"));
                if (file == null || !file.isFile()) text(ex, 404, "文件不存在");
                else json(ex, code(1));
                return;
            }
            case APP + "/oss/upload": {
                Upload up = files.get("file");
                if (up == null || empty(up.filename)) { text(ex, 400, "参数错误"); return; }
                File file = new File(dataDir, "marker/" + System.currentTimeMillis() + "_" + new File(up.filename).getName());
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), up.data);
                text(ex, 200, fileUrl(file));
                return;
            }
            // ---- 图库
            case APP + "/oss/gallery_mobile":
                json(ex, categories);
                return;
            case APP + "/oss/galleryhot_mobile": {
                List<Map<String, Object>> hot = new ArrayList<>(galleries.values());
                Collections.sort(hot, new Comparator<Map<String, Object>>() {
                    public int compare(Map<String, Object> x, Map<String, Object> y) {
                        return heat(y) - heat(x);
                    }
                });
                json(ex, hot);
                return;
            }
            case APP + "/gallery/get_num":
                json(ex, map("galleryNum", galleries.size(), "dwgNum", dwgs.size()));
                return;
            case APP + "/gallery/gallery_dwgs_m":
            case APP + "/gallery/search_gallery_m": {
                u = byToken(f.get("usertoken"));
                String gid = f.get("gallery_id"), q = f.get("search_content");
                if (p.endsWith("dwgs_m") && !galleries.containsKey(gid)) { text(ex, 404, "图库不存在"); return; }
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> d : dwgs.values()) {
                    if (p.endsWith("dwgs_m") ? d.get("galleryId").equals(gid) : !empty(q) && ((String) d.get("name")).contains(q)) list.add(info(d, u));
                }
                json(ex, page(list, f.containsKey("page") ? toInt(f.get("page")) : 1, 20));
                return;
            }
            case APP + "/gallery/get_u_collect": {
                if ((u = cloudUser(ex, f.get("usertoken"))) == null) return;
                List<Object> list = new ArrayList<>();
                if ("folder".equals(f.get("kind"))) {
                    for (Folder fo : u.folders.values()) list.add(map("id", fo.id, "name", fo.name, "num", fo.dwgs.size()));
                } else {
                    for (String id : u.myGalleries) list.add(galleries.get(id));
                }
                json(ex, list);
                return;
            }
            case APP + "/gallery/gallery_collect": {
                if ((u = cloudUser(ex, f.get("usertoken"))) == null) return;
                String gid = f.get("gallery_id"), op = f.get("operate");
                if (!galleries.containsKey(gid)) text(ex, 404, "图库不存在");
                else if ("add".equals(op)) json(ex, code(u.myGalleries.add(gid) ? 1 : 3));
                else if ("del".equals(op)) json(ex, code(u.myGalleries.remove(gid) ? 1 : 3));
                else text(ex, 400, "参数错误");
                return;
            }
            case APP + "/gallery/dwg_tj": {
                if ((u = cloudUser(ex, f.get("usertoken"))) == null) return;
                Map<String, Object> d = dwgs.get(f.get("dwg_id"));
                String op = f.get("operate");
                if (d == null) { text(ex, 404, "图纸不存在"); return; }
                if ("like".equals(op) && u.likes.add((String) d.get("id"))) add(d, "likeNum", 1);
                else if ("unlike".equals(op) && u.likes.remove(d.get("id"))) add(d, "likeNum", -1);
                else if (!"like".equals(op) && !"unlike".equals(op)) { text(ex, 400, "参数错误"); return; }
                json(ex, info(d, u));
                return;
            }
            case APP + "/gallery/favorite": {
                if ((u = cloudUser(ex, f.get("usertoken"))) == null) return;
                String op = f.get("operate");
                Folder fo = u.folders.get((long) toInt(f.get("favorites_id")));
                if ("add".equals(op) && !empty(f.get("favorites"))) {
                    fo = new Folder();
                    fo.id = nextFolder++;
                    fo.name = f.get("favorites");
                    u.folders.put(fo.id, fo);
                    json(ex, map("code", 1, "id", fo.id));
                } else if (("del".equals(op) || "rename".equals(op)) && fo == null) {
                    text(ex, 404, "收藏夹不存在");
                } else if ("del".equals(op)) {
                    u.folders.remove(fo.id);
                    for (String id : fo.dwgs) uncollect(u, id, null);
                    json(ex, code(1));
                } else if ("rename".equals(op) && !empty(f.get("newname"))) {
                    fo.name = f.get("newname");
                    json(ex, code(1));
                } else {
                    text(ex, 400, "参数错误");
                }
                return;
            }
            case APP + "/gallery/favorite_dwgs": {
                if ((u = cloudUser(ex, f.get("usertoken"))) == null) return;
                Folder fo = u.folders.get((long) toInt(f.get("favorites_id")));
                if (fo == null) { text(ex, 404, "收藏夹不存在"); return; }
                List<Object> list = new ArrayList<>();
                for (String id : fo.dwgs) list.add(info(dwgs.get(id), u));
                json(ex, list);
                return;
            }
            case APP + "/gallery/dwg_collect": {
                if ((u = cloudUser(ex, f.get("usertoken"))) == null) return;
                Map<String, Object> d = dwgs.get(f.get("dwg_id"));
                Folder fo = u.folders.get((long) toInt(f.get("favorites_id")));
                String op = f.get("operate");
                if (d == null) { text(ex, 404, "图纸不存在"); return; }
                if ("add".equals(op) && fo != null) {
                    if (!fo.dwgs.contains(d.get("id"))) {
                        if (!collected(u, (String) d.get("id"))) add(d, "collectNum", 1);
                        fo.dwgs.add((String) d.get("id"));
                    }
                } else if ("del".equals(op)) {
                    uncollect(u, (String) d.get("id"), f.containsKey("favorites_id") ? fo : null);
                } else {
                    text(ex, 400, "参数错误");
                    return;
                }
                json(ex, info(d, u));
                return;
            }
            // ---- 图纸市场与收入（相对 BASE_URL）
            case BASE + "/minicad/api/market/file/list": {
                String type = f.get("type");
                List<Object> list = new ArrayList<>();
                if (type != null) {
                    for (Long id : type.equals("down") ? marketDown : type.equals("collect") ? marketCollect
                            : type.equals("up") ? new ArrayList<>(marketMine) : new ArrayList<Long>()) list.add(market.get(id));
                } else {
                    for (Map<String, Object> d : market.values()) {
                        if (empty(f.get("cat")) || d.get("cat").equals(f.get("cat"))) list.add(d);
                    }
                }
                json(ex, page(list, toInt(f.get("page")), f.containsKey("pageSize") ? toInt(f.get("pageSize")) : 10));
                return;
            }
            case BASE + "/minicad/api/market/file/like":
            case BASE + "/minicad/api/market/file/detail": {
                long id = toInt(f.get("id"));
                Map<String, Object> d = market.get(id);
                String type = f.get("type");
                if (d == null) { text(ex, 404, "图纸不存在"); return; }
                if (p.endsWith("detail")) add(d, "seeCount", 1);
                else if ("like".equals(type)) { if (marketLiked.add(id)) add(d, "likeCount", 1); }
                else if ("collect".equals(type)) { if (!marketCollect.contains(id)) marketCollect.add(0, id); }
                else if ("uncollect".equals(type)) marketCollect.remove(id);
                else { text(ex, 400, "参数错误"); return; }
                Map<String, Object> m = new LinkedHashMap<>(d);
                m.put("collect", marketCollect.contains(id));
                json(ex, m);
                return;
            }
            case BASE + "/minicad/api/market/account/income":
                json(ex, page(new ArrayList<Object>(incomes), toInt(f.get("page")), f.containsKey("pageSize") ? toInt(f.get("pageSize")) : 10));
                return;
            case BASE + "/minicad/api/market/account/total": {
                double sum = 0;
                for (Map<String, Object> in : incomes) sum += (Double) in.get("income");
                text(ex, 200, String.valueOf(sum));
                return;
            }
            default:
                break;
        }
        text(ex, 404, "no such endpoint: " + host + path);
    }

    // ---------------------------------------------------------------- accounts

    private Account newAccount(String account) {
        Account u = new Account();
        u.account = account;
        u.id = nextId++;
        u.token = md5(account + System.nanoTime() + random.nextLong());
        accounts.put(account, u);
        return u;
    }

    private Account byToken(String token) {
        for (Account u : accounts.values()) {
            if (u.token.equals(token)) return u;
        }
        return null;
    }

    /** For the calls that only answer by HTTP status: an unknown token gets 401 */
    private Account cloudUser(HttpExchange ex, String token) throws IOException {
        Account u = byToken(token);
        if (u == null) text(ex, 401, "token无效，请重新登录");
        return u;
    }

    /** isVip while the VIP has not ended, else 0 */
    private static int vip(Account u) {
        return u.isVip > 0 && u.endTime * 1000 > System.currentTimeMillis() ? u.isVip : 0;
    }

    private Map<String, Object> user(Account u) {
        return map("code", 1, "data", map("account", u.account, "name", u.name, "token", u.token,
                "isVip", vip(u), "endTime", u.endTime, "haspwd", u.pwd == null ? 0 : 1,
                "avatar", u.avatar != null ? u.avatar : url() + "/_files/img/avatar.png", "job", ""));
    }

    /** "Sends" a code: false while one was sent to the account less than 60 s ago */
    private boolean sms(String account, String purpose) {
        Sms s = codes.get(account);
        if (s != null && System.currentTimeMillis() - s.time < 60000) return false;
        s = new Sms();
        s.code = String.format("%06d", random.nextInt(1000000));
        s.time = System.currentTimeMillis();
        codes.put(account, s);
        System.out.println("[stubserver] SMS to " + account + " (" + purpose + "): " + s.code);
        return true;
    }

    /** 0 the code matches (and is used up if use), 1 no unused code was sent, 2 wrong code */
    private int useCode(String account, String code, boolean use) {
        Sms s = codes.get(account);
        if (s == null || s.used) return 1;
        if (!s.code.equals(code)) return 2;
        s.used = use;
        return 0;
    }

    // ---------------------------------------------------------------- cloud files

    private File resolve(File root, String p) throws IOException {
        if (p == null) return null;
        File f = new File(root, p);
        String r = root.getCanonicalPath(), c = f.getCanonicalPath();
        return c.equals(r) || c.startsWith(r + File.separator) ? new File(c) : null;
    }

    private void listFiles(File dir, boolean deep, List<Object> out) {
        File[] list = dir.listFiles();
        if (list == null) return;
        Arrays.sort(list);
        for (File f : list) {
            out.add(entry(f));
            if (deep && f.isDirectory()) listFiles(f, true, out);
        }
    }

    private Map<String, Object> entry(File f) {
        return map("name", f.getName(), "type", f.isDirectory() ? "dir" : "file",
                "mtime", String.valueOf(f.lastModified() / 1000), "size", f.isDirectory() ? 0L : f.length());
    }

    private static long size(File f) {
        if (f.isFile()) return f.length();
        long n = 0;
        File[] list = f.listFiles();
        if (list != null) for (File c : list) n += size(c);
        return n;
    }

    private static void deleteTree(File f) {
        File[] list = f.listFiles();
        if (list != null) for (File c : list) deleteTree(c);
        f.delete();
    }

    /** The server's own URL for a file under the data folder */
    private String fileUrl(File f) throws UnsupportedEncodingException {
        String rel = dataDir.toURI().relativize(f.toURI()).getPath();
        StringBuilder sb = new StringBuilder(url()).append("/_files");
        for (String seg : rel.split("/")) sb.append('/').append(URLEncoder.encode(seg, "UTF-8").replace("+", "%20"));
        return sb.toString();
    }

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        File f = resolve(dataDir, rel);
        if (f == null || !f.isFile()) {
            text(ex, 404, "文件不存在");
            return;
        }
        Matcher m = Pattern.compile("(gallery|market)/(\\w+)\\.dwg").matcher(rel);
        if (m.matches() && m.group(1).equals("gallery") && dwgs.containsKey(m.group(2))) {
            add(dwgs.get(m.group(2)), "downNum", 1);
        } else if (m.matches() && m.group(1).equals("market")) {
            Long id = (long) toInt(m.group(2));
            marketDown.remove(id);
            marketDown.add(0, id);
        }
        send(ex, 200, rel.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    // ---------------------------------------------------------------- gallery

    private int heat(Map<String, Object> gallery) {
        int n = 0;
        for (Map<String, Object> d : dwgs.values()) {
            if (d.get("galleryId").equals(gallery.get("galleryId")))
                n += (Integer) d.get("likeNum") + (Integer) d.get("collectNum") + (Integer) d.get("downNum");
        }
        return n;
    }

    private boolean collected(Account u, String id) {
        for (Folder fo : u.folders.values()) {
            if (fo.dwgs.contains(id)) return true;
        }
        return false;
    }

    /** Removes a drawing from one folder (or all when only is null); the count drops when no folder holds it */
    private void uncollect(Account u, String id, Folder only) {
        boolean was = collected(u, id);
        for (Folder fo : u.folders.values()) {
            if (only == null || fo == only) fo.dwgs.remove(id);
        }
        if (was && !collected(u, id)) add(dwgs.get(id), "collectNum", -1);
    }

    private Map<String, Object> info(Map<String, Object> d, Account u) {
        Map<String, Object> m = new LinkedHashMap<>(d);
        m.put("isLike", u != null && u.likes.contains(d.get("id")) ? 1 : 0);
        m.put("isCollect", u != null && collected(u, (String) d.get("id")) ? 1 : 0);
        return m;
    }

    private static void add(Map<String, Object> m, String key, int n) {
        m.put(key, (Integer) m.get(key) + n);
    }

    // ---------------------------------------------------------------- seed data

    private void seed() throws IOException {
        plan(11, "年卡", "99", "0.27元/天", "365天，含批量识框300次", 365, 300, false);
        plan(12, "月卡", "19", "0.63元/天", "30天，含批量识框30次", 30, 30, false);
        plan(13, "日卡", "3", "3元/天", "1天，含批量识框5次", 1, 5, false);
        plan(21, "永久会员", "299", "", "永久有效，批量识框不限次数", 36500, -1, true);
        image("img/avatar.png", 0x3975C6);

        String[][] gal = {{"建筑", "1", "住宅平面图"}, {"建筑", "2", "办公楼"}, {"机械", "3", "常用零件"}};
        String[][] dwg = {{"101", "1", "两室一厅平面图"}, {"102", "1", "三室两厅平面图"}, {"103", "2", "办公楼立面图"},
                {"104", "2", "办公楼标准层平面图"}, {"105", "3", "法兰盘"}, {"106", "3", "直齿轮"}};
        for (String[] g : gal) {
            Map<String, Object> cat = null;
            for (Map<String, Object> c : categories) if (c.get("type").equals(g[0])) cat = c;
            if (cat == null) categories.add(cat = map("type", g[0], "list", new ArrayList<Object>()));
            Map<String, Object> gm = map("galleryId", g[1], "name", g[2], "type", g[0], "num", 0);
            galleries.put(g[1], gm);
            ((List<Object>) cat.get("list")).add(gm);
        }
        for (String[] d : dwg) {
            drawing("gallery/" + d[0] + ".dwg", d[2]);
            image("img/g" + d[0] + ".png", 0x808080 + Integer.parseInt(d[0]) * 0x1F1F);
            dwgs.put(d[0], map("id", d[0], "name", d[2], "galleryId", d[1], "catagory", galleries.get(d[1]).get("type"),
                    "info", galleries.get(d[1]).get("name") + " / " + d[2], "thumb", fileUrl(new File(dataDir, "img/g" + d[0] + ".png")),
                    "url", fileUrl(new File(dataDir, "gallery/" + d[0] + ".dwg")), "likeNum", 0, "collectNum", 0, "downNum", 0));
            add(galleries.get(d[1]), "num", 1);
        }

        String[][] mk = {{"1", "别墅平面图", "建筑"}, {"2", "厂房结构图", "建筑"}, {"3", "轴承座", "机械"}, {"4", "减速器装配图", "机械"}};
        for (String[] d : mk) {
            long id = Long.parseLong(d[0]);
            drawing("market/" + id + ".dwg", d[1]);
            image("img/m" + id + ".png", 0x40A060 + (int) id * 0x2010);
            market.put(id, map("id", id, "title", d[1], "cat", d[2], "seeCount", 0, "likeCount", 0,
                    "editTime", System.currentTimeMillis() - id * DAY * 1000,
                    "userAccount", map("avatar", url() + "/_files/img/avatar.png"),
                    "filePreviews", Collections.singletonList(map("thumbUrl", fileUrl(new File(dataDir, "img/m" + id + ".png")))),
                    "fileUrl", fileUrl(new File(dataDir, "market/" + id + ".dwg"))));
        }
        marketMine.add(1L);
    }

    private void plan(int id, String title, String price, String dayPrice, String tip, int days, int frames, boolean yj) {
        Plan p = new Plan();
        p.id = id;
        p.title = title;
        p.price = price;
        p.dayPrice = dayPrice;
        p.tip = tip;
        p.days = days;
        p.frames = frames;
        p.yj = yj;
        plans.put(id, p);
    }

    private void drawing(String rel, String name) throws IOException {
        File f = new File(dataDir, rel);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("AC1015 " + name + "\n").getBytes(UTF8));
    }

    private void image(String rel, int rgb) throws IOException {
        File f = new File(dataDir, rel);
        f.getParentFile().mkdirs();
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb & 0xFFFFFF);
        ImageIO.write(img, "png", f);
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> code(int code) {
        return map("code", code);
    }

    private static Map<String, Object> words(String... words) {
        return map("word", Arrays.asList(words));
    }

    private static List<Object> page(List<Object> list, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static boolean phone(String s) {
        return s != null && s.matches("\\d{11}");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void json(HttpExchange ex, Object o) throws IOException {
        json(ex, 200, o);
    }

    private void json(HttpExchange ex, int status, Object o) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(o).getBytes(UTF8));
    }

    private static void text(HttpExchange ex, int status, String s) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", s.getBytes(UTF8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> params(String s) throws UnsupportedEncodingException {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) m.put(URLDecoder.decode(kv, "UTF-8"), "");
            else m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    /** multipart/form-data: text parts go to fields, file parts (with a filename) to files */
    private static void multipart(byte[] body, String type, Map<String, String> fields, Map<String, Upload> files) {
        String boundary = type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("\r\n--" + boundary).getBytes(UTF8);
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (pos >= 0) {
            int start = pos + delim.length - 2;
            if (start + 2 > body.length || body[start] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
            int next = indexOf(body, delim, headEnd + 4);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start + 2, headEnd - start - 2, UTF8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
            Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile(";\\s*filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (file.find()) {
                    Upload up = new Upload();
                    up.filename = file.group(1);
                    up.data = data;
                    files.put(name.group(1), up);
                } else {
                    fields.put(name.group(1), new String(data, UTF8));
                }
            }
            pos = next + 2;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
