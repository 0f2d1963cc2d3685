package galronia.golf.app.chatting.helper;

import android.content.Context;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

import galronia.golf.app.AppContext;

/**
 * 即时通讯SDK的初始化和登录：以登录用户的手机号为通讯账号
 */
public class SDKCoreHelper {

    public static void init(Context context, ECInitParams.LoginMode mode) {
        ECDevice.initial(context, AppContext.getInstance().getLoginUser().getMemberMobile(), mode);
    }
}
