package galronia.golf.app.util;

import android.content.Context;
import android.content.Intent;

import galronia.golf.app.bean.ShotBean;
import galronia.golf.app.bean.UserBean;
import galronia.golf.app.ui.AllVideoActivity;
import galronia.golf.app.ui.ForgetPwd2Activity;
import galronia.golf.app.ui.ForgetPwdActivity;
import galronia.golf.app.ui.LoginActivity;
import galronia.golf.app.ui.MyVideoActivity;
import galronia.golf.app.ui.Regist2Activity;
import galronia.golf.app.ui.RegistActivity;
import galronia.golf.app.ui.SearchVideoActivity;
import galronia.golf.app.ui.UserAgreenmentActivity;
import galronia.golf.app.ui.VideoDetailActivity;

/**
 * 界面跳转
 */
public class UIHelper {

    private static void show(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void show(Context context, Class<?> cls) {
        show(context, new Intent(context, cls));
    }

    // ---------------- 账号 ----------------

    public static void showLoginActivity(Context context) {
        show(context, LoginActivity.class);
    }

    public static void showRegistActivity(Context context) {
        show(context, RegistActivity.class);
    }

    public static void showForgetPwdActivity(Context context, String phone) {
        show(context, new Intent(context, ForgetPwdActivity.class).putExtra("phone", phone));
    }

    public static void showForgetPwd2Activity(Context context, String phone, String vcode) {
        show(context, new Intent(context, ForgetPwd2Activity.class).putExtra("phone", phone).putExtra("vcode", vcode));
    }

    public static void showRegist2Activity(Context context, UserBean user, String pwd, String imagePath) {
        show(context, new Intent(context, Regist2Activity.class).putExtra("bean", user).putExtra("pwd", pwd)
                .putExtra("image", imagePath));
    }

    public static void showUserAgreementActivity(Context context) {
        show(context, UserAgreenmentActivity.class);
    }

    // ---------------- 帖子（我的社区） ----------------

    // TEMPORARY until MyDynamicActivity joins the build (posts): named by class name
    public static void showMyDynamicActivity(Context context, String memberId, String nickName) {
        show(context, new Intent().setClassName(context, "galronia.golf.app.ui.MyDynamicActivity")
                .putExtra("memberId", memberId).putExtra("nickName", nickName));
    }

    // ---------------- 资料、好友和聊天 ----------------

    // TEMPORARY until UserDetailActivity joins the build (friends and chat): named by class name
    public static void showUserDetailActivity(Context context, String memberId, int type) {
        show(context, new Intent().setClassName(context, "galronia.golf.app.ui.UserDetailActivity")
                .putExtra("id", memberId).putExtra("type", type));
    }

    // ---------------- 社区 ----------------

    // ---------------- 视频 ----------------

    public static void showAllVideoActivity(Context context) {
        show(context, AllVideoActivity.class);
    }

    public static void showSearchVideoActivity(Context context) {
        show(context, SearchVideoActivity.class);
    }

    public static void showVideoDetailActivity(Context context, ShotBean sb) {
        show(context, new Intent(context, VideoDetailActivity.class).putExtra("bean", sb));
    }

    public static void showMyVideoActivity(Context context) {
        show(context, MyVideoActivity.class);
    }

    // ---------------- 排名和赛事 ----------------

    // ---------------- 球会和预约 ----------------

    // ---------------- 记分卡 ----------------

    // ---------------- 技术统计 ----------------

    // ---------------- 我的 ----------------

    // ---------------- 首页 ----------------
}
