package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Scorecards and the game tables, computed hole by hole from the stored rounds (Rounds). A hole
 * with 0 strokes was not played and is left out of a player's hole list. A hole counts for a game
 * only when every player of the table has played it.
 *
 * Total strokes: per player the strokes of each hole, out (holes 1-9), in (10-18) and total;
 * totalScore = strokes minus par over the played holes ("+5", "-1", "0").
 *
 * 3 players (斗地主): on each hole one player is the landlord (groupA 1) and the other two play
 * together against him. On the first counted hole the first player of the request is landlord;
 * after each counted hole the landlord is whoever took the fewest strokes on it (a landlord among
 * the fewest stays, else the first of them in request order). The landlord's strokes meet the
 * better of the other two's: fewer wins. The landlord winning scores +2 for him and -1 for each
 * other, losing -2 and +1 each, a tie 0.
 *
 * 4 players (拉斯): two sides of two on each hole, groupA 1 marking side A. On the first counted
 * hole side A is the 1st and 4th player of the request; after each counted hole the players are
 * ranked by their strokes on it (ties in request order) and side A is the best and the worst.
 * A side's number is its lower strokes followed by its higher ones (4 and 5 make 45, 4 and 11
 * make 411). The lower number wins the difference between the numbers for each of its players,
 * each of the other side loses it; equal numbers score 0.
 *
 * Match play (比洞): me (the first scoreNo) against one player: the fewer strokes win the hole,
 * 1 point, the other loses 1, a tie 0. A hole's result reads 胜, 负 or 平 for the player;
 * resultHoleList gives per counted hole winGroup 0 tie, 1 me, 2 the other, multiples 1.
 *
 * For the 3- and 4-player games a hole's result is the player's points ("+2", "-1", "0"), and for
 * all three games totalResultOut, totalResultIn and totalResult are the sums of the points over
 * holes 1-9, 10-18 and all. nextHole is the first hole the player has not played (0 when all 18
 * are played) and nextHoleGroupA 1 when the player is landlord or on side A there.
 */
class Cards {

    /** The app's signing key (AppConfig). */
    private static final String PASSKEY = "YOUR_PASSKEY";

    private final Store store;
    private final Rounds rounds;

    private Cards(Store store) {
        this.store = store;
        this.rounds = new Rounds(store);
    }

    static void register(StandInServer server) {
        Cards c = new Cards(server.store);
        server.route("score/myCards", c::myCards);
        server.route("score/cardDetail", c::cardDetail);
        server.route("score/zgDetail", r -> c.table(c.rounds(r.param("scoreNos").split(","))));
        server.route("score/dzDetail",
                r -> c.game(c.rounds(r, 3), new int[] {1, 0, 0}, c::landlord, c::nextLandlord));
        server.route("score/lsDetail",
                r -> c.game(c.rounds(r, 4), new int[] {1, 0, 0, 1}, c::sides, c::nextSides));
        server.route("score/bdDetail",
                r -> c.game(c.rounds(r, 2), new int[] {1, 0}, c::match, (side, hits) -> side));
    }

