// Stand-in for the EFA server behind DeviceApi and SignInRequestApi (a company server, not here):
// the JDK's HTTP server on 127.0.0.1, its state in memory, answering with the JSON the app reads.
package com.elrero.efa.stub;

import com.elrero.efa.network.api.BasePath;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class EfaServer {
    /** A sign-in request older than this is past its lifetime (410). */
    public static final long LIFETIME_MS = 5 * 60 * 1000;
    private static final String LOGO = "/logo.png";
    private static final String SEED_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final Random random = new SecureRandom();
    private final Map<String, Map<String, Object>> pending = new LinkedHashMap<>();
    private final Map<String, String> decisions = new LinkedHashMap<>();
    private final String userId;
    private HttpServer server;
    private byte[] logo;
    private String deviceId;
    private String pushToken;
    private String seed;
    private boolean otpEnabled = true;
    private int numberOfDigits = 6;
    private int timeStep = 30;
    private boolean tunnelError;
    private boolean otherDeviceActive;

    public EfaServer(String userId) {
        this.userId = userId;
    }

    public static void main(String[] args) throws IOException {
        EfaServer server = new EfaServer(args.length > 1 ? args[1] : "user")
                .start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }

    /** Port 0 takes a free port. */
    public synchronized EfaServer start(int port) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 32 * 32; i++) {
            image.setRGB(i % 32, i / 32, 0x1565C0);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        logo = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** The base URL, as ACC_URL takes it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String queueSignInRequest(String userName, String platformInfo,
            String serviceProviderId, String country, String state, String city) {
        String id = UUID.randomUUID().toString();
        pending.put(id, map("transactionId", id, "userName", userName,
                "createTime", System.currentTimeMillis(), "platformInfo", platformInfo,
                "serviceContext", map("serviceProviderId", serviceProviderId,
                        "serviceProviderLogoUrl", logoUrl()),
                "geoData", map("country", country, "state", state, "city", city),
                "status", "ACTIVE"));
        return id;
    }

    /** The JSON of a pending request, as this server sends it in a push message's "data". */
    public synchronized String pushData(String transactionId) {
        return json.toJson(pending.get(transactionId));
    }

    public synchronized void expire(String transactionId) {
        pending.get(transactionId).put("createTime", System.currentTimeMillis() - LIFETIME_MS - 1);
    }

    public synchronized void setOtpConfig(boolean enabled, int numberOfDigits, int timeStep) {
        this.otpEnabled = enabled;
        this.numberOfDigits = numberOfDigits;
        this.timeStep = timeStep;
    }

    public synchronized void setTunnelError(boolean tunnelError) {
        this.tunnelError = tunnelError;
    }

    /** Transaction id to the decision received for it (YES, CANCEL, NOT_ME). */
    public synchronized Map<String, String> decisions() {
        return new LinkedHashMap<>(decisions);
    }

    /** The user's other phone activates: GET devices reports it until this phone's POST devices. */
    public synchronized void activateOtherDevice() {
        otherDeviceActive = true;
    }

    /** The id of this phone's registered device, or null. */
    public synchronized String deviceId() {
        return deviceId;
    }

    /** The push token of the registered device, or null. */
    public synchronized String pushToken() {
        return pushToken;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals(LOGO)) {
            send(ex, 200, "image/png", logo);
            return;
        }
        if (tunnelError) {
            error(ex, 403, "Connection is not tunneled", "EFA-001");
            return;
        }
        String[] parts = path.startsWith(BasePath.BASE_PATH)
                ? path.substring(BasePath.BASE_PATH.length()).split("/", 2) : new String[]{""};
        String id = parts.length > 1 ? parts[1] : null;
        switch (ex.getRequestMethod() + " " + parts[0] + (id == null ? "" : "/")) {
            case "POST devices":
                Object token = body(ex).get("pushToken");
                if (token == null || token.toString().isEmpty()) {
                    error(ex, 400, "Push token missing", "no_push_token");
                    return;
                }
                otherDeviceActive = false;
                deviceId = UUID.randomUUID().toString();
                pushToken = token.toString();
                seed = random.ints(20, 0, SEED_CHARS.length())
                        .mapToObj(i -> SEED_CHARS.substring(i, i + 1)).collect(Collectors.joining());
                reply(ex, 201, map("id", deviceId, "userId", userId, "deviceConfig",
                        map("logoUrl", logoUrl(), "otpSeed", seed, "otpConfig", otpConfig())));
                return;
            case "GET devices":
                reply(ex, 200, map("hasDevice", otherDeviceActive));
                return;
            case "DELETE devices/":
                if (!id.equals(deviceId)) {
                    error(ex, 404, "Unknown device", "unknown_device");
                    return;
                }
                deviceId = null;
                pushToken = null;
                seed = null;
                send(ex, 204, "text/plain", new byte[0]);
                return;
            case "PUT devices/":
                if (!id.equals(deviceId)) {
                    error(ex, 404, "Unknown device", "unknown_device");
                    return;
                }
                reply(ex, 200, map("otpSeed", seed, "otpConfig", otpConfig()));
                return;
            case "GET transactions":
                if (deviceId == null) {
                    error(ex, 403, "No registered device", "no_device");
                    return;
                }
                reply(ex, 200, map("logoUrl", logoUrl(), "otpConfig", otpConfig(), "signInRequests",
                        pending.values().stream().filter(r -> !expired(r)).collect(Collectors.toList())));
                return;
            case "PUT transactions/":
                Map<String, Object> request = pending.get(id);
                if (deviceId == null) {
                    error(ex, 403, "No registered device", "no_device");
                } else if (request == null) {
                    error(ex, 404, "Unknown sign-in request", "unknown_transaction");
                } else if (expired(request)) {
                    error(ex, 410, "Sign-in request timed out", "transaction_expired");
                } else {
                    pending.remove(id);
                    decisions.put(id, String.valueOf(body(ex).get("decision")));
                    send(ex, 200, "text/plain", new byte[0]);
                }
                return;
            default:
                error(ex, 404, "Not found", "not_found");
        }
    }

    private String logoUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + LOGO;
    }

    private Map<String, Object> otpConfig() {
        return map("enabled", otpEnabled, "numberOfDigits", numberOfDigits, "timeStep", timeStep);
    }

    private static boolean expired(Map<String, Object> request) {
        return System.currentTimeMillis() - (Long) request.get("createTime") > LIFETIME_MS;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return text.isEmpty() ? new LinkedHashMap<>() : (Map<String, Object>) json.fromJson(text);
    }

    private void reply(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json", json.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void error(HttpExchange ex, int code, String message, String errorCode) throws IOException {
        reply(ex, code, map("error", map("message", message, "code", errorCode)));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
