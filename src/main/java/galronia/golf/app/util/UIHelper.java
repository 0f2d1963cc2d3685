/*
 * Central navigation. Each public method builds an Intent for one screen, attaches the extras that
 * screen reads under fixed string keys, and passes it to show. show adds FLAG_ACTIVITY_NEW_TASK
 * whenever the context is not an Activity. The key names and value types here must match what the
 * target screens read. Image names are turned into full URLs before they reach
 * ImageGalleryActivity. The QR scan result comes back to the calling activity under
 * REQUEST_QRCODE, and the update download runs as a service rather than a screen.
 */
package galronia.golf.app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import galronia.golf.app.AppConfig;
import galronia.golf.app.AppContext;
import galronia.golf.app.bean.CommunityCover;
import galronia.golf.app.bean.DetailParam;
import galronia.golf.app.bean.Dynamics;
import galronia.golf.app.bean.ShotBean;
import galronia.golf.app.bean.UserBean;
import galronia.golf.app.bean.jfk.JFK;
import galronia.golf.app.service.DownloadService;
import galronia.golf.app.ui.AllVideoActivity;
import galronia.golf.app.ui.CardDetailActivity;
import galronia.golf.app.ui.ChangCoverActivity;
import galronia.golf.app.ui.ClubActivity;
import galronia.golf.app.ui.ClubRankingAcitity;
import galronia.golf.app.ui.CommunityCoverActivity;
import galronia.golf.app.ui.Detail_OptionsActivity;
import galronia.golf.app.ui.EditInfoActivity;
import galronia.golf.app.ui.EditPwdActivity;
import galronia.golf.app.ui.ForgetPwd2Activity;
import galronia.golf.app.ui.ForgetPwdActivity;
import galronia.golf.app.ui.FriendRequestActivity;
import galronia.golf.app.ui.ImageGalleryActivity;
import galronia.golf.app.ui.LoginActivity;
import galronia.golf.app.ui.MatchListActivity;
import galronia.golf.app.ui.MeSettingActivity;
import galronia.golf.app.ui.MyAppointmentActivity;
import galronia.golf.app.ui.MyCardActivity;
import galronia.golf.app.ui.MyDynamicActivity;
import galronia.golf.app.ui.MyVideoActivity;
import galronia.golf.app.ui.PmActivity;
import galronia.golf.app.ui.Regist2Activity;
import galronia.golf.app.ui.RegistActivity;
import galronia.golf.app.ui.SearchFriendActivity;
import galronia.golf.app.ui.SearchVideoActivity;
import galronia.golf.app.ui.SelectUserActivity;
import galronia.golf.app.ui.SelectUser_BdActivity;
import galronia.golf.app.ui.SelectUser_DzActivity;
import galronia.golf.app.ui.SelectUser_LsActivity;
import galronia.golf.app.ui.ShowBallParkRinkingActivity;
import galronia.golf.app.ui.TJ1Activity;
import galronia.golf.app.ui.TechnicalParamActivity;
import galronia.golf.app.ui.UserAgreenmentActivity;
import galronia.golf.app.ui.UserDetailActivity;
import galronia.golf.app.ui.VideoDetailActivity;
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

    /**
     * Android rejects startActivity from a non-Activity context, such as the application context,
     * unless the new-task flag is set; Activity contexts keep the normal back stack.
     */
    private static void show(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void show(Context context, Class<?> cls) {
        // Convenience overload for screens that need no extras.
        show(context, new Intent(context, cls));
    }

    // ---------------- 账号 ----------------

    public static void showLoginActivity(Context context) {
        // SelectActivity calls this and finishes itself right after.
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
        // Each stored image name is prefixed with SERVER_COMMUNITY_PIC, so "a.jpg" becomes
        // SERVER_COMMUNITY_PIC + "a.jpg". Order is kept, so position still points at the tapped
        // image, and an empty image list gives a gallery with no pages.
        ArrayList<String> urls = new ArrayList<String>();
        for (String img : dynamics.getImgs()) {
            urls.add(AppConfig.SERVER_COMMUNITY_PIC + img);
        }
        // cover is false, so the gallery keeps its set-as-cover button hidden.
        showImageGalleryActivity(context, urls, position, false);
    }

    /** 图片浏览（动态的图片、系统封面）：图片的完整地址和先显示的序号，cover时可选为封面 */
    private static void showImageGalleryActivity(Context context, ArrayList<String> urls, int position, boolean cover) {
        // The keys are ImageGalleryActivity's own constants, so sender and receiver share them.
        // position is not checked against the list size here.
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
        // The member id goes under "id", not "memberId" as in showMyDynamicActivity; type decides
        // which actions the detail screen offers.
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
        // Only the flag rule of show is applied; the caller has already set the target and its
        // extras.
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
        // Same pattern as the dynamic gallery, but with SERVER_COVER_PATH_BIG as the prefix. cover
        // is true, so the gallery offers the button that saves the page on screen as the community
        // cover.
        for (String img : cover.getBackgroundImgs()) {
            urls.add(AppConfig.SERVER_COVER_PATH_BIG + img);
        }
        showImageGalleryActivity(context, urls, position, true);
    }

    // ---------------- 视频 ----------------

    public static void showAllVideoActivity(Context context) {
        show(context, AllVideoActivity.class);
    }

    public static void showSearchVideoActivity(Context context) {
        show(context, SearchVideoActivity.class);
    }

    public static void showVideoDetailActivity(Context context, ShotBean sb) {
        // The chosen shot is passed whole under "bean".
        show(context, new Intent(context, VideoDetailActivity.class).putExtra("bean", sb));
    }

    public static void showMyVideoActivity(Context context) {
        show(context, MyVideoActivity.class);
    }

    // ---------------- 排名和赛事 ----------------

    public static void showPmActivity(Context context) {
        show(context, PmActivity.class);
    }

    /** 赛事列表 */
    public static void showEventActivity(Context context) {
        // The event entry opens the match list screen.
        show(context, MatchListActivity.class);
    }

    public static void showRankingOfBallparkID(Context context, String courseNo) {
        // courseNo is a String, while showRankingOfClubID passes branchNo as an int, so each
        // receiving screen must read its extra with the matching type.
        show(context, new Intent(context, ShowBallParkRinkingActivity.class).putExtra("courseNo", courseNo));
    }

    public static void showRankingOfClubID(Context context, int branchNo) {
        show(context, new Intent(context, ClubRankingAcitity.class).putExtra("branchNo", branchNo));
    }

    // ---------------- 球会和预约 ----------------

    public static void showClubActivity(Context context) {
        show(context, ClubActivity.class);
    }

    public static void showMyAppointmentActivity(Context context) {
        show(context, MyAppointmentActivity.class);
    }

    // ---------------- 记分卡 ----------------

    /** 我的记分卡 */
    public static void showCard(Context context) {
        show(context, MyCardActivity.class);
    }

    /** 一张记分卡：scoreNo是我的成绩编号，hs_name（球会名称）作标题 */
    public static void showCardDetail(Context context, String scoreNo, String branchName) {
        // The branch name travels under "hs_name", the key the detail screen uses for its title.
        show(context, new Intent(context, CardDetailActivity.class)
                .putExtra("scoreNo", scoreNo).putExtra("hs_name", branchName));
    }

    /** 选择球员，选择结果以广播返回 */
    private static void showSelectUser(Context context, Class<?> cls, JFK jfk,
            String title) {
        // Shared by the four game variants below. Each passes its own selection screen and a fixed
        // title string, and the JFK object goes under "jfk".
        show(context, new Intent(context, cls).putExtra("jfk", jfk).putExtra("title", title));
    }

    public static void showSelectUserActivity(Context context, JFK jfk) {
        showSelectUser(context, SelectUserActivity.class, jfk, "总杆");
    }

    public static void showSelectUserDzActivity(Context context, JFK jfk) {
        showSelectUser(context, SelectUser_DzActivity.class, jfk, "斗地主");
    }

    public static void showSelectUserLsActivity(Context context, JFK jfk) {
        showSelectUser(context, SelectUser_LsActivity.class, jfk, "拉斯");
    }

    public static void showSelectUserBdActivity(Context context, JFK jfk) {
        // The four variants differ only in screen class and title string.
        showSelectUser(context, SelectUser_BdActivity.class, jfk, "比洞");
    }

    // ---------------- 技术统计 ----------------

    public static void showTechnicalParamActivity(Context context) {
        // These statistic screens, like the detail screens below, open with no extras; a detail
        // page's filter screen is opened separately through showDetailOptions.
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
    public static void showDetailOptions(Context context, DetailParam param, String type) {
        show(context, new Intent(context, Detail_OptionsActivity.class).putExtra("param", param)
                .putExtra("type", type));
    }

    // ---------------- 我的 ----------------

    public static void showEditInfoActivity(Context context) {
        show(context, EditInfoActivity.class);
    }

    public static void showEditPwdActivity(Context context) {
        show(context, EditPwdActivity.class);
    }

    public static void showSettingActivity(Context context) {
        show(context, MeSettingActivity.class);
    }

    /** 后台下载新版本的安装包，下载完成后提示安装 */
    public static void openDownloadService(Context context, String url, String versionName) {
        // This starts a service, not an activity, so show and its new-task rule are bypassed; url
        // and versionName go under keys of the same names.
        context.startService(new Intent(context, DownloadService.class).putExtra("url", url)
                .putExtra("versionName", versionName));
    }

    // ---------------- 首页 ----------------

    /** 扫码应用返回结果时的请求码（由MainActivity接收） */
    public static final int REQUEST_QRCODE = 0x51;

    /** 网页（TJ1Activity）：url和标题 */
    private static void showWebView(Context context, String url, String title) {
        // Both scanned links and the shop page open in TJ1Activity, which receives the page
        // address under "url" and its title under "title".
        show(context, new Intent(context, TJ1Activity.class).putExtra("url", url).putExtra("title", title));
    }

    public static void showWebViewActivity(Context context, String url) {
        // The same generic title is used for every page opened this way, including scanned links.
        showWebView(context, url, "详情");
    }

    /** 扫一扫：请扫码应用（标准的扫码Intent）读取二维码，读到的内容在MainActivity中以网页打开 */
    public static void showQrcodeActivity(Activity activity) {
        try {
            // startActivityForResult is why this method takes an Activity rather than a Context.
            // SCAN_MODE limits the scanner to QR codes, and REQUEST_QRCODE lets
            // MainActivity.onActivityResult pick out the result.
            activity.startActivityForResult(new Intent("com.google.zxing.client.android.SCAN")
                    .putExtra("SCAN_MODE", "QR_CODE_MODE"), REQUEST_QRCODE);
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app handles the scan action; the user gets a toast instead
            // of a crash.
            AppContext.showToast("请先安装二维码扫描应用");
        }
    }

    /** 商城：应用服务器上的商城网页 */
    public static void showOpenShopActivity(Context context) {
        // The path is appended to API_URL with no separator added, and the shop opens as an
        // ordinary in-app web page with its own title.
        showWebView(context, AppConfig.API_URL + "shop/openShop", "商城");
    }
}
