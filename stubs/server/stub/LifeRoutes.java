/*
 * Serves the life tab read-only from lists in State. Routes return shops of one column 10 a page,
 * service hotlines filtered by keyword, and convenience links. Nothing here writes to State.
 * Numbers are sent as strings.
 */
package stub;

import com.google.gson.JsonObject;

import java.util.*;

import static stub.StubServer.*;

/** Life tab: shops of the life columns (1622-1625), service hotlines, convenience links. */
final class LifeRoutes {
    static void register() {
        route("/life/shops.html", r -> {  // dataclass ShopInfoDataclass items
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : page(State.all(State.list("shops"), "columnId", r.p("columnId")), r.i("page", 1), 10)) {
                String id = s(o, "id"), url = NewsRoutes.H5 + "shop.html?id=" + id;
                // viewCount counts visits logged with sourceType "4", the same type the item
                // declares, so businessLog entries for a shop show up here.
                out.add(obj("id", id, "label", s(o, "label"), "topType", s(o, "topType"), "coverImg", s(o, "cover"), "name", s(o, "name"),
                        "address", s(o, "address"), "replyCount", "0", "viewCount", "" + AccountRoutes.views(id, "4"), "url", url,
                        "shareUrl", url, "detailViewType", "2", "sourceType", "4", "title", s(o, "name"), "synopsis", s(o, "synopsis"),
                        "commentType", "0"));
            }
            return ok(dataList(out));
        });
        route("/life/hotlines.html", r -> {  // optional keyword
            List<JsonObject> out = new ArrayList<>();
            // Name and phone are joined before the search, so a keyword may match either one. An
            // empty keyword matches every hotline, since contains("") is true.
            for (JsonObject o : State.list("hotlines")) if ((s(o, "name") + s(o, "phone")).contains(r.p("keyword").trim())) out.add(o);
            return ok(dataList(out));
        });
        route("/life/convenience.html", r -> {  // typeName is "type name,type icon URL"
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : State.list("convenience"))
                out.add(obj("name", s(o, "name"), "typeName", s(o, "type") + "," + s(o, "typeIcon"), "typeSortNo", s(o, "typeSortNo"),
                        "linkUrl", s(o, "linkUrl"), "iconMinUrl", s(o, "icon"), "iconMaxUrl", s(o, "icon")));
            return ok(dataList(out));
        });
    }
}
