// Stand-in for the vendor's HTTP backend (uniform and meetservice hosts), which cannot be had here:
// a plain HTTP server on 127.0.0.1 answering the endpoints the app's jobs use from its own state,
// seeded from a JSON data file. Point the app at it with the system property tangnetwork.server.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Answers every request through handle: it reads the body, takes query pairs from the query string
 * and from a stray '&' in the path, and parses a JSON or multipart body. Then, under the instance
 * lock, it records the path and route picks a branch by the path's ending or prefix. All state
 * stays in memory: users seeded from the JSON file or added by registration, SID-cookie tokens,
 * codes, permits, files and logs. Replies use env's status/result/timestamp wrapper, and a thrown
 * exception becomes a 500 carrying its text.
 */
public final class StandInBackend implements HttpHandler {

    public static final String SEED = "/standin-backend.json";
    static final long CODE_TTL = 10 * 60 * 1000L, PERMIT_TTL = 10 * 60 * 1000L, SKEW = 10 * 60 * 1000L;
    /**
     * After five wrong guesses, check drops the code on the next try and returns 52007, even when
     * that try is right.
     */
    static final int MAX_ATTEMPTS = 5;

    static final class User {
        int id, identity, orgNodeId, contactsVersion = 1, groupVersion = 1, avatarVersion;
        String userName = "", email = "", countryCode = "", mobile = "", pwdHash, selfName = "", pcode1 = "",
                pcode2 = "", conferenceId = "", site = "", position = "", billingCode = "", status = "active",
                iconUrl = "";
        long roomOpenedAt;
        final List<JsonObject> contacts = new ArrayList<JsonObject>();
    }

    static final class Code {
        final String code, name;
        final long expires;
        final int userId;
        int attempts;
        Code(String code, String name, int userId) {
            this.code = code; this.name = name; this.userId = userId;
            this.expires = System.currentTimeMillis() + CODE_TTL;
        }
    }

    private final HttpServer server;
    private String previousServer;
    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<User>();
    private final JsonArray sites, nodes, versions;
    private final Map<String, Long> boxes = new HashMap<String, Long>();
    private final Map<String, Integer> tokens = new HashMap<String, Integer>();
    private final Map<String, Code> codes = new HashMap<String, Code>();
    private final Map<String, Long> permits = new HashMap<String, Long>();
    private final Map<String, Integer> mailTokens = new HashMap<String, Integer>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final List<JsonObject> outbox = new ArrayList<JsonObject>();
    private final List<JsonObject> logs = new ArrayList<JsonObject>();
    private final List<JsonObject> feedback = new ArrayList<JsonObject>();
    private final List<String> paths = new ArrayList<String>();
    private String boxHost = "127.0.0.1";
    private int boxPort;

    /** Starts on a free port of 127.0.0.1 with the seed file; the RC server list names 127.0.0.1:boxPort. */
    public static StandInBackend start(int boxPort) throws IOException {
        return start(0, boxPort);
    }

    public static StandInBackend start(int port, int boxPort) throws IOException {
        InputStream in = StandInBackend.class.getResourceAsStream(SEED);
        if (in == null) {
            throw new IOException("seed " + SEED + " not on the class path");
        }
        try {
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new StandInBackend(seed, port, boxPort);
        } finally {
            in.close();
        }
    }

