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

    // ---------------- 资料、好友和聊天 ----------------

    // ---------------- 社区 ----------------

    // ---------------- 视频 ----------------

    /**
     * 全部视频：memberId、sex（M/W/空）、qryType（1最近 2人气 3点赞 4好友）、pageIndex（从1开始）
     */
    public static void getMoreVideoShotList(Map<String, String> map, AsyncHttpResponseHandler handler) {
        post(null, "video/moreList", new RequestParams(map), handler);
    }

    /** 搜索视频，pageIndex从1开始 */
    public static void searchVideoList(String content, int pageIndex, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("pageIndex", pageIndex);
        post(null, "video/search", params, handler);
    }

    /** 某会员的视频，pageIndex从1开始 */
    public static void getMemberVideoList(String memberId, int pageIndex, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("pageIndex", pageIndex);
        post(null, "video/memberList", params, handler);
    }

    /** 视频详情（recommFlag为登录会员是否已赞） */
    public static void getMemberVideoDetail(String myNo, AsyncHttpResponseHandler handler) {
        RequestParams params = memberParams();
        params.put("myNo", myNo);
        post(null, "video/detail", params, handler);
    }

    /** 点赞，每个会员只能赞一次 */
    public static void getZanResult(Context context, String myNo, AsyncHttpResponseHandler handler) {
        RequestParams params = memberParams();
        params.put("myNo", myNo);
        post(context, "video/zan", params, handler);
    }

    /** 我的视频：memberId、pageNum（从0开始）、pageSize */
    public static void getMyVideoList(Map<String, String> map, AsyncHttpResponseHandler handler) {
        post(null, "video/myList", new RequestParams(map), handler);
    }

    /** 删除我的视频，myNoList形如 "(3,7)" */
    public static void setMyShotDelete(Context context, String myNoList, AsyncHttpResponseHandler handler) {
        RequestParams params = memberParams();
        params.put("myNoList", myNoList);
        post(context, "video/delete", params, handler);
    }

    /** 单个视频公开（Y）或私密（N） */
    public static void setSingleMyShotSwitch(Context context, String myNo, String openYN,
            AsyncHttpResponseHandler handler) {
        RequestParams params = memberParams();
        params.put("myNo", myNo);
        params.put("openYN", openYN);
        post(context, "video/setOpen", params, handler);
    }

    /** 我的全部视频公开（1）或私密（0） */
    public static void setAllMyShotSwitch(Context context, int movieDisplayYN, AsyncHttpResponseHandler handler) {
        RequestParams params = memberParams();
        params.put("movieDisplayYN", movieDisplayYN);
        post(context, "video/setAllOpen", params, handler);
    }

    /** 允许（1）或不允许（0）上传我的击球视频 */
    public static void setMyShotUploadSwitch(Context context, int movieUploadYN, AsyncHttpResponseHandler handler) {
        RequestParams params = memberParams();
        params.put("movieUploadYN", movieUploadYN);
        post(context, "video/setUpload", params, handler);
    }

    /** 我的视频设置：movieUploadYN、movieDisplayYN */
    public static void getMineSetInfo(AsyncHttpResponseHandler handler) {
        post(null, "video/setInfo", memberParams(), handler);
    }

    // ---------------- 排名和赛事 ----------------

    // ---------------- 球会和预约 ----------------

    // ---------------- 记分卡 ----------------

    // ---------------- 技术统计 ----------------

    // ---------------- 我的 ----------------

    // ---------------- 首页 ----------------
}
