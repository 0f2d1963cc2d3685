/*
 * Server reply reduced to its return code, kept as a string.
 */
package galronia.golf.app.bean;

/**
 * 只有返回码的结果
 */
public class JsonResult {

    private String returnCode;

    public String getReturnCode() {
        return returnCode;
    }
}
