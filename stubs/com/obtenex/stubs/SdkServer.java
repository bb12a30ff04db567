/*
 * Stand-in for the SDK's server (not available here): a small HTTP server on 127.0.0.1 that the
 * example game and the tests start. It answers every call ApiClient makes from the state it keeps
 * (the games it knows, accounts, tokens, sms codes, orders, events), in the reply shapes the client
 * parses; request and reply bodies pass through the client's RequestStrategy. An order stays unpaid
 * until markPaid, which only a test calls. It also serves the web pages and the update file the
 * replies point at, and stands in for WeChat's login API (auth code to token, token to profile).
 * The same answers also come over TLS (tlsUrl), with a certificate for 127.0.0.1 made by the JDK's
 * keytool, for the downloads that only speak https.
 */
package com.obtenex.stubs;

import com.obtenex.lib.http.strategy.DefaultRequestStrategy;
import com.obtenex.lib.http.strategy.RequestStrategy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SdkServer {
    private static final class Account {
        String name;
        String password;
        String uid;
        String token;
    }

    private static final class Order {
        Account account;
        boolean paid;
    }

    /** The password of keyStore(), which a device that trusts it also needs. */
    public static final String KEY_STORE_PASSWORD = "changeit";

    private final HttpServer server;
    private final HttpsServer tls;
    private static File keyStore;
    private final RequestStrategy strategy = new DefaultRequestStrategy();
    private final SecureRandom random = new SecureRandom();
    private final Set<String> games;
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, Account> byToken = new HashMap<String, Account>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, Order> orders = new HashMap<String, Order>();
    /**
     * Every event the game reported, in order.
     */
    public final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final Set<String> usedWxCodes = new HashSet<String>();
    private final Map<String, String> wxTokens = new HashMap<String, String>();
    private final List<String> notices = new ArrayList<String>();
    private String loginType = "0";
    private boolean update = false;
    private int nextUid = 10001;

    /**
     * A server that lets the games with these package names in.
     */
    public SdkServer(String... gamePackages) throws IOException {
        games = new HashSet<String>(Arrays.asList(gamePackages));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        };
        server.createContext("/", handler);
        tls.createContext("/", handler);
    }

    public void start() {
        server.start();
        tls.start();
    }

    public void stop() {
        server.stop(0);
        tls.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String tlsUrl() {
        return "https://127.0.0.1:" + tls.getAddress().getPort();
    }

    /**
     * The PKCS12 store (password KEY_STORE_PASSWORD) with this server's key and its certificate for
     * 127.0.0.1, made once with the JDK's keytool. A device that trusts it (javax.net.ssl.trustStore)
     * reaches tlsUrl().
     */
    public static synchronized File keyStore() throws IOException {
        if (keyStore == null) {
            File file = new File(Files.createTempDirectory("sdkserver").toFile(), "server.p12");
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "sdkserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                    "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", file.getPath(), "-storepass", KEY_STORE_PASSWORD, "-keypass", KEY_STORE_PASSWORD)
                    .redirectErrorStream(true).start();
            try {
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed: " + read(keytool.getInputStream()));
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            keyStore = file;
        }
        return keyStore;
    }

    private static SSLContext sslContext() throws IOException {
        try (FileInputStream in = new FileInputStream(keyStore())) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, KEY_STORE_PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, KEY_STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * "1" makes the games log in through the SDK's own platform only.
     */
    public synchronized void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    /**
     * Adds a notice page (/h5/name) that the init and login replies hand out.
     */
    public synchronized void addNotice(String name) {
        notices.add(url() + "/h5/" + name);
    }

    /**
     * The init reply then carries a forced update to the file at /files/game.apk.
     */
    public synchronized void setUpdate(boolean update) {
        this.update = update;
    }

    /**
     * The update file this server serves.
     */
    public static byte[] fileBytes() {
        byte[] bytes = new byte[256 * 1024];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31 + i / 1024);
        }
        return bytes;
    }

    public synchronized void markPaid(String osn) {
        orders.get(osn).paid = true;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (exchange.getRequestMethod().equals("GET")) {
                get(exchange, path, query(exchange.getRequestURI().getRawQuery()));
                return;
            }
            JSONObject params = new JSONObject(strategy.decrypt(read(exchange.getRequestBody())));
            JSONObject reply;
            synchronized (this) {
                reply = answer(path, params);
            }
            if (reply == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            send(exchange, "application/json; charset=utf-8", strategy.encrypt(reply.toString()));
        } catch (JSONException e) {
            exchange.getResponseHeaders().add("error", "bad request: " + e.getMessage());
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        }
    }

    private void get(HttpExchange exchange, String path, Map<String, String> query) throws IOException, JSONException {
        if (path.equals("/pay")) {
            send(exchange, "text/html; charset=utf-8", "<html><body>订单 " + query.get("osn") + " 待支付</body></html>");
        } else if (path.startsWith("/h5/")) {
            send(exchange, "text/html; charset=utf-8", "<html><body>" + path.substring(4) + "</body></html>");
        } else if (path.equals("/files/game.apk")) {
            sendFile(exchange, fileBytes());
        } else if (path.equals("/files/stream.apk")) { // the same file, sent in chunks with no length
            exchange.sendResponseHeaders(200, 0);
            OutputStream out = exchange.getResponseBody();
            out.write(fileBytes());
            out.close();
        } else if (path.equals("/sns/oauth2/access_token")) {
            String code = query.get("code");
            JSONObject reply = new JSONObject();
            synchronized (this) {
                if (code == null || code.isEmpty() || !usedWxCodes.add(code)) {
                    reply.put("errcode", 40163).put("errmsg", "code been used");
                } else {
                    String token = Long.toHexString(random.nextLong());
                    String openId = "o" + Integer.toHexString(code.hashCode());
                    wxTokens.put(token, openId);
                    // WeChat's reply also carries refresh_token and scope, which are missing here.
                    // A token also stays in wxTokens for as long as the server runs, although
                    // expires_in says 7200 seconds.
                    reply.put("access_token", token).put("openid", openId).put("expires_in", 7200);
                }
            }
            send(exchange, "application/json", reply.toString());
        } else if (path.equals("/sns/userinfo")) {
            JSONObject reply = new JSONObject();
            synchronized (this) {
                String openId = wxTokens.get(query.get("access_token"));
                if (openId == null || !openId.equals(query.get("openid"))) {
                    reply.put("errcode", 40001).put("errmsg", "invalid credential");
                } else {
                    // WeChat's userinfo also returns province, country and privilege. Here only
                    // these fields come back, with the same nickname, sex and city for every user.
                    reply.put("openid", openId).put("nickname", "微信玩家").put("sex", 1).put("city", "Shenzhen")
                            .put("headimgurl", url() + "/files/head.png");
                }
            }
            send(exchange, "application/json", reply.toString());
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    /**
     * The whole file, or from the "bytes=N-" Range on; 416 past its end.
     */
    private static void sendFile(HttpExchange exchange, byte[] file) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        if (from >= file.length) {
            exchange.sendResponseHeaders(416, -1);
            exchange.close();
            return;
        }
        if (range != null) {
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
        }
        exchange.sendResponseHeaders(range == null ? 200 : 206, file.length - from);
        OutputStream out = exchange.getResponseBody();
        out.write(file, from, file.length - from);
        out.close();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private JSONObject answer(String path, JSONObject params) throws JSONException {
        if (path.equals("/start/app")) {
            return init(params);
        } else if (path.equals("/app/reg")) {
            return register(params.getString("uid"), params.getString("pwd"), false);
        } else if (path.equals("/app/login")) {
            return login(params);
        } else if (path.equals("/sms/send")) {
            String code = String.valueOf(100000 + random.nextInt(900000));
            smsCodes.put(params.getString("phone"), code);
            return ok("验证码已发送", new JSONObject().put("sms_code", Integer.parseInt(code)));
        } else if (path.equals("/app/reg_phone")) {
            String phone = params.getString("phone");
            if (!params.getString("code").equals(smsCodes.remove(phone))) {
                return fail("验证码错误");
            }
            return register(phone, String.valueOf(100000 + random.nextInt(900000)), true);
        } else if (path.equals("/order/push")) {
            return order(params);
        } else if (path.equals("/sendpay/gamepay")) {
            Order order = orders.get(params.optString("osn"));
            if (order == null || order.account != byToken.get(params.optString("token"))) {
                return fail("订单不存在");
            }
            return order.paid ? ok("已支付", new JSONObject().put("osn", params.getString("osn"))) : fail("未支付");
        } else if (path.equals("/game/event")) {
            events.add(params);
            return ok("ok", new JSONObject());
        }
        return null;
    }

    private JSONObject init(JSONObject params) throws JSONException {
        if (!games.contains(params.optString("dpgn"))) {
            return fail("游戏未接入");
        }
        String base = url();
        JSONObject urls = new JSONObject()
                .put("login", base + "/app/login")
                .put("reg", base + "/app/reg")
                .put("phone_reg", base + "/app/reg_phone")
                .put("order", base + "/order/push")
                .put("event", base + "/game/event")
                .put("join", base + "/user/join")
                .put("quit", base + "/h5/quit")
                .put("notice", new JSONArray(notices));
        urls.put("h5", new JSONObject()
                .put("forgetpwd", base + "/h5/forget")
                .put("server_desc", base + "/h5/agreement")
                .put("server_list", base + "/h5/help"));
        JSONObject data = new JSONObject()
                .put("tj", new JSONObject().put("online_tj", "1"))
                .put("logintype", loginType)
                .put("url", urls);
        if (update) {
            data.put("update", new JSONObject().put("type", "1").put("msg", "发现新版本，请更新")
                    .put("url", base + "/files/game.apk"));
        }
        return ok("初始化成功", data);
    }

    private JSONObject register(String name, String password, boolean byPhone) throws JSONException {
        if (accounts.containsKey(name)) {
            return fail("帐号已存在");
        }
        Account account = new Account();
        account.name = name;
        account.password = password;
        account.uid = String.valueOf(nextUid++);
        accounts.put(name, account);
        JSONObject user = user(account);
        if (byPhone) {
            user.put("pwd", password); // the player never typed one
        }
        return ok("注册成功", new JSONObject().put("user", user).put("url", loginUrls()));
    }

    private JSONObject login(JSONObject params) throws JSONException {
        Account account = accounts.get(params.getString("uid"));
        if (account == null) {
            return fail("帐号不存在");
        }
        if (!account.password.equals(params.getString("pwd"))) {
            return fail("密码错误!");
        }
        return ok("登录成功", new JSONObject().put("user", user(account)).put("url", loginUrls()));
    }

    private JSONObject loginUrls() throws JSONException {
        return new JSONObject().put("notice", new JSONArray(notices));
    }

    private JSONObject user(Account account) throws JSONException {
        byToken.remove(account.token);
        account.token = Long.toHexString(random.nextLong());
        byToken.put(account.token, account);
        return new JSONObject()
                .put("uid", account.uid)
                .put("token", account.token)
                .put("nick_name", account.name)
                .put("money", 0);
    }

    private JSONObject order(JSONObject params) throws JSONException {
        Account account = byToken.get(params.optString("token"));
        if (account == null) {
            return fail("请先登录");
        }
        Order order = new Order();
        order.account = account;
        String osn = "osn" + System.currentTimeMillis() + random.nextInt(1000);
        orders.put(osn, order);
        return ok("下单成功", new JSONObject().put("osn", osn).put("url", url() + "/pay?osn=" + osn));
    }

    private static JSONObject ok(String msg, JSONObject data) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", msg).put("data", data);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("code", 1).put("msg", msg);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
