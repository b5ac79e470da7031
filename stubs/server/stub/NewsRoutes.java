/*
 * Registers handlers on StubServer for the news, comment, collect, praise, report, share and shoot
 * calls; each reads its request through r.p and r.i and answers with ok, fail or needLogin. Every
 * handler reads or changes lists held in State, so a record one call adds is seen by later calls.
 * Handlers registered with userRoute are given the request's user, while the others call r.user()
 * or r.who() where they need one. Articles become the flat list-item JSON through items, item and
 * listItem, ten per page and newest first, and ints turns chosen text fields into numbers.
 */
package stub;

import com.google.gson.*;

import java.util.*;

import static stub.StubServer.*;

/** News lists, picture sets, shoots (随手拍) and the share dialog's calls. sourceType: 1 article, 2 governance, 3 shoot, 4 shop. */
final class NewsRoutes {
    static final String H5 = "http://h5.newsportal.example/h5/";

    static void register() {
        route("/news/list.html", r -> State.find(State.list("columns"), "id", r.p("columnId")) == null
                ? fail("1", "栏目不存在", dataList(Collections.emptyList()))
                : ok(dataList(items(State.all(State.list("articles"), "columnId", r.p("columnId")), r.i("page", 1)))));
        route("/news/search.html", r -> {
            String q = r.p("keyword").trim();
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject a : State.list("articles")) if (!q.isEmpty() && (s(a, "title") + s(a, "synopsis")).contains(q)) hits.add(a);
            return q.isEmpty() ? fail("1", "请输入关键字", dataList(hits)) : ok(dataList(items(hits, r.i("page", 1))));
        });
        route("/info/getImageTexts.html", r -> {
            JsonObject a = State.find(State.list("articles"), "id", r.p("informationId"));
            List<String> images = new ArrayList<>(), texts = new ArrayList<>();
            for (JsonObject p : State.list(a, "pictures")) { images.add(s(p, "url")); texts.add(s(p, "caption")); }
            JsonObject d = obj("images", images, "descriptions", texts);
            return a == null ? fail("1", "图集不存在", d) : ok(d);
        });
        route("/getImagAndVideoCorrelation.html", r -> {  // dialog/RecommendImageInfo wants numbers here
            JsonObject a = State.find(State.list("articles"), "id", r.p("id"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : State.list("articles")) if (a != null && a.getAsJsonArray("related").contains(b.get("id")))
                l.add(ints(item(b), "id", "informationId", "sortNo", "listViewType", "replyCount", "type", "contextType",
                        "commentType", "detailViewType", "sourceType", "multipleImgCount"));
            return a == null ? fail("1", "图集不存在", dataList(l)) : ok(dataList(l));
        });
        route("/news/special.html", r -> {  // a special topic (detailViewType 3): its summary and its articles
            JsonObject a = State.find(State.list("articles"), "id", r.p("informationId"));
            if (a == null || !a.has("items")) return fail("专题不存在");
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement id : a.getAsJsonArray("items")) {
                JsonObject b = State.find(State.list("articles"), "id", id.getAsString());
                if (b != null) l.add(item(b));
            }
            JsonObject it = item(a);
            return ok(obj("contentUrl", s(it, "url"), "infoClassifyId", s(a, "columnId"), "shareTitle", s(a, "title"),
                    "shareUrl", s(it, "shareUrl"), "synopsis", s(a, "synopsis"), "firstPageData", dataList(l), "themes", Collections.emptyList()));
        });
        userRoute("/comment/save.html", null, (r, u) -> {  // the comment bar: text and/or a picture; the day's first comment earns 1 point
            if (r.p("sourceId").isEmpty()) return fail("参数错误");
            if (r.p("content").trim().isEmpty() && r.p("pics").isEmpty()) return fail("请输入评论内容");
            boolean first = State.find(State.comments, "userId", u.id, "day", State.today()) == null;
            State.comments.add(obj("id", State.id(), "userId", u.id, "sourceId", r.p("sourceId"), "sourceType", r.p("sourceType"),
                    "content", r.p("content").trim(), "pics", r.p("pics"), "day", State.today(), "time", State.now()));
            return ok("评论成功", obj("point", first ? State.points(u, 1) : "", "status", "1", "isSuccess", true));
        });
        route("/isCollected.html", r -> ok(r.user() != null && collected(r.user().id, r) != null));
        userRoute("/collect.html", false, (r, u) -> {  // type "1" collect, "0" uncollect; data true when it changed
            JsonObject c = collected(u.id, r);
            if (r.p("sourceId").isEmpty()) return fail("1", "参数错误", false);
            if (r.p("type").equals("0")) {
                State.remove(State.collections, c);
                return ok(c != null ? "取消收藏" : "未收藏", c != null);
            }
            if (c == null) State.collections.add(obj("userId", u.id, "favoriteId", State.id(), "sourceId", r.p("sourceId"),
                    "sourceType", r.p("sourceType"), "title", r.p("title"), "time", State.now()));
            return ok(c == null ? "收藏成功" : "已收藏", c == null);
        });
        route("/doPraise.html", r -> {  // a guest (session only) may praise; a user earns 1 point
            String who = r.who();
            if (who == null) return needLogin(null);
            if (State.find(State.praises, "who", who, "sourceId", r.p("sourceId"), "sourceType", r.p("sourceType")) != null)
                return fail("您已经赞过了");
            State.praises.add(obj("who", who, "sourceId", r.p("sourceId"), "sourceType", r.p("sourceType"), "title", r.p("title"),
                    "time", State.now()));
            return ok("点赞成功", obj("point", r.user() == null ? "" : State.points(r.user(), 1), "status", "1", "isSuccess", true));
        });
        route("/commentReport.html", r -> {  // reportCodes "1,8," (1..11, at most 3)
            String who = r.who();
            Set<String> codes = new LinkedHashSet<>();
            for (String c : r.p("reportCodes").split(",")) if (c.trim().matches("[1-9]|1[01]")) codes.add(c.trim());
            if (who == null) return needLogin(false);
            if (r.p("sourceId").isEmpty() || codes.isEmpty()) return fail("1", "请选择举报原因", false);
            if (codes.size() > 3) return fail("1", "最多选择3项", false);
            if (State.find(State.reports, "who", who, "sourceId", r.p("sourceId"), "sourceType", r.p("sourceType")) != null)
                return fail("1", "您已经举报过了", false);
            State.reports.add(obj("who", who, "sourceId", r.p("sourceId"), "sourceType", r.p("sourceType"), "type", r.p("type"),
                    "content", r.p("content"), "reasons", codes, "time", State.now()));
            return ok("举报成功", true);
        });
        route("/shareLog.html", r -> {  // a user's first share of a source earns 2 points
            State.User u = r.user();
            String who = r.who() == null ? "" : r.who();
            boolean first = u != null && State.find(State.shares, "who", who, "sourceId", r.p("sourceId"), "sourceType", r.p("sourceType")) == null;
            State.shares.add(obj("who", who, "platform", r.p("platform"), "sourceId", r.p("sourceId"), "sourceType", r.p("sourceType"),
                    "place", r.p("place"), "lat", r.p("lat"), "lng", r.p("lng"), "day", State.today()));
            return ok("分享成功", obj("point", first ? State.points(u, 2) : ""));
        });
        route("/shoot/list.html", r -> {  // mine=1: the user's own shoots
            State.User u = r.user();
            if (r.p("mine").equals("1") && u == null) return needLogin(dataList(Collections.emptyList()));
            List<JsonObject> l = r.p("mine").equals("1") ? State.all(State.shoots, "userId", u.id) : new ArrayList<>(State.shoots);
            List<JsonObject> out = new ArrayList<>();
            Collections.reverse(l);
            for (JsonObject o : page(l, r.i("page", 1), 10)) {
                State.User owner = State.users.get(s(o, "userId"));
                String id = s(o, "id");
                out.add(listItem(id, s(o, "title"), s(o, "content"), "", s(o, "createTime"), s(o, "images"), AccountRoutes.views(id, "3"), "3",
                        s(o, "videoUrl").isEmpty() ? "2" : "5", "2", H5 + "shoot.html?id=" + id,
                        "videoUrl", s(o, "videoUrl"), "createTime", s(o, "createTime"), "userName", owner == null ? "" : owner.nickName,
                        "isMine", u != null && u.id.equals(s(o, "userId")) ? "1" : "0"));
            }
            return ok(dataList(out));
        });
        userRoute("/shootInfoRemove.html", "", (r, u) -> {
            JsonObject o = State.find(State.shoots, "id", r.p("id"), "userId", u.id);
            if (o == null) return fail("1", "只能删除自己的随手拍", "");
            State.remove(State.shoots, o);
            return ok("删除成功", "");
        });
    }

    static JsonObject collected(String userId, StubServer.Req r) {
        return State.find(State.collections, "userId", userId, "sourceId", r.p("sourceId"), "sourceType", r.p("sourceType"));
    }

    /** One page (10) of articles, newest first, as list items. */
    static List<JsonObject> items(List<JsonObject> articles, int page) {
        List<JsonObject> l = new ArrayList<>(articles), out = new ArrayList<>();
        l.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
        for (JsonObject a : page(l, page, 10)) out.add(item(a));
        return out;
    }

    /** An article as a list item; viewCount = data "views" + logged visits; type from the data ("1"); a video's contentUrl is its file. */
    static JsonObject item(JsonObject a) {
        List<String> pics = new ArrayList<>();
        for (JsonObject p : State.list(a, "pictures")) pics.add(s(p, "url"));
        String id = s(a, "id"), url = H5 + "news.html?id=" + id;
        return listItem(id, s(a, "title"), s(a, "synopsis"), s(a, "source"), s(a, "time"), String.join(",", pics),
                a.get("views").getAsInt() + AccountRoutes.views(id, "1"), "1", s(a, "contextType"), s(a, "detailViewType"),
                url, "infoLabel", s(State.find(State.list("columns"), "id", s(a, "columnId")), "name"),
                "type", a.has("type") ? s(a, "type") : "1",
                "contentUrl", s(a, "contextType").equals("5") ? UploadRoutes.VIDEO + id + ".mp4" : url);
    }

    /** dataclass NewListItemDataClass.NewListInfo (all text), plus extra name/value pairs. */
    static JsonObject listItem(String id, String title, String synopsis, String source, String time, String images, int views,
                               String sourceType, String contextType, String detailViewType, String url, Object... more) {
        String[] pics = images.isEmpty() ? new String[0] : images.split(",");
        JsonObject o = obj("id", id, "informationId", id, "sortNo", id, "listViewType", pics.length >= 3 ? "3" : "1", "title", title,
                "detailTitle", title, "synopsis", synopsis, "infoSource", source, "onlineDate", time.substring(0, 10), "onlineTime", time,
                "replyCount", "0", "viewCount", "" + views, "type", "1", "contextType", contextType, "detailViewType", detailViewType,
                "sourceType", sourceType, "images", String.join(",", Arrays.asList(pics).subList(0, Math.min(3, pics.length))),
                "multipleImgCount", "" + pics.length, "commentType", "0", "url", url, "contentUrl", url, "shareUrl", url,
                "shareTitle", title, "shareImgUrl", pics.length == 0 ? "" : pics[0]);
        for (int i = 0; i < more.length; i += 2) o.add((String) more[i], GSON.toJsonTree(more[i + 1]));
        return o;
    }

    /** Turns the named text members into numbers (for beans with int fields). */
    static JsonObject ints(JsonObject o, String... keys) {
        for (String k : keys) o.addProperty(k, s(o, k).matches("-?\\d{1,9}") ? Integer.parseInt(s(o, k)) : 0);
        return o;
    }
}
