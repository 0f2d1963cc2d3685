/*
 * Robolectric tests for two screens, run against the local server from TestSupport.server(). The
 * first is the rankings screen (PmActivity), with its latest, monthly and footprint tabs. The
 * second is a tournament's ranking (MatchRankingActivity), opened from MatchListActivity. Each
 * test opens a screen through the same UIHelper call the app uses, as a logged-in member. It reads
 * list rows through row(), which joins the visible TextViews of a row, and polls with waitFor
 * until answers are laid out. Tests that add a game to server().store take it out again in a
 * finally block. Tests that need other answers reroute a path with server().route() or failing().
 */
package galronia.golf.app;

import static galronia.golf.app.TestSupport.click;
import static galronia.golf.app.TestSupport.failing;
import static galronia.golf.app.TestSupport.footer;
import static galronia.golf.app.TestSupport.header;
import static galronia.golf.app.TestSupport.loggedIn;
import static galronia.golf.app.TestSupport.next;
import static galronia.golf.app.TestSupport.nextController;
import static galronia.golf.app.TestSupport.pull;
import static galronia.golf.app.TestSupport.server;
import static galronia.golf.app.TestSupport.waitFor;
import static galronia.golf.app.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import galronia.golf.app.adapter.RankingMonthAdapter;
import galronia.golf.app.adapter.RankingNewAdapter;
import galronia.golf.app.adapter.RankingZujiAdapter;
import galronia.golf.app.ui.MatchListActivity;
import galronia.golf.app.ui.MatchRankingActivity;
import galronia.golf.app.ui.PmActivity;
import galronia.golf.app.util.UIHelper;

