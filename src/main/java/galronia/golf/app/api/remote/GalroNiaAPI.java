package galronia.golf.app.api.remote;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import galronia.golf.app.AppConfig;
import galronia.golf.app.AppContext;
import galronia.golf.app.bean.FormFile;
import galronia.golf.app.util.MD5Utils;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 服务器接口：所有地址都在AppConfig.API_URL之下
 */
public class GalroNiaAPI {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(15000);
    }

    private static void post(Context context, String path, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(context, AppConfig.API_URL + path, params, handler);
    }

    /** 带登录会员编号的参数 */
    private static RequestParams memberParams() {
        RequestParams params = new RequestParams();
        params.put("memberId", AppContext.getInstance().getLoginUser().getMemberId());
        return params;
    }

    /**
     * 同步上传（在工作线程调用）：成功时发送消息200并返回true，否则发送-200
     */
    private static boolean upload(String path, Map<String, String> map, FormFile file, Handler handler) {
        final boolean[] ok = {false};
        try {
            RequestParams params = new RequestParams(map);
            if (file != null) {
                params.put(file.getParameterName(), file.getFile(), file.getContentType(), file.getFileName());
            }
            new SyncHttpClient().post(AppConfig.API_URL + path, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        ok[0] = "000000".equals(new JSONObject(new String(responseBody)).getString("returnCode"));
                    } catch (Exception e) {
                        ok[0] = false;
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                }
            });
        } catch (Exception e) {
            ok[0] = false;
        }
        handler.sendEmptyMessage(ok[0] ? 200 : -200);
        return ok[0];
    }

    // ---------------- 账号 ----------------

    /**
     * 登录：密码以32位小写MD5发送
     */
    public static void login(Context context, String phone, String password, String timestamp, String sign,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("loginName", phone);
        params.put("password", MD5Utils.md5To32Lower(password));
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        post(context, "member/login", params, handler);
    }

    /**
     * 手机号和昵称是否可以注册：000000可用，18手机号已注册，19昵称已使用
     */
    public static void checkPhone(Context context, String phone, String nickName, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("phoneNum", phone);
        params.put("nickName", nickName);
        post(context, "member/checkPhone", params, handler);
    }

    /**
     * 手机号是否已注册：000000已注册
     */
    public static void checkPhoneExist(Context context, String phone, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("phoneNum", phone);
        post(context, "member/checkPhoneExist", params, handler);
    }

    /**
     * 发送短信验证码，type：1注册，4找回密码
     */
    public static void getMsgCode(String phone, String type, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("phoneNum", phone);
        params.put("type", type);
        post(null, "member/getMsgCode", params, handler);
    }

    public static void checkVerifyCode(Context context, String phone, String vcode, String type,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("phoneNum", phone);
        params.put("verifyCode", vcode);
        params.put("type", type);
        post(context, "member/checkVerifyCode", params, handler);
    }

    /**
     * 注册（同步，带可选头像）
     */
    public static boolean regist(Map<String, String> params, FormFile file, Handler handler) {
        return upload("member/regist", params, file, handler);
    }

    /**
     * 找回密码：用已校验的验证码设置新密码（32位小写MD5）
     */
    public static void resetPwd(Context context, String phone, String vcode, String password,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("phoneNum", phone);
        params.put("verifyCode", vcode);
        params.put("password", MD5Utils.md5(password));
        post(context, "member/resetPwd", params, handler);
    }

    // ---------------- 帖子（我的社区） ----------------

    /**
     * 会员的动态（新的在前）：memberId、targetMemberId，加载更多时带beforeDynamicId（只要比它早的）
     */
    public static void getUserDynamics(Map<String, String> map, AsyncHttpResponseHandler handler) {
        post(null, "dynamic/getUserDynamics", new RequestParams(map), handler);
    }

    /** 删除自己的动态 */
    public static void delDynamic(Context context, String dynamicId, AsyncHttpResponseHandler handler) {
        RequestParams params = memberParams();
        params.put("dynamicId", dynamicId);
        post(context, "dynamic/delDynamic", params, handler);
    }

    /** 举报别人的动态 */
    public static void reportDynamic(Context context, String dynamicId, AsyncHttpResponseHandler handler) {
        RequestParams params = memberParams();
        params.put("dynamicId", dynamicId);
        post(context, "dynamic/reportDynamic", params, handler);
    }

    // ---------------- 资料、好友和聊天 ----------------

    // ---------------- 社区 ----------------

    // ---------------- 视频 ----------------

    // ---------------- 排名和赛事 ----------------

    // ---------------- 球会和预约 ----------------

    // ---------------- 记分卡 ----------------

    // ---------------- 技术统计 ----------------

    /** 技术统计总览：memberId、targetMemberId */
    public static void getTotalScoreAnalysis(Map<String, String> map, AsyncHttpResponseHandler handler) {
        post(null, "analysis/getTotalScoreAnalysis", new RequestParams(map), handler);
    }

    /*
     * 以下各项的详情和每场列表：memberId、targetMemberId、courseNo（0为全部球场）、rounds（最近几场，0为全部）、
     * 可选的startDate和endDate（yyyy-MM-dd）、pageIndex（从1起）
     */

    /** 杆均值 */
    public static void getRoundScore(Map<String, String> map, AsyncHttpResponseHandler handler) {
        post(null, "analysis/getRoundScore", new RequestParams(map), handler);
    }

    /** 一号木距离 */
    public static void getWood1DisAnalysis(Map<String, String> map, AsyncHttpResponseHandler handler) {
        post(null, "analysis/getWood1DisAnalysis", new RequestParams(map), handler);
    }

    /** 推杆数 */
    public static void getPuttingCountAnalysis(Map<String, String> map, AsyncHttpResponseHandler handler) {
        post(null, "analysis/getPuttingCountAnalysis", new RequestParams(map), handler);
    }

    /** 三、四、五杆洞的平均杆数 */
    public static void getStanderDisAnalysis(Map<String, String> map, AsyncHttpResponseHandler handler) {
        post(null, "analysis/getStanderDisAnalysis", new RequestParams(map), handler);
    }

    /** 球道命中率 */
    public static void getFairwayRateAnalysis(Map<String, String> map, AsyncHttpResponseHandler handler) {
        post(null, "analysis/getFairwayRateAnalysis", new RequestParams(map), handler);
    }

    /** 标准杆上果岭率 */
    public static void getGreenRateAnalysis(Map<String, String> map, AsyncHttpResponseHandler handler) {
        post(null, "analysis/getGreenRateAnalysis", new RequestParams(map), handler);
    }

    /** 沙坑率 */
    public static void getBunkerRateAnalysis(Map<String, String> map, AsyncHttpResponseHandler handler) {
        post(null, "analysis/getBunkerRateAnalysis", new RequestParams(map), handler);
    }

    /** 成绩分布（老鹰、小鸟、标准杆、柏忌、双柏忌） */
    public static void getScoringAnalysis(Map<String, String> map, AsyncHttpResponseHandler handler) {
        post(null, "analysis/getScoringAnalysis", new RequestParams(map), handler);
    }

    /** 球场列表（排名）：memberId、pageNum（从0起）、pageSize */
    public static void getBallparkRankingList(Map<String, String> map, AsyncHttpResponseHandler handler) {
        post(null, "course/getBallparkRankingList", new RequestParams(map), handler);
    }

    // ---------------- 我的 ----------------

    // ---------------- 首页 ----------------
}
