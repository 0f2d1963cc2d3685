/*
 * Robolectric tests of the app's video screens, each run logged in against this test's
 * StandInServer: browsing and searching all videos; playing, pausing, seeking and caching in the
 * detail screens; likes; the uploader's profile; and listing, deleting and setting the visibility
 * of a member's own videos. Tests reach their screen through allVideos or myVideos, read the grid
 * through list, shot and shots, and drive it with tap, row, pull and reloads, all waiting on the
 * main looper through TestSupport.waitFor. MediaPlayer is shadowed: media() gives every source a
 * one-minute duration and records each player made, and playing() picks the newest one that plays.
 * Server state is read through server().store, and failing routes are put in mid-test to reach the
 * error paths.
 */
package galronia.golf.app;

import static galronia.golf.app.TestSupport.click;
import static galronia.golf.app.TestSupport.failing;
import static galronia.golf.app.TestSupport.footer;
import static galronia.golf.app.TestSupport.header;
import static galronia.golf.app.TestSupport.loggedIn;
import static galronia.golf.app.TestSupport.next;
import static galronia.golf.app.TestSupport.pull;
import static galronia.golf.app.TestSupport.server;
import static galronia.golf.app.TestSupport.text;
import static galronia.golf.app.TestSupport.type;
import static galronia.golf.app.TestSupport.waitFor;
import static galronia.golf.app.TestSupport.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.bean.ShotBean;
import galronia.golf.app.ui.AllVideoActivity;
import galronia.golf.app.ui.MyVideoActivity;
import galronia.golf.app.ui.MyVideoDetailActivity;
import galronia.golf.app.ui.MyVideoPermissionSettingActivity;
import galronia.golf.app.ui.SearchVideoActivity;
import galronia.golf.app.ui.UploadVideoSetActivity;
import galronia.golf.app.ui.VideoDetailActivity;
import galronia.golf.app.ui.VideoSetActivity;
import galronia.golf.app.util.UIHelper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;

