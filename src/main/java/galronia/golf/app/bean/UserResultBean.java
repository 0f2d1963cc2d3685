/*
 * Pairs a return code with a UserBean record in one response object; the only constructor takes
 * both, the setters can replace either later, and toString nests the member's own toString output,
 * or null.
 */
package galronia.golf.app.bean;

public class UserResultBean  {

    private String returnCode ;
    private UserBean  member;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public UserBean getMember() {
        return member;
    }

    public void setMember(UserBean member) {
        this.member = member;
    }

    public UserResultBean(String returnCode, UserBean member) {
        this.returnCode = returnCode;
        this.member = member;
    }

    @Override
    public String toString() {
        return "UserResultBean{" +
                "returnCode='" + returnCode + '\'' +
                ", member=" + member +
                '}';
    }
}
