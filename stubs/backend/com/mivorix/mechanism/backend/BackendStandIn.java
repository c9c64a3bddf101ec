// Stand-in for the app's own backend (the server behind /api/v1 and /api/v2), which can't be had here.
// A plain JDK HttpServer on a loopback port. It keeps its records in memory, seeded from the tables of
// stubs/backend/data.json (users, courses, works, ...): each phone its own user, writes change what later
// reads answer, reads filter by what is sent; paths without records answer data.json's entry for the path.
// It records the fields of each request. SMS codes are printed to this log instead of being sent; the
// images and voices data.json names are small files in stubs/backend/images. WeChat payments are never reported
// as made here. It also plays WeChat's sign-in server (sns/oauth2/access_token, sns/userinfo), which
// can't be had either: a plain stand-in for a sign-in service. Start it alone with:
//   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.mivorix.mechanism.backend.BackendStandIn
package com.mivorix.mechanism.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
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
import java.util.Arrays;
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

    /** A request the server turns down: the app shows the message. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final int PAGE_SIZE = 10;
    /** The profile fields a user's record keeps, as info/save and member/save send them. */
    private static final String[] PROFILE = {"image", "username", "sex", "birthday", "province", "city", "area", "address"};
    /** data.json is written as of 2026-12-15; its dates move with the calendar so courses stay around today. */
    private static final LocalDate WRITTEN = LocalDate.of(2026, 12, 15);
    private static final long SHIFT = ChronoUnit.DAYS.between(WRITTEN, LocalDate.now());
    private static final Pattern DATE = Pattern.compile("(?<!\\d)(\\d{4}-\\d{2}-\\d{2})(?!\\d)");

    private final HttpServer server;
    private JSONObject data;
    private final File uploads;
    private final Random random = new Random();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> wxCodes = new ConcurrentHashMap<>();
    private final Map<String, String> wxTokens = new ConcurrentHashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, JSONArray> tables = new ConcurrentHashMap<>();
    private final InstitutionPaths institution = new InstitutionPaths(this);

    public BackendStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        reset();
        uploads = Files.createTempDirectory("backend-uploads").toFile();
        server.createContext("/", this::handle);
        server.start();
        log("listening on " + baseUrl());
    }

    public static void main(String[] args) throws IOException {
        new BackendStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    }

    /**
     * The text with each yyyy-MM-dd date near 2026-12-15 (courses, plans, records, homework: within 60 days)
     * moved by the days from then to today, as data.json's are; others (a birthday) stay.
     */
    public static String day(String text) {
        Matcher m = DATE.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            LocalDate date = LocalDate.parse(m.group(1));
            m.appendReplacement(out, (Math.abs(ChronoUnit.DAYS.between(WRITTEN, date)) > 60 ? date : date.plusDays(SHIFT)).toString());
        }
        return m.appendTail(out).toString();
    }

    /** Starts again from data.json's records (what earlier writes changed is gone; accounts stay signed in). */
    public synchronized void reset() throws IOException {
        data = JSON.parseObject(day(new String(Files.readAllBytes(new File("stubs/backend/data.json").toPath()),
                StandardCharsets.UTF_8)).replace("{base}", baseUrl())); // its images are served from /images/
        tables.clear();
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

    /** The live records of one kind (e.g. "courses"), seeded on first use from data.json's entry of that name. */
    public JSONArray table(String kind) {
        return tables.computeIfAbsent(kind, k -> data.get(k) instanceof JSONArray ? data.getJSONArray(k) : new JSONArray());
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

    /** Adds an account as register would (a phone without a record gets a fresh one). */
    public void addAccount(String phone, String password) {
        passwords.put(phone, password);
        account(phone, true);
    }

    /** The users record of a phone (null if none). */
    public JSONObject account(String phone) {
        return account(phone, false);
    }

    private synchronized JSONObject account(String phone, boolean create) {
        for (Object u : table("users")) {
            if (String.valueOf(phone).equals(((JSONObject) u).getString("phone"))) return (JSONObject) u;
        }
        if (!create) return null;
        JSONObject u = new JSONObject(true); // a new user: no name, avatar, profile date, teacher or institution record
        u.put("id", String.valueOf(nextId("users")));
        u.put("phone", phone);
        for (String k : new String[]{"username", "image", "birthday", "province", "city", "area", "address", "openid", "updated_at"}) {
            u.put(k, "");
        }
        u.put("sex", 0);
        u.put("referral_code", "U" + u.get("id"));
        u.put("imToken", UUID.randomUUID().toString());
        u.put("identification", 1);
        u.put("state", 1);
        u.put("from_at", 0);
        u.put("created_at", now());
        table("users").add(u);
        return u;
    }

    /** The users record of an id (null if none). */
    JSONObject user(Object id) {
        return find("users", id);
    }

    /** A record of any table by its id (null if none). */
    public JSONObject find(String kind, Object id) {
        for (Object r : table(kind)) {
            if (String.valueOf(id).equals(((JSONObject) r).getString("id"))) return (JSONObject) r;
        }
        return null;
    }

    /** The next free id of a table. */
    synchronized long nextId(String kind) {
        long max = 0;
        for (Object r : table(kind)) {
            String id = ((JSONObject) r).getString("id");
            if (id != null && id.matches("\\d+")) max = Math.max(max, Long.parseLong(id));
        }
        return max + 1;
    }

    /** A user as other records embed one. */
    JSONObject person(Object id) {
        JSONObject u = user(id), out = new JSONObject(true);
        if (u == null) return out;
        out.put("id", u.getIntValue("id"));
        for (String k : new String[]{"username", "image", "referral_code", "phone"}) out.put(k, u.get(k));
        return out;
    }

    /** A course by its id or its course id (null if none). */
    public JSONObject course(Object id) {
        for (Object r : table("courses")) {
            JSONObject c = (JSONObject) r;
            if (String.valueOf(id).equals(c.getString("id")) || String.valueOf(id).equals(c.getString("courseid"))) return c;
        }
        return null;
    }

    /** A course as getCourseList and membercourse/index list it: with its student, teacher and store. */
    public JSONObject courseRow(JSONObject course) {
        JSONObject row = (JSONObject) course.clone();
        row.put("student", person(course.get("userid")));
        row.put("teacher", person(course.get("teacher_id")));
        JSONObject store = find("stores", course.get("storeid")), s = new JSONObject(true);
        if (store != null) {
            for (String k : new String[]{"id", "number", "phone", "title", "logo"}) s.put(k.equals("title") ? "name" : k, store.get(k));
            s.put("store_userid", store.get("userid"));
        }
        row.put("store", s);
        return row;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/images/")) { // data.json's images: small placeholder files
                File f = new File("stubs/backend/images", path.substring("/images/".length()).replace("/", "_"));
                send(ex, f.isFile() ? 200 : 404, f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0], "image/png");
                return;
            }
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
            // Unlike Aliyun OSS, which checks the signature on each PutObject request, this stub
            // stores any body under bucket and key without looking at the Authorization header.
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
                // The ETag here is a random UUID, whereas OSS answers a PutObject with the MD5 of
                // the content as its ETag.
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
                account(phone, true);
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
            case "/api/v1/wxbind": // the phone's account keeps the WeChat openid, which then signs in on wxlg
                if (!checkCode(ex, phone, f.get("code"))) return;
                passwords.putIfAbsent(phone, "");
                account(phone, true).put("openid", JSON.parseObject(f.getOrDefault("userinfo", "{}")).getString("openid"));
                reply(ex, 200, "绑定成功", login(phone));
                return;
            case "/api/v1/wxlg": { // a bound openid signs in as login does; another is sent to bind a phone
                String openid = JSON.parseObject(f.getOrDefault("userinfo", "{}")).getString("openid");
                for (Object u : table("users")) {
                    if (openid != null && !openid.isEmpty() && openid.equals(((JSONObject) u).getString("openid"))) {
                        reply(ex, 200, "登录成功", login(((JSONObject) u).getString("phone")));
                        return;
                    }
                }
                reply(ex, 200, "success", data.get(path));
                return;
            }
            case "/api/v1/code_login":
                if (!checkCode(ex, phone, f.get("code"))) return;
                passwords.putIfAbsent(phone, "");
                account(phone, true);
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
                if (!String.valueOf(pwd).equals(again)) { // checked before the code is used up
                    reply(ex, 10009, "两次密码不一致", null);
                    return;
                }
                if (!checkCode(ex, user, f.get("code"))) return;
                passwords.put(user, pwd);
                reply(ex, 200, "修改成功", new JSONArray());
                return;
            }
            case "/sns/oauth2/access_token": { // WeChat open platform: answers are bare JSON, no envelope
                // WeChat also requires appid, secret and grant_type on this request; the stub
                // reads only the code, which, as with WeChat, can be exchanged only once.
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
                    // Every openid gets the same fixed profile and an empty headimgurl here,
                    // whereas WeChat answers with the account's own nickname, region and avatar.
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
                JSONObject me = me(ex);
                if (me == null) return;
                reply(ex, 200, "success", own(me));
                return;
            }
            case "/api/v2/info/save": {
                JSONObject me = me(ex);
                if (me == null) return;
                for (String k : PROFILE) {
                    if (f.containsKey(k)) me.put(k, f.get(k));
                }
                me.put("updated_at", now());
                reply(ex, 200, "success", new JSONArray());
                return;
            }
            case "/api/v1/member/show": {
                JSONObject me = me(ex);
                if (me == null) return;
                reply(ex, 200, "success", me.get("info") == null ? new JSONArray() : me.get("info"));
                return;
            }
            case "/api/v1/member/save": { // an application (or a new one after a refusal): under review with what was sent
                JSONObject me = me(ex);
                if (me == null) return;
                JSONObject info = me.getJSONObject("info") == null ? new JSONObject(true) : me.getJSONObject("info");
                info.putAll(f);
                for (String k : PROFILE) {
                    if (f.containsKey(k)) me.put(k, f.get(k));
                }
                info.put("userid", me.getIntValue("id"));
                info.put("state", 1);
                info.put("remarks", "审核中");
                info.putIfAbsent("bakState", 0);
                for (String k : new String[]{"qualification", "citation", "certificate"}) info.putIfAbsent(k, "[]");
                info.putIfAbsent("professor", new JSONArray());
                info.putIfAbsent("relation", new JSONArray());
                info.putIfAbsent("created_at", now());
                info.put("updated_at", now());
                me.put("info", info);
                reply(ex, 200, "success", new JSONArray());
                return;
            }
            case "/api/v1/infobak/save": { // a certified teacher's update, under review beside the profile
                JSONObject me = me(ex);
                if (me == null) return;
                JSONObject bak = (JSONObject) me.getJSONObject("info").clone();
                bak.putAll(f);
                bak.put("state", 1);
                bak.put("remarks", "审核中");
                bak.put("bakState", 1);
                bak.put("updated_at", now());
                me.put("bak", bak);
                me.getJSONObject("info").put("bakState", 1);
                reply(ex, 200, "success", new JSONArray());
                return;
            }
            case "/api/v1/infobak/info": {
                JSONObject me = me(ex);
                if (me == null) return;
                reply(ex, 200, "success", me.get("bak") != null ? me.get("bak") : me.get("info") != null ? me.get("info") : new JSONArray());
                return;
            }
            case "/api/v1/thdetails": {
                JSONObject t = f.get("teacher_id") != null ? user(f.get("teacher_id")) : account(userOf(ex));
                JSONObject out = new JSONObject(true), member = new JSONObject(true);
                for (String k : new String[]{"sex", "birthday", "province", "city", "area", "address"}) member.put(k, t == null ? "" : t.get(k));
                out.put("member", member);
                out.put("memberinfo", t == null || t.get("info") == null ? new JSONObject() : t.get("info"));
                reply(ex, 200, "success", out);
                return;
            }
            case "/api/v1/upload": {
                if (file == null || file.length == 0) {
                    reply(ex, 10040, "没有文件", null);
                    return;
                }
                String name = UUID.randomUUID() + "_" + f.getOrDefault("filename", "file");
                Files.write(new File(uploads, name).toPath(), file);
                reply(ex, 200, "上传成功", baseUrl() + "/files/" + name);
                return;
            }
            default:
                Object answer;
                try {
                    JSONObject me = account(userOf(ex));
                    answer = institution.answer(path, f, me);
                    if (answer == null) answer = records(path, f, me);
                } catch (Refused r) {
                    reply(ex, r.code, r.getMessage(), null);
                    return;
                }
                if (answer != null) {
                    reply(ex, 200, "success", answer);
                    return;
                }
                Object value = data.containsKey(path) ? data.get(path) : new JSONArray();
                for (Map.Entry<String, String> e : f.entrySet()) { // e.g. /api/v1/getvalue?key=domain
                    String keyed = path + "?" + e.getKey() + "=" + e.getValue();
                    if (data.containsKey(keyed)) {
                        value = data.get(keyed);
                        break;
                    }
                }
                if (path.equals("/api/v1/getbanners") && value == data.get(path) && f.get("banner_type") != null) { // the types asked for
                    JSONObject asked = new JSONObject(true);
                    for (String t : f.get("banner_type").split(",")) {
                        if (((JSONObject) value).containsKey(t)) asked.put(t, ((JSONObject) value).get(t));
                    }
                    value = asked;
                }
                reply(ex, 200, "success", page(value, f.get("page")));
        }
    }

    /** The paths served from the records (courses, homework, ...): their answer, or null for other paths. */
    private synchronized Object records(String path, Map<String, String> f, JSONObject me) {
        String type = f.get("type");
        JSONObject course = course(f.containsKey("courseid") ? f.get("courseid") : f.get("id"));
        switch (path) {
            case "/api/v2/membercourse/getCourseList": {
                JSONArray out = new JSONArray();
                for (JSONObject c : courses(me, type, f.get("storeid"))) {
                    if (f.get("date") == null || c.getString("coursestarttime").startsWith(f.get("date"))) out.add(courseRow(c));
                }
                return out;
            }
            case "/api/v1/membercourse/courseTime": {
                java.util.TreeSet<String> days = new java.util.TreeSet<>();
                for (JSONObject c : courses(me, type, f.get("storeid"))) days.add(c.getString("coursestarttime").substring(0, 10));
                return new JSONArray(new ArrayList<>(days));
            }
            case "/api/v1/membercourse/index": { // the records: classes held, newest first
                List<JSONObject> held = new ArrayList<>();
                for (JSONObject c : courses(me, type, null)) {
                    if (c.getIntValue("state") == 3 && c.getIntValue("cancel_state") == 0) held.add(0, courseRow(c));
                }
                return laravel(held, f.get("page"));
            }
            case "/api/v2/membercourse/centre": {
                int minutes = 0, count = 0, month = 0;
                for (JSONObject c : courses(me, type, null)) {
                    if (c.getIntValue("state") != 3 || c.getIntValue("cancel_state") != 0) continue;
                    count++;
                    minutes += c.getIntValue("course_minute");
                    if (c.getString("coursestarttime").startsWith(LocalDate.now().toString().substring(0, 7))) month++;
                }
                JSONObject out = new JSONObject(true);
                out.put("minute", String.valueOf(minutes));
                out.put("courseNum", String.valueOf(count));
                out.put("monthNum", String.valueOf(month));
                out.put("image", me == null ? "" : me.get("image"));
                return out;
            }
            case "/api/v1/membercourse/courseCountDown": {
                if (course == null) return new JSONArray();
                JSONObject out = new JSONObject(true);
                for (String k : new String[]{"id", "courseid", "coursestarttime", "courseendtime", "state", "storeid", "system_before_time", "handling_fee", "img"}) {
                    out.put(k, course.get(k));
                }
                Date start = date(course.getString("coursestarttime"));
                out.put("time", Math.max(0, (start.getTime() - System.currentTimeMillis()) / 1000));
                out.put("nowTime", now());
                out.put("system_close_time", 10);
                out.put("student", person(course.get("userid")));
                out.put("teacher", person(course.get("teacher_id")));
                return out;
            }
            case "/api/v1/membercourse/courseInquiry":
                return data.get(path);
            case "/api/v1/getroomset": {
                if (course == null) return new JSONArray();
                JSONObject out = new JSONObject(true);
                out.put("id", course.get("id"));
                out.put("room_id", course.get("room_id"));
                out.put("courseid", course.get("courseid"));
                out.put("room_name", course.getString("c_name") + "课-" + person(course.get("userid")).getString("username"));
                for (String k : new String[]{"room_type", "main_video", "main_audio", "type"}) out.put(k, 1);
                out.put("record_type", 0);
                out.put("state", course.get("state"));
                out.put("class_delay", 0);
                out.put("created_at", course.get("created_at"));
                return out;
            }
            case "/api/v1/getCourseRoom": { // who has entered the class's room
                JSONArray out = new JSONArray();
                for (Object o : table("courses")) {
                    JSONObject c = (JSONObject) o;
                    if (!String.valueOf(f.get("room")).equals(c.getString("room_id"))) continue;
                    for (String[] who : new String[][]{{"teacher_id", "teacher_time"}, {"userid", "student_time"}}) {
                        if (c.getString(who[1]).isEmpty()) continue;
                        JSONObject u = person(c.get(who[0])), row = new JSONObject(true);
                        row.put("img", u.get("image"));
                        row.put("username", u.get("username"));
                        row.put("referral_code", u.get("referral_code"));
                        row.put("userid", u.get("id"));
                        row.put("starttime", date(c.getString(who[1])).getTime() / 1000);
                        row.put("uid", u.get("id"));
                        out.add(row);
                    }
                }
                return out;
            }
            case "/api/v2/membercourse/save": // a side enters the class (type 2 teacher, 1 student)
                if (course == null) return new JSONArray();
                course.put("2".equals(type) ? "teacher_time" : "student_time", now());
                if (course.getIntValue("state") == 1) {
                    course.put("state", 2);
                    course.put("courseState", 2);
                    course.put("info", "正在上课");
                }
                return new JSONArray();
            case "/api/v2/membercourse/courseend":
                if (course == null) return new JSONArray();
                course.put("state", 3);
                course.put("courseState", 3);
                course.put("info", "课程已结束");
                course.put("end_at", now());
                return new JSONArray();
            case "/api/v2/membercourse/courseEndImg":
                if (course == null) return new JSONArray();
                for (String key : String.valueOf(f.get("course_image")).split(",")) {
                    if (!key.isEmpty() && !"null".equals(key)) course.getJSONArray("img").add(key);
                }
                return new JSONArray();
            case "/api/v1/comment/save": {
                if (course == null) return new JSONArray();
                JSONObject comment = new JSONObject(true);
                comment.put("id", course.get("id"));
                comment.put("mc_id", course.get("id"));
                for (String k : new String[]{"content", "audio", "audio_time", "image", "course_show", "continuity", "hand", "rhythm_accuracy", "note_accuracy"}) {
                    comment.put(k, f.getOrDefault(k, ""));
                }
                comment.put("created_at", now());
                comment.put("updated_at", now());
                course.put("comment", comment);
                return new JSONArray();
            }
            case "/api/v2/membercourse/resetcourse": { // cancelled by the student, the teacher or the institution
                if (course == null) return new JSONArray();
                course.put("cancel_state", 1);
                course.put("cancel_type", f.getOrDefault("cancel_type", ""));
                course.put("cancel_user", f.getOrDefault("identity", ""));
                course.put("cancel_time", now());
                course.put("remark", f.getOrDefault("remark", ""));
                course.put("state", 3);
                course.put("courseState", 3);
                course.put("info", "课程已取消");
                JSONObject out = new JSONObject(true);
                out.put("cancel_type", course.get("cancel_type"));
                out.put("classify_name", course.get("c_name"));
                out.put("time", course.getString("coursestarttime").substring(0, 16) + "-" + course.getString("courseendtime").substring(11, 16));
                return out;
            }
            case "/api/v2/work/save": { // 1 assigned by the teacher, 2 handed in by the student, 3 corrected
                String state = f.getOrDefault("state", "1");
                if ("1".equals(state) && String.valueOf(f.get("student_id")).contains(",")) { // one for each student
                    for (String student : f.get("student_id").split(",")) {
                        Map<String, String> one = new LinkedHashMap<>(f);
                        one.put("student_id", student);
                        records(path, one, me);
                    }
                    return new JSONArray();
                }
                JSONObject work = "1".equals(state) ? new JSONObject(true) : find("works", f.get("id"));
                if (work == null) return new JSONArray();
                String[] sent;
                if ("1".equals(state)) {
                    work.put("id", nextId("works"));
                    work.put("student_id", Integer.valueOf(f.get("student_id")));
                    work.put("teacher_id", me.getIntValue("id"));
                    for (String k : new String[]{"submit_time", "student_voice", "correct_time", "correct_image", "teacher_correct_voice"}) work.put(k, "");
                    work.put("student_voice_time", "0");
                    work.put("teacher_correct_time", "0");
                    work.put("arrange_time", now());
                    work.put("created_at", now());
                    table("works").add(work);
                    sent = new String[]{"content", "music_score", "teacher_voice", "teacher_voice_time"};
                } else {
                    work.put("2".equals(state) ? "submit_time" : "correct_time", now());
                    sent = "2".equals(state) ? new String[]{"student_voice", "student_voice_time"}
                            : new String[]{"correct_image", "teacher_correct_voice", "teacher_correct_time"};
                }
                for (String k : sent) work.put(k, f.getOrDefault(k, ""));
                work.put("storeid", Integer.valueOf(f.getOrDefault("storeid", "0")));
                work.put("courseid", course != null ? course.get("courseid") : f.get("courseid"));
                work.put("state", Integer.valueOf(state));
                work.put("updated_at", now());
                return new JSONArray();
            }
            case "/api/v2/work/workList": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject w : works(me, type)) {
                    if (f.get("state") != null && !f.get("state").isEmpty() && !f.get("state").equals(w.getString("state"))) continue;
                    JSONObject row = (JSONObject) w.clone();
                    row.put("member", person(w.get("student_id")));
                    JSONObject teacher = user(w.get("teacher_id"));
                    row.put("member_info", teacher == null || teacher.get("info") == null ? new JSONObject() : teacher.get("info"));
                    rows.add(0, row);
                }
                return laravel(rows, f.get("page"));
            }
            case "/api/v2/work/workCount": { // the teacher's homework to correct, the student's to do
                int count = 0;
                for (JSONObject w : works(me, type)) count += w.getIntValue("state") == ("2".equals(type) ? 2 : 1) ? 1 : 0;
                JSONObject out = new JSONObject();
                out.put("num", count);
                return out;
            }
            case "/api/v2/work/detail": {
                JSONObject w = find("works", f.get("id"));
                if (w == null) return new JSONArray();
                JSONObject out = (JSONObject) w.clone(), student = person(w.get("student_id")), teacher = person(w.get("teacher_id"));
                JSONObject member = new JSONObject(true), info = new JSONObject(true);
                member.put("username", student.get("username"));
                member.put("image", student.get("image"));
                info.put("truename", teacher.get("username"));
                info.put("image", teacher.get("image"));
                out.put("member", member);
                out.put("member_info", info);
                return out;
            }
            case "/api/v2/work/workCourseDetail": { // the homework given in a class, to its student
                if (course == null) return new JSONArray();
                for (Object o : table("works")) {
                    JSONObject w = (JSONObject) o;
                    if (!course.getString("courseid").equals(w.getString("courseid")) || !course.getString("userid").equals(w.getString("student_id"))) continue;
                    JSONObject out = (JSONObject) w.clone(), student = person(w.get("student_id")), teacher = person(w.get("teacher_id"));
                    out.put("student_name", student.get("username"));
                    out.put("student_image", student.get("image"));
                    out.put("teacher_name", teacher.get("username"));
                    out.put("teacher_image", teacher.get("image"));
                    out.put("course_image", String.join(",", course.getJSONArray("img").toJavaList(String.class)));
                    return out;
                }
                return new JSONArray();
            }
            case "/api/v1/student/index": { // the teacher's students, with their prices and the classes together
                List<JSONObject> rows = new ArrayList<>();
                for (Object o : table("students")) {
                    JSONObject r = (JSONObject) o;
                    if (me != null && me.getString("id").equals(r.getString("teacher_id"))) rows.add(student(r));
                }
                return f.get("page") == null ? new JSONArray(new ArrayList<>(rows)) : page(new JSONArray(new ArrayList<>(rows)), f.get("page"));
            }
            case "/api/v1/student/show":
            case "/api/v1/student/save":
            case "/api/v1/student/destroy": {
                JSONObject r = null;
                for (Object o : table("students")) {
                    JSONObject x = (JSONObject) o;
                    if (me != null && me.getString("id").equals(x.getString("teacher_id")) && x.getString("student_id").equals(f.get("student_id"))) r = x;
                }
                if (r == null) return new JSONArray();
                if (path.endsWith("show")) return student(r);
                if (path.endsWith("destroy")) {
                    table("students").remove(r);
                } else {
                    for (String k : new String[]{"big_money", "small_money"}) if (f.containsKey(k)) r.put(k, f.get(k));
                }
                return new JSONArray();
            }
            case "/api/v2/gift/detail": { // the caller's backpack
                JSONArray out = new JSONArray();
                JSONObject bag = bag(me);
                for (Object o : table("gifts")) {
                    JSONObject g = (JSONObject) ((JSONObject) o).clone();
                    if (bag.getIntValue(g.getString("id")) <= 0) continue;
                    g.put("num", bag.getString(g.getString("id")));
                    g.put("username", me.get("username"));
                    out.add(g);
                }
                return out;
            }
            case "/api/v2/gift/show":
                return table("gifts");
            case "/api/v2/points/member_points": {
                JSONObject out = new JSONObject();
                out.put("points", String.valueOf(points(me)));
                return out;
            }
            case "/api/v2/gift/give": // type 1 bought with points; else from the backpack, the points paying when it holds too few
            case "/api/v2/gift/returnGive": {
                JSONArray gifts = path.equals("/api/v2/gift/give")
                        ? JSON.parseArray("[{\"gift_id\":\"" + f.get("gift_id") + "\",\"num\":\"" + f.get("num") + "\"}]")
                        : JSON.parseArray(f.getOrDefault("gift", "[]"));
                boolean byPoints = path.equals("/api/v2/gift/give") && "1".equals(f.get("type"));
                JSONObject bag = byPoints ? new JSONObject() : bag(me), to = bag(user(f.get("recipient_userid")));
                for (Object o : gifts) {
                    String id = ((JSONObject) o).getString("gift_id");
                    int num = ((JSONObject) o).getIntValue("num"), have = bag.getIntValue(id);
                    if (have < num) {
                        JSONObject gift = find("gifts", id);
                        int cost = (num - have) * (gift == null ? 0 : gift.getIntValue("buy_points"));
                        if (cost > points(me)) throw new Refused(10050, "积分不足");
                        me.put("points", points(me) - cost);
                        have = num;
                    }
                    bag.put(id, have - num);
                    to.put(id, to.getIntValue(id) + num);
                }
                return new JSONArray();
            }
            case "/api/v1/message/index": { // read marks are the caller's own
                List<JSONObject> rows = new ArrayList<>();
                for (Object o : table("messages")) {
                    JSONObject m = (JSONObject) ((JSONObject) o).clone();
                    boolean read = m.getIntValue("status") == 1 || (me != null && m.getJSONArray("readers").contains(me.getString("id")));
                    m.put("status", read ? 1 : 0);
                    m.remove("readers");
                    rows.add(m);
                }
                return laravel(rows, f.get("page"));
            }
            case "/api/v1/message/save": {
                JSONObject m = find("messages", f.get("id"));
                if (m != null && me != null && !m.getJSONArray("readers").contains(me.getString("id"))) m.getJSONArray("readers").add(me.getString("id"));
                return new JSONArray();
            }
            case "/api/v2/protocol/read_protocol": { // the server's note on a changed agreement, until the caller has read it
                JSONObject out = new JSONObject();
                out.put("msg", me != null && me.getBooleanValue("protocol_read") ? "" : data.getJSONObject(path).getString("msg"));
                return out;
            }
            case "/api/v2/protocol/set_readed":
                if (me != null) me.put("protocol_read", true);
                return new JSONArray();
            case "/api/v1/annex/index": { // the course's materials, newest first
                JSONArray out = new JSONArray();
                for (Object o : table("annexes")) {
                    JSONObject a = (JSONObject) o;
                    if (course == null || !course.getString("courseid").equals(a.getString("course_id"))) continue;
                    JSONObject row = (JSONObject) a.clone(), u = person(a.get("user_id"));
                    for (String k : new String[]{"username", "image", "referral_code"}) row.put(k, u.get(k));
                    out.add(0, row);
                }
                return out;
            }
            case "/api/v1/annex/getLastAnnex": { // the materials of the same teacher's and student's course before this one
                JSONObject last = null;
                for (Object o : table("annexes")) {
                    JSONObject a = (JSONObject) o, c = course(a.get("course_id"));
                    if (course != null && c != null && c.getString("teacher_id").equals(course.getString("teacher_id"))
                            && c.getString("userid").equals(course.getString("userid"))
                            && c.getString("coursestarttime").compareTo(course.getString("coursestarttime")) < 0
                            && (last == null || c.getString("coursestarttime").compareTo(course(last.get("course_id")).getString("coursestarttime")) > 0)) {
                        last = a;
                    }
                }
                return last == null ? new JSONArray() : last;
            }
            case "/api/v1/annex/save":
            case "/api/v1/annex/add": {
                if (course == null || me == null) return new JSONArray();
                JSONObject a = f.get("id") != null && !f.get("id").isEmpty() ? find("annexes", f.get("id")) : null;
                if (a == null) {
                    a = new JSONObject(true);
                    a.put("id", String.valueOf(nextId("annexes")));
                    a.put("course_id", course.get("courseid"));
                    a.put("file_type", 1);
                    table("annexes").add(a);
                }
                a.put("user_id", me.get("id"));
                a.put("img", f.getOrDefault("img", "[]"));
                a.put("created_at", now());
                return new JSONArray();
            }
            case "/api/v2/membercourse/history": { // the pictures a class used: its materials and its board
                JSONArray out = new JSONArray();
                for (Object o : table("annexes")) {
                    JSONObject a = (JSONObject) o;
                    if (course != null && course.getString("courseid").equals(a.getString("course_id")) && !a.getString("img").isEmpty()) {
                        out.addAll(JSON.parseArray(a.getString("img")));
                    }
                }
                if (course != null) out.addAll(course.getJSONArray("img"));
                return out;
            }
            case "/api/v2/book/search": {
                List<JSONObject> rows = new ArrayList<>();
                for (Object o : table("books")) {
                    JSONObject b = (JSONObject) o;
                    if ((f.get("c_id") == null || f.get("c_id").isEmpty() || f.get("c_id").equals(b.getString("c_id")))
                            && b.getString("name").contains(f.getOrDefault("search", ""))) rows.add(b);
                }
                JSONObject out = new JSONObject();
                out.put("data", page(new JSONArray(new ArrayList<>(rows)), f.get("page")));
                return out;
            }
            case "/api/v2/book/listSearch": {
                JSONArray rows = new JSONArray();
                for (Object o : table("book_lists")) {
                    JSONObject l = (JSONObject) o;
                    if (l.getString("book_id").equals(f.get("book_id")) && l.getString("list_name").contains(f.getOrDefault("search", ""))) rows.add(l);
                }
                JSONObject out = new JSONObject();
                out.put("data", rows);
                return out;
            }
            case "/api/v2/book/bookDetailList": {
                JSONArray rows = new JSONArray();
                for (Object o : table("book_pages")) {
                    if (Arrays.asList(String.valueOf(f.get("book_list_id")).split(",")).contains(((JSONObject) o).getString("book_list_id"))) rows.add(o);
                }
                return rows;
            }
            default:
                return null;
        }
    }

    /** A teacher's student as student/index lists one: prices, and the classes they have had together. */
    private JSONObject student(JSONObject r) {
        JSONObject out = new JSONObject(true), u = user(r.get("student_id"));
        int count = 0, minutes = 0;
        for (Object o : table("courses")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("teacher_id").equals(r.getString("teacher_id")) && c.getString("userid").equals(r.getString("student_id"))
                    && c.getIntValue("state") == 3 && c.getIntValue("cancel_state") == 0) {
                count++;
                minutes += c.getIntValue("course_minute");
            }
        }
        out.put("big_money", r.get("big_money"));
        out.put("small_money", r.get("small_money"));
        out.put("courseNum", String.valueOf(count));
        out.put("courseTime", String.valueOf(minutes));
        JSONObject s = new JSONObject(true);
        for (String k : new String[]{"id", "username", "image", "sex", "birthday", "referral_code"}) s.put(k, u == null ? "" : u.get(k));
        out.put("student", s);
        return out;
    }

    /** A user's gifts: gift id → how many. */
    private static JSONObject bag(JSONObject user) {
        if (user == null) return new JSONObject();
        if (user.getJSONObject("gifts") == null) user.put("gifts", new JSONObject());
        return user.getJSONObject("gifts");
    }

    private int points(JSONObject user) {
        return user == null ? 0 : user.getIntValue("points");
    }

    /** The caller's homework as the teacher (type 2) or the student, oldest first. */
    private List<JSONObject> works(JSONObject me, String type) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : table("works")) {
            JSONObject w = (JSONObject) o;
            if (me != null && me.getString("id").equals(w.getString("2".equals(type) ? "teacher_id" : "student_id"))) out.add(w);
        }
        out.sort((a, b) -> a.getString("arrange_time").compareTo(b.getString("arrange_time")));
        return out;
    }

    /** The caller's courses as a teacher (type 2), a student (type 1), or of a store; by start time. */
    private List<JSONObject> courses(JSONObject me, String type, String storeid) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : table("courses")) {
            JSONObject c = (JSONObject) o;
            boolean mine = storeid != null ? storeid.equals(c.getString("storeid"))
                    : me != null && ("2".equals(type) ? me.getString("id").equals(c.getString("teacher_id"))
                    : "1".equals(type) ? me.getString("id").equals(c.getString("userid"))
                    : me.getString("id").equals(c.getString("teacher_id")) || me.getString("id").equals(c.getString("userid")));
            if (mine) out.add(c);
        }
        out.sort((a, b) -> a.getString("coursestarttime").compareTo(b.getString("coursestarttime")));
        return out;
    }

    /** A page of rows in the paginator form (current_page, last_page, per_page, total, data). */
    static JSONObject laravel(List<?> rows, String page) {
        int p = page == null || !page.matches("\\d+") ? 1 : Math.max(1, Integer.parseInt(page));
        int from = Math.min(rows.size(), (p - 1) * PAGE_SIZE), to = Math.min(rows.size(), from + PAGE_SIZE);
        JSONObject out = new JSONObject(true);
        out.put("current_page", p);
        out.put("from", from + 1);
        out.put("last_page", Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        out.put("per_page", PAGE_SIZE);
        out.put("to", to);
        out.put("total", rows.size());
        out.put("next_page_url", to < rows.size() ? "?page=" + (p + 1) : null);
        out.put("prev_page_url", p > 1 ? "?page=" + (p - 1) : null);
        out.put("data", new JSONArray(new ArrayList<>(rows.subList(from, to))));
        return out;
    }

    private static Date date(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (java.text.ParseException e) {
            return new Date();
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

    /** The caller's users record; without one it answers that the token is gone and gives null. */
    private JSONObject me(HttpExchange ex) throws IOException {
        JSONObject me = account(userOf(ex));
        if (me == null) reply(ex, 10000, "token过期", null);
        return me;
    }

    private String userOf(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth == null || auth.length() <= 7 ? null : accessTokens.get(auth.substring(7));
    }

    /** A users record as the caller sees it (without what is under review). */
    private static JSONObject own(JSONObject user) {
        JSONObject out = (JSONObject) user.clone();
        out.remove("bak");
        return out;
    }

    /** The account record login answers: the phone's users record, with fresh tokens. */
    private JSONObject login(String phone) {
        JSONObject user = own(account(phone, true));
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
        out.put("time", now());
        if (value != null) {
            out.put("data", value);
        }
        // plain JSON: a record shared by several rows is written out in each, never as a "$ref"
        send(ex, 200, JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8),
                "application/json;charset=utf-8");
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