/**
 * The qualifier fixes a 360 by 640 dp screen, which decides how many rows fit at once and so when
 * row() has to scroll.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
public class VideoTest {

    /**
     * Every MediaPlayer created while this test runs, in creation order, filled by the create
     * listener set in media().
     */
    private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

    /** Every video plays for a minute here; the players the app makes are kept. */
    @Before
    public void media() {
        // MediaInfo(60000, 0) gives every source a duration of 60 000 ms, shown as 00:01:00, and
        // no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The listener is static and replaced each test, so players made by an earlier test's
        // screens after this point also land in this list; playing() copes with that.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * Background work still under way (picture loads, the players' threads) must not post into the
     * next test: picture loads are stopped, and what the threads still post is run here.
     */
    @After
    public void settle() throws Exception {
        // Stopping the image loader keeps its completions from posting into the next test's
        // looper.
        ImageLoader.getInstance().stop();
        // Gives threads 200 ms to post their last messages before the final idle runs them.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AllVideoActivity allVideos() throws Exception {
        // The screen is opened through UIHelper from the main screen that loggedIn returns.
        UIHelper.showAllVideoActivity(loggedIn("13800000001", "123456"));
        AllVideoActivity all = next(AllVideoActivity.class);
        // The first page loads asynchronously, so the helper only returns once the grid has rows.
        waitFor(() -> list(all).getCount() > 0);
        return all;
    }

    private static MyVideoActivity myVideos(String phone) throws Exception {
        UIHelper.showMyVideoActivity(loggedIn(phone, "123456"));
        MyVideoActivity my = next(MyVideoActivity.class);
        // Same wait as allVideos, so the caller can read rows straight away.
        waitFor(() -> list(my).getCount() > 0);
        return my;
    }

    private static AbsListView list(Activity activity) {
        // The my-video screens hold their list under myvideo_lv; the other screens use
        // content_view, which is tried when the first id is absent.
        View v = activity.findViewById(R.id.myvideo_lv);
        return (AbsListView) (v != null ? v : activity.findViewById(R.id.content_view));
    }

    private static ShotBean shot(Activity activity, int position) {
        // Casts the adapter's item; an item that is not a ShotBean throws ClassCastException.
        return (ShotBean) list(activity).getItemAtPosition(position);
    }

    /**
     * Covers every loaded row, not only the visible ones, in list order.
     */
    private static <T> List<T> shots(Activity activity, Function<ShotBean, T> field) {
        List<T> values = new ArrayList<T>();
        for (int i = 0; i < list(activity).getCount(); i++) {
            values.add(field.apply(shot(activity, i)));
        }
        return values;
    }

    /** Runs the action and waits until the list shows a new answer. */
    private static void reloads(Activity activity, Runnable action) throws Exception {
        // The first item is remembered by reference; the wait below compares with != rather than
        // equals.
        Object first = list(activity).getCount() > 0 ? shot(activity, 0) : null;
        action.run();
        // From an empty list any row ends the wait; from a non-empty one, an emptied list or a
        // different first object does.
        waitFor(() -> list(activity).getCount() == 0 ? first != null : shot(activity, 0) != first);
    }

    /**
     * Adjacent pairs must not increase, so ties pass; the whole list is the failure message.
     */
    private static void assertDescending(List<? extends Comparable> values) {
        for (int i = 1; i < values.size(); i++) {
            assertTrue(values + "", values.get(i - 1).compareTo(values.get(i)) >= 0);
        }
    }

    /** Scrolls the list until the row at the position shows whole. */
    private static View row(Activity activity, int position) throws Exception {
        AbsListView list = list(activity);
        // Up to 50 rounds of setSelection plus 100 ms of looper time.
        for (int i = 0; i < 50; i++) {
            // The child index is relative to the first visible position; an index outside the
            // children gives null and the loop scrolls again.
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            // A row counts as shown only when it lies wholly within the list's height.
            if (row != null && row.getTop() >= 0 && row.getBottom() <= list.getHeight()) {
                return row;
            }
            list.setSelection(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("row " + position + " not shown");
    }

    private static void tap(Activity activity, int position) throws Exception {
        // The row is scrolled into view first, so the view handed to the listener is the shown
        // one; the position doubles as the id.
        list(activity).performItemClick(row(activity, position), position, position);
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static int icon(Activity activity, int id) {
        // The resource id the drawable was created from, read through the shadow, so icons can be
        // compared with R.drawable values.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Waits until a player made in this test plays and answers the newest that does (a screen of an
     * earlier test may still make players when its late answers arrive).
     */
    private MediaPlayer playing() throws Exception {
        // Polls the recorded players until one plays.
        waitFor(() -> players.stream().anyMatch(VideoTest::plays));
        MediaPlayer newest = null;
        // Walks in creation order keeping the last one that plays, so the newest wins.
        for (MediaPlayer player : players) {
            newest = plays(player) ? player : newest;
        }
        return newest;
    }

    private static boolean plays(MediaPlayer player) {
        try {
            // A released player throws IllegalStateException from isPlaying, which counts here as
            // not playing.
            return player.isPlaying();
        } catch (IllegalStateException released) {
            return false;
        }
    }

    /** Plays on until the time shows two seconds (the label follows every 100 ms), then taps the picture. */
    private static void pause(Activity activity) throws Exception {
        // Each round moves the looper 100 ms, so two seconds of play take about 20 of the 200
        // rounds allowed; the 5 ms sleep lets the player's threads run.
        for (int i = 0; i < 200 && !text(activity, R.id.video_detail_tv_playingtime).equals("00:00:02"); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Tapping the picture is what pauses playback here.
        click(activity, R.id.video_detail_sv_videoplayer);
    }

    /**
     * The surface comes after the detail: the video is cached from the server, resuming the part
     * that is on the card already.
     */
    private static void caches(Activity detail, String movieFile) throws Exception {
        // The bytes the server holds for the movie, which the finished cache is compared against.
        byte[] served = server().store.file("video/" + movieFile);
        File cache = new File(Environment.getExternalStorageDirectory(),
                "Android/data/galronia.golf.app/cache/video/" + movieFile);
        cache.getParentFile().mkdirs();
        // Only the first 100 served bytes are written, leaving a partial file on the card for the
        // app to resume from.
        Files.write(cache.toPath(), Arrays.copyOf(served, 100));
        SurfaceView surface = (SurfaceView) detail.findViewById(R.id.video_detail_sv_videoplayer);
        // surfaceCreated is called by hand on every registered callback, since the fake holder
        // makes no real surface; this is what sets the caching going.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // The toast marks the switch to the local file once the download is complete.
        waitForToast("视频已经缓存完毕,为保证播放的流畅性,正在切换成本地文件播放!");
        // The whole file must equal the served bytes, so the resumed part was appended at offset
        // 100.
        assertArrayEquals(served, Files.readAllBytes(cache.toPath()));
    }

    private static File cacheFile(String movieFile) {
        // Same path as in caches, so tests can watch a download grow.
        return new File(Environment.getExternalStorageDirectory(), "Android/data/galronia.golf.app/cache/video/" + movieFile);
    }

    /** The detail's surface is made; again: made anew after the user went home (destroyed first). */
    private static void surface(Activity detail, boolean again) {
        // With again, each callback gets surfaceDestroyed before surfaceCreated, as when the app
        // comes back from the home screen.
        SurfaceView view = (SurfaceView) detail.findViewById(R.id.video_detail_sv_videoplayer);
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            if (again) {
                callback.surfaceDestroyed(view.getHolder());
            }
            callback.surfaceCreated(view.getHolder());
        }
    }

    private static <T extends Activity> T detail(Activity from, int position, Class<T> screen) throws Exception {
        // Read before tapping, since the detail's date label is checked against this bean.
        ShotBean shot = shot(from, position);
        tap(from, position);
        T detail = next(screen);
        // The date label matching the bean shows that the detail answer arrived and was displayed.
        waitFor(() -> text(detail, R.id.video_detail_tv_date).equals(shot.getMyRegDate()));
        return detail;
    }

    private static JsonElement stored(String list, String key, String value, String field) throws Exception {
        // find answers null for a missing record, and then this call throws NullPointerException.
        return server().store.find(list, key, value).get(field);
    }

    private static List<String> openOf(String memberId) throws Exception {
        List<String> open = new ArrayList<String>();
        // The openYN value of every stored video of the member, in store order.
        for (JsonElement e : server().store.list("videos")) {
            if (e.getAsJsonObject().get("memberId").getAsString().equals(memberId)) {
                open.add(e.getAsJsonObject().get("openYN").getAsString());
            }
        }
        return open;
    }

    private static PopupWindow popup() {
        // The latest popup the application showed, whichever screen opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void browsesAllVideosByCategoryAndSex() throws Exception {
        AllVideoActivity all = allVideos();
        View refresh = all.findViewById(R.id.refresh_view);
        // The first page holds six rows, newest registration first.
        assertEquals(6, list(all).getCount());
        assertDescending(shots(all, ShotBean::getMyRegDate));
        // Pulling up loads more: the second page brings the grid to 12, still ordered by date.
        pull(refresh, -200);
        waitFor(() -> list(all).getCount() == 12);
        assertDescending(shots(all, ShotBean::getMyRegDate));

        // a new category starts again from its first page
        reloads(all, () -> click(all, R.id.all_video_tv_category_renqi));
        assertEquals(6, list(all).getCount());
        // In the popularity category the top row is myNo 24 and hit counts never rise down the
        // grid.
        assertEquals("24", shot(all, 0).getMyNo());
        assertDescending(shots(all, s -> Integer.parseInt(s.getHit())));
        // The chosen category's marker shows.
        assertEquals(View.VISIBLE, visibility(all, R.id.all_video_iv_category_renqi));
        reloads(all, () -> click(all, R.id.all_video_tv_category_zan));
        assertDescending(shots(all, s -> Integer.parseInt(s.getRecomm())));
        reloads(all, () -> click(all, R.id.all_video_tv_category_friend));
        assertTrue(Arrays.asList("1002", "1003").containsAll(shots(all, ShotBean::getMemberId)));

        // Opens the sex filter popup; choosing girls must close it and reload.
        click(all, R.id.all_video_title_tv_filter);
        reloads(all, () -> popup().getContentView().findViewById(R.id.sex_filter_girl).performClick());
        assertFalse(popup().isShowing());
        assertTrue(list(all).getCount() > 0);
        // With girls only, every row belongs to member 1002.
        assertEquals(Collections.nCopies(list(all).getCount(), "1002"), shots(all, ShotBean::getMemberId));
        reloads(all, () -> click(all, R.id.all_video_tv_category_new));
        // After switching back to newest, a pull down refreshes and keeps the filter: six rows,
        // all of sex W.
        reloads(all, () -> pull(refresh, 200));
        assertEquals(6, list(all).getCount());
        assertEquals(Collections.nCopies(6, "W"), shots(all, ShotBean::getMemberSex));

        // an empty answer to a refresh or to more leaves the grid as it was
        server().route("video/moreList", r -> JsonNull.INSTANCE);
        pull(refresh, 200);
        // The header and footer report success even though nothing came, and the grid keeps its
        // six rows.
        waitFor(() -> "刷新成功".equals(header(refresh)));
        pull(refresh, -200);
        waitFor(() -> "加载成功".equals(footer(refresh)));
        assertEquals(6, list(all).getCount());
    }

    @Test
    public void searchesVideosAndRefusesAnEmptySearch() throws Exception {
        AllVideoActivity all = allVideos();
        click(all, R.id.all_video_search_panel);
        SearchVideoActivity search = next(SearchVideoActivity.class);
        // Searching with an empty box is refused with a toast, and the empty-conditions view
        // shows.
        click(search, R.id.all_video_iv_search);
        waitForToast("搜索条件不能为空!");
        assertEquals(View.VISIBLE, visibility(search, R.id.search_video_empty_conditions));

        type(search, R.id.all_video_et_searchcontent, "湖畔");
        click(search, R.id.all_video_iv_search);
        // A prefix of a course name finds a first page of six, and the empty-conditions view
        // hides.
        waitFor(() -> list(search).getCount() == 6);
        assertEquals(View.GONE, visibility(search, R.id.search_video_empty_conditions));
        // Loading more keeps the query: every loaded row's course name still starts with it.
        pull(search.findViewById(R.id.refresh_view), -200);
        waitFor(() -> list(search).getCount() > 6);
        for (String course : shots(search, ShotBean::getCcName)) {
            assertTrue(course, course.startsWith("湖畔"));
        }

        type(search, R.id.all_video_et_searchcontent, "没有这样的视频");
        click(search, R.id.all_video_iv_search);
        // A query with no match empties the list and shows list_size0.
        waitFor(() -> list(search).getCount() == 0);
        assertEquals(View.VISIBLE, visibility(search, R.id.list_size0));

        type(search, R.id.all_video_et_searchcontent, "陈杰");
        click(search, R.id.all_video_iv_search);
        waitFor(() -> list(search).getCount() == 6);
        // A member's name also matches: row 2 opens a detail showing that nick.
        assertEquals("陈杰", text(detail(search, 2, VideoDetailActivity.class), R.id.video_detail_tv_usernick));
    }

    @Test
    public void playsPausesAndSeeksAVideoAndCachesIt() throws Exception {
        AllVideoActivity all = allVideos();
        ShotBean shot = shot(all, 0);
        VideoDetailActivity detail = detail(all, 0, VideoDetailActivity.class);
        assertEquals(shot.getMemberNick(), text(detail, R.id.video_detail_tv_usernick));
        assertEquals(shot.getCcName(), text(detail, R.id.video_detail_tv_clubname));
        // Before caching, the expected source is the server's video path plus the movie file name.
        String url = AppConfig.SERVER_VIDEO + shot.getMovieFile();

        click(detail, R.id.video_detail_play);
        MediaPlayer player = playing();
        // Playback first streams from the URL.
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
        // The first-frame picture hides once play starts.
        assertEquals(View.GONE, visibility(detail, R.id.video_detail_frist_frame));
        pause(detail);
        assertFalse(player.isPlaying());
        // Paused at two seconds; the total shows the one-minute duration set in media().
        assertEquals("00:00:02", text(detail, R.id.video_detail_tv_playingtime));
        assertEquals("00:01:00", text(detail, R.id.video_detail_tv_alltime));
        assertEquals(View.VISIBLE, visibility(detail, R.id.video_detail_play));
        SeekBar bar = (SeekBar) detail.findViewById(R.id.video_detail_sb_progress);
        // Half the bar is half the duration: max / 2 on a 60 000 ms video is 30 000 ms.
        bar.setProgress(bar.getMax() / 2);
        // setProgress alone does not call onStopTrackingTouch, so it is called directly; the seek
        // happens there.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Runs the seek the listener posted before the position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, player.getCurrentPosition());
        click(detail, R.id.video_detail_play);
        assertTrue(player.isPlaying());

        // Caching completes while playing, and playback goes on through the switch to the local
        // file.
        caches(detail, shot.getMovieFile());
        assertTrue(player.isPlaying());

        // opened again, the whole cache plays from the card; left just as it is to play again
        // after the home screen
        click(detail, R.id.video_detail_sv_videoplayer);
        tap(all, 0);
        ActivityController<VideoDetailActivity> again = TestSupport.nextController(VideoDetailActivity.class);
        waitFor(() -> text(again.get(), R.id.video_detail_tv_date).equals(shot.getMyRegDate()));
        // A first surface creation, which now finds the complete cache.
        surface(again.get(), false);
        // This time the player's source is the cached file's path, not the URL.
        assertEquals(DataSource.toDataSource(cacheFile(shot.getMovieFile()).getPath()), shadowOf(playing()).getDataSource());
        // A second of looper time lets playback run before the screen is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Destroyed and created again as after the home screen; the lifecycle then ends so the
        // screen releases its player before the next test.
        surface(again.get(), true);
        again.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchesToTheUploadersOtherVideos() throws Exception {
        AllVideoActivity all = allVideos();
        // In the popularity category row 0 belongs to member 1005.
        reloads(all, () -> click(all, R.id.all_video_tv_category_renqi));
        VideoDetailActivity detail = detail(all, 0, VideoDetailActivity.class);
        // The detail's own list holds the uploader's videos: six, all of member 1005.
        waitFor(() -> list(detail).getCount() == 6);
        assertEquals(Collections.nCopies(6, "1005"), shots(detail, ShotBean::getMemberId));
        // Brings the last row into view first, so the pull up starts at the list's end.
        row(detail, 5);
        pull(detail.findViewById(R.id.refresh_view), -200);
        // The next page adds five, making 11.
        waitFor(() -> list(detail).getCount() == 11);

        click(detail, R.id.video_detail_play);
        playing();
        pause(detail);
        ShotBean other = shot(detail, 7);
        tap(detail, 7);
        // Tapping another row switches the same screen to that video; its regDate, not myRegDate,
        // is the date shown.
        waitFor(() -> text(detail, R.id.video_detail_tv_date).equals(other.getRegDate()));
        // Only the tapped bean is marked as playing.
        assertTrue(shot(detail, 7).isPlaying());
        assertFalse(shot(detail, 0).isPlaying());
        // The play button shows again for the newly shown video.
        assertEquals(View.VISIBLE, visibility(detail, R.id.video_detail_play));
        // one surface callback, however many videos were shown
        SurfaceView surface = (SurfaceView) detail.findViewById(R.id.video_detail_sv_videoplayer);
        // A single callback on the holder shows that switching videos registered no further ones.
        assertEquals(1, shadowOf(surface).getFakeSurfaceHolder().getCallbacks().size());

        // another picked (its details answered meanwhile) while a long one is still being cached:
        // the one picked is what plays next, also after the long one is on the card
        byte[] big = new byte[16 << 20];
        // Row 7's movie is now the big file, so its caching becomes the long download.
        server().store.putFile("video/" + other.getMovieFile(), big);
        ShotBean picked = shot(detail, 8);
        tap(detail, 8);
        // Gives the tap's request time to go out before the surface is made.
        Thread.sleep(200);
        surface(detail, false);
        waitFor(() -> text(detail, R.id.video_detail_tv_date).equals(picked.getRegDate()));
        // The long cache must reach its full size.
        waitFor(() -> cacheFile(other.getMovieFile()).length() == big.length);
        Thread.sleep(200);
        // A minute of looper time runs whatever the finished cache posted; the picked video must
        // still be the one that plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        click(detail, R.id.video_detail_play);
        // The picked movie was never cached, so it plays from the URL.
        assertEquals(DataSource.toDataSource(AppConfig.SERVER_VIDEO + picked.getMovieFile()), shadowOf(playing()).getDataSource());

        // back from home while it is cached, then one more picked whose details fail: one whole
        // download, and the picture and bar can be touched meanwhile
        server().store.putFile("video/" + picked.getMovieFile(), big);
        row(detail, 9);
        surface(detail, false);
        // A plain creation, then a destroy and create, as after the home screen.
        surface(detail, true);
        // Row 9's details fail from here on.
        TestSupport.failing("video/detail");
        tap(detail, 9);
        // Touching the picture and ending a bar drag before any details arrive must not throw.
        click(detail, R.id.video_detail_sv_videoplayer);
        SeekBar bar = (SeekBar) detail.findViewById(R.id.video_detail_sb_progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // The wait is for at least the full size, so a file that grew too long ends the wait and
        // fails the exact comparison below instead of timing out.
        waitFor(() -> cacheFile(picked.getMovieFile()).length() >= big.length);
        // Lets late writes and posts finish before the file is compared.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(big, Files.readAllBytes(cacheFile(picked.getMovieFile()).toPath()));
    }

    @Test
    public void likesAVideoOnce() throws Exception {
        AllVideoActivity all = allVideos();
        // The friend category gives a video this member has not liked yet.
        reloads(all, () -> click(all, R.id.all_video_tv_category_friend));
        VideoDetailActivity detail = detail(all, 0, VideoDetailActivity.class);
        // The count before the like, to compare with after.
        int likes = Integer.parseInt(text(detail, R.id.video_detail_tv_zan));
        assertEquals(R.drawable.zan_unclick, icon(detail, R.id.video_detail_iv_userzan));
        // One like raises the count by one and switches the icon to the clicked one.
        click(detail, R.id.video_detail_iv_userzan);
        waitFor(() -> text(detail, R.id.video_detail_tv_zan).equals(likes + 1 + ""));
        assertEquals(R.drawable.zan_click, icon(detail, R.id.video_detail_iv_userzan));
        // A second like is refused with a toast.
        click(detail, R.id.video_detail_iv_userzan);
        waitForToast("您已经赞过啦!");

        // opened again, the like is the member's
        detail.finish();
        VideoDetailActivity again = detail(all, 0, VideoDetailActivity.class);
        // The server keeps the like, so a fresh detail shows the raised count and the clicked
        // icon.
        assertEquals(likes + 1 + "", text(again, R.id.video_detail_tv_zan));
        assertEquals(R.drawable.zan_click, icon(again, R.id.video_detail_iv_userzan));
    }

    @Test
    public void opensTheUploadersProfile() throws Exception {
        AllVideoActivity all = allVideos();
        ShotBean shot = shot(all, 1);
        VideoDetailActivity detail = detail(all, 1, VideoDetailActivity.class);
        // Both the head and the nick open the profile with the member's id and type 1.
        for (int id : new int[] {R.id.video_detail_iv_userhead, R.id.video_detail_tv_usernick}) {
            click(detail, id);
            // Read from the application's queue rather than built, since only the request is
            // checked.
            Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("galronia.golf.app.ui.UserDetailActivity", profile.getComponent().getClassName());
            assertEquals(shot.getMemberId(), profile.getStringExtra("id"));
            assertEquals(1, profile.getIntExtra("type", 0));
        }

        // before the details have come (here they fail), a tap does nothing
        TestSupport.failing("video/detail");
        tap(all, 2);
        // The detail screen still opens although its details fail.
        VideoDetailActivity blank = next(VideoDetailActivity.class);
        for (int id : new int[] {R.id.video_detail_iv_userhead, R.id.video_detail_tv_usernick, R.id.video_detail_iv_userzan}) {
            click(blank, id);
        }
        // None of the three clicks started anything.
        assertNull(TestSupport.started());
    }

    @Test
    public void listsMyVideosWithRefreshAndMore() throws Exception {
        // This member's first page of own videos holds ten.
        MyVideoActivity my = myVideos("13800000005");
        assertEquals(10, list(my).getCount());
        View first = row(my, 0);
        // Row 0 shows the nick and its own date in its own views.
        assertEquals("陈杰", ((TextView) first.findViewById(R.id.myvideo_member_nick)).getText().toString());
        assertEquals(shot(my, 0).getMyRegDate(), ((TextView) first.findViewById(R.id.myvideo_time)).getText().toString());
        assertDescending(shots(my, ShotBean::getMyRegDate));

        View refresh = my.findViewById(R.id.refresh_view);
        row(my, 9);
        // A pull up from row 9 loads the rest: two more make 12, the last of them private (openYN
        // N).
        pull(refresh, -200);
        waitFor(() -> list(my).getCount() == 12);
        assertEquals("N", shot(my, 11).getOpenYN());
        row(my, 11);
        // A further pull at the end only brings the no-more toast.
        pull(refresh, -200);
        waitForToast("已经没有更多数据了！");
        row(my, 0);
        // A pull down from the top refreshes back to the first page of ten.
        pull(refresh, 200);
        waitFor(() -> list(my).getCount() == 10);

        // before any list has come, choosing and deleting work on an empty one, and a refresh brings it
        StandInServer s = server();
        // The route answers JsonNull, so the new screen starts with no list.
        s.route("video/myList", r -> JsonNull.INSTANCE);
        // Opened from the existing screen as its starting point.
        UIHelper.showMyVideoActivity(my);
        MyVideoActivity none = next(MyVideoActivity.class);
        // Choose, choose all, delete, then choose again to toggle back; deleting with nothing
        // chosen gives the failure toast.
        for (int id : new int[] {R.id.tv_chooce, R.id.bt_chooceall, R.id.bt_delete, R.id.tv_chooce}) {
            click(none, id);
        }
        waitForToast("删除失败");
        View layout = none.findViewById(R.id.refresh_view);
        // A refresh with an empty answer still reports success.
        pull(layout, 200);
        waitFor(() -> "刷新成功".equals(header(layout)));
        // A page whose myShots holds every stored video, returned by the route from now on.
        JsonObject page = new JsonObject();
        page.add("myShots", s.store.list("videos"));
        s.route("video/myList", r -> page);
        pull(layout, 200);
        // The list matches the store's video count, so the refresh took the whole answer.
        waitFor(() -> list(none).getCount() == s.store.list("videos").size());
    }

    @Test
    public void deletesSeveralOfMyVideosFromAllPages() throws Exception {
        MyVideoActivity my = myVideos("13800000004");
        // Row 9 is brought into view so the pull up loads the second page.
        row(my, 9);
        pull(my.findViewById(R.id.refresh_view), -200);
        waitFor(() -> list(my).getCount() > 10);
        // Index of the oldest loaded row, which is on the second page.
        int last = list(my).getCount() - 1;
        ShotBean newest = shot(my, 0);
        ShotBean oldest = shot(my, last);

        // Choosing mode: the label changes and the bottom bar shows.
        click(my, R.id.tv_chooce);
        assertEquals("取消", text(my, R.id.tv_chooce));
        assertEquals(View.VISIBLE, visibility(my, R.id.rl_bottom));
        // Delete with nothing chosen fails with a toast.
        click(my, R.id.bt_delete);
        waitForToast("删除失败");
        // The oldest and newest rows, from different pages, are chosen through each row's own
        // icon.
        row(my, last).findViewById(R.id.iv_chooce).performClick();
        row(my, 0).findViewById(R.id.iv_chooce).performClick();
        // A chosen row shows the wdxz icon.
        assertEquals(R.drawable.wdxz, shadowOf(((ImageView) row(my, 0).findViewById(R.id.iv_chooce)).getDrawable()).getCreatedFromResId());
        // Deleting reloads the list; both records are gone from the store.
        reloads(my, () -> click(my, R.id.bt_delete));
        waitForToast("删除成功");
        assertNull(server().store.find("videos", "myNo", newest.getMyNo()));
        assertNull(server().store.find("videos", "myNo", oldest.getMyNo()));
        // Back to a page of ten, with choosing mode left.
        assertEquals(10, list(my).getCount());
        assertEquals("选择", text(my, R.id.tv_chooce));
        assertEquals(View.GONE, visibility(my, R.id.rl_bottom));

        // Choosing mode can be entered again after a delete.
        click(my, R.id.tv_chooce);
        assertEquals("取消", text(my, R.id.tv_chooce));
    }

    @Test
    public void playsAndLikesOneOfMine() throws Exception {
        MyVideoActivity my = myVideos("13800000005");
        ShotBean shot = shot(my, 0);
        MyVideoDetailActivity detail = detail(my, 0, MyVideoDetailActivity.class);
        // A public video's permission label, and the owner's nick.
        assertEquals("公开", text(detail, R.id.tv_permission));
        assertEquals("陈杰", text(detail, R.id.video_detail_tv_usernick));

        click(detail, R.id.video_detail_play);
        MediaPlayer player = playing();
        assertEquals(DataSource.toDataSource(AppConfig.SERVER_VIDEO + shot.getMovieFile()), shadowOf(player).getDataSource());
        pause(detail);
        assertEquals("00:01:00", text(detail, R.id.video_detail_tv_alltime));
        // The cache is resumed and completed as in the other detail screen.
        caches(detail, shot.getMovieFile());

        // A like here behaves as on a video of someone else: raised once, then refused.
        int likes = Integer.parseInt(text(detail, R.id.video_detail_tv_zan));
        click(detail, R.id.video_detail_iv_userzan);
        waitFor(() -> text(detail, R.id.video_detail_tv_zan).equals(likes + 1 + ""));
        click(detail, R.id.video_detail_iv_userzan);
        waitForToast("您已经赞过啦!");

        // another, back from home and then left while it is being cached: one whole download
        ShotBean second = shot(my, 1);
        // 16 << 20 bytes, so the download is still running when the screen is left.
        byte[] served = new byte[16 << 20];
        server().store.putFile("video/" + second.getMovieFile(), served);
        tap(my, 1);
        // The controller is kept so the test can end the screen's lifecycle while caching runs.
        ActivityController<MyVideoDetailActivity> left = TestSupport.nextController(MyVideoDetailActivity.class);
        waitFor(() -> text(left.get(), R.id.video_detail_tv_date).equals(second.getMyRegDate()));
        surface(left.get(), false);
        surface(left.get(), true);
        // The screen is destroyed while its caching runs; the download continues to full size.
        left.pause().stop().destroy();
        // At least the full size again, so an exact match afterwards shows one whole download.
        waitFor(() -> cacheFile(second.getMovieFile()).length() >= served.length);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(served, Files.readAllBytes(cacheFile(second.getMovieFile()).toPath()));

        // before the details have come (here they fail), a tap does nothing
        TestSupport.failing("video/detail");
        tap(my, 2);
        MyVideoDetailActivity blank = next(MyVideoDetailActivity.class);
        // Neither a like nor the head does anything without details.
        click(blank, R.id.video_detail_iv_userzan);
        click(blank, R.id.video_detail_iv_userhead);
        assertNull(TestSupport.started());
    }

    @Test
    public void deletesOneOfMineFromItsDetail() throws Exception {
        MyVideoActivity my = myVideos("13800000004");
        ShotBean shot = shot(my, 0);
        MyVideoDetailActivity detail = detail(my, 0, MyVideoDetailActivity.class);
        // Delete opens a confirmation popup.
        click(detail, R.id.bt_delete);
        assertTrue(popup().isShowing());
        popup().getContentView().findViewById(R.id.bt_confirm).performClick();
        // Confirming deletes the record on the server and finishes the detail.
        waitForToast("删除成功");
        assertTrue(detail.isFinishing());
        assertNull(server().store.find("videos", "myNo", shot.getMyNo()));

        // The detail's result is handed to the list screen by hand, as the system would, and the
        // list reloads without the deleted video.
        reloads(my, () -> shadowOf(my).receiveResult(shadowOf(my).getNextStartedActivityForResult().intent,
                shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent()));
        assertFalse(shots(my, ShotBean::getMyNo).contains(shot.getMyNo()));
    }

    @Test
    public void makesOneOfMinePublicOrPrivate() throws Exception {
        MyVideoActivity my = myVideos("13800000002");
        String myNo = shot(my, 0).getMyNo();
        tap(my, 0);
        MyVideoDetailActivity detail = next(MyVideoDetailActivity.class);
        // Waits for the detail, whose permission label reads public.
        waitFor(() -> text(detail, R.id.tv_permission).equals("公开"));
        // First private, then back to public, each through the setting screen.
        for (String choice : new String[] {"私密", "公开"}) {
            click(detail, R.id.rl_permission);
            MyVideoPermissionSettingActivity setting = next(MyVideoPermissionSettingActivity.class);
            boolean open = choice.equals("公开");
            // The setting screen marks the current setting, which is the opposite of the one about
            // to be chosen.
            assertEquals(open ? View.VISIBLE : View.INVISIBLE, visibility(setting, R.id.iv_videosecret));
            assertEquals(open ? View.INVISIBLE : View.VISIBLE, visibility(setting, R.id.iv_videopublic));
            click(setting, open ? R.id.rl_videopublic : R.id.rl_videosecret);
            // The setting screen finishes once the server took the change.
            waitFor(setting::isFinishing);
            // The stored openYN follows: Y for public, N for private.
            assertEquals(open ? "Y" : "N", stored("videos", "myNo", myNo, "openYN").getAsString());
            // The setting's result is handed to the detail by hand, which then updates its label.
            shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                    shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
            assertEquals(choice, text(detail, R.id.tv_permission));
        }

        // a choice that the server never gets is not handed back
        failing("video/setOpen");
        click(detail, R.id.rl_permission);
        MyVideoPermissionSettingActivity failed = next(MyVideoPermissionSettingActivity.class);
        click(failed, R.id.rl_videosecret);
        waitForToast("设置数据失败");
        // After the failure the setting screen stays open and sets no result.
        assertFalse(failed.isFinishing());
        assertNull(shadowOf(failed).getResultIntent());
    }

    @Test
    public void makesAllMyVideosPublicOrPrivate() throws Exception {
        loggedIn("13800000002", "123456");
        for (int display : new int[] {0, 1}) {
            // The screen starts from 1 - display, so each round switches to display: first 0, then
            // 1.
            VideoSetActivity set = Robolectric.buildActivity(VideoSetActivity.class,
                    new Intent().putExtra("movieDisplayYN", 1 - display)).setup().get();
            // The marks show the starting setting, not the one about to be chosen.
            assertEquals(display == 0 ? View.VISIBLE : View.INVISIBLE, visibility(set, R.id.iv_videopublic));
            assertEquals(display == 0 ? View.INVISIBLE : View.VISIBLE, visibility(set, R.id.iv_videosecret));
            click(set, display == 1 ? R.id.rl_videopublic : R.id.rl_videosecret);
            waitFor(set::isFinishing);
            // Result code 0, the value of RESULT_CANCELED, with the new value carried in the
            // intent.
            assertEquals(0, shadowOf(set).getResultCode());
            assertEquals(display, shadowOf(set).getResultIntent().getIntExtra("movieDisplayYN", -1));
            String open = display == 1 ? "Y" : "N";
            // All three of member 1002's videos follow, Y when display is 1 and N when 0; polled,
            // since the change may land after the screen finished.
            waitFor(() -> openOf("1002").equals(Arrays.asList(open, open, open)));
            // The member's own movieDisplayYN is stored as well.
            assertEquals(display, stored("members", "memberId", "1002", "movieDisplayYN").getAsInt());
        }

        // a switch that the server never gets leaves the screen open and hands nothing back
        failing("video/setAllOpen");
        VideoSetActivity failed = Robolectric.buildActivity(VideoSetActivity.class,
                new Intent().putExtra("movieDisplayYN", 1)).setup().get();
        // Failing route: the generic failure toast, the screen stays open and hands nothing back.
        click(failed, R.id.rl_videosecret);
        waitForToast("设置数据失败");
        assertFalse(failed.isFinishing());
        assertNull(shadowOf(failed).getResultIntent());
    }

    @Test
    public void allowsOrForbidsUploads() throws Exception {
        loggedIn("13800000002", "123456");
        for (int upload : new int[] {0, 1}) {
            // Starts from 1 - upload, so each round switches to upload: first 0, then 1.
            UploadVideoSetActivity set = Robolectric.buildActivity(UploadVideoSetActivity.class,
                    new Intent().putExtra("movieUploadYN", 1 - upload)).setup().get();
            assertEquals(upload == 0 ? View.VISIBLE : View.INVISIBLE, visibility(set, R.id.iv_allowupload));
            assertEquals(upload == 0 ? View.INVISIBLE : View.VISIBLE, visibility(set, R.id.iv_forbidupload));
            click(set, upload == 1 ? R.id.rl_allowupload : R.id.rl_forbidupload);
            waitFor(set::isFinishing);
            // Result code 1 here, the value of RESULT_FIRST_USER, unlike the display screen's 0.
            assertEquals(1, shadowOf(set).getResultCode());
            assertEquals(upload, shadowOf(set).getResultIntent().getIntExtra("movieUploadYN", -1));
            // The member's stored movieUploadYN follows the choice.
            assertEquals(upload, stored("members", "memberId", "1002", "movieUploadYN").getAsInt());
        }

        // a choice that the server refuses or never gets is not handed back
        server().route("video/setUpload", r -> StandInServer.code("999999", "暂时不能设置"));
        UploadVideoSetActivity refused = Robolectric.buildActivity(UploadVideoSetActivity.class,
                new Intent().putExtra("movieUploadYN", 1)).setup().get();
        click(refused, R.id.rl_forbidupload);
        waitForToast("暂时不能设置");
        assertNull(shadowOf(refused).getResultIntent());
        // Then the route fails outright: the generic failure toast, and the screen stays open.
        failing("video/setUpload");
        click(refused, R.id.rl_forbidupload);
        waitForToast("设置数据失败");
        assertFalse(refused.isFinishing());
        assertNull(shadowOf(refused).getResultIntent());
    }
}
