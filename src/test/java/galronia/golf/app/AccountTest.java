/*
 * Robolectric tests of the account flows, run against StandInServer: phone and password login, the
 * input checks and failure answers, password recovery with SMS codes, registration with a head
 * image picked or captured and then cropped, and the user agreement screen. Each test drives real
 * activities through the TestSupport helpers and steers the server by replacing routes, either
 * with failing ones or with answers carrying a fixed code. Several checks confirm that the wait
 * dialog is hidden after an answer. Others confirm that a screen destroyed before its delayed
 * answer arrives still lets the app show the toast.
 */
package galronia.golf.app;

import static galronia.golf.app.TestSupport.answer;
import static galronia.golf.app.TestSupport.click;
import static galronia.golf.app.TestSupport.failing;
import static galronia.golf.app.TestSupport.login;
import static galronia.golf.app.TestSupport.loginScreen;
import static galronia.golf.app.TestSupport.next;
import static galronia.golf.app.TestSupport.pageTitle;
import static galronia.golf.app.TestSupport.pickWithoutPath;
import static galronia.golf.app.TestSupport.server;
import static galronia.golf.app.TestSupport.smsCode;
import static galronia.golf.app.TestSupport.start;
import static galronia.golf.app.TestSupport.type;
import static galronia.golf.app.TestSupport.waitFor;
import static galronia.golf.app.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.yuntongxun.ecsdk.ECDevice;

