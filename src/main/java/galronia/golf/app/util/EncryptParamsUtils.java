/*
 * Signs request parameters. It builds a string of every key and value plus appId, appSecret and a
 * millisecond timestamp, and takes its upper-case 32-character MD5. It then hashes the stored
 * token, that hash and passkey together to get digest. The same map is changed in place and
 * returned with appId, appSecret, timestamp and digest added.
 */
package galronia.golf.app.util;

import galronia.golf.app.AppContext;

import java.util.Map;

public class EncryptParamsUtils {

	/**
	 * 组装传入服务器的参数
	 */
	public static Map<String, String> getEncryptParams(Map<String, String> params) {
		// 组装参数（参数、passkey、时间戳，然后以32位MD5加密、转为大写，产生digest）
		// 参数
		StringBuilder sb = new StringBuilder();
		// Pairs are joined in the map's own iteration order, so the receiver must rebuild that
		// order for the digest to match.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key).append(value);
		}
		// appId
		String appId = "YOUR_APP_ID";
		sb.append("appId").append(appId);
		// appSecret
		String appSecret = "YOUR_APP_SECRET";
		sb.append("appSecret").append(appSecret);
		// passkey
		String passkey = "YOUR_PASSKEY";
		// timestamp
		String timestamp = System.currentTimeMillis() + "";
		sb.append("timestamp").append(timestamp);

		String md5Re = MD5Utils.md5To32Uper(sb.toString());

		System.out.println("md5Re:" + md5Re);

		String token = AppContext.getString("token", "");
		sb = new StringBuilder();
		sb.append(token).append(md5Re).append(passkey);
		// 生成digest
		String digest = MD5Utils.md5To32Uper(sb.toString());

		params.put("appId", appId);
		params.put("appSecret", appSecret);
		params.put("timestamp", timestamp);
		params.put("digest", digest);

		return params;
	}
}
