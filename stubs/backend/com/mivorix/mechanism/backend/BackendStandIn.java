// Stand-in for the app's own backend (the server behind /api/v1 and /api/v2), which can't be had here.
// A plain JDK HttpServer on a loopback port: accounts, tokens and uploads are kept for real in memory;
// every other path answers the `data` that stubs/backend/data.json holds for it and records the fields of
// each POST. SMS codes are printed to this log instead of being sent. WeChat payments are never reported
// as made here. It also plays WeChat's sign-in server (sns/oauth2/access_token, sns/userinfo), which
// can't be had either: a plain stand-in for a sign-in service. Start it alone with:
//   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.mivorix.mechanism.backend.BackendStandIn
package com.mivorix.mechanism.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStandIn {
    /** One recorded request: its path and the fields it sent (query, form or multipart text fields). */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> fields;

        Call(String method, String path, Map<String, String> fields) {
            this.method = method;
            this.path = path;
            this.fields = fields;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + fields;
        }
    }

    private static final int PAGE_SIZE = 10;
    /** data.json is written as of 2026-12-15; its dates move with the calendar so courses stay around today. */
    private static final long SHIFT = ChronoUnit.DAYS.between(LocalDate.of(2026, 12, 15), LocalDate.now());
    private static final Pattern DATE = Pattern.compile("(?<!\\d)(\\d{4}-\\d{2}-\\d{2})(?!\\d)");

    private final HttpServer server;
    private final JSONObject data;
    private final File uploads;
    private final Random random = new Random();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> wxCodes = new ConcurrentHashMap<>();
    private final Map<String, String> wxTokens = new ConcurrentHashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());

    public BackendStandIn(int port) throws IOException {
        data = JSON.parseObject(day(new String(Files.readAllBytes(new File("stubs/backend/data.json").toPath()),
                StandardCharsets.UTF_8)));
        uploads = Files.createTempDirectory("backend-uploads").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        log("listening on " + baseUrl());
    }

    public static void main(String[] args) throws IOException {
        new BackendStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    }

    /** The text with each yyyy-MM-dd date moved by the days from 2026-12-15 to today, as data.json's are. */
    public static String day(String text) {
        Matcher m = DATE.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, LocalDate.parse(m.group(1)).plusDays(SHIFT).toString());
        }
        return m.appendTail(out).toString();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Every request received so far, in order. */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The last code sent to a phone by a send-code path (what the SMS would have said). */
    public String codeFor(String phone) {
        return codes.get(phone);
    }

    /** Replaces the data one path answers (a test's own call, e.g. for the not-certified screens). */
    public void put(String path, Object value) {
        data.put(path, value);
    }

    /**
     * The one-time code WeChat's server hands the WeChat app when the user agrees to log in with
     * the given openid (the app gets it in WXEntryActivity and exchanges it at sns/oauth2).
     */
    public String wxAuthCode(String openid) {
        String code = UUID.randomUUID().toString().replace("-", "");
        wxCodes.put(code, openid);
        return code;
    }

    /** Adds an account as register would. */
    public void addAccount(String phone, String password) {
        passwords.put(phone, password);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/files/")) {
                File f = new File(uploads, path.substring("/files/".length()).replace("/", "_"));
                if (f.isFile()) {
                    send(ex, 200, Files.readAllBytes(f.toPath()), "application/octet-stream");
                } else {
                    send(ex, 404, new byte[0], "text/plain");
                }
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            if ("PUT".equals(method)) { // Aliyun OSS PutObject: bucket in the Host header, key in the path
                String authority = ex.getRequestURI().getRawAuthority(); // an IP endpoint sends //key
                String key = authority != null ? authority + path : path.substring(1);
                String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
                File stored = new File(uploads, host.split("\\.")[0] + "/" + key);
                stored.getParentFile().mkdirs();
                Files.write(stored.toPath(), body);
                String object = "/" + host.split("\\.")[0] + "/" + key;
                calls.add(new Call(method, object, new LinkedHashMap<>()));
                log("PUT " + object + " (" + body.length + " bytes)");
                ex.getResponseHeaders().add("ETag", "\"" + UUID.randomUUID() + "\"");
                ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
                send(ex, 200, new byte[0], "text/plain");
                return;
            }
            if ("GET".equals(method) && new File(uploads, path).isFile()) { // an object stored through OSS
                send(ex, 200, Files.readAllBytes(new File(uploads, path).toPath()), "application/octet-stream");
                return;
            }
            Map<String, String> fields = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), fields);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] file = null;
            if (type.startsWith("multipart/form-data")) {
                file = parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), fields);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), fields);
            }
            calls.add(new Call(method, path, fields));
            log(method + " " + path + " " + fields);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ") && auth.length() > 7
                    && !accessTokens.containsKey(auth.substring(7))) {
                reply(ex, 10000, "token过期", null);
                return;
            }
            route(ex, path, fields, file);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> f, byte[] file) throws IOException {
        String phone = f.get("phone");
        switch (path) {
            case "/api/v1/getlgcode":
            case "/api/v1/getrecode":
            case "/api/v1/getcode":
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(String.valueOf(phone), code);
                log("SMS code for " + phone + ": " + code);
                reply(ex, 200, "发送成功", "发送成功");
                return;
            case "/api/v1/register":
                if (!checkCode(ex, phone, f.get("code"))) return;
                if (passwords.containsKey(phone)) {
                    reply(ex, 10020, "该手机号已注册", null);
                    return;
                }
                passwords.put(phone, f.get("password"));
                reply(ex, 200, "注册成功", login(phone));
                return;
            case "/api/v1/login":
                if (phone == null || !passwords.containsKey(phone)) {
                    reply(ex, 10003, "账号不存在", null);
                } else if (!passwords.get(phone).equals(f.get("password"))) {
                    reply(ex, 10007, "密码错误", null);
                } else {
                    reply(ex, 200, "登录成功", login(phone));
                }
                return;
            case "/api/v1/wxbind":
                if (!checkCode(ex, phone, f.get("code"))) return;
                passwords.putIfAbsent(phone, "");
                reply(ex, 200, "绑定成功", login(phone));
                return;
            case "/api/v1/code_login":
                if (!checkCode(ex, phone, f.get("code"))) return;
                passwords.putIfAbsent(phone, "");
                reply(ex, 200, "登录成功", login(phone));
                return;
            case "/api/v1/gettoken": {
                String owner = refreshTokens.remove(String.valueOf(f.get("refresh_token")));
                if (owner == null) {
                    reply(ex, 100011, "登录过期", null);
                } else {
                    JSONObject tokens = login(owner);
                    JSONObject out = new JSONObject();
                    out.put("access_token", tokens.get("access_token"));
                    out.put("refresh_token", tokens.get("refresh_token"));
                    reply(ex, 200, "success", out);
                }
                return;
            }
            case "/api/v1/uppwd": {
                String user = userOf(ex);
                String old = f.containsKey("pwd") ? f.get("pwd") : f.get("password");
                if (user == null || !String.valueOf(passwords.get(user)).equals(old)) {
                    reply(ex, 10009, "原密码错误", null);
                } else if (!String.valueOf(f.get("pwdnew")).equals(f.get("pwdre"))) {
                    reply(ex, 10009, "两次密码不一致", null);
                } else {
                    passwords.put(user, f.get("pwdnew"));
                    reply(ex, 200, "修改成功", new JSONArray());
                }
                return;
            }
            case "/api/v1/upcodepwd":
            case "/api/v1/member/forgetPassword": {
                String user = phone != null ? phone : userOf(ex);
                String pwd = f.containsKey("pwdnew") ? f.get("pwdnew") : f.get("password");
                String again = f.containsKey("pwdre") ? f.get("pwdre") : f.get("repassword");
                if (!checkCode(ex, user, f.get("code"))) return;
                if (!String.valueOf(pwd).equals(again)) {
                    reply(ex, 10009, "两次密码不一致", null);
                    return;
                }
                passwords.put(user, pwd);
                reply(ex, 200, "修改成功", new JSONArray());
                return;
            }
            case "/sns/oauth2/access_token": { // WeChat open platform: answers are bare JSON, no envelope
                String openid = f.get("code") == null ? null : wxCodes.remove(f.get("code"));
                JSONObject out = new JSONObject(true);
                if (openid == null) {
                    out.put("errcode", 40029);
                    out.put("errmsg", "invalid code");
                } else {
                    String token = UUID.randomUUID().toString();
                    wxTokens.put(token, openid);
                    out.put("access_token", token);
                    out.put("expires_in", 7200);
                    out.put("refresh_token", UUID.randomUUID().toString());
                    out.put("openid", openid);
                    out.put("scope", "snsapi_userinfo");
                    out.put("unionid", "u_" + openid);
                }
                send(ex, 200, out.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
                return;
            }
            case "/sns/userinfo": {
                String openid = f.get("access_token") == null ? null : wxTokens.get(f.get("access_token"));
                JSONObject out = new JSONObject(true);
                if (openid == null || !openid.equals(f.get("openid"))) {
                    out.put("errcode", 40001);
                    out.put("errmsg", "invalid credential, access_token is invalid or not latest");
                } else {
                    out.put("openid", openid);
                    out.put("nickname", "微信用户");
                    out.put("sex", 1);
                    out.put("province", "Beijing");
                    out.put("city", "Chaoyang");
                    out.put("country", "CN");
                    out.put("headimgurl", "");
                    out.put("privilege", new JSONArray());
                    out.put("unionid", "u_" + openid);
                }
                send(ex, 200, out.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
                return;
            }
            case "/api/v1/details": { // the caller's own record, which carries the caller's phone as login's does
                Object record = data.get(path);
                String owner = userOf(ex);
                if (record instanceof JSONObject && owner != null) {
                    record = ((JSONObject) record).clone();
                    ((JSONObject) record).put("phone", owner);
                }
                reply(ex, 200, "success", record == null ? new JSONArray() : record);
                return;
            }
            case "/api/v1/upload": {
                if (file == null) {
                    reply(ex, 10040, "没有文件", null);
                    return;
                }
                String name = UUID.randomUUID() + "_" + f.getOrDefault("filename", "file");
                Files.write(new File(uploads, name).toPath(), file);
                reply(ex, 200, "上传成功", baseUrl() + "/files/" + name);
                return;
            }
            default:
                Object value = data.containsKey(path) ? data.get(path) : new JSONArray();
                for (Map.Entry<String, String> e : f.entrySet()) { // e.g. /api/v1/getvalue?key=domain
                    String keyed = path + "?" + e.getKey() + "=" + e.getValue();
                    if (data.containsKey(keyed)) {
                        value = data.get(keyed);
                        break;
                    }
                }
                reply(ex, 200, "success", page(value, f.get("page")));
        }
    }

    private Object page(Object value, String page) {
        if (value instanceof JSONObject && ((JSONObject) value).get("data") instanceof JSONArray) {
            JSONObject copy = (JSONObject) ((JSONObject) value).clone();
            copy.put("data", page(copy.get("data"), page));
            return copy;
        }
        if (!(value instanceof JSONArray) || page == null || !page.matches("\\d+")) {
            return value;
        }
        JSONArray all = (JSONArray) value;
        int from = Math.min(all.size(), (Math.max(1, Integer.parseInt(page)) - 1) * PAGE_SIZE);
        return new JSONArray(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private boolean checkCode(HttpExchange ex, String phone, String code) throws IOException {
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            reply(ex, 10040, "验证码错误", null);
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private String userOf(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth == null || auth.length() <= 7 ? null : accessTokens.get(auth.substring(7));
    }

    /** The account record login answers, from the data file's /api/v1/login entry, with fresh tokens. */
    private JSONObject login(String phone) {
        JSONObject user = data.getJSONObject("/api/v1/login") == null ? new JSONObject()
                : (JSONObject) data.getJSONObject("/api/v1/login").clone();
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, phone);
        refreshTokens.put(refresh, phone);
        user.put("phone", phone);
        user.put("access_token", access);
        user.put("refresh_token", refresh);
        user.put("token_type", "Bearer");
        user.put("expires_in", 7200);
        return user;
    }

    private void reply(HttpExchange ex, int code, String message, Object value) throws IOException {
        JSONObject out = new JSONObject(true);
        out.put("code", code);
        out.put("message", message);
        out.put("status", code == 200 ? "success" : "error");
        out.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (value != null) {
            out.put("data", value);
        }
        send(ex, 200, out.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts go into fields; the part with a filename is returned (its name as field "filename"). */
    private static byte[] parseMultipart(byte[] body, String boundary, Map<String, String> fields) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : raw.split("--" + boundary.replace("\"", ""))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (filename != null) {
                fields.put("filename", filename);
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }
}
