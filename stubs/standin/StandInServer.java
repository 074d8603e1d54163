// Stand-in for the vendor's account API server and the Google geocode web service (neither rebuilt): a
// local HTTP server keeping accounts, passwords and tokens in memory; membership is never paid, card
// activation is always refused, and geocoding answers from PlaceTable.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Account actions are POSTs to /ACTION of a flat JSON object. A body that is not JSON is the app's
 * encrypted form (the cipher of Native) and is answered in that form. An action answers HTTP 200 with
 * {"status":0,...} or {"status":1,"msg":...}; a malformed request (bad JSON, a missing field, an
 * unknown channel or product) gets HTTP 400, an unknown action 404. Requests are served one at a time
 * on the server's own thread, so the maps need no locking.
 */
public final class StandInServer {

    /** The package whose name the app's payload key is derived from. */
    private static final String APP_PACKAGE = "com.dradera.shadowside";

    private final HttpServer server;
    private final Map<String, Account> accounts = new HashMap<>();
    /** Valid tokens and the account name each one signs in. */
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int orderCount;
    private boolean stopped;

    private static final class Account {
        String password;
        String phone;
        String email;
    }

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    /** Starts serving on 127.0.0.1:port; port 0 takes a free one. */
    public static StandInServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StandInServer standIn = new StandInServer(http);
            http.createContext("/", standIn::handleAccount);
            http.createContext("/maps/api/geocode/json", standIn::handleGeocode);
            http.start();
            return standIn;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL that action names are appended to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Stops at once; a second call does nothing. */
    public void stop() {
        if (!stopped) {
            stopped = true;
            server.stop(0);
        }
    }

    public static void main(String[] args) {
        StandInServer standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println(standIn.baseUrl());
    }