    /** The member's cards, newest first, whose course name holds paramStr; pageNum from 0. */
    private JsonElement myCards(StandInServer.Request r) {
        String search = "";
        try {
            // the app encodes the text before the request encodes it again
            search = r.param("paramStr") == null ? "" : URLDecoder.decode(r.param("paramStr"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        int size = r.intParam("pageSize", 10);
        int from = r.intParam("pageNum", 0) * size;
        JsonArray cards = new JsonArray();
        int found = 0;
        for (Rounds.Round round : rounds.all()) {
            JsonObject course = rounds.course(round.courseNo());
            if (!round.memberId().equals(r.param("memberId"))
                    || !course.get("courseName").getAsString().contains(search) || found++ < from
                    || cards.size() == size) {
                continue;
            }
            JsonObject club = store.find("clubs", "branchNo", course.get("branchNo").getAsString());
            int played = 0;
            for (int h = 0; h < 18; h++) {
                played += round.hits(h) > 0 ? 1 : 0;
            }
            JsonObject card = new JsonObject();
            card.addProperty("scoreNo", round.scoreNo());
            card.addProperty("courseName", course.get("courseName").getAsString());
            card.addProperty("courseImg", club.get("branchPhoto").getAsString());
            card.addProperty("branchName", club.get("branchName").getAsString());
            card.addProperty("scoreDate", round.date());
            card.addProperty("hitHole", String.valueOf(played));
            card.addProperty("score", String.valueOf(round.total()));
            cards.add(card);
        }
        JsonObject result = StandInServer.ok();
        result.add("gameScoreList", cards);
        return result;
    }

    /** Every player's table of the card's game; "29" when the signature isn't the member's. */
    private JsonElement cardDetail(StandInServer.Request r) {
        JsonObject member = store.find("members", "memberId", r.param("memberId"));
        String signed = "memberId" + r.param("memberId") + "scoreNo" + r.param("scoreNo") + "appId"
                + r.param("appId") + "appSecret" + r.param("appSecret") + "timestamp" + r.param("timestamp");
        if (member == null || !member.has("token")
                || !md5(member.get("token").getAsString() + md5(signed) + PASSKEY).equals(r.param("digest"))) {
            return StandInServer.code("29");
        }
        Rounds.Round mine = round(r.param("scoreNo"));
        if (mine == null || !mine.memberId().equals(r.param("memberId"))) {
            return StandInServer.code("20");
        }
        List<Rounds.Round> players = new ArrayList<Rounds.Round>();
        for (Rounds.Round round : rounds.all()) {
            if (round.game == mine.game) {
                players.add(round);
            }
        }
        JsonObject result = table(players);
        result.addProperty("returnCode", "000000");
        return result;
    }

    private Rounds.Round round(String scoreNo) {
        for (Rounds.Round round : rounds.all()) {
            if (round.scoreNo().equals(scoreNo)) {
                return round;
            }
        }
        return null;
    }

    private List<Rounds.Round> rounds(String... scoreNos) {
        List<Rounds.Round> list = new ArrayList<Rounds.Round>();
        for (String scoreNo : scoreNos) {
            Rounds.Round round = round(scoreNo);
            if (round != null) {
                list.add(round);
            }
        }
        return list;
    }

    /** The rounds of scoreNo1..count, or none unless all of them are known. */
    private List<Rounds.Round> rounds(StandInServer.Request r, int count) {
        String[] scoreNos = new String[count];
        for (int i = 0; i < count; i++) {
            scoreNos[i] = r.param("scoreNo" + (i + 1));
        }
        List<Rounds.Round> list = rounds(scoreNos);
        return list.size() == count ? list : new ArrayList<Rounds.Round>();
    }

    /** The par row of the first round's course and one row per round: the total-strokes table. */
    private JsonObject table(List<Rounds.Round> players) {
        JsonObject table = new JsonObject();
        JsonArray pars = new JsonArray();
        int[] nines = new int[2];
        for (int h = 0; !players.isEmpty() && h < 18; h++) {
            JsonObject par = new JsonObject();
            par.addProperty("holeNo", h + 1);
            par.addProperty("par", rounds.par(players.get(0).courseNo(), h));
            pars.add(par);
            nines[h / 9] += rounds.par(players.get(0).courseNo(), h);
        }
        table.add("parList", pars);
        table.addProperty("totalParOut", nines[0]);
        table.addProperty("totalParIn", nines[1]);
        table.addProperty("totalPar", nines[0] + nines[1]);
        JsonArray scores = new JsonArray();
        for (Rounds.Round round : players) {
            scores.add(score(round));
        }
        table.add("scoreList", scores);
        return table;
    }

    private JsonObject score(Rounds.Round round) {
        JsonObject member = store.find("members", "memberId", round.memberId());
        JsonObject score = new JsonObject();
        score.addProperty("memberId", round.memberId());
        score.addProperty("memberNick", member.get("memberNick").getAsString());
        score.addProperty("memberNickImg", member.get("memberNickImg").getAsString());
        score.addProperty("scoreNo", round.scoreNo());
        JsonArray holes = new JsonArray();
        int[] nines = new int[2];
        int par = 0;
        for (int h = 0; h < 18; h++) {
            if (round.hits(h) == 0) {
                continue;
            }
            JsonObject hole = new JsonObject();
            hole.addProperty("holeNo", h + 1);
            hole.addProperty("hitCount", round.hits(h));
            holes.add(hole);
            nines[h / 9] += round.hits(h);
            par += rounds.par(round.courseNo(), h);
        }
        score.add("scoreHoleList", holes);
        score.addProperty("totalScore", signed(nines[0] + nines[1] - par));
        score.addProperty("totalHitCountOut", nines[0]);
        score.addProperty("totalHitCountIn", nines[1]);
        score.addProperty("totalHitCount", nines[0] + nines[1]);
        return score;
    }

    /** From a hole's sides and strokes: the points of the hole, or the sides of the next one. */
    private interface Step {
        int[] apply(int[] side, int[] hits);
    }

    /** The total-strokes table with the game's sides, results and totals added (rules above). */
    private JsonObject game(List<Rounds.Round> players, int[] side, Step points, Step next) {
        JsonObject table = table(players);
        if (players.isEmpty()) {
            return table;
        }
        int n = players.size();
        JsonObject[] scores = new JsonObject[n];
        int[][] sums = new int[n][2];
        int[] nextHole = new int[n];
        JsonArray results = new JsonArray();
        for (int i = 0; i < n; i++) {
            scores[i] = table.getAsJsonArray("scoreList").get(i).getAsJsonObject();
        }
        for (int h = 1; h <= 18; h++) {
            int[] hits = new int[n];
            JsonObject[] holes = new JsonObject[n];
            boolean counted = true;
            for (int i = 0; i < n; i++) {
                hits[i] = players.get(i).hits(h - 1);
                counted &= hits[i] > 0;
                for (JsonElement e : scores[i].getAsJsonArray("scoreHoleList")) {
                    if (e.getAsJsonObject().get("holeNo").getAsInt() == h) {
                        holes[i] = e.getAsJsonObject();
                        holes[i].addProperty("groupA", side[i]);
                        holes[i].addProperty("result", "");
                    }
                }
                if (holes[i] == null && nextHole[i] == 0) {
                    nextHole[i] = h;
                    scores[i].addProperty("nextHole", h);
                    scores[i].addProperty("nextHoleGroupA", side[i]);
                }
            }
            if (!counted) {
                continue;
            }
            int[] p = points.apply(side, hits);
            for (int i = 0; i < n; i++) {
                sums[i][(h - 1) / 9] += p[i];
                holes[i].addProperty("result", n == 2 ? (p[i] > 0 ? "胜" : p[i] < 0 ? "负" : "平") : signed(p[i]));
            }
            JsonObject result = new JsonObject();
            result.addProperty("holeNo", h);
            result.addProperty("winGroup", p[0] > 0 ? 1 : p[0] < 0 ? 2 : 0);
            result.addProperty("multiples", 1);
            results.add(result);
            side = next.apply(side, hits);
        }
        for (int i = 0; i < n; i++) {
            scores[i].addProperty("totalResultOut", signed(sums[i][0]));
            scores[i].addProperty("totalResultIn", signed(sums[i][1]));
            scores[i].addProperty("totalResult", signed(sums[i][0] + sums[i][1]));
            if (n == 2) {
                scores[i].add("resultHoleList", results);
            }
        }
        return table;
    }

    private int[] landlord(int[] side, int[] hits) {
        int lord = index(side, 1);
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < hits.length; i++) {
            best = i == lord ? best : Math.min(best, hits[i]);
        }
        int win = Integer.signum(best - hits[lord]);
        int[] p = new int[hits.length];
        for (int i = 0; i < hits.length; i++) {
            p[i] = i == lord ? 2 * win : -win;
        }
        return p;
    }

    private int[] nextLandlord(int[] side, int[] hits) {
        int best = Integer.MAX_VALUE;
        for (int hit : hits) {
            best = Math.min(best, hit);
        }
        if (hits[index(side, 1)] == best) {
            return side;
        }
        int[] next = new int[hits.length];
        next[index(hits, best)] = 1;
        return next;
    }

    private int[] sides(int[] side, int[] hits) {
        int a = number(hits, side, 1);
        int b = number(hits, side, 0);
        int[] p = new int[hits.length];
        for (int i = 0; i < hits.length; i++) {
            p[i] = (side[i] == 1 ? 1 : -1) * (b - a);
        }
        return p;
    }

    /** A side's number: its lower strokes followed by its higher ones. */
    private static int number(int[] hits, int[] side, int group) {
        int low = Integer.MAX_VALUE, high = 0;
        for (int i = 0; i < hits.length; i++) {
            if (side[i] == group) {
                low = Math.min(low, hits[i]);
                high = Math.max(high, hits[i]);
            }
        }
        return Integer.parseInt(low + "" + high);
    }

    private int[] nextSides(int[] side, int[] hits) {
        int best = 0, worst = 0;
        for (int i = 1; i < hits.length; i++) {
            best = hits[i] < hits[best] ? i : best;
            worst = hits[i] >= hits[worst] ? i : worst;
        }
        int[] next = new int[hits.length];
        next[best] = 1;
        next[worst] = 1;
        return next;
    }

    private int[] match(int[] side, int[] hits) {
        int win = Integer.signum(hits[1] - hits[0]);
        return new int[] {win, -win};
    }

    private static int index(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }

    private static String signed(int n) {
        return n > 0 ? "+" + n : String.valueOf(n);
    }

    /** Upper-case MD5 in hex, as the app signs. */
    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
