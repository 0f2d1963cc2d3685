package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Rounds.Round;
import standin.StandInServer.Request;

/**
 * Technical statistics of a member's stored rounds, and the list of courses they are filtered by.
 *
 * The figures of some rounds count their played holes (hits > 0). Rates are percentages with one
 * decimal: fairwayRate, fairways hit of the holes with a fairway (not -1); greenRate, greens in
 * regulation; bunkerRate, holes with a bunker shot; eagleRate (par - 2 or better), birdieRate,
 * parRate, bogeyRate and doubleBogeyRate (par + 2 or worse), shares of the holes. With two
 * decimals: putts a hole (pushCountAvgHole) and a green in regulation (pushCountAvgGreen), strokes
 * a par-3, par-4 and par-5 hole (hitCountAvgHole3/4/5). With one: strokes a round (avgHitCount).
 * In whole metres: the longest and the average drive (wood1MaxDis, wood1AvgDis; drive > 0). The
 * "all" figures (allAvgHitCount, allWood1MaxDis, allWood1AvgDis) are those of every member's
 * rounds. A whole number is sent without decimals; a figure of no holes is 0.
 *
 * The overview takes all of targetMemberId's rounds. A detail call keeps those on courseNo (0:
 * every course) and from startDate to endDate (yyyy-MM-dd, each optional and inclusive), newest
 * first, and of them the `rounds` most recent (0: all); its "all" figures take every member's
 * rounds on that course and in those dates. Its scoreList has a row for each kept round, with
 * startDate, courseName and that round's figures, PAGE_SIZE a page (pageIndex from 1). Every
 * detail call answers every figure; each screen reads its own.
 */
public class Stats {

    static final int PAGE_SIZE = 20;
    private static final String[] DETAILS = {"getRoundScore", "getWood1DisAnalysis", "getPuttingCountAnalysis",
        "getStanderDisAnalysis", "getFairwayRateAnalysis", "getGreenRateAnalysis", "getBunkerRateAnalysis",
        "getScoringAnalysis"};

    private final Store store;
    private final Rounds rounds;

    private Stats(Store store) {
        this.store = store;
        this.rounds = new Rounds(store);
    }

    public static void register(StandInServer server) {
        Stats s = new Stats(server.store);
        server.route("analysis/getTotalScoreAnalysis", s::total);
        for (String name : DETAILS) {
            server.route("analysis/" + name, s::detail);
        }
        server.route("course/getBallparkRankingList", s::courses);
    }

    /** Sums over the played holes of some rounds. */
    private class Tally {
        int played, strokes, holes, fairways, fairwayHits, greens, bunkers, putts, greenPutts;
        int drives, driveSum, driveMax;
        /** Holes at eagle or better, birdie, par, bogey, double bogey or worse. */
        final int[] types = new int[5];
        final int[] parHoles = new int[6];
        final int[] parStrokes = new int[6];

        Tally(List<Round> list) {
            for (Round round : list) {
                played++;
                strokes += round.total();
                for (int hole = 0; hole < round.player.getAsJsonArray("hits").size(); hole++) {
                    int hits = round.hits(hole);
                    if (hits > 0) {
                        add(round, hole, hits);
                    }
                }
            }
        }

        private void add(Round round, int hole, int hits) {
            int par = rounds.par(round.courseNo(), hole);
            holes++;
            types[Math.max(0, Math.min(4, hits - par + 2))]++;
            parHoles[par]++;
            parStrokes[par] += hits;
            int fairway = at(round, "fairway", hole);
            if (fairway != -1) {
                fairways++;
                fairwayHits += fairway;
            }
            int gir = at(round, "gir", hole);
            int putt = at(round, "putts", hole);
            greens += gir;
            putts += putt;
            greenPutts += gir * putt;
            bunkers += at(round, "bunker", hole);
            int drive = at(round, "drive", hole);
            if (drive > 0) {
                drives++;
                driveSum += drive;
                driveMax = Math.max(driveMax, drive);
            }
        }

        private int at(Round round, String key, int hole) {
            return round.player.getAsJsonArray(key).get(hole).getAsInt();
        }
    }

    /** sum / n rounded to the decimals, as a whole number where it is one; 0 when n is 0. */
    private static Number mean(double sum, int n, int decimals) {
        double scale = Math.pow(10, decimals);
        double value = n == 0 ? 0 : Math.round(sum * scale / n) / scale;
        return value == Math.rint(value) ? (Number) (long) value : (Number) value;
    }

