// Stand-in for the TEE registration server that com.almetix.tee.net.NetUtil posts to
// (POST /tee/api/register, body {"data": TEE ID}). It checks the ID against the vendors of its data set
// (stubs/server/data/tee/vendors.properties), stores each registration in memory (the same ID keeps its
// number) and answers {"code":"0","data":"ID:number:SM3 hex of ID:number"}, the shape
// TeeManager.parseRegisterResult reads and DQHelper.importTeeInfo checks; a bad request gets HTTP 400 and
// {"code":"400","msg":...}. Listens on the loopback address, port 0; tests and the start command point
// the setting NetUtil.SERVER_SETTING at baseUrl().
package com.almetix.tee.net;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TeeRegisterServer implements AutoCloseable {

    private static final Pattern TEE_ID = Pattern.compile("([A-Z]{4})[0-9A-F]{32}");

    private final HttpServer server;
    private final Properties vendors = new Properties();
    private final Map<String, Integer> registered = new ConcurrentHashMap<>();

    public TeeRegisterServer(File dataDir) throws IOException {
        try (InputStream in = new FileInputStream(new File(dataDir, "vendors.properties"))) {
            vendors.load(in);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/tee/api/register", this::register);
        server.start();
    }

    public String baseUrl() {
        InetSocketAddress a = server.getAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void register(HttpExchange ex) throws IOException {
        String id = null;
        String problem;
        if (!"POST".equals(ex.getRequestMethod())) {
            problem = "POST only";
        } else {
            try {
                id = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                        .optString("data");
            } catch (JSONException e) {
                id = "";
            }
            Matcher m = TEE_ID.matcher(id);
            problem = !m.matches() ? "data is not a TEE ID"
                    : !vendors.containsKey(m.group(1)) ? "unknown TEE vendor " + m.group(1) : null;
        }
        JSONObject answer = new JSONObject();
        try {
            if (problem != null) {
                answer.put("code", "400").put("msg", problem);
            } else {
                int number = registered.computeIfAbsent(id, k -> registered.size() + 1);
                String signed = id + ":" + number;
                SM3Digest sm3 = new SM3Digest();
                byte[] in = signed.getBytes(StandardCharsets.UTF_8);
                sm3.update(in, 0, in.length);
                byte[] hash = new byte[32];
                sm3.doFinal(hash, 0);
                answer.put("code", "0").put("msg", "registered").put("data", signed + ":" + Hex.toHexString(hash));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(problem == null ? 200 : 400, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
