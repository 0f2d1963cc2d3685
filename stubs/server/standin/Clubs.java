package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Clubs (the seed's "clubs", each with its courses), their cities, details, comments, the
 * club's member ranking and tee-time reservations.
 *
 * Club ranking: every member who has played a round on one of the club's courses, ranked by the
 * average strokes of those rounds (fewest first, one decimal; equal averages by member id).
 */
class Clubs {

    static final int CLUB_PAGE = 10;
    static final int COMMENT_PAGE = 5;
    static final int RESERVATION_PAGE = 10;
    static final String CANCELLED = "已取消";

    private final StandInServer server;
    private final Store store;

    private Clubs(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(StandInServer server) {
        Clubs c = new Clubs(server);
        server.route("branch/list", c::list);
        server.route("branch/cityList", c::cities);
        server.route("branch/details", c::details);
        server.route("branch/comments", c::comments);
        server.route("branch/comment", c::comment);
        server.route("branch/ranking", c::ranking);
        server.route("reservation/add", c::reserve);
        server.route("reservation/list", c::reservations);
        server.route("reservation/cancel", c::cancel);
    }

    /** The items of the page with this index (counted from 0). */
    private static JsonArray page(List<JsonObject> all, int index, int size) {
        JsonArray page = new JsonArray();
        for (JsonObject item : Store.page(all, index, size)) {
            page.add(item);
        }
        return page;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private JsonObject club(int branchNo) {
        return store.find("clubs", "branchNo", String.valueOf(branchNo));
    }

    private JsonElement list(StandInServer.Request r) {
        String city = r.param("cityCode");
        List<JsonObject> clubs = new ArrayList<JsonObject>();
        for (JsonElement e : store.list("clubs")) {
            JsonObject club = e.getAsJsonObject();
            if (city == null || city.isEmpty() || city.equals(str(club, "cityCode"))) {
                JsonObject item = new JsonObject();
                for (String key : new String[] {"branchNo", "cityCode", "branchName", "branchPhoto", "branchTel",
                        "branchAddr", "isLyh"}) {
                    item.add(key, club.get(key));
                }
                item.addProperty("cityName", str(store.find("cities", "cityCode", str(club, "cityCode")), "cityName"));
                clubs.add(item);
            }
        }
        JsonObject result = StandInServer.ok();
        result.add("branchList", page(clubs, r.intParam("pageIndex", 1) - 1, CLUB_PAGE));
        return result;
    }

    /** The cities that have a club. */
    private JsonElement cities(StandInServer.Request r) {
        JsonArray cities = new JsonArray();
        for (JsonElement e : store.list("cities")) {
            if (store.find("clubs", "cityCode", str(e.getAsJsonObject(), "cityCode")) != null) {
                cities.add(e);
            }
        }
        JsonObject result = StandInServer.ok();
        result.add("CityList", cities);
        return result;
    }

    private JsonElement details(StandInServer.Request r) {
        int branchNo = r.intParam("branchNo", 0);
        JsonObject club = club(branchNo);
        if (club == null) {
            return StandInServer.code("21", "球场不存在");
        }
        JsonObject intro = new JsonObject();
        for (String key : new String[] {"branchNo", "branchName", "branchAddr", "branchIntroduce", "branchHours",
                "branchTel", "corollaryEquipment"}) {
            intro.add(key, club.get(key));
        }
        JsonArray intros = new JsonArray();
        intros.add(intro);
        JsonArray photos = new JsonArray();
        for (JsonElement photo : club.has("photos") ? club.getAsJsonArray("photos") : new JsonArray()) {
            JsonObject item = new JsonObject();
            item.addProperty("branchNo", branchNo);
            item.add("brphoto", photo);
            photos.add(item);
        }
        JsonObject result = StandInServer.ok();
        result.add("branchList", intros);
        result.add("branchTournamentList", club.has("tournaments") ? club.get("tournaments") : new JsonArray());
        result.add("branchPhotoList", photos);
        return result;
    }

    /** A club's comments, newest first; an anonymous one without its member. */
    private JsonElement comments(StandInServer.Request r) {
        String branchNo = String.valueOf(r.intParam("branchNo", 0));
        List<JsonObject> comments = new ArrayList<JsonObject>();
        JsonArray all = store.list("clubComments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject comment = all.get(i).getAsJsonObject();
            if (!branchNo.equals(str(comment, "branchNo"))) {
                continue;
            }
            JsonObject item = comment.deepCopy();
            item.remove("commentId");
            if (item.get("isAnonymity").getAsInt() == 1) {
                item.remove("memberId");
            } else {
                JsonObject member = store.find("members", "memberId", str(comment, "memberId"));
                item.addProperty("memberNick", str(member, "memberNick"));
                item.addProperty("memberNickImg", str(member, "memberNickImg"));
            }
            comments.add(item);
        }
        JsonObject result = StandInServer.ok();
        result.add("branchCommentList", page(comments, r.intParam("pageIndex", 1) - 1, COMMENT_PAGE));
        return result;
    }

    private JsonElement comment(StandInServer.Request r) {
        String memberId = r.param("memberId");
        int branchNo = r.intParam("branchNo", 0);
        String text = r.param("comment") == null ? "" : r.param("comment").trim();
        if (store.find("members", "memberId", memberId) == null) {
            return StandInServer.code("12", "请先登录");
        }
        if (club(branchNo) == null) {
            return StandInServer.code("21", "球场不存在");
        }
        if (text.isEmpty()) {
            return StandInServer.code("22", "评论不能为空");
        }
        if (text.codePointCount(0, text.length()) != text.length()) {
            // characters outside the basic plane (emoji) are not stored
            return StandInServer.code("23", "暂不支持该类型的表情");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", store.nextId("clubComments", "commentId"));
        comment.addProperty("branchNo", branchNo);
        comment.addProperty("memberId", memberId);
        comment.addProperty("comment", text);
        comment.addProperty("isAnonymity", r.intParam("isAnonymity", 0) == 1 ? 1 : 0);
        comment.addProperty("regDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        store.list("clubComments").add(comment);
        return StandInServer.ok();
    }

    /** The club's ranked members, best first (see the rule at the top). */
    List<JsonObject> rows(int branchNo) {
        Map<String, int[]> strokes = new LinkedHashMap<String, int[]>();
        Rounds rounds = new Rounds(store);
        for (Rounds.Round round : rounds.all()) {
            JsonObject course = rounds.course(round.courseNo());
            if (course != null && course.get("branchNo").getAsInt() == branchNo) {
                int[] sum = strokes.computeIfAbsent(round.memberId(), k -> new int[2]);
                sum[0] += round.total();
                sum[1]++;
            }
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Map.Entry<String, int[]> e : strokes.entrySet()) {
            JsonObject member = store.find("members", "memberId", e.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("memberId", e.getKey());
            row.addProperty("memberNick", str(member, "memberNick"));
            row.addProperty("memberNickImg", str(member, "memberNickImg"));
            row.addProperty("memberSex", str(member, "memberSex"));
            row.addProperty("avgHit", String.format("%.1f", e.getValue()[0] / (double) e.getValue()[1]));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> Double.parseDouble(str(o, "avgHit")))
                .thenComparing(o -> str(o, "memberId")));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rankNum", String.valueOf(i + 1));
        }
        return rows;
    }

    /** type 1: a page of the ranking (pages from 0); type 2: the member's own row. */
    private JsonElement ranking(StandInServer.Request r) {
        List<JsonObject> rows = rows(r.intParam("branchNo", 0));
        if (r.intParam("type", 1) == 2) {
            String memberId = r.param("memberId");
            for (JsonObject row : rows) {
                if (row.get("memberId").getAsString().equals(memberId)) {
                    return row;
                }
            }
            JsonObject unranked = new JsonObject();
            unranked.addProperty("memberId", memberId);
            return unranked;
        }
        JsonObject result = new JsonObject();
        result.add("rankings", page(rows, r.intParam("pageNum", 0), r.intParam("pageSize", 20)));
        return result;
    }

    private JsonElement reserve(StandInServer.Request r) {
        String memberId = r.param("memberId");
        JsonObject club = club(r.intParam("branchNo", 0));
        int people = r.intParam("num", 0);
        if (store.find("members", "memberId", memberId) == null) {
            return StandInServer.code("12", "请先登录");
        }
        if (club == null || club.get("isLyh").getAsInt() == 0) {
            return StandInServer.code("31", "该球场暂不接受预约");
        }
        if (people < 1 || people > 8) {
            return StandInServer.code("32", "人数须为1到8人");
        }
        LocalDate date;
        TreeSet<Integer> hours = new TreeSet<Integer>();
        try {
            String[] ymd = r.param("date").split("-");
            date = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
            for (String hour : r.param("playTime").split(",")) {
                if (!hour.isEmpty()) {
                    hours.add(Integer.parseInt(hour.trim()));
                }
            }
        } catch (RuntimeException e) {
            return StandInServer.code("33", "预约时间有误");
        }
        if (date.isBefore(LocalDate.now()) || hours.isEmpty() || hours.first() < 0 || hours.last() > 23) {
            return StandInServer.code("33", "预约时间有误");
        }
        for (JsonElement e : store.list("reservations")) {
            JsonObject other = e.getAsJsonObject();
            if (str(other, "memberId").equals(memberId) && other.get("branchNo").equals(club.get("branchNo"))
                    && str(other, "reservDate").equals(date.toString()) && !CANCELLED.equals(str(other, "reservStatusStr"))) {
                for (JsonElement hour : other.getAsJsonArray("hours")) {
                    if (hours.contains(hour.getAsInt())) {
                        return StandInServer.code("34", "您已预约过该时段");
                    }
                }
            }
        }
        JsonObject reservation = new JsonObject();
        reservation.addProperty("reservNo", store.nextId("reservations", "reservNo"));
        reservation.addProperty("memberId", memberId);
        reservation.addProperty("memberName", r.param("memberName"));
        reservation.add("branchNo", club.get("branchNo"));
        reservation.addProperty("reservPeople", people);
        reservation.addProperty("reservDate", date.toString());
        reservation.addProperty("reservTime", hours.first() + ":00-" + (hours.last() + 1) + ":00");
        JsonArray hourList = new JsonArray();
        hours.forEach(hourList::add);
        reservation.add("hours", hourList);
        reservation.addProperty("reservStatus", 1);
        reservation.addProperty("reservStatusStr", "已预约");
        store.list("reservations").add(reservation);
        server.log("reservation " + reservation.get("reservNo") + " by member " + memberId);
        return StandInServer.ok();
    }

    /** The member's reservations, newest first. */
    private JsonElement reservations(StandInServer.Request r) {
        String memberId = r.param("memberId");
        if (store.find("members", "memberId", memberId) == null) {
            return StandInServer.code("12", "请先登录");
        }
        List<JsonObject> mine = new ArrayList<JsonObject>();
        JsonArray all = store.list("reservations");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject reservation = all.get(i).getAsJsonObject();
            if (str(reservation, "memberId").equals(memberId)) {
                JsonObject item = new JsonObject();
                for (String key : new String[] {"reservNo", "reservStatus", "reservStatusStr", "reservPeople",
                        "reservDate", "reservTime"}) {
                    item.add(key, reservation.get(key));
                }
                item.addProperty("branchName", str(club(reservation.get("branchNo").getAsInt()), "branchName"));
                mine.add(item);
            }
        }
        JsonObject result = StandInServer.ok();
        result.add("branchReservationList", page(mine, r.intParam("pageIndex", 1) - 1, RESERVATION_PAGE));
        return result;
    }

    private JsonElement cancel(StandInServer.Request r) {
        JsonObject reservation = store.find("reservations", "reservNo", r.param("reservNo"));
        if (reservation == null || !str(reservation, "memberId").equals(r.param("memberId"))
                || CANCELLED.equals(str(reservation, "reservStatusStr"))) {
            return StandInServer.code("35", "预约不存在或已取消");
        }
        reservation.addProperty("reservStatus", 0);
        reservation.addProperty("reservStatusStr", CANCELLED);
        return StandInServer.ok();
    }
}
