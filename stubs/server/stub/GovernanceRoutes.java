package stub;

import com.google.gson.*;

import java.util.*;

import static stub.StubServer.*;

/** Governance (问政) posts: public list, own list, pre-edit check (wz/add), save, delete. */
final class GovernanceRoutes {
    static void register() {
        route("/wz/list.html", r -> {  // public: everything past review
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : State.posts) if (!s(p, "status").matches("待审核|已拒绝")) l.add(p);
            return ok(dataList(items(l, r.i("page", 1))));
        });
        userRoute("/wz/my.html", dataList(Collections.emptyList()), (r, u) -> ok(dataList(items(State.all(State.posts, "userId", u.id), r.i("page", 1)))));
        userRoute("/wz/add.html", new JsonArray(), (r, u) -> {  // the contact fields (response/WzAdd_back) the user has not given yet
            List<JsonObject> need = new ArrayList<>();
            for (JsonObject f : State.list("wzFields"))
                if (u.info.get(s(f, "key")) == null) need.add(obj("id", f.get("id"), "appId", r.i("appId", 0), "appAuthorityId", 1,
                        "name", s(f, "name"), "key", s(f, "key"), "isRequired", f.get("isRequired"), "creator", "admin", "creatorId", 1));
            return ok(need);
        });
        userRoute("/wz/save.html", null, GovernanceRoutes::save);
        userRoute("/wz/del.html", new JsonArray(), (r, u) -> {
            JsonObject p = State.find(State.posts, "id", r.p("id"), "userId", u.id);
            if (p == null) return fail("1", "问政不存在", new JsonArray());
            State.remove(State.posts, p);
            return ok("删除成功", new JsonArray());
        });
    }

    /** id (optional: edit an own post still 待审核), title, content, labelStr, images, videoUrl ("video,cover"), wzFields keys. */
    static Object save(StubServer.Req r, State.User u) {
        for (JsonObject f : State.list("wzFields")) if (!r.p(s(f, "key")).trim().isEmpty()) u.info.put(s(f, "key"), r.p(s(f, "key")).trim());
        for (JsonObject f : State.list("wzFields"))
            if (f.get("isRequired").getAsInt() == 1 && u.info.get(s(f, "key")) == null) return fail("请填写" + s(f, "name"));
        if (r.p("title").trim().isEmpty() || r.p("content").trim().isEmpty()) return fail("请填写标题和内容");
        JsonObject old = State.find(State.posts, "id", r.p("id"), "userId", u.id);
        if (!r.p("id").isEmpty() && (old == null || !s(old, "status").equals("待审核"))) return fail("该问政不能修改");
        JsonObject p = post(obj("id", r.p("id"), "title", r.p("title").trim(), "content", r.p("content").trim(), "labelStr", r.p("labelStr"),
                "images", r.p("images"), "videoUrl", r.p("videoUrl"), "createTime", s(old, "createTime")), u.id);
        if (old != null) State.posts.set(State.posts.indexOf(old), p);
        else {
            State.posts.add(p);
            State.message(u, "您的问政《" + s(p, "title") + "》已提交，等待审核");
        }
        return ok("提交成功", obj("status", "待审核", "isCheck", "1", "isSuccess", "1", "point", old == null ? State.points(u, 5) : ""));
    }

    /** A stored post (the fields of dataclass PoliticsHomeVo and Back_WzList items) from the given fields. */
    static JsonObject post(JsonObject o, String userId) {
        String id = s(o, "id").isEmpty() ? State.id() : s(o, "id"), url = NewsRoutes.H5 + "wz.html?id=" + id, c = s(o, "content");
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
            JsonObject o = p.deepCopy();
            o.remove("userId");
            o.addProperty("viewCount", p.get("viewCount").getAsInt() + AccountRoutes.views(s(p, "id"), "2"));
            out.add(o);
        }
        return out;
    }
}
