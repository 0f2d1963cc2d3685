/*
 * Drives the club list, city picker, club details, comments, member ranking and tee-time booking
 * screens under Robolectric, against server(), whose routes and stored lists the tests change to
 * force failures, empty answers or longer lists. The helpers reach each screen's list through
 * content_view, unwrap a header adapter so positions count data rows only, and scroll to the end
 * and pull up to load the next page. Picker screens return their choice as an activity result,
 * which answer delivers to the calling screen through its shadow. The tests depend on the first
 * club and reservation pages holding ten rows and a comment page holding five.
 */
package galronia.golf.app;

import static galronia.golf.app.TestSupport.click;
import static galronia.golf.app.TestSupport.failing;
import static galronia.golf.app.TestSupport.footer;
import static galronia.golf.app.TestSupport.loggedIn;
import static galronia.golf.app.TestSupport.next;
import static galronia.golf.app.TestSupport.pageTitle;
import static galronia.golf.app.TestSupport.pull;
import static galronia.golf.app.TestSupport.server;
import static galronia.golf.app.TestSupport.started;
import static galronia.golf.app.TestSupport.text;
import static galronia.golf.app.TestSupport.type;
import static galronia.golf.app.TestSupport.waitFor;
import static galronia.golf.app.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import galronia.golf.app.adapter.GolfCityAdapter;
import galronia.golf.app.sortlist.SideBar;
import galronia.golf.app.ui.AppointmentActivity;
import galronia.golf.app.ui.BranchCommentActivity;
import galronia.golf.app.ui.BranchDetailsActivity;
import galronia.golf.app.ui.ClubActivity;
import galronia.golf.app.ui.ClubRankingAcitity;
import galronia.golf.app.ui.DetailsClubActivity;
import galronia.golf.app.ui.GolfCityActivity;
import galronia.golf.app.ui.MainActivity;
import galronia.golf.app.ui.MyAppointmentActivity;
import galronia.golf.app.ui.PlayDateChoiceActivity;
import galronia.golf.app.ui.PlayOverTimeActivity;
import galronia.golf.app.ui.PlayStartTimeActivity;
import galronia.golf.app.ui.PlayerNumberChoiceActivity;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.pulltorefreshandload.Pullable;

