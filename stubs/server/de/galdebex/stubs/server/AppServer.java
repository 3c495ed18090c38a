/*
 * Stand-in for the app's backend server, which cannot be had: the LunaMAS API (encrypted `data`
 * envelope posted to /sdkHandler/ping and /api/v1.0/mobile/...), the module JSON files and the
 * file proxy for images and PDFs. Serves and stores the data folder made up for this project
 * (stubs/server/data) on loopback; "{host}" in served JSON becomes this server's host:port.
 * Start: AppServer <port, 0 = any free port> [data folder] [config file in it, config.json]
 */
package de.galdebex.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppServer implements HttpHandler {

    static final String PING = "/sdkHandler/ping";
    static final String PREVIEW = "/api/v1.0/mobile/apptitan/app/PreviewTokenCrypt.json";
    static final String MESSAGES = "/api/v1.0/mobile/appadmin/chat/GetMessages.json";
    static final String REPLY = "/api/v1.0/mobile/appadmin/chat/Reply.json";
    static final String SUBMIT = "/api/v1.0/mobile/appadmin/form/Submit.json";
    static final String REGISTER = "/api/v1.0/mobile/components/pushserver/Register.json";
    static final String STATS = "/api/v1.0/mobile/components/stat/StatPoint.json";
    static final List<String> API = List.of(PING, PREVIEW, MESSAGES, REPLY, SUBMIT, REGISTER, STATS);

    private final File dataDir;
    private final String configName;
    private final JSONObject app;
    private final HttpServer server;

    // what the server was sent: devices by guid (from their ping), chats by id, uploaded files by
    // id, form submissions, push registrations by guid, stat points
    private final Map<String, JSONObject> devices = new HashMap<>();
    private final Map<String, JSONArray> chats = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final JSONArray submissions = new JSONArray();
    private final Map<String, JSONObject> pushRegistrations = new HashMap<>();
    private final JSONArray statPoints = new JSONArray();

    public AppServer(int port, File dataDir) throws IOException, JSONException {
        this(port, dataDir, "config.json");
    }

    public AppServer(int port, File dataDir, String configName) throws IOException, JSONException {
        this.dataDir = dataDir;
        this.configName = configName;
        this.app = new JSONObject(read("app.json"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        AppServer server = new AppServer(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/server/data"),
                args.length > 2 ? args[2] : "config.json");
        System.out.println("server on http://" + server.getHost());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getHost() {
        return server.getAddress().getAddress().getHostAddress() + ":" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** What the server stored: a chat's messages, form submissions, push registrations by guid, an upload. */
    public synchronized JSONArray getMessages(String chatId) {
        try {
            return chat(chatId);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized JSONArray getSubmissions() {
        return submissions;
    }

    public synchronized Map<String, JSONObject> getPushRegistrations() {
        return new HashMap<>(pushRegistrations);
    }

    public synchronized byte[] getUpload(String id) {
        return uploads.get(id);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] segments = path.split("/");
        String type = "application/json; charset=utf-8";
        int status = 200;
        byte[] body;
        try {
            if (exchange.getRequestMethod().equals("POST") && API.contains(path)) {
                body = json(api(exchange, path));
            } else if (exchange.getRequestMethod().equals("GET") && path.startsWith("/modules/") && segments.length == 3) {
                body = fill(read("modules/" + segments[2])).getBytes(StandardCharsets.UTF_8);
                if (!segments[2].endsWith(".json")) {
                    type = URLConnection.guessContentTypeFromName(segments[2]);
                }
            } else if (exchange.getRequestMethod().equals("GET") && path.startsWith("/fileproxy/") && segments.length >= 3) {
                // every variant (thumbnail_*, photo, w320...) gets the same file
                body = uploads.get(segments[2]);
                if (body != null) {
                    type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(body));
                } else {
                    File file = findFile(segments[2]);
                    body = Files.readAllBytes(file.toPath());
                    type = URLConnection.guessContentTypeFromName(file.getName());
                }
            } else {
                throw new FileNotFoundException(path);
            }
        } catch (FileNotFoundException | java.nio.file.NoSuchFileException e) {
            status = 404;
            body = error("not found: " + path);
        } catch (SecurityException e) {
            status = 403;
            body = error(e.getMessage());
        } catch (Exception e) {
            status = 400;
            body = error("bad request: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JSONObject api(HttpExchange exchange, String path) throws Exception {
        if (!app.getString("app_id").equals(exchange.getRequestHeaders().getFirst("x-lunamas-app-token"))) {
            throw new SecurityException("wrong app token");
        }
        Map<String, byte[]> fields = readFields(exchange);
        if (!fields.containsKey("data")) {
            throw new IllegalArgumentException("no data field");
        }
        JSONObject envelope = new JSONObject(decrypt(new String(fields.remove("data"), StandardCharsets.ISO_8859_1)));
        JSONObject header = envelope.getJSONObject("appheader");
        JSONObject data = envelope.optJSONObject("data");
        String guid = header.optString("guid");
        JSONObject reply = new JSONObject().put("success", true);

        switch (path) {
            case PING:
                devices.put(guid, envelope.optJSONObject("appregister"));
                reply.put("version_check", versionCheck(header.optString("appversion", "0.0.0")));
                // the config goes out only when it changed after the app's last update
                if (utc(new File(dataDir, configName).lastModified()).compareTo(header.optString("lastupdate")) > 0) {
                    reply.put("config", new JSONObject(fill(read(configName))));
                }
                break;
            case MESSAGES:
                List<JSONObject> messages = new ArrayList<>();
                JSONArray stored = chat(data.getString("id"));
                for (int i = 0; i < stored.length(); i++) {
                    messages.add(stored.getJSONObject(i));
                }
                messages.sort((a, b) -> date(b).compareTo(date(a)));
                reply.put("messages", new JSONArray(messages));
                break;
            case REPLY:
                if (!devices.containsKey(guid)) {
                    return new JSONObject().put("success", false).put("message", "invalid device");
                }
                JSONObject message = new JSONObject()
                        .put("text", data.getJSONObject("data").optString("message"))
                        .put("created_at", new JSONObject().put("date", utc(System.currentTimeMillis())))
                        .put("is_reply_from_moderator", false);
                if (fields.containsKey("media")) {
                    message.put("file", new JSONObject().put("src", storeUpload(fields.get("media"))));
                }
                chat(data.getString("id")).put(message);
                break;
            case SUBMIT:
                JSONObject files = new JSONObject();
                for (Map.Entry<String, byte[]> field : fields.entrySet()) {
                    files.put(field.getKey(), storeUpload(field.getValue()));
                }
                submissions.put(new JSONObject().put("guid", guid).put("id", data.opt("id"))
                        .put("data", data.opt("data")).put("files", files));
                break;
            case REGISTER:
                pushRegistrations.put(guid, new JSONObject().put("token", data.opt("token")).put("tags", data.opt("tags")));
                break;
            case STATS:
                JSONArray points = data.getJSONArray("points");
                for (int i = 0; i < points.length(); i++) {
                    statPoints.put(points.get(i));
                }
                break;
            case PREVIEW:
                File preview = new File(dataDir, "preview/" + data.optString("token") + ".json");
                if (!preview.isFile()) {
                    return new JSONObject().put("success", false).put("message", "unknown preview code");
                }
                JSONObject previewApp = new JSONObject(fill(read("preview/" + preview.getName())));
                reply.put("config", previewApp.get("config")).put("setup", previewApp.get("setup"));
                break;
        }
        return reply;
    }

    /**
     * The reverse of the client's Crypto.encrypt: base64 of IV (16 bytes) + AES-256-CBC ciphertext,
     * key = SHA-256 of the app's secret.
     */
    private String decrypt(String base64) throws Exception {
        byte[] raw = Base64.getMimeDecoder().decode(base64);
        byte[] key = MessageDigest.getInstance("SHA-256").digest(app.getString("secret").getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(raw, 0, 16));
        return new String(cipher.doFinal(raw, 16, raw.length - 16), StandardCharsets.UTF_8);
    }

    /**
     * The posted fields, from a form body (Volley) or a multipart body (file uploads).
     */
    private static Map<String, byte[]> readFields(HttpExchange exchange) throws IOException {
        Map<String, byte[]> fields = new HashMap<>();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (contentType.startsWith("multipart/form-data") && boundary.find()) {
            for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (headerEnd > 0 && name.find() && name.start() < headerEnd) {
                    String content = part.substring(headerEnd + 4, part.length() - 2);
                    fields.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                }
            }
        } else {
            for (String pair : body.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8).getBytes(StandardCharsets.ISO_8859_1));
                }
            }
        }
        return fields;
    }

    private JSONObject versionCheck(String version) throws JSONException {
        JSONObject versions = app.getJSONObject("versions");
        if (compareVersions(version, versions.getString("locked_below")) < 0) {
            return new JSONObject().put("result", "locked");
        }
        if (compareVersions(version, versions.getString("minimum")) < 0) {
            return new JSONObject().put("result", "outdated").put("force_update", true);
        }
        return new JSONObject().put("result", compareVersions(version, versions.getString("latest")) < 0 ? "outdated" : "uptodate");
    }

    private static int compareVersions(String first, String second) {
        String[] a = first.split("\\D+");
        String[] b = second.split("\\D+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int difference = (i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0)
                    - (i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0);
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    private JSONArray chat(String id) throws IOException, JSONException {
        JSONArray messages = chats.get(id);
        if (messages == null) {
            File seed = new File(dataDir, "chat/" + id + ".json");
            messages = seed.isFile() ? new JSONArray(fill(read("chat/" + seed.getName()))) : new JSONArray();
            chats.put(id, messages);
        }
        return messages;
    }

    private static String date(JSONObject message) {
        JSONObject createdAt = message.optJSONObject("created_at");
        return createdAt == null ? "" : createdAt.optString("date");
    }

    private String storeUpload(byte[] content) {
        String id = "upload" + (uploads.size() + 1);
        uploads.put(id, content);
        return id;
    }

    private File findFile(String id) throws FileNotFoundException {
        File[] found = new File(dataDir, "files").listFiles((dir, name) -> name.startsWith(id + "."));
        if (found == null || found.length == 0) {
            throw new FileNotFoundException(id);
        }
        return found[0];
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private String fill(String text) {
        return text.replace("{host}", getHost());
    }

    private static String utc(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static byte[] error(String message) {
        try {
            return json(new JSONObject().put("success", false).put("message", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * JSON text of an API reply, with every non-ASCII character escaped.
     */
    private static byte[] json(JSONObject object) {
        StringBuilder text = new StringBuilder();
        for (char c : object.toString().toCharArray()) {
            text.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }
}