    private JsonObject figures(Tally t, Tally all, String memberId) {
        JsonObject f = new JsonObject();
        if (memberId != null) {
            f.addProperty("memberId", memberId);
        }
        f.addProperty("fairwayRate", mean(100.0 * t.fairwayHits, t.fairways, 1));
        f.addProperty("greenRate", mean(100.0 * t.greens, t.holes, 1));
        f.addProperty("bunkerRate", mean(100.0 * t.bunkers, t.holes, 1));
        String[] types = {"eagleRate", "birdieRate", "parRate", "bogeyRate", "doubleBogeyRate"};
        for (int i = 0; i < types.length; i++) {
            f.addProperty(types[i], mean(100.0 * t.types[i], t.holes, 1));
        }
        f.addProperty("pushCountAvgHole", mean(t.putts, t.holes, 2));
        f.addProperty("pushCountAvgGreen", mean(t.greenPutts, t.greens, 2));
        for (int par = 3; par <= 5; par++) {
            f.addProperty("hitCountAvgHole" + par, mean(t.parStrokes[par], t.parHoles[par], 2));
        }
        f.addProperty("avgHitCount", mean(t.strokes, t.played, 1));
        f.addProperty("wood1MaxDis", t.driveMax);
        f.addProperty("wood1AvgDis", mean(t.driveSum, t.drives, 0));
        if (all != null) {
            f.addProperty("allAvgHitCount", mean(all.strokes, all.played, 1));
            f.addProperty("allWood1MaxDis", all.driveMax);
            f.addProperty("allWood1AvgDis", mean(all.driveSum, all.drives, 0));
        }
        return f;
    }

    /** targetMemberId's (or everyone's) rounds on the course and in the dates, newest first. */
    private List<Round> kept(Request r, boolean everyone) {
        int courseNo = r.intParam("courseNo", 0);
        String start = r.param("startDate");
        String end = r.param("endDate");
        List<Round> list = new ArrayList<Round>();
        for (Round round : rounds.all()) {
            if ((everyone || round.memberId().equals(r.param("targetMemberId")))
                    && (courseNo == 0 || round.courseNo() == courseNo)
                    && (start == null || round.date().compareTo(start) >= 0)
                    && (end == null || round.date().compareTo(end) <= 0)) {
                list.add(round);
            }
        }
        list.sort(Comparator.comparing(Round::date).reversed());
        int n = everyone ? 0 : r.intParam("rounds", 0);
        return n > 0 && n < list.size() ? list.subList(0, n) : list;
    }

    private JsonElement total(Request r) {
        return figures(new Tally(kept(r, false)), new Tally(kept(r, true)), r.param("targetMemberId"));
    }

    private JsonElement detail(Request r) {
        List<Round> kept = kept(r, false);
        JsonObject result = figures(new Tally(kept), new Tally(kept(r, true)), r.param("targetMemberId"));
        JsonArray rows = new JsonArray();
        for (Round round : Store.page(kept, r.intParam("pageIndex", 1) - 1, PAGE_SIZE)) {
            JsonObject row = figures(new Tally(Collections.singletonList(round)), null, null);
            row.addProperty("startDate", round.date());
            row.addProperty("courseName", rounds.course(round.courseNo()).get("courseName").getAsString());
            rows.add(row);
        }
        result.add("scoreList", rows);
        return result;
    }

    /** The courses, most played first (rounds stored there), then by number; pageNum from 0. */
    private JsonElement courses(Request r) {
        Map<Integer, Integer> played = new HashMap<Integer, Integer>();
        for (Round round : rounds.all()) {
            played.merge(round.courseNo(), 1, Integer::sum);
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : store.list("courses")) {
            list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparing((JsonObject c) -> -played.getOrDefault(c.get("courseNo").getAsInt(), 0))
                .thenComparing(c -> c.get("courseNo").getAsInt()));
        JsonArray page = new JsonArray();
        for (JsonObject course : Store.page(list, r.intParam("pageNum", 0), r.intParam("pageSize", 20))) {
            JsonObject c = new JsonObject();
            c.addProperty("courseNo", course.get("courseNo").getAsString());
            c.addProperty("courseName", course.get("courseName").getAsString());
            page.add(c);
        }
        JsonObject result = new JsonObject();
        result.add("courses", page);
        return result;
    }
}
