/*
 * Stand-in for the cloud server, which is not part of this program: an HTTP server on a free loopback
 * port that answers the light-app ticket, show user and person update requests from the users,
 * persons, public accounts and light apps that its caller gives it.
 */
package com.melvenix.stubs;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CloudServer {
    private final HttpServer server;
    private final Map<String, String> userNetworkTypes = new HashMap<>();
    private final Set<String> lightApps = new HashSet<>();
    private final JSONArray persons = new JSONArray();
    private final JSONArray publicAccounts = new JSONArray();

    public CloudServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getAddress() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addLightApp(String appId) {
        lightApps.add(appId);
    }

    public synchronized void addUser(String id, String defaultNetworkType) {
        userNetworkTypes.put(id, defaultNetworkType);
    }

    public synchronized void addPerson(String id, String name) {
        persons.put(new JSONObject(Map.of("id", id, "name", name)));
    }

    public synchronized void addPublicAccount(String publicId, String... memberIds) {
        publicAccounts.put(new JSONObject(Map.of("publicId", publicId, "members", new JSONArray(Arrays.asList(memberIds)))));
    }

    private synchronized JSONObject answer(Uri request) {
        switch (request.getPath()) {
            case "/openapi/lightapp/ticket":
                String appId = request.getQueryParameter("appid");
                return !lightApps.contains(appId) ? null : new JSONObject(Map.of("url", getAddress() + "/lightapp/"
                        + appId + "?mid=" + request.getQueryParameter("mid") + "&ticket=" + UUID.randomUUID()));
            case "/openapi/user/show":
                String type = userNetworkTypes.get(request.getQueryParameter("id"));
                return type == null ? null : new JSONObject(Map.of("id", request.getQueryParameter("id"), "defaultNetworkType", type));
            case "/openapi/person/update":
                return new JSONObject(Map.of("persons", persons, "publicAccounts", publicAccounts,
                        "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            default:
                return null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply = answer(Uri.parse(exchange.getRequestURI().toString()));
        byte[] body = (reply != null ? reply : new JSONObject(Map.of("error", "not found"))).toString()
                .getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply != null ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
