/*
 * Stand-in for the mall's HTTP server. POST /user/getIsLogout keeps each user's latest
 * userInfo.signLoginMark (400 without a userId); /download/<name> serves <name>; else 404.
 */
package com.seldevo.mall.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MallServer {
    public final Map<String, String> signLoginMarks = new ConcurrentHashMap<>();
    private final HttpServer server;

    public MallServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String answer = path.substring(path.lastIndexOf('/') + 1);
        int status = path.startsWith("/download/") ? 200 : 404;
        if (path.equals("/user/getIsLogout")) {
            Map<String, String> form = new HashMap<>();
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] pair = URLDecoder.decode(field, StandardCharsets.UTF_8).split("=", 2);
                form.put(pair[0], pair.length > 1 ? pair[1] : "");
            }
            String userId = form.get("userInfo.userId");
            status = userId == null ? 400 : 200;
            if (userId != null) {
                signLoginMarks.put(userId, form.getOrDefault("userInfo.signLoginMark", ""));
                answer = "{\"userId\":\"" + userId + "\",\"signLoginMark\":\"" + signLoginMarks.get(userId) + "\"}";
            }
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        new MallServer(args.length > 0 ? Integer.parseInt(args[0]) : 8098);
    }
}
