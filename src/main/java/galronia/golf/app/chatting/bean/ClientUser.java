/*
 * Instant-messaging login account that serializes itself to JSON through toString. userId is fixed
 * at construction; key, token and auth type are set afterwards.
 */
package galronia.golf.app.chatting.bean;

import com.yuntongxun.ecsdk.ECInitParams;

import org.json.JSONObject;

/**
 * 即时通讯账号
 */
public class ClientUser {

    private final String userId;
    private String appKey;
    private String appToken;
    private ECInitParams.LoginAuthType loginAuthType;

    public ClientUser(String userId) {
        this.userId = userId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public void setLoginAuthType(ECInitParams.LoginAuthType loginAuthType) {
        this.loginAuthType = loginAuthType;
    }

    /**
     * 保存到配置中的账号记录（JSON）
     */
    @Override
    public String toString() {
        // A null appKey or appToken makes JSONObject.put drop that key, while a null loginAuthType
        // is written as the text "null". If JSON building fails, only the user id is returned.
        try {
            return new JSONObject().put("userId", userId).put("appKey", appKey).put("appToken", appToken)
                    .put("loginAuthType", String.valueOf(loginAuthType)).toString();
        } catch (Exception e) {
            return userId;
        }
    }
}