    private void handleAccount(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "POST only");
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        boolean encrypted = !body.startsWith("{");
        String answer;
        try {
            Map<String, String> request = flat(encrypted ? decrypt(body) : body);
            answer = answer(exchange.getRequestURI().getPath().substring(1), request);
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()));
            return;
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", "unknown action");
        } else if (encrypted) {
            send(exchange, 200, "text/plain", encrypt(answer));
        } else {
            send(exchange, 200, "application/json", answer);
        }
    }

    /** The answer to one action, or null for an unknown action. */
    private String answer(String action, Map<String, String> request) {
        switch (action) {
            case "usercheck":
                return accounts.containsKey(field(request, "name")) ? failure("用户名已被注册") : object("status", 0);
            case "userreg":
                return register(request);
            case "userlogin":
                return login(request);
            case "userquery":
                return query(request);
            case "querycode":
                // No device ever paid, so every code is answered as not a member.
                return unpaid("code", field(request, "code"));
            case "codebind":
                return bind(request);
            case "codeact":
                return failure("充值卡无效");
            case "newcharge":
                return charge(request);
            case "modifyinfo":
                return modifyInfo(request);
            case "modifypwd":
                return modifyPassword(request);
            case "userexit":
                return logout(request);
            default:
                return null;
        }
    }

    /** Fields name, pwd and contact (11 digits = phone, otherwise e-mail); signs the new account in. */
    private String register(Map<String, String> request) {
        String name = field(request, "name");
        String password = field(request, "pwd");
        String contact = field(request, "contact");
        if (accounts.containsKey(name)) {
            return failure("用户名已被注册");
        }
        Account account = new Account();
        account.password = password;
        if (contact.matches("\\d{11}")) {
            account.phone = contact;
        } else {
            account.email = contact;
        }
        accounts.put(name, account);
        return signIn(name);
    }

    private String login(Map<String, String> request) {
        String name = field(request, "name");
        Account account = accounts.get(name);
        if (account == null || !account.password.equals(field(request, "pwd"))) {
            return failure("用户名或密码错误");
        }
        return signIn(name);
    }

    /** Issues a new token; earlier tokens of the account stay valid until userexit. */
    private String signIn(String name) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), name);
        return unpaid("name", name, "token", token.toString());
    }

    private String query(Map<String, String> request) {
        Account account = signedIn(request);
        if (account == null) {
            return rejectedToken();
        }
        List<Object> pairs = new ArrayList<>(Arrays.asList("name", request.get("name")));
        if (account.phone != null) {
            Collections.addAll(pairs, "phone", account.phone);
        }
        if (account.email != null) {
            Collections.addAll(pairs, "email", account.email);
        }
        return unpaid(pairs.toArray());
    }

    /** Moves the account's membership to the device code; there is never a paid one to move. */
    private String bind(Map<String, String> request) {
        Account account = signedIn(request);
        field(request, "code");
        return account == null ? rejectedToken() : unpaid();
    }

    /** Fields pay_channel (wx or alipay) and product (year or month); answers a new order. */
    private String charge(Map<String, String> request) {
        String channel = field(request, "pay_channel");
        String product = field(request, "product");
        if (!channel.equals("wx") && !channel.equals("alipay") || !product.equals("year") && !product.equals("month")) {
            throw new IllegalArgumentException("unknown channel or product");
        }
        orderCount++;
        return object("order_no", String.format(Locale.US, "%012d", orderCount), "channel", channel, "product", product);
    }

    /** Changes whichever of email and phone the request carries. */
    private String modifyInfo(Map<String, String> request) {
        Account account = signedIn(request);
        String email = request.get("email");
        String phone = request.get("phone");
        if (email == null && phone == null) {
            throw new IllegalArgumentException("missing email or phone");
        }
        if (account == null) {
            return rejectedToken();
        }
        if (email != null) {
            account.email = email;
        }
        if (phone != null) {
            account.phone = phone;
        }
        return object("status", 0);
    }

    private String modifyPassword(Map<String, String> request) {
        Account account = signedIn(request);
        String oldPassword = field(request, "oldpwd");
        String newPassword = field(request, "newpwd");
        if (account == null) {
            return rejectedToken();
        }
        if (!account.password.equals(oldPassword)) {
            return failure("当前密码不正确");
        }
        account.password = newPassword;
        return object("status", 0);
    }

    /** Ends the token's sign-in. */
    private String logout(Map<String, String> request) {
        if (signedIn(request) == null) {
            return rejectedToken();
        }
        tokens.remove(request.get("token"));
        return object("status", 0);
    }

    /** The account that the request's name and token sign in, or null when the token is not the name's. */
    private Account signedIn(Map<String, String> request) {
        String name = field(request, "name");
        return name.equals(tokens.get(field(request, "token"))) ? accounts.get(name) : null;
    }

    private static String field(Map<String, String> request, String name) {
        String value = request.get(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("missing " + name);
        }
        return value;
    }

    private static String rejectedToken() {
        return failure("登录已失效");
    }

    private static String failure(String message) {
        return object("status", 1, "msg", message);
    }

    /** A success answer with the given pairs and a membership that was never paid. */
    private static String unpaid(Object... pairs) {
        List<Object> all = new ArrayList<>(Arrays.asList("status", 0));
        Collections.addAll(all, pairs);
        Collections.addAll(all, "isvip", 0, "exptime", 0);
        return object(all.toArray());
    }

    /** A JSON object of name/value pairs; values are strings or numbers. */
    private static String object(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.add((String) pairs[i], pairs[i + 1] instanceof String
                    ? new JsonPrimitive((String) pairs[i + 1]) : new JsonPrimitive((Number) pairs[i + 1]));
        }
        return json.toString();
    }

    private static String quote(String text) {
        return new JsonPrimitive(text).toString();
    }

    /** A flat JSON object's values as texts (null for null); anything else is a malformed request. */
    private static Map<String, String> flat(String text) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
            values.put(entry.getKey(), entry.getValue().isJsonNull() ? null : entry.getValue().getAsString());
        }
        return values;
    }

    /**
     * GET ?address=KEYWORD: the places whose name contains the keyword, in Google's geocode shape, with
     * the table's BD-09 points turned into the GCJ-02 points the Google service gives in China.
     */
    private void handleGeocode(HttpExchange exchange) throws IOException {
        String address = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("address=")) {
                address = URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8);
            }
        }
        List<PlaceTable.Place> places = PlaceTable.find(address, null);
        StringBuilder results = new StringBuilder();
        for (PlaceTable.Place place : places) {
            double[] point = bd09ToGcj02(place.latitude, place.longitude);
            results.append(results.length() == 0 ? "" : ",")
                    .append("{\"formatted_address\":").append(quote("中国" + place.city + place.street + place.streetNumber))
                    .append(",\"address_components\":[{\"long_name\":").append(quote(place.name))
                    .append("},{\"long_name\":").append(quote(place.streetNumber))
                    .append("},{\"long_name\":").append(quote(place.street))
                    .append("},{\"long_name\":").append(quote(place.city))
                    .append("}],\"geometry\":{\"location\":")
                    .append(String.format(Locale.US, "{\"lat\":%.6f,\"lng\":%.6f}}}", point[0], point[1]));
        }
        String status = address == null || address.trim().isEmpty() ? "INVALID_REQUEST"
                : places.isEmpty() ? "ZERO_RESULTS" : "OK";
        send(exchange, 200, "application/json", "{\"status\":" + quote(status) + ",\"results\":[" + results + "]}");
    }

    /** BD-09 to GCJ-02 (the usual inverse of Baidu's offset). */
    private static double[] bd09ToGcj02(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new double[] {z * Math.sin(theta), z * Math.cos(theta)};
    }

    private static void send(HttpExchange exchange, int code, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The app's payload cipher (as Native does it): Base64 over the UTF-8 bytes XORed with the key. */
    private static String encrypt(String text) {
        return Base64.getEncoder().encodeToString(xor(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String decrypt(String text) {
        return new String(xor(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /** XOR with the SHA-256 digest of the app's package name. */
    private static byte[] xor(byte[] data) {
        byte[] key;
        try {
            key = MessageDigest.getInstance("SHA-256").digest(APP_PACKAGE.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }
}
