package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Rankings and tournaments, computed from the stored rounds (Rounds).
 *
 * The rankings screen (pages counted from 0, of pageSize rows):
 * - 最新 (new): each member's latest round; score = its strokes, fewest first.
 * - 月度 (month): the month of the newest stored round; avgHit = the member's average strokes
 *   over his rounds of that month, lowest first.
 * - 足迹 (footprint): css = the number of different courses the member has played, most first.
 *
 * A tournament ("matches", tnno) is made of the games that carry its tnno. Its rank types:
 * 1 总杆: strokes over all the member's rounds of the tournament, fewest first;
 * 2 净杆: the same less his handicap for each round, the handicap being his average strokes over
 *   par over all his stored rounds, rounded; fewest first;
 * 3 最近洞: the shortest distance to the pin (metres) that the games' "nearest" record for him,
 *   shortest first;
 * 4 最远距离: his longest drive (metres), longest first;
 * 5 一杆进洞: holes played in one stroke; 6 小鸟球: holes one under par; 7 老鹰球: two under;
 *   8 信天翁: three under (a hole in one counts under 5 alone); most first.
 * A member without a result for the type is not ranked. Ties share a place (1, 1, 3).
 * rankNumNick names the first three places; rankNumLucky is 1 on each place that is a multiple
 * of the tournament's luckyNumber (鼓励奖). The asking member's own row comes in the top-level
 * fields: his place, or -1 when he played in the tournament without a result for the type, or -9
 * when he did not play in it. The friend ranking ranks the member and his friends ("friendships")
 * alone. Tournament pages are counted from 1, of 10 rows.
 */
class Rankings {

    private static final String[] PLACES = {"冠军", "亚军", "季军"};
    private static final int PAGE = 10;

    /** One member's result: what he is ranked by, as shown, and the round it comes from. */
    private static class Result {
        final String memberId;
        final double value;
        final String score;
        final String scoreNo;
        int place;

        Result(String memberId, double value, String score, String scoreNo) {
            this.memberId = memberId;
            this.value = value;
            this.score = score;
            this.scoreNo = scoreNo;
        }
    }

    private final Store store;
    private final Rounds rounds;

    private Rankings(Store store) {
        this.store = store;
        this.rounds = new Rounds(store);
    }

    static void register(StandInServer server) {
        Rankings r = new Rankings(server.store);
        server.route("ranking/new", q -> r.page(r.latest(), "score", q));
        server.route("ranking/month", q -> r.page(r.month(), "avgHit", q));
        server.route("ranking/footprint", q -> r.page(r.footprint(), "css", q));
        server.route("match/list", q -> r.matches());
        server.route("match/rankTypes", r::rankTypes);
        server.route("match/ranking", q -> r.tournament(q, false));
        server.route("match/friendRanking", q -> r.tournament(q, true));
    }

    /** Each member's rounds, newest first, by member id. */
    private Map<String, List<Rounds.Round>> byMember(int tnno) {
        Map<String, List<Rounds.Round>> members = new TreeMap<String, List<Rounds.Round>>();
        for (Rounds.Round round : rounds.all()) {
            if (tnno == 0 || round.game.has("tnno") && round.game.get("tnno").getAsInt() == tnno) {
                members.computeIfAbsent(round.memberId(), k -> new ArrayList<Rounds.Round>()).add(round);
            }
        }
        return members;
    }

    /** Sorts the results best first and gives them their places. */
    private static List<Result> placed(List<Result> results, boolean most) {
        results.sort(Comparator.comparingDouble(r -> most ? -r.value : r.value));
        for (int i = 0; i < results.size(); i++) {
            Result r = results.get(i);
            r.place = i > 0 && results.get(i - 1).value == r.value ? results.get(i - 1).place : i + 1;
        }
        return results;
    }

    private List<Result> latest() {
        List<Result> results = new ArrayList<Result>();
        for (List<Rounds.Round> list : byMember(0).values()) {
            Rounds.Round last = list.get(0);
            results.add(new Result(last.memberId(), last.total(), String.valueOf(last.total()), last.scoreNo()));
        }
        return placed(results, false);
    }

    private List<Result> month() {
        List<Rounds.Round> all = rounds.all();
        String month = all.isEmpty() ? "" : all.get(0).date().substring(0, 7);
        List<Result> results = new ArrayList<Result>();
        for (List<Rounds.Round> list : byMember(0).values()) {
            int sum = 0;
            int n = 0;
            for (Rounds.Round round : list) {
                if (round.date().startsWith(month)) {
                    sum += round.total();
                    n++;
                }
            }
            if (n > 0) {
                double avg = (double) sum / n;
                results.add(new Result(list.get(0).memberId(), avg, String.format("%.1f", avg), null));
            }
        }
        return placed(results, false);
    }

    private List<Result> footprint() {
        List<Result> results = new ArrayList<Result>();
        for (List<Rounds.Round> list : byMember(0).values()) {
            Set<Integer> courses = new HashSet<Integer>();
            for (Rounds.Round round : list) {
                courses.add(round.courseNo());
            }
            results.add(new Result(list.get(0).memberId(), courses.size(), String.valueOf(courses.size()), null));
        }
        return placed(results, true);
    }

