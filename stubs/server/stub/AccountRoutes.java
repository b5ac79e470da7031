/*
 * Registers the account routes: login, registration, phone binding, guest visits, the visit log,
 * unread counts and the personal centre's lists. Every route reads and changes the shared State
 * lists (users, messages, feedbacks, comments, praises, collections, visits), so one route's
 * writes show up in another's answers. Visits logged here feed views(), which the governance, life
 * and news-item code add to their view counts. Reading the feedback list marks the counted notices
 * read. Login, register and bindPhone all end in answer(), which binds the session to the user and
 * returns a token.
 */
package stub;

import com.google.gson.JsonObject;

import java.util.*;

import static stub.StubServer.*;

/** Login, register, bind phone, guest sessions, visit log, unread notices. The SMS code is always 123456. */
final class AccountRoutes {
    /**
     * No SMS is ever sent: sendCode only checks the phone format, and register, bindPhone and code
     * login accept this fixed value and nothing else.
     */
    static final String CODE = "123456";

    static void register() {
        route("/login.html", AccountRoutes::login);
        route("/register.html", r -> {
            String phone = r.p("phone").trim();
            // The signature is checked only when the client sends hashSign, unlike login, which
            // always demands one.
            if (r.p.containsKey("hashSign") && !signed(r)) return fail("3", "签名错误", null);
            // The phone must be exactly 11 digits and start with 1, such as 13800000000; a leading
            // space is already trimmed away.
            if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
            if (!CODE.equals(r.p("code").trim())) return fail("验证码错误");
            if (r.p("password").length() < 6) return fail("密码至少6位");
            // The duplicate check comes after the code and password checks, so a wrong code is
            // reported before "already registered".
            if (State.by("phone", phone) != null) return fail("该手机号已注册");
            State.User u = State.newUser(phone);
            u.password = r.p("password");
            // A blank nickName leaves whatever nickname State.newUser gave.
            if (!r.p("nickName").trim().isEmpty()) u.nickName = r.p("nickName").trim();
            return answer(r, u, "注册成功");
        });
        route("/sendCode.html", r -> r.p("phone").matches("1\\d{10}") ? ok("验证码已发送", "") : fail("请输入正确的手机号"));
        userRoute("/user/bindPhone.html", null, (r, u) -> {
            String phone = r.p("phone").trim();
            State.User other = State.by("phone", phone);
            if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
            if (!CODE.equals(r.p("code").trim())) return fail("验证码错误");
            // Re-binding the phone the user already holds passes, because only a different owner
            // is refused.
            if (other != null && other != u) return fail("该手机号已绑定其他账号");
            u.phone = phone;
            return answer(r, u, "绑定成功");
        });
        route("/user/visit.html", r -> {
            String sid = State.session(r.p("sessionId"));
            JsonObject o = ok(obj("status", 0, "point", "", "phoneCode", "", "sessionId", sid));
            // sessionId is sent both inside the data and at the top level of the answer.
            o.addProperty("sessionId", sid);
            return o;
        });
        route("/user/visit/businessLog.html", r -> {
            String id = r.p("sourceId");
            // enterTime must look like "yyyy-MM-dd HH:mm:ss"; leaveTime and sourceType are stored
            // unchecked.
            if (id.isEmpty() || !r.p("enterTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")) return fail("参数错误");
            State.visits.add(obj("who", r.who(), "sourceId", id, "sourceType", r.p("sourceType"),
                    "enterTime", r.p("enterTime"), "leaveTime", r.p("leaveTime")));
            // The count already includes the visit just added, so a source's first logged visit
            // answers viewCount 1.
            return ok(obj("sourceId", id, "viewCount", views(id, r.p("sourceType"))));
        });
        // Counts unread messages of the given type, with "1" used when the type is blank.
        userRoute("/my/unreadCount.html", 0, (r, u) ->
                ok(State.all(State.messages, "userId", u.id, "type", r.p("type").isEmpty() ? "1" : r.p("type"), "isRead", "0").size()));
        // the personal centre's lists (response/*ResponseBean): newest first
        userRoute("/my/feedback.html", null, (r, u) -> {
            if (r.p("content").trim().isEmpty()) return fail("请输入反馈内容");
            State.feedbacks.add(obj("id", State.id(), "userId", u.id, "content", r.p("content").trim(), "reply", "", "createTime", State.now()));
            return ok("提交成功", null);
        });
        // Opening this list marks every type "1" message of the user read, so the default
        // unreadCount then drops to 0.
        userRoute("/my/feedbackList.html", dataList(new ArrayList<>()), (r, u) -> {
            // the feedback screen is where the unread notices counted above are read
            for (JsonObject m : State.all(State.messages, "userId", u.id, "type", "1")) m.addProperty("isRead", "1");
            return ok(dataList(newestFirst(State.all(State.feedbacks, "userId", u.id))));
        });
        userRoute("/my/comments.html", dataList(new ArrayList<>()), (r, u) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : newestFirst(State.all(State.comments, "userId", u.id)))
                out.add(obj("id", s(c, "id"), "informationId", s(c, "sourceId"), "title", s(article(s(c, "sourceId")), "title"),
                        "content", s(c, "content"), "createTime", s(c, "time")));
            return ok(dataList(out));
        });
        userRoute("/my/praises.html", dataList(new ArrayList<>()), (r, u) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : newestFirst(State.all(State.praises, "who", u.id))) {
                JsonObject a = article(s(p, "sourceId"));
                // A praise whose article is no longer in the data falls back to the title stored
                // on the praise and an empty images field.
                out.add(obj("id", s(p, "sourceId"), "informationId", s(p, "sourceId"), "title", a == null ? s(p, "title") : s(a, "title"),
                        "images", a == null ? "" : s(NewsRoutes.item(a), "images"), "createTime", s(p, "time")));
            }
            return ok(dataList(out));
        });
        userRoute("/my/favorites.html", dataList(new ArrayList<>()), (r, u) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : newestFirst(State.all(State.collections, "userId", u.id))) {
                JsonObject a = article(s(c, "sourceId"));
                // Without a matching article, only the bare id and title kept on the favourite are
                // returned.
                JsonObject o = a != null ? NewsRoutes.item(a) : obj("id", s(c, "sourceId"), "informationId", s(c, "sourceId"), "title", s(c, "title"));
                o.addProperty("favoriteId", s(c, "favoriteId"));
                out.add(NewsRoutes.ints(o, "id", "informationId", "listViewType", "viewCount", "replyCount", "favoriteId", "sortNo", "type", "contextType"));
            }
            return ok(dataList(out));
        });
    }

    /**
     * Reverses the given list in place and returns it, so it must only be given a list that may be
     * reordered. It gives newest first only when entries were appended oldest first.
     */
    static List<JsonObject> newestFirst(List<JsonObject> l) {
        Collections.reverse(l);
        return l;
    }

    /** The data file's article of that id, or null. */
    static JsonObject article(String id) {
        return State.find(State.list("articles"), "id", id);
    }

    /** Visits logged for a source. */
    static int views(String sourceId, String sourceType) {
        return State.all(State.visits, "sourceId", sourceId, "sourceType", sourceType).size();
    }

    /** hashSign = md5 of the sorted "k=v&...&kn=vn" + KEY over every field but hashSign (util/EncryptUtils). */
    static boolean signed(StubServer.Req r) throws Exception {
        // TreeMap sorts the keys. For fields code=2, phone=1 and hashSign=x, the signed text is
        // "code=2&phone=1" followed by KEY. The last entry takes KEY instead of "&".
        TreeMap<String, String> m = new TreeMap<>(r.p);
        m.remove("hashSign");
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet())
            b.append(e.getKey()).append('=').append(e.getValue()).append(e.getKey().equals(m.lastKey()) ? KEY : "&");
        return hex("MD5", b.toString().getBytes(UTF8)).equals(r.p("hashSign"));
    }

    /** phone + code, phone + password, or openId (+ loginType, nickName) for a third-party login. */
    static Object login(StubServer.Req r) throws Exception {
        // Every login must be signed, whether by phone or by openId.
        if (!signed(r)) return fail("3", "签名错误", null);
        String phone = r.p("phone").trim(), code = r.p("code").trim();
        // With an openId, an unknown id creates a new account with an empty phone. When openId is
        // empty, this lookup is replaced in the else branch.
        State.User u = State.by("openId", r.p("openId"));
        if (!r.p("openId").isEmpty()) {
            if (u == null) {
                u = State.newUser("");
                u.openId = r.p("openId");
                // loginType takes 2 as the fallback given to r.i when the field is absent.
                u.loginType = r.i("loginType", 2);
                if (!r.p("nickName").isEmpty()) u.nickName = r.p("nickName");
            }
        } else {
            u = State.by("phone", phone);
            if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
            // A code takes precedence over a password. A correct code logs in, or creates an
            // account for an unknown phone. A password login needs an existing user whose stored
            // password matches exactly.
            if (!code.isEmpty()) {
                if (!CODE.equals(code)) return fail("验证码错误");
                if (u == null) u = State.newUser(phone);
            } else if (r.p("password").isEmpty()) return fail("请输入验证码或密码");
            else if (u == null || !r.p("password").equals(u.password)) return fail("手机号或密码错误");
        }
        return answer(r, u, "登录成功");
    }

    /** The login answer (response/LoginResponseBean), with the session bound to the user and a new token. */
    static JsonObject answer(StubServer.Req r, State.User u, String msg) {
        String sid = State.session(r.p("sessionId"));
        // isAuthenticated is true only once the user has a phone, so third-party accounts stay
        // false until bindPhone.
        JsonObject o = ok(msg, obj("token", State.login(u, sid), "isAuthenticated", !u.phone.isEmpty(), "loginType", u.loginType,
                "phone", u.phone, "nickName", u.nickName, "email", u.email, "imgUrl", u.imgUrl, "gender", u.gender));
        o.addProperty("sessionId", sid);
        return o;
    }
}
