// A stand-in for the app's backend API, for tests and local runs: the paths of BaseAPI and ApiService
// on 127.0.0.1, answered from in-memory state seeded from seed.json beside this file. Replies use the
// envelope {"code":0,"msg":"...","data":...}; code 1 is an error the app shows. SMS codes are printed
// to stdout instead of being sent; uploaded images are kept in memory and served back by URL.
// Run alone: java -cp ... com.ixvivex.paymentt.server.StubServer [port]   (default 8080)
package com.ixvivex.paymentt.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {

    /** One route: computes the reply (a JSON value, or a Raw body) from the request. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Thrown by a handler to answer {"code":1,"msg":message}. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    /** A reply that is not JSON: an image or a missing file. */
    public static class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        public Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A request: its path without the leading "/", query and form fields, multipart files. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** For a route registered as "prefix/*": the part of the path after the prefix. */
        public String rest;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** The parameter, or null when it was not sent. */
        public String get(String name) {
            return params.get(name);
        }

        /** The parameter; missing or empty answers {"code":1,"msg":"缺少参数 name"}. */
        public String need(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                throw new Fail("缺少参数 " + name);
            }
            return v;
        }

        public int intOr(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer http;
    private State state;

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Binds 127.0.0.1:port (0 = a free port), loads the seed and registers every area's routes. */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        state = State.load(url());
        registerFiles();
        AccountRoutes.register(this, state);
        PayRoutes.register(this, state);
        ShopRoutes.register(this, state);
        VideoRoutes.register(this, state);
        SlideRoutes.register(this, state);
        LeagueRoutes.register(this, state);
        CardRoutes.register(this, state);
        GiftRoutes.register(this, state);
        ScoreRoutes.register(this, state);
        UserCardRoutes.register(this, state);
        UnreachedRoutes.register(this, state);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public State state() {
        return state;
    }

    /** The last SMS code made for this phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(phone);
        }
    }

    // ---------------------------------------------------------------- replies

    public static JSONObject ok(Object data) {
        return ok("操作成功", data);
    }

    public static JSONObject ok(String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    public static JSONObject fail(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", 1);
        o.put("msg", msg);
        return o;
    }

    /** One page of the list: data {"pages","current","records"}; current counts from 1. */
    public static JSONObject page(List<?> all, int current, int size) {
        if (size <= 0) {
            size = Math.max(1, all.size());
        }
        current = Math.max(1, current);
        int from = Math.min(all.size(), (current - 1) * size);
        int to = Math.min(all.size(), from + size);
        JSONObject data = new JSONObject(true);
        data.put("pages", Math.max(1, (all.size() + size - 1) / size));
        data.put("current", current);
        data.put("records", new ArrayList<>(all.subList(from, to)));
        return ok(data);
    }

    /** The page the request asks for with its "current" and "size" parameters. */
    public static JSONObject page(List<?> all, Req req) {
        return page(all, req.intOr("current", 1), req.intOr("size", 10));
    }

    public static Raw png(byte[] bytes) {
        return new Raw(200, "image/png", bytes);
    }

    /** A QR code for the text, as PNG bytes. */
    public static byte[] qrPng(String text) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, hints);
        } catch (WriterException e) {
            throw new Fail("二维码生成失败");
        }
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return pngBytes(img);
    }

    /** Keeps the bytes and gives the URL this server serves them at. */
    public String saveFile(byte[] bytes, String ext) {
        String name = "f" + state.nextId() + "." + ext;
        state.files.put(name, bytes);
        return url() + "files/" + name;
    }

    /** A URL on this server of a QR code PNG for the text. */
    public String qrUrl(String text) {
        return saveFile(qrPng(text), "png");
    }

    // ---------------------------------------------------------------- files

    private void registerFiles() {
        // net.UpPhoneNet: a multipart POST with the image in part "file" → data = its URL here.
        route("upload/image", req -> {
            if (req.files.isEmpty()) {
                return fail("请选择图片");
            }
            byte[] bytes = req.files.values().iterator().next();
            boolean isPng = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
            return ok("上传成功", saveFile(bytes, isPng ? "png" : "jpg"));
        });
        // Uploaded files; a seeded image name that was never uploaded gets a plain placeholder.
        route("files/*", req -> {
            byte[] bytes = state.files.get(req.rest);
            boolean image = req.rest.endsWith(".png") || req.rest.endsWith(".jpg");
            if (bytes == null && image) {
                bytes = placeholder(req.rest);
            }
            if (bytes == null) {
                return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            String type = req.rest.endsWith(".png") ? "image/png" : req.rest.endsWith(".jpg") ? "image/jpeg"
                    : req.rest.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            return new Raw(200, type, bytes);
        });
    }

    private static byte[] placeholder(String name) {
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | (name.hashCode() & 0x7F7F7F);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        return pngBytes(img);
    }

    private static byte[] pngBytes(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new Fail("图片生成失败");
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            Object out;
            try {
                Req req = read(ex);
                Handler h = find(req);
                if (h == null) {
                    out = fail("未知接口: " + req.path);
                } else {
                    synchronized (state) {
                        out = h.handle(req);
                    }
                }
            } catch (Fail f) {
                out = fail(f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                out = fail("服务器错误: " + e);
            }
            if (out instanceof Raw) {
                Raw raw = (Raw) out;
                send(ex, raw.status, raw.type, raw.bytes);
            } else {
                send(ex, 200, "application/json;charset=utf-8", JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private Handler find(Req req) {
        Handler h = routes.get(req.path);
        if (h != null) {
            return h;
        }
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("*") && req.path.startsWith(key.substring(0, key.length() - 1))) {
                req.rest = req.path.substring(key.length() - 1);
                return e.getValue();
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        // Every leading slash of the path goes. The target is split by hand: URI would read
        // "//shop/getBank" as a host and a path.
        String target = ex.getRequestURI().toString();
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceFirst("^/+", "");
        Req req = new Req(ex.getRequestMethod(), path);
        parseForm(q < 0 ? null : target.substring(q + 1), req.params);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                parseMultipart(body, m.group(1), req);
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = NAME.matcher(head);
            String key = name.find() ? name.group(1) : "file";
            if (FILENAME.matcher(head).find() || head.toLowerCase().contains("content-type:")) {
                req.files.put(key, content);
            } else {
                req.params.put(key, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = new StubServer().start(port);
        System.out.println("Stub server at " + server.url());
    }
}
