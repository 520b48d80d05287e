package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.LinkedHashMap;

/**
 * Stand-in for the app's API server, which is not part of this code. POST /upload takes a multipart
 * file, stores it under the next aid and answers its aid and url (GET /file/{aid} serves it); any other
 * POST is a comment: its form params are stored and the answer is success.
 * Run: java stubs/ApiServer.java [port]  (the app's setting api_url in res/values points at port 18090)
 */
public class ApiServer {
    public static final List<Map<String, String>> comments = new CopyOnWriteArrayList<>();
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    static final AtomicInteger lastAid = new AtomicInteger();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18090);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] answer;
        if (path.startsWith("/file/") && files.containsKey(path.substring(6))) {
            answer = files.get(path.substring(6));
        } else if (path.equals("/upload")) {
            byte[] file = filePart(new String(body, StandardCharsets.ISO_8859_1), exchange.getRequestHeaders().getFirst("Content-Type"));
            if (file == null) {
                answer = "{\"success\":false,\"msg\":\"no file\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                String aid = String.valueOf(lastAid.incrementAndGet());
                files.put(aid, file);
                String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/file/" + aid;
                answer = ("{\"success\":true,\"data\":{\"aid\":\"" + aid + "\",\"url\":\"" + url + "\"}}").getBytes(StandardCharsets.UTF_8);
            }
        } else {
            Map<String, String> params = new LinkedHashMap<>();
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            comments.add(params);
            answer = "{\"success\":true}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The content of the first part that carries a filename, or null. */
    static byte[] filePart(String body, String contentType) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        for (String part : body.split("--" + contentType.substring(at + 9))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd > 0 && part.substring(0, headEnd).contains("filename=") && part.endsWith("\r\n")) {
                return part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }
}
