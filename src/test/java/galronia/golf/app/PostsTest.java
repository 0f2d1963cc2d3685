/*
 * Robolectric tests for the posts screen of a member: paging and pull to refresh, per-row delete
 * or report with their confirm dialogs, the empty-list text, and the cover and gallery pictures,
 * all against the test server's store. Every test opens the screen through UIHelper as the app
 * does, waits for rows by count, then pulls the refresh layout or taps row views. Tests that add,
 * delete or change posts and members work directly in the shared store, and where later tests
 * would see the change they undo it themselves.
 */
package galronia.golf.app;

import static galronia.golf.app.TestSupport.header;
import static galronia.golf.app.TestSupport.loggedIn;
import static galronia.golf.app.TestSupport.next;
import static galronia.golf.app.TestSupport.pull;
import static galronia.golf.app.TestSupport.rows;
import static galronia.golf.app.TestSupport.server;
import static galronia.golf.app.TestSupport.shownRow;
import static galronia.golf.app.TestSupport.text;
import static galronia.golf.app.TestSupport.waitFor;
import static galronia.golf.app.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import galronia.golf.app.ui.ImageGalleryActivity;
import galronia.golf.app.ui.MainActivity;
import galronia.golf.app.ui.MyDynamicActivity;
import galronia.golf.app.util.UIHelper;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PostsTest {

    /** A member's posts, opened as the Me tab and the profile open them. */
    private static MyDynamicActivity posts(MainActivity main, String memberId, String nick) throws Exception {
        // A null nick means the member's own posts; the title then reads 我的社区.
        UIHelper.showMyDynamicActivity(main, memberId, nick);
        return next(MyDynamicActivity.class);
    }

    private static ListView list(MyDynamicActivity screen) {
        return (ListView) screen.findViewById(R.id.content_view);
    }

    private static void waitForRows(final ListView lv, final int n) throws Exception {
        waitFor(() -> rows(lv) == n);
    }

    /** A view of a row or of a screen. */
    private static View find(Object parent, int id) {
        // A row is searched as a View, a screen as an Activity; any other parent fails the cast.
        return parent instanceof View ? ((View) parent).findViewById(id) : ((Activity) parent).findViewById(id);
    }

    private static boolean shown(Object parent, int id) {
        return find(parent, id).getVisibility() == View.VISIBLE;
    }

    /** Taps the row's 删除 or 举报, checks the question and confirms it. */
    private static void confirm(View row, int id, String question) {
        // The click shows the confirm dialog at once, so the latest dialog is the one it opened.
        row.findViewById(id).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(question, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static JsonObject addPost(String memberId, String message, String regDate) throws Exception {
        JsonObject post = new JsonObject();
        // The id comes from the store's next post id; imgs is empty, so the post has no pictures,
        // and regDate uses the form yyyy-MM-dd HH:mm.
        post.addProperty("dynamicId", server().store.nextId("posts", "dynamicId"));
        post.addProperty("memberId", memberId);
        post.addProperty("message", message);
        post.add("imgs", new JsonArray());
        post.addProperty("regDate", regDate);
        server().store.list("posts").add(post);
        return post;
    }

    @Test
    public void ownPostsPageBackToTheFirstAndRefresh() throws Exception {
        // Member 1001's own posts: the first page holds five.
        MyDynamicActivity screen = posts(loggedIn("13800000001", "123456"), "1001", null);
        assertEquals("我的社区", screen.getTitle().toString());
        assertEquals("张伟", text(screen, R.id.community_head_tv_uname));
        ListView lv = list(screen);
        waitForRows(lv, 5);

        View newest = shownRow(lv, 0);
        assertEquals("东滩球场的日落", text(newest, R.id.my_dynamic_tv_content));
        // A post's date is split into time, month word and day.
        assertEquals("17:55", text(newest, R.id.my_dynamic_tv_time));
        assertEquals("十一月", text(newest, R.id.my_dynamic_tv_date_month));
        assertEquals("6", text(newest, R.id.my_dynamic_tv_day));
        // Own posts offer delete and hide report.
        assertTrue(shown(newest, R.id.my_dynamic_tv_del) && !shown(newest, R.id.my_dynamic_tv_jubao));

        View layout = screen.findViewById(R.id.refresh_view);
        // Scrolling to the last row lets the upward pull load the next page: 5 plus 2 makes 7.
        shownRow(lv, 4);
        pull(layout, -300);
        waitForRows(lv, 7);
        assertEquals("第一次下场，打了112杆，继续努力", text(shownRow(lv, 6), R.id.my_dynamic_tv_content));
        // A further pull finds nothing: a toast, and the row count stays at 7.
        pull(layout, -300);
        waitForToast("已经没有更多数据啦!");
        assertEquals(7, rows(lv));

        // The list must be back at the top and settled before a downward pull counts as a refresh,
        // which goes back to the first page of 5.
        lv.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pull(layout, 300);
        waitForRows(lv, 5);
        assertEquals("东滩球场的日落", text(shownRow(lv, 0), R.id.my_dynamic_tv_content));

        // a refresh answered with no body: no posts
        server().route("dynamic/getUserDynamics", r -> JsonNull.INSTANCE);
        lv.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pull(layout, 300);
        // An empty reply still ends the refresh with its success text, and leaves no rows.
        waitFor(() -> "刷新成功".equals(header(layout)));
        assertEquals(0, rows(lv));
    }

    @Test
    public void anotherMembersPostsCanBeReported() throws Exception {
        MainActivity main = loggedIn("13800000001", "123456");
        // Member 1001 viewing member 1002's posts.
        MyDynamicActivity screen = posts(main, "1002", "李娜");
        assertEquals("李娜", screen.getTitle().toString());
        assertEquals("李娜", text(screen, R.id.community_head_tv_uname));
        ListView lv = list(screen);
        waitForRows(lv, 3);
        View row = shownRow(lv, 0);
        // Another member's posts offer report and hide delete.
        assertTrue(shown(row, R.id.my_dynamic_tv_jubao) && !shown(row, R.id.my_dynamic_tv_del));

        confirm(row, R.id.my_dynamic_tv_jubao, "您将对本篇日志进行举报？");
        waitForToast("举报成功!");
        // The newest report names the reported post, 10 (the first row), and the reporter, 1001.
        JsonObject report = server().store.list("reports").get(server().store.list("reports").size() - 1)
                .getAsJsonObject();
        assertEquals(10, report.get("dynamicId").getAsInt());
        assertEquals("1001", report.get("memberId").getAsString());
        // Reporting keeps the post in the list.
        assertEquals(3, rows(lv));

        // a member with no posts
        MyDynamicActivity none = posts(main, "1005", "陈杰");
        waitFor(() -> shown(none, R.id.list_size0));
        // For another member the empty text differs from the one shown for one's own posts.
        assertEquals("该用户还没有发布动态!", text(none, R.id.list_size0));
    }

    @Test
    public void ownPostsAreDeletedUntilNoneAreLeft() throws Exception {
        addPost("1004", "上周的比赛", "2026-05-03 14:20");
        // A post dated today shows the today layout with 今天 instead of month and day.
        JsonObject today = addPost("1004", "今天下场", LocalDate.now() + " 08:05");
        MyDynamicActivity screen = posts(loggedIn("13800000004", "123456"), "1004", null);
        ListView lv = list(screen);
        waitForRows(lv, 2);
        View row = shownRow(lv, 0);
        assertTrue(shown(row, R.id.my_dynamic_ll_today) && !shown(row, R.id.my_dynamic_rl_befor));
        assertEquals("今天", text(row, R.id.my_dynamic_tv_date));

        confirm(row, R.id.my_dynamic_tv_del, "你将删除本篇日志？");
        waitForToast("删除成功!");
        assertEquals(1, rows(lv));
        // Deleting removes the post from the server's store too.
        assertNull(server().store.find("posts", "dynamicId", today.get("dynamicId").getAsString()));
        assertTrue(!shown(screen, R.id.list_size0));

        confirm(shownRow(lv, 0), R.id.my_dynamic_tv_del, "你将删除本篇日志？");
        // Deleting the last post shows the empty text.
        waitFor(() -> shown(screen, R.id.list_size0));
        assertEquals(0, rows(lv));
        assertEquals("您还没有发布动态!", text(screen, R.id.list_size0));

        // a post made meanwhile comes with a refresh, and the empty text goes
        JsonObject later = addPost("1004", "又打了一场", "2026-06-01 09:00");
        // A downward refresh brings the new post and hides the empty text.
        pull(screen.findViewById(R.id.refresh_view), 300);
        waitForRows(lv, 1);
        assertTrue(!shown(screen, R.id.list_size0));

        // deleted elsewhere first: the server's reason is shown and the row stays
        server().store.list("posts").remove(later);
        confirm(shownRow(lv, 0), R.id.my_dynamic_tv_del, "你将删除本篇日志？");
        waitForToast("该动态不存在");
        assertEquals(1, rows(lv));
    }

    /** The colour of the gallery's current picture once it has loaded. */
    private static int shownColour(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()
                    && ((ImageView) page).getDrawable() instanceof BitmapDrawable) {
                return ((BitmapDrawable) ((ImageView) page).getDrawable()).getBitmap().getPixel(0, 0);
            }
        }
        // 0 never equals the opaque colours the tests wait for, so waitFor keeps polling until the
        // picture has loaded.
        return 0;
    }

    /**
     * Native graphics mode is needed so that decoded bitmaps carry real pixels to compare.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPostsPicturesOpenInTheGalleryAndSwipe() throws Exception {
        // the header's cover comes from the server's covers
        JsonObject lina = server().store.find("members", "memberId", "1002");
        // A community picture is copied under the covers, so the header can load it as member
        // 1002's background.
        server().store.putFile("cover/posts_lina.jpg", server().store.file("community/p9.jpg"));
        lina.addProperty("backgroundImg", "posts_lina.jpg");
        MyDynamicActivity screen = posts(loggedIn("13800000001", "123456"), "1002", "李娜");
        ImageView cover = (ImageView) screen.findViewById(R.id.community_head_iv_cover);
        // Waits until the cover shows that picture's colour.
        waitFor(() -> cover.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(0, 0) == 0xFFFB8C00);
        // Reset at once, since the store is shared with later tests.
        lina.addProperty("backgroundImg", "");
        ListView lv = list(screen);
        waitForRows(lv, 3);

        GridView grid = (GridView) shownRow(lv, 0).findViewById(R.id.my_dynamic_gv_morepic);
        // The first row's post has three pictures; tapping the second opens the gallery at index
        // 1.
        assertEquals(3, grid.getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ImageGalleryActivity gallery = next(ImageGalleryActivity.class);
        final ViewPager pager = (ViewPager) gallery.findViewById(R.id.image_gallery_pager);
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> shownColour(pager) == 0xFF43A047);

        pager.beginFakeDrag();
        // Dragging left by 60% of the width passes the threshold for the next page; idling a
        // second lets the scroll settle.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, pager.getCurrentItem());
        waitFor(() -> shownColour(pager) == 0xFF1E88E5);

        // a post with one picture
        shownRow(lv, 1).findViewById(R.id.my_dynamic_iv_onepic).performClick();
        final ViewPager one = (ViewPager) next(ImageGalleryActivity.class).findViewById(R.id.image_gallery_pager);
        assertEquals(1, one.getAdapter().getCount());
        waitFor(() -> shownColour(one) == 0xFFFB8C00);
    }
}