import java.util.Calendar;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ClubTest {

    /** The club list as the home tab opens it. */
    private static ClubActivity clubs(String phone) throws Exception {
        MainActivity main = loggedIn(phone, "123456");
        UIHelper.showClubActivity(main);
        ClubActivity club = next(ClubActivity.class);
        // Returns only once the first page of clubs has loaded.
        waitFor(() -> grid(club).getAdapter().getCount() > 0);
        return club;
    }

    private static AdapterView<?> grid(Activity a) {
        return (AdapterView<?>) a.findViewById(R.id.content_view);
    }

    /** The list's adapter without its header. */
    private static ListAdapter rows(Activity a) {
        ListAdapter adapter = (ListAdapter) grid(a).getAdapter();
        // A header-wrapping adapter counts the header, so unwrapping it makes position 0 the first
        // club, comment or reservation.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static View row(Activity a, int position) {
        // Builds a fresh row view from the unwrapped adapter, so positions skip the header.
        return rows(a).getView(position, null, (ViewGroup) grid(a));
    }

    /** The details of the club in the given row of the list. */
    private static BranchDetailsActivity details(ClubActivity club, int position) throws Exception {
        AdapterView<?> grid = grid(club);
        grid.performItemClick(null, position, position);
        BranchDetailsActivity details = next(BranchDetailsActivity.class);
        // Waits for both the club's title and at least one comment, since they load separately.
        waitFor(() -> text(details, R.id.tv_middle_title).length() > 0 && rows(details).getCount() > 0);
        return details;
    }

    /** Scrolls the list to its end and pulls it up for more. */
    private static void more(Activity a) throws Exception {
        AbsListView list = (AbsListView) grid(a);
        // Selecting the last row scrolls to the end; the wait for canPullUp makes sure the pull
        // starts from there.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> ((Pullable) list).canPullUp());
        // A negative distance drags upward to load more; the refresh test pulls a positive
        // distance to drag downward.
        pull(a.findViewById(R.id.refresh_view), -400);
    }

    /** Hands the picker's result back to the screen that asked for it. */
    private static void answer(Activity caller, Activity picker) {
        // The picker must already have finished before its result is read.
        assertTrue(picker.isFinishing());
        // Passes the picker's own intent as the request, together with the result code and data it
        // set.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    /** Stores copies of the list's first item, each with its own number under the key. */
    private static void copies(String list, String key, int count) throws Exception {
        // Edits the server's stored list in place; copy i of item 0 gets key set to 100 + i, so
        // eight copies carry 100 to 107 and differ from one another.
        JsonArray all = server().store.list(list);
        for (int i = 0; i < count; i++) {
            JsonObject copy = all.get(0).getAsJsonObject().deepCopy();
            copy.addProperty(key, 100 + i);
            all.add(copy);
        }
    }

    @Test
    public void listsClubsNationwideAndByCityChosenByLetter() throws Exception {
        ClubActivity club = clubs("13800000001");
        // All three clubs fit on one page, so the pull-up ends with the no-more-data toast.
        assertEquals(3, grid(club).getAdapter().getCount());
        assertEquals("全国", text(club, R.id.title_right_tv));
        more(club);
        waitForToast("没有更多数据!!!");

        click(club, R.id.title_right_tv);
        GolfCityActivity city = next(GolfCityActivity.class);
        AdapterView<?> cities = (AdapterView<?>) city.findViewById(R.id.lv_city);
        // Four entries, with the nationwide entry first and the cities after it.
        waitFor(() -> cities.getAdapter().getCount() == 4);
        assertEquals("全国", text(cities.getAdapter().getView(0, null, cities), R.id.tv_cityName));
        assertEquals("北京", text(cities.getAdapter().getView(1, null, cities), R.id.tv_cityName));
        View sidebar = city.findViewById(R.id.sidebar);
        // y is 18.5 times the sidebar height divided by its letter count, so the touch falls in
        // the middle of a letter slot and not on a border between two slots.
        float y = sidebar.getHeight() * (18.5f / SideBar.LETTERS.length);
        sidebar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        assertEquals("S", text(city, R.id.dialog));
        // The section for S starts at adapter position 2, which is the row clicked next.
        assertEquals(2, ((GolfCityAdapter) cities.getAdapter()).getPositionForSection('S'));
        cities.performItemClick(null, 2, 2);
        answer(club, city);
        waitFor(() -> text(club, R.id.title_right_tv).equals("上海"));
        assertEquals(1, grid(club).getAdapter().getCount());
        assertEquals("东滩高尔夫俱乐部", text(row(club, 0), R.id.tv_clubName));

        click(club, R.id.title_right_tv);
        GolfCityActivity city2 = next(GolfCityActivity.class);
        AdapterView<?> cities2 = (AdapterView<?>) city2.findViewById(R.id.lv_city);
        waitFor(() -> cities2.getAdapter().getCount() == 4);
        // Position 0 is the nationwide entry, which brings back all three clubs.
        cities2.performItemClick(null, 0, 0);
        answer(club, city2);
        waitFor(() -> text(club, R.id.title_right_tv).equals("全国") && grid(club).getAdapter().getCount() == 3);
    }

    @Test
    public void asksAgainForAPageOfClubsThatFailedAndRefreshesToAnEmptyAnswer() throws Exception {
        // Three stored clubs plus eight copies make eleven, so the first page shows ten and one
        // remains for the next page.
        copies("clubs", "branchNo", 8);
        ClubActivity club = clubs("13800000001");
        assertEquals(10, grid(club).getAdapter().getCount());
        // failing returns the real route so that it can be restored later.
        StandInServer.Route real = failing("branch/list");
        more(club);
        // A failed page leaves the failure text in the footer, and the next pull asks for the same
        // page again: 10 becomes 11, with nothing lost or repeated.
        waitFor(() -> "加载失败".equals(footer(club.findViewById(R.id.refresh_view))));
        server().route("branch/list", real);
        more(club);
        waitFor(() -> grid(club).getAdapter().getCount() == 11);

        // The route now answers JSON null.
        server().route("branch/list", r -> JsonNull.INSTANCE);
        ((AbsListView) grid(club)).setSelection(0);
        waitFor(() -> ((Pullable) grid(club)).canPullDown());
        pull(club.findViewById(R.id.refresh_view), 400);
        // A refresh that gets an empty answer must clear the list to zero rows and not keep the
        // old ones.
        waitFor(() -> grid(club).getAdapter().getCount() == 0);
    }

    @Test
    public void showsAClubWithCommentsPageByPageAndItsPhoneAndTournament() throws Exception {
        BranchDetailsActivity details = details(clubs("13800000001"), 0);
        assertEquals("京北湖畔高尔夫俱乐部", text(details, R.id.tv_middle_title));
        assertEquals("湖畔两个18洞球场，依山傍水。", text(details, R.id.tv_branchIntroduce));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_branchIntroduce).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.vp_viewpager).getVisibility());
        ViewGroup dots = (ViewGroup) details.findViewById(R.id.ll_dot);
        // Three dots under the photo pager.
        assertEquals(3, dots.getChildCount());

        // the comments, newest first, five a page; an anonymous one shows no member
        assertEquals(5, rows(details).getCount());
        assertEquals("球童很专业。", text(row(details, 0), R.id.tv_comment_content));
        assertEquals("2026-11-03", text(row(details, 0), R.id.tv_publish_time));
        assertEquals("匿名评论", text(row(details, 3), R.id.tv_nick));
        more(details);
        waitFor(() -> rows(details).getCount() == 6);
        more(details);
        waitForToast("已经没有更多数据了！");

        // a commenter's profile; not an anonymous one's
        while (started() != null) {
        }
        row(details, 3).findViewById(R.id.iv_memberImage).performClick();
        // The anonymous row's head starts nothing.
        assertNull(started());
        row(details, 0).findViewById(R.id.iv_memberImage).performClick();
        Intent profile = started();
        assertEquals("galronia.golf.app.ui.UserDetailActivity", profile.getComponent().getClassName());
        // The profile gets the member id under the extra id, while the posts screen in ChatTest
        // reads memberId.
        assertEquals("1003", profile.getStringExtra("id"));

        click(details, R.id.iv_phone);
        Intent call = started();
        // Calls straight away with ACTION_CALL and a tel: URI holding the club's number.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-60000001", call.getDataString());

        click(details, R.id.iv_branchPhoto);
        DetailsClubActivity tournament = next(DetailsClubActivity.class);
        assertEquals("赛事详情", tournament.getTitle().toString());
        // pageTitle reads the title of the page behind the web view's last loaded URL.
        assertEquals("湖畔秋季会员系列赛",
                pageTitle(shadowOf((WebView) tournament.findViewById(R.id.wv_content)).getLastLoadedUrl()));
    }

    @Test
    public void postsACommentButNotAnEmptyOne() throws Exception {
        BranchDetailsActivity details = details(clubs("13800000002"), 1);
        int before = rows(details).getCount();
        ViewPager photos = (ViewPager) details.findViewById(R.id.vp_viewpager);
        // Moves the photo pager away from its first photo before commenting.
        photos.setCurrentItem(2);
        click(details, R.id.iv_mycomment);
        BranchCommentActivity comment = next(BranchCommentActivity.class);
        // A comment made only of spaces counts as empty.
        type(comment, R.id.et_commentcontent, "   ");
        click(comment, R.id.bt_commit);
        waitForToast("您还没有填写评论");
        // The text ends with a surrogate pair, a character outside the Basic Multilingual Plane,
        // which must be refused.
        type(comment, R.id.et_commentcontent, "好球场\uD83D\uDE00");
        click(comment, R.id.bt_commit);
        waitForToast("暂不支持该类型的表情");

        // Switches to anonymous before the valid comment, so the new row must show the anonymous
        // nickname.
        click(comment, R.id.bt_isinnominate);
        type(comment, R.id.et_commentcontent, "风景很美");
        click(comment, R.id.bt_commit);
        // The confirmation popup opens asynchronously, so the test waits for it to show before
        // clicking confirm.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bt_confirm).performClick();
        // Returning the result to the details screen makes it reload the comments.
        answer(details, comment);
        // The reload shows the first page, which holds at most five: 2 rows before gives 3, and 5
        // rows before stays 5; the new comment, being the newest, is row 0.
        waitFor(() -> rows(details).getCount() == Math.min(before + 1, 5)
                && text(row(details, 0), R.id.tv_comment_content).equals("风景很美"));
        assertEquals("匿名评论", text(row(details, 0), R.id.tv_nick));

        // the reload starts the dots again at the first photo
        photos.setCurrentItem(1);
        ViewGroup dots = (ViewGroup) details.findViewById(R.id.ll_dot);
        // Each dot's background is identified by the resource id it was created from.
        assertEquals(R.drawable.emptydot, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.soliddot, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void ranksTheClubsMembersWithTheMembersOwnRowFirst() throws Exception {
        BranchDetailsActivity details = details(clubs("13800000001"), 0);
        click(details, R.id.tv_ranking);
        ClubRankingAcitity ranking = next(ClubRankingAcitity.class);
        View own = ranking.findViewById(R.id.ll_myranking);
        // Waits for more than one ranked row and for the member's own row to be placed in its
        // container.
        waitFor(() -> rows(ranking).getCount() > 1 && ((ViewGroup) own).getChildCount() == 1);

        // last starts at 0 and each average must be at least the one above it, so lower averages
        // rank higher.
        double last = 0;
        String ownRank = null;
        for (int i = 0; i < rows(ranking).getCount(); i++) {
            View row = row(ranking, i);
            // Ranks run 1, 2, 3 and so on, following row positions.
            assertEquals(String.valueOf(i + 1), text(row, R.id.tv_ranking));
            double avg = Double.parseDouble(text(row, R.id.tv_netbar));
            assertTrue(avg >= last);
            last = avg;
            // The logged-in member's row in the list must carry the same average as the pinned own
            // row, and its rank is checked against that row after the loop.
            if (text(row, R.id.tv_player).equals("张伟")) {
                ownRank = text(row, R.id.tv_ranking);
                assertEquals(text(row, R.id.tv_netbar), text(own, R.id.tv_netbar));
            }
        }
        assertEquals(ownRank, text(own, R.id.tv_ranking));
        assertEquals("张伟", text(own, R.id.tv_player));

        more(ranking);
        // The ranking fits on one page, so the pull-up gives the end toast.
        waitForToast("已经没有更多数据了!!!");

        while (started() != null) {
        }
        row(ranking, 0).findViewById(R.id.iv_head).performClick();
        Intent profile = started();
        assertEquals("galronia.golf.app.ui.UserDetailActivity", profile.getComponent().getClassName());
        // The started profile carries the ranked member's id under the extra id.
        assertTrue(profile.getStringExtra("id").startsWith("100"));
    }

    @Test
    public void booksATeeTime() throws Exception {
        ClubActivity club = clubs("13800000002");
        row(club, 0).findViewById(R.id.iv_order).performClick();
        AppointmentActivity booking = next(AppointmentActivity.class);
        // Confirming with nothing chosen complains about the date first; the later toasts show the
        // order of checks: date, start hour, end hour, and then end after start.
        click(booking, R.id.iv_confirm);
        waitForToast("还没有选择比赛日期，请选择！！！");

        click(booking, R.id.rl_playernum);
        PlayerNumberChoiceActivity players = next(PlayerNumberChoiceActivity.class);
        // One player is checked by default.
        assertEquals(View.VISIBLE, players.findViewById(R.id.iv_onePersonChecked).getVisibility());
        click(players, R.id.rl_threePersons);
        answer(booking, players);
        assertEquals("3 个人", text(booking, R.id.tv_personNum));
        // the back arrow keeps the count
        click(booking, R.id.rl_playernum);
        PlayerNumberChoiceActivity back = next(PlayerNumberChoiceActivity.class);
        // Leaving with the back arrow still returns a result, and that result keeps the count at
        // three.
        click(back, R.id.iv_back);
        answer(booking, back);
        assertEquals("3 个人", text(booking, R.id.tv_personNum));

        click(booking, R.id.rl_playdate);
        PlayDateChoiceActivity date = next(PlayDateChoiceActivity.class);
        DatePicker picker = (DatePicker) date.findViewById(R.id.datePicker);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        // Yesterday is refused: the toast names today, with the month plus one because
        // Calendar.MONTH starts at zero, and the picker resets to today.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        Calendar today = Calendar.getInstance();
        waitForToast("日期不能少于" + today.get(Calendar.YEAR) + "/" + (today.get(Calendar.MONTH) + 1) + "/"
                + today.get(Calendar.DATE));
        assertEquals(today.get(Calendar.DATE), picker.getDayOfMonth());
        // the first of next month is after today, also on the last days of a month
        day = Calendar.getInstance();
        day.add(Calendar.MONTH, 1);
        // For example, on 31 January adding a month gives the last day of February, and setting
        // DATE to 1 gives 1 February, which is still after today; in December the year rolls over.
        day.set(Calendar.DATE, 1);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), 1);
        click(date, R.id.iv_confirm);
        answer(booking, date);
        String when = day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月1日";
        assertEquals(when, text(booking, R.id.tv_playDate));
        click(booking, R.id.iv_confirm);
        waitForToast("还没有选择比赛起始时间，请选择！！！");

        // The hour is used as the row position, so row 9 shows as 9 :00.
        hour(booking, R.id.rl_starttime, PlayStartTimeActivity.class, 9);
        assertEquals("9 :00", text(booking, R.id.tv_startDate));
        click(booking, R.id.iv_confirm);
        waitForToast("还没有选择比赛结束时间，请选择！！！");
        // An end hour of 8 is before the start hour of 9, so it is refused; 12 is then accepted.
        hour(booking, R.id.rl_overtime, PlayOverTimeActivity.class, 8);
        click(booking, R.id.iv_confirm);
        waitForToast("结束时间必须在开始时间之后,请重新选择!!!");
        hour(booking, R.id.rl_overtime, PlayOverTimeActivity.class, 12);
        click(booking, R.id.iv_confirm);
        waitForToast("预约成功！！！");

        // A successful booking opens the reservation list.
        MyAppointmentActivity mine = next(MyAppointmentActivity.class);
        waitFor(() -> rows(mine).getCount() > 0);
        View first = row(mine, 0);
        assertEquals("京北湖畔高尔夫俱乐部", text(first, R.id.tv_branchName));
        assertEquals("已预约", text(first, R.id.tv_appointmentstate));
        assertEquals("3", text(first, R.id.tv_personNumber));
        // The month is zero-padded, so month 3 prints as 03; four spaces separate the date from
        // the hours.
        String ymd = String.format("%d-%02d-01", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1);
        assertEquals(ymd + "    9:00-12:00", text(first, R.id.tv_appointmentTime));

        // the same hours again
        click(booking, R.id.iv_confirm);
        // The booking screen still holds the same choices, so confirming again is refused as a
        // repeat.
        waitForToast("您已预约过该时段");
    }

    /** Picks an hour in the start or end hour list. */
    private static void hour(AppointmentActivity booking, int rowId, Class<? extends Activity> screen, int hour)
            throws Exception {
        click(booking, rowId);
        Activity hours = next(screen);
        AdapterView<?> list = (AdapterView<?>) hours.findViewById(R.id.lv_choiceTime);
        // Builds the row view for the clicked position, so the click carries a view along with the
        // hour as position and id.
        View row = list.getAdapter().getView(hour, null, list);
        list.performItemClick(row, hour, hour);
        answer(booking, hours);
    }

    @Test
    public void listsAndCancelsReservationsAndBooksAgain() throws Exception {
        MainActivity main = loggedIn("13800000003", "123456");
        UIHelper.showMyAppointmentActivity(main);
        MyAppointmentActivity mine = next(MyAppointmentActivity.class);
        // Two reservations: an active one first, and a cancelled one whose cancel button is
        // hidden.
        waitFor(() -> rows(mine).getCount() == 2);
        View active = row(mine, 0);
        assertEquals("已预约", text(active, R.id.tv_appointmentstate));
        assertEquals("2026-11-20    7:00-11:00", text(active, R.id.tv_appointmentTime));
        assertEquals(View.GONE, row(mine, 1).findViewById(R.id.iv_cancleAppointment).getVisibility());

        active.findViewById(R.id.iv_cancleAppointment).performClick();
        waitForToast("取消预约成功！！！");
        // The cancellation updates the same row view: its state changes and its cancel button
        // hides.
        assertEquals("已取消", text(active, R.id.tv_appointmentstate));
        assertEquals(View.GONE, active.findViewById(R.id.iv_cancleAppointment).getVisibility());

        UIHelper.showMyAppointmentActivity(main);
        MyAppointmentActivity again = next(MyAppointmentActivity.class);
        waitFor(() -> rows(again).getCount() == 2);
        // A reopened list shows the cancelled state, so the cancellation reached the server.
        assertEquals("已取消", text(row(again, 0), R.id.tv_appointmentstate));

        click(again, R.id.bt_myappointment);
        // The list's button opens the club list for booking again.
        next(ClubActivity.class);
    }

    @Test
    public void finishesAndAsksAgainForAPageOfReservationsThatFailed() throws Exception {
        MainActivity main = loggedIn("13800000003", "123456");
        // Two stored reservations plus ten copies make twelve, so the first page shows ten.
        copies("reservations", "reservNo", 10);
        UIHelper.showMyAppointmentActivity(main);
        MyAppointmentActivity mine = next(MyAppointmentActivity.class);
        waitFor(() -> rows(mine).getCount() == 10);
        StandInServer.Route real = failing("reservation/list");
        more(mine);
        waitFor(() -> "加载失败".equals(footer(mine.findViewById(R.id.refresh_view))));
        // An answer carrying code 999999 counts as a failure: it shows the error toast and leaves
        // the failure footer in place.
        server().route("reservation/list", r -> StandInServer.code("999999"));
        more(mine);
        waitForToast("数据获取失败！！！");
        assertEquals("加载失败", footer(mine.findViewById(R.id.refresh_view)));
        server().route("reservation/list", real);
        more(mine);
        // With the real route back, the pull loads the remaining two rows, and the total reaches
        // 12.
        waitFor(() -> rows(mine).getCount() == 12);
    }
}
