package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Profiles, friendships and friend requests. The seed's "friendships" ({memberId, friendId},
 * one entry a pair) and "friendRequests" ({fromId, toId}, pending) change with the requests.
 * Seen by a member, another one is a friend (friendYn "Y") or not ("N"), and then addWay is
 * "2" when the member's own request waits, "1" when the other one's request waits, else "0".
 * A profile's score is the member's lowest total over the rounds of all 18 holes; its course
 * and club are the ones of the most rounds (on a tie, the one that got there in the newer rounds).
 */
class Friends {

    private final Store store;
    private final Rounds rounds;

    private Friends(Store store) {
        this.store = store;
        this.rounds = new Rounds(store);
    }

    static void register(StandInServer server) {
        Friends f = new Friends(server.store);
        server.route("friend/getUserDetail", f::userDetail);
        server.route("friend/searchFriend", f::search);
        server.route("friend/sendAddRequest", f::sendAddRequest);
        server.route("friend/agreeAddFriend", f::agree);
        server.route("friend/rejectFriend", f::reject);
        server.route("friend/getFriendRequests", f::requests);
    }

    /** The members that the "friendships" pair with the member (not the member himself). */
    static Set<String> friendsOf(Store store, String memberId) {
        Set<String> ids = new HashSet<String>();
        for (JsonElement e : store.list("friendships")) {
            JsonObject pair = e.getAsJsonObject();
            String m = pair.get("memberId").getAsString();
            String f = pair.get("friendId").getAsString();
            if (m.equals(memberId)) {
                ids.add(f);
            } else if (f.equals(memberId)) {
                ids.add(m);
            }
        }
        return ids;
    }

    private boolean friends(String a, String b) {
        return friendsOf(store, a).contains(b);
    }

    private JsonObject request(String from, String to) {
        for (JsonElement e : store.list("friendRequests")) {
            JsonObject request = e.getAsJsonObject();
            if (request.get("fromId").getAsString().equals(from) && request.get("toId").getAsString().equals(to)) {
                return request;
            }
        }
        return null;
    }

    private String addWay(String me, String other) {
        return request(me, other) != null ? "2" : request(other, me) != null ? "1" : "0";
    }

    /** A member as a list entry (bean Friend) seen by me. */
    private JsonObject entry(JsonObject member, String me, String addWay) {
        JsonObject entry = new JsonObject();
        for (String key : new String[] {"memberId", "memberNick", "memberNickImg", "memberMobile"}) {
            entry.add(key, member.get(key));
        }
        entry.addProperty("friendOk", friends(me, member.get("memberId").getAsString()) ? "Y" : "N");
        entry.addProperty("addWay", addWay);
        return entry;
    }

    private static JsonObject list(String me, JsonArray entries) {
        JsonObject result = StandInServer.ok();
        result.addProperty("memberId", me);
        result.add("myFriends", entries);
        return result;
    }

    private JsonElement userDetail(StandInServer.Request r) {
        String me = r.param("memberId");
        JsonObject member = store.member(r.param("targetMemberId"));
        if (member == null) {
            return StandInServer.code("11");
        }
        String id = member.get("memberId").getAsString();
        JsonObject detail = StandInServer.ok();
        detail.addProperty("memberId", id);
        detail.add("memberMobile", member.get("memberMobile"));
        detail.add("memberNick", member.get("memberNick"));
        detail.add("memberImg", member.get("memberNickImg"));
        detail.add("memberSex", member.get("memberSex"));
        Integer best = null;
        Map<Integer, Integer> courses = new HashMap<Integer, Integer>();
        Map<String, Integer> clubs = new HashMap<String, Integer>();
        Integer course = null;
        String club = null;
        for (Rounds.Round round : rounds.all()) {
            if (!round.memberId().equals(id)) {
                continue;
            }
            boolean complete = true;
            for (int hole = 0; hole < 18; hole++) {
                complete &= round.hits(hole) > 0;
            }
            if (complete && (best == null || round.total() < best)) {
                best = round.total();
            }
            courses.merge(round.courseNo(), 1, Integer::sum);
            String branchNo = rounds.course(round.courseNo()).get("branchNo").getAsString();
            clubs.merge(branchNo, 1, Integer::sum);
            if (course == null || courses.get(round.courseNo()) > courses.get(course)) {
                course = round.courseNo();
            }
            if (club == null || clubs.get(branchNo) > clubs.get(club)) {
                club = branchNo;
            }
        }
        detail.addProperty("score", best == null ? "" : String.valueOf(best));
        detail.addProperty("courseName", course == null ? "" : rounds.course(course).get("courseName").getAsString());
        detail.addProperty("branchName", club == null ? "" : store.find("clubs", "branchNo", club).get("branchName").getAsString());
        boolean friend = friends(me, id);
        detail.addProperty("friendYn", friend ? "Y" : "N");
        detail.addProperty("addWay", friend ? "" : addWay(me, id));
        return detail;
    }

    /** Members other than me whose phone is the keyword or whose nick holds it. */
    private JsonElement search(StandInServer.Request r) {
        String me = r.param("memberId");
        String keyword = r.param("keyword");
        if (keyword == null || keyword.trim().isEmpty()) {
            return StandInServer.code("29");
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : store.list("members")) {
            JsonObject member = e.getAsJsonObject();
            String id = member.get("memberId").getAsString();
            if (!id.equals(me) && (member.get("memberMobile").getAsString().equals(keyword)
                    || member.get("memberNick").getAsString().contains(keyword))) {
                found.add(entry(member, me, addWay(me, id)));
            }
        }
        return list(me, found);
    }

    private JsonElement sendAddRequest(StandInServer.Request r) {
        String me = r.param("memberId");
        String target = r.param("targetMemberId");
        if (store.member(target) == null || target.equals(me)) {
            return StandInServer.code("11");
        }
        if (friends(me, target) || !"0".equals(addWay(me, target))) {
            return StandInServer.code("20");
        }
        JsonObject request = new JsonObject();
        request.addProperty("fromId", me);
        request.addProperty("toId", target);
        store.list("friendRequests").add(request);
        return StandInServer.ok();
    }

    /** The requester's pending request to me becomes a friendship. */
    private JsonElement agree(StandInServer.Request r) {
        String me = r.param("memberId");
        JsonObject requester = store.find("members", "memberMobile", r.param("requesterMobile"));
        JsonObject request = requester == null ? null : request(requester.get("memberId").getAsString(), me);
        if (request == null) {
            return StandInServer.code("22");
        }
        store.list("friendRequests").remove(request);
        JsonObject pair = new JsonObject();
        pair.addProperty("memberId", me);
        pair.add("friendId", requester.get("memberId"));
        store.list("friendships").add(pair);
        return StandInServer.ok();
    }

    private JsonElement reject(StandInServer.Request r) {
        JsonObject request = request(r.param("requesterId"), r.param("memberId"));
        if (request == null) {
            return StandInServer.code("22");
        }
        store.list("friendRequests").remove(request);
        return StandInServer.ok();
    }

    /** Requests to me (addWay "1") and mine still waiting (addWay "2"). */
    private JsonElement requests(StandInServer.Request r) {
        String me = r.param("memberId");
        JsonArray entries = new JsonArray();
        for (JsonElement e : store.list("friendRequests")) {
            JsonObject request = e.getAsJsonObject();
            String from = request.get("fromId").getAsString();
            String to = request.get("toId").getAsString();
            if (to.equals(me)) {
                entries.add(entry(store.member(from), me, "1"));
            } else if (from.equals(me)) {
                entries.add(entry(store.member(to), me, "2"));
            }
        }
        return list(me, entries);
    }
}
