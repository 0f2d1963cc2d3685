package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Members' posts ("posts": dynamicId, memberId, message, picture names under community/,
 * regDate "yyyy-MM-dd HH:mm"): a member's posts newest first, a page at a time before a given
 * post; an owner deletes a post; a report is recorded in "reports". A picture's small variant
 * (name_s.ext) is the picture itself.
 */
class Posts {

    static final int PAGE_SIZE = 5;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final StandInServer server;
    private final Store store;

    Posts(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(StandInServer server) {
        Posts p = new Posts(server);
        for (JsonElement post : server.store.list("posts")) {
            for (JsonElement img : post.getAsJsonObject().getAsJsonArray("imgs")) {
                String name = img.getAsString();
                server.store.putFile("community/" + small(name), server.store.file("community/" + name));
            }
        }
        server.route("dynamic/getUserDynamics", p::getUserDynamics);
        server.route("dynamic/delDynamic", p::delDynamic);
        server.route("dynamic/reportDynamic", p::reportDynamic);
    }

    static String small(String name) {
        int dot = name.lastIndexOf('.');
        return name.substring(0, dot) + "_s" + name.substring(dot);
    }

    /**
     * A post as the app reads it: with the poster's nick and head picture, the time of day
     * (regDateDesc) and the day (regDateTitleDesc: "今天", or "M月d日").
     */
    JsonObject view(JsonObject post) {
        JsonObject copy = post.deepCopy();
        JsonObject member = store.find("members", "memberId", post.get("memberId").getAsString());
        copy.addProperty("memberNick", member == null ? "" : member.get("memberNick").getAsString());
        copy.addProperty("memberImg", member == null ? "" : member.get("memberNickImg").getAsString());
        LocalDateTime date = LocalDateTime.parse(post.get("regDate").getAsString(), DATE);
        copy.addProperty("regDateDesc", String.format("%02d:%02d", date.getHour(), date.getMinute()));
        copy.addProperty("regDateTitleDesc", date.toLocalDate().equals(LocalDate.now()) ? "今天"
                : date.getMonthValue() + "月" + date.getDayOfMonth() + "日");
        return copy;
    }

    /** The posts that pass the filter, newest first, PAGE_SIZE of them older than beforeDynamicId. */
    List<JsonObject> newest(StandInServer.Request r, Predicate<JsonObject> filter) {
        int before = r.intParam("beforeDynamicId", Integer.MAX_VALUE);
        List<JsonObject> posts = new ArrayList<JsonObject>();
        for (JsonElement e : store.list("posts")) {
            JsonObject post = e.getAsJsonObject();
            if (filter.test(post) && post.get("dynamicId").getAsInt() < before) {
                posts.add(post);
            }
        }
        posts.sort((a, b) -> b.get("dynamicId").getAsInt() - a.get("dynamicId").getAsInt());
        return Store.page(posts, 0, PAGE_SIZE);
    }

    /** targetMemberId's posts, newest first, PAGE_SIZE of them older than beforeDynamicId. */
    private JsonElement getUserDynamics(StandInServer.Request r) {
        String target = r.param("targetMemberId");
        JsonArray page = new JsonArray();
        for (JsonObject post : newest(r, p -> p.get("memberId").getAsString().equals(target))) {
            page.add(view(post));
        }
        JsonObject member = store.find("members", "memberId", target);
        JsonObject result = new JsonObject();
        result.add("dynamics", page);
        result.addProperty("backgroundImg", member == null ? "" : member.get("backgroundImg").getAsString());
        result.addProperty("memberImg", member == null ? "" : member.get("memberNickImg").getAsString());
        return result;
    }

    private JsonElement delDynamic(StandInServer.Request r) {
        JsonObject post = store.find("posts", "dynamicId", r.param("dynamicId"));
        if (post == null) {
            return StandInServer.code("31", "该动态不存在");
        }
        if (!post.get("memberId").getAsString().equals(r.param("memberId"))) {
            return StandInServer.code("32", "只能删除自己的动态");
        }
        store.list("posts").remove(post);
        server.log("member " + r.param("memberId") + " deleted post " + r.param("dynamicId"));
        return StandInServer.ok();
    }

    private JsonElement reportDynamic(StandInServer.Request r) {
        if (store.find("posts", "dynamicId", r.param("dynamicId")) == null) {
            return StandInServer.code("31", "该动态不存在");
        }
        JsonObject report = new JsonObject();
        report.addProperty("dynamicId", r.intParam("dynamicId", 0));
        report.addProperty("memberId", r.param("memberId"));
        report.addProperty("date", LocalDateTime.now().format(DATE));
        store.list("reports").add(report);
        server.log("member " + r.param("memberId") + " reported post " + r.param("dynamicId"));
        return StandInServer.ok();
    }
}
