// Stand-in for the C2 gateway the runtime talks to (/mams/api/..., /msg/api/...): a JDK HTTP server on
// 127.0.0.1 answering from the data set in stubs/server/data/c2/ (clients and their app config, users,
// organisations, micro apps and their versions, booths) and from each request: passwords are checked
// (decrypted with the client's secret key), tokens are issued, expire, refresh and end at logout, a login
// on another phone puts the older sessions offline, packages are zipped from the apps' files with their
// MD5, uploads and events are kept. The runtime finds it through its base-URL setting (system property
// c2.gateway.url, read by GzptApplication).
package com.c2.mobile.runtime.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import okio.ByteString;

public class C2GatewayServer {
    /** The setting GzptApplication reads the runtime's base URL from. */
    public static final String BASE_URL_SETTING = "c2.gateway.url";
    public static final String OK = "00000";
    private static final File DATA_SET = new File("stubs/server/data/c2");
    private static C2GatewayServer shared;

    private final HttpServer server;
    private final File data;
    /** Sessions by access token and by refresh token (the same objects). */
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Session> refreshing = new ConcurrentHashMap<>();
    /** Auth codes of the two-step login: code → user id, phone. */
    private final Map<String, String[]> authCodes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> packages = new ConcurrentHashMap<>();
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    /** Versions released by publish() on top of the data set's. */
    private final Map<String, Boolean> published = new ConcurrentHashMap<>();
    private final List<JsonObject> events = new CopyOnWriteArrayList<>();
    private volatile long clockOffset;

    static class Session {
        String userId, orgId, clientId, phoneModel, accessToken, refreshToken;
        /** Lifetimes in seconds from issuedAt (ms, the gateway's clock). */
        long issuedAt, expires, refreshExpires;
        /** Set when the user logged in on another phone: {loginTime, deviceModel}. */
        JsonObject offline;
    }

    public static class Upload {
        public final String name;
        public final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    /** A refusal: HTTP status, gateway error code and message. */
    static class Refused extends RuntimeException {
        final int status;
        final String code;
        final String errorMessage;

        Refused(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
            this.errorMessage = message;
        }
    }

