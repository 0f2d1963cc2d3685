package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * The home page ("home/recommend"), one answer for the whole page:
 * - advertisements: the stored "ads" in their order; nothing changes them, and the seed holds at
 *   least one (the app shows the first and the last as the banner's wrap-around pages);
 * - myShots: the RECOMMENDED most watched public videos, most hits first, ties newest first (a
 *   detail read counts a hit, so the choice follows what members watch);
 * - golfDynamics: the stored "headlines" (title, url) in their order.
 */
class Home {

    private static final int RECOMMENDED = 6;

    static void register(StandInServer server) {
        server.route("home/recommend", r -> recommend(server.store));
    }

    private static JsonElement recommend(Store store) {
        Videos videos = new Videos(store);
        List<JsonObject> list = videos.videos(true, null);
        list.sort(Comparator.comparingInt((JsonObject v) -> -v.get("hit").getAsInt()));
        JsonArray shots = new JsonArray();
        for (JsonObject v : list.subList(0, Math.min(RECOMMENDED, list.size()))) {
            shots.add(videos.view(v, null));
        }
        JsonObject result = StandInServer.ok();
        result.add("advertisements", store.list("ads"));
        result.add("myShots", shots);
        result.add("golfDynamics", store.list("headlines"));
        return result;
    }
}
