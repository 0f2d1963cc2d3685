/*
 * Robolectric tests of the scorecard screens: the paged card list with its search, the card detail
 * with its total-strokes table, and the three game modes opened from its title tabs, each with its
 * own player picker. Data come from the server's stored games. hits edits a stroke count and
 * returns the old one, and tests restore it in finally so the store stays the same for other
 * tests. The players chosen on a card are static on CardDetailActivity, so they are cleared before
 * each test. Cells are found by child index, which works only while every row is on screen.
 */
package galronia.golf.app;

import static galronia.golf.app.TestSupport.click;
import static galronia.golf.app.TestSupport.failing;
import static galronia.golf.app.TestSupport.footer;
import static galronia.golf.app.TestSupport.loggedIn;
import static galronia.golf.app.TestSupport.next;
import static galronia.golf.app.TestSupport.nextController;
import static galronia.golf.app.TestSupport.pull;
import static galronia.golf.app.TestSupport.server;
import static galronia.golf.app.TestSupport.type;
import static galronia.golf.app.TestSupport.waitFor;
import static galronia.golf.app.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import galronia.golf.app.ui.CardDetailActivity;
import galronia.golf.app.ui.MainActivity;
import galronia.golf.app.ui.MyCardActivity;
import galronia.golf.app.ui.SelectUserActivity;
import galronia.golf.app.ui.SelectUser_BdActivity;
import galronia.golf.app.ui.SelectUser_DzActivity;
import galronia.golf.app.ui.SelectUser_LsActivity;
import galronia.golf.app.util.UIHelper;

import java.util.concurrent.CountDownLatch;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Member 1001 (张伟) has 12 cards; the newest, game 12 at 海景球场, has 4 players: 张伟, 李娜, 王强,
 * 赵敏 (scoreNo 5035 to 5038). A screen of 720dp shows all four rows of a table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp")
public class CardsTest {

    /** The players chosen on a card are kept until its screen closes: none yet. */
    @Before
    public void noChoiceYet() {
        // Static fields are not reset with the activity, so a choice left by an earlier test would
        // otherwise leak in.
        CardDetailActivity.zg_checked = null;
        CardDetailActivity.dz_checked = null;
        CardDetailActivity.ls_checked = null;
        CardDetailActivity.bd_checked = null;
    }

    private static MyCardActivity myCards() throws Exception {
        // The card list opens from the main screen after login; its first page shows 10 of the 12
        // cards.
        UIHelper.showCard(loggedIn("13800000001", "123456"));
        MyCardActivity cards = next(MyCardActivity.class);
        waitFor(() -> list(cards).getCount() == 10);
        return cards;
    }

    private static ListView list(MyCardActivity cards) {
        return (ListView) cards.findViewById(R.id.content_view);
    }

