// Stand-in for the SDK server, which can't be had here: a JDK HttpServer on this machine keeping
// accounts, SMS codes and orders in memory. Its billing part takes no payment: orders stay unpaid.
package com.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class SDKServer {
    private final HttpServer server = HttpServer.create();
    private final int port;
    private final String appId;
    private final String appKey;
    private final String gameUrl;
    private final Map<String, Account> accounts = new HashMap<>();
    public final Map<String, String> sentCodes = new HashMap<>();
    public final Map<String, Map<String, String>> orders = new HashMap<>();

    private static class Account {
        String userID;
        String password;
        String phone = "";
        boolean trueName;
    }

    public SDKServer(int port, String appId, String appKey, String gameUrl) throws IOException {
        this.port = port;
        this.appId = appId;
        this.appKey = appKey;
        this.gameUrl = gameUrl;
        server.createContext("/", this::handle);
    }

    public void start() throws IOException {
        server.bind(new InetSocketAddress("127.0.0.1", port), 0);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    protected boolean charge(Map<String, String> order) {
        return false;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(nameValue[0], URLDecoder.decode(nameValue[nameValue.length - 1], StandardCharsets.UTF_8));
        }
        byte[] reply;
        try {
            reply = answer(exchange.getRequestURI().getPath().substring(1), params).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    private JSONObject answer(String path, Map<String, String> params) throws JSONException {
        if (path.equals("init")) {
            if (!appId.equals(params.get("appId")) || !appKey.equals(params.get("appKey"))) {
                return state(0, "appKey错误");
            }
            return state(1, "").put("data", new JSONObject().put("extension", new JSONObject().put("gameUrl", gameUrl)));
        }
        String u = params.get("u");
        Account account = accounts.get(u);
        if (path.equals("login")) {
            boolean register = account == null;
            if (register) {
                account = new Account();
                account.userID = String.valueOf(10000 + accounts.size());
                account.password = params.get("p");
                accounts.put(u, account);
            } else if (!account.password.equals(params.get("p"))) {
                return state(0, "密码错误");
            }
            return state(1, "登录成功").put("data", new JSONObject().put("userID", account.userID)
                    .put("token_bg", UUID.randomUUID().toString()).put("nickName", u).put("phone", account.phone)
                    .put("bindPhone", !account.phone.isEmpty()).put("trueName", account.trueName).put("register", register));
        }
        if (account == null) {
            return state(0, "账号未登录");
        }
        switch (path) {
            case "reward":
                return new JSONObject().put("status", "200").put("data", new JSONObject()
                        .put("msg", account.trueName ? "可以领取" : "请先完成实名认证")
                        .put("is_allow", account.trueName ? "1" : "0").put("index", "0"));
            case "idverify":
                if (params.get("idcard").length() != 18) {
                    return state(0, "身份证号码格式错误");
                }
                account.trueName = true;
                return state(1, "认证成功");
            case "password":
                if (!account.password.equals(params.get("old"))) {
                    return state(0, "原密码错误");
                }
                account.password = params.get("new");
                return state(1, "修改成功");
            case "code":
                sentCodes.put(params.get("phone"), String.format("%06d", new Random().nextInt(1000000)));
                System.out.println("SMS to " + params.get("phone") + ": " + sentCodes.get(params.get("phone")));
                return state(1, "验证码已发送");
            case "bind":
                String phone = params.get("phone");
                if (!params.get("code").equals(sentCodes.get(phone))) {
                    return state(0, "验证码错误");
                }
                sentCodes.remove(phone);
                account.phone = phone;
                return state(1, "绑定成功");
            case "pay":
                orders.put(params.get("orderId"), params);
                return charge(params) ? state(1, "支付成功") : state(0, "订单未支付");
            default:
                return state(0, "未知请求");
        }
    }

    private static JSONObject state(int code, String msg) throws JSONException {
        return new JSONObject().put("state", new JSONObject().put("code", code).put("msg", msg));
    }
}
