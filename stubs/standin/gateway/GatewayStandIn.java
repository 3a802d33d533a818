/*
 * Stand-in for the LAN lighting gateway device (a device the build cannot have). One small
 * server on one loopback address answers the gateway's four channels the way the app's parsers
 * read them: UDP 20014 discovery (gwinfo), HTTP POST /lights on port 80 with the RSA key exchange
 * and the AES envelope, TCP 20014 notifications and TCP 20013 firmware frames. It keeps the state
 * its replies need (gateway info, groups, bulbs, schedules, calling mode) and records every
 * command it receives. Tests start it in-process; the app finds it through the phone's Wi-Fi and
 * DHCP settings, never through an address written into the app.
 */
package standin.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class GatewayStandIn {

    public static final int PORT_DISCOVERY = 20014;
    public static final int PORT_HTTP = 80;
    public static final int PORT_NOTIFY = 20014;
    public static final int PORT_OTA = 20013;

    /** Report kinds of the notify channel: cid, aid, dt. */
    public static final int[] REPORT_ON_OFF = {6, 0, 16};
    public static final int[] REPORT_LEVEL = {8, 0, 32};
    public static final int[] REPORT_REACHABLE = {61696, 0, 16};
    public static final int[] REPORT_REMOVE_BULB = {61696, 2, 16};

    private static final int OTA_FRAME = 520;
    private static final int PAGE = 8;

    // Gateway info, as the discovery reply carries it
    public String serial = "SN0001";
    public String name = "Gateway 1";
    public String deviceId = "GWDEV0001";
    public String model = "LGW";
    public String ver = "1.0.0";
    public String zver = "1.0.0";
    public String fw = "gateway";
    /** The code printed on the device, and the pin it hands out for it. */
    public String setupCode = "1234";
    public String pincode = "12345678";

    public static class Bulb {
        public String name;
        public int gid;
        public String modelid = "B1000EB4Z01";
        public String swver = "1";
        public int shapetype = 0;
        public boolean on = true;
        public int level = 100;
        public int hue = 0;
        public int sat = 0;
        public boolean reachable = true;
        public boolean joined = true;
    }

    public static class Group {
        public String name;
        public boolean on = true;
        public int level = 100;
        public String rgb = "ffffff";

        Group(String name) {
            this.name = name;
        }
    }

    private final InetAddress address;
    private final TreeMap<Integer, Group> groups = new TreeMap<>();
    private final TreeMap<Integer, Bulb> bulbs = new TreeMap<>();
    private final TreeMap<Integer, JsonObject> schedules = new TreeMap<>();
    private JsonObject callingMode;
    private JsonObject session;
    private long searchUntil;
    private int searchCount;

    private final List<JsonObject> commands = new ArrayList<>();
    private final Map<String, byte[]> keys = new HashMap<>();
    private final Map<String, Boolean> authorized = new HashMap<>();
    private int nextIssueId = 1001;
    private KeyPair rsa;

    private DatagramSocket udp;
    private HttpServer http;
    private ServerSocket notifyServer;
    private ServerSocket otaServer;
    private final List<Socket> notifyClients = new ArrayList<>();
    private final List<Thread> acceptThreads = new ArrayList<>();
    private final Map<Socket, byte[]> notifyKeys = new HashMap<>();
    private volatile boolean running;
    private volatile boolean announce;
    private InetAddress announceTo;
    /** The phone that last posted to /lights, and whether the gateway restarted for a new cloud session. */
    private volatile InetAddress phone;
    private volatile boolean rebooting;

    public GatewayStandIn(String ip) throws IOException {
        this.address = InetAddress.getByName(ip);
        groups.put(0, new Group("Not Assigned"));
    }

    /** Adds a bulb the gateway knows; a bulb not yet joined joins on the next light search. */
    public synchronized Bulb addBulb(int id, String name, int gid, boolean joined) {
        Bulb bulb = new Bulb();
        bulb.name = name;
        bulb.gid = gid;
        bulb.joined = joined;
        bulbs.put(id, bulb);
        return bulb;
    }

    public synchronized Bulb getBulb(int id) {
        Bulb bulb = bulbs.get(id);
        return bulb != null && bulb.joined ? bulb : null;
    }

    /** Every command received on any channel, decrypted, in arrival order. */
    public synchronized List<JsonObject> getCommands() {
        return new ArrayList<>(commands);
    }

    /** The received commands of one "type" (for UDP and HTTP) or one "channel" ("ota"). */
    public synchronized List<JsonObject> getCommands(String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject command : commands) {
            if (type.equals(text(command, "type")) || type.equals(text(command, "channel"))) list.add(command);
        }
        return list;
    }

    public void start() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        rsa = generator.generateKeyPair();
        running = true;

        udp = new DatagramSocket(null);
        udp.setReuseAddress(true);
        udp.bind(new InetSocketAddress(address, PORT_DISCOVERY));
        thread("gateway-udp", this::serveDiscovery);

        http = HttpServer.create(new InetSocketAddress(address, PORT_HTTP), 16);
        http.createContext("/lights", this::serveHttp);
        http.start();

        notifyServer = listen(PORT_NOTIFY);
        acceptThreads.add(thread("gateway-notify", () -> accept(notifyServer, this::serveNotify)));

        otaServer = listen(PORT_OTA);
        acceptThreads.add(thread("gateway-ota", () -> accept(otaServer, this::serveOta)));
    }

    public void stop() {
        running = false;
        announce = false;
        if (http != null) http.stop(0);
        close(udp);
        close(notifyServer);
        close(otaServer);
        // a server socket closed during an accept stays bound until the accepting thread leaves it
        for (Thread thread : acceptThreads) join(thread);
        synchronized (notifyClients) {
            for (Socket client : notifyClients) close(client);
            notifyClients.clear();
        }
    }

    /**
     * Sends the gwinfo datagram to phone:20014 once a second while on, as a gateway that has
     * just rebooted announces itself.
     */
    public void setAnnounce(boolean on, String phoneIp) throws IOException {
        announceTo = InetAddress.getByName(phoneIp);
        if (on && !announce) {
            announce = true;
            thread("gateway-announce", () -> {
                while (announce && running) {
                    sendGwInfo(announceTo);
                    sleep(1000);
                }
            });
        }
        announce = on;
    }

    /**
     * A gateway given a cloud session restarts to join the cloud; back up, it sends its gwinfo to
     * the phone once a second (the phone's search goes to 255.255.255.255, which loopback never
     * carries) until the phone authenticates again.
     */
    private void reboot() {
        rebooting = true;
        final InetAddress to = phone;
        thread("gateway-reboot", () -> {
            while (rebooting && running) {
                sleep(1000);
                sendGwInfo(to);
            }
        });
    }

    /**
     * Pushes one report on every open notify connection, as {"pload":"<AES>"} and a newline.
     * kind is one of the REPORT_ constants.
     */
    public void pushNotify(int[] kind, boolean group, long id, int value) throws IOException {
        JsonObject report = new JsonObject();
        report.addProperty("cmd", "set");
        report.addProperty("type", "report");
        report.addProperty("cid", String.valueOf(kind[0]));
        report.addProperty("aid", String.valueOf(kind[1]));
        report.addProperty("dt", String.valueOf(kind[2]));
        report.addProperty("group", String.valueOf(group));
        report.addProperty("id", String.valueOf(id));
        report.addProperty("value", String.valueOf(value));
        synchronized (notifyClients) {
            for (Socket client : notifyClients) {
                byte[] key = notifyKeys.get(client);
                if (key == null) continue;
                String line = "{\"pload\":\"" + encryptAes(report.toString(), key) + "\"}\n";
                OutputStream out = client.getOutputStream();
                out.write(line.getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        }
    }

    /** Whether a notify connection has enabled reports. */
    public boolean hasNotifyClient() {
        synchronized (notifyClients) {
            return !notifyKeys.isEmpty();
        }
    }

    /** A gateway a phone gave a cloud session before, as its "sessionid" command does. */
    public synchronized void setCloudSession(String sessionKey, String serverDeviceId) {
        session = new JsonObject();
        session.addProperty("sessionid", sessionKey);
        session.addProperty("serverdeviceid", serverDeviceId);
    }

    /**
     * Answers a message the cloud relays to this gateway, {"request":{"cmd":{...},"msgId":...}},
     * with {"result":<the same reply as on the LAN>,"result_code":"0000"}. Only the cloud session
     * the phone gave the gateway ("sessionid") is served. Fits the cloud stand-in's GatewayLink.
     */
    public String relay(String gatewayDeviceId, String sessionKey, String message) throws IOException {
        JsonObject request = parse(message);
        JsonElement inner = request == null ? null : request.get("request");
        if (inner == null || !inner.isJsonObject() || !inner.getAsJsonObject().has("cmd")) throw new IOException("not a request");
        JsonObject command = inner.getAsJsonObject().getAsJsonObject("cmd");
        record(command);
        JsonObject result;
        synchronized (this) {
            if (session == null || sessionKey == null || !sessionKey.equals(text(session, "sessionid"))) result = error("1", "unathorized user");
            else if ("get".equals(text(command, "cmd")) && "gwinfo".equals(text(command, "type"))) result = gwInfo();
            else result = perform(command);
        }
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        reply.addProperty("result_code", "0000");
        return reply.toString();
    }

    // ---------------------------------------------------------------- UDP discovery

    private void serveDiscovery() {
        byte[] buffer = new byte[1024];
        while (running) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                JsonObject request = parse(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                if (request == null) continue;
                record(request);
                if ("get".equals(text(request, "cmd")) && "gwinfo".equals(text(request, "type"))) {
                    sendGwInfo(packet.getAddress());
                }
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private void sendGwInfo(InetAddress to) {
        byte[] data = gwInfo().toString().getBytes(StandardCharsets.UTF_8);
        try {
            udp.send(new DatagramPacket(data, data.length, to, PORT_DISCOVERY));
        } catch (IOException e) {
            // the phone is not listening; a gateway does not care
        }
    }

    private JsonObject gwInfo() {
        JsonObject info = new JsonObject();
        synchronized (this) {
            info.addProperty("type", "gateway");
            info.addProperty("model", model);
            info.addProperty("role", "coordinator");
            info.addProperty("factory", "false");
            info.addProperty("cloud", "false");
            info.addProperty("fw", fw);
            info.addProperty("name", name);
            info.addProperty("serial", serial);
            info.addProperty("deviceid", deviceId);
            info.addProperty("ip", address.getHostAddress());
            info.addProperty("ver", ver);
            info.addProperty("zver", zver);
        }
        return info;
    }

    // ---------------------------------------------------------------- HTTP POST /lights

    private void serveHttp(HttpExchange exchange) throws IOException {
        phone = exchange.getRemoteAddress().getAddress();
        String reply;
        try {
            reply = answerHttp(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).toString();
        } catch (Exception e) {
            reply = error("2", "invalid request").toString();
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JsonObject answerHttp(String body) throws Exception {
        JsonObject request = parse(body);
        String method = text(request, "method");

        if ("pkey".equals(method)) {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            JsonObject command = parse(new String(cipher.doFinal(Base64.getDecoder().decode(text(request, "pload"))), StandardCharsets.UTF_8));
            String issueId = text(command, "issueid");
            synchronized (this) {
                keys.put(issueId, Base64.getDecoder().decode(text(command, "key")));
                authorized.put(issueId, false);
            }
            command.remove("key");
            record(command);
            return envelope(issueId, success(command));
        }

        if ("akey".equals(method)) {
            String issueId = text(request, "issueid");
            byte[] key;
            synchronized (this) {
                key = keys.get(issueId);
            }
            if (key == null) return error("14", "Fail to set Key");
            JsonObject command = parse(decryptAes(text(request, "pload"), key));
            record(command);
            return envelope(issueId, answer(issueId, command));
        }

        // Plain commands: the public key and the gateway name
        record(request);
        String type = text(request, "type");
        if ("publickey".equals(type)) {
            JsonObject key = new JsonObject();
            RSAPublicKey publicKey = (RSAPublicKey) rsa.getPublic();
            key.addProperty("nval", Base64.getEncoder().encodeToString(publicKey.getModulus().toByteArray()));
            key.addProperty("eval", publicKey.getPublicExponent().toString());
            synchronized (this) {
                key.addProperty("issueid", String.valueOf(nextIssueId++));
            }
            JsonObject reply = new JsonObject();
            reply.add("success", key);
            return reply;
        }
        if ("set".equals(text(request, "cmd")) && "gwinfo".equals(type) && request.has("gwname")) {
            synchronized (this) {
                name = text(request, "gwname");
            }
            return success(request);
        }
        return error("2", "unknown command");
    }

    private JsonObject envelope(String issueId, JsonObject inner) throws Exception {
        byte[] key;
        synchronized (this) {
            key = keys.get(issueId);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("method", "akey");
        reply.addProperty("issueid", issueId);
        reply.addProperty("pload", encryptAes(inner.toString(), key));
        return reply;
    }

    /** The reply to one decrypted command, changing the state it names. */
    private synchronized JsonObject answer(String issueId, JsonObject command) {
        String cmd = text(command, "cmd");
        String type = text(command, "type");

        if ("set".equals(cmd) && "setupcode".equals(type)) {
            if (!setupCode.equals(text(command, "setupcode"))) return error("3", "invalid setup code");
            authorized.put(issueId, true);
            JsonObject success = new JsonObject();
            success.addProperty("pincode", pincode);
            success.add("request", command);
            JsonObject reply = new JsonObject();
            reply.add("success", success);
            return reply;
        }
        if ("set".equals(cmd) && "authentication".equals(type)) {
            if (!pincode.equals(text(command, "pincode"))) return error("1", "unathorized user");
            authorized.put(issueId, true);
            rebooting = false;
            return success(command);
        }
        if (!Boolean.TRUE.equals(authorized.get(issueId))) return error("1", "unathorized user");
        return perform(command);
    }

    /** The reply to one command of an authorized phone, changing the state it names. */
    private synchronized JsonObject perform(JsonObject command) {
        String cmd = text(command, "cmd");
        String type = text(command, "type");

        if ("search".equals(cmd)) {
            // time is in tenths of a second; bulbs waiting to join join now
            searchUntil = System.currentTimeMillis() + number(command, "time") * 100L;
            searchCount = 0;
            for (Bulb bulb : bulbs.values()) {
                if (!bulb.joined) {
                    bulb.joined = true;
                    searchCount++;
                }
            }
            return success(command);
        }
        if ("get".equals(cmd) && "new".equals(type)) {
            JsonObject reply = new JsonObject();
            reply.addProperty("count", String.valueOf(searchCount));
            reply.addProperty("searching", String.valueOf(System.currentTimeMillis() < searchUntil));
            reply.addProperty("networksetup", "false");
            return reply;
        }
        if ("get".equals(cmd) && "one".equals(type)) {
            int id = (int) number(command, "id");
            if (isTrue(command, "group")) {
                Group group = groups.get(id);
                return group == null ? error("16", "invalid id") : groupJson(id, group);
            }
            Bulb bulb = getBulb(id);
            return bulb == null ? error("16", "invalid id") : bulbJson(id, bulb);
        }
        if ("get".equals(cmd) && "all".equals(type)) {
            List<Integer> ids = new ArrayList<>();
            for (Map.Entry<Integer, Bulb> entry : bulbs.entrySet()) {
                if (entry.getValue().joined) ids.add(entry.getKey());
            }
            JsonObject reply = new JsonObject();
            int next = page(ids, (int) number(command, "index"), reply);
            for (int id : ids) {
                JsonObject item = new JsonObject();
                Bulb bulb = bulbs.get(id);
                item.addProperty("gid", bulb.gid == 0 ? "255" : String.valueOf(bulb.gid));
                item.addProperty("devicetype", "258");
                reply.add(String.valueOf(id), item);
            }
            reply.addProperty("more", next);
            return reply;
        }
        if ("get".equals(cmd) && "schedule".equals(type)) {
            List<Integer> ids = new ArrayList<>(schedules.keySet());
            JsonObject reply = new JsonObject();
            int next = page(ids, (int) number(command, "sid"), reply);
            for (int sid : ids) reply.add(String.valueOf(sid), schedules.get(sid));
            reply.addProperty("more", next);
            return reply;
        }
        if (!"set".equals(cmd)) return error("2", "unknown command");

        long id = command.has("id") ? number(command, "id") : -1;
        boolean isGroup = isTrue(command, "group");
        switch (type == null ? "" : type) {
            case "onoff":
            case "bright":
            case "color":
                if (isGroup) {
                    Group group = groups.get((int) id);
                    if (group == null) return error("16", "invalid id");
                    applyToGroup(group, command);
                    for (Bulb bulb : bulbs.values()) {
                        if (bulb.gid == id) apply(bulb, command);
                    }
                } else {
                    Bulb bulb = getBulb((int) id);
                    if (bulb == null) return error("16", "invalid id");
                    apply(bulb, command);
                }
                return success(command);
            case "identify":
                if (isGroup ? !groups.containsKey((int) id) : getBulb((int) id) == null) return error("16", "invalid id");
                return success(command);
            case "arrange":
                if (isGroup) {
                    // a group is created by naming it
                    Group group = groups.get((int) id);
                    if (group == null) groups.put((int) id, new Group(text(command, "name")));
                    else group.name = text(command, "name");
                } else {
                    Bulb bulb = getBulb((int) id);
                    if (bulb == null) return error("16", "invalid id");
                    if (command.has("name")) bulb.name = text(command, "name");
                    if (command.has("gid")) bulb.gid = (int) number(command, "gid");
                    if (command.has("shapetype")) bulb.shapetype = (int) number(command, "shapetype");
                    if (bulb.gid != 0 && !groups.containsKey(bulb.gid)) groups.put(bulb.gid, new Group("Group " + bulb.gid));
                }
                return success(command);
            case "schedule": {
                JsonObject schedule = command.deepCopy();
                for (String field : new String[]{"cmd", "type", "group", "sid"}) schedule.remove(field);
                if (!schedule.has("on")) schedule.addProperty("on", "true");
                schedules.put((int) number(command, "sid"), schedule);
                return success(command);
            }
            case "scheduleaction": {
                JsonObject schedule = schedules.get((int) number(command, "sid"));
                if (schedule == null) return error("16", "invalid id");
                schedule.addProperty("on", String.valueOf(isTrue(command, "on")));
                return success(command);
            }
            case "scheduledelete":
                if (schedules.remove((int) number(command, "sid")) == null) return error("16", "invalid id");
                return success(command);
            case "ring":
                callingMode = command.deepCopy();
                return success(command);
            case "sessionid":
                session = command.deepCopy();
                reboot();
                return success(command);
            case "ota":
                return success(command);
            case "factorygw":
                // forgets groups, schedules and modes; paired bulbs stay, unassigned
                groups.clear();
                groups.put(0, new Group("Not Assigned"));
                schedules.clear();
                callingMode = null;
                session = null;
                for (Bulb bulb : bulbs.values()) bulb.gid = 0;
                return success(command);
            default:
                return error("2", "unknown command");
        }
    }

    /** Keeps the ids of one page (index is 1-based) and returns the next index, or 255. */
    private static int page(List<Integer> ids, int index, JsonObject reply) {
        int from = Math.max(index, 1) - 1;
        int to = Math.min(from + PAGE, ids.size());
        List<Integer> pageIds = from < to ? new ArrayList<>(ids.subList(from, to)) : new ArrayList<Integer>();
        int next = to < ids.size() ? to + 1 : 255;
        ids.clear();
        ids.addAll(pageIds);
        return next;
    }

    private static void apply(Bulb bulb, JsonObject command) {
        if (command.has("on")) bulb.on = isTrue(command, "on");
        if (command.has("level")) bulb.level = (int) number(command, "level");
        if (command.has("hue")) bulb.hue = (int) number(command, "hue");
        if (command.has("sat")) bulb.sat = (int) number(command, "sat");
    }

    private static void applyToGroup(Group group, JsonObject command) {
        if (command.has("on")) group.on = isTrue(command, "on");
        if (command.has("level")) group.level = (int) number(command, "level");
    }

    private JsonObject groupJson(int id, Group group) {
        JsonObject json = new JsonObject();
        json.addProperty("id", String.valueOf(id));
        json.addProperty("name", group.name);
        JsonArray lights = new JsonArray();
        for (Map.Entry<Integer, Bulb> entry : bulbs.entrySet()) {
            if (entry.getValue().joined && entry.getValue().gid == id) lights.add(String.valueOf(entry.getKey()));
        }
        json.add("lights", lights);
        JsonObject state = new JsonObject();
        state.addProperty("on", String.valueOf(group.on));
        state.addProperty("level", String.valueOf(group.level));
        state.addProperty("rgb", group.rgb);
        json.add("state", state);
        return json;
    }

    private static JsonObject bulbJson(int id, Bulb bulb) {
        JsonObject json = new JsonObject();
        json.addProperty("id", String.valueOf(id));
        json.addProperty("name", "b" + id);
        json.addProperty("accessory_name", bulb.name);
        json.addProperty("modelid", bulb.modelid);
        json.addProperty("swver", bulb.swver);
        json.addProperty("shapetype", String.valueOf(bulb.shapetype));
        json.addProperty("euid", String.format("00:17:88:01:00:00:%02x:%02x", id >> 8 & 0xff, id & 0xff));
        json.addProperty("rssi", "-40");
        json.addProperty("reachable", String.valueOf(bulb.reachable));
        json.addProperty("manufacture", "M1");
        JsonObject state = new JsonObject();
        state.addProperty("on", String.valueOf(bulb.on));
        state.addProperty("level", String.valueOf(bulb.level));
        state.addProperty("hue", String.valueOf(bulb.hue));
        state.addProperty("sat", String.valueOf(bulb.sat));
        json.add("state", state);
        return json;
    }

    private static JsonObject success(JsonObject request) {
        JsonObject success = new JsonObject();
        success.add("request", request);
        JsonObject reply = new JsonObject();
        reply.add("success", success);
        return reply;
    }

    private static JsonObject error(String code, String description) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("description", description);
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        return reply;
    }

    // ---------------------------------------------------------------- TCP 20014 notifications

    private void serveNotify(Socket client) throws IOException {
        synchronized (notifyClients) {
            notifyClients.add(client);
        }
        try {
            InputStream in = client.getInputStream();
            StringBuilder message = new StringBuilder();
            int depth = 0;
            int c;
            // The enable message has no newline: read to its closing brace
            while ((c = in.read()) != -1) {
                message.append((char) c);
                if (c == '{') depth++;
                if (c == '}' && --depth == 0) {
                    JsonObject command = parse(message.toString().trim());
                    message.setLength(0);
                    if (command == null) continue;
                    record(command);
                    String issueId = text(command, "issueid");
                    synchronized (this) {
                        byte[] key = keys.get(issueId);
                        synchronized (notifyClients) {
                            if (key != null && "report".equals(text(command, "type"))) notifyKeys.put(client, key);
                        }
                    }
                }
            }
        } finally {
            synchronized (notifyClients) {
                notifyClients.remove(client);
                notifyKeys.remove(client);
            }
            close(client);
        }
    }

    // ---------------------------------------------------------------- TCP 20013 firmware frames

    private void serveOta(Socket client) throws IOException {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            byte[] frame = new byte[OTA_FRAME];
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            int frames = 0;
            while (true) {
                try {
                    in.readFully(frame);
                } catch (IOException e) {
                    return;
                }
                int command = frame[0] & 0xff;
                if (command >= 0xE0 && command <= 0xE3) {
                    // start of an update: names the image type, answered by nothing
                    JsonObject start = new JsonObject();
                    start.addProperty("channel", "ota");
                    start.addProperty("frame", "start");
                    start.addProperty("target", command - 0xE0);
                    record(start);
                } else if (command == 0xEF) {
                    JsonObject end = new JsonObject();
                    end.addProperty("channel", "ota");
                    end.addProperty("frame", "end");
                    end.addProperty("frames", frames);
                    end.addProperty("bytes", image.size());
                    record(end);
                    return;
                } else {
                    int size = Math.min((frame[4] & 0xff) << 8 | (frame[5] & 0xff), OTA_FRAME - 8);
                    image.write(frame, 8, size);
                    frames++;
                    out.write(new byte[]{0x00, 0x02, frame[2], frame[3], 0, 0, 0, 0});
                    out.flush();
                }
            }
        } finally {
            close(client);
        }
    }

    // ---------------------------------------------------------------- crypto and helpers

    /** AES-128-CBC, zero IV, zero padding (none added when the text fills its last block). */
    static String encryptAes(String text, byte[] key) throws IOException {
        try {
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            byte[] padded = Arrays.copyOf(data, (data.length + 15) / 16 * 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            return Base64.getEncoder().encodeToString(cipher.doFinal(padded));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    static String decryptAes(String base64, byte[] key) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            byte[] data = cipher.doFinal(Base64.getDecoder().decode(base64));
            int length = data.length;
            while (length > 0 && data[length - 1] == 0) length--;
            return new String(data, 0, length, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private synchronized void record(JsonObject command) {
        commands.add(command.deepCopy());
    }

    private static JsonObject parse(String text) {
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String text(JsonObject json, String field) {
        JsonElement element = json == null ? null : json.get(field);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static long number(JsonObject json, String field) {
        return new BigInteger(text(json, field).trim()).longValue();
    }

    private static boolean isTrue(JsonObject json, String field) {
        return "true".equalsIgnoreCase(text(json, field));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private ServerSocket listen(int port) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(address, port));
        return server;
    }

    private interface Connection {
        void serve(Socket client) throws IOException;
    }

    private void accept(ServerSocket server, Connection connection) {
        while (running) {
            try {
                final Socket client = server.accept();
                thread("gateway-client", () -> {
                    try {
                        connection.serve(client);
                    } catch (IOException e) {
                        close(client);
                    }
                });
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private static Thread thread(String name, Runnable body) {
        Thread thread = new Thread(body, name);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private static void join(Thread thread) {
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void close(java.io.Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (IOException e) {
            // closing
        }
    }
}
