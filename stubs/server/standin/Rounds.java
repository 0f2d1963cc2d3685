package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored rounds: a game is one card at one course on one day, with a player entry per
 * member (scoreNo, memberId, and per hole: hits, putts, fairway 1/0/-1 on par 3, gir, bunker,
 * drive in metres, 0 on par 3). A hit count of 0 means the hole was not played.
 */
public class Rounds {

    /** One member's round: the game it belongs to and the player entry. */
    public static class Round {
        public final JsonObject game;
        public final JsonObject player;

        Round(JsonObject game, JsonObject player) {
            this.game = game;
            this.player = player;
        }

        public String memberId() {
            return player.get("memberId").getAsString();
        }

        public String scoreNo() {
            return player.get("scoreNo").getAsString();
        }

        public int courseNo() {
            return game.get("courseNo").getAsInt();
        }

        public String date() {
            return game.get("date").getAsString();
        }

        public int hits(int hole) {
            return player.getAsJsonArray("hits").get(hole).getAsInt();
        }

        /** Strokes over the played holes. */
        public int total() {
            int total = 0;
            for (JsonElement hit : player.getAsJsonArray("hits")) {
                total += hit.getAsInt();
            }
            return total;
        }
    }

    private final Store store;

    public Rounds(Store store) {
        this.store = store;
    }

    /** Every round of every game, newest game first. */
    public List<Round> all() {
        List<Round> rounds = new ArrayList<Round>();
        JsonArray games = store.list("games");
        for (int i = games.size() - 1; i >= 0; i--) {
            JsonObject game = games.get(i).getAsJsonObject();
            for (JsonElement player : game.getAsJsonArray("players")) {
                rounds.add(new Round(game, player.getAsJsonObject()));
            }
        }
        return rounds;
    }

    public JsonObject course(int courseNo) {
        return store.find("courses", "courseNo", String.valueOf(courseNo));
    }

    public int par(int courseNo, int hole) {
        return course(courseNo).getAsJsonArray("pars").get(hole).getAsInt();
    }

    /**
     * The member's handicap: his strokes over par on the played holes of all his stored rounds,
     * per round, rounded; 0 without rounds.
     */
    public int handicap(String memberId) {
        int over = 0;
        int n = 0;
        for (Round round : all()) {
            if (round.memberId().equals(memberId)) {
                n++;
                for (int hole = 0; hole < round.player.getAsJsonArray("hits").size(); hole++) {
                    over += round.hits(hole) == 0 ? 0 : round.hits(hole) - par(round.courseNo(), hole);
                }
            }
        }
        return n == 0 ? 0 : Math.round((float) over / n);
    }
}
