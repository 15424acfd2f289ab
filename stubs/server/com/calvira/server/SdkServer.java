/*
 * Stand-in for the SDK's account and payment server and for the payment gateway (req_url of an
 * order), started in-process by the tests and the start. Everything is kept in memory: users,
 * verification codes, roles, certifications, orders, notices and activities; every answer is
 * computed from them. Calls are POSTed JSON to url() + name and answer
 * {"code":"100","msg":"...","data":...}; the gateway takes and answers XML. Orders stay unpaid:
 * only test code sets Order.paid.
 */
package com.calvira.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.switfpass.pay.utils.XmlUtils;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkServer implements HttpHandler {

    public static class User {
        public String userNo, token, loginName, gameId, bindMobileNo, lastLoginTime, avatar = "", isCertification = "0";
        public transient String loginPwd, realName, idCard;
    }

    public static class Order {
        public String orderNo, userNo, loginName, gameId, gameName, productName;
        public int amount;
        public long time = System.currentTimeMillis();
        public volatile boolean paid;
    }

    public static class Activity {
        public final String title;
        public final long start, end;

        public Activity(String title, long start, long end) {
            this.title = title;
            this.start = start;
            this.end = end;
        }
    }

    // signed gateway fields, in the order the sign joins them
    static final String[] PAY_FIELDS = {"attach", "body", "device_info", "limit_credit_pay", "mch_app_id",
            "mch_app_name", "mch_create_ip", "mch_id", "nonce_str", "notify_url", "out_trade_no", "service",
            "total_fee", "version"};
    static final String PAY_KEY = "calvira-stand-in-key";

    public final Map<String, User> users = new ConcurrentHashMap<>();           // login name -> user
    public final Map<String, String> codes = new ConcurrentHashMap<>();         // phone -> last code sent
    public final List<JsonObject> roles = new CopyOnWriteArrayList<>();         // role reports as sent
    public final Map<String, Order> orders = new ConcurrentHashMap<>();         // order no -> order
    public final Map<String, String> notices = new ConcurrentHashMap<>();       // gameId -> notice html
    public final Map<String, List<Activity>> activities = new ConcurrentHashMap<>(); // gameId -> activities
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = "text/html; charset=utf-8", answer;
        int status = 200;
        try {
            if (path.equals("notice")) {
                String gameId = "", query = ex.getRequestURI().getQuery();
                for (String kv : (query == null ? "" : query).split("&")) {
                    if (kv.startsWith("gameId=")) gameId = kv.substring(7);
                }
                answer = notices.get(gameId);
                if (answer == null) {
                    status = 404;
                    answer = "<html><body>暂无公告</body></html>";
                }
            } else if (path.equals("agreement")) {
                answer = "<html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body><h3>用户协议</h3>"
                        + "<p>欢迎使用本游戏平台。注册或登录即表示您同意妥善保管账号与密码，遵守法律法规与游戏规则，"
                        + "不得利用账号从事违法活动。充值为虚拟商品，一经购买不予退还。</p></body></html>";
            } else if (path.equals("gateway")) {
                type = "text/xml; charset=utf-8";
                answer = XmlUtils.toXml(gateway(XmlUtils.parse(body)));
            } else {
                type = "application/json; charset=utf-8";
                answer = gson.toJson(call(path, body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject()));
            }
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private JsonObject call(String path, JsonObject q) throws Exception {
        switch (path) {
            case "register": {
                if (users.containsKey(s(q, "loginName"))) return answer("201", "该用户名已被注册", null);
                User u = new User();
                u.loginName = s(q, "loginName");
                u.loginPwd = s(q, "loginPwd");
                u.bindMobileNo = s(q, "bindMobileNo");
                u.gameId = s(q, "gameId");
                u.userNo = String.valueOf(100001 + users.size());
                users.put(u.loginName, u);
                return answer("100", "注册成功", signIn(u));
            }
            case "login": {
                User u = users.get(s(q, "loginId"));
                if (u == null || !u.loginPwd.equals(s(q, "loginPwd"))) return answer("202", "用户名或密码错误", null);
                return answer("100", "登录成功", signIn(u));
            }
            case "verifyCode": {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(s(q, "phone"), code);
                System.out.println("[SMS] " + s(q, "phone") + ": " + code);
                return answer("100", "验证码已发送", null);
            }
            case "validVerifyCode":
                return codeMatches(q) ? answer("100", "验证成功", null) : answer("204", "验证码错误", null);
            case "findPwd": {
                if (!codeMatches(q)) return answer("204", "验证码错误", null);
                for (User u : users.values()) {
                    if (u.bindMobileNo.equals(s(q, "phone"))) {
                        u.loginPwd = s(q, "newPwd");
                        return answer("100", "密码已重置", u.loginName);
                    }
                }
                return answer("205", "该手机号未绑定账号", null);
            }
            case "showNotice":
                return answer("100", "", notices.containsKey(s(q, "gameId")) ? url() + "notice" : "");
            case "actNum": {
                int running = 0;
                long now = System.currentTimeMillis();
                for (Activity a : activities.getOrDefault(s(q, "gameId"), new ArrayList<Activity>())) {
                    if (a.start <= now && now < a.end) running++;
                }
                return answer("100", "", running);
            }
            case "checkOrder": {
                Order o = orders.get(s(q, "order"));
                if (o == null) return answer("206", "订单不存在", null);
                return answer("100", o.paid ? "订单已支付" : "订单未支付", o.paid);
            }
        }
        User user = null;
        for (User u : users.values()) {
            if (u.token.equals(s(q, "token"))) user = u;
        }
        if (!path.matches("certification|submitRole|orderHistory|buildOrder")) return answer("404", "未知接口", null);
        if (user == null) return answer("103", "登录已失效，请重新登录", null);
        switch (path) {
            case "certification":
                user.realName = s(q, "realName");
                user.idCard = s(q, "idCard");
                user.isCertification = "1";
                return answer("100", "实名认证成功", null);
            case "submitRole":
                q.addProperty("userNo", user.userNo);
                roles.add(q);
                return answer("100", "上报成功", null);
            case "orderHistory": {
                List<Order> paid = new ArrayList<>();
                for (Order o : orders.values()) {
                    if (o.paid && o.userNo.equals(user.userNo)) paid.add(o);
                }
                paid.sort((a, b) -> Long.compare(b.time, a.time));
                int size = Integer.parseInt(s(q, "pageSize")), from = Integer.parseInt(s(q, "pageIndex")) * size;
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                JsonArray rows = new JsonArray();
                for (Order o : paid.subList(Math.min(from, paid.size()), Math.min(from + size, paid.size()))) {
                    JsonObject r = new JsonObject();
                    r.addProperty("loginName", o.loginName);
                    r.addProperty("orderNo", o.orderNo);
                    r.addProperty("realMoney", String.valueOf(o.amount));
                    r.addProperty("rechargePrice", String.valueOf(o.amount));
                    r.addProperty("gameName", o.gameName);
                    r.addProperty("orderEndTime", format.format(new Date(o.time)));
                    r.addProperty("paymentMethod", "微信支付");
                    rows.add(r);
                }
                JsonObject a = answer("100", "查询成功", rows);
                a.addProperty("total", paid.size());
                a.addProperty("pageIndex", s(q, "pageIndex"));
                return a;
            }
            default: { // buildOrder
                Order o = new Order();
                o.orderNo = s(q, "order");
                o.amount = q.get("amount").getAsInt();
                o.productName = s(q, "productName");
                o.userNo = user.userNo;
                o.loginName = user.loginName;
                o.gameId = s(q, "gameId");
                o.gameName = o.gameId;
                for (JsonObject r : roles) {
                    if (o.gameId.equals(s(r, "gameId")) && !s(r, "gameName").isEmpty()) o.gameName = s(r, "gameName");
                }
                orders.put(o.orderNo, o);
                Map<String, String> pay = new HashMap<>();
                pay.put("body", o.productName);
                pay.put("attach", s(q, "extra"));
                pay.put("service", "pay.weixin.wappay");
                pay.put("version", "2.0");
                pay.put("mch_id", "755400000001");
                pay.put("notify_url", url() + "notify");
                pay.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
                pay.put("out_trade_no", o.orderNo);
                pay.put("mch_create_ip", "127.0.0.1");
                pay.put("total_fee", String.valueOf(o.amount * 100));
                pay.put("limit_credit_pay", "0");
                pay.put("device_info", "AND_WAP");
                pay.put("mch_app_name", o.gameName);
                pay.put("mch_app_id", "com.renrotec.platform");
                pay.put("sign", sign(pay));
                pay.put("req_url", url() + "gateway");
                return answer("100", "下单成功", pay);
            }
        }
    }

    private Map<String, String> gateway(Map<String, String> m) throws Exception {
        Map<String, String> a = new HashMap<>();
        a.put("status", "400");
        if (!orders.containsKey(m.get("out_trade_no"))) {
            a.put("message", "订单不存在");
        } else if (!m.keySet().containsAll(Arrays.asList(PAY_FIELDS))) {
            a.put("message", "参数不完整");
        } else if (!sign(m).equals(m.get("sign"))) {
            a.put("message", "签名错误");
        } else {
            a.put("status", "0");
            a.put("token_id", UUID.randomUUID().toString().replace("-", ""));
        }
        return a;
    }

    // MD5 of "k1=v1&k2=v2&...&key=PAY_KEY" over PAY_FIELDS, upper-case hex
    static String sign(Map<String, String> m) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String k : PAY_FIELDS) {
            sb.append(k).append('=').append(m.get(k)).append('&');
        }
        sb.append("key=").append(PAY_KEY);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, md5));
    }

    private boolean codeMatches(JsonObject q) {
        return s(q, "code").equals(codes.get(s(q, "phone")));
    }

    private User signIn(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.lastLoginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return u;
    }

    private JsonObject answer(String code, String msg, Object data) {
        JsonObject a = new JsonObject();
        a.addProperty("code", code);
        a.addProperty("msg", msg);
        a.add("data", gson.toJsonTree(data));
        return a;
    }

    private static String s(JsonObject q, String key) {
        JsonElement e = q.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
