/*
 * Serves the governance posts kept in State.posts: the public list, the user's own list, the add
 * route, deletion and grading. The add route either lists the contact fields still missing or
 * saves a post. save() stores a post as 待审核 (post()'s default). Posts still 待审核 or 已拒绝 are hidden
 * from the public list and may be edited. Only 已回复 posts can be graded or followed up. Grading or
 * a follow-up sets askStatus "2", which blocks further follow-ups. Contact fields named in the
 * wzFields list are kept per user in u.info, so values once given are not asked for again.
 */
package stub;

import com.google.gson.*;

import java.util.*;

import static stub.StubServer.*;

/** Governance (问政) posts: public list, own list, wz/add (the fields to collect, or a save), delete, grade. */
public final class GovernanceRoutes {
    static void register() {
        route("/wz/list.html", r -> {  // public: everything past review
            List<JsonObject> l = new ArrayList<>();
            // The pattern must match the whole status, so any post with another status, such as
            // 已回复, is public.
            for (JsonObject p : State.posts) if (!s(p, "status").matches("待审核|已拒绝")) l.add(p);
            return ok(dataList(items(l, r.i("page", 1))));
        });
        // A user's own list also shows posts under review or rejected.
        userRoute("/wz/my.html", dataList(Collections.emptyList()), (r, u) -> ok(dataList(items(State.all(State.posts, "userId", u.id), r.i("page", 1)))));
        route("/wz/add.html", r -> {  // with a title a save (dataclass WzSaveDataClass), else the contact fields (response/WzAdd_back)
            State.User u = r.user();
            // The mere presence of a title field makes the request a save, even if it is empty;
            // save() then refuses it.
            if (r.p.containsKey("title")) return u == null ? needLogin(null) : save(r, u);
            if (u == null) return needLogin(new JsonArray());
            List<JsonObject> need = new ArrayList<>();
            // Only fields the user has no stored value for are returned, so an empty array means
            // nothing more is needed.
            for (JsonObject f : State.list("wzFields"))
                if (u.info.get(s(f, "key")) == null) need.add(obj("id", f.get("id"), "appId", r.i("appId", 0), "appAuthorityId", 1,
                        "name", s(f, "name"), "key", s(f, "key"), "isRequired", f.get("isRequired"), "creator", "admin", "creatorId", 1));
            return ok(need);
        });
        userRoute("/wz/del.html", new JsonArray(), (r, u) -> {
            // The lookup is by id and owner, so another user's post answers 问政不存在.
            JsonObject p = State.find(State.posts, "id", r.p("id"), "userId", u.id);
            if (p == null) return fail("1", "问政不存在", new JsonArray());
            State.remove(State.posts, p);
            return ok("删除成功", new JsonArray());
        });
        userRoute("/wz/grade.html", null, (r, u) -> {  // 评分 of an own replied post: grade 1 满意, 2 基本满意, 3 不满意
            JsonObject p = State.find(State.posts, "id", r.p("id"), "userId", u.id);
            if (p == null || !s(p, "status").equals("已回复")) return fail("该问政不能评分");
            // Grades outside 1 to 3, including a missing grade (read as 0), are refused.
            if (r.i("grade", 0) < 1 || r.i("grade", 0) > 3) return fail("请选择评分");
            p.addProperty("grade", r.i("grade", 0));
            // askStatus "2" also bars a follow-up question on this post (see save()).
            p.addProperty("askStatus", "2");
            return ok("评分成功", null);
        });
    }

