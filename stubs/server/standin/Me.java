package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

/**
 * The Me tab: a member's figures, his profile and its changes, logging out, and the app's
 * versions.
 *
 * Figures: waiting reservations = his reservations not cancelled whose day is today or later;
 * videos and posts = his entries in "videos" and "posts"; games = his stored rounds; courses = the
 * different courses of those rounds; handicap = his strokes over par on the played holes per
 * round, rounded ("0" without rounds).
 *
 * Versions ("appVersions": versionId, versionName, versionDesc, file under /upload/): the current
 * one is the highest versionId. Each file is a small stand-in package made here.
 */
class Me {

    private static final String[] FIELDS = {"memberName", "memberNick", "memberSex"};

    private final Store store;
    private final Rounds rounds;

    private Me(StandInServer server) {
        this.store = server.store;
        this.rounds = new Rounds(store);
    }

    static void register(StandInServer server) {
        Me m = new Me(server);
        for (JsonElement e : server.store.list("appVersions")) {
            JsonObject version = e.getAsJsonObject();
            server.store.putFile(version.get("file").getAsString(), ("stand-in package, version "
                    + version.get("versionName").getAsString()).getBytes(StandardCharsets.UTF_8));
        }
        server.route("mine/info", m::info);
        server.route("member/userInfo", r -> server.store.member(r.param("memberId")) == null ? StandInServer.code("12")
                : Accounts.view(server.store.member(r.param("memberId"))));
        server.route("member/updateHeadImg", m::updateHeadImg);
        server.route("member/updateInfo", m::updateInfo);
        server.route("member/updatePwd", m::updatePwd);
        server.route("member/logout", m::logout);
        server.route("app/checkUpdate", m::checkUpdate);
    }

    private int count(String list, String memberId) {
        int n = 0;
        for (JsonElement e : store.list(list)) {
            n += memberId.equals(e.getAsJsonObject().get("memberId").getAsString()) ? 1 : 0;
        }
        return n;
    }

    private JsonElement info(StandInServer.Request r) {
        JsonObject member = store.member(r.param("memberId"));
        if (member == null) {
            return StandInServer.code("12");
        }
        String id = member.get("memberId").getAsString();
        int waiting = 0;
        for (JsonElement e : store.list("reservations")) {
            JsonObject reservation = e.getAsJsonObject();
            if (id.equals(reservation.get("memberId").getAsString())
                    && !Clubs.CANCELLED.equals(reservation.get("reservStatusStr").getAsString())
                    && !LocalDate.parse(reservation.get("reservDate").getAsString()).isBefore(LocalDate.now())) {
                waiting++;
            }
        }
        int games = 0;
        Set<Integer> courses = new HashSet<Integer>();
        for (Rounds.Round round : rounds.all()) {
            if (round.memberId().equals(id)) {
                games++;
                courses.add(round.courseNo());
            }
        }
        JsonObject result = StandInServer.ok();
        result.addProperty("memberId", id);
        result.add("memberMobile", member.get("memberMobile"));
        result.addProperty("waitReservCount", waiting);
        result.addProperty("myShotCount", count("videos", id));
        result.addProperty("memberDynamicCount", count("posts", id));
        result.addProperty("numGame", games);
        result.addProperty("numCourse", courses.size());
        result.addProperty("handicap", String.valueOf(rounds.handicap(id)));
        return result;
    }

    /** The new head picture gets a new name, so that no cached picture stands in for it. */
    private JsonElement updateHeadImg(StandInServer.Request r) {
        JsonObject member = store.member(r.param("memberId"));
        byte[] head = r.file("memberNickImg");
        if (member == null || head == null) {
            return StandInServer.code("12", "头像上传失败");
        }
        String name = member.get("memberId").getAsString() + "_" + System.currentTimeMillis() + ".jpg";
        store.putFile("head/" + name, head);
        member.addProperty("memberNickImg", name);
        return StandInServer.ok();
    }

    /** Changes the name, the nick (not empty, not another member's) or the sex (M or W) sent. */
    private JsonElement updateInfo(StandInServer.Request r) {
        JsonObject member = store.member(r.param("memberId"));
        if (member == null) {
            return StandInServer.code("12", "请先登录");
        }
        for (String field : FIELDS) {
            String value = r.param(field);
            if (value == null) {
                continue;
            }
            JsonObject other = store.find("members", field, value);
            if (field.equals("memberNick") && (value.trim().isEmpty() || other != null && other != member)) {
                return StandInServer.code("19", "该昵称已被使用");
            }
            if (field.equals("memberSex") && !value.equals("M") && !value.equals("W")) {
                return StandInServer.code("16", "性别有误");
            }
            member.addProperty(field, value);
            return StandInServer.ok();
        }
        return StandInServer.code("16", "没有要修改的资料");
    }

    private JsonElement updatePwd(StandInServer.Request r) {
        JsonObject member = store.member(r.param("memberId"));
        if (member == null || !member.get("password").getAsString().equals(r.param("oldPassword"))) {
            return StandInServer.code("12", "原密码错误");
        }
        member.addProperty("password", r.param("password"));
        return StandInServer.ok();
    }

    private JsonElement logout(StandInServer.Request r) {
        JsonObject member = store.member(r.param("memberId"));
        if (member != null) {
            member.remove("token");
        }
        return StandInServer.ok();
    }

    private JsonElement checkUpdate(StandInServer.Request r) {
        JsonObject current = null;
        for (JsonElement e : store.list("appVersions")) {
            if (current == null || e.getAsJsonObject().get("versionId").getAsInt() > current.get("versionId").getAsInt()) {
                current = e.getAsJsonObject();
            }
        }
        JsonObject result = StandInServer.ok();
        for (String key : new String[] {"versionId", "versionName", "versionDesc"}) {
            result.add(key, current.get(key));
        }
        result.addProperty("downloadAddr", "http://" + r.host + "/upload/" + current.get("file").getAsString());
        return result;
    }
}
