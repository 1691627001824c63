// Stand-in for the club's API server: answers the webmethods the app calls, in the shapes its
// fragments parse, from the data file stubs/data/club.json; serves the files that data links to.
// What requests add or change is kept in memory while it runs. JDK HTTP server and gson only.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClubServer {

    private final HttpServer http;
    private final JsonObject data;
    private final List<Map<String, String>> contacts = new ArrayList<>();
    private final List<Map<String, String>> payments = new ArrayList<>();
    private boolean empty;
    private boolean down;

    private ClubServer(int port) throws IOException {
        try (InputStream in = open("club.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement m : data.getAsJsonArray("members")) {
            for (String kind : new String[]{"children", "twowheelers", "fourwheelers"}) {
                for (JsonElement item : m.getAsJsonObject().getAsJsonArray(kind)) {
                    item.getAsJsonObject().addProperty("userid", m.getAsJsonObject().get("user_id").getAsString());
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::api);
        http.createContext("/files/", this::file);
        http.start();
    }

    /** Starts on the given port (0 picks a free one). */
    public static ClubServer start(int port) throws IOException {
        return new ClubServer(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    /** The value for the poloclub.api property: http://HOST:PORT/api/?webmethod= */
    public String baseUrl() {
        return root() + "api/?webmethod=";
    }

    /** The running server, so that other handlers can be added with createContext. */
    public HttpServer http() {
        return http;
    }

    public void stop() {
        http.stop(0);
    }

    /** When true, every list webmethod answers that there is no data. */
    public synchronized void setEmpty(boolean empty) {
        this.empty = empty;
    }

    /** When true, every webmethod answers HTTP 500 with no body, as a failing server does. */
    public synchronized void setDown(boolean down) {
        this.down = down;
    }

    /** Contact messages received: name, email, phone, message. */
    public synchronized List<Map<String, String>> contacts() {
        return new ArrayList<>(contacts);
    }

    /** Payments: step 1 fields (payment_id, amount, member_id, membershipno), then confirm_payment's. */
    public synchronized List<Map<String, String>> payments() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> p : payments) {
            copy.add(new LinkedHashMap<>(p));
        }
        return copy;
    }

    /** The member's current fields (profile, password, general info), or null if unknown. */
    public synchronized Map<String, String> member(String userid) {
        JsonObject m = find(userid);
        if (m == null) {
            return null;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : m.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                fields.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return fields;
    }

    private String root() {
        InetSocketAddress a = http.getAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort() + "/";
    }

    private static InputStream open(String name) throws IOException {
        InputStream in = ClubServer.class.getClassLoader().getResourceAsStream("stubdata/" + name);
        Path path = Path.of("stubs", "data", name);
        return in != null || !Files.isRegularFile(path) ? in : Files.newInputStream(path);
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(1);
        try (InputStream in = name.contains("..") ? null : open(name)) {
            if (in == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                byte[] body = in.readAllBytes();
                ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
                        : name.endsWith(".pdf") ? "application/pdf" : "text/plain; charset=UTF-8");
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            }
        }
        ex.close();
    }

    private void api(HttpExchange ex) throws IOException {
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject reply;
        synchronized (this) {
            if (down) {
                ex.sendResponseHeaders(500, -1);
                ex.close();
                return;
            }
            reply = answer(query.getOrDefault("webmethod", ""), p);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String method, Map<String, String> p) {
        switch (method) {
            case "allnews": case "allevents": case "gallery": case "allaffiliates": case "alldownloads": case "management":
                return list(data.getAsJsonArray(method));
            case "contactus": {
                String missing = missing(p, "name", "email", "phone", "message");
                JsonObject r = status(missing == null);
                if (missing == null) {
                    contacts.add(pick(p, "name", "email", "phone", "message"));
                }
                r.addProperty("data", missing == null ? "Thank you for contacting us. We will get back to you soon." : missing);
                return r;
            }
            case "changepassword":
                return change(p, "id", new String[]{"password"}, new String[]{"password", "password"}, "passwordstatus",
                        "Password changed successfully.");
            case "edit_profile":
                return change(p, "id", new String[]{"fname", "email"}, new String[]{"fname", "fname", "mname", "mname",
                        "lname", "lname", "mtype", "mem_type", "pon", "user_phoff", "phn", "user_phhome", "mobile", "user_mobno",
                        "ecn", "user_emergency_name", "ecnu", "user_emergency_contact", "add1", "user_address1",
                        "add2", "user_address2", "country", "user_country", "state", "user_state", "city", "user_city",
                        "zip", "user_pincode", "email", "user_email"}, "profilestatus", "Profile updated successfully.");
            case "updategeninfo":
                return change(p, "userid", new String[0], new String[]{"user_bdate", "user_bdate", "user_wifename", "user_wifename",
                        "user_wifebdate", "user_wifebdate", "user_annidate", "user_annidate"}, null, "General information updated.");
            case "childinfo":
                return memberList(p.get("userid"), "children");
            case "twowheeldata":
                return memberList(p.get("userid"), "twowheelers");
            case "forwheeldata":
                return memberList(p.get("userid"), "fourwheelers");
            case "addChild":
                return add(p, "children", new String[]{"name", "child_name", "bdate", "child_bdate"}, "Child added successfully.");
            case "addTwoWheeler":
                return add(p, "twowheelers", new String[]{"twname", "name", "twcolor", "color", "twregno", "regno"},
                        "Two wheeler added successfully.");
            case "addfourwheeler":
                return add(p, "fourwheelers", new String[]{"fwname", "name", "fwcolor", "color", "fwregno", "regno"},
                        "Four wheeler added successfully.");
            case "confirm_payment_step_1": {
                String missing = missing(p, "amount", "member_id", "membershipno");
                if (missing != null || find(p.get("member_id")) == null) {
                    return fail(missing != null ? missing : "Unknown member.");
                }
                Map<String, String> pay = new LinkedHashMap<>();
                pay.put("payment_id", String.valueOf(5001 + payments.size()));
                pay.putAll(pick(p, "amount", "member_id", "membershipno"));
                payments.add(pay);
                JsonObject item = new JsonObject();
                item.addProperty("payment_id", pay.get("payment_id"));
                JsonObject r = status(true);
                r.add("data", one(item));
                return r;
            }
            case "confirm_payment": {
                String missing = missing(p, "payment_id", "TxStatus");
                if (missing != null) {
                    return fail(missing);
                }
                Map<String, String> pay = null;
                for (Map<String, String> q : payments) {
                    pay = q.get("payment_id").equals(p.get("payment_id")) ? q : pay;
                }
                if (pay == null) {
                    payments.add(pay = new LinkedHashMap<>());
                }
                pay.putAll(pick(p, "payment_id", "pgTxnNo", "TxStatus", "TxId", "paymentMode"));
                JsonObject r = status(true);
                r.addProperty("message", "Payment recorded.");
                return r;
            }
            default:
                return fail("Unknown webmethod.");
        }
    }

    /** Success with a copy of the items, file links made absolute; "No Data Found." when none. */
    private JsonObject list(JsonArray items) {
        if (empty || items.size() == 0) {
            return fail("No Data Found.");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            for (Map.Entry<String, JsonElement> f : item.entrySet()) {
                if (f.getValue().isJsonPrimitive() && f.getValue().getAsString().startsWith("files/")) {
                    f.setValue(new JsonPrimitive(root() + f.getValue().getAsString()));
                }
            }
            out.add(item);
        }
        JsonObject r = status(true);
        r.add("data", out);
        return r;
    }

    private JsonObject memberList(String userid, String kind) {
        JsonObject m = find(userid);
        return m == null ? fail("Unknown member.") : list(m.getAsJsonArray(kind));
    }

    /** Adds an item to the member's list; fields pairs request name with stored name. */
    private JsonObject add(Map<String, String> p, String kind, String[] fields, String message) {
        JsonObject m = find(p.get("uid"));
        if (m == null) {
            return fail("Unknown member.");
        }
        JsonObject item = new JsonObject();
        item.addProperty("userid", p.get("uid"));
        for (int i = 0; i < fields.length; i += 2) {
            if (missing(p, fields[i]) != null) {
                return fail(missing(p, fields[i]));
            }
            item.addProperty(fields[i + 1], p.get(fields[i]));
        }
        m.getAsJsonArray(kind).add(item);
        JsonObject r = status(true);
        r.addProperty("message", message);
        return r;
    }

    /**
     * Sets the member's fields (pairs of request name and stored name) from the request, and the
     * flag (if any) to "1"; required ones must not be blank. Replies with the member's fields,
     * without the password.
     */
    private JsonObject change(Map<String, String> p, String idField, String[] required, String[] fields, String flag,
            String message) {
        JsonObject m = find(p.get(idField));
        String missing = missing(p, required);
        if (m == null || missing != null) {
            return fail(m == null ? "Unknown member." : missing);
        }
        for (int i = 0; i < fields.length; i += 2) {
            if (p.containsKey(fields[i])) {
                m.addProperty(fields[i + 1], p.get(fields[i]));
            }
        }
        if (flag != null) {
            m.addProperty(flag, "1");
        }
        JsonObject item = new JsonObject();
        for (Map.Entry<String, JsonElement> e : m.entrySet()) {
            if (e.getValue().isJsonPrimitive() && !e.getKey().equals("password")) {
                item.add(e.getKey(), e.getValue());
            }
        }
        JsonObject r = status(true);
        r.addProperty("message", message);
        r.add("data", one(item));
        return r;
    }

    private JsonObject find(String userid) {
        for (JsonElement m : data.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("user_id").getAsString().equals(userid)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /** The message for the first blank or absent field, or null when all are there. */
    private static String missing(Map<String, String> p, String... names) {
        for (String n : names) {
            if (p.getOrDefault(n, "").trim().isEmpty()) {
                return "Missing field: " + n + ".";
            }
        }
        return null;
    }

    private static Map<String, String> pick(Map<String, String> p, String... names) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String n : names) {
            out.put(n, p.getOrDefault(n, ""));
        }
        return out;
    }

    private static JsonArray one(JsonObject item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return a;
    }

    private static JsonObject status(boolean ok) {
        JsonObject r = new JsonObject();
        r.addProperty("Status", ok ? "Success" : "Fail");
        return r;
    }

    private static JsonObject fail(String message) {
        JsonObject r = status(false);
        r.addProperty("message", message);
        return r;
    }

    /** Parses a form-encoded body or query string (Volley's body ends with '&'). */
    private static Map<String, String> form(String s) {
        Map<String, String> out = new HashMap<>();
        if (s != null) {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return out;
    }
}