import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    /**
     * Ids of the name, score and two rank views of a latest-tab row. The assertions expect three
     * words, such as "name 75 1", so row() finds only one of the two rank views shown.
     */
    private static final int[] NEW_ROW = {R.id.ranking_new_lv_item_tv_name, R.id.ranking_new_lv_item_tv_score,
            R.id.ranking_new_lv_item_tv_ranking_befor, R.id.ranking_new_lv_item_tv_ranking_after};
    /**
     * Ids of a tournament row's views. A hidden view drops out of the joined text, so a row with
     * no place name or award reads with fewer words, as in "4 name 228" style assertions.
     */
    private static final int[] MATCH_ROW = {R.id.tv_ranking, R.id.tv_player, R.id.tv_nick, R.id.tv_luckaward,
            R.id.tv_netbar};

    /** The texts shown in a list row, in the order of the ids; a row that is one text, that text. */
    private static String row(ListView list, int position, int... ids) {
        // getChildAt indexes the laid-out children, not adapter positions, so position counts from
        // the first visible row. That is why tests scroll to the end before reading rows there.
        View row = list.getChildAt(position);
        // A note shown in place of a row is a single TextView; its text is returned and the ids
        // are ignored.
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        List<String> texts = new ArrayList<String>();
        for (int id : ids) {
            // A position past the laid-out children gives a null row, and the result is "". This
            // lets waitFor poll before the answer has arrived.
            View v = row == null ? null : row.findViewById(id);
            // isShown is false for a view that is GONE or INVISIBLE, or that has such an ancestor,
            // so hidden views add no empty word.
            if (v != null && v.isShown()) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        // For example, the texts ["A", "75", "1"] join to "A 75 1".
        return String.join(" ", texts);
    }

    /** The list of the rankings screen's tab that uses the adapter, once it shows that many rows. */
    private static ListView tab(PmActivity pm, Class<?> adapter, int rows) throws Exception {
        // A one-element array lets the lambda store the match, since a captured local must be
        // effectively final.
        ListView[] found = new ListView[1];
        waitFor(() -> {
            // The pager holds only the pages it has attached, and their child order need not
            // follow the tabs, so every child is checked by its adapter's class.
            for (int i = 0; i < pm.mViewPager.getChildCount(); i++) {
                ListView lv = (ListView) pm.mViewPager.getChildAt(i).findViewById(R.id.content_view);
                // Requiring the exact row count also waits for the answer to be laid out. If more
                // than one page matches, the last one found wins.
                if (adapter.isInstance(lv.getAdapter()) && lv.getChildCount() == rows) {
                    found[0] = lv;
                }
            }
            // The poll ends only once a matching list has been seen.
            return found[0] != null;
        });
        return found[0];
    }

    private static PmActivity rankings() throws Exception {
        // Opens the rankings screen the way the app does, then takes the started activity from the
        // queue with next().
        UIHelper.showPmActivity(loggedIn("13800000001", "123456"));
        return next(PmActivity.class);
    }

    @Test
    public void rankingTabsListMembersPageAndOpenProfiles() throws Exception {
        PmActivity pm = rankings();
        LinearLayout strip = (LinearLayout) pm.findViewById(R.id.pager_tabstrip);
        // The strip's children are the tab labels in tab order; the first is the latest tab.
        assertEquals("最新", ((TextView) strip.getChildAt(0)).getText().toString());

        // 最新: each member's latest round, fewest strokes first; the first three wear the top badge
        ListView latest = tab(pm, RankingNewAdapter.class, 5);
        // The rows at positions 0, 2 and 4 carry places 1, 3 and 5, in the fewest-strokes-first
        // order.
        assertEquals("张伟 75 1", row(latest, 0, NEW_ROW));
        assertEquals("李娜 91 3", row(latest, 2, NEW_ROW));
        assertEquals("赵敏 121 5", row(latest, 4, NEW_ROW));
        // A negative pull drags upward on the refresh layout, which loads more rows. The five rows
        // are all there is, so the app toasts that no more data exists.
        pull((View) latest.getParent(), -200);
        waitForToast("已经没有更多数据了！");

        // Tapping a row's head image starts the member's profile screen.
        latest.getChildAt(1).findViewById(R.id.ranking_new_lv_item_iv_head).performClick();
        // getNextStartedActivity takes the intent off the application's queue of started
        // activities.
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("galronia.golf.app.ui.UserDetailActivity", profile.getComponent().getClassName());
        // The row at position 1 belongs to member 1003, which the screen passes as the "id" extra.
        assertEquals("1003", profile.getStringExtra("id"));

        // 足迹: courses played, most first, ties sharing a place
        strip.getChildAt(2).performClick();
        // Clicking the third label selects the footprint tab; tab() waits until its list has five
        // rows.
        ListView footprint = tab(pm, RankingZujiAdapter.class, 5);
        // The footprint row has its own name and count views, but its rank views use the
        // latest-row ids.
        int[] ids = {R.id.ranking_zuji_lv_item_tv_name, R.id.ranking_zuji_lv_item_tv_zujicount,
                R.id.ranking_new_lv_item_tv_ranking_befor, R.id.ranking_new_lv_item_tv_ranking_after};
        // Here four members with 4 courses each share place 1. The next member, with 3 courses,
        // takes place 5, not 2.
        assertEquals("赵敏 4 1", row(footprint, 3, ids));
        assertEquals("陈杰 3 5", row(footprint, 4, ids));
    }

    @Test
    public void monthRankingRefreshShowsANewRound() throws Exception {
        PmActivity pm = rankings();
        // 月度: average strokes in the month of the newest round, lowest first
        ListView month = tab(pm, RankingMonthAdapter.class, 4);
        int[] ids = {R.id.ranking_month_lv_item_tv_name, R.id.ranking_month_lv_item_tv_score};
        // Only four members have rounds in the month of the newest round.
        assertEquals("王强 86.0", row(month, 0, ids));

        // An added round for member 1001, dated after every stored round. Its eighteen holes of 4
        // strokes make 72.
        JsonObject game = JsonParser.parseString("{\"gameNo\": 99, \"courseNo\": 1, \"date\": \"2026-11-20\", "
                + "\"tnno\": 0, \"players\": [{\"scoreNo\": \"5999\", \"memberId\": \"1001\", "
                + "\"hits\": [4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4]}]}").getAsJsonObject();
        // The test relies on the server reading this same array, so a game added here shows up in
        // the next answers.
        JsonArray games = server().store.list("games");
        games.add(game);
        try {
            // A positive pull drags downward, which refreshes the tab.
            pull((View) month.getParent(), 200);
            // A fifth row appears only once the refresh has picked up the new game's month.
            waitFor(() -> month.getChildCount() == 5);
            // The new round's 72 strokes average 72.0 and head the list.
            assertEquals("张伟 72.0", row(month, 0, ids));
            assertEquals("赵敏 121.0", row(month, 4, ids));
        } finally {
            // Removing the game in finally keeps it out of later tests even when an assertion
            // fails.
            games.remove(game);
        }
    }

    /**
     * In each tab: a refresh answered with nothing keeps the rows; after a page failed, the next
     * pull asks for that page again; after a failed refresh, the next pull asks for the page after
     * those shown.
     */
    @Test
    public void rankingTabsKeepTheirPagesWhenAnswersAreEmptyOrFail() throws Exception {
        PmActivity pm = rankings();
        LinearLayout strip = (LinearLayout) pm.findViewById(R.id.pager_tabstrip);
        // Each entry holds a tab's adapter class, its server path and the number of rows it first
        // shows.
        Object[][] tabs = {{RankingNewAdapter.class, "ranking/new", 5},
                {RankingMonthAdapter.class, "ranking/month", 4}, {RankingZujiAdapter.class, "ranking/footprint", 5}};
        for (int t = 0; t < tabs.length; t++) {
            // Strip child t selects tab t, so the table's order must match the tabs' order.
            strip.getChildAt(t).performClick();
            String path = (String) tabs[t][1];
            int rows = (Integer) tabs[t][2];
            ListView list = tab(pm, (Class<?>) tabs[t][0], rows);
            ViewGroup layout = (ViewGroup) list.getParent();
            // A refresh answered with a JSON null counts as failed. The header says so, but the
            // rows stay.
            server().route(path, r -> JsonNull.INSTANCE);
            pull(layout, 200);
            waitFor(() -> "刷新失败".equals(header(layout)));
            assertEquals(rows, list.getCount());

            // failing() makes the path's requests fail, so the load-more footer shows a failure.
            failing(path);
            pull(layout, -200);
            waitFor(() -> "加载失败".equals(footer(layout)));
            // The route runs on the server's thread while the test thread reads the list, hence a
            // copy-on-write list.
            List<String> asked = new CopyOnWriteArrayList<String>();
            // a further page of one row, then none
            StandInServer.Route pages = r -> {
                asked.add(r.param("pageNum"));
                // The size is read after the add, so the first request sees 1 and gets the one
                // row. Every later request gets an empty list.
                return JsonParser.parseString(asked.size() > 1 ? "{\"rankings\": []}" : "{\"rankings\": [{\"memberId\": \"1005\", "
                        + "\"memberNick\": \"陈杰\", \"memberNickImg\": \"\", \"memberSex\": \"M\", \"rankNum\": \"11\", "
                        + "\"score\": 99, \"avgHit\": 99, \"css\": 1}]}");
            };
            server().route(path, pages);
            pull(layout, -200);
            waitFor(() -> "加载成功".equals(footer(layout)));
            // Exactly one request was made, and it carried pageNum "1": the page the failed pull
            // had asked for.
            assertEquals(Arrays.asList("1"), asked);
            // The one extra row was appended after the rows already shown.
            assertEquals(rows + 1, list.getCount());

            failing(path);
            pull(layout, 200);
            waitFor(() -> "刷新失败".equals(header(layout)));
            // The same route answers again. Its second call returns an empty list, so the row
            // count must not change.
            server().route(path, pages);
            // Scrolling to the last row puts the list at its end, so a pull upward loads more.
            list.setSelection(rows);
            waitFor(() -> list.getLastVisiblePosition() == rows);
            pull(layout, -200);
            waitFor(() -> "加载成功".equals(footer(layout)));
            // The second request asks for page "2". The failed refresh did not reset the next page
            // to load.
            assertEquals(Arrays.asList("1", "2"), asked);
            assertEquals(rows + 1, list.getCount());
        }
    }

    /** The footprint tab left while a further page is on its way, which turns out empty. */
    @Test
    public void rankingsLeftWhileAPageIsOnItsWay() throws Exception {
        UIHelper.showPmActivity(loggedIn("13800000001", "123456"));
        ActivityController<PmActivity> pm = nextController(PmActivity.class);
        ((LinearLayout) pm.get().findViewById(R.id.pager_tabstrip)).getChildAt(2).performClick();
        ListView footprint = tab(pm.get(), RankingZujiAdapter.class, 5);
        // asked opens once the request reaches the server. release holds the server's thread until
        // the test lets it answer.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        server().route("ranking/footprint", r -> {
            asked.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return JsonParser.parseString("{\"rankings\": []}");
        });
        // The pull upward asks for a further page; the route holds that answer.
        pull((View) footprint.getParent(), -200);
        // Waiting here ensures the request is in flight before the screen goes.
        asked.await();
        // The screen is paused, stopped and destroyed while its request is still unanswered.
        pm.pause().stop().destroy();
        // The empty answer now arrives after the activity has been destroyed.
        release.countDown();
        // The test expects the no-more-data toast even though the screen is gone.
        waitForToast("已经没有更多数据了！");
    }

    private static MatchListActivity tournaments() throws Exception {
        // Opens the tournament list as the logged-in member, then waits until both tournaments are
        // laid out.
        UIHelper.showEventActivity(loggedIn("13800000001", "123456"));
        MatchListActivity events = next(MatchListActivity.class);
        ListView list = (ListView) events.findViewById(R.id.lv_match);
        waitFor(() -> list.getChildCount() == 2);
        return events;
    }

    /**
     * Opens a tournament's ranking from the list. As on a device, the server answers once the screen
     * shows (the first answer reads the tag pager's first page, which exists only then): the
     * stand-in's one thread is held meanwhile.
     */
    private static MatchRankingActivity ranking(MatchListActivity events, int position) throws Exception {
        // held opens when the hold request occupies the server; release lets it answer.
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        StandInServer server = server();
        server.route("hold", r -> {
            held.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return StandInServer.ok();
        });
        // openStream blocks until the hold route answers, so the request runs on its own thread.
        new Thread(() -> {
            try {
                new URL("http://127.0.0.1:" + server.port() + "/rest/rest/hold").openStream().close();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }).start();
        // From here the server is busy, and the ranking screen's requests queue until release.
        held.await();
        try {
            ((ListView) events.findViewById(R.id.lv_match)).getChildAt(position).findViewById(R.id.tv_ranking)
                    .performClick();
            return next(MatchRankingActivity.class);
        } finally {
            // Releasing in finally keeps the server from staying blocked if the screen fails to
            // start.
            release.countDown();
        }
    }

    /** Taps a rank-type tag, on whichever page of the tags it is, and waits for the own row. */
    private static void rankType(MatchRankingActivity ranking, int page, String name, String own) throws Exception {
        ViewPager tags = (ViewPager) ranking.findViewById(R.id.vp_viewpager);
        // Turns the tag pager to the page holding the tag. Pages not yet attached have no views to
        // search.
        tags.setCurrentItem(page);
        ArrayList<View> found = new ArrayList<View>();
        waitFor(() -> {
            found.clear();
            // FIND_VIEWS_WITH_TEXT matches views whose text contains the name, ignoring case, so
            // polling covers the page being laid out.
            tags.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        found.get(0).performClick();
        ListView list = (ListView) ranking.findViewById(R.id.content_view);
        // The own row sits at child 1; waiting for its expected text shows the answer for that
        // type has arrived.
        waitFor(() -> own.equals(row(list, 1, MATCH_ROW)));
    }

    /** Chooses the ranking's source, the tournament's or the friends', from the title's popup. */
    private static void source(MatchRankingActivity ranking, int item) {
        // Tapping the title's selector opens a popup. The shadow then gives the most recent popup,
        // whose item is clicked.
        click(ranking, R.id.tv_selector);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item)
                .performClick();
    }

    @Test
    public void tournamentsRankByEachTypeWithTheOwnRowFirst() throws Exception {
        MatchListActivity events = tournaments();
        ListView matches = (ListView) events.findViewById(R.id.lv_match);
        View first = matches.getChildAt(0);
        // The first tournament's title and its hold time, which joins dates and course names.
        assertEquals("湖畔秋季会员系列赛", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2026年09月14日-16日  湖畔A场、海景球场",
                ((TextView) first.findViewById(R.id.tv_holdtime)).getText().toString());
        // getCreatedFromResId shows which drawable resource the status icon was loaded from. The
        // two tournaments use different ones.
        assertEquals(R.drawable.js, shadowOf(((ImageView) first.findViewById(R.id.iv_status)).getDrawable())
                .getCreatedFromResId());
        assertEquals(R.drawable.jj, shadowOf(((ImageView) matches.getChildAt(1).findViewById(R.id.iv_status))
                .getDrawable()).getCreatedFromResId());
        // The divider is coloured from the matchyellow resource.
        assertEquals(events.getResources().getColor(R.color.matchyellow),
                ((ColorDrawable) first.findViewById(R.id.view_divider1).getBackground()).getColor());

        MatchRankingActivity ranking = ranking(events, 0);
        ListView list = (ListView) ranking.findViewById(R.id.content_view);
        // 总杆: the own row (with its 鼓励奖 for every 2nd place), then every entrant, fewest first
        waitFor(() -> list.getChildCount() == 6);
        // The own row repeats the member's entry: place 2, its place name, the award text and 252
        // strokes.
        assertEquals("2 张伟 (亚军) 鼓励奖(逢2) 252", row(list, 1, MATCH_ROW));
        assertEquals("1 王强 (冠军) 250", row(list, 2, MATCH_ROW));
        assertEquals("4 赵敏 鼓励奖(逢2) 352", row(list, 5, MATCH_ROW));
        // One dot for each page of the tag pager; rankType uses pages 0 to 2.
        assertEquals(3, ((ViewGroup) ranking.findViewById(R.id.ll_dot)).getChildCount());
        // The list is scrolled to its end first so that the pull upward loads more. There is
        // nothing more, hence the toast.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        pull((View) list.getParent(), -200);
        waitForToast("没有更多数据了！！！");

        // By net strokes the member is 4th, and only places 1 to 3 show a place name.
        rankType(ranking, 0, "净杆排名", "4 张伟 鼓励奖(逢2) 228");
        assertEquals("1 赵敏 (冠军) 214", row(list, 2, MATCH_ROW));
        // The award text differs by rank type: some types use a full-width opening parenthesis,
        // and the assertions keep it exactly.
        rankType(ranking, 1, "最远距离排名", "2 张伟 (亚军) 鼓励奖（逢2) 277");
        // With no result of this type, a note takes the own row's place.
        rankType(ranking, 1, "一杆进洞排名", "您在本赛事中暂无此项成绩");
        // With no entrants, only two children remain: child 0 and the note.
        assertEquals(2, list.getChildCount());
        rankType(ranking, 1, "小鸟球排名", "2 张伟 (亚军) 鼓励奖（逢2) 6");
        assertEquals("1 王强 (冠军) 8", row(list, 2, MATCH_ROW));
        rankType(ranking, 2, "老鹰球排名", "您在本赛事中暂无此项成绩");
        rankType(ranking, 0, "最近洞排名", "1 张伟 (冠军) 1.6");
        rankType(ranking, 2, "信天翁排名", "您在本赛事中暂无此项成绩");

        // a tournament the member has not played in
        ranking.finish();
        // The second tournament, in which the member has no round.
        MatchRankingActivity other = ranking(events, 1);
        ListView otherList = (ListView) other.findViewById(R.id.content_view);
        // The note is a single TextView, so row() is called without ids.
        waitFor(() -> "您未参加本赛事".equals(row(otherList, 1)));
        // With no rank types, no dots are drawn.
        assertEquals(0, ((ViewGroup) other.findViewById(R.id.ll_dot)).getChildCount());

        // his round in it comes in: a refresh puts his row where the note was, by strokes and by
        // holes in one
        JsonObject game = JsonParser.parseString("{\"gameNo\": 98, \"courseNo\": 4, \"date\": \"2027-01-09\", "
                + "\"tnno\": 2, \"players\": [{\"scoreNo\": \"5998\", \"memberId\": \"1001\", "
                + "\"hits\": [4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4], "
                + "\"drive\": [0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0]}]}").getAsJsonObject();
        JsonArray games = server().store.list("games");
        games.add(game);
        try {
            pull((View) otherList.getParent(), 200);
            // After the refresh, the member's round ranks him first with 72 strokes.
            waitFor(() -> "1 张伟 (冠军) 72".equals(row(otherList, 1, MATCH_ROW)));
            rankType(other, 0, "一杆进洞排名", "您在本赛事中暂无此项成绩");
            // Sets hole 3 to 1 stroke on the stored object itself, so the next answer counts one
            // hole in one.
            game.getAsJsonArray("players").get(0).getAsJsonObject().getAsJsonArray("hits").set(2, new JsonPrimitive(1));
            pull((View) otherList.getParent(), 200);
            // The hole-in-one ranking now shows a count of 1.
            waitFor(() -> "1 张伟 (冠军) 1".equals(row(otherList, 1, MATCH_ROW)));
        } finally {
            games.remove(game);
        }

        // an answer without rank types
        other.finish();
        // A rank-type answer of JSON null leaves the screen without rank types; it toasts and
        // shows no ranking.
        server().route("match/rankTypes", r -> JsonNull.INSTANCE);
        ranking(events, 0);
        waitForToast("对不起没有排名数据");
    }

    @Test
    public void switchesBetweenTournamentAndFriendRanking() throws Exception {
        // Opens the first tournament's ranking from a freshly opened tournament list.
        MatchRankingActivity ranking = ranking(tournaments(), 0);
        ListView list = (ListView) ranking.findViewById(R.id.content_view);
        TextView title = (TextView) ranking.findViewById(R.id.tv_actionbar_title);
        waitFor(() -> list.getChildCount() == 6);

        // Picks the friends item from the title's popup.
        source(ranking, R.id.item_popupwindows_friendranking);
        // the member and his friends alone, placed again among them
        waitFor(() -> list.getChildCount() == 5);
        // The title follows the chosen source.
        assertEquals("好友排名", title.getText().toString());
        assertEquals("3 李娜 (季军) 299", row(list, 4, MATCH_ROW));

        // another rank type stays with the friends, and so does a refresh
        rankType(ranking, 0, "最近洞排名", "1 张伟 (冠军) 1.6");
        assertEquals(5, list.getChildCount());
        ViewGroup refresh = (ViewGroup) list.getParent();
        pull(refresh, 200);
        // The header's text shows that the refresh succeeded.
        waitFor(() -> "刷新成功".equals(header(refresh)));
        assertEquals(5, list.getChildCount());
        // The same row now shows the nearest-hole figure, so the refresh kept both the source and
        // the rank type.
        assertEquals("3 李娜 (季军) 3.9", row(list, 4, MATCH_ROW));

        source(ranking, R.id.item_popupwindows_matchranking);
        waitFor(() -> list.getChildCount() == 6);
        assertEquals("赛事排名", title.getText().toString());
        // Back on the tournament's ranking, the rank type chosen earlier is kept.
        assertEquals("4 赵敏 鼓励奖（逢2) 6.3", row(list, 5, MATCH_ROW));

        // 4th by net strokes of all, without a place name; among the friends he has one again
        rankType(ranking, 0, "净杆排名", "4 张伟 鼓励奖(逢2) 228");
        source(ranking, R.id.item_popupwindows_friendranking);
        // Waiting for the place to change shows the friends' answer has replaced the tournament's.
        waitFor(() -> row(list, 1, MATCH_ROW).startsWith("3 "));
        // Among the friends, the same 228 strokes make place 3, with its place name.
        assertEquals("3 张伟 (季军) 228", row(list, 1, MATCH_ROW));

        // a refresh answered with no body; a page that fails to load is asked for again
        server().route("match/friendRanking", r -> JsonNull.INSTANCE);
        pull(refresh, 200);
        waitForToast("没有数据！！！");
        // A failing load-more leaves the footer showing a failure.
        failing("match/friendRanking");
        // Scrolls to the end so the pull upward asks for more.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        pull(refresh, -200);
        waitFor(() -> "加载失败".equals(footer(refresh)));
        List<String> pages = new CopyOnWriteArrayList<String>();
        // The route records the page index each request asks for.
        server().route("match/friendRanking", r -> {
            pages.add(r.param("pageIndex"));
            return StandInServer.ok();
        });
        // Lets the main looper run a second of posted work before the next pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pull(refresh, -200);
        waitFor(() -> !pages.isEmpty());
        // The next pull asks for page "2" again: the page that failed.
        assertEquals("2", pages.get(0));
    }
}
