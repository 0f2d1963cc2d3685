package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The web pages that the app's WebViews load, plain HTML (a title and its lines) built from the
 * stored data:
 * - the stored "pages" (the user agreement, the home tab's three articles, the shop), each at
 *   "rest/rest/" and its own path;
 * - a tournament's page, "rest/internal/tournament/tournamentDetail/" and its tnno, from its record
 *   in "matches" (name, dates, courses, prizes); an unknown tournament has none.
 */
class Pages {

    static void register(StandInServer server) {
        for (JsonElement e : server.store.list("pages")) {
            JsonObject page = e.getAsJsonObject();
            server.page("rest/rest/" + page.get("path").getAsString(),
                    rest -> html(page.get("title").getAsString(), page.getAsJsonArray("lines")));
        }
        server.page("rest/internal/tournament/tournamentDetail/",
                tnno -> tournament(server.store.find("matches", "tnno", tnno)));
    }

    private static String tournament(JsonObject match) {
        if (match == null) {
            return null;
        }
        JsonArray lines = new JsonArray();
        lines.add("时间：" + match.get("startDate").getAsString() + " 至 " + match.get("endDate").getAsString());
        lines.add("球场：" + match.get("ccName").getAsString());
        lines.add("奖品：" + match.get("prize").getAsString());
        return html(match.get("tnName").getAsString(), lines);
    }

    private static String html(String title, JsonArray lines) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head>\n<body>\n<h1>").append(escape(title)).append("</h1>\n");
        for (JsonElement line : lines) {
            html.append("<p>").append(escape(line.getAsString())).append("</p>\n");
        }
        return html.append("</body></html>\n").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
