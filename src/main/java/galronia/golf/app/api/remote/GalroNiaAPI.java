/*
 * Wraps every server call as a POST to a path under API_URL. Each method fills RequestParams and
 * hands over the caller's response handler. Most calls go through one shared AsyncHttpClient and
 * return at once. The upload methods instead block on a SyncHttpClient and report through an
 * Android Handler. Many calls add the logged-in member id from stored preferences, so they depend
 * on AppContext and on AppConfig.setHost having run. Page numbering starts at 0 for some endpoints
 * and at 1 for others.
 */
package galronia.golf.app.api.remote;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import galronia.golf.app.AppConfig;
import galronia.golf.app.AppContext;
import galronia.golf.app.bean.FormFile;
import galronia.golf.app.util.MD5Utils;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;

/**
 * 服务器接口：所有地址都在AppConfig.API_URL之下
 */
public class GalroNiaAPI {

    /**
     * Shared by all asynchronous calls, so the timeout and the per-request context apply to every
     * one of them.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        /** 每个请求用自己的HttpContext：共用一个时，同时进行的请求会取到彼此已释放的连接 */
        @Override
        protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest request,
                String contentType, ResponseHandlerInterface handler, Context context) {
            // The shared context becomes the parent of a new BasicHttpContext. Its attributes can
            // still be looked up, but each request writes into its own.
            return super.sendRequest(client, new BasicHttpContext(httpContext), request, contentType, handler, context);
        }
    };

    static {
        // 15000 ms, so a call waiting fifteen seconds without a response fails through the
        // handler's onFailure.
        client.setTimeout(15000);
    }

    private static void post(Context context, String path, RequestParams params, AsyncHttpResponseHandler handler) {
        // A non-null context ties the request to that context, so the client's per-context cancel
        // can stop it. Calls that pass null are not tied to any screen.
        client.post(context, AppConfig.API_URL + path, params, handler);
    }

    /** 带登录会员编号的参数 */
    private static RequestParams memberParams() {
        RequestParams params = new RequestParams();
        // Read from the stored login user on every call, so a login or logout between calls
        // changes the id that is sent.
        params.put("memberId", AppContext.getInstance().getLoginUser().getMemberId());
        return params;
    }

    /**
     * 同步上传（在工作线程调用）：成功时发送消息200并返回true，否则发送-200
     */
    private static boolean upload(String path, Map<String, String> map, FormFile file, Handler handler) {
        // A one-element array, because the anonymous handler cannot assign to a local.
        // SyncHttpClient runs the callback before post returns, so the value is settled when it is
        // read below.
        final boolean[] ok = {false};
        try {
            RequestParams params = new RequestParams(map);
            if (file != null) {
                // The file goes under its own parameter name with the given content type and file
                // name; with no file, only the text fields are sent.
                params.put(file.getParameterName(), file.getFile(), file.getContentType(), file.getFileName());
            }
            new SyncHttpClient().post(AppConfig.API_URL + path, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        // Success needs both an HTTP success and returnCode 000000 in the JSON
                        // body. A body that is not JSON, or lacks the field, counts as failure.
                        ok[0] = "000000".equals(new JSONObject(new String(responseBody)).getString("returnCode"));
                    } catch (Exception e) {
                        ok[0] = false;
                    }
                }

                // HTTP failures leave ok false, so the Handler receives -200.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending, such as an unreadable file, is reported the
            // same way as a failed response.
            ok[0] = false;
        }
        // The Handler is notified exactly once, with 200 or -200, and must not be null. The same
        // outcome is also returned.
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
        // Hashed on the device before sending, so the plain password never goes into the
        // parameters.
        params.put("password", MD5Utils.md5To32Lower(password));
        params.put("timestamp", timestamp);
        // timestamp and sign arrive from the caller and are sent unchanged; this method computes
        // neither.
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
        // Both values are checked in one call; the return code tells which of them is taken.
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
        // Sent without a context, so this request cannot be cancelled with a screen's requests.
        post(null, "member/getMsgCode", params, handler);
    }

    public static void checkVerifyCode(Context context, String phone, String vcode, String type,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("phoneNum", phone);
        params.put("verifyCode", vcode);
        params.put("type", type);
        // All three values go to the server as given; type uses the same codes as getMsgCode.
        post(context, "member/checkVerifyCode", params, handler);
    }

    /**
     * 注册（同步，带可选头像）
     */
    public static boolean regist(Map<String, String> params, FormFile file, Handler handler) {
        // Blocks until the server answers; the Handler message and the return value both carry the
        // outcome from upload.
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
        // The new password is hashed before sending, so only the hash leaves the device.
        params.put("password", MD5Utils.md5(password));
        post(context, "member/resetPwd", params, handler);
    }

    // ---------------- 帖子（我的社区） ----------------

    /**
     * 会员的动态（新的在前）：memberId、targetMemberId，加载更多时带beforeDynamicId（只要比它早的）
     */
    public static void getUserDynamics(Map<String, String> map, AsyncHttpResponseHandler handler) {
        // The map is sent as given, so the caller decides memberId, targetMemberId and the paging
        // field.
        post(null, "dynamic/getUserDynamics", new RequestParams(map), handler);
    }

    /** 删除自己的动态 */
    public static void delDynamic(Context context, String dynamicId, AsyncHttpResponseHandler handler) {
        // The stored login's memberId is sent with the post id.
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
        // keyword travels in the query string, already encoded by the caller, while memberId goes
        // in the form body.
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
        // memberId is taken from the arguments here, not from the login user as in most calls.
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
        // Only the stored member id is sent; both directions of pending requests come back in one
        // response, told apart by addWay.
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
        // The same call both likes and unlikes, so repeated taps alternate between the two.
        post(context, "dynamic/sendZan", params, handler);
    }

    /** 评论一条动态：成功时返回commentId */
    public static void sendPinglun(Context context, int dynamicId, String content, AsyncHttpResponseHandler handler) {
        RequestParams params = memberParams();
        // dynamicId is an int here and is sent as its decimal string: 42 becomes "42".
        params.put("dynamicId", String.valueOf(dynamicId));
        params.put("content", content);
        post(context, "dynamic/sendPinglun", params, handler);
    }

    /**
     * 上传社区封面（同步，在工作线程调用）：服务器以上传的文件名存在封面目录下并设为会员的封面
     */
    public static boolean uploadCover(Map<String, String> map, FormFile file, Handler handler) {
        // Runs through upload, so it blocks the calling thread and reports 200 or -200 to the
        // Handler.
        return upload("member/uploadCover", map, file, handler);
    }

    /** 系统封面：按type分组（1球场，2球具，3人物） */
    public static void getSysBackgroundImgList(AsyncHttpResponseHandler handler) {
        // Empty parameters; the request carries no member id.
        post(null, "member/getSysBackgroundImgList", new RequestParams(), handler);
    }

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
        // pageIndex is put as an int, and RequestParams sends it as text.
        params.put("pageIndex", pageIndex);
        post(null, "video/search", params, handler);
    }

    /** 某会员的视频，pageIndex从1开始 */
    public static void getMemberVideoList(String memberId, int pageIndex, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The member is passed in instead of read from the login, so any member's list can be
        // asked for.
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
        // Built from memberParams, so the like is always made in the name of the stored login
        // user.
        params.put("myNo", myNo);
        post(context, "video/zan", params, handler);
    }

    /** 我的视频：memberId、pageNum（从0开始）、pageSize */
    public static void getMyVideoList(Map<String, String> map, AsyncHttpResponseHandler handler) {
        // Paging here starts at 0 and is set through the map, unlike the 1-based pageIndex of the
        // other video lists.
        post(null, "video/myList", new RequestParams(map), handler);
    }

    /** 删除我的视频，myNoList形如 "(3,7)" */
    public static void setMyShotDelete(Context context, String myNoList, AsyncHttpResponseHandler handler) {
        RequestParams params = memberParams();
        // The list string is sent exactly as the caller formats it.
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
        // Sent as an int flag; the single-video switch above uses Y and N strings instead.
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
        // Only the member id is sent; the response carries both switches read together.
        post(null, "video/setInfo", memberParams(), handler);
    }

    // ---------------- 排名和赛事 ----------------

    private static RequestParams pageParams(int pageNum, int pageSize) {
        // Shared by the 0-based ranking calls and getClubRanking; page 0 is the first page.
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        return params;
    }

    /** 最新排名（pageNum从0开始） */
    public static void getNewRanking(int pageNum, int pageSize, AsyncHttpResponseHandler handler) {
        post(null, "ranking/new", pageParams(pageNum, pageSize), handler);
    }

    /** 月度排名（平均杆数） */
    public static void getMonthRanking(int pageNum, int pageSize, AsyncHttpResponseHandler handler) {
        post(null, "ranking/month", pageParams(pageNum, pageSize), handler);
    }

    /** 足迹排名（去过的球场数） */
    public static void getFootprintRanking(int pageNum, int pageSize, AsyncHttpResponseHandler handler) {
        post(null, "ranking/footprint", pageParams(pageNum, pageSize), handler);
    }

    /** 赛事列表：code 0成功 */
    public static void getMatchList(AsyncHttpResponseHandler handler) {
        post(null, "match/list", new RequestParams(), handler);
    }

    /** 赛事的排名类型（1-8） */
    public static void getRankTypes(int tnno, String timestamp, String digest, AsyncHttpResponseHandler handler) {
        // Unlike the other match calls, this one also sends a timestamp and a digest supplied by
        // the caller.
        RequestParams params = memberParams();
        params.put("tnno", tnno);
        params.put("timestamp", timestamp);
        params.put("digest", digest);
        post(null, "match/rankTypes", params, handler);
    }

    /** 赛事排名：按排名类型，pageIndex从1开始，带登录会员自己的排名 */
    public static void getRanking(int tnno, int rankType, int pageIndex, AsyncHttpResponseHandler handler) {
        // Same parameters as getFriendRanking; only the path differs.
        post(null, "match/ranking", rankingParams(tnno, rankType, pageIndex), handler);
    }

    /** 赛事中好友（含自己）之间的排名 */
    public static void getFriendRanking(int tnno, int rankType, int pageIndex, AsyncHttpResponseHandler handler) {
        post(null, "match/friendRanking", rankingParams(tnno, rankType, pageIndex), handler);
    }

    private static RequestParams rankingParams(int tnno, int rankType, int pageIndex) {
        // Starts from memberParams, so the logged-in member id is always sent, and the response
        // can include that member's own rank.
        RequestParams params = memberParams();
        params.put("tnno", tnno);
        params.put("rankType", rankType);
        params.put("pageIndex", pageIndex);
        return params;
    }

    // ---------------- 球会和预约 ----------------

    /**
     * 全国的球场，分页从1开始
     */
    public static void getAllBranchList(int pageIndex, AsyncHttpResponseHandler handler) {
        // Passes a null cityCode, the whole-country case of getBranchList.
        getBranchList(null, pageIndex, handler);
    }

    /**
     * 一个城市的球场，cityCode为null时为全国
     */
    public static void getBranchList(String cityCode, int pageIndex, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("cityCode", cityCode);
        params.put("pageIndex", pageIndex);
        post(null, "branch/list", params, handler);
    }

    /**
     * 有球场的城市，列表在"CityList"下
     */
    public static void getGolfCityList(AsyncHttpResponseHandler handler) {
        post(null, "branch/cityList", new RequestParams(), handler);
    }

    /**
     * 球场详情：简介、赛事和照片
     */
    public static void getBranchDetails(int branchNo, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // branchNo is put as an int and identifies the course.
        params.put("branchNo", branchNo);
        post(null, "branch/details", params, handler);
    }

    /**
     * 球场评论，新的在前，分页从1开始
     */
    public static void getBranchDetailsComment(int branchNo, int pageIndex, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("branchNo", branchNo);
        params.put("pageIndex", pageIndex);
        post(null, "branch/comments", params, handler);
    }

    /**
     * 登录会员评论球场，isAnonymity：1匿名，0不匿名
     */
    public static void submitBranchDetailsComment(Context context, String comment, int isAnonymity, int branchNo,
            AsyncHttpResponseHandler handler) {
        // The member id comes from the stored login, so anonymous comments still carry it;
        // isAnonymity only affects how the comment is shown.
        RequestParams params = memberParams();
        params.put("comment", comment);
        params.put("isAnonymity", isAnonymity);
        params.put("branchNo", branchNo);
        post(context, "branch/comment", params, handler);
    }

    /**
     * 球会的会员排名（按在该球会各球场的平均杆数），type为1，分页从0开始
     */
    public static void getClubRanking(int type, int branchNo, int pageNum, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = pageParams(pageNum, pageSize);
        // getClubRanking and getMemberRanking share the branch/ranking path. The type value tells
        // them apart, and only the member request adds memberId.
        params.put("type", type);
        params.put("branchNo", branchNo);
        post(null, "branch/ranking", params, handler);
    }

    /**
     * 登录会员在球会排名中的一行，type为2；count照原样发送
     */
    public static void getMemberRanking(int type, int count, int branchNo, AsyncHttpResponseHandler handler) {
        RequestParams params = memberParams();
        params.put("type", type);
        // count is passed through unchanged; this method neither computes nor checks it.
        params.put("count", count);
        params.put("branchNo", branchNo);
        post(null, "branch/ranking", params, handler);
    }

    /**
     * 预约：date如"2026-12-5"，playTime为各个小时加逗号，如"9,10,11,"
     */
    public static void postAppointment(Context context, String memberName, int num, String date, String playTime,
            int branchNo, AsyncHttpResponseHandler handler) {
        RequestParams params = memberParams();
        params.put("memberName", memberName);
        params.put("num", num);
        params.put("date", date);
        // A booking for 9 to 11 sends playTime "9,10,11," with the trailing comma.
        params.put("playTime", playTime);
        params.put("branchNo", branchNo);
        post(context, "reservation/add", params, handler);
    }

    /**
     * 登录会员的预约，新的在前，分页从1开始
     */
    public static void getMyAppointment(int pageIndex, AsyncHttpResponseHandler handler) {
        RequestParams params = memberParams();
        // Paging starts at 1 here, unlike the 0-based score card list.
        params.put("pageIndex", pageIndex);
        post(null, "reservation/list", params, handler);
    }

    public static void cancleAppointment(Context context, int reservNo, AsyncHttpResponseHandler handler) {
        RequestParams params = memberParams();
        // The member id is sent together with the booking number.
        params.put("reservNo", reservNo);
        post(context, "reservation/cancel", params, handler);
    }

    // ---------------- 记分卡 ----------------

    /**
     * 我的记分卡：memberId、paramStr（按球场名称搜索，可无）、pageNum（从0开始）、pageSize
     */
    public static void getMyCard(Map<String, String> map, AsyncHttpResponseHandler handler) {
        // Paging here starts at 0, unlike the 1-based course and video lists.
        post(null, "score/myCards", new RequestParams(map), handler);
    }

    /**
     * 一张记分卡（该场所有球员的每洞成绩）：memberId、scoreNo、appId、appSecret、timestamp、digest
     */
    public static void getCardDetail(Map<String, String> map, AsyncHttpResponseHandler handler) {
        // All signing fields come inside the map; the method adds nothing of its own.
        post(null, "score/cardDetail", new RequestParams(map), handler);
    }

    /** 所选球员的总杆表 */
    public static void getZgDetail(List<String> scoreNoList, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The numbers are joined with commas: [11, 12, 13] is sent as scoreNos=11,12,13.
        params.put("scoreNos", TextUtils.join(",", scoreNoList));
        post(null, "score/zgDetail", params, handler);
    }

    /** 三人斗地主成绩 */
    public static void getDzDetail(String scoreNo1, String scoreNo2, String scoreNo3,
            AsyncHttpResponseHandler handler) {
        getGameDetail("score/dzDetail", handler, scoreNo1, scoreNo2, scoreNo3);
    }

    /** 四人拉斯成绩 */
    public static void getLsDetail(String scoreNo1, String scoreNo2, String scoreNo3, String scoreNo4,
            AsyncHttpResponseHandler handler) {
        getGameDetail("score/lsDetail", handler, scoreNo1, scoreNo2, scoreNo3, scoreNo4);
    }

    /** 我与另一位球员比洞 */
    public static void getBdDetail(String myScoreNo, String targetScoreNo, AsyncHttpResponseHandler handler) {
        getGameDetail("score/bdDetail", handler, myScoreNo, targetScoreNo);
    }

    /** 参数scoreNo1、scoreNo2……按给出的顺序 */
    private static void getGameDetail(String path, AsyncHttpResponseHandler handler, String... scoreNos) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < scoreNos.length; i++) {
            // Names are numbered from 1 in argument order, so getBdDetail(a, b) sends scoreNo1=a
            // and scoreNo2=b, with the caller's own card first.
            params.put("scoreNo" + (i + 1), scoreNos[i]);
        }
        post(null, path, params, handler);
    }

    // ---------------- 技术统计 ----------------

    /** 技术统计总览：memberId、targetMemberId */
    public static void getTotalScoreAnalysis(Map<String, String> map, AsyncHttpResponseHandler handler) {
        // Every analysis call passes the caller's map unchanged; only the path decides which
        // statistic comes back.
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
        // Same 0-based paging as getMyCard, with the page settings inside the map.
        post(null, "course/getBallparkRankingList", new RequestParams(map), handler);
    }

    // ---------------- 我的 ----------------

    /** 我的概况：等待中的预约、视频和日志的数目，差点、打球次数和去过的球场数 */
    public static void getMineInfo(AsyncHttpResponseHandler handler) {
        // Only the stored member id is sent; all the counts come back in one response.
        post(null, "mine/info", memberParams(), handler);
    }

    /** 登录会员的全部资料（不含密码） */
    public static void getUserInfo(AsyncHttpResponseHandler handler) {
        post(null, "member/userInfo", memberParams(), handler);
    }

    /** 上传头像（同步，在工作线程调用） */
    public static boolean updateHeadImg(Map<String, String> map, FormFile file, Handler handler) {
        // Runs through upload, so it blocks and reports 200 or -200 to the Handler.
        return upload("member/updateHeadImg", map, file, handler);
    }

    /** 修改一项资料：key为memberName、memberNick或memberSex（M/W） */
    public static void updateUserInfo(Context context, String key, String value, AsyncHttpResponseHandler handler) {
        RequestParams params = memberParams();
        // key is used as the parameter name itself, so it must be one of the names listed above.
        params.put(key, value);
        post(context, "member/updateInfo", params, handler);
    }

    /** 修改密码：原密码和新密码都以32位小写MD5发送 */
    public static void updatePwd(Context context, String oldPwd, String newPwd, AsyncHttpResponseHandler handler) {
        RequestParams params = memberParams();
        // Both passwords are hashed the same way, so only hashes leave the device.
        params.put("oldPassword", MD5Utils.md5(oldPwd));
        params.put("password", MD5Utils.md5(newPwd));
        post(context, "member/updatePwd", params, handler);
    }

    /** 注销登录 */
    public static void logout(Context context, AsyncHttpResponseHandler handler) {
        // Only informs the server. Local login data is cleared separately, by AppContext.logout.
        post(context, "member/logout", memberParams(), handler);
    }

    /** 服务器上的最新版本 */
    public static void checkUpdate(int versionCode, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The caller's version code is sent as an int.
        params.put("versionCode", versionCode);
        post(null, "app/checkUpdate", params, handler);
    }

    // ---------------- 首页 ----------------

    /** 首页：广告（advertisements）、推荐视频（myShots）和高尔夫头条（golfDynamics） */
    public static void getRecommendShotList(AsyncHttpResponseHandler handler) {
        // Empty parameters; the three home sections arrive together in one response.
        post(null, "home/recommend", new RequestParams(), handler);
    }
}
