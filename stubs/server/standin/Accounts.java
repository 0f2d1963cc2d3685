package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Members: login, registration, SMS codes and a new password. Passwords are kept as the
 * lower-case MD5 the app sends.
 */
class Accounts {

    private final StandInServer server;
    private final Store store;
    /** The last code sent, by phone and type ("1" registration, "4" new password). */
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Random random = new Random();

    private Accounts(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(StandInServer server) {
        Accounts a = new Accounts(server);
        server.route("member/login", a::login);
        server.route("member/checkPhone", a::checkPhone);
        server.route("member/checkPhoneExist", r -> StandInServer.code(a.member(r.param("phoneNum")) != null ? "000000" : "11"));
        server.route("member/getMsgCode", a::getMsgCode);
        server.route("member/checkVerifyCode", r -> StandInServer.code(
                a.codeMatches(r.param("phoneNum"), r.param("type"), r.param("verifyCode")) ? "000000" : "15"));
        server.route("member/regist", a::regist);
        server.route("member/resetPwd", a::resetPwd);
    }

    JsonObject member(String phone) {
        return store.find("members", "memberMobile", phone);
    }

    /** The member as the app sees it: everything but the password. */
    static JsonObject view(JsonObject member) {
        JsonObject copy = member.deepCopy();
        copy.remove("password");
        return copy;
    }

    private JsonElement login(StandInServer.Request r) {
        JsonObject member = member(r.param("loginName"));
        if (member == null || !member.get("password").getAsString().equals(r.param("password"))) {
            return StandInServer.code("12");
        }
        member.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject result = StandInServer.ok();
        result.add("member", view(member));
        return result;
    }

    private JsonElement checkPhone(StandInServer.Request r) {
        if (member(r.param("phoneNum")) != null) {
            return StandInServer.code("18");
        }
        return StandInServer.code(store.find("members", "memberNick", r.param("nickName")) != null ? "19" : "000000");
    }

    private JsonElement getMsgCode(StandInServer.Request r) {
        String phone = r.param("phoneNum");
        String type = r.param("type");
        if ("1".equals(type) == (member(phone) != null)) {
            // registration needs a new phone, a new password a known one
            return StandInServer.code("1".equals(type) ? "18" : "11");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + type, code);
        // The code is only logged here, not sent by SMS to the phone as the real service does.
        server.log("SMS to " + phone + " (type " + type + "): " + code);
        return StandInServer.ok();
    }

    private boolean codeMatches(String phone, String type, String verifyCode) {
        String code = codes.get(phone + "/" + type);
        return code != null && code.equals(verifyCode);
    }

    private JsonElement regist(StandInServer.Request r) {
        String phone = r.param("phoneNum");
        if (member(phone) != null) {
            return StandInServer.code("18");
        }
        if (store.find("members", "memberNick", r.param("nickName")) != null) {
            return StandInServer.code("19");
        }
        String id = String.valueOf(store.nextId("members", "memberId"));
        JsonObject member = new JsonObject();
        member.addProperty("memberId", id);
        member.addProperty("memberMobile", phone);
        member.addProperty("password", r.param("password"));
        member.addProperty("memberNick", r.param("nickName"));
        member.addProperty("memberSex", r.param("sex"));
        member.addProperty("memberName", "");
        member.addProperty("memberEmail", "");
        member.addProperty("backgroundImg", "");
        byte[] head = r.file("headImg");
        member.addProperty("memberNickImg", head == null ? "" : id + ".jpg");
        if (head != null) {
            store.putFile("head/" + id + ".jpg", head);
        }
        store.list("members").add(member);
        server.log("registered member " + id + " " + phone);
        return StandInServer.ok();
    }

    private JsonElement resetPwd(StandInServer.Request r) {
        String phone = r.param("phoneNum");
        JsonObject member = member(phone);
        if (member == null || !codeMatches(phone, "4", r.param("verifyCode"))) {
            return StandInServer.code("15");
        }
        member.addProperty("password", r.param("password"));
        codes.remove(phone + "/4");
        return StandInServer.ok();
    }
}