    /**
     * id (optional: edit an own post still 待审核 or 已拒绝) or askId (optional: follow-up on an own replied
     * post), title, content, labelStr, images, videoUrl ("video,cover"), collect_ID for the wzFields of that id.
     */
    static Object save(StubServer.Req r, State.User u) {
        // Non-blank collect_ values are stored before the required check, so fields sent in this
        // same request count. Blank values keep any stored one.
        for (JsonObject f : State.list("wzFields"))
            if (!r.p("collect_" + s(f, "id")).trim().isEmpty()) u.info.put(s(f, "key"), r.p("collect_" + s(f, "id")).trim());
        for (JsonObject f : State.list("wzFields"))
            if (f.get("isRequired").getAsInt() == 1 && u.info.get(s(f, "key")) == null) return fail("请填写" + s(f, "name"));
        if (r.p("title").trim().isEmpty() || r.p("content").trim().isEmpty()) return fail("请填写标题和内容");
        JsonObject old = State.find(State.posts, "id", r.p("id"), "userId", u.id);
        // An edit needs an own post that is still 待审核 or 已拒绝.
        if (!r.p("id").isEmpty() && (old == null || !s(old, "status").matches("待审核|已拒绝"))) return fail("该问政不能修改");
        JsonObject asked = State.find(State.posts, "id", r.p("askId"), "userId", u.id);
        if (!r.p("askId").isEmpty() && (asked == null || !s(asked, "status").equals("已回复") || s(asked, "askStatus").equals("2")))
            return fail("该问政不能追问");
        // The post is rebuilt from the request fields alone. An edit therefore returns status to
        // 待审核, askStatus to "1", clears reply and resets viewCount to 0, keeping only the old
        // createTime.
        JsonObject p = post(obj("id", r.p("id"), "title", r.p("title").trim(), "content", r.p("content").trim(), "labelStr", r.p("labelStr"),
                "images", r.p("images"), "videoUrl", r.p("videoUrl"), "createTime", s(old, "createTime")), u.id);
        if (asked != null) {
            p.addProperty("askId", s(asked, "id"));
            asked.addProperty("askStatus", "2");
        }
        // An edit replaces the post at its old index, so its place in the newest-first lists does
        // not change.
        if (old != null) State.posts.set(State.posts.indexOf(old), p);
        else {
            State.posts.add(p);
            // Only a new post gets the notice and the 5 points; an edit answers an empty point
            // value.
            State.message(u, "您的问政《" + s(p, "title") + "》已提交，等待审核");
        }
        return ok("提交成功", obj("status", "待审核", "isCheck", "1", "isSuccess", "1", "point", old == null ? State.points(u, 5) : ""));
    }

    /** A stored post (the fields of dataclass PoliticsHomeVo and Back_WzList items) from the given fields. */
    public static JsonObject post(JsonObject o, String userId) {
        // A given id must be a decimal number string, since it is parsed with Long.parseLong.
        // Otherwise State.id() supplies one.
        String id = s(o, "id").isEmpty() ? State.id() : s(o, "id"), url = NewsRoutes.H5 + "wz.html?id=" + id, c = s(o, "content");
        // synopsis keeps the first 60 characters, so 100 characters of content give 60.
        // shareImgUrl is the first comma-separated image, or empty when there are none.
        return obj("id", Long.parseLong(id), "userId", userId, "title", s(o, "title"), "content", c,
                "synopsis", c.length() > 60 ? c.substring(0, 60) : c, "images", s(o, "images"), "videoUrl", s(o, "videoUrl"),
                "labelStr", s(o, "labelStr"), "status", s(o, "status").isEmpty() ? "待审核" : s(o, "status"),
                "askStatus", s(o, "askStatus").isEmpty() ? "1" : s(o, "askStatus"), "reply", s(o, "reply"),
                "createTime", s(o, "createTime").isEmpty() ? State.now() : s(o, "createTime"),
                "viewCount", o.has("views") ? o.get("views").getAsInt() : 0, "replyCount", s(o, "reply").isEmpty() ? 0 : 1,
                "url", url, "shareUrl", url, "shareTitle", s(o, "title"), "shareImgUrl", s(o, "images").split(",")[0],
                "detailViewType", "2", "sourceType", "2");
    }

    /** Newest first, one page of 10, viewCount plus logged visits, owner left out. */
    static List<JsonObject> items(List<JsonObject> posts, int page) {
        List<JsonObject> l = new ArrayList<>(posts), out = new ArrayList<>();
        Collections.reverse(l);
        for (JsonObject p : page(l, page, 10)) {
            // The deep copy lets userId be removed and viewCount raised without touching the
            // stored post. The copy of the list keeps State order unchanged by the reverse.
            JsonObject o = p.deepCopy();
            o.remove("userId");
            // Visits logged with sourceType "2", the posts' own sourceType, are added to the
            // stored count.
            o.addProperty("viewCount", p.get("viewCount").getAsInt() + AccountRoutes.views(s(p, "id"), "2"));
            out.add(o);
        }
        return out;
    }
}
