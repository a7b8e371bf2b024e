// Replacement of the app's upload service: Aliyun OSS (one bucket) and the STS token path the OSS SDK asks, served by the backend replacement at its own address.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * core/getOssCfg (Test a userId) -> OssRespond / BelvetiaOssConfigBean (a source domain, b bucket, c endpoint); the login
 * answer carries the same (j, bucket, endpoint). The endpoint is this server's own address, so the OSS SDK puts objects
 * path-style to "/bucket/key" here; the source domain is "base url + bucket/", so "source domain + key", the address the
 * app posts afterwards, serves the file back.
 * core/getDaltaviaOssAuth: the SDK's OSSAuthCredentialsProvider GETs it (plain JSON, outside the app's interceptors) for an
 * STS token; a PUT is taken only when signed (OSS header signature, HMAC-SHA1) with a token given out here and not expired.
 */
public final class OssPaths {
    public static final String BUCKET = "mjy-media";
    static final long TOKEN_MS = 3600 * 1000;

    /** STS tokens given out: security token -> {access key id, secret, expiry}. One STS for the process, as the SDK keeps a token until it expires. */
    private static final Map<String, String[]> TOKENS = new HashMap<>();
    private static final Map<BackendServer, OssPaths> STORE = new WeakHashMap<>();

    private final BackendServer s;
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();

    private OssPaths(BackendServer s) {
        this.s = s;
    }

    public static synchronized OssPaths of(BackendServer s) {
        return STORE.computeIfAbsent(s, OssPaths::new);
    }

    static void add(BackendServer s) {
        s.paths.put("core/getOssCfg", req -> {
            s.user(req, "a");
            JsonObject o = new JsonObject();
            o.addProperty("a", domain(s));
            o.addProperty("b", BUCKET);
            o.addProperty("c", endpoint(s));
            return o;
        });
    }

    /** The HTTP side the SDK talks to (set up once the server listens). */
    static void serve(BackendServer s, HttpServer http) {
        http.createContext("/core/getDaltaviaOssAuth", OssPaths::auth);
        http.createContext("/" + BUCKET + "/", of(s)::object);
    }

    public static String domain(BackendServer s) {
        return s.baseUrl() + BUCKET + "/";
    }

    public static String endpoint(BackendServer s) {
        return s.baseUrl().replaceAll("/+$", "");
    }

    private static void auth(HttpExchange ex) throws IOException {
        String id = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String secret = UUID.randomUUID().toString().replace("-", "");
        String token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        long expiry = System.currentTimeMillis() + TOKEN_MS;
        synchronized (TOKENS) {
            TOKENS.put(token, new String[]{id, secret, String.valueOf(expiry)});
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", 200);
        o.addProperty("AccessKeyId", id);
        o.addProperty("AccessKeySecret", secret);
        o.addProperty("SecurityToken", token);
        o.addProperty("Expiration", iso.format(new Date(expiry)));
        send(ex, 200, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Whether a file was uploaded under the key. */
    public synchronized boolean has(String key) {
        return objects.containsKey(key);
    }

    /** PUT /bucket/key keeps the file; GET /bucket/key serves it. */
    private synchronized void object(HttpExchange ex) throws IOException {
        String resource = ex.getRequestURI().getRawPath();
        String key = URLDecoder.decode(resource.substring(BUCKET.length() + 2), "UTF-8");
        String method = ex.getRequestMethod();
        if ("GET".equals(method)) {
            byte[] data = objects.get(key);
            if (data == null) {
                error(ex, 404, "NoSuchKey", "The specified key does not exist.");
            } else {
                send(ex, 200, types.get(key), data);
            }
            return;
        }
        if (!"PUT".equals(method)) {
            error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
            return;
        }
        byte[] data = ex.getRequestBody().readAllBytes();
        String refusal = checkSignature(ex, "/" + BUCKET + "/" + key);
        if (refusal != null) {
            error(ex, 403, refusal, "The request signature we calculated does not match the signature you provided.");
            return;
        }
        objects.put(key, data);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        types.put(key, type == null ? "application/octet-stream" : type);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder etag = new StringBuilder();
            for (byte b : md5) etag.append(String.format("%02X", b));
            ex.getResponseHeaders().set("ETag", "\"" + etag + "\"");
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        send(ex, 200, null, new byte[0]);
    }

    /** "OSS id:signature" over verb, Content-MD5, Content-Type, Date, the x-oss- headers and the resource; null when it holds. */
    private static String checkSignature(HttpExchange ex, String resource) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
        String[] cred;
        synchronized (TOKENS) {
            cred = token == null ? null : TOKENS.get(token);
        }
        if (auth == null || cred == null) return "AccessDenied";
        if (Long.parseLong(cred[2]) < System.currentTimeMillis()) return "SecurityTokenExpired";
        Map<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            String name = h.getKey().toLowerCase(Locale.ROOT);
            if (name.startsWith("x-oss-")) ossHeaders.put(name, h.getValue().get(0).trim());
        }
        StringBuilder canonical = new StringBuilder(ex.getRequestMethod()).append('\n')
                .append(header(ex, "Content-MD5")).append('\n')
                .append(header(ex, "Content-Type")).append('\n')
                .append(header(ex, "Date")).append('\n');
        for (Map.Entry<String, String> h : ossHeaders.entrySet()) canonical.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        canonical.append(resource);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(cred[1].getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String sig = Base64.getEncoder().encodeToString(mac.doFinal(canonical.toString().getBytes(StandardCharsets.UTF_8)));
            return auth.equals("OSS " + cred[0] + ":" + sig) ? null : "SignatureDoesNotMatch";
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v.trim();
    }

    /** An OSS error answer, as the SDK reads it into a ServiceException. */
    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + requestId + "</RequestId><HostId>" + ex.getLocalAddress().getHostString() + "</HostId></Error>";
        ex.getResponseHeaders().set("x-oss-request-id", requestId);
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if (!ex.getResponseHeaders().containsKey("x-oss-request-id")) {
            ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT));
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
