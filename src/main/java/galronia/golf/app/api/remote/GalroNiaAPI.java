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

    /**
     * 会员资料和与登录用户的好友关系：参数memberId（登录用户）、targetMemberId
     */
    public static void getUserDetail(Map<String, String> map, AsyncHttpResponseHandler handler) {
        post(null, "friend/getUserDetail", new RequestParams(map), handler);
    }

    /**
     * 按手机号或昵称搜索会员，关键字已做URL编码：000000成功，29关键字为空
     */
    public static void searchFriend(String encodedKeyword, AsyncHttpResponseHandler handler) {
        post(null, "friend/searchFriend?keyword=" + encodedKeyword, memberParams(), handler);
    }

    /**
     * 请求添加好友
     */
    public static void sendAddRequest(Context context, String targetMemberId, AsyncHttpResponseHandler handler) {
        RequestParams params = memberParams();
        params.put("targetMemberId", targetMemberId);
        post(context, "friend/sendAddRequest", params, handler);
    }

    /**
     * 同意请求：请求者以手机号标识
     */
    public static void agreeAddFriend(Context context, String requesterMobile, String memberId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("requesterMobile", requesterMobile);
        post(context, "friend/agreeAddFriend", params, handler);
    }

    /**
     * 拒绝请求：请求者以会员编号标识
     */
    public static void rejectFriend(Context context, String requesterId, String memberId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("requesterId", requesterId);
        post(context, "friend/rejectFriend", params, handler);
    }

    /**
     * 尚未处理的好友请求：别人加我的addWay为1，我发出的为2
     */
    public static void getFriendRequests(AsyncHttpResponseHandler handler) {
        post(null, "friend/getFriendRequests", memberParams(), handler);
    }

    // ---------------- 社区 ----------------

    /**
     * 社区的动态（所有会员的，新的在前）：memberId，加载更多时带beforeDynamicId（只要比它早的）
     */
    public static void getDynamics(Map<String, String> map, AsyncHttpResponseHandler handler) {
        post(null, "dynamic/getDynamics", new RequestParams(map), handler);
    }

    /** 点赞：已赞过的再调用一次即取消 */
    public static void sendZan(Context context, String dynamicId, AsyncHttpResponseHandler handler) {
        RequestParams params = memberParams();
        params.put("dynamicId", dynamicId);
        post(context, "dynamic/sendZan", params, handler);
    }

    /** 评论一条动态：成功时返回commentId */
    public static void sendPinglun(Context context, int dynamicId, String content, AsyncHttpResponseHandler handler) {
        RequestParams params = memberParams();
        params.put("dynamicId", String.valueOf(dynamicId));
        params.put("content", content);
        post(context, "dynamic/sendPinglun", params, handler);
    }

    /**
     * 上传社区封面（同步，在工作线程调用）：服务器以上传的文件名存在封面目录下并设为会员的封面
     */
    public static boolean uploadCover(Map<String, String> map, FormFile file, Handler handler) {
        return upload("member/uploadCover", map, file, handler);
    }

    /** 系统封面：按type分组（1球场，2球具，3人物） */
    public static void getSysBackgroundImgList(AsyncHttpResponseHandler handler) {
        post(null, "member/getSysBackgroundImgList", new RequestParams(), handler);
    }

    // ---------------- 视频 ----------------

    // ---------------- 排名和赛事 ----------------

    // ---------------- 球会和预约 ----------------

    // ---------------- 记分卡 ----------------

    // ---------------- 技术统计 ----------------

    // ---------------- 我的 ----------------

    // ---------------- 首页 ----------------
}
