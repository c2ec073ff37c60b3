/*
 * Plain stand-in for the SDK's HTTP server; not the real one. A small in-memory server on
 * com.sun.net.httpserver at 127.0.0.1:18007 (Robolectric tests, example run:
 * java com.norrazo.server.StandInServer [port]) that answers from each request's own values.
 * Every endpoint is a form POST (UTF-8) with appId, aid, cid (no appId: code 0) answering HTTP 200
 * {"code":1,"msg":"…","data":…}; code 0 = error (Chinese msg), code 401 = token/auth invalid;
 * <base> = "http://" + Host + "/"; unknown path: HTTP 404.
 *   appInit (api_url <base>api, pay_url, <base>channel/… URLs, user_report_time 30, sdk_version 198 …)
 *   channel/login (channel_login_data JSON: authorize_code, xx_game_id -> uid "cch_"+authorize_code, auth,
 *   login_url, cch_user_data), channel/checkAuth (uid, auth), channel/role (uid, role_data),
 *   channel/order (uid, cpOrderId, productId, productName, money in fen, ext, server/role fields -> CchOrder,
 *   amount in whole yuan), api/user/sendSms (phone), api/user/forgetPasswordSms (username, phone),
 *   api/user/phoneRegisterLogin (phone, code), api/user/login (username, password; a new name registers),
 *   api/user/oneClickReg, api/user/secret (username), api/user/oneClickUserLogin (username, password,
 *   secret), api/getHeziToken (sdk_token, hezi_token), api/user/smallLists (token), api/user/addSmall
 *   (token, nickname), api/user/chooseSmall (token, small_id), api/user/checkPassword (username, phone,
 *   code), api/user/updatePassword (… password, repassword), api/user/activation (oaid),
 *   api/user/createRole (server/role fields); logins answer {token, user_info {account, phone}, lists}.
 *   GET files/<name>?size=N (default 1024): byte i = (i*31) & 0xff; "Range: bytes=K-" answers 206.
 * Test hooks: start(port), stop(), reset(), initOverrides (put over appInit's data), failing (paths
 * answering code 0 "服务器错误"), smsCode(phone), expireAuths() (forgets every channel auth and account
 * token), received(path) (params of each request to path, e.g. "channel/order").
 */
