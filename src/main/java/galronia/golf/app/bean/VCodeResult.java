/*
 * Carries a return code and a verification code string; it can be created empty and filled through
 * setters or built with both values at once, and neither path validates them.
 */
package galronia.golf.app.bean;

public class VCodeResult {
    private String returnCode ;

    private String verifyCode;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
    public VCodeResult(){

    }
    public VCodeResult(String returnCode, String verifyCode) {
        this.returnCode = returnCode;
        this.verifyCode = verifyCode;
    }
}
