/*
 * Serves the points mall: the index and its sections, more goods of a section, search, balance,
 * regions, order preview, exchange, the exchange log and delivery addresses. The catalog comes
 * from the "mall" object of State.data, and only goods on sale are listed. goods() numbers them by
 * their place in the section. The client sends back sortNo or id values, and after() pages on
 * them. confirm() alone moves points and stock. Addresses keep one default per user: the first one
 * saved, the one set with isDefaults, or after removal of the default the first one left.
 */
package stub;

import com.google.gson.*;

import java.util.*;

import static stub.StubServer.*;

/** Points mall (point/shop/*): catalog from data.json "mall"; exchanges and addresses in State. */
final class MallRoutes {
    static final String H5 = "http://h5.service.example/h5/";

    static void register() {
        route("/point/shop/index.html", MallRoutes::index);
        route("/point/shop/more.html", r -> {
            JsonObject sec = State.find(sections(), "id", r.p("configCommonTypeId"));
            JsonObject d = obj("shopList", after(goods(sec), "sortNo", r.p("lastSortNo"), 4));
            // An unknown section still answers with the built shopList, but with code "1".
            return sec == null ? fail("1", "分类不存在", d) : ok(d);
        });
        route("/point/shop/search.html", r -> {
            String q = r.p("searchName").trim();
            List<JsonObject> hits = new ArrayList<>();
            // An empty query matches nothing, so the answer is the failure with an empty list.
            for (JsonObject sec : sections()) for (JsonObject g : goods(sec)) if (!q.isEmpty() && s(g, "goodsName").contains(q)) hits.add(g);
            // Search results page 6 at a time after the goodsId last shown.
            JsonObject d = dataList(after(hits, "goodsId", r.p("lastId"), 6));
            return q.isEmpty() ? fail("1", "请输入商品名称", d) : ok(d);
        });
        userRoute("/point/shop/getUserPoint.html", "", (r, u) -> ok("" + u.points));
        route("/point/shop/explain.html", r -> ok(H5 + "explain.html"));
        route("/point/shop/regin.html", r -> {  // a province without cities gets itself as its one city
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : State.list("regions"))
                out.add(p.has("regionList") ? p : obj("name", s(p, "name"), "code", s(p, "code"), "regionList", Collections.singletonList(p)));
            return ok(dataList(out));
        });
        userRoute("/point/shop/promptlyConsume.html", new JsonObject(), (r, u) -> {
            // a is the user's default address. The preview fills the address fields from it, and
            // they come out empty-handed when the user has none.
            JsonObject g = State.goods(r.p("goodsId")), a = State.find(State.addresses, "userId", u.id, "isDefault", "1");
            if (g == null) return fail("1", "商品不存在", new JsonObject());
            return ok(obj("goodsId", s(g, "id"), "goodsName", s(g, "name"), "goodsImageUrl", s(g, "picture"), "consumePoint", s(g, "points"),
                    "receiveWaysStr", s(g, "receiveWays"), "receiveAddr", s(State.data.getAsJsonObject("mall"), "pickupAddr"),
                    "addressId", s(a, "id"), "recivier", s(a, "recivier"), "cellphone", s(a, "cellphone"),
                    "fullAddress", s(a, "fullAddress"), "postcode", s(a, "postcode")));
        });
        userRoute("/point/shop/confirmConsume.html", null, MallRoutes::confirm);
        userRoute("/point/shop/consumeLog.html", new JsonArray(), (r, u) -> {  // newest first, 10 after lastId
            List<JsonObject> l = State.all(State.exchanges, "userId", u.id), out = new ArrayList<>();
            Collections.reverse(l);
            for (JsonObject e : after(l, "id", r.p("lastId"), 10)) {
                out.add(e = e.deepCopy());
                // "4" covers both goods taken off sale and goods no longer in the catalog.
                e.addProperty("shopGoodsStatus", onSale(State.goods(s(e, "goodsId"))) ? "3" : "4");  // "3" still on sale
            }
            return ok(out);
        });
        userRoute("/point/shop/selectAddr.html", new JsonArray(), (r, u) -> ok(State.all(State.addresses, "userId", u.id)));
        userRoute("/point/shop/saveAddr.html", null, MallRoutes::saveAddr);
        userRoute("/point/shop/isDefaults.html", null, (r, u) -> {
            JsonObject a = State.find(State.addresses, "userId", u.id, "id", r.p("addressId"));
            if (a == null) return fail("地址不存在");
            // All of the user's other addresses are set to "0", so exactly one stays default.
            for (JsonObject o : State.all(State.addresses, "userId", u.id)) o.addProperty("isDefault", o == a ? "1" : "0");
            return ok("默认地址设置成功", null);
        });
        userRoute("/point/shop/removeAddr.html", null, (r, u) -> {
            JsonObject a = State.find(State.addresses, "userId", u.id, "id", r.p("addressId"));
            if (a == null) return fail("地址不存在");
            State.remove(State.addresses, a);
            List<JsonObject> rest = State.all(State.addresses, "userId", u.id);
            // The first remaining address becomes default only when the removed one was the
            // default.
            if (s(a, "isDefault").equals("1") && !rest.isEmpty()) rest.get(0).addProperty("isDefault", "1");
            return ok("删除成功", null);
        });
    }

    static List<JsonObject> sections() { return State.list(State.data.getAsJsonObject("mall"), "sections"); }

    static boolean onSale(JsonObject g) { return g != null && g.get("onSale").getAsBoolean(); }

    /** The on-sale goods of a section as mall/vo/index/GoodsDetail (sortNo = place in the section; imageUrl for the banner). */
    static List<JsonObject> goods(JsonObject sec) {
        List<JsonObject> l = new ArrayList<>(), all = State.list(sec, "goods");
        // sortNo counts off-sale goods too, so goods A (on), B (off), C (on) get 1 and 3. indexOf
        // compares JsonObjects by content, so identical entries share the first one's number.
        for (JsonObject g : all) if (onSale(g)) l.add(detail(g, all.indexOf(g) + 1));
        return l;
    }

    static JsonObject detail(JsonObject g, int sortNo) {
        String url = H5 + "goods.html?goodsId=" + s(g, "id");
        return obj("goodsId", s(g, "id"), "sortNo", "" + sortNo, "goodsName", s(g, "name"), "listImg", s(g, "picture"),
                "imageUrl", s(g, "picture"), "consumePoint", s(g, "points"), "url", url, "shareUrl", url, "shareTitle", s(g, "name"),
                "shareImg", s(g, "picture"), "shareContent", s(g, "points") + "积分即可兑换");
    }

    /** Sections 2 a page after categorySortNo; with a single section (categoryType "0") its goods 6 a page after shopSortNo. */
    static Object index(StubServer.Req r) {
        List<JsonObject> secs = new ArrayList<>(), banner = new ArrayList<>();
        for (JsonObject sec : sections()) {
            List<JsonObject> g = goods(sec);
            // Sections with no goods on sale are skipped, and categorySortNo counts only the
            // sections kept. Each one previews its first 4 goods.
            if (!g.isEmpty()) secs.add(obj("configCommonTypeId", s(sec, "id"), "configCommonTypeName", s(sec, "name"),
                    "categorySortNo", "" + (secs.size() + 1), "goodsList", g.subList(0, Math.min(4, g.size()))));
        }
        // With a single section, its preview is replaced by all its goods, paged 6 after
        // shopSortNo.
        if (secs.size() == 1) secs.get(0).add("goodsList", arr(after(goods(State.find(sections(), "id", s(secs.get(0), "configCommonTypeId"))),
                "sortNo", r.p("shopSortNo"), 6)));
        for (JsonElement id : State.data.getAsJsonObject("mall").getAsJsonArray("banner"))
            if (onSale(State.goods(id.getAsString()))) banner.add(detail(State.goods(id.getAsString()), 0));
        // categoryType is "0" for a single section, otherwise "1". With several sections, shopList
        // pages 2 after categorySortNo.
        return ok(obj("categoryType", secs.size() == 1 ? "0" : "1", "currentPoint", r.user() == null ? "0" : "" + r.user().points,
                "recommendImgList", banner, "shopList", secs.size() == 1 ? secs : after(secs, "categorySortNo", r.p("categorySortNo"), 2)));
    }

    /** receiveWay "1" pickup / "2" post; goods with receiveWays "1" or "2" allow only that way. */
    static Object confirm(StubServer.Req r, State.User u) {
        JsonObject g = State.goods(r.p("goodsId")), a = State.find(State.addresses, "userId", u.id, "id", r.p("addressId"));
        String way = r.p("receiveWay"), id = State.id(), done = H5 + "exchange.html?id=" + id;
        // cost is read before the null check so that the missing-goods case cannot throw here.
        int cost = g == null ? 0 : g.get("points").getAsInt();
        if (g == null) return fail("商品不存在");
        if (!onSale(g)) return fail("该商品已下架");
        if (g.get("stock").getAsInt() <= 0) return fail("商品已兑完");
        // && binds before ||, so the way must be "1" or "2". Goods whose receiveWays is "1" or "2"
        // also demand that same way: receiveWays "1" with way "2" fails. Any other receiveWays
        // allows both ways.
        if (!way.matches("[12]") || s(g, "receiveWays").matches("[12]") && !s(g, "receiveWays").equals(way)) return fail("请选择领取方式");
        // An address is required only for delivery by post.
        if (way.equals("2") && a == null) return fail("请选择收货地址");
        // Points are checked before anything changes: 100 points against a cost of 120 fails and
        // leaves stock and balance alone.
        if (u.points < cost) return fail("积分不足");
        // Points are debited first, so surplusPoint below holds the balance after the exchange:
        // 200 minus 150 gives "50".
        State.points(u, -cost);
        g.addProperty("stock", g.get("stock").getAsInt() - 1);
        JsonObject e = detail(g, 0);  // mall/vo/ExchangeRecords.ExchangeInfo, with the goods' share fields
        e.addProperty("id", id);
        e.addProperty("appId", r.p("appId"));
        e.addProperty("userId", u.id);
        e.addProperty("consumeTime", State.now());
        e.addProperty("receiveWays", way);
        e.addProperty("receiveStatus", "0");
        e.addProperty("surplusPoint", "" + u.points);
        e.addProperty("detailsUrl", s(e, "url"));
        e.addProperty("successUrl", done);
        // A pickup exchange records an empty fullAddress.
        e.addProperty("fullAddress", way.equals("2") ? s(a, "fullAddress") : "");
        State.exchanges.add(e);
        State.message(u, "您已成功兑换【" + s(g, "name") + "】，消耗积分" + cost);
        return ok("兑换成功", done);
    }

    static Object saveAddr(StubServer.Req r, State.User u) {
        JsonObject p = State.find(State.list("regions"), "code", r.p("regionLevelOneId"));
        JsonObject c = State.find(State.list(p, "regionList"), "code", r.p("regionLevelTwoId"));
        JsonObject t = State.find(State.list(c, "regionList"), "code", r.p("regionLevelThreeId"));
        JsonObject a = State.find(State.addresses, "userId", u.id, "id", r.p("addressId"));
        if (r.p("recivier").trim().isEmpty()) return fail("请输入收货人");
        if (!r.p("cellphone").trim().matches("1\\d{10}")) return fail("请输入正确的手机号");
        if (p == null) return fail("请选择所在地区");
        if (r.p("address").trim().isEmpty()) return fail("请输入详细地址");
        // A given addressId must belong to this user; an empty one creates a new address.
        if (!r.p("addressId").isEmpty() && a == null) return fail("地址不存在");
        if (a == null) State.addresses.add(a = obj("id", State.id(), "userId", u.id,
                "isDefault", State.find(State.addresses, "userId", u.id) == null ? "1" : "0"));
        for (String k : new String[]{"recivier", "cellphone", "postcode", "address", "regionLevelOneId", "regionLevelTwoId", "regionLevelThreeId"})
            a.addProperty(k, r.p(k).trim());
        // Missing city or district names fall back to the level above. fullAddress includes only
        // the levels found: a province P with city C and no district gives "PC" followed by the
        // street address.
        String one = s(p, "name"), two = c == null ? one : s(c, "name"), three = t == null ? two : s(t, "name");
        a.addProperty("regionLevelOneName", one);
        a.addProperty("regionLevelTwoName", two);
        a.addProperty("regionLevelThreeName", three);
        a.addProperty("fullAddress", one + (c == null ? "" : two) + (t == null ? "" : three) + r.p("address").trim());
        return ok("保存成功", obj("addressId", s(a, "id")));
    }
}