    public C2GatewayServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "c2-gateway");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /** The gateway of this run (started on first use), with the runtime's base-URL setting pointed at it. */
    public static synchronized C2GatewayServer shared() throws IOException {
        if (shared == null) {
            shared = new C2GatewayServer(DATA_SET);
        }
        System.setProperty(BASE_URL_SETTING, shared.baseUrl());
        return shared;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Moves the gateway's clock on (tokens expire). */
    public void advanceClock(long seconds) {
        clockOffset += seconds * 1000;
    }

    /** Releases a version of an app that the data set holds back. */
    public void publish(String appId, int versionCode) {
        published.put(appId + "/" + versionCode, true);
    }

    /** Holds a published version back again (the gateway is shared by the tests of one run). */
    public void withdraw(String appId, int versionCode) {
        published.remove(appId + "/" + versionCode);
    }

    /** The events the app has sent (/mams/api/log/collect), oldest first. */
    public List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    public Upload upload(String fileId) {
        return uploads.get(fileId);
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            if (path.startsWith("/mams/api/apps/")) {
                packageFile(exchange, path.substring("/mams/api/apps/".length()));
            } else if (path.matches("/mams/res/booth/[\\w-]+\\.png")) {
                send(exchange, 200, "image/png", boothPicture(path.substring("/mams/res/booth/".length(), path.length() - 4)));
            } else if (path.matches("/mams/res/upload/[\\w-]+/.+")) {
                Upload upload = uploads.get(path.split("/")[4]);
                if (upload == null) {
                    throw new Refused(404, "A0404", "没有这个文件");
                }
                send(exchange, 200, "application/octet-stream", upload.bytes);
            } else {
                JsonElement answer = api(path, query, body, exchange.getRequestHeaders(), base);
                JsonObject envelope = new JsonObject();
                envelope.addProperty("code", OK);
                envelope.addProperty("message", "成功");
                envelope.add("data", answer);
                send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Refused e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.errorMessage);
            error.addProperty("errorCode", e.code);
            error.addProperty("errorMessage", e.errorMessage);
            send(exchange, e.status, "application/json; charset=utf-8", new Gson().toJson(error).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement api(String path, Map<String, String> query, byte[] body, Headers headers, String base) {
        switch (path) {
            case "/mams/api/auth/login":
                return login(json(body).getAsJsonObject(), headers);
            case "/mams/api/auth/loginV2":
                return loginV2(json(body).getAsJsonObject(), headers);
            case "/mams/api/auth/getOrgToken":
                return orgToken(query, headers);
            case "/mams/api/orgs":
                return orgs(session(headers).userId);
            case "/mams/api/orgs/users":
                return members(session(headers).orgId);
            case "/mams/api/auth/refresh":
                return refresh(query.get("refreshToken"), true);
            case "/mams/api/auth/checkRefreshToken":
                return refresh(query.get("refreshToken"), false);
            case "/mams/api/auth/logout":
                return logout(headers);
            case "/mams/api/auth/user":
                return user(session(headers));
            case "/mams/api/config":
                return client(query.getOrDefault("clientId", headers.getFirst("clientId"))).get("config");
            case "/mams/api/config/homeAppIcon":
                return homeAppIcons(query.get("orgId"), base);
            case "/mams/api/versions/releaseV2":
                return releases(json(body).getAsJsonObject().getAsJsonArray("appIds"), base);
            case "/mams/api/ads/getResouce":
                // all the client's booths: the runtime stores them and picks the one it asked for
                return booths(query.getOrDefault("clientId", headers.getFirst("clientId")), base);
            case "/mams/api/log/collect":
                JsonArray sent = json(body).getAsJsonArray();
                sent.forEach(event -> events.add(event.getAsJsonObject()));
                return new JsonPrimitive(sent.size());
            case "/msg/api/devices/registerDevice":
                return registerDevice(json(body).getAsJsonObject(), headers);
            case "/mams/api/devices/bindUser":
                return bindUser(query.get("deviceToken"), session(headers));
            case "/mams/api/devices/unbindUser":
                session(headers);
                return new JsonPrimitive("ok");
            case "/mams/api/resource/upload":
                return upload(body, headers.getFirst("Content-Type"), base);
            default:
                throw new Refused(404, "A0404", "没有这个接口: " + path);
        }
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject login(JsonObject form, Headers headers) {
        JsonObject user = checkPassword(form, headers);
        Session session = newSession(text(user, "userId"), null, headers);
        JsonObject bean = tokens(session);
        bean.add("user", userInfo(user, null));
        bean.addProperty("userId", session.userId);
        bean.addProperty("userName", text(user, "username"));
        bean.addProperty("nickname", text(user, "nickname"));
        return bean;
    }

    private JsonObject loginV2(JsonObject form, Headers headers) {
        JsonObject user = checkPassword(form, headers);
        String code = UUID.randomUUID().toString().replace("-", "");
        authCodes.put(code, new String[]{text(user, "userId"), headers.getFirst("phoneModel")});
        JsonObject bean = new JsonObject();
        bean.addProperty("authCode", code);
        bean.addProperty("deviceToken", "");
        bean.addProperty("deviceId", "");
        return bean;
    }

    private JsonObject checkPassword(JsonObject form, Headers headers) {
        JsonObject client = client(headers.getFirst("clientId"));
        String username = text(form, "username");
        for (JsonObject user : objects(read("users.json").getAsJsonArray())) {
            if (username.equals(text(user, "username")) || username.equals(text(user, "phone"))) {
                String password = decrypt(text(form, "password"), text(client, "appSecretKey"));
                if (text(user, "password").equals(password)) {
                    return user;
                }
                break;
            }
        }
        throw new Refused(401, "A0210", "用户名或密码错误");
    }

    /** The password as the runtime encrypts it: AES/CBC, key and IV the client's secret key, Base64. */
    private static String decrypt(String base64, String secret) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] key = Arrays.copyOf(secret.getBytes(StandardCharsets.UTF_8), 16);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private Session newSession(String userId, String orgId, Headers headers) {
        String phone = headers.getFirst("phoneModel");
        String loginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now()));
        for (Session other : sessions.values()) {
            if (other.userId.equals(userId) && other.offline == null && phone != null && !phone.equals(other.phoneModel)) {
                other.offline = new JsonObject();
                other.offline.addProperty("loginTime", loginTime);
                other.offline.addProperty("deviceModel", phone);
            }
        }
        JsonObject client = client(headers.getFirst("clientId"));
        Session session = new Session();
        session.userId = userId;
        session.orgId = orgId;
        session.clientId = headers.getFirst("clientId");
        session.phoneModel = phone;
        issue(session, client);
        return session;
    }

    private void issue(Session session, JsonObject client) {
        sessions.remove(String.valueOf(session.accessToken));
        refreshing.remove(String.valueOf(session.refreshToken));
        session.accessToken = "at-" + UUID.randomUUID();
        session.refreshToken = "rt-" + UUID.randomUUID();
        session.expires = client.get("tokenSeconds").getAsLong();
        session.refreshExpires = client.get("refreshSeconds").getAsLong();
        session.issuedAt = now();
        sessions.put(session.accessToken, session);
        refreshing.put(session.refreshToken, session);
    }

    private static JsonObject tokens(Session session) {
        JsonObject bean = new JsonObject();
        bean.addProperty("accessToken", session.accessToken);
        bean.addProperty("refreshToken", session.refreshToken);
        bean.addProperty("expires", session.expires);
        bean.addProperty("refreshExpires", session.refreshExpires);
        return bean;
    }

    /** The session of the request's bearer token; an unknown or expired one is refused. */
    private Session session(Headers headers) {
        String authorization = headers.getFirst("Authorization");
        Session session = authorization == null ? null : sessions.get(authorization.replaceFirst("^Bearer ", ""));
        if (session == null || now() > session.issuedAt + session.expires * 1000) {
            throw new Refused(401, "A0230", "登录已失效，请重新登录");
        }
        if (session.offline != null) {
            throw new Refused(401, "A1013", new Gson().toJson(session.offline));
        }
        return session;
    }

    private JsonObject orgToken(Map<String, String> query, Headers headers) {
        String userId;
        String phone;
        String code = query.get("authCode");
        if (code != null) {
            String[] owner = authCodes.remove(code);
            if (owner == null) {
                throw new Refused(401, "A0230", "授权码无效");
            }
            userId = owner[0];
            phone = owner[1];
        } else {
            Session current = session(headers);
            userId = current.userId;
            phone = current.phoneModel;
        }
        JsonObject user = userById(userId);
        String orgId = query.get("orgId");
        if (!contains(user.getAsJsonArray("orgs"), orgId)) {
            throw new Refused(403, "A0301", "不是该组织的成员");
        }
        if (code == null) {
            // the token of the old organisation ends
            Session old = session(headers);
            sessions.remove(old.accessToken);
            refreshing.remove(old.refreshToken);
        }
        Session session = newSession(userId, orgId, headers);
        session.phoneModel = phone;
        JsonObject bean = tokens(session);
        bean.addProperty("clientId", session.clientId);
        bean.addProperty("orgId", orgId);
        bean.addProperty("userId", userId);
        bean.addProperty("username", text(user, "username"));
        bean.addProperty("nickname", text(user, "nickname"));
        return bean;
    }

    private JsonArray orgs(String userId) {
        JsonArray memberOf = userById(userId).getAsJsonArray("orgs");
        JsonArray list = new JsonArray();
        for (JsonObject org : objects(read("orgs.json").getAsJsonArray())) {
            if (contains(memberOf, text(org, "orgId"))) {
                list.add(org);
            }
        }
        return list;
    }

    /** The contact micro app's address book: the members of the session's organisation. */
    private JsonArray members(String orgId) {
        JsonArray list = new JsonArray();
        for (JsonObject user : objects(read("users.json").getAsJsonArray())) {
            if (contains(user.getAsJsonArray("orgs"), orgId)) {
                JsonObject member = new JsonObject();
                for (String key : new String[]{"userId", "nickname", "avatar"}) {
                    member.addProperty(key, text(user, key));
                }
                list.add(member);
            }
        }
        return list;
    }

    /** New tokens for a refresh token (rotate), or only its check. */
    private JsonObject refresh(String refreshToken, boolean rotate) {
        Session session = refreshToken == null ? null : refreshing.get(refreshToken);
        if (session == null || now() > session.issuedAt + session.refreshExpires * 1000) {
            throw new Refused(401, "A0230", "登录已失效，请重新登录");
        }
        if (session.offline != null) {
            throw new Refused(401, "A1013", new Gson().toJson(session.offline));
        }
        if (rotate) {
            issue(session, client(session.clientId));
        }
        return tokens(session);
    }

    private JsonElement logout(Headers headers) {
        String authorization = headers.getFirst("Authorization");
        Session session = authorization == null ? null : sessions.get(authorization.replaceFirst("^Bearer ", ""));
        if (session == null) {
            throw new Refused(401, "A0250", "已退出登录");
        }
        sessions.remove(session.accessToken);
        refreshing.remove(session.refreshToken);
        return new JsonPrimitive("ok");
    }

    private JsonObject user(Session session) {
        return userInfo(userById(session.userId), session.orgId);
    }

    private static JsonObject userInfo(JsonObject user, String orgId) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"userId", "username", "nickname", "phone", "email", "avatar"}) {
            info.addProperty(key, text(user, key));
        }
        info.addProperty("sex", user.get("sex").getAsInt());
        info.addProperty("createdAt", user.get("createdAt").getAsLong());
        info.addProperty("biologyVerify", user.get("biologyVerify").getAsBoolean());
        info.addProperty("certificateType", "ID");
        JsonObject emp = user.getAsJsonObject("emp").deepCopy();
        emp.addProperty("orgId", orgId);
        info.add("empDTO", emp);
        info.addProperty("orgId", orgId);
        return info;
    }

    private JsonObject userById(String userId) {
        for (JsonObject user : objects(read("users.json").getAsJsonArray())) {
            if (text(user, "userId").equals(userId)) {
                return user;
            }
        }
        throw new Refused(404, "A0201", "用户不存在");
    }

    private JsonElement registerDevice(JsonObject device, Headers headers) {
        client(headers.getFirst("clientId"));
        String deviceId = text(device, "deviceId");
        if (deviceId.isEmpty()) {
            throw new Refused(400, "A0400", "缺少设备号");
        }
        return new Gson().toJsonTree("dt-" + md5((headers.getFirst("clientId") + "/" + deviceId).getBytes(StandardCharsets.UTF_8)));
    }

    private JsonElement bindUser(String deviceToken, Session session) {
        if (deviceToken == null || !deviceToken.startsWith("dt-")) {
            throw new Refused(400, "A0400", "设备未注册");
        }
        return new Gson().toJsonTree("jwt." + Base64.getUrlEncoder().withoutPadding()
                .encodeToString((session.userId + ":" + deviceToken).getBytes(StandardCharsets.UTF_8)));
    }

    // ---------------------------------------------------------------- apps, ads, files

    private JsonObject client(String clientId) {
        JsonObject clients = read("clients.json").getAsJsonObject();
        if (clientId == null || !clients.has(clientId)) {
            throw new Refused(403, "A0300", "未知的客户端: " + clientId);
        }
        return clients.getAsJsonObject(clientId);
    }

    private boolean released(String appId, JsonObject version) {
        return version.get("released").getAsBoolean() || published.containsKey(appId + "/" + version.get("versionCode").getAsInt());
    }

    private JsonArray releases(JsonArray appIds, String base) {
        JsonArray list = new JsonArray();
        for (JsonObject app : objects(read("apps.json").getAsJsonArray())) {
            String appId = text(app, "id");
            if (!contains(appIds, appId)) {
                continue;
            }
            JsonObject release = new JsonObject();
            release.addProperty("id", appId);
            release.addProperty("code", text(app, "code"));
            release.addProperty("name", text(app, "name"));
            release.addProperty("type", app.get("type").getAsInt());
            release.addProperty("status", 1);
            JsonArray versions = new JsonArray();
            for (JsonObject version : objects(app.getAsJsonArray("versions"))) {
                if (!released(appId, version)) {
                    continue;
                }
                int code = version.get("versionCode").getAsInt();
                String file = version.has("package") ? text(version, "package") : "package.zip";
                JsonObject item = new JsonObject();
                item.addProperty("appId", appId);
                item.addProperty("versionCode", code);
                item.addProperty("name", text(version, "name"));
                item.addProperty("updateInfo", text(version, "updateInfo"));
                item.addProperty("startFile", text(version, "startFile"));
                item.addProperty("url", base + "mams/api/apps/" + appId + "/" + code + "/" + file);
                item.addProperty("hashCode", md5(packageBytes(appId, code)));
                JsonObject config = new JsonObject();
                config.addProperty("appId", appId);
                config.addProperty("downloadMode", version.get("downloadMode").getAsInt());
                config.addProperty("forceUpdate", version.get("forceUpdate").getAsInt());
                item.add("versionConfig", config);
                versions.add(item);
            }
            release.add("versions", versions);
            list.add(release);
        }
        return list;
    }

    /** The files of a version (data set folder apps/appId/versionCode) as one zip. */
    private byte[] packageBytes(String appId, int versionCode) {
        return packages.computeIfAbsent(appId + "/" + versionCode, key -> {
            File folder = new File(data, "apps/" + key);
            File[] files = folder.listFiles();
            if (files == null) {
                throw new Refused(404, "A0404", "没有这个版本: " + key);
            }
            Arrays.sort(files);
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    for (File file : files) {
                        ZipEntry entry = new ZipEntry(file.getName());
                        entry.setTime(file.lastModified());
                        zip.putNextEntry(entry);
                        zip.write(Files.readAllBytes(file.toPath()));
                    }
                }
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** A package download (appId/versionCode/file), in byte ranges when asked. */
    private void packageFile(HttpExchange exchange, String rest) throws IOException {
        String[] parts = rest.split("/");
        byte[] bytes = packageBytes(parts[0], Integer.parseInt(parts[1]));
        String range = exchange.getRequestHeaders().getFirst("Range");
        String type = rest.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/zip";
        if (range == null || !range.startsWith("bytes=")) {
            send(exchange, 200, type, bytes);
            return;
        }
        String[] bounds = range.substring(6).split("-", -1);
        int start = Integer.parseInt(bounds[0]);
        int end = bounds[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(bounds[1]), bytes.length - 1);
        exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
        send(exchange, 206, type, Arrays.copyOfRange(bytes, start, end + 1));
    }

    /** The home apps of an organisation with their tab icons. */
    private JsonArray homeAppIcons(String orgId, String base) {
        JsonArray list = new JsonArray();
        for (JsonObject app : objects(read("apps.json").getAsJsonArray())) {
            if (contains(app.getAsJsonArray("orgs"), orgId)) {
                JsonObject item = new JsonObject();
                item.addProperty("appId", text(app, "id"));
                item.add("selectedIcon", icons(base, text(app, "id") + "-on"));
                item.add("unselectedIcon", icons(base, text(app, "id") + "-off"));
                list.add(item);
            }
        }
        return list;
    }

    private static JsonObject icons(String base, String name) {
        JsonObject icons = new JsonObject();
        for (String size : new String[]{"1x", "2x", "3x"}) {
            icons.addProperty(size, base + "mams/res/booth/" + name + ".png");
        }
        return icons;
    }

    private JsonArray booths(String clientId, String base) {
        client(clientId);
        JsonArray list = new JsonArray();
        for (JsonObject booth : objects(read("booths.json").getAsJsonArray())) {
            if (clientId.equals(text(booth, "clientId"))) {
                JsonObject bean = booth.deepCopy();
                bean.remove("materials");
                JsonArray material = new JsonArray();
                for (JsonObject item : objects(booth.getAsJsonArray("materials"))) {
                    JsonObject m = new JsonObject();
                    m.addProperty("materialId", text(item, "materialId"));
                    m.addProperty("boothId", text(booth, "boothId"));
                    m.addProperty("image", base + "mams/res/booth/" + text(item, "image") + ".png");
                    m.addProperty("url", text(item, "url"));
                    m.addProperty("priority", item.get("priority").getAsInt());
                    material.add(m);
                }
                bean.add("material", material);
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * A booth picture: its material's colour (grey for others), with lighter stripes; a tab icon
     * ("<app>-on" / "<app>-off"): a plain disc, blue when selected, grey when not.
     */
    private byte[] boothPicture(String name) {
        if (name.endsWith("-on") || name.endsWith("-off")) {
            BufferedImage icon = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = icon.createGraphics();
            g.setColor(name.endsWith("-on") ? new Color(0x1890FF) : new Color(0xBFBFBF));
            g.fillOval(8, 8, 80, 80);
            g.dispose();
            return png(icon);
        }
        Color color = Color.GRAY;
        for (JsonObject booth : objects(read("booths.json").getAsJsonArray())) {
            for (JsonObject item : objects(booth.getAsJsonArray("materials"))) {
                if (name.equals(text(item, "image"))) {
                    color = Color.decode(text(item, "color"));
                }
            }
        }
        BufferedImage image = new BufferedImage(180, 320, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, ((x + y) / 20) % 2 == 0 ? color.getRGB() : color.brighter().getRGB());
            }
        }
        return png(image);
    }

    private static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps the uploaded files (multipart, parts nested in a multipart part too). */
    private JsonElement upload(byte[] body, String contentType, String base) {
        List<String[]> names = new ArrayList<>();
        List<byte[]> contents = new ArrayList<>();
        multipart(body, contentType, names, contents);
        if (contents.isEmpty()) {
            throw new Refused(400, "A0400", "没有文件");
        }
        JsonArray files = new JsonArray();
        for (int i = 0; i < contents.size(); i++) {
            String fileId = UUID.randomUUID().toString().replace("-", "");
            uploads.put(fileId, new Upload(names.get(i)[1], contents.get(i)));
            JsonObject file = new JsonObject();
            file.addProperty("fileId", fileId);
            file.addProperty("name", names.get(i)[0]);
            file.addProperty("fileName", names.get(i)[1]);
            file.addProperty("size", contents.get(i).length);
            file.addProperty("md5", md5(contents.get(i)));
            file.addProperty("url", base + "mams/res/upload/" + fileId + "/" + names.get(i)[1]);
            files.add(file);
        }
        return files.size() == 1 ? files.get(0) : files;
    }

    private static void multipart(byte[] body, String contentType, List<String[]> names, List<byte[]> contents) {
        if (contentType == null || !contentType.startsWith("multipart/")) {
            return;
        }
        String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            byte[] content = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            String type = header(head, "Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(content, type, names, contents);
            } else if (head.contains("filename=\"")) {
                String name = head.replaceFirst("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
                String file = head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
                names.add(new String[]{name, new String(file.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)});
                contents.add(content);
            }
        }
    }

    private static String header(String head, String name) {
        for (String line : head.split("\r\n")) {
            if (line.toLowerCase().startsWith(name.toLowerCase() + ":")) {
                return line.substring(name.length() + 1).trim();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private JsonElement read(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("data set file " + name, e);
        }
    }

    private static JsonElement json(byte[] body) {
        try {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            throw new Refused(400, "A0400", "请求体不是JSON");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> fields = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value instanceof JsonNull ? "" : value.getAsString();
    }

    private static boolean contains(JsonArray array, String value) {
        if (array == null || value == null) {
            return false;
        }
        for (JsonElement element : array) {
            if (value.equals(element.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(element -> list.add(element.getAsJsonObject()));
        return list;
    }

    private static String md5(byte[] bytes) {
        return ByteString.of(bytes).md5().hex();
    }
}
