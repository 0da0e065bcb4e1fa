/*
 * A stand-in for the ministry's server, which can't be had here. It answers the calls the app
 * makes (see GetDataServices) from the small data files in stubs/server/data/ and keeps its state
 * in memory only: tokens, and records added by uploads or removed by deletes, are gone on restart.
 *
 * Run from the repository root with the JDK alone:  java stubs/server/MinistryServer.java [port]
 * It listens on localhost, port 8089 by default (the port of the app's base_url string).
 *
 * Data files (all UTF-8, flat JSON objects read with a small regex parser, no nesting):
 *   data/users.json    array of {"user_name","password","id","mosque_name"}
 *   data/contact.json  one object {"email","phone","whatsapp"}
 *   data/records.json  array of seed records in RecordDataModel's fields plus "user_id"; an
 *                      "audio_file" there is a path under /files/ (e.g. "audio/silence.wav")
 *   data/instructions/, data/khotab/  the PDFs listed by get_instruction_list_pdf and
 *                      get_khotba_list_pdf; data/audio/ holds the seed records' audio.
 * Uploaded audio is written to stubs/server/uploads/ (git-ignored).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class MinistryServer {

    static final Path BASE = Paths.get("stubs", "server");
    static final Path DATA = BASE.resolve("data");
    static final Path UPLOADS = BASE.resolve("uploads");
    /** Fields of a record as get_audio returns them, in RecordDataModel's JSON names. */
    static final String[] RECORD_FIELDS = {"id", "name", "mosque_name", "comment", "audio_file",
            "created_date", "sending_date", "audio_minute", "subject", "replacement", "social"};
    /** The calls that need a token, with their methods. */
    static final Map<String, String> TOKEN_CALLS = Map.of("/get_instruction_list_pdf", "GET",
            "/get_khotba_list_pdf", "GET", "/get_audio", "GET", "/send_audio", "POST", "/delete_audio", "DELETE");
    static final Pattern OBJECT = Pattern.compile("\\{[^{}]*\\}");
    static final Pattern PAIR = Pattern.compile(
            "\"(\\w+)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|true|false|null|-?\\d+)");

    static List<Map<String, Object>> users;
    static List<Map<String, Object>> records;
    static final Map<String, Map<String, Object>> tokens = new HashMap<>();
    static final SecureRandom random = new SecureRandom();
    static int port;

    public static void main(String[] args) throws IOException {
        port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        users = parseObjects(read(DATA.resolve("users.json")));
        records = parseObjects(read(DATA.resolve("records.json")));
        Files.createDirectories(UPLOADS);
        // No executor is set, so exchanges run one at a time and the state needs no locking.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", MinistryServer::handle);
        server.start();
        System.out.println("Ministry server stand-in on http://localhost:" + port + "/");
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (path.equals("/login") && method.equals("POST")) {
                login(ex);
            } else if (path.equals("/contact") && method.equals("GET")) {
                String contact = toJson(parseObjects(read(DATA.resolve("contact.json"))).get(0), null);
                send(ex, 200, "{\"data\":[" + contact + "]}");
            } else if (!method.equals(TOKEN_CALLS.get(path))) {
                send(ex, 404, "{\"message\":\"Not found.\"}");
            } else {
                Map<String, Object> user = userOf(ex);
                if (user == null) {
                    send(ex, 401, "{\"message\":\"Unauthenticated.\"}");
                } else if (path.equals("/get_instruction_list_pdf")) {
                    listFiles(ex, "instructions");
                } else if (path.equals("/get_khotba_list_pdf")) {
                    listFiles(ex, "khotab");
                } else if (path.equals("/get_audio")) {
                    getAudio(ex, user);
                } else if (path.equals("/send_audio")) {
                    sendAudio(ex, user);
                } else {
                    deleteAudio(ex, user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "{\"message\":" + quote(String.valueOf(e)) + "}");
        } finally {
            ex.close();
        }
    }

    static void login(HttpExchange ex) throws IOException {
        Map<String, Object> body = parseObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        for (Map<String, Object> user : users) {
            if (user.get("user_name").equals(body.get("user_name")) && user.get("password").equals(body.get("password"))) {
                byte[] bytes = new byte[20];
                random.nextBytes(bytes);
                StringBuilder token = new StringBuilder();
                for (byte b : bytes) token.append(String.format("%02x", b));
                tokens.put(token.toString(), user);
                send(ex, 200, "{\"success\":\"True\",\"result\":{\"id\":" + user.get("id")
                        + ",\"api_token\":\"" + token + "\",\"mosque_name\":" + quote((String) user.get("mosque_name")) + "}}");
                return;
            }
        }
        send(ex, 200, "{\"success\":\"False\",\"result\":null,\"message\":\"اسم المستخدم أو كلمة المرور غير صحيحة\"}");
    }

    static Map<String, Object> userOf(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? tokens.get(header.substring(7)) : null;
    }

    static void listFiles(HttpExchange ex, String folder) throws IOException {
        List<String> items = new ArrayList<>();
        try (Stream<Path> files = Files.list(DATA.resolve(folder))) {
            for (Path file : files.sorted().collect(Collectors.toList())) {
                String name = file.getFileName().toString();
                if (!name.endsWith(".pdf")) continue;
                items.add("{\"title\":" + quote(name.substring(0, name.length() - 4)) + ",\"url\":"
                        + quote(fileUrl(ex, folder + "/" + name)) + "}");
            }
        }
        send(ex, 200, "{\"data\":[" + String.join(",", items) + "]}");
    }

    static void getAudio(HttpExchange ex, Map<String, Object> user) throws IOException {
        List<String> items = new ArrayList<>();
        for (Map<String, Object> record : records) {
            if (String.valueOf(record.get("user_id")).equals(String.valueOf(user.get("id")))) {
                Map<String, Object> shown = new LinkedHashMap<>(record);
                shown.put("audio_file", fileUrl(ex, (String) record.get("audio_file")));
                items.add(toJson(shown, RECORD_FIELDS));
            }
        }
        send(ex, 200, "{\"data\":[" + String.join(",", items) + "]}");
    }

    static void sendAudio(HttpExchange ex, Map<String, Object> user) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!boundary.find()) {
            send(ex, 400, "{\"success\":\"False\",\"message\":\"multipart/form-data expected\"}");
            return;
        }
        // ISO-8859-1 maps bytes to chars one to one, so the file part survives the round trip.
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        String fileName = null;
        byte[] file = null;
        for (String part : body.split(Pattern.quote("--" + boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (filename.find()) {
                fileName = new String(filename.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (file == null) {
            send(ex, 400, "{\"success\":\"False\",\"message\":\"الملف الصوتي مفقود\"}");
            return;
        }
        long id = 1;
        for (Map<String, Object> record : records) id = Math.max(id, Long.parseLong(String.valueOf(record.get("id"))) + 1);
        String stored = id + "-" + Paths.get(fileName).getFileName().toString().replaceAll("[^\\w.-]", "_");
        Files.write(UPLOADS.resolve(stored), file);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", id);
        record.put("user_id", user.get("id"));
        record.put("name", fileName);
        record.put("mosque_name", user.get("mosque_name"));
        record.put("comment", fields.get("comment"));
        record.put("audio_file", "uploads/" + stored);
        record.put("created_date", fields.get("cDate"));
        record.put("sending_date", fields.get("sDate"));
        record.put("audio_minute", fields.get("audio_minute"));
        record.put("subject", fields.get("subject"));
        record.put("replacement", fields.get("replacement"));
        record.put("social", false);
        records.add(record);
        send(ex, 200, "{\"success\":\"True\",\"message\":\"تم استلام الخطبة\"}");
    }

    static void deleteAudio(HttpExchange ex, Map<String, Object> user) throws IOException {
        Object id = parseObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("id");
        boolean removed = records.removeIf(record -> String.valueOf(record.get("id")).equals(String.valueOf(id))
                && String.valueOf(record.get("user_id")).equals(String.valueOf(user.get("id"))));
        send(ex, 200, removed ? "{\"is_delete\":\"1\",\"message\":\"تم حذف الخطبة\"}"
                : "{\"is_delete\":\"0\",\"message\":\"الخطبة غير موجودة\"}");
    }

    /** Serves data/instructions, data/khotab, data/audio and the uploads folder under /files/. */
    static void serveFile(HttpExchange ex, String rest) throws IOException {
        int slash = rest.indexOf('/');
        String folder = slash < 0 ? "" : rest.substring(0, slash);
        Path dir = folder.equals("uploads") ? UPLOADS
                : List.of("instructions", "khotab", "audio").contains(folder) ? DATA.resolve(folder) : null;
        Path file = dir == null ? null : dir.resolve(rest.substring(slash + 1)).normalize();
        if (file == null || !dir.equals(file.getParent()) || !Files.isRegularFile(file)) {
            send(ex, 404, "{\"message\":\"Not found.\"}");
            return;
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".wav") ? "audio/wav"
                : name.endsWith(".m4a") ? "audio/mp4" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    /** An absolute URL for a path under /files/, on the host the client asked for. */
    static String fileUrl(HttpExchange ex, String path) {
        String host = ex.getRequestHeaders().getFirst("Host");
        StringBuilder url = new StringBuilder("http://" + (host != null ? host : "localhost:" + port) + "/files");
        for (String segment : path.split("/")) {
            url.append('/').append(URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return url.toString();
    }

    static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    static List<Map<String, Object>> parseObjects(String json) {
        List<Map<String, Object>> objects = new ArrayList<>();
        Matcher m = OBJECT.matcher(json);
        while (m.find()) objects.add(parseObject(m.group()));
        return objects;
    }

    /** Reads the pairs of one flat object: strings, true/false, null and whole numbers. */
    static Map<String, Object> parseObject(String json) {
        Map<String, Object> object = new LinkedHashMap<>();
        Matcher m = PAIR.matcher(json);
        while (m.find()) {
            String raw = m.group(2);
            object.put(m.group(1), m.group(3) != null ? unescape(m.group(3))
                    : raw.equals("null") ? null : raw.equals("true") || raw.equals("false") ? (Object) Boolean.valueOf(raw)
                    : (Object) Long.valueOf(raw));
        }
        return object;
    }

    static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\') {
                out.append(c);
                continue;
            }
            char e = s.charAt(++i);
            if (e == 'u') {
                out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                out.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
            }
        }
        return out.toString();
    }

    /** Writes the given fields (all when null) of a flat object. */
    static String toJson(Map<String, Object> object, String[] fields) {
        List<String> pairs = new ArrayList<>();
        for (String key : fields != null ? List.of(fields) : object.keySet()) {
            Object value = object.get(key);
            pairs.add(quote(key) + ":" + (value == null || value instanceof Boolean || value instanceof Number
                    ? String.valueOf(value) : quote(value.toString())));
        }
        return "{" + String.join(",", pairs) + "}";
    }

    static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }
}
