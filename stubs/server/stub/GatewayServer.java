// Stand-in for the payment gateway's server (a billing service): answers each call of the SDK's
// PgClient and WalletPgClient (com.belretia.sdk.wallet.ApiEndpoint) in the shape its caller
// parses, keeps saved payment options while it runs, and answers a wallet charge unpaid.
// JDK HTTP server and gson only.
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One synchronized handler serves every path: it logs "METHOD path" to calls, matches the route
 * against fixed cases, and answers 200 with JSON, or with plain text for a merchant name or a
 * deletion, while anything unmatched, including an unknown vanity, token or a saved option without
 * a number, gets a 404 "Not found" text. Saved options live only in memory, keyed by the given
 * token or "T" plus a counter, and a path ending in /default clears the default flag on every
 * other option first.
 */
public class GatewayServer {

    /** Merchant vanity to merchant name; "prepaid" is the load-money vanity. */
    private static final Map<String, String> MERCHANTS = Map.of("poloclub", "The Polo Club", "prepaid", "Prepaid Wallet", "polo+hunt", "Polo & Hunt Club");

    private final HttpServer http;
    private final Map<String, JsonObject> saved = new LinkedHashMap<>();
    private final List<String> calls = new ArrayList<>();
    private int next;

    private GatewayServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the given port (0 picks a free one). */
    public static GatewayServer start(int port) throws IOException {
        return new GatewayServer(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    /** The value for the belretia.gateway property: http://HOST:PORT */
    public String baseUrl() {
        InetSocketAddress a = http.getAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort();
    }

    /** The saved payment options by token. */
    public synchronized Map<String, JsonObject> saved() {
        return new LinkedHashMap<>(saved);
    }

    /** "METHOD path" of each request received, in order. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String route = ex.getRequestMethod() + " " + path;
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String last = path.substring(path.lastIndexOf('/') + 1);
        calls.add(route);
        Object answer = null;
        if (route.equals("POST /pg/merchant/options") && MERCHANTS.containsKey(form(body).getOrDefault("vanity", ""))) {
            answer = JsonParser.parseString("{\"creditCard\":[\"VISA\",\"MASTER\"],\"debitCard\":[\"VISA\",\"MAESTRO\"],"
                    + "\"netBanking\":[{\"bankName\":\"Axis Bank\",\"issuerCode\":\"CID002\"},{\"bankName\":\"ICICI Bank\",\"issuerCode\":\"CID001\"}]}");
        } else if (route.startsWith("GET /pg/bin/") && saved.containsKey(last) && saved.get(last).has("number")) {
            String number = saved.get(last).get("number").getAsString();
            answer = JsonParser.parseString("{\"bin\":\"" + number.substring(0, 6) + "\",\"cardScheme\":\""
                    + (number.startsWith("4") ? "VISA" : number.startsWith("5") ? "MASTER" : "OTHER") + "\"}");
        } else if (route.startsWith("PUT /pg/profile/payment") || route.equals("POST /pg/profile/card")) {
            JsonObject option = JsonParser.parseString(body).getAsJsonObject();
            if (!option.has("token")) {
                option.addProperty("token", "T" + ++next);
            }
            if (path.endsWith("/default")) {
                saved.values().forEach(o -> o.remove("default"));
                option.addProperty("default", true);
            }
            saved.put(option.get("token").getAsString(), option);
            answer = path.endsWith("/card") ? new JsonObject()
                    : JsonParser.parseString("{\"message\":\"Payment Option Saved Successfully.\",\"status\":\"SUCCESSFUL\"}");
        } else if (route.startsWith("GET /pg/merchant/name/")) {
            answer = MERCHANTS.get(last);
        } else if (route.startsWith("DELETE /pg/profile/payment/") && saved.remove(last) != null) {
            answer = "Payment option " + last + " deleted.";
        } else if (route.equals("POST /wallet/profile")) {
            Map<String, String> f = form(body);
            answer = JsonParser.parseString("{\"balance\":\"0.00\",\"amount\":\"" + f.get("amount") + "\",\"currency\":\"" + f.get("currency") + "\"}");
        } else if (route.equals("POST /wallet/charge") || route.equals("POST /pg/moto") || route.equals("POST /wallet/cancel")) {
            JsonObject tx = JsonParser.parseString(body).getAsJsonObject();
            tx.addProperty("TxStatus", path.endsWith("cancel") ? "CANCELED" : "FAIL");
            tx.addProperty("TxMsg", path.endsWith("cancel") ? "Payment cancelled." : "Not paid.");
            answer = tx;
        }
        byte[] out = (answer == null ? "Not found: " + route : answer.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (answer instanceof JsonElement ? "application/json" : "text/plain") + "; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Parses a form-encoded body (Volley's here starts with '&'). */
    private static Map<String, String> form(String s) {
        Map<String, String> out = new HashMap<>();
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }
}
