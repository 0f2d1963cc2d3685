package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The Community tab: every member's posts newest first, a page at a time before a given post, each
 * with its likes ("likes": dynamicId, memberId) and comments ("comments": commentId, dynamicId,
 * memberId, content); a like that toggles; a comment; a member's uploaded cover, kept under
 * cover/ by the uploaded file's name and made the member's backgroundImg; the system covers
 * ("sysCovers": type, img under cover/) grouped by type.
 */
class Community {

    private final StandInServer server;
    private final Store store;
    private final Posts posts;

    private Community(StandInServer server) {
        this.server = server;
        this.store = server.store;
        this.posts = new Posts(server);
    }

    static void register(StandInServer server) {
        Community c = new Community(server);
        server.route("dynamic/getDynamics", c::getDynamics);
        server.route("dynamic/sendZan", c::sendZan);
        server.route("dynamic/sendPinglun", c::sendPinglun);
        server.route("member/uploadCover", c::uploadCover);
        server.route("member/getSysBackgroundImgList", c::getSysBackgroundImgList);
    }

    private String nick(String memberId) {
        JsonObject member = store.find("members", "memberId", memberId);
        return member == null ? "" : member.get("memberNick").getAsString();
    }

    /** The entries of a list that belong to the post. */
    private List<JsonObject> of(String list, int dynamicId) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : store.list(list)) {
            if (e.getAsJsonObject().get("dynamicId").getAsInt() == dynamicId) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private JsonElement getDynamics(StandInServer.Request r) {
        JsonArray page = new JsonArray();
        for (JsonObject post : posts.newest(r, p -> true)) {
            JsonObject view = posts.view(post);
            int id = post.get("dynamicId").getAsInt();
            JsonArray likes = new JsonArray();
            for (JsonObject like : of("likes", id)) {
                JsonObject recomm = new JsonObject();
                recomm.addProperty("memberId", like.get("memberId").getAsString());
                recomm.addProperty("memberNick", nick(like.get("memberId").getAsString()));
                likes.add(recomm);
            }
            JsonArray comments = new JsonArray();
            for (JsonObject comment : of("comments", id)) {
                JsonObject copy = comment.deepCopy();
                copy.remove("dynamicId");
                copy.addProperty("memberNick", nick(comment.get("memberId").getAsString()));
                comments.add(copy);
            }
            view.add("recommList", likes);
            view.add("commentList", comments);
            page.add(view);
        }
        JsonObject result = new JsonObject();
        result.add("dynamics", page);
        return result;
    }

    /** Likes the post, or takes the member's like back when there is one. */
    private JsonElement sendZan(StandInServer.Request r) {
        int id = r.intParam("dynamicId", 0);
        if (store.find("posts", "dynamicId", String.valueOf(id)) == null) {
            return StandInServer.code("31");
        }
        for (JsonObject like : of("likes", id)) {
            if (like.get("memberId").getAsString().equals(r.param("memberId"))) {
                store.list("likes").remove(like);
                return StandInServer.ok();
            }
        }
        JsonObject like = new JsonObject();
        like.addProperty("dynamicId", id);
        like.addProperty("memberId", r.param("memberId"));
        store.list("likes").add(like);
        return StandInServer.ok();
    }

    private JsonElement sendPinglun(StandInServer.Request r) {
        String content = r.param("content");
        if (store.find("posts", "dynamicId", r.param("dynamicId")) == null) {
            return StandInServer.code("31");
        }
        if (content == null || content.trim().isEmpty()) {
            return StandInServer.code("33");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", store.nextId("comments", "commentId"));
        comment.addProperty("dynamicId", r.intParam("dynamicId", 0));
        comment.addProperty("memberId", r.param("memberId"));
        comment.addProperty("content", content);
        store.list("comments").add(comment);
        JsonObject result = StandInServer.ok();
        result.add("commentId", comment.get("commentId"));
        return result;
    }

    /** backgroundImg names the file on the phone; the picture comes as the file part of that name. */
    private JsonElement uploadCover(StandInServer.Request r) {
        JsonObject member = store.find("members", "memberId", r.param("memberId"));
        byte[] picture = r.file("backgroundImg");
        String path = r.param("backgroundImg");
        if (member == null || picture == null || path == null || path.isEmpty()) {
            return StandInServer.code("34");
        }
        String name = new File(path).getName();
        store.putFile("cover/" + name, picture);
        member.addProperty("backgroundImg", name);
        server.log("member " + r.param("memberId") + " uploaded cover " + name);
        return StandInServer.ok();
    }

    private JsonElement getSysBackgroundImgList(StandInServer.Request r) {
        Map<Integer, JsonArray> byType = new TreeMap<Integer, JsonArray>();
        for (JsonElement e : store.list("sysCovers")) {
            int type = e.getAsJsonObject().get("type").getAsInt();
            byType.computeIfAbsent(type, t -> new JsonArray()).add(e.getAsJsonObject().get("img"));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, JsonArray> group : byType.entrySet()) {
            JsonObject cover = new JsonObject();
            cover.addProperty("type", group.getKey());
            cover.add("backgroundImgs", group.getValue());
            list.add(cover);
        }
        JsonObject result = new JsonObject();
        result.add("backgroundImgList", list);
        return result;
    }
}
