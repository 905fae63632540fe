package appstore.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the app-store server (the real one can't be had): a small HTTP server on 127.0.0.1
 * only. Every store call is POST /v2 with "head" and "body" (JSON, as EncryptInterceptor sends
 * them, or a form); the message code "mcd" in the head selects the answer, which StoreCalls
 * computes from the request and from the data set in stubs/appstore/server/data. It also takes
 * image uploads (POST /v2/common/upload), object uploads to the OBS endpoint it hands out (PUT,
 * and multipart uploads), file-transfer reports (POST /v2/report/fileTransfer, kept as received
 * under -3), and serves icons, APK files (and byte ranges of them), uploads and the protocol, FAQ,
 * web-search and online-service pages.
 *
 * Start: {@code mvn -o -q exec:java -Dexec.mainClass=appstore.server.StoreServer} (port from
 * src/main/assets/domain.conf, or the first argument; the data folder is the second argument or
 * the system property appstore.server.data).
 */
public final class StoreServer {
    public static final int DEFAULT_PORT = 38631;
    /** Answers longer than this go out gzipped, flagged by the response header "isPress". */
    private static final int PRESS_THRESHOLD = 8 * 1024;

    private final HttpServer http;
    private final StoreCalls calls;
    private final File uploadDir;

    private StoreServer(int port, File dataDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        calls = new StoreCalls(dataDir, base);
        uploadDir = Files.createTempDirectory("store-stand-in-uploads").toFile();
        uploadDir.deleteOnExit();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        log("listening on " + base + ", data " + dataDir);
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) with the data set found from here. */
    public static StoreServer start(int port) throws IOException {
        return new StoreServer(port, findDataDir());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : configuredPort();
        File data = args.length > 1 ? new File(args[1]) : findDataDir();
        new StoreServer(port, data);
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The stored request bodies of one message code (reports, feedback, complaints ...), oldest first. */
    public List<JsonObject> received(int messageCode) {
        return calls.received(messageCode);
    }

    /** The captcha last sent to a phone (the stand-in's SMS). */
    public String captchaFor(String phone) {
        return calls.captchaFor(phone);
    }

    /** The port of the "main" host in src/main/assets/domain.conf, else DEFAULT_PORT. */
    public static int configuredPort() {
        File conf = findUp("src/main/assets/domain.conf");
        if (conf != null) {
            try {
                String main = JsonParser.parseString(Files.readString(conf.toPath())).getAsJsonObject().get("main").getAsString();
                Matcher m = Pattern.compile(":(\\d+)").matcher(main.substring(main.indexOf("//") + 2));
                if (m.find()) return Integer.parseInt(m.group(1));
            } catch (Exception e) {
                log("domain.conf unreadable: " + e);
            }
        }
        return DEFAULT_PORT;
    }

    static File findDataDir() {
        String prop = System.getProperty("appstore.server.data");
        if (prop != null) return new File(prop);
        File dir = findUp("stubs/appstore/server/data");
        if (dir == null) throw new IllegalStateException("data set stubs/appstore/server/data not found from " + new File("").getAbsolutePath());
        return dir;
    }

    private static File findUp(String relative) {
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, relative);
            if (f.exists()) return f;
        }
        return null;
    }

    static void log(String msg) {
        System.out.println("[store-stand-in] " + msg);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("POST".equals(method) && path.equals("/v2/common/upload")) {
                upload(ex);
            } else if ("POST".equals(method) && path.equals("/v2/report/fileTransfer")) {
                JsonObject report = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
                calls.record(-3, report);
                send(ex, 200, "application/json; charset=utf-8", "{\"errorCode\":0}".getBytes(StandardCharsets.UTF_8), null);
            } else if ("POST".equals(method) && path.equals("/v2")) {
                storeCall(ex);
            } else if ("PUT".equals(method)) {
                putObject(ex, path, query(ex.getRequestURI().getRawQuery()));
            } else if ("POST".equals(method) && isObsMultipart(ex.getRequestURI().getRawQuery())) {
                obsMultipart(ex, path, query(ex.getRequestURI().getRawQuery()));
            } else if ("GET".equals(method) && path.startsWith("/res/uploads/")) {
                sendFile(ex, new File(uploadDir, name(path)));
            } else if ("GET".equals(method) && path.startsWith("/res/")) {
                sendFile(ex, calls.resource(path.substring("/res/".length())));
            } else if ("GET".equals(method)) {
                String page = calls.page(path, query(ex.getRequestURI().getRawQuery()));
                if (page == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
                else send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null);
            } else {
                send(ex, 405, "text/plain", new byte[0], null);
            }
        } catch (Exception e) {
            log("error: " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    private void storeCall(HttpExchange ex) throws IOException {
        String raw = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String head;
        String body;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            Map<String, String> form = query(raw);
            head = form.get("head");
            body = form.get("body");
        } else {
            JsonObject json = JsonParser.parseString(raw).getAsJsonObject();
            head = field(json, "head");
            body = field(json, "body");
        }
        JsonObject headJson = head == null ? new JsonObject() : JsonParser.parseString(head).getAsJsonObject();
        JsonObject bodyJson = new JsonObject();
        if (body != null && !body.isEmpty()) {
            JsonElement parsed = JsonParser.parseString(body);
            if (parsed.isJsonObject()) bodyJson = parsed.getAsJsonObject();
            else bodyJson.add("content", parsed);
        }
        int mcd = headJson.has("mcd") ? headJson.get("mcd").getAsInt() : 0;
        JsonObject answer = calls.answer(mcd, headJson, bodyJson);
        log("mcd " + mcd + " -> errorCode " + answer.get("errorCode"));

        JsonObject envelope = new JsonObject();
        JsonObject outHead = new JsonObject();
        outHead.addProperty("mcd", mcd);
        envelope.add("head", outHead);
        envelope.add("body", answer);
        byte[] bytes = envelope.toString().getBytes(StandardCharsets.UTF_8);
        Map<String, String> headers = new LinkedHashMap<>();
        if (bytes.length > PRESS_THRESHOLD) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write(bytes);
            }
            bytes = zipped.toByteArray();
            headers.put("isPress", "true");
        }
        send(ex, 200, "application/json; charset=utf-8", bytes, headers);
    }

    /** A form value sent as a JSON string (as EncryptInterceptor does) or as a JSON value. */
    private static String field(JsonObject json, String name) {
        JsonElement e = json.get(name);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Multipart upload: every "img" part is stored and its URL returned (UploadImageBto). */
    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        JsonObject answer = new JsonObject();
        List<String> urls = new ArrayList<>();
        if (m.find()) {
            byte[] data = readAll(ex.getRequestBody());
            for (Part part : Part.split(data, m.group(1))) {
                if (!"img".equals(part.name) || part.body.length == 0) continue;
                String stored = System.nanoTime() + "_" + name(part.fileName == null ? "image" : part.fileName);
                Files.write(new File(uploadDir, stored).toPath(), part.body);
                urls.add(calls.base() + "/res/uploads/" + stored);
            }
        }
        answer.addProperty("errorCode", urls.isEmpty() ? 1030 : 0);
        answer.addProperty("errorMessage", urls.isEmpty() ? "no image in request" : "success");
        answer.add("urls", StoreCalls.strings(urls));
        calls.record(-1, answer);
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8), null);
    }

    /**
     * An object upload to the OBS endpoint handed out by 101145 (path style: /bucket/key): a whole
     * object, or one part of a multipart upload (partNumber, uploadId).
     */
    private void putObject(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        // The OBS API requires a signed request (the Authorization header) to write to a private
        // bucket and rejects unsigned ones, but this stub reads no header here, so any PUT is
        // stored.
        byte[] data = readAll(ex.getRequestBody());
        String uploadId = query.get("uploadId");
        if (uploadId != null) {
            synchronized (multiparts) {
                Map<Integer, byte[]> parts = multiparts.get(uploadId);
                if (parts == null) {
                    send(ex, 404, "application/xml", obsError("NoSuchUpload"), null);
                    return;
                }
                parts.put(Integer.parseInt(query.getOrDefault("partNumber", "1")), data);
            }
        } else {
            storeObject(path, data);
        }
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("ETag", etag(data));
        send(ex, 200, "text/plain", new byte[0], headers);
    }

    private final Map<String, Map<Integer, byte[]>> multiparts = new java.util.HashMap<>();

    private static boolean isObsMultipart(String rawQuery) {
        Map<String, String> q = query(rawQuery);
        return q.containsKey("uploads") || q.containsKey("uploadId");
    }

    /** Starts (?uploads) or completes (?uploadId=) a multipart upload to the OBS endpoint. */
    private void obsMultipart(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        // In the OBS API, the body of a complete request lists the parts to join and their ETags,
        // and a list that doesn't match the uploaded parts is rejected. This stub reads that body
        // and drops it, then joins every part stored under the uploadId in part-number order.
        readAll(ex.getRequestBody());
        String[] bucketKey = path.substring(1).split("/", 2);
        String bucket = bucketKey[0];
        String key = bucketKey.length > 1 ? bucketKey[1] : "";
        String ns = " xmlns=\"http://obs.myhwclouds.com/doc/2015-06-30/\"";
        String xml;
        if (query.containsKey("uploads")) {
            String uploadId = UUID.randomUUID().toString().replace("-", "");
            synchronized (multiparts) {
                multiparts.put(uploadId, new java.util.TreeMap<>());
            }
            xml = "<InitiateMultipartUploadResult" + ns + "><Bucket>" + bucket + "</Bucket><Key>" + key
                    + "</Key><UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>";
        } else {
            Map<Integer, byte[]> parts;
            synchronized (multiparts) {
                parts = multiparts.remove(query.get("uploadId"));
            }
            if (parts == null) {
                send(ex, 404, "application/xml", obsError("NoSuchUpload"), null);
                return;
            }
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            for (byte[] part : parts.values()) whole.write(part);
            storeObject(path, whole.toByteArray());
            xml = "<CompleteMultipartUploadResult" + ns + "><Location>" + calls.base() + path + "</Location><Bucket>" + bucket
                    + "</Bucket><Key>" + key + "</Key><ETag>" + etag(whole.toByteArray()) + "</ETag></CompleteMultipartUploadResult>";
        }
        send(ex, 200, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8), null);
    }

    private void storeObject(String path, byte[] data) throws IOException {
        String stored = System.nanoTime() + "_" + name(path);
        Files.write(new File(uploadDir, stored).toPath(), data);
        JsonObject rec = new JsonObject();
        rec.addProperty("path", path);
        rec.addProperty("size", data.length);
        calls.record(-2, rec);
    }

    /**
     * For a single PUT, OBS returns the hex MD5 of the object's content in quotes as the ETag.
     * This stub returns the hex of Arrays.hashCode instead, so an ETag from here never matches an
     * MD5 computed by the client.
     */
    private static String etag(byte[] data) {
        return "\"" + Integer.toHexString(java.util.Arrays.hashCode(data)) + "\"";
    }

    /**
     * OBS error bodies also carry Message, RequestId and HostId elements, but this stub sends only
     * Code.
     */
    private static byte[] obsError(String code) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code></Error>").getBytes(StandardCharsets.UTF_8);
    }

    private static String name(String path) {
        String n = path.substring(path.lastIndexOf('/') + 1);
        return n.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /**
     * A file, or the one byte range of it that a Range header asks for (206 with Content-Range, as
     * an HTTP file server answers; 416 past the end). Served ranges are kept under -4.
     */
    private void sendFile(HttpExchange ex, File f) throws IOException {
        if (f == null || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        String n = f.getName();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        byte[] bytes = Files.readAllBytes(f.toPath());
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d{0,18})-(\\d{0,18})").matcher(range == null ? "" : range.trim());
        if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            long size = bytes.length;
            // "bytes=a-b", "bytes=a-" or the last n bytes, "bytes=-n"
            long from = m.group(1).isEmpty() ? Math.max(0, size - Long.parseLong(m.group(2))) : Long.parseLong(m.group(1));
            long to = m.group(1).isEmpty() || m.group(2).isEmpty() ? size - 1 : Math.min(size - 1, Long.parseLong(m.group(2)));
            if (from >= size) {
                headers.put("Content-Range", "bytes */" + size);
                send(ex, 416, type, new byte[0], headers);
                return;
            }
            if (from <= to) {
                headers.put("Content-Range", "bytes " + from + "-" + to + "/" + size);
                JsonObject served = new JsonObject();
                served.addProperty("path", ex.getRequestURI().getPath());
                served.addProperty("range", headers.get("Content-Range"));
                calls.record(-4, served);
                send(ex, 206, type, java.util.Arrays.copyOfRange(bytes, (int) from, (int) to + 1), headers);
                return;
            }
        }
        send(ex, 200, type, bytes, headers);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes, Map<String, String> headers) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (headers != null) headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    /** One part of a multipart/form-data body. */
    private static final class Part {
        String name;
        String fileName;
        byte[] body;

        static List<Part> split(byte[] data, String boundary) {
            List<Part> parts = new ArrayList<>();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(data, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
                int next = indexOf(data, delim, start);
                if (next < 0) break;
                int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd > 0 && headerEnd < next) {
                    String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
                    Part p = new Part();
                    Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                    if (n.find()) p.name = n.group(1);
                    Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                    if (f.find()) p.fileName = f.group(1);
                    int bodyStart = headerEnd + 4;
                    int bodyEnd = next - 2; // the CRLF before the next delimiter
                    p.body = java.util.Arrays.copyOfRange(data, bodyStart, Math.max(bodyStart, bodyEnd));
                    parts.add(p);
                }
                pos = next;
            }
            return parts;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }
}
