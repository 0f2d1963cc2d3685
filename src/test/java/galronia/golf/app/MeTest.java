/*
 * Robolectric tests drive the Me tab of the main screen and the screens it opens (profile editing,
 * head picture, settings, logout and update) against the in-process test server, whose store they
 * both seed and inspect. Each test logs in through TestSupport, reaches a screen through meTab,
 * settings or profile, then checks view texts, started intents, toasts and store contents. Tests
 * that change a member first create their own with newMember. The one test that adds entries for a
 * seeded member removes them again in a finally block, since the store is shared by every test.
 */
package galronia.golf.app;

import static galronia.golf.app.TestSupport.answer;
import static galronia.golf.app.TestSupport.click;
import static galronia.golf.app.TestSupport.loggedIn;
import static galronia.golf.app.TestSupport.login;
import static galronia.golf.app.TestSupport.loginScreen;
import static galronia.golf.app.TestSupport.next;
import static galronia.golf.app.TestSupport.nextController;
import static galronia.golf.app.TestSupport.pickWithoutPath;
import static galronia.golf.app.TestSupport.server;
import static galronia.golf.app.TestSupport.started;
import static galronia.golf.app.TestSupport.text;
import static galronia.golf.app.TestSupport.type;
import static galronia.golf.app.TestSupport.waitFor;
import static galronia.golf.app.TestSupport.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yuntongxun.ecsdk.ECDevice;

