/*
 * Robolectric tests that drive the Community tab of the logged-in main screen against the test
 * server, then check both the shown views and the records in server().store. The helpers find a
 * post's row by ranking the store's posts newest first, so they rely on the feed showing posts in
 * that order. popupItem reads the latest popup window, so it must follow the tool-button click it
 * makes. The cover tests write real PNG files and answer the screen's started-for-result requests
 * in the order the screen makes them: pick or capture first, then crop.
 */
package galronia.golf.app;

import static galronia.golf.app.TestSupport.click;
import static galronia.golf.app.TestSupport.failing;
import static galronia.golf.app.TestSupport.loggedIn;
import static galronia.golf.app.TestSupport.next;
import static galronia.golf.app.TestSupport.pull;
import static galronia.golf.app.TestSupport.rows;
import static galronia.golf.app.TestSupport.server;
import static galronia.golf.app.TestSupport.shownRow;
import static galronia.golf.app.TestSupport.start;
import static galronia.golf.app.TestSupport.started;
import static galronia.golf.app.TestSupport.text;
import static galronia.golf.app.TestSupport.waitFor;
import static galronia.golf.app.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import galronia.golf.app.chatting.widget.CCPChattingFooter2;
import galronia.golf.app.ui.ChangCoverActivity;
import galronia.golf.app.ui.CommunityCoverActivity;
import galronia.golf.app.ui.ImageGalleryActivity;
import galronia.golf.app.ui.MainActivity;
import galronia.golf.app.ui.MyDynamicActivity;
import galronia.golf.app.ui.UserDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /** Opens the Community tab; answers its list once the first page shows. */
    private static ListView feed(MainActivity main) throws Exception {
        // The list may not exist until the tab is built, so the wait polls until it exists and
        // holds at least one row; callers get a list with its first page loaded.
        click(main, R.id.main_tab_community);
        waitFor(() -> main.findViewById(R.id.content_view) != null && rows((ListView) main.findViewById(R.id.content_view)) > 0);
        return (ListView) main.findViewById(R.id.content_view);
    }

    /** The server's posts, newest first. */
    private static List<JsonObject> posts() throws Exception {
        List<JsonObject> posts = new ArrayList<JsonObject>();
        // Elements go into a new ArrayList, so the sort below reorders only this list and leaves
        // the store array's order alone.
        for (JsonElement e : server().store.list("posts")) {
            posts.add(e.getAsJsonObject());
        }
        // Sorts by dynamicId, highest first: ids 8, 10, 9 become 10, 9, 8.
        posts.sort((a, b) -> b.get("dynamicId").getAsInt() - a.get("dynamicId").getAsInt());
        return posts;
    }

    /** The shown row of the post, scrolled to. */
    private static View row(ListView lv, int dynamicId) throws Exception {
        int i = 0;
        // The index in newest-first store order is taken as the row position; an id missing from
        // the store runs past the end and get throws IndexOutOfBoundsException.
        while (posts().get(i).get("dynamicId").getAsInt() != dynamicId) {
            i++;
        }
        return shownRow(lv, i);
    }

    /** The text of a shown cell of a row's likes grid or comments list. */
    private static String shownText(View row, int id, int i) {
        // Index i counts the child views laid out in the grid or list, not adapter positions.
        return ((TextView) ((ViewGroup) row.findViewById(id)).getChildAt(i)).getText().toString();
    }

    /** The row's tool button, then the popup's item. */
    private static TextView popupItem(ListView lv, int dynamicId, int item) throws Exception {
        // The click must come first: the popup read next is whichever popup window opened last.
        row(lv, dynamicId).findViewById(R.id.listview_main_item_btn_pl).performClick();
        // The popup's items are the content view's children in order; the tests use index 0 for
        // like or cancel and index 1 for comment.
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView();
        return (TextView) items.getChildAt(item);
    }

    /** The main screen goes behind another screen and comes back to the front. */
    private static void leaveAndReturn(Activity main) {
        // A fresh Instrumentation calls onPause then onResume directly, without a stop, as when
        // another screen briefly covers the main one.
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        // Clears toasts seen so far, so a later waitForToast cannot match one shown before the
        // return.
        ShadowToast.reset();
    }

    /**
     * True on the first stored like with both the post id and the member id, so duplicate likes
     * still answer once.
     */
    private static boolean liked(int dynamicId, String memberId) throws Exception {
        for (JsonElement e : server().store.list("likes")) {
            JsonObject like = e.getAsJsonObject();
            if (like.get("dynamicId").getAsInt() == dynamicId && like.get("memberId").getAsString().equals(memberId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first page holds five rows. Pulling up loads older pages until every stored post shows,
     * and one more pull gives the end-of-feed toast. A pull-down refresh cuts the list back to one
     * page, topped by a newly added post.
     */
    @Test
    public void feedPagesToTheOldestAndRefreshes() throws Exception {
        MainActivity main = loggedIn("13800000001", "123456");
        ListView lv = feed(main);
        assertEquals("张伟", text(main.findViewById(R.id.content_view), R.id.community_head_tv_uname));
        waitFor(() -> rows(lv) == 5);
        List<JsonObject> posts = posts();
        assertEquals(posts.get(0).get("message").getAsString(), text(shownRow(lv, 0), R.id.community_list_tv_content));

        // seeded likes and comments show under the post
        View row = row(lv, 10);
        assertEquals("李娜", text(row, R.id.community_list_tv_nickname));
        assertEquals("王强", shownText(row, R.id.gv_comment_head, 0));
        assertEquals("张伟: 球场真漂亮", shownText(row, R.id.lv_item_listView, 0));

        View layout = main.findViewById(R.id.refresh_view);
        // Each pass records the count, scrolls to the last shown row and pulls up (negative
        // distance), then waits for the count to grow; the loop ends when rows equal the store's
        // post count.
        while (rows(lv) < posts.size()) {
            int shown = rows(lv);
            shownRow(lv, shown - 1);
            pull(layout, -300);
            waitFor(() -> rows(lv) > shown);
        }
        shownRow(lv, posts.size() - 1);
        pull(layout, -300);
        waitForToast("已经没有更多数据啦!");

        // back on the feed from another screen, older posts still follow the oldest shown
        leaveAndReturn(main);
        shownRow(lv, posts.size() - 1);
        pull(layout, -300);
        waitForToast("已经没有更多数据啦!");
        assertEquals(posts.size(), rows(lv));

        JsonObject added = new JsonObject();
        // nextId gives a fresh id, so the added post ranks first in newest-first order; member
        // 1003's nickname must show on its row.
        added.addProperty("dynamicId", server().store.nextId("posts", "dynamicId"));
        added.addProperty("memberId", "1003");
        added.addProperty("message", "刚打完十八洞");
        added.add("imgs", new JsonArray());
        added.addProperty("regDate", "2026-11-20 16:00");
        server().store.list("posts").add(added);
        // The finally removes the added post from the shared store even when an assertion fails.
        try {
            // Scrolls to the top and runs the looper for 100 ms before the downward pull (positive
            // distance), which reloads from the first page.
            lv.setSelection(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pull(layout, 300);
            waitFor(() -> rows(lv) == 5);
            assertEquals("刚打完十八洞", text(shownRow(lv, 0), R.id.community_list_tv_content));
            assertEquals("王强", text(shownRow(lv, 0), R.id.community_list_tv_nickname));
        } finally {
            server().store.list("posts").remove(added);
        }
    }

    /**
     * Member 1005 likes post 10 through popup item 0, and the item's label then switches to
     * cancel. The liker shows first in the likes grid; after the cancel, only the seeded liker
     * remains and the grid count is 1.
     */
    @Test
    public void aPostIsLikedThenUnliked() throws Exception {
        ListView lv = feed(loggedIn("13800000005", "123456"));
        TextView like = popupItem(lv, 10, 0);
        assertEquals("赞", like.getText().toString());
        like.performClick();
        waitForToast("点赞成功");
        // Checks that the like reached the server store, not only the row.
        assertTrue(liked(10, "1005"));
        assertEquals("陈杰", shownText(row(lv, 10), R.id.gv_comment_head, 0));

        TextView cancel = popupItem(lv, 10, 0);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        waitForToast("已经取消点赞!");
        assertFalse(liked(10, "1005"));
        assertEquals("王强", shownText(row(lv, 10), R.id.gv_comment_head, 0));
        assertEquals(1, ((GridView) row(lv, 10).findViewById(R.id.gv_comment_head)).getCount());

        // a post that comes without its like list shows, and is liked
        server().route("dynamic/getDynamics", r -> JsonParser.parseString("{\"dynamics\": [{\"dynamicId\": 10, "
                + "\"memberId\": \"1002\", \"memberNick\": \"李娜\", \"imgs\": [], \"commentList\": []}]}"));
        lv.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Pulls on the list's parent, taken as the refresh layout that the first test reached by
        // id.
        pull((View) lv.getParent(), 300);
        waitFor(() -> rows(lv) == 1);
        popupItem(lv, 10, 0).performClick();
        waitForToast("点赞成功");
        assertEquals("陈杰", shownText(row(lv, 10), R.id.gv_comment_head, 0));
    }

    /**
     * Popup item 1 shows the chat footer. An empty send is refused with a toast. A sent text is
     * stored under post 9 and the logged-in member 1001, the footer is hidden, and the comment
     * shows as nickname, colon, text.
     */
    @Test
    public void aPostIsCommentedOn() throws Exception {
        MainActivity main = loggedIn("13800000001", "123456");
        ListView lv = feed(main);
        TextView comment = popupItem(lv, 9, 1);
        assertEquals("评论", comment.getText().toString());
        comment.performClick();
        CCPChattingFooter2 footer = (CCPChattingFooter2) main.findViewById(R.id.nav_footer);
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.findViewById(R.id.chatting_send_btn).performClick();
        waitForToast("评论内容不允许为空!");

        footer.getEditTextView().setText("小鸟球，恭喜");
        footer.findViewById(R.id.chatting_send_btn).performClick();
        waitForToast("发表评论成功!");
        assertEquals(View.GONE, footer.getVisibility());
        ListView comments = (ListView) row(lv, 9).findViewById(R.id.lv_item_listView);
        // A new comment is appended, so it is read from the last position, getCount() - 1.
        assertEquals("张伟: 小鸟球，恭喜", shownText(row(lv, 9), R.id.lv_item_listView, comments.getCount() - 1));
        JsonObject stored = server().store.find("comments", "content", "小鸟球，恭喜");
        assertEquals(9, stored.get("dynamicId").getAsInt());
        assertEquals("1001", stored.get("memberId").getAsString());
    }

    @Test
    public void aPostsPicturesOpenInTheGallery() throws Exception {
        ListView lv = feed(loggedIn("13800000001", "123456"));
        GridView grid = (GridView) row(lv, 10).findViewById(R.id.gv_listView_main_gridView);
        assertEquals(3, grid.getCount());
        // Clicks the third picture: the child view, position 2 and id 2.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        ImageGalleryActivity gallery = next(ImageGalleryActivity.class);
        assertEquals(2, ((ViewPager) gallery.findViewById(R.id.image_gallery_pager)).getCurrentItem());
        assertEquals(View.GONE, gallery.findViewById(R.id.image_gallery_btn_cover).getVisibility());

        // Post 9 shows a single image view instead of a grid; tapping it opens a gallery with
        // exactly one page.
        row(lv, 9).findViewById(R.id.gv_listView_main_gridView_iv).performClick();
        gallery = next(ImageGalleryActivity.class);
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.image_gallery_pager)).getAdapter().getCount());
    }

    @Test
    public void aPostersProfileOpens() throws Exception {
        ListView lv = feed(loggedIn("13800000001", "123456"));
        row(lv, 8).findViewById(R.id.community_lv_item_iv_head).performClick();
        UserDetailActivity detail = next(UserDetailActivity.class);
        waitFor(() -> "李娜".equals(text(detail.getWindow().getDecorView(), R.id.user_detail_tv_nick)));

        // the profile did not come: its button opens nothing
        failing("friend/getUserDetail");
        row(lv, 8).findViewById(R.id.community_lv_item_iv_head).performClick();
        UserDetailActivity none = next(UserDetailActivity.class);
        waitForToast("获取信息失败！");
        click(none, R.id.user_detail_btn_community);
        assertNull(started());
    }

    @Test
    public void ownPostsOpenFromTheHeader() throws Exception {
        MainActivity main = loggedIn("13800000001", "123456");
        feed(main);
        click(main, R.id.community_head_iv_head_img);
        assertEquals("我的社区", next(MyDynamicActivity.class).getTitle().toString());
    }

    /** Draws a one-colour picture into the file, as the camera or the crop would. */
    private static void picture(File file, int colour) throws Exception {
        // A 40 by 20 ARGB bitmap filled with one colour; PNG is lossless, so pixel (0, 0) read
        // back later equals the colour exactly.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static int colour(ImageView iv) {
        // Answers 0 while the view has no BitmapDrawable, so waits on an exact colour keep polling
        // until the loaded picture is set.
        return iv.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) iv.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }

    /** Answers the screen's request, which must be for the action; answers the request. */
    private static Intent answer(Activity activity, String action, int result, Intent data) {
        // get removes the request from the shadow's queue; receiveResult then delivers result and
        // data to the activity's onActivityResult.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(action, request.getAction());
        shadowOf(activity).receiveResult(request, result, data);
        return request;
    }

    /** Answers the system crop with a picture of the colour; answers the cropped file. */
    private static File crop(Activity activity, Uri source, int colour) throws Exception {
        // peek leaves the crop request queued, so answer() below can consume it after the file is
        // written.
        Intent crop = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(source, crop.getData());
        // The crop's EXTRA_OUTPUT names the file the screen will read; picture writes the coloured
        // image there before the answer, as a real crop would.
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        picture(out, colour);
        answer(activity, "com.android.camera.action.CROP", Activity.RESULT_OK, null);
        // The cover screen finishes itself once a crop comes back.
        assertTrue(activity.isFinishing());
        return out;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCoverIsSetFromTheAlbumOrTheCameraAndUploaded() throws Exception {
        // Member 1003 cancels an album pick, which gives a toast, then picks and crops a picture.
        // After the main screen resumes, the upload sets backgroundImg to the file's name, deletes
        // the local file, and the cover shows the picture's colour. The camera path repeats this,
        // and a new main screen shows the last cover loaded from the server.
        MainActivity main = loggedIn("13800000003", "123456");
        feed(main);
        ImageView cover = (ImageView) main.findViewById(R.id.community_head_iv_cover);
        JsonObject member = server().store.find("members", "memberId", "1003");

        cover.performClick();
        ChangCoverActivity change = next(ChangCoverActivity.class);
        click(change, R.id.change_cover_alubm);
        answer(change, Intent.ACTION_GET_CONTENT, Activity.RESULT_CANCELED, null);
        waitForToast("取消裁切");
        click(change, R.id.change_cover_alubm);
        Uri picked = Uri.parse("content://gallery.test/images/8");
        answer(change, Intent.ACTION_GET_CONTENT, Activity.RESULT_OK, new Intent().setData(picked));
        File album = crop(change, picked, 0xFF00ACC1);
        leaveAndReturn(main);
        // The upload toast comes only after the main screen resumes.
        waitForToast("上传封面成功!");
        assertEquals(album.getName(), member.get("backgroundImg").getAsString());
        assertFalse(album.exists());
        waitFor(() -> colour(cover) == 0xFF00ACC1);

        // the crop files are named by the time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cover.performClick();
        change = next(ChangCoverActivity.class);
        // Registers AccountTest.MediaProvider under MediaStore's authority before the camera
        // button is pressed.
        Robolectric.setupContentProvider(AccountTest.MediaProvider.class, MediaStore.AUTHORITY);
        click(change, R.id.change_cover_camera);
        answer(change, MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_OK, null);
        // The capture result carries no data; the crop must be requested for the fixed camera.jpg
        // under galronia/crop on external storage.
        Uri shot = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "galronia/crop/camera.jpg"));
        File photo = crop(change, shot, 0xFFF4511E);
        leaveAndReturn(main);
        waitForToast("上传封面成功!");
        assertEquals(photo.getName(), member.get("backgroundImg").getAsString());
        waitFor(() -> colour(cover) == 0xFFF4511E);

        // the next start shows the uploaded cover from the server
        assertFalse(photo.exists());
        MainActivity again = start(MainActivity.class);
        feed(again);
        ImageView shown = (ImageView) again.findViewById(R.id.community_head_iv_cover);
        waitFor(() -> colour(shown) == 0xFFF4511E);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSystemCoverIsChosen() throws Exception {
        // The system-cover screen's three grids hold 2, 3 and 2 covers. Choosing the second people
        // cover in the gallery finishes the gallery, the cover list and the change screen
        // together, and the main screen shows that cover after it resumes.
        MainActivity main = loggedIn("13800000004", "123456");
        feed(main);
        ImageView cover = (ImageView) main.findViewById(R.id.community_head_iv_cover);
        cover.performClick();
        ChangCoverActivity change = next(ChangCoverActivity.class);
        click(change, R.id.change_cover_tj);
        CommunityCoverActivity covers = next(CommunityCoverActivity.class);
        GridView people = (GridView) covers.findViewById(R.id.community_gv_rw);
        // The people grid fills asynchronously, so it is awaited; the other two grids are then
        // checked directly.
        waitFor(() -> people.getCount() == 2);
        assertEquals(3, ((GridView) covers.findViewById(R.id.community_gv_ballpark)).getCount());
        assertEquals(2, ((GridView) covers.findViewById(R.id.community_gv_qj)).getCount());

        // Position 1 opens the gallery on page 1, with the cover button available for choosing it.
        people.performItemClick(people.getChildAt(1), 1, 1);
        ImageGalleryActivity gallery = next(ImageGalleryActivity.class);
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.image_gallery_pager)).getCurrentItem());
        click(gallery, R.id.image_gallery_btn_cover);
        assertTrue(gallery.isFinishing() && covers.isFinishing() && change.isFinishing());
        leaveAndReturn(main);
        waitFor(() -> colour(cover) == 0xFF3949AB);

        // the cover is the member's: after a logout the next member sees his own
        server().store.member("1005").addProperty("backgroundImg", "sys_qc1.jpg");
        AppContext.getInstance().logout();
        MainActivity next = loggedIn("13800000005", "123456");
        feed(next);
        ImageView his = (ImageView) next.findViewById(R.id.community_head_iv_cover);
        waitFor(() -> colour(his) == 0xFF2E7D32);
    }
}
