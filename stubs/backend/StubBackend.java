package backend;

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
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plain stand-in for the training platform's server (not rebuilt here): an HTTP server on
 * 127.0.0.1 that answers each path with the reply held for it in a data folder (the file
 * data/&lt;path&gt;.json, or data/&lt;path&gt; itself for a download), or with a reply a run or test set,
 * and records every request it gets so that a run or test can read what the app sent.
 *
 * Run alone: java backend.StubBackend [port] [data folder]
 */
public class StubBackend {

    /** One request as the app sent it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        /** Query and form fields; for a multipart body, its text parts. */
        public final Map<String, String> fields;
        public final String body;

        Request(String method, String path, Map<String, String> headers, Map<String, String> fields, String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.fields = fields;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + fields;
        }
    }

    private final HttpServer server;
    private final File dataDir;
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    private StubBackend(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a free port of 127.0.0.1, answering from the given data folder. */
    public static StubBackend start(File dataDir) throws IOException {
        return new StubBackend(0, dataDir);
    }

    /** The default data folder, stubs/backend/data of this checkout. */
    public static File defaultData() {
        return new File(System.getProperty("sanyi.backend.data", "stubs/backend/data"));
    }

    /** The address to give the app as its server setting (sanyi.server). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Answers the path with this reply from now on, before the data folder. */
    public void setReply(String path, String json) {
        setReply(path, 200, json);
    }

    /** Answers the path with this HTTP status and body from now on, before the data folder. */
    public void setReply(String path, int status, String json) {
        statuses.put(normalise(path), status);
        replies.put(normalise(path), json);
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests made to a path, oldest first. */
    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests()) {
            if (request.path.equals(normalise(path))) {
                found.add(request);
            }
        }
        return found;
    }

    /** Forgets the requests so far and the replies set, back to the data folder. */
    public void reset() {
        replies.clear();
        statuses.clear();
        requests.clear();
    }

    public void stop() {
        server.stop(0);
    }

    private static String normalise(String path) {
        String p = path.replaceAll("/+", "/");
        return p.startsWith("/") ? p : "/" + p;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = normalise(exchange.getRequestURI().getPath());
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey(), String.join(",", header.getValue()));
        }
        byte[] raw = readAll(exchange.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        Map<String, String> fields = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), fields);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, fields);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, fields);
        }
        requests.add(new Request(exchange.getRequestMethod(), path, headers, fields, body));

        byte[] answer;
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        File file = new File(dataDir, path.substring(1));
        File json = new File(dataDir, path.substring(1) + ".json");
        if (replies.containsKey(path)) {
            answer = replies.get(path).getBytes(StandardCharsets.UTF_8);
            status = statuses.get(path);
        } else if (json.isFile()) {
            answer = Files.readAllBytes(json.toPath());
        } else if (file.isFile()) {
            answer = Files.readAllBytes(file.toPath());
            contentType = path.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        } else {
            status = 404;
            answer = ("{\"code\":404,\"msg\":\"no reply for " + path + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> fields) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Keeps each text part of a multipart body under its name; a file part keeps its file name. */
    private static void parseMultipart(String body, Map<String, String> fields) {
        for (String part : body.split("\r\n--")) {
            int nameAt = part.indexOf("name=\"");
            int split = part.indexOf("\r\n\r\n");
            if (nameAt < 0 || split < 0) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            int fileAt = part.indexOf("filename=\"");
            fields.put(name, fileAt >= 0 && fileAt < split
                    ? part.substring(fileAt + 10, part.indexOf('"', fileAt + 10))
                    : part.substring(split + 4).replaceAll("\r\n$", ""));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File data = args.length > 1 ? new File(args[1]) : defaultData();
        StubBackend backend = new StubBackend(port, data);
        System.out.println("stand-in backend at " + backend.url() + " answering from " + data.getAbsolutePath());
    }
}