import galronia.golf.app.service.DownloadService;
import galronia.golf.app.ui.AboutUsActivity;
import galronia.golf.app.ui.EditInfoActivity;
import galronia.golf.app.ui.EditNameActivity;
import galronia.golf.app.ui.EditNickActivity;
import galronia.golf.app.ui.EditPwdActivity;
import galronia.golf.app.ui.EditSexActivity;
import galronia.golf.app.ui.LoginActivity;
import galronia.golf.app.ui.MainActivity;
import galronia.golf.app.ui.MeSettingActivity;
import galronia.golf.app.ui.MyAppointmentActivity;
import galronia.golf.app.ui.MyDynamicActivity;
import galronia.golf.app.ui.dialog.CommonDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /** A member of the test's own, so that its changes reach no other test; answers his phone. */
    private static String newMember() throws Exception {
        // The store's next member id also forms the mobile, so id 1042 would give the login
        // 13700001042 and every call yields a distinct phone.
        String id = String.valueOf(server().store.nextId("members", "memberId"));
        JsonObject member = new JsonObject();
        member.addProperty("memberId", id);
        member.addProperty("memberMobile", "1370000" + id);
        member.addProperty("password", "e14fcd72fc01736928c70c08a0328de5");
        // Nick and name start equal and unique to the id.
        for (String key : new String[] {"memberNick", "memberName"}) {
            member.addProperty(key, "会员" + id);
        }
        // Stored as M, which the profile shows as 男; editsNameNickSexAndPassword waits for that
        // text before editing.
        member.addProperty("memberSex", "M");
        for (String key : new String[] {"memberNickImg", "memberEmail", "backgroundImg"}) {
            member.addProperty(key, "");
        }
        // Added to the live list, so the server knows the member at once; the mobile is returned
        // because it is the login name.
        server().store.list("members").add(member);
        return "1370000" + id;
    }

    /**
     * The list's rows are laid out later than the tab click, so this waits for exactly four
     * children; returning earlier would let getChildAt return null.
     */
    private static ListView meTab(MainActivity main) throws Exception {
        click(main, R.id.main_tab_me);
        waitFor(() -> main.findViewById(R.id.lv_mine) != null
                && ((ListView) main.findViewById(R.id.lv_mine)).getChildCount() == 4);
        return (ListView) main.findViewById(R.id.lv_mine);
    }

    private static void row(ListView rows, int position) {
        // View, position and id are all the row index; row 3 is the settings row.
        rows.performItemClick(rows.getChildAt(position), position, position);
    }

    private static MeSettingActivity settings(MainActivity main) throws Exception {
        row(meTab(main), 3);
        // next, from TestSupport, returns the screen of the given class that the click started.
        return next(MeSettingActivity.class);
    }

    private static EditInfoActivity profile(MainActivity main) throws Exception {
        meTab(main);
        click(main, R.id.rl_player);
        return next(EditInfoActivity.class);
    }

    private static JsonObject add(String list, String json) throws Exception {
        // Gson's parser accepts the unquoted keys and single quotes used by callers; the parsed
        // object is returned so the test can remove it again.
        JsonObject entry = JsonParser.parseString(json).getAsJsonObject();
        server().store.list(list).add(entry);
        return entry;
    }

    @Test
    public void meTabShowsTheFiguresAndItsRowsOpenTheirScreens() throws Exception {
        // Of the three reservations only the one with status 已预约 and a future date counts, giving
        // 1个等待中的预约; the cancelled and the past one do not.
        JsonObject[] added = {
            add("reservations", "{memberId: '1005', reservStatusStr: '已预约', reservDate: '2099-01-01'}"),
            add("reservations", "{memberId: '1005', reservStatusStr: '已取消', reservDate: '2099-01-02'}"),
            add("reservations", "{memberId: '1005', reservStatusStr: '已预约', reservDate: '2020-01-01'}"),
            add("videos", "{memberId: '1005'}"), add("posts", "{memberId: '1005'}"), add("posts", "{memberId: '1005'}")};
        try {
            // Member 1005 is seeded, so this test only adds entries and takes them out again
            // afterwards.
            MainActivity main = loggedIn("13800000005", "123456");
            ListView rows = meTab(main);
            // The header shows the member's name and phone.
            assertEquals("陈杰 13800000005", text(main, R.id.tv_player) + " " + text(main, R.id.tv_phoneNumber));
            // 4 rounds, 103 strokes over par: 25.75 a round; courses 1, 3 and 2
            assertEquals("26 4 3", text(main, R.id.tv_toaverage) + " " + text(main, R.id.tv_playtimes) + " "
                    + text(main, R.id.tv_track));
            String[] contents = {"1个等待中的预约", "13个视频", "2个日志", ""}; // 12 videos seeded, 1 added
            for (int i = 0; i < 4; i++) {
                assertEquals(contents[i], text(rows.getChildAt(i), R.id.item_mine_tv_content));
            }

            // Each row starts its own screen, and started() returns the intent that was started
            // last.
            row(rows, 0);
            assertEquals(MyAppointmentActivity.class.getName(), started().getComponent().getClassName());
            row(rows, 1);
            assertEquals("galronia.golf.app.ui.MyVideoActivity", started().getComponent().getClassName());
            row(rows, 2);
            Intent posts = started();
            assertEquals(MyDynamicActivity.class.getName(), posts.getComponent().getClassName());
            // The posts screen is told which member's posts to show: the logged-in one.
            assertEquals("1005", posts.getStringExtra("memberId"));
            row(rows, 3);
            assertEquals(MeSettingActivity.class.getName(), started().getComponent().getClassName());
            click(main, R.id.rl_player);
            assertEquals(EditInfoActivity.class.getName(), started().getComponent().getClassName());
        } finally {
            // Each entry sits in just one list; List.remove simply returns false for the others.
            for (JsonObject entry : added) {
                for (String list : new String[] {"reservations", "videos", "posts"}) {
                    server().store.list(list).remove(entry);
                }
            }
        }
    }

    @Test
    public void loggedOutTheHeaderLeadsToLogin() throws Exception {
        // Called only so that the test server is running before MainActivity starts without a
        // login.
        server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        meTab(main);
        // Even logged out, the header shows a head picture.
        assertNotNull(((ImageView) main.findViewById(R.id.iv_head)).getDrawable());
        click(main, R.id.tv_player);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void editsNameNickSexAndPassword() throws Exception {
        // This test changes name, nick, sex and password, so it uses a member of its own.
        String phone = newMember();
        MainActivity main = loggedIn(phone, "123456");
        EditInfoActivity info = profile(main);
        // Waits for the profile's data to arrive before opening any editor.
        waitFor(() -> "男".equals(text(info, R.id.edit_tv_sex)));

        click(info, R.id.rl_name);
        EditNameActivity name = next(EditNameActivity.class);
        type(name, R.id.edit_field_et, "新名字");
        click(name, R.id.edit_field_btn_save);
        // A successful save closes the editor.
        waitFor(name::isFinishing);

        click(info, R.id.rl_nick);
        EditNickActivity nick = next(EditNickActivity.class);
        // A nick already held by a seeded member is refused with a toast and the editor stays
        // open; a nick with the phone appended is unique.
        type(nick, R.id.edit_field_et, "李娜");
        click(nick, R.id.edit_field_btn_save);
        waitForToast("该昵称已被使用");
        type(nick, R.id.edit_field_et, "新昵称" + phone);
        click(nick, R.id.edit_field_btn_save);
        waitFor(nick::isFinishing);

        click(info, R.id.rl_sex);
        EditSexActivity sex = next(EditSexActivity.class);
        // Choosing a sex closes the screen without a save button.
        click(sex, R.id.edit_sex_rb_woman);
        waitFor(sex::isFinishing);

        click(info, R.id.rl_reset_pwd);
        EditPwdActivity pwd = next(EditPwdActivity.class);
        // A wrong old password is refused; only the old field is typed again, and the two new
        // fields keep abc123.
        type(pwd, R.id.edit_pwd_old, "654321");
        type(pwd, R.id.edit_pwd_new, "abc123");
        type(pwd, R.id.edit_pwd_new2, "abc123");
        click(pwd, R.id.edit_pwd_btn_save);
        waitForToast("原密码错误");
        type(pwd, R.id.edit_pwd_old, "123456");
        click(pwd, R.id.edit_pwd_btn_save);
        waitFor(pwd::isFinishing);

        // A fresh profile screen must show all three edits.
        EditInfoActivity again = profile(main);
        waitFor(() -> "女".equals(text(again, R.id.edit_tv_sex)));
        assertEquals("新名字 新昵称" + phone, text(again, R.id.edit_tv_name) + " " + text(again, R.id.edit_tv_nick));
        assertEquals("abc123", AppContext.getInstance().getLoginUser().getPassword());

        // Logging in again with the new password proves the server took it.
        AppContext.getInstance().logout();
        loggedIn(phone, "abc123");
    }

    @Test
    public void changesTheHeadPicture() throws Exception {
        String phone = newMember();
        EditInfoActivity info = profile(loggedIn(phone, "123456"));

        // picked from the album, then cropped
        File picked = new File(info.getCacheDir(), "picked.jpg");
        // A real JPEG is written so the path the cursor reports points at a readable file.
        Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80,
                new FileOutputStream(picked));
        Uri uri = Uri.parse("content://gallery.test/images/8");
        RoboCursor cursor = new RoboCursor();
        // The shadow resolver answers a query on the picked Uri with one DATA column that holds
        // the file's path.
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][] {{picked.getPath()}});
        shadowOf(info.getContentResolver()).setCursor(uri, cursor);
        click(info, R.id.edit_iv_head);
        // Tapping the head opens a popup; its album item starts the pick.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        // answer, from TestSupport, returns these results to the screen's pending pick and then
        // crop requests.
        answer(info, Intent.ACTION_PICK, new Intent().setData(uri));
        answer(info, "com.android.camera.action.CROP",
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));

        waitForToast("头像修改成功！");
        // The server stores the uploaded head under a name of its own, and the logged-in user must
        // take over the same name.
        String head = server().store.find("members", "memberMobile", phone).get("memberNickImg").getAsString();
        waitFor(() -> head.equals(AppContext.getInstance().getLoginUser().getMemberNickImg()));
        // Reading from the server's head path shows the uploaded picture can be fetched.
        try (InputStream in = new URL(AppConfig.SERVER_HEAD_PIC_PATH + head).openStream()) {
            assertTrue(in.read() >= 0);
        }

        // a provider without a file path for the picture: the crop takes its content Uri
        Uri noPath = pickWithoutPath(info, R.id.edit_iv_head);
        // The crop request carries the content Uri itself.
        assertEquals(noPath, shadowOf(info).getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void settingsHandOnTheVideoSwitchesAndShowAbout() throws Exception {
        MeSettingActivity settings = settings(loggedIn(newMember(), "123456"));
        // A new member starts public with uploads allowed.
        waitFor(() -> "公开 允许上传".equals(text(settings, R.id.setting_tv_video_display) + " "
                + text(settings, R.id.setting_tv_video_upload)));

        click(settings, R.id.setting_rl_video_display);
        Intent display = started();
        assertEquals("galronia.golf.app.ui.VideoSetActivity", display.getComponent().getClassName());
        // The current setting is handed to the video screen as 1.
        assertEquals(1, display.getIntExtra("movieDisplayYN", -1));
        // A result without data leaves the text as it was.
        shadowOf(settings).receiveResult(display, 0, null);
        assertEquals("公开", text(settings, R.id.setting_tv_video_display));
        // This result has code 0 but carries data, and the display text becomes 私密 (checked
        // below), so the extra is applied whatever the result code.
        shadowOf(settings).receiveResult(display, 0, new Intent().putExtra("movieDisplayYN", 0));
        click(settings, R.id.setting_rl_video_upload);
        Intent upload = started();
        assertEquals("galronia.golf.app.ui.UploadVideoSetActivity", upload.getComponent().getClassName());
        assertEquals(1, upload.getIntExtra("movieUploadYN", -1));
        shadowOf(settings).receiveResult(upload, 1, new Intent().putExtra("movieUploadYN", 0));
        assertEquals("私密 不上传", text(settings, R.id.setting_tv_video_display) + " "
                + text(settings, R.id.setting_tv_video_upload));

        // The about screen shows the app's version.
        click(settings, R.id.setting_rl_about);
        assertEquals("当前版本：1.0", text(next(AboutUsActivity.class), R.id.version));
    }

    @Test
    public void logoutGoesBackToLoginAndStopsTheChat() throws Exception {
        String phone = newMember();
        login(loginScreen(), phone, "123456");
        // The controller lets the test drive the main screen's lifecycle itself.
        ActivityController<MainActivity> shown = nextController(MainActivity.class);
        MainActivity main = shown.get();
        // Login also connects the chat SDK.
        assertEquals(ECDevice.ECConnectState.CONNECT_SUCCESS, ECDevice.getConnectState());
        MeSettingActivity settings = settings(main);
        // covered by the settings, the main screen is stopped
        shown.pause().stop();
        click(settings, R.id.setting_btn_logout);
        Intent[] login = new Intent[1];
        // The login intent arrives asynchronously; the array cell lets the lambda keep what it
        // found.
        waitFor(() -> (login[0] = started()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        // started from the application, so in a task of its own
        assertTrue((login[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(main.isFinishing() && settings.isFinishing());
        assertFalse(AppContext.getInstance().isLogin());
        // Logout tears the chat SDK down: no connection state and no chat manager.
        assertNull(ECDevice.getConnectState());
        assertNull(ECDevice.getECChatManager());
        // The member's token is removed from the server's store.
        assertFalse(server().store.find("members", "memberMobile", phone).has("token"));
        // the system destroys the finished main screen, and the banner with it
        Fragment banner = main.getSupportFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        shown.destroy();
        // Runs the main looper's pending work so the fragment's removal completes.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(banner.isAdded());
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedAndTheCurrentOneIsNot() throws Exception {
        MeSettingActivity settings = settings(loggedIn(newMember(), "123456"));
        click(settings, R.id.setting_rl_update);
        // The dialog appears once the server has answered the update check.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof CommonDialog);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertEquals("1.新增视频设置\n2.修复已知问题", shadowOf(dialog).getMessage().toString());
        // Confirming starts the download service rather than an activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] download = new Intent[1];
        waitFor(() -> (download[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(DownloadService.class.getName(), download[0].getComponent().getClassName());

        // The service is built by hand from the started intent and given start id 1.
        Robolectric.buildService(DownloadService.class, download[0]).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = started()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installed file must match the server's package byte for byte.
        assertArrayEquals(server().store.file("app/golf-1.1.apk"),
                Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));

        // the app has the server's version: after the answer no dialog is offered
        PackageInfo app = shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName());
        // The app now reports version code 2.
        app.versionCode = 2;
        click(settings, R.id.setting_rl_update);
        // With nothing to wait for, this idles the looper for about a second (50 rounds of 20 ms)
        // so any late answer could show a dialog.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The latest dialog is still the first one, so no new offer was made.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
