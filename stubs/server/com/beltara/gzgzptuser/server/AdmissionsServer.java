// Stand-in for the admissions server the app (com.beltara.gzgzptuser) talks to: a JDK HTTP server on
// 127.0.0.1 answering from the data set in stubs/server/data/gzpt/ and from each request. The app finds
// it through its base-URL setting (system property gzpt.base.url, read by util.ApiConstants).
package com.beltara.gzgzptuser.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class AdmissionsServer {
    public static final String SUCCESS_CODE = "1000";
    public static final String NO_DATA_CODE = "1001";
    /** The setting util.ApiConstants reads. */
    public static final String BASE_URL_SETTING = "gzpt.base.url";
    private static AdmissionsServer shared;

    private static final File DATA_SET = new File("stubs/server/data/gzpt");
    private final HttpServer server;
    private volatile File data;
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    /** POST endpoints: path → (form fields, base URL of the request) → JSON reply. */
    private final Map<String, BiFunction<Map<String, String>, String, JsonObject>> endpoints = new HashMap<>();
    /** Candidates' accounts, queries, feedback and volunteer tables. */
    public final CandidateEndpoints candidates;

    public AdmissionsServer(File data) throws IOException {
        this.data = data;
        endpoints.put("/app/score", this::score);
        endpoints.put("/app/homeNews", this::homeNews);
        endpoints.put("/app/apkUpdate", this::apkUpdate);
        candidates = new CandidateEndpoints(endpoints, this::read);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "admissions-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        new SearchEndpoints(this::read).register(endpoints, server);
        server.start();
    }

    /**
     * The server of this run (started on first use), answering from the data set of the work tree,
     * with the app's base-URL setting pointed at it.
     */
    public static synchronized AdmissionsServer shared() throws IOException {
        if (shared == null) {
            shared = new AdmissionsServer(DATA_SET);
        }
        shared.data = DATA_SET;
        System.setProperty(BASE_URL_SETTING, shared.baseUrl());
        return shared;
    }

    /** Answers from another data set (a folder with the same files) from now on. */
    public void useData(File dataSet) {
        this.data = dataSet;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** How many requests have come for this path (e.g. "/app/homeNews"). */
    public int hits(String path) {
        AtomicInteger count = hits.get(path);
        return count == null ? 0 : count.get();
    }

    private JsonObject read(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("data set file " + name, e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            if ("POST".equals(exchange.getRequestMethod()) && endpoints.containsKey(path)) {
                JsonObject reply = endpoints.get(path).apply(form(exchange), base);
                send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/img/banner/[\\w-]+\\.png")) {
                bannerPicture(exchange, path.substring("/img/banner/".length(), path.length() - 4));
            } else if (path.matches("/img/univ/\\d+\\.png")) {
                universityLogo(exchange, path.substring("/img/univ/".length(), path.length() - 4));
            } else if (path.matches("/download/gzgzptuser-\\d+\\.apk")) {
                apk(exchange, path.substring("/download/gzgzptuser-".length(), path.length() - 4));
            } else if (path.matches("/news/\\w+\\.jhtml")) {
                newsPage(exchange, path.substring("/news/".length(), path.length() - ".jhtml".length()));
            } else if (path.matches("/page/\\w+\\.html")) {
                JsonObject pages = read("home.json").getAsJsonObject("pages");
                JsonObject page = pages == null ? null
                        : pages.getAsJsonObject(path.substring("/page/".length(), path.length() - ".html".length()));
                html(exchange, page == null ? null : text(page, "title"), page == null ? null : text(page, "body"));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", ("no such page: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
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

    /** The value as text; "" when it or the object is missing. */
    static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonObject reply(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("returnCode", code);
        reply.addProperty("returnMsg", message);
        return reply;
    }

    /** A positive whole number from the form, or the default when it is missing or not one. */
    static int number(Map<String, String> form, String key, int defaultValue) {
        try {
            int value = Integer.parseInt(form.getOrDefault(key, "").trim());
            return value > 0 ? value : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The links of the score and the enrollment-result pages. */
    private JsonObject score(Map<String, String> form, String base) {
        JsonObject pages = read("home.json").getAsJsonObject("pages");
        JsonObject reply = reply(SUCCESS_CODE, "");
        reply.addProperty("socre", pages != null && pages.has("score") ? base + "page/score.html" : "");
        reply.addProperty("enrollResult", pages != null && pages.has("enroll") ? base + "page/enroll.html" : "");
        return reply;
    }

    /** The newest news of a channel, page pageNo of pageSize. */
    static JsonArray page(List<JsonObject> news, String channelId, int pageNo, int pageSize) {
        JsonArray page = new JsonArray();
        List<JsonObject> channel = new ArrayList<>();
        for (JsonObject item : news) {
            if (channelId.equals(text(item, "channelId"))) {
                channel.add(item);
            }
        }
        channel.sort(Comparator.comparing((JsonObject item) -> text(item, "release_date")).reversed());
        for (int i = (pageNo - 1) * pageSize; i < Math.min(channel.size(), pageNo * pageSize); i++) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"content_id", "channelId", "title", "release_date"}) {
                row.addProperty(key, text(channel.get(i), key));
            }
            page.add(row);
        }
        return page;
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(element -> list.add(element.getAsJsonObject()));
        return list;
    }

    /** Banners, notices and page pageNo of each news channel (totalCount: the news channel's size). */
    private JsonObject homeNews(Map<String, String> form, String base) {
        JsonObject home = read("home.json");
        int pageNo = number(form, "pageNo", 1);
        int pageSize = number(form, "pageSize", 10);
        List<JsonObject> news = objects(home.getAsJsonArray("news"));
        JsonObject reply = reply(SUCCESS_CODE, "");
        reply.add("newsList", page(news, "95", pageNo, pageSize));
        reply.add("policyList", page(news, "96", pageNo, pageSize));
        reply.add("univList", page(news, "97", pageNo, pageSize));
        reply.addProperty("totalCount", page(news, "95", 1, Integer.MAX_VALUE).size());
        JsonArray images = new JsonArray();
        for (JsonObject banner : objects(home.getAsJsonArray("banners"))) {
            JsonObject image = new JsonObject();
            image.addProperty("img_path", "img/banner/" + text(banner, "id") + ".png");
            image.addProperty("img_url", base + text(banner, "link"));
            images.add(image);
        }
        reply.add("imgList", images);
        JsonArray messages = new JsonArray();
        objects(home.getAsJsonArray("notices")).forEach(messages::add);
        reply.add("messageList", messages);
        return reply;
    }

    /** The newest version of the app of the asked type, with where to download it. */
    private JsonObject apkUpdate(Map<String, String> form, String base) {
        for (JsonObject app : objects(read("update.json").getAsJsonArray("apps"))) {
            if (text(app, "appType").equals(form.get("appType"))) {
                JsonObject info = new JsonObject();
                info.addProperty("id", app.get("id").getAsInt());
                info.addProperty("appType", text(app, "appType"));
                info.addProperty("majorId", app.get("majorId").getAsInt());
                info.addProperty("note", text(app, "note"));
                info.addProperty("appLoadUrl", base + "download/gzgzptuser-" + app.get("majorId").getAsInt() + ".apk");
                JsonObject reply = reply(SUCCESS_CODE, "");
                reply.add("info", info);
                return reply;
            }
        }
        return reply(NO_DATA_CODE, "没有这种应用");
    }

    /** The package of that version: a zip naming the version and its notes, padded to a few chunks. */
    private void apk(HttpExchange exchange, String majorId) throws IOException {
        for (JsonObject app : objects(read("update.json").getAsJsonArray("apps"))) {
            if (majorId.equals(String.valueOf(app.get("majorId").getAsInt()))) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    // Unlike a real APK, the zip holds no AndroidManifest.xml or code, so Android
                    // cannot install it. Level 0 stores the 20000 zero bytes as they are, which
                    // keeps the body a little over 20 KB.
                    zip.setLevel(0);
                    zip.putNextEntry(new ZipEntry("version.properties"));
                    zip.write(("versionCode=" + majorId + "\nversionName=" + text(app, "versionName") + "\nnote="
                            + text(app, "note") + "\n").getBytes(StandardCharsets.UTF_8));
                    zip.putNextEntry(new ZipEntry("padding"));
                    zip.write(new byte[20000]);
                }
                send(exchange, 200, "application/vnd.android.package-archive", bytes.toByteArray());
                return;
            }
        }
        send(exchange, 404, "text/plain; charset=utf-8", ("no version " + majorId).getBytes(StandardCharsets.UTF_8));
    }

    /** A banner's picture: its colour, with lighter stripes. */
    private void bannerPicture(HttpExchange exchange, String id) throws IOException {
        for (JsonObject banner : objects(read("home.json").getAsJsonArray("banners"))) {
            if (id.equals(text(banner, "id"))) {
                Color color = Color.decode(text(banner, "color"));
                BufferedImage image = new BufferedImage(360, 150, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < image.getWidth(); x++) {
                    for (int y = 0; y < image.getHeight(); y++) {
                        image.setRGB(x, y, ((x + y) / 30) % 2 == 0 ? color.getRGB() : color.brighter().getRGB());
                    }
                }
                png(exchange, image);
                return;
            }
        }
        send(exchange, 404, "text/plain; charset=utf-8", ("no banner " + id).getBytes(StandardCharsets.UTF_8));
    }

    /** A university's logo: a plain disc, its colour from the university's code. */
    private void universityLogo(HttpExchange exchange, String code) throws IOException {
        for (JsonObject university : objects(read("volunteers.json").getAsJsonArray("universities"))) {
            if (code.equals(text(university, "univCode"))) {
                BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = image.createGraphics();
                g.setColor(Color.getHSBColor(Integer.parseInt(code) % 360 / 360f, 0.6f, 0.7f));
                g.fillOval(0, 0, 120, 120);
                g.dispose();
                png(exchange, image);
                return;
            }
        }
        send(exchange, 404, "text/plain; charset=utf-8", ("no university " + code).getBytes(StandardCharsets.UTF_8));
    }

    private void png(HttpExchange exchange, BufferedImage image) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private void newsPage(HttpExchange exchange, String contentId) throws IOException {
        List<JsonObject> all = objects(read("home.json").getAsJsonArray("news"));
        all.addAll(objects(read("home.json").getAsJsonArray("notices")));
        for (JsonObject item : all) {
            if (contentId.equals(text(item, "content_id"))) {
                html(exchange, text(item, "title"), text(item, "release_date") + " " + text(item, "body"));
                return;
            }
        }
        html(exchange, null, null);
    }

    static void html(HttpExchange exchange, String title, String body) throws IOException {
        if (title == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "no such page".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + body + "</p></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