package com.norrazo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.*;
import java.util.concurrent.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInServer {
    public static final Map<String, Object> initOverrides = new ConcurrentHashMap<>();
    public static final Set<String> failing = ConcurrentHashMap.newKeySet();

    private interface Route {
        Map<String, Object> answer(Map<String, String> p, String base);
    }

    private static final class Account {
        String password;
        String phone = "";
        final List<Map<String, Object>> smalls = new ArrayList<>();
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Random RND = new Random();
    private static final Map<String, Object> UNAUTH = map("code", 401, "msg", "token无效");
    private static final Map<String, Route> ROUTES = new HashMap<>();
    // state below is guarded by StandInServer.class
    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();   // phone -> sms code
    private static final Map<String, String> auths = new HashMap<>();   // uid -> channel auth
    private static final Map<String, String> tokens = new HashMap<>();  // token -> account
    private static final Map<String, String> secrets = new HashMap<>(); // username -> secret
    private static final Map<String, List<Map<String, String>>> log = new HashMap<>();
    private static int nextId = 1000;
    private static HttpServer server;
    private static ExecutorService executor;
    private static int port;

    static {
        ROUTES.put("appInit", StandInServer::appInit);
        ROUTES.put("channel/login", StandInServer::channelLogin);
        ROUTES.put("channel/checkAuth", (p, b) ->
                v(p, "auth").equals(auths.get(v(p, "uid"))) ? ok("ok", null) : UNAUTH);
        ROUTES.put("channel/role", (p, b) -> v(p, "uid").isEmpty() ? err("uid不能为空") : ok("上报成功", null));
        ROUTES.put("channel/order", StandInServer::order);
        ROUTES.put("api/user/sendSms", StandInServer::sendSms);
        ROUTES.put("api/user/forgetPasswordSms", StandInServer::sendSms);
        ROUTES.put("api/user/phoneRegisterLogin", StandInServer::phoneRegisterLogin);
        ROUTES.put("api/user/login", StandInServer::login);
        ROUTES.put("api/user/oneClickReg", StandInServer::oneClickReg);
        ROUTES.put("api/user/secret", StandInServer::secret);
        ROUTES.put("api/user/oneClickUserLogin", StandInServer::oneClickUserLogin);
        ROUTES.put("api/getHeziToken", (p, b) -> v(p, "sdk_token").isEmpty() || v(p, "hezi_token").isEmpty()
                ? err("盒子登录信息无效") : loginResult("hezi_" + v(p, "hezi_token")));
        ROUTES.put("api/user/smallLists", (p, b) ->
                byToken(p) == null ? UNAUTH : ok("ok", map("lists", byToken(p).smalls)));
        ROUTES.put("api/user/addSmall", StandInServer::addSmall);
        ROUTES.put("api/user/chooseSmall", StandInServer::chooseSmall);
        ROUTES.put("api/user/checkPassword", (p, b) ->
                resetError(p) != null ? err(resetError(p)) : ok("验证成功", null));
        ROUTES.put("api/user/updatePassword", StandInServer::updatePassword);
        ROUTES.put("api/user/activation", (p, b) -> ok("激活成功", null));
        ROUTES.put("api/user/createRole", (p, b) -> ok("创建成功", map("role_id", v(p, "role_id"),
                "role_name", v(p, "role_name"), "server_id", v(p, "server_id"),
                "server_name", v(p, "server_name"), "role_level", v(p, "role_level"))));
    }

    public static void main(String[] args) throws Exception {
        int p = args.length > 0 ? Integer.parseInt(args[0]) : 18007;
        start(p);
        System.out.println("StandInServer listening on http://127.0.0.1:" + p + "/");
        Thread.currentThread().join();
    }

    public static synchronized void start(int p) {
        if (server != null && port == p) return;
        stop();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 0);
            port = p;
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.createContext("/", StandInServer::handle);
            // the dispatcher thread takes its daemon flag from the thread that starts it
            executor.submit(server::start).get();
        } catch (IOException | InterruptedException | ExecutionException e) {
            throw new IllegalStateException("stand-in server cannot start on port " + p, e);
        }
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    public static synchronized void reset() {
        for (Map<?, ?> m : List.of(accounts, codes, auths, tokens, secrets, log, initOverrides)) {
            m.clear();
        }
        failing.clear();
        nextId = 1000;
    }

    public static synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    public static synchronized void expireAuths() {
        auths.clear();
        tokens.clear();
    }

    public static synchronized List<Map<String, String>> received(String path) {
        return new ArrayList<>(log.getOrDefault(path, List.of()));
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().substring(1);
            Route route = ROUTES.get(path);
            if (path.startsWith("files/")) {
                sendFile(ex);
            } else if (route == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                Map<String, String> p = parseForm(new String(ex.getRequestBody().readAllBytes(), UTF_8));
                String host = ex.getRequestHeaders().getFirst("Host");
                byte[] body = answer(path, route, p, "http://" + (host != null ? host : "127.0.0.1:" + port) + "/");
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            }
        }
    }

    private static synchronized byte[] answer(String path, Route route, Map<String, String> p, String base) {
        log.computeIfAbsent(path, k -> new ArrayList<>()).add(p);
        Map<String, Object> answer;
        if (failing.contains(path)) {
            answer = err("服务器错误");
        } else if (v(p, "appId").isEmpty()) {
            answer = err("appId不能为空");
        } else {
            try {
                answer = route.answer(p, base);
            } catch (RuntimeException e) { // e.g. money that is no number
                answer = err("参数错误");
            }
        }
        return GSON.toJson(answer).getBytes(UTF_8);
    }

    private static void sendFile(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        int size = Integer.parseInt(parseForm(query == null ? "" : query).getOrDefault("size", "1024"));
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            from = Math.min(size, Integer.parseInt(range.substring(6, range.indexOf('-')).trim()));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
        }
        byte[] body = new byte[size - from];
        for (int i = from; i < size; i++) {
            body[i - from] = (byte) (i * 31);
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(range != null ? 206 : 200, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private static Map<String, Object> appInit(Map<String, String> p, String base) {
        Map<String, Object> d = map("appId", v(p, "appId"), "aid", v(p, "aid"), "cid", v(p, "cid"),
                "api_url", base + "api", "pay_url", base + "pay", "login_url", base + "channel/login",
                "check_auth_url", base + "channel/checkAuth", "role_url", base + "channel/role",
                "order_url", base + "channel/order", "user_report_time", 30, "h5_url", base + "h5",
                "customer_url", base + "kefu", "privacy_url", base + "privacy", "refer_url", base,
                "company_id", "1", "login_logo", "", "login_type", 1, "app_download_url", "",
                "update_url", "", "update_tips", "", "sdk_version", 198, "game_name", "示例游戏");
        d.putAll(initOverrides);
        return ok("初始化成功", d);
    }

    private static Map<String, Object> channelLogin(Map<String, String> p, String base) {
        JsonElement json = JsonParser.parseString(v(p, "channel_login_data"));
        JsonObject o = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        String code = o.has("authorize_code") ? o.get("authorize_code").getAsString() : "";
        if (code.isEmpty()) return err("授权码无效");
        String uid = "cch_" + code;
        Map<String, Object> d = issueAuth(uid, base);
        d.put("cch_user_data", map("ret", "1", "msg", "ok", "content", map("access_token", d.get("auth"),
                "user_id", uid, "user_name", "玩家" + uid, "fx_user_id", uid,
                "unique_flag", o.has("xx_game_id") ? o.get("xx_game_id").getAsString() : "")));
        return ok("登录成功", d);
    }

    /** ChannelLogin data: a new auth for uid that checkAuth then accepts. */
    private static Map<String, Object> issueAuth(String uid, String base) {
        String auth = newToken();
        auths.put(uid, auth);
        return map("uid", uid, "auth", auth, "login_url", base + "game/login?uid=" + URLEncoder.encode(uid, UTF_8));
    }

    private static Map<String, Object> order(Map<String, String> p, String base) {
        if (v(p, "uid").isEmpty() || v(p, "cpOrderId").isEmpty()) return err("订单参数错误");
        BigDecimal yuan = new BigDecimal(v(p, "money")).divide(BigDecimal.valueOf(100), 0, RoundingMode.HALF_UP);
        return ok("下单成功", map("cp_order_sn", "SN" + System.currentTimeMillis() + (++nextId),
                "server_id", v(p, "server_id"), "server_name", v(p, "server_name"), "role_id", v(p, "role_id"),
                "role_name", v(p, "role_name"), "role_level", v(p, "role_level"), "amount", yuan.toPlainString(),
                "props_name", v(p, "productName"), "product_id", v(p, "productId"),
                "callbackUrl", base + "pay/notify", "ext", v(p, "ext")));
    }

    private static Map<String, Object> sendSms(Map<String, String> p, String base) {
        if (!v(p, "phone").matches("1[3-9]\\d{9}")) return err("手机号格式错误");
        codes.put(v(p, "phone"), String.format("%06d", RND.nextInt(1_000_000)));
        return ok("发送成功", null);
    }

    private static Map<String, Object> phoneRegisterLogin(Map<String, String> p, String base) {
        String phone = v(p, "phone");
        if (!codeOk(phone, v(p, "code"))) return err("验证码错误");
        account(phone).phone = phone;
        return loginResult(phone);
    }

    private static Map<String, Object> login(Map<String, String> p, String base) {
        String user = v(p, "username"), password = v(p, "password");
        if (user.isEmpty() || password.isEmpty()) return err("请输入账号和密码");
        if (!accounts.containsKey(user)) account(user).password = password;
        return password.equals(accounts.get(user).password) ? loginResult(user) : err("账号或密码错误");
    }

    private static Map<String, Object> oneClickReg(Map<String, String> p, String base) {
        String user = "dd" + String.format("%08d", RND.nextInt(100_000_000));
        String password = newToken().substring(0, 8);
        account(user).password = password;
        return ok("注册成功", map("account", user, "password", password));
    }

    private static Map<String, Object> secret(Map<String, String> p, String base) {
        if (v(p, "username").isEmpty()) return err("请输入账号");
        String secret = newToken();
        secrets.put(v(p, "username"), secret);
        return ok("ok", secret);
    }

    private static Map<String, Object> oneClickUserLogin(Map<String, String> p, String base) {
        String user = v(p, "username");
        if (!v(p, "secret").equals(secrets.get(user))) return err("登录凭证无效");
        Account a = accounts.get(user);
        return a != null && v(p, "password").equals(a.password) ? loginResult(user) : err("账号或密码错误");
    }

    private static Map<String, Object> addSmall(Map<String, String> p, String base) {
        Account a = byToken(p);
        if (a == null) return UNAUTH;
        if (v(p, "nickname").isEmpty()) return err("请输入小号名称");
        a.smalls.add(map("id", String.valueOf(++nextId), "nickname", v(p, "nickname")));
        return ok("添加成功", null);
    }

    private static Map<String, Object> chooseSmall(Map<String, String> p, String base) {
        Account a = byToken(p);
        if (a == null) return UNAUTH;
        String id = v(p, "small_id");
        if (a.smalls.stream().noneMatch(s -> id.equals(s.get("id")))) return err("小号不存在");
        return ok("ok", issueAuth(id, base));
    }

    private static Map<String, Object> updatePassword(Map<String, String> p, String base) {
        String error = resetError(p), password = v(p, "password");
        if (error == null && !password.equals(v(p, "repassword"))) error = "两次输入的密码不一致";
        if (error == null && password.length() < 6) error = "密码不能少于6位";
        if (error != null) return err(error);
        accounts.get(v(p, "username")).password = password;
        return ok("修改成功", null);
    }

    /** Why checkPassword/updatePassword refuse (unknown username, wrong sms code), or null. */
    private static String resetError(Map<String, String> p) {
        if (!accounts.containsKey(v(p, "username"))) return "账号不存在";
        return codeOk(v(p, "phone"), v(p, "code")) ? null : "验证码错误";
    }

    private static boolean codeOk(String phone, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone));
    }

    /** The account of that name, created with one sub-account if new. */
    private static Account account(String name) {
        Account a = accounts.get(name);
        if (a == null) {
            a = new Account();
            a.smalls.add(map("id", String.valueOf(++nextId), "nickname", name + "_1"));
            accounts.put(name, a);
        }
        return a;
    }

    private static Account byToken(Map<String, String> p) {
        String name = tokens.get(v(p, "token"));
        return name == null ? null : accounts.get(name);
    }

    /** LoginResult for the account of that name (created if new), with a new token. */
    private static Map<String, Object> loginResult(String name) {
        String token = newToken();
        tokens.put(token, name);
        Account a = account(name);
        return ok("登录成功", map("token", token, "user_info", map("account", name, "phone", a.phone),
                "lists", a.smalls));
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return m;
    }

    private static String v(Map<String, String> p, String key) {
        return p.getOrDefault(key, "");
    }

    private static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> m = map("code", 1, "msg", msg);
        if (data != null) m.put("data", data);
        return m;
    }

    private static Map<String, Object> err(String msg) {
        return map("code", 0, "msg", msg);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
