/*
 * Robolectric tests of the home tab after logging in as member 1001: the banner with its copy
 * pages, the most-watched videos grid, the headline ticker, the article rows, the icons, the QR
 * scan, a home with no ads, and a destroy while stopped. home() waits until the grid has items and
 * the banner has an adapter, because these arrive separately. page() advances looper time and
 * steps the pager's scroll by hand until one child sits exactly at the current item. settle() runs
 * after every test and stops ImageLoader, then drains the main looper.
 */
package galronia.golf.app;

import static galronia.golf.app.TestSupport.click;
import static galronia.golf.app.TestSupport.loggedIn;
import static galronia.golf.app.TestSupport.login;
import static galronia.golf.app.TestSupport.loginScreen;
import static galronia.golf.app.TestSupport.next;
import static galronia.golf.app.TestSupport.nextController;
import static galronia.golf.app.TestSupport.pageTitle;
import static galronia.golf.app.TestSupport.server;
import static galronia.golf.app.TestSupport.waitFor;
import static galronia.golf.app.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.bean.ShotBean;
import galronia.golf.app.ui.AllVideoActivity;
import galronia.golf.app.ui.BranchDetailsActivity;
import galronia.golf.app.ui.ClubActivity;
import galronia.golf.app.ui.DetailsCountryActivity;
import galronia.golf.app.ui.MainActivity;
import galronia.golf.app.ui.MatchListActivity;
import galronia.golf.app.ui.MyCardActivity;
import galronia.golf.app.ui.MyVideoActivity;
import galronia.golf.app.ui.PmActivity;
import galronia.golf.app.ui.TJ1Activity;
import galronia.golf.app.ui.TJ2Activity;
import galronia.golf.app.ui.TJ3Activity;
import galronia.golf.app.ui.TechnicalParamActivity;
import galronia.golf.app.ui.VideoDetailActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home tab, the first tab after login. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Stops ImageLoader's work, sleeps 100 ms in real time for its threads, then runs what they
     * posted to the main looper, so a load from one test does not reach the next.
     */
    @After
    public void settle() throws Exception {
        ImageLoader.getInstance().stop();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity home() throws Exception {
        MainActivity main = loggedIn("13800000001", "123456");
        // Waits on both parts; the no-ads test shows the adapter can stay null, so that test waits
        // on the grid alone.
        waitFor(() -> grid(main).getCount() > 0 && banner(main).getAdapter() != null);
        return main;
    }

    private static AdapterView<?> grid(Activity main) {
        return (AdapterView<?>) main.findViewById(R.id.main_recommend_gv);
    }

    private static ViewPager banner(MainActivity main) {
        // The banner pager is the first child of the cycle fragment's root view.
        View banner = main.getSupportFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content).getView();
        return (ViewPager) ((ViewGroup) banner).getChildAt(0);
    }

    private static String ticker(Activity main) {
        return ((TextView) main.findViewById(R.id.main_recommend_scroll_textview)).getText().toString();
    }

    private static void idleFor(long ms) {
        // Moves the main looper clock forward, running delayed tasks such as the banner's turn and
        // the ticker's change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The page that the banner shows, once it has come to rest on the current item. Robolectric
     * draws no frames: here each step draws two, the second of which ends a scroll that is done.
     */
    private static View page(ViewPager pager) {
        // At most 100 steps of 50 ms, or 5 s of looper time. A child matches when its left edge
        // equals scrollX and scrollX equals currentItem times width: with width 480 and item 2,
        // scrollX must be 960. The width > 0 check stops an unmeasured pager, where all of these
        // are 0, from matching.
        for (int n = 0; n < 100; n++) {
            idleFor(50);
            pager.computeScroll();
            pager.computeScroll();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                if (pager.getWidth() > 0 && pager.getScrollX() == pager.getCurrentItem() * pager.getWidth()
                        && child.getLeft() == pager.getScrollX()) {
                    return child;
                }
            }
        }
        throw new AssertionError("the banner does not come to rest");
    }

    private static String loaded(Activity page, String title) {
        assertEquals(title, page.getTitle());
        // Asserts the screen's title, then answers the last URL its event_wv loaded.
        return shadowOf((WebView) page.findViewById(R.id.event_wv)).getLastLoadedUrl();
    }

    @Test
    public void homeShowsBannerMostWatchedVideosHeadlinesAndRows() throws Exception {
        MainActivity main = home();
        // three ads, with a copy of the last before and of the first after them
        assertEquals(5, banner(main).getAdapter().getCount());
        // Item 1 is the first real ad; item 0 is the copy of the last ad.
        assertEquals(1, banner(main).getCurrentItem());
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < grid(main).getCount(); i++) {
            shown.add(((ShotBean) grid(main).getItemAtPosition(i)).getMyNo());
        }
        // public videos, most hits first, ties newest first
        assertEquals(Arrays.asList("24", "4", "1", "3", "23", "27"), shown);
        assertEquals("秋季会员系列赛本周末开赛", ticker(main));
        // Three article rows under the grid.
        assertEquals(3, ((AdapterView<?>) main.findViewById(R.id.main_recommend_lv)).getCount());
    }

    @Test
    public void bannerTurnsAndEachAdOpensItsPage() throws Exception {
        MainActivity main = home();
        ViewPager pager = banner(main);
        // Two seconds turn the banner one page, from item 1 to item 2, the second ad.
        idleFor(2000);
        assertEquals(2, pager.getCurrentItem());
        page(pager).performClick();
        DetailsCountryActivity tournament = next(DetailsCountryActivity.class);
        assertEquals("湖畔秋季会员系列赛",
                pageTitle(shadowOf((WebView) tournament.findViewById(R.id.wv_content)).getLastLoadedUrl()));
        // Going back finishes the tournament screen before the banner turns to item 3, the third
        // ad.
        tournament.onBackPressed();
        assertTrue(tournament.isFinishing());
        idleFor(2000);
        page(pager).performClick();
        assertEquals(2, next(BranchDetailsActivity.class).getIntent().getIntExtra("branchNo", 0));
        // past the last ad, the copy of the first gives way to the first
        idleFor(2000);
        View first = page(pager);
        assertEquals(1, pager.getCurrentItem());
        first.performClick();
        assertEquals("http://www.golf-ads.example/spring-sale", loaded(next(TJ1Activity.class), "详情"));
        // the copy of the last ad opens the last ad
        pager.setCurrentItem(0, false);
        page(pager).performClick();
        assertEquals(2, next(BranchDetailsActivity.class).getIntent().getIntExtra("branchNo", 0));
    }

    @Test
    public void headlineOpensItsPageAndOneWithoutPageNothing() throws Exception {
        MainActivity main = home();
        click(main, R.id.main_recommend_scroll_textview);
        // The first headline opens a page titled with the headline's own text.
        assertEquals("http://www.golf-news.example/1", loaded(next(TJ1Activity.class), "秋季会员系列赛本周末开赛"));
        // Three seconds move the ticker to the next headline, which has no page.
        idleFor(3000);
        assertEquals("海景球场果岭养护期间暂停开放", ticker(main));
        click(main, R.id.main_recommend_scroll_textview);
        // Lets any posted start run before checking that nothing started.
        idleFor(100);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void eachRowOpensItsArticle() throws Exception {
        MainActivity main = home();
        AdapterView<?> rows = (AdapterView<?>) main.findViewById(R.id.main_recommend_lv);
        // Rows 0, 1 and 2 open TJ1, TJ2 and TJ3; each title must match the page title of the URL
        // loaded.
        rows.performItemClick(null, 0, 0);
        assertEquals("精彩推荐", pageTitle(loaded(next(TJ1Activity.class), "精彩推荐")));
        rows.performItemClick(null, 1, 1);
        assertEquals("最新活动", pageTitle(loaded(next(TJ2Activity.class), "最新活动")));
        rows.performItemClick(null, 2, 2);
        assertEquals("最近动态", pageTitle(loaded(next(TJ3Activity.class), "最近动态")));
    }

    @Test
    public void eachIconOpensItsScreen() throws Exception {
        MainActivity main = home();
        // Each pair is an icon's view id and the screen its click must start; next() fails when
        // another screen, or none, starts.
        Object[][] icons = {{R.id.tvShowAllVideo, AllVideoActivity.class}, {R.id.main_recommend_event_iv,
                MatchListActivity.class}, {R.id.main_recommend_pm_iv, PmActivity.class}, {R.id.main_recommend_club_iv,
                ClubActivity.class}, {R.id.main_recommend_jfk_iv, MyCardActivity.class}, {R.id.main_recommend_jstj_iv,
                TechnicalParamActivity.class}, {R.id.main_recommend_video_iv, MyVideoActivity.class}};
        for (Object[] icon : icons) {
            click(main, (Integer) icon[0]);
            next(((Class<?>) icon[1]).asSubclass(Activity.class));
        }
        // The shop icon opens TJ1 on a page titled like the screen.
        click(main, R.id.main_recommend_shop_iv);
        assertEquals("商城", pageTitle(loaded(next(TJ1Activity.class), "商城")));
    }

    @Test
    public void qrCodeIsReadByAScannerAppAndOpened() throws Exception {
        MainActivity main = home();
        click(main, R.id.main_recommend_qrcode_iv);
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // A cancelled scan starts nothing; the next tap is answered with a SCAN_RESULT that opens
        // TJ1 at that URL.
        shadowOf(main).receiveResult(scan, Activity.RESULT_CANCELED, null);
        click(main, R.id.main_recommend_qrcode_iv);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "http://www.golf-ads.example/qr"));
        assertEquals("http://www.golf-ads.example/qr", loaded(next(TJ1Activity.class), "详情"));
        // no scanner app on the phone
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(main, R.id.main_recommend_qrcode_iv);
        waitForToast("请先安装二维码扫描应用");
    }

    @Test
    public void homeWithoutAdsShowsTheRest() throws Exception {
        JsonArray ads = server().store.list("ads");
        // Removes index 0 until the live ads array is empty, so the store holds no ads before the
        // login.
        while (ads.size() > 0) {
            ads.remove(0);
        }
        MainActivity main = loggedIn("13800000001", "123456");
        // Waits on the grid alone: with no ads the banner adapter stays null.
        waitFor(() -> grid(main).getCount() == 6);
        assertEquals("秋季会员系列赛本周末开赛", ticker(main));
        assertNull(banner(main).getAdapter());
    }

    /** Covered by another screen, the home screen is destroyed by the system to free memory. */
    @Test
    public void homeDestroyedByTheSystemWhileStopped() throws Exception {
        // Drives the screen through pause, state save, stop and destroy after home has loaded; the
        // test passes when it reaches destroyed without throwing.
        login(loginScreen(), "13800000001", "123456");
        ActivityController<MainActivity> main = nextController(MainActivity.class);
        waitFor(() -> grid(main.get()).getCount() > 0 && banner(main.get()).getAdapter() != null);
        main.pause().saveInstanceState(new Bundle()).stop().destroy();
        assertTrue(main.get().isDestroyed());
    }

    @Test
    public void videoOpensItsDetail() throws Exception {
        MainActivity main = home();
        // Position 1 holds video 4 in hit order; the detail screen gets it as the bean extra and
        // then loads its owner's nickname.
        grid(main).performItemClick(null, 1, 1);
        VideoDetailActivity detail = next(VideoDetailActivity.class);
        assertEquals("4", ((ShotBean) detail.getIntent().getSerializableExtra("bean")).getMyNo());
        waitFor(() -> ((TextView) detail.findViewById(R.id.video_detail_tv_usernick)).getText().toString()
                .equals("李娜"));
    }
}