    private static String card(MyCardActivity cards, int position, int id) {
        // getChildAt counts only visible rows, so the first visible position is subtracted;
        // position 11 with row 4 first on screen is child 7.
        View row = list(cards).getChildAt(position - list(cards).getFirstVisiblePosition());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Scrolls to the end of the list and pulls up for more. */
    private static void loadMore(MyCardActivity cards) throws Exception {
        // The list is first scrolled so its last row is on screen, then the refresh view is
        // dragged upward.
        int last = list(cards).getCount() - 1;
        list(cards).setSelection(last);
        waitFor(() -> list(cards).getLastVisiblePosition() == last);
        pull(cards.findViewById(R.id.refresh_view), -400);
    }

    /** Opens the newest card; its total-strokes table shows. */
    private static CardDetailActivity newestCard() throws Exception {
        MyCardActivity cards = myCards();
        // Position 0 is the newest card; performItemClick needs no view here.
        list(cards).performItemClick(null, 0, 0);
        CardDetailActivity card = next(CardDetailActivity.class);
        // The table is built after the answer arrives and may not exist at first, hence the null
        // check before the row count.
        waitFor(() -> table(card) != null && table(card).getChildCount() == 4);
        return card;
    }

    private static ListView table(Activity card) {
        View list = card.findViewById(R.id.jfk_listView);
        // Only one of the two lists exists at a time: jfk_listView for total strokes,
        // jfk_dz_listView after switching to a game tab.
        return (ListView) (list != null ? list : card.findViewById(R.id.jfk_dz_listView));
    }

    private static String cell(Activity card, int row, int id) {
        return ((TextView) table(card).getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The column's text in each row, top down. */
    private static void column(Activity card, int id, String... rows) {
        for (int row = 0; row < rows.length; row++) {
            assertEquals(rows[row], cell(card, row, id));
        }
    }

    private static int icon(Activity card, int row, int id) {
        return table(card).getChildAt(row).findViewById(id).getVisibility();
    }

    private static void loaded(Activity card, int rows, String firstName) throws Exception {
        // A row count alone can still match the previous table, so the first row's name must match
        // as well.
        waitFor(() -> table(card).getChildCount() == rows
                && firstName.equals(cell(card, 0, R.id.jfk_zg_item_uname)));
    }

    /**
     * The picker the app opens, from a parcelled copy of its intent as another screen gets it on a
     * device.
     */
    private static <T extends Activity> T picker(Class<T> cls) throws Exception {
        // A one-slot array lets the polling lambda keep the intent it took.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        // The round trip through a Parcel keeps only what can be parcelled and gives fresh extras,
        // so the picker must work with what a real device would deliver.
        Parcel parcel = Parcel.obtain();
        started[0].writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildActivity(cls, copy).setup().get();
    }

    private static void pick(Activity picker, int... positions) {
        GridView grid = (GridView) picker.findViewById(R.id.select_user_gv);
        for (int position : positions) {
            // The position doubles as the row id.
            grid.performItemClick(null, position, position);
        }
    }

    /** Sets a stored stroke count on the stand-in server; answers the one it replaces. */
    private static int hits(String scoreNo, int hole, int value) throws Exception {
        // Scans every stored game's players for the scoreNo. Holes are 1-based, so hole 1 is index
        // 0. JsonArray.set returns the element replaced; for example, setting 3 over a stored 4
        // returns 4.
        for (JsonElement game : server().store.list("games")) {
            for (JsonElement player : game.getAsJsonObject().getAsJsonArray("players")) {
                if (player.getAsJsonObject().get("scoreNo").getAsString().equals(scoreNo)) {
                    JsonArray hits = player.getAsJsonObject().getAsJsonArray("hits");
                    return hits.set(hole - 1, new JsonPrimitive(value)).getAsInt();
                }
            }
        }
        // An unknown scoreNo throws rather than changing nothing silently.
        throw new IllegalArgumentException(scoreNo);
    }

    /** Refresh fetches the table again: 张伟's 4 on hole 1, turned to 3 meanwhile, shows. */
    private static void refreshes(Activity card, int row) throws Exception {
        refreshes(card, row, "5035");
    }

    /** As above, in 张伟's round of that scoreNo: his hole 1, turned to 3 meanwhile, shows. */
    private static void refreshes(Activity card, int row, String scoreNo) throws Exception {
        // The stored value becomes 3 before the refresh and is put back in finally, even if the
        // wait times out.
        int old = hits(scoreNo, 1, 3);
        try {
            click(card, R.id.jfk_zg_refresh);
            // The cell can read 3 only if the refresh fetched the table again.
            waitFor(() -> "3".equals(cell(card, row, R.id.jfk_item_score_01)));
        } finally {
            hits(scoreNo, 1, old);
        }
    }

    /** The wait dialog is gone once the screen has its answer. */
    private static void answered(String toast) throws Exception {
        waitForToast(toast);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Resetting the toasts means the next wait for the same text needs a new toast.
        ShadowToast.reset();
    }

    @Test
    public void listsMyCardsNewestFirstAndLoadsMore() throws Exception {
        MyCardActivity cards = myCards();
        assertEquals("海景球场", card(cards, 0, R.id.mycard_item_course));
        assertEquals("海景高尔夫球会", card(cards, 0, R.id.mycard_item_branch));
        assertEquals("2026-10-28", card(cards, 0, R.id.mycard_item_date));
        assertEquals("75杆", card(cards, 0, R.id.mycard_item_score));
        assertEquals("18洞", card(cards, 0, R.id.mycard_item_hole));

        // a page that fails is asked for again
        StandInServer.Route real = failing("score/myCards");
        loadMore(cards);
        // A failed page shows the failure text in the refresh view's footer rather than a toast.
        waitFor(() -> "加载失败".equals(footer(cards.findViewById(R.id.refresh_view))));
        server().route("score/myCards", real);
        loadMore(cards);
        // The retried page succeeds: 10 rows plus the last 2 make 12.
        waitFor(() -> list(cards).getCount() == 12);
        loadMore(cards);
        // Pulling past the last page brings the no-more toast, and the list stays at 12.
        waitForToast("已经没有更多数据了！");
        assertEquals(12, list(cards).getCount());
        assertEquals("2026-09-14", card(cards, 11, R.id.mycard_item_date));
    }

    @Test
    public void searchesByCourseNameFromTheFirstPageAndLoadsMoreOfTheSearch() throws Exception {
        MyCardActivity cards = myCards();
        loadMore(cards);
        waitFor(() -> list(cards).getCount() == 12);

        // 东滩球场: games 11, 7 and 3
        type(cards, R.id.my_card_search_et, "东滩");
        click(cards, R.id.my_card_search_iv);
        // A search starts again from the first page, so the list shows 3 matches instead of adding
        // them to the 12 already shown.
        waitFor(() -> list(cards).getCount() == 3);
        loadMore(cards);
        waitForToast("已经没有更多数据了！");
        assertEquals(3, list(cards).getCount());
        assertEquals("2026-09-22", card(cards, 2, R.id.mycard_item_date));

        // An empty search brings back the first page of all cards, 10 rows.
        type(cards, R.id.my_card_search_et, "");
        click(cards, R.id.my_card_search_iv);
        waitFor(() -> list(cards).getCount() == 10);
    }

    @Test
    public void saysWhenMyCardsFailAndSearchesOnceTheServerAnswers() throws Exception {
        MainActivity main = loggedIn("13800000001", "123456");
        StandInServer.Route real = failing("score/myCards");
        UIHelper.showCard(main);
        MyCardActivity cards = next(MyCardActivity.class);
        // The first page fails: the toast shows and the wait dialog closes.
        answered("记分卡加载失败!");
        type(cards, R.id.my_card_search_et, "东滩");
        click(cards, R.id.my_card_search_iv);
        // A search while the server still fails gives the same toast; the reset above lets it be
        // seen again.
        answered("记分卡加载失败!");

        server().route("score/myCards", real);
        click(cards, R.id.my_card_search_iv);
        waitFor(() -> list(cards).getCount() == 3);
        // an empty answer lists none
        server().route("score/myCards", r -> JsonNull.INSTANCE);
        click(cards, R.id.my_card_search_iv);
        // A null answer empties the list and still closes the dialog.
        waitFor(() -> list(cards).getCount() == 0 && !ShadowDialog.getLatestDialog().isShowing());
        type(cards, R.id.my_card_search_et, "");
        click(cards, R.id.my_card_search_iv);
        // With the null route still in place, the empty search leaves the list empty too; the
        // dialog closing marks the answer's arrival.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list(cards).getCount());
    }

    @Test
    public void opensACardWithEveryPlayersStrokesAndKeepsThemWhenShownAgain() throws Exception {
        // 张伟 has not played holes 5 and 12 yet
        int hole5 = hits("5035", 5, 0);
        int hole12 = hits("5035", 12, 0);
        try {
            CardDetailActivity card = newestCard();
            assertEquals("海景高尔夫球会", card.getTitle().toString());
            // The par row shows 72 in total, and 5 for hole 4.
            assertEquals("72", ((TextView) card.findViewById(R.id.jfk_tv_par_total)).getText().toString());
            assertEquals("5", ((TextView) card.findViewById(R.id.jfk_tv_par_04)).getText().toString());
            column(card, R.id.jfk_zg_item_uname, "张伟", "李娜", "王强", "赵敏");
            // 张伟 without holes 5 and 12: 66 strokes, +3 over the par of the 16 played holes
            column(card, R.id.jfk_item_score_total, "66", "93", "80", "119");
            column(card, R.id.jfk_item_score_q_9, "35", "43", "44", "59");
            // The par column shows strokes over the par of the holes played, with a sign.
            column(card, R.id.jfk_item_score_par, "+3", "+21", "+8", "+47");
            // 赵敏's 8 on the par-4 hole 2 is black
            TextView hole2 = (TextView) table(card).getChildAt(3).findViewById(R.id.jfk_item_score_02);
            // The hole's mark is the cell's background color, read from its ColorDrawable.
            assertEquals(Color.BLACK, ((ColorDrawable) hole2.getBackground()).getColor());
            // An unplayed hole's cell is empty, not 0, and the next hole is unaffected.
            assertEquals("", cell(card, 0, R.id.jfk_item_score_05));
            assertEquals("4", cell(card, 0, R.id.jfk_item_score_06));
            // scrolled to its end, the header brings the rows' last column into view
            HorizontalScrollView header = (HorizontalScrollView) card.findViewById(R.id.jfk_toplayout)
                    .findViewById(R.id.horizontalScrollView_excel);
            // Scrolling far past the end clamps to the maximum scroll.
            header.scrollTo(100000, 0);
            View row = table(card).getChildAt(0);
            // Each row's scroll view is as wide as the header's. After the header scrolls to its
            // end, the row's par column ends at the header's visible right edge, so the rows
            // scroll along with the header.
            assertEquals(header.getWidth(), row.findViewById(R.id.horizontalScrollView_excel).getWidth());
            assertEquals(header.getScrollX() + header.getWidth(), row.findViewById(R.id.jfk_item_score_par).getRight());

            // Switching to a game tab and back rebuilds the total table, and the earlier values
            // come back, including the empty hole 12.
            click(card, R.id.jfk_main_title_tv_ls);
            waitFor(() -> card.findViewById(R.id.jfk_dz_listView) != null);
            click(card, R.id.jfk_main_title_tv_zg);
            waitFor(() -> card.findViewById(R.id.jfk_listView) != null && table(card).getChildCount() == 4);
            assertEquals("4", cell(card, 0, R.id.jfk_item_score_06));
            assertEquals("5", cell(card, 0, R.id.jfk_item_score_14));
            assertEquals("", cell(card, 0, R.id.jfk_item_score_12));
        } finally {
            hits("5035", 5, hole5);
            hits("5035", 12, hole12);
        }
    }

    @Test
    public void refusesACardWhoseSignatureIsNotTheMembersOrThatFailsToLoad() throws Exception {
        MyCardActivity cards = myCards();
        // the member logged in again elsewhere: the token this app signs with is stale
        server().store.find("members", "memberId", "1001").addProperty("token", "elsewhere");
        // Each refusal opens the detail screen, and that screen shows the toast.
        refused(cards, "个人信息校验失败，请重新登录");
        failing("score/cardDetail");
        refused(cards, "记分卡加载失败!");
        // An answer carrying code 20 is also shown as a load failure.
        server().route("score/cardDetail", r -> StandInServer.code("20"));
        refused(cards, "记分卡加载失败!");
    }

    /** Opens the newest card, which is refused with the toast. */
    private static void refused(MyCardActivity cards, String toast) throws Exception {
        list(cards).performItemClick(null, 0, 0);
        next(CardDetailActivity.class);
        answered(toast);
    }

    @Test
    public void showsACardAnsweredAfterTheScreenSavedItsState() throws Exception {
        MyCardActivity cards = myCards();
        CountDownLatch saved = new CountDownLatch(1);
        // A one-slot array lets the new route call the one it replaced, which route returns.
        StandInServer.Route[] real = new StandInServer.Route[1];
        real[0] = server().route("score/cardDetail", r -> {
            try {
                saved.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return real[0].handle(r);
        });
        list(cards).performItemClick(null, 0, 0);
        ActivityController<CardDetailActivity> card = nextController(CardDetailActivity.class);
        // The screen is paused, stopped and has saved its state before the answer is released, so
        // the answer lands on a stopped screen.
        card.pause().stop().saveInstanceState(new Bundle());
        saved.countDown();
        // The answer is kept as the jfk extra on the intent; restarting then shows the table from
        // it.
        waitFor(() -> card.get().getIntent().hasExtra("jfk"));
        card.restart().resume();
        waitFor(() -> table(card.get()) != null && table(card.get()).getChildCount() == 4);
    }

    @Test
    public void showsChosenPlayersInTheTotalStrokesTableAndRefreshes() throws Exception {
        // 张伟 has not played holes 7 and 15 yet; chosen, he is the second row
        int hole7 = hits("5035", 7, 0);
        int hole15 = hits("5035", 15, 0);
        try {
            CardDetailActivity card = newestCard();
            // Reselect opens the total-strokes picker, titled for that mode.
            click(card, R.id.jfk_zg_reselect);
            SelectUserActivity picker = picker(SelectUserActivity.class);
            assertEquals("总杆", ((TextView) picker.findViewById(R.id.select_user_title_tv)).getText().toString());
            // Pressing OK with nobody chosen is refused.
            click(picker, R.id.select_user_right_ok);
            waitForToast("请至少选择一位用户！");
            // Positions 0 and 3 are chosen, and the refreshed table lists the fourth player first.
            pick(picker, 0, 3);
            click(picker, R.id.select_user_right_ok);
            waitForToast("刷新成功!");
            loaded(card, 2, "赵敏");
            assertEquals("张伟", cell(card, 1, R.id.jfk_zg_item_uname));
            assertEquals("", cell(card, 1, R.id.jfk_item_score_07));
            assertEquals("", cell(card, 1, R.id.jfk_item_score_15));
            // Refresh also works in the chosen table, where member 1001's round is now row 1.
            refreshes(card, 1);
        } finally {
            hits("5035", 7, hole7);
            hits("5035", 15, hole15);
        }
    }

    @Test
    public void playsThreePlayerLandlordWithExactlyThreeChosen() throws Exception {
        CardDetailActivity card = newestCard();
        click(card, R.id.jfk_main_title_tv_dz);
        SelectUser_DzActivity picker = picker(SelectUser_DzActivity.class);
        // Two players are refused with the count still missing; a fourth is refused as one too
        // many, leaving three chosen.
        pick(picker, 0, 1);
        click(picker, R.id.select_user_right_ok);
        waitForToast("请至少选择3位用户,当前还缺少1位");
        pick(picker, 2, 3);
        waitForToast("最多允许选择3人!");
        assertEquals("请选择三人进行比较 还可以选0人",
                ((TextView) picker.findViewById(R.id.select_user_tip)).getText().toString());
        click(picker, R.id.select_user_right_ok);

        // chosen 张伟, 李娜, 王强, asked in reverse: 王强 is landlord on hole 1
        loaded(card, 3, "王强");
        // The _sy columns hold each hole's points, signed, and each hole sums to zero: -2+1+1,
        // -1-1+2, and the totals -5+4+1.
        column(card, R.id.jfk_item_score_02_sy, "-2", "+1", "+1");
        column(card, R.id.jfk_item_score_17_sy, "-1", "-1", "+2");
        // All three took 5 on hole 18.
        column(card, R.id.jfk_item_score_18, "5", "5", "5");
        column(card, R.id.jfk_item_score_total_sy, "-5", "+4", "+1");
        // 李娜 took hole 2 with the fewest strokes: landlord on hole 3
        assertEquals(View.VISIBLE, icon(card, 0, R.id.jfk_item_score_01_jb));
        assertEquals(View.GONE, icon(card, 0, R.id.jfk_item_score_03_jb));
        assertEquals(View.VISIBLE, icon(card, 1, R.id.jfk_item_score_03_jb));
        // Because the order is reversed, member 1001's round is row 2.
        refreshes(card, 2);

        // 赵敏, who has not played hole 5, chosen for 王强: his row shows her, without a hole 5
        int hole5 = hits("5038", 5, 0);
        try {
            click(card, R.id.jfk_zg_reselect);
            picker = picker(SelectUser_DzActivity.class);
            // Positions 0, 1 and 3 replace the third player with the fourth.
            pick(picker, 0, 1, 3);
            click(picker, R.id.select_user_right_ok);
            loaded(card, 3, "赵敏");
            // The unplayed hole is empty in both the strokes and the points columns.
            assertEquals("", cell(card, 0, R.id.jfk_item_score_05));
            assertEquals("", cell(card, 0, R.id.jfk_item_score_05_sy));
        } finally {
            hits("5038", 5, hole5);
        }
    }

    @Test
    public void playsThreePlayerLandlordAtOnceOnACardOfThree() throws Exception {
        MyCardActivity cards = myCards();
        // Position 1 is the second-newest card, which has three players.
        list(cards).performItemClick(null, 1, 1);
        CardDetailActivity card = next(CardDetailActivity.class);
        waitFor(() -> table(card) != null && table(card).getChildCount() == 3);
        click(card, R.id.jfk_main_title_tv_dz);
        // no picker: the card's three players, in its order
        loaded(card, 3, "张伟");
        column(card, R.id.jfk_zg_item_uname, "张伟", "李娜", "陈杰");
        // scoreNo 5032 is member 1001's round on this card.
        refreshes(card, 0, "5032");
    }

    @Test
    public void playsFourPlayerLasAfterReselectingAllFour() throws Exception {
        CardDetailActivity card = newestCard();
        click(card, R.id.jfk_main_title_tv_ls);
        // the card's four players at once, in its order
        loaded(card, 4, "张伟");
        click(card, R.id.jfk_zg_reselect);
        SelectUser_LsActivity picker = picker(SelectUser_LsActivity.class);
        // Three players are refused with one still missing; the fourth completes the four.
        pick(picker, 0, 1, 2);
        click(picker, R.id.select_user_right_ok);
        waitForToast("请至少选择4位用户,当前还缺少1位");
        pick(picker, 3);
        click(picker, R.id.select_user_right_ok);

        // asked 赵敏, 王强, 李娜, 张伟: 赵敏 and 张伟 are side A on hole 1
        loaded(card, 4, "赵敏");
        // hole 3: 赵敏 7 and 李娜 3 make 37, 王强 4 and 张伟 4 make 44
        column(card, R.id.jfk_item_score_03_sy, "+7", "-7", "+7", "-7");
        // The lower pairing wins the difference, 44 − 37 = 7, on each of its rows. The sides still
        // sum to zero: -22-2+8+16 and -52-2+38+16.
        column(card, R.id.jfk_item_score_q_9_sy, "-22", "-2", "+8", "+16");
        column(card, R.id.jfk_item_score_total_sy, "-52", "-2", "+38", "+16");
        // Only member 1001's row, row 3, shows the hole-1 icon.
        assertEquals(View.VISIBLE, icon(card, 3, R.id.jfk_item_score_01_jb));
        assertEquals(View.GONE, icon(card, 2, R.id.jfk_item_score_01_jb));
        // Member 1001's round is the last row in this order.
        refreshes(card, 3);
    }

    @Test
    public void playsMatchPlayAgainstOnePlayer() throws Exception {
        CardDetailActivity card = newestCard();
        click(card, R.id.jfk_main_title_tv_bd);
        SelectUser_BdActivity picker = picker(SelectUser_BdActivity.class);
        GridView grid = (GridView) picker.findViewById(R.id.select_user_gv);
        // The match-play picker lists the three other players, not the member himself.
        assertEquals(3, grid.getCount());
        pick(picker, 1);
        click(picker, R.id.select_user_right_ok);

        // 张伟 against 王强: 5 holes up over all, 4 on the way out
        loaded(card, 2, "张伟");
        column(card, R.id.jfk_zg_item_uname, "张伟", "王强");
        // 平, 胜 and 负 are even, won and lost for each hole. The subtotals count holes up, mirrored
        // for the opponent.
        column(card, R.id.jfk_item_score_01_sy, "平", "平");
        column(card, R.id.jfk_item_score_02_sy, "胜", "负");
        column(card, R.id.jfk_item_score_q_9_sy, "+4", "-4");
        column(card, R.id.jfk_item_score_total_sy, "+5", "-5");
        // Member 1001's round is row 0 here.
        refreshes(card, 0);

        // against 李娜, who has not played hole 2: 王强's row shows her, without a hole 2
        int hole2 = hits("5036", 2, 0);
        try {
            click(card, R.id.jfk_zg_reselect);
            picker = picker(SelectUser_BdActivity.class);
            pick(picker, 0);
            click(picker, R.id.select_user_right_ok);
            // The row count stays at 2, so the wait is on the opponent's name instead.
            waitFor(() -> "李娜".equals(cell(card, 1, R.id.jfk_zg_item_uname)));
            assertEquals("", cell(card, 1, R.id.jfk_item_score_02));
            assertEquals("", cell(card, 1, R.id.jfk_item_score_02_sy));
        } finally {
            hits("5036", 2, hole2);
        }
    }
}