    private StandInBackend(JsonObject seed, int port, int boxPort) throws IOException {
        this.boxPort = boxPort;
        sites = seed.getAsJsonArray("sites");
        nodes = seed.getAsJsonArray("nodes");
        versions = seed.getAsJsonArray("versions");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = users.size() + 1;
            u.userName = str(o, "userName");
            u.email = str(o, "email");
            u.countryCode = str(o, "countryCode");
            u.mobile = str(o, "mobile");
            u.pwdHash = o.has("password") ? hash(str(o, "password")) : null;
            u.selfName = str(o, "selfName");
            u.identity = o.has("pcode1") ? 1 : 0;
            u.pcode1 = str(o, "pcode1");
            u.pcode2 = str(o, "pcode2");
            u.conferenceId = str(o, "conferenceId");
            u.site = str(o, "site");
            u.orgNodeId = o.has("orgNodeId") ? o.get("orgNodeId").getAsInt() : 0;
            u.position = str(o, "position");
            u.billingCode = str(o, "billingCode");
            if (o.has("status")) {
                u.status = str(o, "status");
            }
            users.add(u);
        }
        // Contacts are added in a second pass, so upsertContact can link a contact's phone or
        // e-mail to any seeded user, including users listed later in the file.
        for (User u : users) {
            JsonObject o = seed.getAsJsonArray("users").get(u.id - 1).getAsJsonObject();
            if (o.has("contacts")) {
                for (JsonElement c : o.getAsJsonArray("contacts")) {
                    upsertContact(u, c.getAsJsonObject());
                }
            }
        }
        for (JsonElement e : seed.getAsJsonArray("boxes")) {
            JsonObject o = e.getAsJsonObject();
            addBox(str(o, "serialNumber"), o.get("days").getAsInt());
        }
        for (JsonElement e : versions) {
            JsonObject v = e.getAsJsonObject();
            files.put("download/" + str(v, "file"), ("stand-in " + str(v, "device") + " package, version "
                    + str(v, "version") + "\n").getBytes(StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this);
        server.start();
    }

    // ---- for tests and the start command ----

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Sets tangnetwork.server so that every request of the app comes here. */
    public StandInBackend useAsServer() {
        // stop puts the earlier value back only when there was one; otherwise the property keeps
        // pointing here.
        previousServer = System.setProperty("tangnetwork.server", url());
        return this;
    }

    public synchronized void setBoxAddress(String host, int port) {
        boxHost = host;
        boxPort = port;
    }

    /** A box serial number known to the backend, valid for the given days (negative: expired). */
    public synchronized void addBox(String serialNumber, int days) {
        boxes.put(serialNumber, System.currentTimeMillis() + days * 86400000L);
    }

    /** Offers no version of the device ("app" or "box") from now on. */
    public synchronized void dropVersions(String device) {
        for (int i = versions.size() - 1; i >= 0; i--) {
            if (str(versions.get(i).getAsJsonObject(), "device").equals(device)) {
                versions.remove(i);
            }
        }
    }

    /** The code (or mail token) of the last message sent to "+{countryCode}{mobile}" or an e-mail address. */
    public synchronized String lastCodeTo(String to) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (str(outbox.get(i), "to").equals(to)) {
                return str(outbox.get(i), "code");
            }
        }
        return null;
    }

    public synchronized List<JsonObject> outbox() {
        return new ArrayList<JsonObject>(outbox);
    }

    /** Uploaded logs: logId, logUrl, userId, name, phone, email, productVersion, size. */
    public synchronized List<JsonObject> uploadedLogs() {
        return new ArrayList<JsonObject>(logs);
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    public synchronized List<JsonObject> feedback() {
        return new ArrayList<JsonObject>(feedback);
    }

    /** How many requests went to a path that ends so. */
    public synchronized int requests(String pathEnd) {
        int n = 0;
        for (String p : paths) {
            n += p.endsWith(pathEnd) ? 1 : 0;
        }
        return n;
    }

    /** The personal contacts the backend holds for a user (cId, userId, name, phoneDefault, emailDefault, company). */
    public synchronized List<JsonObject> contacts(int userId) {
        User u = byId(String.valueOf(userId));
        return u == null ? new ArrayList<JsonObject>() : new ArrayList<JsonObject>(u.contacts);
    }

    public void stop() {
        server.stop(0);
        if (previousServer != null) {
            System.setProperty("tangnetwork.server", previousServer);
        }
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String raw = ex.getRequestURI().getRawPath();
            Map<String, String> q = new HashMap<String, String>();
            int amp = raw.indexOf('&');
            if (amp >= 0) { // an empty env value leaves "&user_id=…" in the last path segment
                params(raw.substring(amp + 1), q);
                raw = raw.substring(0, amp);
            }
            params(ex.getRequestURI().getRawQuery(), q);
            String path = URLDecoder.decode(raw, "UTF-8");
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, Object> parts = null;
            JsonObject in = new JsonObject();
            if (type != null && type.startsWith("multipart/form-data")) {
                parts = multipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (body.length > 0) {
                JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) {
                    in = e.getAsJsonObject();
                }
            }
            // Routing and every state change run under this one lock, and the public accessors
            // take the same lock, so the maps and lists need no locks of their own.
            synchronized (this) {
                paths.add(path);
                route(ex, path, q, in, parts);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> q, JsonObject in, Map<String, Object> parts)
            throws IOException {
        String[] seg = path.split("/");
        String last = seg[seg.length - 1];
        Integer session = tokens.get(cookie(ex));
        if (path.endsWith("/user/login/loginAccount")) {
            login(ex, in);
        } else if (path.endsWith("/account/account/getUserInfo")) {
            User u = byId(str(in, "userId"));
            reply(ex, u == null ? env(52006, null) : env(0, loginData(u, "")));
        } else if (path.contains("/user/logout/logoutAccount/")) {
            User u = session != null ? byId("" + session) : byLogin(last, "");
            for (Iterator<Integer> it = tokens.values().iterator(); u != null && it.hasNext(); ) {
                if (it.next() == u.id) {
                    it.remove();
                }
            }
            reply(ex, env(0, null));
        } else if (path.contains("/rs/web/getSiteConfig/")) {
            JsonObject site = site(last);
            reply(ex, site == null ? env(50302, null) : env(0, site));
        } else if (path.endsWith("/account/mobile/sendRegistActiveCodeNew")) {
            if (str(in, "mobile").isEmpty()) {
                reply(ex, env(50107, null));
            } else if (byMobile(str(in, "countryCode"), str(in, "mobile")) != null) {
                reply(ex, env(52000, null));
            } else {
                issue("register", str(in, "countryCode"), str(in, "mobile"), str(in, "name"), 0);
                reply(ex, env(0, null));
            }
        } else if (path.endsWith("/account/mobile/validRegistActiveCodeNew")) {
            register(ex, in);
        } else if (path.endsWith("/account/mobile/sendResetRequestNew")) {
            if (byMobile(str(in, "countryCode"), str(in, "mobile")) == null) {
                reply(ex, env(52006, null));
            } else {
                issue("reset", str(in, "countryCode"), str(in, "mobile"), "", 0);
                reply(ex, env(0, null));
            }
        } else if (path.endsWith("/account/mobile/validActiveCodeNew")) {
            int err = check("reset", str(in, "countryCode"), str(in, "mobile"), str(in, "activeCode"));
            if (err == 0) {
                // A correct reset code leaves the password unchanged; it only stores a permit,
                // which resetPassword uses up within PERMIT_TTL.
                permits.put(str(in, "countryCode") + "|" + str(in, "mobile"), System.currentTimeMillis() + PERMIT_TTL);
            }
            reply(ex, env(err, null));
        } else if (path.endsWith("/account/mobile/resetPassword")) {
            resetPassword(ex, in, session);
        } else if (path.endsWith("/account/mobile/sendResetRequest")) {
            User u = byLogin(str(in, "email"), "");
            if (u == null || u.email.isEmpty()) {
                reply(ex, env(52006, null));
            } else {
                String token = UUID.randomUUID().toString();
                mailTokens.put(token, u.id);
                send(u.email, "reset", token, "Your password reset token is " + token + ".");
                reply(ex, env(0, null));
            }
        } else if (path.endsWith("/user/setting/userInfo")) {
            User u = current(session, str(in, "userId"));
            reply(ex, u == null ? env(50200, null) : env(0, modify(u, in)));
        } else if (path.endsWith("/contacts/contacts/getContactsList")) {
            User u = current(session, str(in, "userId"));
            reply(ex, u == null ? env(50200, null) : env(0, contactsList(u)));
        } else if (path.endsWith("/contacts/contacts/import")) {
            User u = current(session, str(in, "userId"));
            if (u == null) {
                reply(ex, env(50200, null));
            } else {
                if (in.has("contacts") && in.get("contacts").isJsonArray()) {
                    for (JsonElement c : in.getAsJsonArray("contacts")) {
                        upsertContact(u, c.getAsJsonObject());
                    }
                    u.contactsVersion++;
                }
                reply(ex, env(0, null));
            }
        } else if (path.endsWith("/contacts/organization/searchContacts")) {
            User u = current(session, q.get("user_id"));
            reply(ex, u == null ? env(50200, null) : env(0, search(u, q.containsKey("keyword") ? q.get("keyword") : "")));
        } else if (path.contains("/contacts/organization/getNodeInfoById/")) {
            User u = current(session, q.get("user_id"));
            JsonObject r = u == null ? null : nodeInfo(u, last);
            reply(ex, u == null ? env(50200, null) : r == null ? env(50103, null) : env(0, r));
        } else if (path.endsWith("/confservice/conference/checkPcode")) {
            reply(ex, env(0, new JsonPrimitive(room(str(in, "pcode")) != null)));
        } else if (path.endsWith("/conference/conference/getConfLinkToUC")) {
            User host = room(str(in, "pcode"));
            reply(ex, host == null ? env(50701, null) : env(0, new JsonPrimitive(url() + "/join/" + host.pcode2)));
        } else if (path.contains("/conference/business/getClientDate/") && seg.length >= 5) {
            // The conference id is the fourth segment from the end and the language is the last:
            // ".../getClientDate/900003/a/b/en" gives 900003 and "en".
            meetingInfo(ex, seg[seg.length - 4], last);
        } else if (path.endsWith("/api/box/getServerList")) {
            JsonObject r = new JsonObject();
            JsonArray list = new JsonArray();
            if (boxPort > 0) {
                list.add(boxHost + ":" + boxPort);
            }
            r.add("ServerList", list);
            r.add("ServerUrl", new JsonArray());
            reply(ex, r);
        } else if (path.endsWith("/account/box/checkBoxAccount")) {
            Long expires = boxes.get(str(in, "serialNumber"));
            long left = expires == null ? -1 : expires - System.currentTimeMillis();
            JsonObject r = new JsonObject();
            // Whole days left, rounded down: 1.9 days left gives 1. Less than a day but more than
            // zero gives 0 with status 0, and an expired or unknown box gives 54001.
            r.addProperty("remainingDays", left > 0 ? (int) (left / 86400000L) : 0);
            r.addProperty("errorMessage", left > 0 ? "" : expires == null ? "unknown box" : "box account expired");
            reply(ex, env(left > 0 ? 0 : 54001, r));
        } else if (path.contains("/rs/boxs/getVersion/")) {
            boxVersion(ex, path.contains("/getVersion/box") ? "box" : "app");
        } else if (path.endsWith("/user/feedback/uploadlog")) {
            uploadLog(ex, parts);
        } else if (path.endsWith("/user/feedback/feedbackMail")) {
            boolean known = false;
            for (JsonObject l : logs) {
                known |= str(l, "logId").equals(str(in, "logId"));
            }
            if (known) {
                feedback.add(in);
            }
            reply(ex, env(known ? 0 : 50103, null));
        } else if (path.equals("/debug/outbox")) {
            JsonArray a = new JsonArray();
            for (JsonObject o : outbox) {
                a.add(o);
            }
            reply(ex, a);
        } else if (path.startsWith("/join/")) {
            User host = room(last);
            send(ex, host == null ? 404 : 200, "text/plain; charset=utf-8", (host == null ? "no such meeting"
                    : title(host, "en") + ", meeting code " + host.pcode2).getBytes(StandardCharsets.UTF_8));
        } else if (files.containsKey(path.substring(1))) {
            send(ex, 200, "application/octet-stream", files.get(path.substring(1)));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- accounts ----

    private void login(HttpExchange ex, JsonObject in) throws IOException {
        String name = str(in, "loginName"), siteUrl = str(in, "siteUrl");
        JsonObject site = null;
        if (in.has("siteUrl")) {
            site = site(siteUrl);
            if (site == null) {
                reply(ex, env(50302, null));
                return;
            }
        } else {
            // Without siteUrl the request must be signed: sign must equal md5(appId + "-" +
            // timestamp), and the timestamp must be within SKEW of now. A timestamp that cannot be
            // parsed stays -1 and fails the time test.
            long ts = -1;
            try {
                ts = Long.parseLong(str(in, "timestamp"));
            } catch (NumberFormatException ignored) {
            }
            if (!md5(str(in, "appId") + "-" + str(in, "timestamp")).equals(str(in, "sign"))
                    || Math.abs(System.currentTimeMillis() - ts) > SKEW) {
                reply(ex, env(53040, null));
                return;
            }
        }
        User u = byLogin(name, str(in, "countryCode"));
        if (u == null) {
            reply(ex, env(50411, null));
        } else if (site != null && !u.site.equalsIgnoreCase(str(site, "siteUrl"))) {
            reply(ex, env(50402, null));
        } else if ("disabled".equals(u.status)) {
            reply(ex, env(50406, null));
        } else if ("arrears".equals(u.status)) {
            reply(ex, env(50408, null));
        } else if (u.pwdHash == null || !u.pwdHash.equals(hash(str(in, "password")))) {
            reply(ex, env(50402, null));
        } else {
            String token = newToken(ex, u);
            reply(ex, env(0, loginData(u, token)));
        }
    }

    private void register(HttpExchange ex, JsonObject in) throws IOException {
        String cc = str(in, "countryCode"), mobile = str(in, "mobile");
        // Read before check, because a matching code is removed inside check but its name is still
        // needed below. pending is never null when err is 0.
        Code pending = codes.get("register|" + cc + "|" + mobile);
        int err = check("register", cc, mobile, str(in, "activeCode"));
        if (err == 0 && byMobile(cc, mobile) != null) {
            err = 52000;
        }
        if (err != 0) {
            reply(ex, env(err, null));
            return;
        }
        User u = new User();
        u.id = users.size() + 1;
        u.userName = mobile;
        u.countryCode = cc;
        u.mobile = mobile;
        u.selfName = pending.name.isEmpty() ? mobile : pending.name;
        u.identity = 1;
        u.pcode1 = freshPcode();
        u.pcode2 = freshPcode();
        u.conferenceId = String.valueOf(900000 + u.id);
        users.add(u);
        newToken(ex, u);
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(u.id));
        r.addProperty("mobileNumber", mobile);
        r.addProperty("loginName", u.userName);
        reply(ex, env(0, r));
    }

    private void resetPassword(HttpExchange ex, JsonObject in, Integer session) throws IOException {
        String cc = str(in, "countryCode"), mobile = str(in, "mobile"), password = str(in, "password");
        User byPhone = byMobile(cc, mobile);
        Long permit = permits.get(cc + "|" + mobile);
        User u = null;
        // The user is chosen by the first case that applies: an unexpired permit from
        // validActiveCodeNew (removed here), the session user, or, failing those, a user found by
        // phone or userId who has no password yet.
        if (permit != null && permit > System.currentTimeMillis() && byPhone != null) {
            u = byPhone;
            permits.remove(cc + "|" + mobile);
        } else if (session != null) {
            u = byId("" + session);
        } else if (byPhone != null && byPhone.pwdHash == null) {
            u = byPhone;
        } else if (byId(str(in, "userId")) != null && byId(str(in, "userId")).pwdHash == null) {
            u = byId(str(in, "userId"));
        }
        if (password.isEmpty()) {
            reply(ex, env(50107, null));
        } else if (u == null) {
            reply(ex, env(byPhone == null && session == null ? 52006 : 50200, null));
        } else {
            u.pwdHash = hash(password);
            reply(ex, env(0, null));
        }
    }

    /**
     * Applies only the first change found, in this order: avatar, name, phone, e-mail, password. A
     * phone change takes two calls: without autoCode a code is issued to the new number; with
     * autoCode, the code must be one issued for this same user.
     */
    private JsonObject modify(User u, JsonObject in) {
        JsonObject r = new JsonObject();
        String fail = null;
        if (in.has("filedata")) {
            files.put("avatar/" + u.id + ".jpg", Base64.getMimeDecoder().decode(str(in, "filedata")));
            u.iconUrl = url() + "/avatar/" + u.id + ".jpg?v=" + (++u.avatarVersion);
            r.addProperty("url", u.iconUrl);
        } else if (in.has("name")) {
            u.selfName = str(in, "name");
        } else if (in.has("phone") && in.get("phone").isJsonObject()) {
            JsonObject p = in.getAsJsonObject("phone");
            String cc = str(p, "countryCode"), mobile = str(p, "mobile");
            User owner = byMobile(cc, mobile);
            if (owner != null && owner != u) {
                fail = "mobileExist";
            } else if (!p.has("autoCode")) {
                issue("modifyMobile", cc, mobile, "", u.id);
            } else {
                Code c = codes.get("modifyMobile|" + cc + "|" + mobile);
                int err = c == null || c.userId != u.id ? 52008 : check("modifyMobile", cc, mobile, str(p, "autoCode"));
                if (err == 52008) {
                    fail = "activeCodeError";
                } else if (err != 0) {
                    fail = "ativieCodeOverdue";
                } else {
                    u.countryCode = cc;
                    u.mobile = mobile;
                }
            }
        } else if (in.has("email")) {
            User owner = byLogin(str(in, "email"), "");
            if (owner != null && owner != u) {
                fail = "emailExist";
            } else {
                u.email = str(in, "email");
            }
        } else if (in.has("newPass")) {
            if (u.pwdHash != null && !u.pwdHash.equals(hash(str(in, "oldPass")))) {
                fail = "wrong old password";
            } else {
                u.pwdHash = hash(str(in, "newPass"));
            }
        } else {
            fail = "nothing to change";
        }
        r.addProperty("status", fail == null);
        if (fail != null) {
            r.addProperty("result", fail);
        }
        return r;
    }

    private JsonObject loginData(User u, String token) {
        JsonObject d = new JsonObject();
        d.addProperty("userId", u.id);
        d.addProperty("userName", u.userName);
        d.addProperty("selfName", u.selfName);
        d.addProperty("email", u.email);
        d.addProperty("mobile", u.mobile);
        d.addProperty("countryCode", u.countryCode);
        d.addProperty("icon_url", u.iconUrl);
        d.addProperty("pcode1", u.pcode1);
        d.addProperty("pcode2", u.pcode2);
        d.addProperty("identity", String.valueOf(u.identity));
        d.addProperty("deployment", 5);
        d.addProperty("contactsVersion", String.valueOf(u.contactsVersion));
        d.addProperty("groupVersion", String.valueOf(u.groupVersion));
        d.addProperty("billingCode", u.billingCode);
        d.addProperty("msg_token", token);
        d.addProperty("siteUrl", u.site);
        d.addProperty("userStatus", u.status);
        d.addProperty("bindMobile", u.mobile.isEmpty() ? 0 : 1);
        d.addProperty("bindMail", u.email.isEmpty() ? 0 : 1);
        JsonObject site = site(u.site);
        d.addProperty("customerName", site == null ? "" : str(site, "siteName"));
        return d;
    }

    // ---- verification codes ----

    private void issue(String purpose, String cc, String mobile, String name, int userId) {
        // Six digits, zero-padded, so 42 gives "000042". A new code for the same purpose and
        // number replaces the old one and its attempt count. Codes go only to the outbox and
        // standard output, where lastCodeTo finds them.
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(purpose + "|" + cc + "|" + mobile, new Code(code, name, userId));
        send("+" + cc + mobile, purpose, code, "Your " + purpose + " verification code is " + code
                + ", valid for " + CODE_TTL / 60000 + " minutes.");
    }

    /** 0 when the code matches (it is then used up), 52007 when expired or tried too often, 52008 when wrong. */
    private int check(String purpose, String cc, String mobile, String given) {
        String key = purpose + "|" + cc + "|" + mobile;
        Code c = codes.get(key);
        if (c == null) {
            return 52008;
        }
        if (c.expires < System.currentTimeMillis() || c.attempts >= MAX_ATTEMPTS) {
            codes.remove(key);
            return 52007;
        }
        if (!c.code.equals(given)) {
            c.attempts++;
            return 52008;
        }
        codes.remove(key);
        return 0;
    }

    private void send(String to, String purpose, String code, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("to", to);
        m.addProperty("purpose", purpose);
        m.addProperty("code", code);
        m.addProperty("text", text);
        m.addProperty("time", System.currentTimeMillis());
        outbox.add(m);
        System.out.println("[stand-in backend outbox] to " + to + ": " + text);
    }

    // ---- contacts and organisation ----

    private void upsertContact(User u, JsonObject c) {
        String phone = str(c, "phone"), email = str(c, "email"), name = str(c, "name");
        JsonObject found = null;
        for (JsonObject o : u.contacts) {
            // Contacts are matched by phone when one is given, else by e-mail ignoring case, else
            // by name. If several match, the last one wins and its fields are overwritten.
            if (!phone.isEmpty() ? phone.equals(str(o, "phoneDefault"))
                    : !email.isEmpty() ? email.equalsIgnoreCase(str(o, "emailDefault")) : name.equals(str(o, "name"))) {
                found = o;
            }
        }
        if (found == null) {
            found = new JsonObject();
            found.addProperty("cId", c.has("cId") && !"0".equals(str(c, "cId")) ? str(c, "cId") // cId 0: new on the phone
                    : String.valueOf(u.contacts.size() + 1));
            u.contacts.add(found);
        }
        User linked = !phone.isEmpty() ? byLogin(phone, "") : !email.isEmpty() ? byLogin(email, "") : null;
        found.addProperty("userId", linked == null ? "" : String.valueOf(linked.id));
        found.addProperty("name", name);
        found.addProperty("nameAbb", initials(name));
        found.addProperty("letters", name.toLowerCase(Locale.ROOT).replace(" ", ""));
        found.addProperty("szm", initials(name).isEmpty() ? "#" : initials(name).substring(0, 1));
        found.addProperty("company", str(c, "company"));
        found.addProperty("phoneDefault", phone);
        found.addProperty("emailDefault", email);
        found.addProperty("avatar", linked == null ? "" : linked.iconUrl);
    }

    private JsonObject contactsList(User u) {
        JsonObject r = new JsonObject();
        r.addProperty("contactsVersion", u.contactsVersion);
        r.addProperty("groupVersion", u.groupVersion);
        JsonArray a = new JsonArray();
        for (JsonObject c : u.contacts) {
            a.add(c);
        }
        r.add("contactsList", a);
        return r;
    }

    private JsonObject search(User u, String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        JsonArray a = new JsonArray();
        for (User m : users) {
            if (m != u && !u.site.isEmpty() && m.site.equals(u.site) && m.orgNodeId > 0
                    && (m.selfName.toLowerCase(Locale.ROOT).contains(k) || m.mobile.contains(k)
                    || m.email.toLowerCase(Locale.ROOT).contains(k))) {
                a.add(searchHit(String.valueOf(m.id), m.selfName, m.mobile, m.email, m.iconUrl, m.position, node(m.orgNodeId)));
            }
        }
        for (JsonObject c : u.contacts) {
            boolean listed = false;
            for (JsonElement hit : a) {
                listed |= !str(c, "userId").isEmpty() && str(hit.getAsJsonObject(), "user_id").equals(str(c, "userId"));
            }
            if (!listed && (str(c, "name").toLowerCase(Locale.ROOT).contains(k) || str(c, "phoneDefault").contains(k)
                    || str(c, "emailDefault").toLowerCase(Locale.ROOT).contains(k))) {
                a.add(searchHit(str(c, "userId"), str(c, "name"), str(c, "phoneDefault"), str(c, "emailDefault"),
                        str(c, "avatar"), "", str(c, "company")));
            }
        }
        JsonObject r = new JsonObject();
        r.add("contacts", a);
        return r;
    }

    private static JsonObject searchHit(String id, String name, String mobile, String email, String avatar,
                                        String position, String organization) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", id);
        o.addProperty("name", name);
        o.addProperty("mobile", mobile);
        o.addProperty("email", email);
        o.addProperty("avatar", avatar);
        o.addProperty("position", position);
        o.addProperty("organization", organization);
        return o;
    }

    /** Child departments of a node ("0" = the top of the user's organisation) and the node's members. */
    private JsonObject nodeInfo(User u, String nodeId) {
        int id;
        try {
            id = Integer.parseInt(nodeId);
        } catch (NumberFormatException e) {
            return null;
        }
        // Node 0 is always accepted. Any other id must exist and belong to the user's site;
        // otherwise the caller gets null, which the route turns into 50103.
        if (id != 0 && (node(id).isEmpty() || !nodeSite(id).equals(u.site))) {
            return null;
        }
        JsonArray children = new JsonArray(), members = new JsonArray();
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("parentId").getAsInt() == id && str(n, "site").equals(u.site) && !u.site.isEmpty()) {
                JsonObject c = new JsonObject();
                c.addProperty("node_id", n.get("node_id").getAsInt());
                c.addProperty("name", str(n, "name"));
                c.addProperty("number", memberCount(n.get("node_id").getAsInt()));
                children.add(c);
            }
        }
        for (User m : users) {
            if (id != 0 && m.orgNodeId == id) {
                JsonObject c = new JsonObject();
                c.addProperty("userId", m.id);
                c.addProperty("name", m.selfName);
                c.addProperty("phone", m.mobile);
                c.addProperty("email", m.email);
                c.addProperty("avatar", m.iconUrl);
                c.addProperty("position", m.position);
                c.addProperty("organization", node(id));
                members.add(c);
            }
        }
        JsonObject inner = new JsonObject(), r = new JsonObject();
        inner.add("contacts", members);
        inner.add("nodes", children);
        r.add("nodes", inner);
        return r;
    }

    private int memberCount(int nodeId) {
        int n = 0;
        for (User m : users) {
            n += m.orgNodeId == nodeId ? 1 : 0;
        }
        for (JsonElement e : nodes) {
            if (e.getAsJsonObject().get("parentId").getAsInt() == nodeId) {
                n += memberCount(e.getAsJsonObject().get("node_id").getAsInt());
            }
        }
        return n;
    }

    private String node(int id) {
        for (JsonElement e : nodes) {
            if (e.getAsJsonObject().get("node_id").getAsInt() == id) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    private String nodeSite(int id) {
        for (JsonElement e : nodes) {
            if (e.getAsJsonObject().get("node_id").getAsInt() == id) {
                return str(e.getAsJsonObject(), "site");
            }
        }
        return "";
    }

    // ---- conferences, boxes, versions, logs ----

    private void meetingInfo(HttpExchange ex, String conferenceId, String lang) throws IOException {
        User host = null;
        for (User u : users) {
            if (u.identity == 1 && u.conferenceId.equals(conferenceId)) {
                host = u;
            }
        }
        if (host == null) {
            reply(ex, env(50709, null));
            return;
        }
        // The start time is fixed at the first request and the end is two hours later, so later
        // calls report the same times.
        if (host.roomOpenedAt == 0) {
            host.roomOpenedAt = System.currentTimeMillis();
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        JsonObject r = new JsonObject();
        r.addProperty("startTime", f.format(new Date(host.roomOpenedAt)));
        r.addProperty("endTime", f.format(new Date(host.roomOpenedAt + 2 * 3600 * 1000L)));
        r.addProperty("conferenceTitle", title(host, lang));
        r.addProperty("confHostName", host.selfName);
        r.addProperty("pcode1", host.pcode1);
        r.addProperty("pcode2", host.pcode2);
        r.addProperty("conferenceId", host.conferenceId);
        reply(ex, env(0, r));
    }

    private static String title(User host, String lang) {
        return lang.toLowerCase(Locale.ROOT).startsWith("zh") ? host.selfName + "的会议" : host.selfName + "'s meeting";
    }

    private void boxVersion(HttpExchange ex, String device) throws IOException {
        JsonObject best = null;
        for (JsonElement e : versions) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "device").equals(device) && (best == null || newer(str(v, "version"), str(best, "version")))) {
                best = v;
            }
        }
        if (best == null) {
            JsonObject r = new JsonObject();
            r.addProperty("status", 0);
            reply(ex, r);
            return;
        }
        JsonObject r = new JsonObject(), res = new JsonObject();
        res.addProperty("force_need_update", best.has("force") && best.get("force").getAsBoolean());
        res.addProperty("version_number", str(best, "version"));
        res.addProperty("downloadpackageurl", url() + "/download/" + str(best, "file"));
        r.addProperty("status", 1);
        r.add("result", res);
        reply(ex, r);
    }

    /**
     * Compares numbers part by part, with a missing part counted as 0: "1.10" is newer than "1.9",
     * and "1.2" equals "1.2.0".
     */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private void uploadLog(HttpExchange ex, Map<String, Object> parts) throws IOException {
        if (parts == null || !(parts.get("FILE") instanceof byte[]) || ((byte[]) parts.get("FILE")).length == 0) {
            reply(ex, env(50107, null));
            return;
        }
        int logId = logs.size() + 1;
        byte[] zip = (byte[]) parts.get("FILE");
        files.put("logs/" + logId + ".zip", zip);
        JsonObject l = new JsonObject();
        l.addProperty("logId", logId);
        l.addProperty("logUrl", url() + "/logs/" + logId + ".zip");
        int userId = 0;
        try {
            userId = Integer.parseInt(String.valueOf(parts.get("userId")));
        } catch (NumberFormatException ignored) {
        }
        l.addProperty("userId", userId);
        for (String k : new String[]{"name", "phone", "email"}) {
            l.addProperty(k, parts.containsKey(k) ? String.valueOf(parts.get(k)) : "");
        }
        JsonObject stored = l.deepCopy();
        stored.addProperty("productVersion", String.valueOf(parts.get("productVersion")));
        stored.addProperty("fileName", String.valueOf(parts.get("FILE.name")));
        stored.addProperty("size", zip.length);
        logs.add(stored);
        reply(ex, env(0, l));
    }

    // ---- lookups ----

    private User byId(String id) {
        for (User u : users) {
            if (String.valueOf(u.id).equals(id)) {
                return u;
            }
        }
        return null;
    }

    /** E-mail or user name; with a country code (or as a fallback) the mobile number. */
    private User byLogin(String name, String cc) {
        if (name.isEmpty()) {
            return null;
        }
        if (!cc.isEmpty()) {
            return byMobile(cc, name);
        }
        for (User u : users) {
            if (name.equalsIgnoreCase(u.email) || name.equalsIgnoreCase(u.userName) || name.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private User byMobile(String cc, String mobile) {
        for (User u : users) {
            // The country code may come with or without '+', so "+86" and "86" match the same
            // user. An empty mobile matches no one.
            if (!mobile.isEmpty() && u.mobile.equals(mobile) && u.countryCode.equals(cc.replace("+", ""))) {
                return u;
            }
        }
        return null;
    }

    /** The user of a valid login cookie; without a cookie the userId the client sends. */
    private User current(Integer session, String userId) {
        return session != null ? byId(String.valueOf(session)) : byId(userId == null ? "" : userId);
    }

    private User room(String pcode) {
        for (User u : users) {
            if (u.identity == 1 && !pcode.isEmpty() && (pcode.equals(u.pcode1) || pcode.equals(u.pcode2))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject site(String siteUrl) {
        for (JsonElement e : sites) {
            // The app sends the site's full host name ("acme.tenant.example"); its first label names the site.
            if (!siteUrl.isEmpty() && (str(e.getAsJsonObject(), "siteUrl").equalsIgnoreCase(siteUrl)
                    || str(e.getAsJsonObject(), "siteUrl").equalsIgnoreCase(siteUrl.split("\\.")[0]))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String freshPcode() {
        String p;
        do {
            p = String.valueOf(10000000 + random.nextInt(90000000));
        } while (room(p) != null);
        return p;
    }

    private String newToken(HttpExchange ex, User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        ex.getResponseHeaders().add("Set-Cookie", "SID=" + token + "; Path=/");
        return token;
    }

    // ---- plumbing ----

    private static String cookie(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String h : headers) {
                for (String c : h.split(";")) {
                    if (c.trim().startsWith("SID=")) {
                        return c.trim().substring(4);
                    }
                }
            }
        }
        return "";
    }

    private static JsonObject env(int status, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (result != null) {
            o.add("result", result);
        }
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return o;
    }

    private static void reply(HttpExchange ex, JsonElement json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static void params(String raw, Map<String, String> into) throws IOException {
        if (raw == null) {
            return;
        }
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Text parts as UTF-8 strings; file parts as bytes, their file name under "NAME.name". */
    static Map<String, Object> multipart(byte[] body, String boundary) {
        Map<String, Object> parts = new LinkedHashMap<String, Object>();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        // ISO-8859-1 maps each byte to one char and back, so file bytes come through the split
        // unchanged. Text parts are then decoded as UTF-8.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) {
                continue;
            }
            String head = part.substring(0, sep), content = part.substring(sep + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file != null) {
                parts.put(name, bytes);
                parts.put(name + ".name", file);
            } else {
                parts.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
        return parts;
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static String initials(String name) {
        StringBuilder b = new StringBuilder();
        for (String w : name.trim().split("\\s+")) {
            if (!w.isEmpty() && Character.isLetter(w.charAt(0)) && w.charAt(0) < 128) {
                b.append(Character.toUpperCase(w.charAt(0)));
            }
        }
        return b.toString();
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String hash(String password) {
        return digest("SHA-256", "stand-in:" + password);
    }

    static String md5(String s) {
        return digest("MD5", s);
    }

    private static String digest(String algorithm, String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
