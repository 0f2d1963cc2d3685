package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Members' shot videos ("videos"): lists by category and sex, search, one member's videos, the
 * detail, likes ("videoZans", one a member and video), deleting, public or private, and the
 * member's video settings. Rules:
 * - others see only public videos (openYN "Y"); a member's own list holds all of them;
 * - a video's likes (recomm) are counted from videoZans; each detail read counts one hit;
 * - category 1 and 4 (friends' videos, from the "friendships" pairs) are newest first, 2 by hits, 3 by
 *   likes, ties newest first; pages of PAGE from 1, a member's own list from 0 in the size sent;
 * - a member's settings movieDisplayYN and movieUploadYN are 1 until set.
 * The video files (movieFile) are the small mp4 files beside this class, served under
 * /upload/video/ as the thumbnails (imgFile) are.
 */
class Videos {

    private static final int PAGE = 6;

    private final Store store;

    Videos(Store store) {
        this.store = store;
    }

    static void register(StandInServer server) {
        Videos v = new Videos(server.store);
        for (JsonElement e : server.store.list("videos")) {
            v.loadFile(e.getAsJsonObject().get("movieFile").getAsString());
        }
        server.route("video/moreList", v::moreList);
        server.route("video/search", v::search);
        server.route("video/memberList", v::memberList);
        server.route("video/detail", v::detail);
        server.route("video/zan", v::zan);
        server.route("video/myList", v::myList);
        server.route("video/delete", v::delete);
        server.route("video/setOpen", v::setOpen);
        server.route("video/setAllOpen", r -> v.setting(r, "movieDisplayYN"));
        server.route("video/setUpload", r -> v.setting(r, "movieUploadYN"));
        server.route("video/setInfo", v::setInfo);
    }

    private void loadFile(String name) {
        if (store.file("video/" + name) == null) {
            try (InputStream in = Videos.class.getResourceAsStream(name)) {
                store.putFile("video/" + name, StandInServer.readAll(in));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String s(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private int likes(String myNo) {
        int n = 0;
        for (JsonElement e : store.list("videoZans")) {
            n += s(e.getAsJsonObject(), "myNo").equals(myNo) ? 1 : 0;
        }
        return n;
    }

    private boolean liked(String myNo, String memberId) {
        for (JsonElement e : store.list("videoZans")) {
            JsonObject z = e.getAsJsonObject();
            if (s(z, "myNo").equals(myNo) && s(z, "memberId").equals(memberId)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject member(JsonObject video) {
        JsonObject m = store.find("members", "memberId", s(video, "memberId"));
        return m == null ? new JsonObject() : m;
    }

    /** The video as the app reads it (a ShotBean); recommFlag is for the viewer when given. */
    JsonObject view(JsonObject video, String viewer) {
        JsonObject member = member(video);
        JsonObject course = store.find("courses", "courseNo", s(video, "courseNo"));
        JsonObject club = course == null ? null : store.find("clubs", "branchNo", s(course, "branchNo"));
        JsonObject o = new JsonObject();
        String myNo = s(video, "myNo");
        o.addProperty("myNo", myNo);
        o.addProperty("memberId", s(video, "memberId"));
        o.addProperty("memberNick", s(member, "memberNick"));
        o.addProperty("memberSex", s(member, "memberSex"));
        o.addProperty("memberNickImg", s(member, "memberNickImg"));
        o.addProperty("ccName", course == null ? "" : s(course, "courseName"));
        o.addProperty("branchName", club == null ? "" : s(club, "branchName"));
        o.addProperty("myTitle", s(video, "myTitle"));
        o.addProperty("myRegDate", s(video, "regDate"));
        o.addProperty("regDate", s(video, "regDate"));
        o.addProperty("hit", s(video, "hit"));
        o.addProperty("recomm", String.valueOf(likes(myNo)));
        o.addProperty("imgFile", s(video, "imgFile"));
        o.addProperty("movieFile", s(video, "movieFile"));
        o.addProperty("openYN", s(video, "openYN"));
        if (viewer != null) {
            o.addProperty("recommFlag", liked(myNo, viewer) ? "1" : "0");
        }
        return o;
    }

    List<JsonObject> videos(boolean publicOnly, String ownerId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : store.list("videos")) {
            JsonObject v = e.getAsJsonObject();
            if ((!publicOnly || s(v, "openYN").equals("Y")) && (ownerId == null || s(v, "memberId").equals(ownerId))) {
                list.add(v);
            }
        }
        list.sort(NEWEST);
        return list;
    }

    private static final Comparator<JsonObject> NEWEST = (a, b) -> s(b, "regDate").compareTo(s(a, "regDate"));

    /** The page (from 0) of the list, as ShotBeans. */
    private JsonArray page(List<JsonObject> list, int index, int size) {
        JsonArray shots = new JsonArray();
        for (JsonObject video : Store.page(list, index, size)) {
            shots.add(view(video, null));
        }
        return shots;
    }

    private JsonObject shots(JsonArray shots) {
        JsonObject result = StandInServer.ok();
        result.add("myShots", shots);
        return result;
    }

    private JsonElement moreList(StandInServer.Request r) {
        String sex = r.param("sex") == null ? "" : r.param("sex");
        int type = r.intParam("qryType", 1);
        Set<String> friends = Friends.friendsOf(store, r.param("memberId"));
        List<JsonObject> list = videos(true, null);
        for (Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) {
            JsonObject v = it.next();
            if (!sex.isEmpty() && !s(member(v), "memberSex").equals(sex) || type == 4 && !friends.contains(s(v, "memberId"))) {
                it.remove();
            }
        }
        if (type == 2) {
            list.sort(Comparator.comparingInt((JsonObject v) -> -v.get("hit").getAsInt()).thenComparing(NEWEST));
        } else if (type == 3) {
            list.sort(Comparator.comparingInt((JsonObject v) -> -likes(s(v, "myNo"))).thenComparing(NEWEST));
        }
        return shots(page(list, r.intParam("pageIndex", 1) - 1, PAGE));
    }

    /** Public videos whose uploader, course, club or title holds the text. */
    private JsonElement search(StandInServer.Request r) {
        String text = r.param("content") == null ? "" : r.param("content").trim();
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject v : videos(true, null)) {
            JsonObject o = view(v, null);
            if (!text.isEmpty() && (s(o, "memberNick") + "\n" + s(o, "ccName") + "\n" + s(o, "branchName") + "\n"
                    + s(o, "myTitle")).contains(text)) {
                found.add(v);
            }
        }
        return shots(page(found, r.intParam("pageIndex", 1) - 1, PAGE));
    }

    /** One member's public videos, as a MyShotBean. */
    private JsonElement memberList(StandInServer.Request r) {
        String memberId = r.param("memberId");
        JsonObject result = shots(page(videos(true, memberId), r.intParam("pageIndex", 1) - 1, PAGE));
        JsonObject member = store.find("members", "memberId", memberId);
        result.addProperty("memeberId", memberId);
        result.addProperty("memeberNick", member == null ? "" : s(member, "memberNick"));
        return result;
    }

    private JsonElement detail(StandInServer.Request r) {
        JsonObject video = store.find("videos", "myNo", r.param("myNo"));
        if (video == null) {
            return StandInServer.code("20", "视频不存在");
        }
        video.addProperty("hit", video.get("hit").getAsInt() + 1);
        JsonObject result = view(video, r.param("memberId"));
        result.addProperty("returnCode", "000000");
        return result;
    }

    private JsonElement zan(StandInServer.Request r) {
        String myNo = r.param("myNo");
        String memberId = r.param("memberId");
        if (store.find("videos", "myNo", myNo) == null) {
            return StandInServer.code("20", "视频不存在");
        }
        if (liked(myNo, memberId)) {
            return StandInServer.code("21", "您已经赞过该视频");
        }
        JsonObject zan = new JsonObject();
        zan.addProperty("myNo", myNo);
        zan.addProperty("memberId", memberId);
        store.list("videoZans").add(zan);
        return StandInServer.ok();
    }

    /** All of the member's videos, pageNum from 0, pageSize a page; myShots always present. */
    private JsonElement myList(StandInServer.Request r) {
        String memberId = r.param("memberId");
        JsonObject result = shots(page(videos(false, memberId), r.intParam("pageNum", 0), r.intParam("pageSize", 10)));
        JsonObject member = store.find("members", "memberId", memberId);
        result.addProperty("memeberId", memberId);
        result.addProperty("memeberNick", member == null ? "" : s(member, "memberNick"));
        return result;
    }

    /** myNoList is "(no,no,...)"; only the member's own videos are deleted, with their likes. */
    private JsonElement delete(StandInServer.Request r) {
        Set<String> numbers = new HashSet<String>();
        Matcher m = Pattern.compile("\\d+").matcher(r.param("myNoList") == null ? "" : r.param("myNoList"));
        while (m.find()) {
            numbers.add(m.group());
        }
        if (numbers.isEmpty()) {
            return StandInServer.code("22", "请选择要删除的视频");
        }
        int deleted = 0;
        for (Iterator<JsonElement> it = store.list("videos").iterator(); it.hasNext(); ) {
            JsonObject v = it.next().getAsJsonObject();
            if (numbers.contains(s(v, "myNo")) && s(v, "memberId").equals(r.param("memberId"))) {
                it.remove();
                deleted++;
            }
        }
        for (Iterator<JsonElement> it = store.list("videoZans").iterator(); it.hasNext(); ) {
            if (numbers.contains(s(it.next().getAsJsonObject(), "myNo"))) {
                it.remove();
            }
        }
        return deleted > 0 ? StandInServer.ok() : StandInServer.code("20", "视频不存在");
    }

    private JsonElement setOpen(StandInServer.Request r) {
        JsonObject video = store.find("videos", "myNo", r.param("myNo"));
        String open = r.param("openYN");
        if (video == null || !s(video, "memberId").equals(r.param("memberId"))) {
            return StandInServer.code("20", "视频不存在");
        }
        if (!"Y".equals(open) && !"N".equals(open)) {
            return StandInServer.code("23", "参数错误");
        }
        video.addProperty("openYN", open);
        return StandInServer.ok();
    }

    /** movieDisplayYN (also made the openYN of all the member's videos) or movieUploadYN: 1 or 0. */
    private JsonElement setting(StandInServer.Request r, String key) {
        JsonObject member = store.find("members", "memberId", r.param("memberId"));
        String value = r.param(key);
        if (member == null) {
            return StandInServer.code("11", "会员不存在");
        }
        if (!"1".equals(value) && !"0".equals(value)) {
            return StandInServer.code("23", "参数错误");
        }
        member.addProperty(key, Integer.parseInt(value));
        if (key.equals("movieDisplayYN")) {
            for (JsonObject v : videos(false, r.param("memberId"))) {
                v.addProperty("openYN", value.equals("1") ? "Y" : "N");
            }
        }
        return StandInServer.ok();
    }

    private JsonElement setInfo(StandInServer.Request r) {
        JsonObject member = store.find("members", "memberId", r.param("memberId"));
        if (member == null) {
            return StandInServer.code("11", "会员不存在");
        }
        JsonObject result = StandInServer.ok();
        result.addProperty("memberId", s(member, "memberId"));
        result.addProperty("movieUploadYN", member.has("movieUploadYN") ? member.get("movieUploadYN").getAsInt() : 1);
        result.addProperty("movieDisplayYN", member.has("movieDisplayYN") ? member.get("movieDisplayYN").getAsInt() : 1);
        return result;
    }
}