    /** A page of a rankings-screen list: {"rankings": [...]}, the value under the given name. */
    private JsonObject page(List<Result> results, String field, StandInServer.Request q) {
        JsonArray rows = new JsonArray();
        for (Result r : Store.page(results, q.intParam("pageNum", 0), q.intParam("pageSize", 10))) {
            JsonObject row = member(r.memberId);
            row.addProperty("rankNum", String.valueOf(r.place));
            row.addProperty(field, r.score);
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("rankings", rows);
        return answer;
    }

    private JsonObject member(String memberId) {
        JsonObject member = store.find("members", "memberId", memberId);
        JsonObject row = new JsonObject();
        for (String key : new String[] {"memberId", "memberNick", "memberNickImg", "memberSex"}) {
            row.add(key, member.get(key));
        }
        return row;
    }

    private JsonObject matches() {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0");
        answer.add("tournamentList", store.list("matches"));
        return answer;
    }

    private JsonObject rankTypes(StandInServer.Request q) {
        JsonObject match = store.find("matches", "tnno", q.param("tnno"));
        JsonObject answer = match == null ? StandInServer.code("1") : StandInServer.ok();
        answer.addProperty("tnno", q.intParam("tnno", 0));
        answer.add("rankTypes", match == null ? new JsonArray() : match.get("rankTypes"));
        return answer;
    }

    /** The results of a tournament's entrants by a rank type. */
    private List<Result> results(Map<String, List<Rounds.Round>> entrants, int type) {
        List<Result> results = new ArrayList<Result>();
        for (Map.Entry<String, List<Rounds.Round>> e : entrants.entrySet()) {
            List<Rounds.Round> list = e.getValue();
            String scoreNo = list.get(0).scoreNo();
            double value = 0;
            String score;
            if (type == 1 || type == 2) {
                int handicap = type == 2 ? rounds.handicap(e.getKey()) : 0;
                for (Rounds.Round round : list) {
                    value += round.total() - handicap;
                }
                score = String.valueOf((int) value);
            } else if (type == 3) {
                value = Double.MAX_VALUE;
                for (Rounds.Round round : list) {
                    JsonObject nearest = round.game.getAsJsonObject("nearest");
                    if (nearest != null && nearest.has(e.getKey()) && nearest.get(e.getKey()).getAsDouble() < value) {
                        value = nearest.get(e.getKey()).getAsDouble();
                        scoreNo = round.scoreNo();
                    }
                }
                if (value == Double.MAX_VALUE) {
                    continue;
                }
                score = String.format("%.1f", value);
            } else {
                for (Rounds.Round round : list) {
                    JsonArray drive = round.player.getAsJsonArray("drive");
                    for (int hole = 0; hole < drive.size(); hole++) {
                        int hits = round.hits(hole);
                        int under = hits == 0 ? -1 : rounds.par(round.courseNo(), hole) - hits;
                        if (type == 4 && drive.get(hole).getAsInt() > value) {
                            value = drive.get(hole).getAsInt();
                            scoreNo = round.scoreNo();
                        } else if (type == 5 ? hits == 1 : type > 5 && hits > 1 && under == type - 5) {
                            value++;
                        }
                    }
                }
                if (value == 0) {
                    continue;
                }
                score = String.valueOf((int) value);
            }
            results.add(new Result(e.getKey(), value, score, scoreNo));
        }
        return placed(results, type >= 4);
    }

    private JsonObject tournament(StandInServer.Request q, boolean friends) {
        JsonObject match = store.find("matches", "tnno", q.param("tnno"));
        if (match == null) {
            return StandInServer.code("1");
        }
        String me = q.param("memberId");
        Map<String, List<Rounds.Round>> entrants = byMember(match.get("tnno").getAsInt());
        List<Result> results = results(entrants, q.intParam("rankType", 1));
        if (friends) {
            Set<String> group = Friends.friendsOf(store, me);
            group.add(me);
            results.removeIf(r -> !group.contains(r.memberId));
            placed(results, q.intParam("rankType", 1) >= 4);
        }
        int lucky = match.get("luckyNumber").getAsInt();
        JsonObject answer = StandInServer.ok();
        answer.addProperty("luckyNumber", lucky);
        answer.addProperty("rankNum", entrants.containsKey(me) ? -1 : -9);
        JsonArray rows = new JsonArray();
        int page = q.intParam("pageIndex", 1);
        for (int i = 0; i < results.size(); i++) {
            Result r = results.get(i);
            JsonObject row = member(r.memberId);
            row.addProperty("rankNum", r.place);
            row.addProperty("rankNumNick", r.place <= PLACES.length ? PLACES[r.place - 1] : "");
            row.addProperty("rankNumLucky", r.place % lucky == 0 ? 1 : 0);
            row.addProperty("score", r.score);
            row.addProperty("scoreNo", Integer.parseInt(r.scoreNo));
            if (r.memberId.equals(me)) {
                for (String key : new String[] {"rankNum", "rankNumNick", "rankNumLucky", "score", "scoreNo"}) {
                    answer.add(key, row.get(key));
                }
            }
            if (i >= (page - 1) * PAGE && i < page * PAGE) {
                rows.add(row);
            }
        }
        answer.add("rankingList", rows);
        return answer;
    }
}
