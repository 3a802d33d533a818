/*
 * Stand-in for the LMC cloud (a sign-in service and a server relaying messages to gateways), which
 * the build cannot have. One small HTTP server on a loopback address keeps accounts, sign-in
 * tokens and each account's devices, and answers the calls com.lge.lmc.Lmc makes: sign-in, this
 * phone's session, the device list, registration (a new LMC id and session key), unregistration
 * and messages to a device. Messages are handed to the gateway through a GatewayLink that the
 * caller sets, and the gateway's reply is returned. What a gateway sends on its own (deliver) is
 * queued for each open phone session of the account and fetched with GET /messages, which waits
 * a few seconds for one to arrive. Every answer is one JSON object; a failure is
 * {"errorCode": n}. The app finds it through the "server_url" setting of LmcService.
 */
package standin.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudStandIn {

    public static final int NOT_SIGNED_IN = 401;
    public static final int NO_SUCH_DEVICE = 434;
    public static final int GATEWAY_UNREACHABLE = 620;

    /** Carries a message from the cloud to a registered gateway and brings back its reply. */
    public interface GatewayLink {
        String relay(String gatewayDeviceId, String sessionKey, String message) throws IOException;
    }

    public static class Device {
        public String lmcId;
        public String deviceId;
        public int type;
        public String model;
        public String nickName;
        public String key;
    }

    private static class Account {
        String password;
        String nickName;
        final List<Device> devices = new ArrayList<>();
    }

    private final String host;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Integer> services = new HashMap<>();
    private final Map<String, JSONArray> inboxes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;
    private HttpServer server;
    private volatile GatewayLink link;

    public CloudStandIn(String host) {
        this.host = host;
    }

    public synchronized void addAccount(String userId, String password, String nickName) {
        Account account = new Account();
        account.password = password;
        account.nickName = nickName;
        accounts.put(userId, account);
    }

    /** A device registered to the account before the app ran; returns its LMC id. */
    public synchronized String addDevice(String userId, String deviceId, int type, String model, String nickName) {
        return register(accounts.get(userId), deviceId, type, model, nickName).lmcId;
    }

    public synchronized List<Device> getDevices(String userId) {
        return new ArrayList<>(accounts.get(userId).devices);
    }

    /** A message a registered gateway sends on its own, with its LMC id and session key. */
    public synchronized void deliver(String lmcId, String key, String message) throws JSONException {
        for (Map.Entry<String, String> session : tokens.entrySet()) {
            for (Device d : accounts.get(session.getValue()).devices) {
                if (d.lmcId.equals(lmcId) && d.key.equals(key) && inboxes.containsKey(session.getKey())) {
                    inboxes.get(session.getKey()).put(new JSONObject().put("sender", lmcId).put("message", new JSONObject(message)));
                }
            }
        }
        notifyAll();
    }

    public void setGatewayLink(GatewayLink link) {
        this.link = link;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "CloudStandIn");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        synchronized (this) {
            tokens.clear();
            inboxes.clear();
            notifyAll();
        }
        if (server != null) server.stop(0);
    }

    /** The address to give the app's "server_url" setting. */
    public String getUrl() {
        return "http://" + host + ":" + server.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            String body = read(exchange.getRequestBody());
            JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            reply = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestHeaders().getFirst("Authorization"), request);
        } catch (JSONException e) {
            reply = error(400);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JSONObject answer(String method, String path, String token, JSONObject request) throws JSONException {
        String[] parts = path.substring(1).split("/");
        if ("POST".equals(method) && path.equals("/login")) {
            return login(request.optString("userId"), request.optString("password"));
        }
        String userId;
        Account account;
        synchronized (this) {
            userId = token == null ? null : tokens.get(token);
            account = userId == null ? null : accounts.get(userId);
        }
        if (account == null) return error(NOT_SIGNED_IN);

        if (path.equals("/session")) {
            if ("DELETE".equals(method)) {
                synchronized (this) {
                    tokens.remove(token);
                    inboxes.remove(token);
                    notifyAll(); // a fetch of the closed session ends now
                }
                return new JSONObject();
            }
            return openSession(token, userId, account, request);
        }
        if (path.equals("/messages") && "GET".equals(method)) {
            return fetch(token);
        }
        if (parts[0].equals("devices")) {
            if (parts.length == 1 && "GET".equals(method)) return deviceList(account);
            if (parts.length == 1 && "POST".equals(method)) {
                Device device;
                synchronized (this) {
                    device = register(account, request.optString("deviceId"), request.optInt("deviceType"),
                            request.optString("modelNm"), request.optString("nickName", null));
                }
                return new JSONObject().put("id", device.lmcId).put("key", device.key);
            }
            Device device = find(account, parts[1]);
            if (device == null) return error(NO_SUCH_DEVICE);
            if (parts.length == 2 && "DELETE".equals(method)) {
                synchronized (this) {
                    account.devices.remove(device);
                }
                return new JSONObject();
            }
            if (parts.length == 3 && parts[2].equals("messages") && "POST".equals(method)) {
                return relay(device, request.getJSONObject("message"));
            }
        }
        return error(400);
    }

    private synchronized JSONObject login(String userId, String password) throws JSONException {
        Account account = accounts.get(userId);
        if (account == null || !account.password.equals(password)) return error(NOT_SIGNED_IN);
        String token = newKey();
        tokens.put(token, userId);
        return new JSONObject().put("tokens", token);
    }

    /** The phone is one of the account's devices: the same phone keeps its LMC id. */
    private synchronized JSONObject openSession(String token, String userId, Account account, JSONObject request) throws JSONException {
        if (!inboxes.containsKey(token)) inboxes.put(token, new JSONArray());
        String serviceCode = request.optString("serviceCode");
        if (!services.containsKey(serviceCode)) services.put(serviceCode, services.size() + 1);
        Device phone = register(account, request.optString("deviceId"), request.optInt("deviceType"),
                request.optString("modelNm"), null);
        return new JSONObject().put("userId", userId).put("lmcId", phone.lmcId).put("sessionKey", phone.key)
                .put("nickName", account.nickName).put("serviceId", services.get(serviceCode)).put("serviceName", serviceCode);
    }

    private synchronized JSONObject fetch(String token) throws JSONException {
        long end = System.currentTimeMillis() + 5000;
        while (inboxes.containsKey(token) && inboxes.get(token).length() == 0 && System.currentTimeMillis() < end) {
            try {
                wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                break;
            }
        }
        JSONArray messages = inboxes.containsKey(token) ? inboxes.put(token, new JSONArray()) : new JSONArray();
        return new JSONObject().put("messages", messages);
    }

    private synchronized JSONObject deviceList(Account account) throws JSONException {
        JSONArray list = new JSONArray();
        for (Device device : account.devices) {
            list.put(new JSONObject().put("deviceId", device.lmcId).put("modelNm", device.model)
                    .put("nickName", device.nickName == null ? JSONObject.NULL : device.nickName)
                    .put("deviceType", device.type).put("deviceState", 1));
        }
        return new JSONObject().put("devices", list);
    }

    /** A device registered again keeps its LMC id and gets a new session key. */
    private Device register(Account account, String deviceId, int type, String model, String nickName) {
        Device device = null;
        for (Device d : account.devices) {
            if (d.deviceId.equals(deviceId) && d.type == type) device = d;
        }
        if (device == null) {
            device = new Device();
            device.lmcId = "LMC" + (nextId++);
            device.deviceId = deviceId;
            device.type = type;
            account.devices.add(device);
        }
        device.model = model;
        device.nickName = nickName;
        device.key = newKey();
        return device;
    }

    private synchronized Device find(Account account, String lmcId) {
        for (Device d : account.devices) {
            if (d.lmcId.equals(lmcId)) return d;
        }
        return null;
    }

    private JSONObject relay(Device device, JSONObject message) throws JSONException {
        GatewayLink target = link;
        if (target == null) return error(GATEWAY_UNREACHABLE);
        try {
            return new JSONObject().put("message", new JSONObject(target.relay(device.deviceId, device.key, message.toString())));
        } catch (IOException e) {
            return error(GATEWAY_UNREACHABLE);
        }
    }

    private String newKey() {
        return String.format("%032x", new java.math.BigInteger(128, random));
    }

    private static JSONObject error(int code) {
        try {
            return new JSONObject().put("errorCode", code);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
