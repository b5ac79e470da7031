package stub;

import com.google.gson.*;

import java.io.*;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;

import static stub.StubServer.obj;
import static stub.StubServer.s;

/** In-memory state of the stand-in backend; reset() brings it back to stubs/data.json. */
public final class State {
    private State() {}

    public static final class User {
        public String id, phone = "", password = "", openId = "", nickName = "", email = "", imgUrl = "";
        public int gender, loginType = 1, points, earned;
        public final List<String> signDays = new ArrayList<>();
        /** Governance contact fields (keys of data.json "wzFields"). */
        public final Map<String, String> info = new HashMap<>();
    }

    /** The data file; goods stock changes live here until the next reset. */
    public static JsonObject data;
    public static final Map<String, User> users = new LinkedHashMap<>();
    /** sessionId -> userId ("" for a guest); token -> userId. */
    public static final Map<String, String> sessions = new HashMap<>(), tokens = new HashMap<>();
    /** Records as JSON objects; "who" is a user id, or a session id for a guest. */
    public static final List<JsonObject> addresses = new ArrayList<>(), exchanges = new ArrayList<>(),
            collections = new ArrayList<>(), praises = new ArrayList<>(), reports = new ArrayList<>(),
            shares = new ArrayList<>(), reads = new ArrayList<>(), visits = new ArrayList<>(),
            posts = new ArrayList<>(), shoots = new ArrayList<>(), messages = new ArrayList<>(), comments = new ArrayList<>(),
            feedbacks = new ArrayList<>();
    /** Stored files by path without the leading "/": "upload/100001.png", "qiniu/KEY". */
    public static final Map<String, byte[]> uploads = new HashMap<>();
    private static int seq;

    public static synchronized void reset() {
        users.clear(); sessions.clear(); tokens.clear(); uploads.clear(); UploadRoutes.blocks.clear();
        for (List<JsonObject> l : Arrays.asList(addresses, exchanges, collections, praises, reports, shares, reads,
                visits, posts, shoots, messages, comments, feedbacks)) l.clear();
        seq = 100000;
        File f = new File(System.getProperty("stub.dir", "stubs"), "data.json");
        try (Reader r = new InputStreamReader(Files.newInputStream(f.toPath()), StubServer.UTF8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + f.getAbsolutePath(), e);
        }
        for (JsonObject o : list("users")) {
            User u = new User();
            u.id = s(o, "id"); u.phone = s(o, "phone"); u.password = s(o, "password"); u.nickName = s(o, "nickName");
            u.points = u.earned = o.get("points").getAsInt();
            users.put(u.id, u);
        }
        for (JsonObject o : list("governance")) posts.add(GovernanceRoutes.post(o, s(o, "userId")));
        for (JsonObject o : list("shoots")) shoots.add(o.deepCopy());
        for (JsonObject o : list("exchanges")) {  // earlier exchanges: the goods' fields, then the record's own
            JsonObject e = MallRoutes.detail(goods(s(o, "goodsId")), 0);
            for (Map.Entry<String, JsonElement> m : o.entrySet()) e.add(m.getKey(), m.getValue());
            exchanges.add(e);
        }
    }

    public static String id() { return String.valueOf(++seq); }

    public static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    public static String today() { return now().substring(0, 10); }

    /** The objects of an array member (of the data file when o is omitted). */
    public static List<JsonObject> list(String key) { return list(data, key); }

    public static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        if (o != null && o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    /** The records whose members equal the given name/text pairs, e.g. all(addresses, "userId", id). */
    public static List<JsonObject> all(List<JsonObject> l, String... kv) {
        List<JsonObject> out = new ArrayList<>();
        next:
        for (JsonObject o : l) {
            for (int i = 0; i < kv.length; i += 2) if (!s(o, kv[i]).equals(kv[i + 1])) continue next;
            out.add(o);
        }
        return out;
    }

    public static JsonObject find(List<JsonObject> l, String... kv) {
        List<JsonObject> a = all(l, kv);
        return a.isEmpty() ? null : a.get(0);
    }

    public static void remove(List<JsonObject> l, JsonObject o) { l.removeIf(x -> x == o); }

    public static User newUser(String phone) {
        User u = new User();
        u.id = id();
        u.phone = phone;
        u.nickName = "用户" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : u.id);
        users.put(u.id, u);
        return u;
    }

    /** The user with this phone or openId (field "phone" or "openId"). */
    public static User by(String field, String value) {
        for (User u : users.values()) if (!value.isEmpty() && value.equals(field.equals("phone") ? u.phone : u.openId)) return u;
        return null;
    }

    /** The user of a request: by token, else by a session bound to a user. */
    public static User user(String token, String sessionId) {
        String id = !token.isEmpty() ? tokens.get(token) : sessions.get(sessionId);
        return id == null ? null : users.get(id);
    }

    /** A known session id as is, else a new guest session. */
    public static String session(String sessionId) {
        if (sessions.containsKey(sessionId)) return sessionId;
        String s = UUID.randomUUID().toString().replace("-", "");
        sessions.put(s, "");
        return s;
    }

    /** Binds the session to the user and issues a new token. */
    public static String login(User u, String sessionId) {
        sessions.put(sessionId, u.id);
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    /** Adds points (negative to spend) and returns the amount as text. */
    public static String points(User u, int n) {
        u.points += n;
        if (n > 0) u.earned += n;
        return String.valueOf(n);
    }

    /** Puts a notice in the user's inbox (counted by my/unreadCount.html). */
    public static void message(User u, String text) {
        messages.add(obj("id", id(), "userId", u.id, "type", "1", "content", text, "time", now(), "isRead", "0"));
    }

    /** The goods with this id, from the mall sections of the data file. */
    public static JsonObject goods(String id) {
        for (JsonObject sec : list(data.getAsJsonObject("mall"), "sections")) {
            JsonObject g = find(list(sec, "goods"), "id", id);
            if (g != null) return g;
        }
        return null;
    }
}