import galronia.golf.app.bean.UserBean;
import galronia.golf.app.ui.ForgetPwd2Activity;
import galronia.golf.app.ui.ForgetPwdActivity;
import galronia.golf.app.ui.LoginActivity;
import galronia.golf.app.ui.MainActivity;
import galronia.golf.app.ui.Regist2Activity;
import galronia.golf.app.ui.RegistActivity;
import galronia.golf.app.ui.SelectActivity;
import galronia.golf.app.ui.UserAgreenmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        LoginActivity login = loginScreen();
        login(login, "13800000001", "654321");
        // A wrong password brings the refusal toast, and the login screen stays usable for the
        // next attempt.
        waitForToast("用户名不存在或密码错误!");

        login(login, "13800000001", "123456");
        next(MainActivity.class);
        // The logged-in member is kept on the AppContext singleton; the nickname read back from it
        // is the one the server sent.
        assertEquals("张伟", AppContext.getInstance().getLoginUser().getMemberNick());
        // On success the login screen finishes itself, so back from the main screen does not
        // return to it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginChecksItsInputAndBackReturnsToSelect() throws Exception {
        LoginActivity login = loginScreen();
        // Each bad field gets its own string-resource toast, checked in this order: phone empty,
        // phone malformed (too short here), password empty.
        login(login, "", "123456");
        waitForToast(login.getString(R.string.tip_please_input_phonenumber));
        login(login, "1380000", "123456");
        waitForToast(login.getString(R.string.tip_please_input_phoneerror));
        login(login, "13800000001", "");
        waitForToast(login.getString(R.string.tip_please_input_password));
        // an answer that neither logs in nor refuses the password
        server().route("member/login", r -> StandInServer.code("999999"));
        login(login, "13800000001", "123456");
        waitForToast("登录失败!");
        // Even after an unexpected code, the latest dialog shown must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Back from login leads to the select screen rather than simply closing the app.
        login.onBackPressed();
        next(SelectActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void recoversAForgottenPassword() throws Exception {
        LoginActivity login = loginScreen();
        type(login, R.id.login_phone_et_phonenum, "13900000000");
        click(login, R.id.login_phone_tv_forgetPwd);
        // An unregistered number is refused with a toast before any recovery screen is checked
        // for.
        waitForToast("此手机号未注册！");

        type(login, R.id.login_phone_et_phonenum, "13800000003");
        click(login, R.id.login_phone_tv_forgetPwd);
        ForgetPwdActivity forget = next(ForgetPwdActivity.class);
        // smsCode gives the code recorded for this number, so the test can type the real one.
        String code = smsCode("13800000003");
        waitForToast("短信已成功发送!");
        // The wrong code is made to differ from the real one: 111111 if the real code happens to
        // be 000000, else 000000.
        type(forget, R.id.forget_pwd_1_vcode, code.equals("000000") ? "111111" : "000000");
        click(forget, R.id.forget_pwd_1_btn_next);
        waitForToast("请输入正确的验证码！");
        type(forget, R.id.forget_pwd_1_vcode, code);
        click(forget, R.id.forget_pwd_1_btn_next);

        ForgetPwd2Activity reset = next(ForgetPwd2Activity.class);
        type(reset, R.id.forget_pwd_2_pwd, "newpass1");
        type(reset, R.id.forget_pwd_2_pwd2, "newpass1");
        click(reset, R.id.forget_pwd_2_btn_ok);
        waitForToast("密码修改成功，请登录");
        // On success both recovery screens finish, so the user lands back on the login screen.
        assertTrue(reset.isFinishing() && forget.isFinishing());

        // The old password is refused after the reset, and the new one opens the main screen.
        login(login, "13800000003", "123456");
        waitForToast("用户名不存在或密码错误!");
        login(login, "13800000003", "newpass1");
        next(MainActivity.class);

        // a code check that fails; a code sent once the screen is closed
        failing("member/checkVerifyCode");
        // This builds the recovery screen directly with the phone in its extra. setup() alone
        // sends a code, as the toast that follows shows.
        ActivityController<ForgetPwdActivity> again = Robolectric.buildActivity(ForgetPwdActivity.class,
                new Intent().putExtra("phone", "13800000003")).setup();
        waitForToast("短信已成功发送!");
        type(again.get(), R.id.forget_pwd_1_vcode, "123456");
        click(again.get(), R.id.forget_pwd_1_btn_next);
        // A failing check has its own toast, distinct from the wrong-code one, and the dialog must
        // still close.
        waitForToast("验证码校验失败！");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        resendAndClose(again, "短信已成功发送!");
    }

    /** Asks the screen to send the code again and closes it before the server's answer comes. */
    private static void resendAndClose(ActivityController<?> screen, String sent) throws Exception {
        // The latch holds the route's handler until the screen has been destroyed, so the answer
        // reaches an activity that is already gone.
        CountDownLatch release = new CountDownLatch(1);
        // This replaces the code route for the rest of the test; every later code request blocks
        // until release.
        server().route("member/getMsgCode", r -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return StandInServer.ok();
        });
        // The resend button has this id on both screens passed here, the recovery screen and the
        // second registration step.
        click(screen.get(), R.id.regist_2_btn_resend);
        // The full pause, stop and destroy sequence runs before the release, so the answer is
        // handled after onDestroy.
        screen.pause().stop().destroy();
        release.countDown();
        // The toast still appears. A late answer on a destroyed screen neither crashes the test
        // nor goes unreported.
        waitForToast(sent);
    }

    /**
     * Registration is reached the way a user reaches it, from the select screen's register button.
     */
    private static RegistActivity registScreen() throws Exception {
        SelectActivity select = start(SelectActivity.class);
        click(select, R.id.select_btn_regist);
        return next(RegistActivity.class);
    }

    /**
     * Fills the three fields and presses register. Gender and head image, when needed, are set
     * before calling this.
     */
    private static void fill(RegistActivity regist, String nick, String phone, String pwd) {
        type(regist, R.id.regist_1_et_nickname, nick);
        type(regist, R.id.regist_1_et_phoneNum, phone);
        type(regist, R.id.regist_1_et_pwd, pwd);
        click(regist, R.id.regist_1_btn_regist);
    }

    @Test
    public void registersWithAHeadImageAndLogsIn() throws Exception {
        // Builds a phone number unlikely to be registered: 139 plus the last eight digits of
        // nanoTime, zero-padded. For example, a remainder of 1234 gives 13900001234.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
        // With the IM SDK uninitialised, the connected state checked at the end can only come from
        // this registration and login.
        ECDevice.unInitial(); // a device without an IM account yet
        RegistActivity regist = registScreen();
        click(regist, R.id.regist_1_rb_girl);

        // the head image: picked from the album, then cropped
        File picked = new File(regist.getCacheDir(), "picked.jpg");
        Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80,
                new FileOutputStream(picked));
        // The resolver answers this Uri with a cursor whose DATA column holds the file's path.
        // That path is how the app turns the picked content Uri into the file Uri asserted below.
        Uri uri = Uri.parse("content://gallery.test/images/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][] {{picked.getPath()}});
        shadowOf(regist.getContentResolver()).setCursor(uri, cursor);
        // When the resolver gives no path for a pick, the next activity the app starts carries the
        // picked Uri itself.
        Uri noPath = pickWithoutPath(regist, R.id.regist_1_iv_uphead);
        assertEquals(noPath, shadowOf(regist).getNextStartedActivityForResult().intent.getData());
        click(regist, R.id.regist_1_iv_uphead);
        // The head-image button opens a popup with photo and camera items; photo leads to the
        // album pick.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        answer(regist, Intent.ACTION_PICK, new Intent().setData(uri));
        Intent crop = shadowOf(regist).peekNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picked), crop.getData());
        // The crop result brings its bitmap in the data extra, and that bitmap becomes the head
        // image.
        answer(regist, "com.android.camera.action.CROP",
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));

        // The nickname is made unique from the phone's last four digits; substring(7) of an
        // 11-digit number gives them.
        fill(regist, "新会员" + phone.substring(7), phone, "abc123");
        // The confirm dialog may show only after the server answers, so the test waits until it
        // exists and holds its OK view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.regist_confirm_dialog_tv_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.regist_confirm_dialog_tv_ok).performClick();

        Regist2Activity regist2 = next(Regist2Activity.class);
        // The cropped head is saved as headImg.jpg in the external cache directory, and that path
        // is handed to step two as the image extra.
        assertEquals(regist.getExternalCacheDir() + "/headImg.jpg", regist2.getIntent().getStringExtra("image"));
        click(regist2, R.id.regist_2_btn_resend);
        type(regist2, R.id.regist_2_et_vcode, smsCode(phone));
        click(regist2, R.id.regist_2_btn_submit);
        next(MainActivity.class);
        assertTrue(regist.isFinishing());
        assertEquals(ECDevice.ECConnectState.CONNECT_SUCCESS, ECDevice.getConnectState());
        UserBean user = AppContext.getInstance().getLoginUser();
        // The girl radio button chosen above is stored as sex W.
        assertEquals("W", user.getMemberSex());
        // Fetching the head from the server's head-picture path and reading one byte proves the
        // upload was stored under the member's image name.
        try (InputStream head = new URL(AppConfig.SERVER_HEAD_PIC_PATH + user.getMemberNickImg()).openStream()) {
            assertTrue(head.read() >= 0);
        }

        // After logout, the new account logs in with the password chosen at registration.
        AppContext.getInstance().logout();
        login(loginScreen(), phone, "abc123");
        next(MainActivity.class);
    }

    @Test
    public void registrationChecksItsInput() throws Exception {
        RegistActivity regist = registScreen();
        // The toasts come in this order: empty phone, malformed phone, empty password, phone
        // already used, nickname already used. The last two use a number and a nickname already
        // registered.
        fill(regist, "新人", "", "abc123");
        waitForToast(regist.getString(R.string.tip_please_input_phonenumber));
        fill(regist, "新人", "139123", "abc123");
        waitForToast(regist.getString(R.string.tip_please_input_phoneerror));
        fill(regist, "新人", "13912345678", "");
        waitForToast(regist.getString(R.string.tip_please_input_password));
        fill(regist, "新人", "13800000002", "abc123");
        waitForToast(regist.getString(R.string.tip_phone_used));
        fill(regist, "李娜", "13912345678", "abc123");
        waitForToast(regist.getString(R.string.tip_nickname_used));

        // the camera's picture goes to the crop
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        click(regist, R.id.regist_1_iv_uphead);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        // The camera answers with no intent, since it writes to the Uri it was given; the app
        // still goes on to crop.
        answer(regist, MediaStore.ACTION_IMAGE_CAPTURE, null);
        assertEquals("com.android.camera.action.CROP", shadowOf(regist).peekNextStartedActivityForResult().intent.getAction());

        // Step two is built directly from a hand-made member and password, skipping the first
        // screen; the same intent is reused below.
        Intent step2 = new Intent(regist, Regist2Activity.class).putExtra("pwd", "abc123").putExtra("bean", user("13912345678"));
        Regist2Activity regist2 = Robolectric.buildActivity(Regist2Activity.class, step2).setup().get();
        // Submitting with no code typed gives the no-code toast.
        click(regist2, R.id.regist_2_btn_submit);
        waitForToast(regist.getString(R.string.tip_no_vcode));
        click(regist2, R.id.regist_2_btn_resend);
        String code = smsCode("13912345678");
        waitForToast("验证码已经发送!");
        // The wrong code is chosen so it never matches the real one, as in the recovery test.
        type(regist2, R.id.regist_2_et_vcode, code.equals("000000") ? "111111" : "000000");
        click(regist2, R.id.regist_2_btn_submit);
        waitForToast(regist.getString(R.string.tip_regist_error_vcode));

        // registered, but the login that follows is refused
        server().route("member/login", r -> StandInServer.code("12"));
        type(regist2, R.id.regist_2_et_vcode, code);
        click(regist2, R.id.regist_2_btn_submit);
        waitForToast("登录失败!");

        // a code check that fails; a code sent once the screen is closed
        failing("member/checkVerifyCode");
        // A fresh step-two screen is built from the same intent, so the refused login above leaves
        // no state behind.
        ActivityController<Regist2Activity> again = Robolectric.buildActivity(Regist2Activity.class, step2).setup();
        type(again.get(), R.id.regist_2_et_vcode, code);
        click(again.get(), R.id.regist_2_btn_submit);
        // A failing check shows the general registration-error string, and the dialog must still
        // close.
        waitForToast(regist.getString(R.string.tip_regist_error));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        resendAndClose(again, "验证码已经发送!");
    }

    /** The device's media store, as far as the camera request asks it: a content Uri for a file. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The minimal member step two is given here: phone, nickname and sex M.
     */
    private static UserBean user(String phone) {
        UserBean user = new UserBean();
        user.setMemberMobile(phone);
        user.setMemberNick("新人");
        user.setMemberSex("M");
        return user;
    }

    @Test
    public void showsTheAgreementAndBackReturnsToSelect() throws Exception {
        RegistActivity regist = registScreen();
        click(regist, R.id.regist_1_user_agreement);
        UserAgreenmentActivity agreement = next(UserAgreenmentActivity.class);
        assertEquals("用户协议", agreement.getTitle().toString());
        WebView web = (WebView) agreement.findViewById(R.id.event_wv);
        // pageTitle reads the title of the page the WebView last loaded, so the agreement content
        // itself is checked, not just the activity title.
        assertEquals("用户协议", pageTitle(shadowOf(web).getLastLoadedUrl()));

        // Back from registration returns to the select screen, the same way back from login does.
        regist.onBackPressed();
        next(SelectActivity.class);
    }
}
