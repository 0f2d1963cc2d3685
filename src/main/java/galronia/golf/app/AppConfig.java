/*
 * Builds every server address from one host string and computes request signatures. All address
 * fields stay null until setHost runs; AppContext calls it at start-up with the stored host or the
 * default one. Signing works at two levels. The unlogged digest hashes the parameters alone. The
 * logged-in digest hashes the stored token, that digest and the pass key together.
 */
package galronia.golf.app;

import galronia.golf.app.util.MD5Utils;

import java.util.Map;

/**
 * 服务器地址和签名
 */
public class AppConfig {

    public static final String KEY_HOST = "host";
    public static final String DEFAULT_HOST = "www.app-host.example";

    /**
     * Used only inside getDigest, where it is appended after the parameter digest; no request
     * method here puts it into the parameters.
     */
    private static final String PASSKEY = "YOUR_PASSKEY";

    /** 接口地址 */
    public static String API_URL;
    public static String SERVER_HEAD_PIC_PATH;
    public static String MEMBER_IMAGE_PATH;
    public static String CLUB_IMAGE_PATH;
    public static String MATCH_PATH;
    public static String SERVER_AD_PIC_PATH;
    public static String SERVER_COMMUNITY_PIC;
    public static String SERVER_COVER_PATH_BIG;
    public static String SERVER_VIDEO;
    public static String TOURNAMENT_DETAIL_URL;

    /**
     * 设置服务器主机（如 127.0.0.1:8080），所有地址都由它生成
     */
    public static void setHost(String host) {
        AppContext.setString(KEY_HOST, host);
        String base = "http://" + host + "/";
        API_URL = base + "rest/rest/";
        SERVER_HEAD_PIC_PATH = base + "upload/head/";
        MEMBER_IMAGE_PATH = SERVER_HEAD_PIC_PATH;
        CLUB_IMAGE_PATH = base + "upload/club/";
        MATCH_PATH = base + "upload/match/";
        SERVER_AD_PIC_PATH = base + "upload/ad/";
        SERVER_COMMUNITY_PIC = base + "upload/community/";
        SERVER_COVER_PATH_BIG = base + "upload/cover/";
        SERVER_VIDEO = base + "upload/video/";
        TOURNAMENT_DETAIL_URL = base + "rest/internal/tournament/tournamentDetail/";
    }

    /**
     * 登录后的签名：参数按加入顺序拼接后大写MD5，再拼上token和passkey大写MD5
     */
    public static String getDigest(Map<String, String> params) {
        // The order is fixed: token, then the parameter digest, then the pass key, hashed again.
        // Because of this, the same parameters give a different signature after the token changes.
        return MD5Utils.md5To32Uper(AppContext.getString("token", "") + getUnloginDigest(params) + PASSKEY);
    }

    /**
     * 未登录（注册）时的签名：参数按加入顺序拼接后大写MD5
     */
    public static String getUnloginDigest(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The concatenation follows the map's iteration order. The "order added" in the comment
        // above therefore holds only for an insertion-ordered map such as LinkedHashMap. For {a=1,
        // b=2} the string hashed is a1b2.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue());
        }
        return MD5Utils.md5To32Uper(sb.toString());
    }
}
