// Stands in for the app's whole backend (the kesb gateway and its services, the OSS file store,
// the Alipay/WeChat pay-order endpoints and the web pages the app links to), on the JDK's
// com.sun.net.httpserver at 127.0.0.1. Tests start it, point UrlConfig's fields at baseUrl(),
// and read `state` to check what the app changed.
//   POST /kesb_req        the REQUESTS envelope; the service is SERVICE_ID for 600x codes, else
//                         REQ_COMM_DATA.service_code
//   POST /upload          multipart upload of network/HttpUtils.uploadFile; GET /upload/<key> too
//   GET  /files/<key>     uploaded files, generated PNGs for the seed's picture keys, APKs
//   POST /alipay, /wxpay  pay orders (an Alipay order string / WeChat PayReq fields), left unpaid;
//                         POST /alipay/notify or /wxpay/notify with out_trade_no marks one paid
//   GET  /pages/<name>    plain HTML pages (help, agreement, download, news?id=, venue?id= ...)
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One backend service: REQ_COMM_DATA in, ANS_COMM_DATA out (or a Json.Refuse). */
    public interface Service {
        Json.Answer handle(Json.P p);
    }

    public final State state = new State();
    final Map<String, Service> services = new LinkedHashMap<String, Service>();
    private HttpServer http;
    private ExecutorService pool;
    private String base;

    /** Starts on 127.0.0.1:port (0 = a free port), seeded from stubs/server/seed.json. */
    public static BackendServer start(int port) {
        String seed = System.getProperty("server.seed");
        return start(port, seed != null ? Paths.get(seed) : State.defaultSeed());
    }

    public static BackendServer start(int port, Path seed) {
        BackendServer s = new BackendServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.base = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
            s.state.load(seed, s.base);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start: " + e, e);
        }
        Basics.register(s);
        Accounts.register(s);
        Venues.register(s);
        Orders.register(s);
        Wallet.register(s);
        Games.register(s);
        Social.register(s);
        s.http.createContext("/kesb_req", s::kesb);
        s.http.createContext("/upload", s::upload);
        s.http.createContext("/files/", s::files);
        s.http.createContext("/alipay", s::pay);
        s.http.createContext("/wxpay", s::pay);
        s.http.createContext("/pages/", s::pages);
        s.pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer s = start(port);
        System.out.println(s.baseUrl());
        System.out.flush();
    }

    void add(String code, Service service) {
        services.put(code, service);
    }

    // =====================================================================================
    // /kesb_req

    private void kesb(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String reply;
        try {
            reply = dispatch(body);
        } catch (Exception e) {
            e.printStackTrace();
            List<JsonObject> one = new ArrayList<JsonObject>();
            one.add(Json.answer("-1", "请求报文格式错误", null));
            reply = Json.envelope(one, null);
        }
        send(ex, 200, "application/json;charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers one REQUESTS body; public so tests can call services without HTTP. */
    public String dispatch(String body) {
        JsonObject root = Json.parse(body);
        List<JsonObject> answers = new ArrayList<JsonObject>();
        Rec extra = new Rec();
        for (JsonElement reqEl : root.getAsJsonArray("REQUESTS")) {
            JsonObject req = reqEl.getAsJsonObject();
            JsonObject data = req.has("REQ_COMM_DATA") && req.get("REQ_COMM_DATA").isJsonObject()
                    ? req.getAsJsonObject("REQ_COMM_DATA") : new JsonObject();
            String serviceId = "";
            if (req.has("REQ_MSG_HDR") && req.getAsJsonObject("REQ_MSG_HDR").has("SERVICE_ID")) {
                serviceId = req.getAsJsonObject("REQ_MSG_HDR").get("SERVICE_ID").getAsString();
            }
            Json.P p = new Json.P(data);
            String code = serviceId.startsWith("600") ? serviceId : p.s("service_code");
            if (code.isEmpty() && !"123456".equals(serviceId)) {
                code = serviceId;
            }
            answers.add(call(code, p, extra));
        }
        return Json.envelope(answers, extra);
    }

    private JsonObject call(String code, Json.P p, Rec extra) {
        Rec logged = p.toRec();
        logged.put("service", code);
        state.requests.add(logged);
        Service svc = services.get(code);
        String msgCode;
        String text;
        JsonObject ans;
        if (svc == null) {
            msgCode = "-1";
            text = code.isEmpty() ? "缺少服务代码" : "未知服务: " + code;
            ans = Json.answer(msgCode, text, null);
        } else {
            try {
                Json.Answer a;
                synchronized (state) {
                    a = svc.handle(p);
                }
                if (a == null) {
                    a = new Json.Answer();
                }
                extra.putAll(a.extra);
                msgCode = "0";
                text = a.text;
                ans = Json.answer("0", a.text, a);
            } catch (Json.Refuse r) {
                msgCode = r.code;
                text = r.getMessage();
                ans = Json.answer(r.code, r.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                msgCode = "-1";
                text = "服务器内部错误: " + e;
                ans = Json.answer(msgCode, text, null);
            }
        }
        System.out.println("[kesb] " + code + " -> " + msgCode + ("0".equals(msgCode) ? "" : " " + text));
        return ans;
    }

    // =====================================================================================
    // uploads and files

    private void upload(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) {
            String key = key(ex.getRequestURI().getPath(), "/upload/");
            serveFile(ex, key);
            return;
        }
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, Files.Part> parts = Files.multipart(body, ct);
        Files.Part file = parts.get("multipartFile");
        String key = parts.containsKey("key") ? parts.get("key").text() : "";
        String stored = Files.storageKey(key, file == null ? "" : file.filename);
        String reply;
        if (file == null || file.data.length == 0 || stored.isEmpty()) {
            reply = "{\"result\":\"0\",\"data\":\"\",\"msg\":\"上传失败:缺少文件\"}";
        } else {
            state.files.put(stored, file.data);
            reply = "{\"result\":\"1\",\"data\":\"" + stored + "\"}";
        }
        System.out.println("[upload] " + stored + " (" + (file == null ? 0 : file.data.length) + " bytes)");
        send(ex, 200, "application/json;charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private void files(HttpExchange ex) throws IOException {
        serveFile(ex, key(ex.getRequestURI().getPath(), "/files/"));
    }

    private void serveFile(HttpExchange ex, String key) throws IOException {
        byte[] data = state.files.get(key);
        String type = Files.contentType(key);
        if (data == null && state.seedImages.contains(key)) {
            data = Files.png(key);
        }
        if (data == null && key.endsWith(".apk")) {
            data = Files.apk(key);
        }
        if (data == null && key.endsWith(".html")) {
            data = Pages.page(state, key.substring(0, key.length() - 5), new LinkedHashMap<String, String>())
                    .getBytes(StandardCharsets.UTF_8);
        }
        if (data == null) {
            send(ex, 404, "text/plain", ("no file " + key).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, type, data);
    }

    private static String key(String path, String prefix) {
        int at = path.indexOf(prefix);
        String k = at >= 0 ? path.substring(at + prefix.length()) : path;
        return URLDecoder.decode(k, StandardCharsets.UTF_8);
    }

    // =====================================================================================
    // pay order addresses

    private void pay(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> form = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        if (ex.getRequestURI().getRawQuery() != null) {
            form.putAll(form(ex.getRequestURI().getRawQuery()));
        }
        String reply;
        synchronized (state) {
            if (path.endsWith("/notify")) {
                // Any out_trade_no sent here marks the order paid, and no signature is read. Real
                // Alipay and WeChat Pay notifications are signed, and the merchant server verifies
                // the signature before it trusts the payment.
                reply = Orders.notifyPaid(this, form.get("out_trade_no")) ? "success" : "fail";
            } else {
                reply = Orders.payOrder(this, path.startsWith("/wxpay") ? "wx" : "alipay", form);
            }
        }
        send(ex, 200, "text/plain;charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, String> form(String body) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (body == null || body.isEmpty()) {
            return m;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    // =====================================================================================
    // pages

    private void pages(HttpExchange ex) throws IOException {
        String name = key(ex.getRequestURI().getPath(), "/pages/");
        if (name.endsWith(".html")) {
            name = name.substring(0, name.length() - 5);
        }
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        String html;
        synchronized (state) {
            html = Pages.page(state, name, q);
        }
        send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // =====================================================================================

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(data);
            os.close();
        }
        ex.close();
    }
}
