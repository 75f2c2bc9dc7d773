// Stand-in for the exam portal (https://api.exam-portal.example) that photoCollectionActivity talks to: the
// photo check (multipart "files": a JPEG checked against stubs/server/data/exam/photo-rules.properties: its
// size in pixels, its portrait 3:4 shape, its file size; each broken rule is a reason {"param_message"}), which
// keeps a passed photo as pending and gives back the URL of its watermarked copy, and the confirm, which
// saves the pending photo. The three endpoint pairs (default by "uuid", "Adm", "Ks") each keep their own.
// Answers {"success", "message", "result"}. Listens on the loopback address, port 0; tests and the start
// command point the setting Httphelper.HOSTS at baseUrl().
package com.c2.mobile.library.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public final class ExamPortalServer implements AutoCloseable {
    public static final String ORIGIN = "https://api.exam-portal.example";

    private final HttpServer server;
    private final Properties rules = new Properties();
    /** Watermarked copies of the photos that passed, by number. */
    public final List<byte[]> watermarked = new CopyOnWriteArrayList<>();
    /** The photo that passed and awaits confirmation, and the confirmed one, by endpoint pair (and uuid). */
    public final Map<String, byte[]> pending = new ConcurrentHashMap<>();
    public final Map<String, byte[]> saved = new ConcurrentHashMap<>();
    /** The watermarked copies fetched, by path. */
    public final List<String> fetched = new CopyOnWriteArrayList<>();

    public ExamPortalServer(File dataDir) throws IOException {
        try (InputStream in = new FileInputStream(new File(dataDir, "photo-rules.properties"))) {
            rules.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/gaokao_anon/v1/system/login/verifaceCutCheckPicKs", ex -> check(ex, "uuid"));
        server.createContext("/gaokao/v1/system/cutcheckpic/verifaceCutCheckPic", ex -> check(ex, "adm"));
        server.createContext("/gaokao/v1/system/cutcheckpic/verifaceCutCheckPicKsInfo", ex -> check(ex, "ks"));
        server.createContext("/gaokao_anon/v1/system/login/saveCheckPicKs", ex -> confirm(ex, "uuid"));
        server.createContext("/gaokao/v1/system/cutcheckpic/promptlyUploadPic", ex -> confirm(ex, "adm"));
        server.createContext("/gaokao/v1/system/cutcheckpic/saveCheckPicKsInfo", ex -> confirm(ex, "ks"));
        server.createContext("/photos/", this::photo);
        server.start();
    }

    /** Starts one from the repository's data set. */
    public static ExamPortalServer start() throws IOException {
        return new ExamPortalServer(new File("stubs/server/data/exam"));
    }

    public String baseUrl() {
        InetSocketAddress a = server.getAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort();
    }

    /** The value of the setting Httphelper.HOSTS that sends the screen's requests here. */
    public String hostsSetting() {
        return ORIGIN + "=" + baseUrl();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void check(HttpExchange ex, String pair) throws IOException {
        Map<String, byte[]> form = multipart(ex);
        String key = "uuid".equals(pair) ? "uuid:" + text(form.get("uuid")) : pair;
        byte[] photo = form.get("files");
        BufferedImage image = photo == null ? null : ImageIO.read(new ByteArrayInputStream(photo));
        if (image == null) {
            answer(ex, false, "未收到照片或照片格式不正确，请上传JPG照片", JsonNull.INSTANCE);
            return;
        }
        JsonArray reasons = new JsonArray();
        int width = image.getWidth(), height = image.getHeight();
        if (width < number("min.width") || height < number("min.height")) {
            reason(reasons, "照片尺寸过小：宽不少于" + rules.getProperty("min.width") + "像素，高不少于"
                    + rules.getProperty("min.height") + "像素");
        }
        double ratio = (double) height / width;
        if (ratio < number("min.ratio") || ratio > number("max.ratio")) {
            reason(reasons, "照片比例不符：应为竖版，宽:高为3:4");
        }
        if (photo.length > number("max.bytes")) {
            reason(reasons, "照片文件过大");
        }
        if (reasons.size() > 0) {
            answer(ex, false, "照片检测未通过", reasons);
            return;
        }
        pending.put(key, photo);
        watermarked.add(watermark(image));
        JsonObject result = new JsonObject();
        result.addProperty("take_pic_wm_url", baseUrl() + "/photos/" + (watermarked.size() - 1) + "_wm.jpg");
        answer(ex, true, "照片检测通过", result);
    }

    private void confirm(HttpExchange ex, String pair) throws IOException {
        String key = pair;
        if ("uuid".equals(pair)) {
            String query = ex.getRequestURI().getRawQuery();
            key = "uuid:" + query(query == null ? "" : query).getOrDefault("uuid", "");
        }
        byte[] photo = pending.remove(key);
        if (photo == null) {
            answer(ex, false, "请先上传照片并通过检测", JsonNull.INSTANCE);
            return;
        }
        saved.put(key, photo);
        answer(ex, true, "照片已保存", JsonNull.INSTANCE);
    }

    private void photo(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/photos/".length());
        int number = name.endsWith("_wm.jpg") ? parse(name.substring(0, name.length() - 7)) : -1;
        byte[] body = number >= 0 && number < watermarked.size() ? watermarked.get(number) : null;
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        fetched.add(ex.getRequestURI().getPath());
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] watermark(BufferedImage image) throws IOException {
        BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = copy.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.setColor(new Color(255, 255, 255, 140));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(12, image.getWidth() / 12)));
        g.rotate(-Math.PI / 6, image.getWidth() / 2.0, image.getHeight() / 2.0);
        g.drawString(rules.getProperty("watermark"), image.getWidth() / 8, image.getHeight() / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(copy, "jpg", out);
        return out.toByteArray();
    }

    private double number(String rule) {
        return Double.parseDouble(rules.getProperty(rule));
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static void reason(JsonArray reasons, String message) {
        JsonObject reason = new JsonObject();
        reason.addProperty("param_message", message);
        reasons.add(reason);
    }

    private static String text(byte[] value) {
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String query) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return values;
    }

    /** The fields of a multipart/form-data body (file parts by their field name), or none. */
    private static Map<String, byte[]> multipart(HttpExchange ex) throws IOException {
        Map<String, byte[]> fields = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return fields;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headersEnd < 0 || name < 0 || name > headersEnd) {
                continue;
            }
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(headersEnd + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            fields.put(field, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return fields;
    }

    private static void answer(HttpExchange ex, boolean success, String message, com.google.gson.JsonElement result) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("message", message);
        answer.add("result", result);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
