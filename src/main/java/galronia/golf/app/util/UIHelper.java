package galronia.golf.app.util;

import android.content.Context;
import android.content.Intent;

import galronia.golf.app.AppConfig;
import galronia.golf.app.bean.CommunityCover;
import galronia.golf.app.bean.Dynamics;
import galronia.golf.app.bean.UserBean;
import galronia.golf.app.ui.ChangCoverActivity;
import galronia.golf.app.ui.CommunityCoverActivity;
import galronia.golf.app.ui.ForgetPwd2Activity;
import galronia.golf.app.ui.ForgetPwdActivity;
import galronia.golf.app.ui.FriendRequestActivity;
import galronia.golf.app.ui.ImageGalleryActivity;
import galronia.golf.app.ui.LoginActivity;
import galronia.golf.app.ui.MyDynamicActivity;
import galronia.golf.app.ui.Regist2Activity;
import galronia.golf.app.ui.RegistActivity;
import galronia.golf.app.ui.SearchFriendActivity;
import galronia.golf.app.ui.UserAgreenmentActivity;
import galronia.golf.app.ui.UserDetailActivity;

import java.util.ArrayList;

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

    /**
     * 会员的动态：nickName是别人的昵称（看自己的动态时为空）
     */
    public static void showMyDynamicActivity(Context context, String memberId, String nickName) {
        show(context, new Intent(context, MyDynamicActivity.class).putExtra("memberId", memberId)
                .putExtra("nickName", nickName));
    }

    /**
     * 动态的图片，从第position张起浏览
     */
    public static void showDynamicGalleryActivity(Context context, int position, Dynamics dynamics) {
        ArrayList<String> urls = new ArrayList<String>();
        for (String img : dynamics.getImgs()) {
            urls.add(AppConfig.SERVER_COMMUNITY_PIC + img);
        }
        showImageGalleryActivity(context, urls, position, false);
    }

    /** 图片浏览（动态的图片、系统封面）：图片的完整地址和先显示的序号，cover时可选为封面 */
    private static void showImageGalleryActivity(Context context, ArrayList<String> urls, int position, boolean cover) {
        show(context, new Intent(context, ImageGalleryActivity.class)
                .putStringArrayListExtra(ImageGalleryActivity.EXTRA_URLS, urls)
                .putExtra(ImageGalleryActivity.EXTRA_POSITION, position)
                .putExtra(ImageGalleryActivity.EXTRA_COVER, cover));
    }

    // ---------------- 资料、好友和聊天 ----------------

    /**
     * 会员资料：type 1从名字或头像、3从搜索打开（可加好友），2只能发消息
     */
    public static void showUserDetailActivity(Context context, String memberId, int type) {
        show(context, new Intent(context, UserDetailActivity.class).putExtra("id", memberId).putExtra("type", type));
    }

    public static void showSearchFriendActivity(Context context) {
        show(context, SearchFriendActivity.class);
    }

    public static void showFriendRequestActivity(Context context) {
        show(context, FriendRequestActivity.class);
    }

    /** 打开聊天界面，intent已指向ChattingActivity并带有对方的信息 */
    public static void showChattingActivity(Context context, Intent intent) {
        show(context, intent);
    }

    // ---------------- 社区 ----------------

    /** 更换封面：相册、拍照或系统封面 */
    public static void showChangeCoverActivity(Context context) {
        show(context, ChangCoverActivity.class);
    }

    /** 系统封面（三组） */
    public static void showCommunityCoverActivity(Context context) {
        show(context, CommunityCoverActivity.class);
    }

    /** 一组系统封面，从第position张起浏览，可选一张为封面 */
    public static void showCoverGalleryActivity(Context context, int position, CommunityCover cover) {
        ArrayList<String> urls = new ArrayList<String>();
        for (String img : cover.getBackgroundImgs()) {
            urls.add(AppConfig.SERVER_COVER_PATH_BIG + img);
        }
        showImageGalleryActivity(context, urls, position, true);
    }

    // ---------------- 视频 ----------------

    // ---------------- 排名和赛事 ----------------

    // ---------------- 球会和预约 ----------------

    // ---------------- 记分卡 ----------------

    // ---------------- 技术统计 ----------------

    // ---------------- 我的 ----------------

    // ---------------- 首页 ----------------
}
