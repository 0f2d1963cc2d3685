package galronia.golf.app.util;

import android.content.Context;
import android.content.Intent;

import galronia.golf.app.AppConfig;
import galronia.golf.app.bean.DetailParam;
import galronia.golf.app.bean.Dynamics;
import galronia.golf.app.bean.UserBean;
import galronia.golf.app.ui.Detail_OptionsActivity;
import galronia.golf.app.ui.ForgetPwd2Activity;
import galronia.golf.app.ui.ForgetPwdActivity;
import galronia.golf.app.ui.ImageGalleryActivity;
import galronia.golf.app.ui.LoginActivity;
import galronia.golf.app.ui.MyDynamicActivity;
import galronia.golf.app.ui.Regist2Activity;
import galronia.golf.app.ui.RegistActivity;
import galronia.golf.app.ui.TechnicalParamActivity;
import galronia.golf.app.ui.UserAgreenmentActivity;
import galronia.golf.app.ui.technology.AvgDetailActivity;
import galronia.golf.app.ui.technology.BunkerDetailActivity;
import galronia.golf.app.ui.technology.FairwayDetailActivity;
import galronia.golf.app.ui.technology.GreenDetailActivity;
import galronia.golf.app.ui.technology.PutterDetailActivity;
import galronia.golf.app.ui.technology.StanderDetailActivity;
import galronia.golf.app.ui.technology.StemDetailActivity;
import galronia.golf.app.ui.technology.Wood1DetailActivity;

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
        showImageGalleryActivity(context, urls, position);
    }

    /** 图片浏览（动态的图片、系统封面）：图片的完整地址和先显示的序号 */
    private static void showImageGalleryActivity(Context context, ArrayList<String> urls, int position) {
        show(context, new Intent(context, ImageGalleryActivity.class)
                .putStringArrayListExtra(ImageGalleryActivity.EXTRA_URLS, urls)
                .putExtra(ImageGalleryActivity.EXTRA_POSITION, position));
    }

    // ---------------- 资料、好友和聊天 ----------------

    // TEMPORARY until UserDetailActivity joins the build (friends and chat): named by class name
    public static void showUserDetailActivity(Context context, String memberId, int type) {
        show(context, new Intent().setClassName(context, "galronia.golf.app.ui.UserDetailActivity")
                .putExtra("id", memberId).putExtra("type", type));
    }

    // ---------------- 社区 ----------------

    // ---------------- 视频 ----------------

    // ---------------- 排名和赛事 ----------------

    // ---------------- 球会和预约 ----------------

    // ---------------- 记分卡 ----------------

    // ---------------- 技术统计 ----------------

    public static void showTechnicalParamActivity(Context context) {
        show(context, TechnicalParamActivity.class);
    }

    public static void showAvgDetail(Context context) {
        show(context, AvgDetailActivity.class);
    }

    public static void showWood1Detail(Context context) {
        show(context, Wood1DetailActivity.class);
    }

    public static void showPutterDetail(Context context) {
        show(context, PutterDetailActivity.class);
    }

    public static void showStanderDetail(Context context) {
        show(context, StanderDetailActivity.class);
    }

    public static void showFairwayDetail(Context context) {
        show(context, FairwayDetailActivity.class);
    }

    public static void showGreenDetail(Context context) {
        show(context, GreenDetailActivity.class);
    }

    public static void showBunkerDetail(Context context) {
        show(context, BunkerDetailActivity.class);
    }

    public static void showStemDetail(Context context) {
        show(context, StemDetailActivity.class);
    }

    /**
     * 详情页的筛选：param是当前的条件（可为空），type是收到新条件的详情页（avg、wood1、putter、stander、
     * fairway、green、bunker、stem）
     */
    public static void showAvgDetailOptions(Context context, DetailParam param, String type) {
        show(context, new Intent(context, Detail_OptionsActivity.class).putExtra("param", param)
                .putExtra("type", type));
    }

    // ---------------- 我的 ----------------

    // ---------------- 首页 ----------------
}
