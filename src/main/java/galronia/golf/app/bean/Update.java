/*
 * Latest version record from the server. versionId is an int, so it can be compared numerically,
 * while the name, description and download address are text.
 */
package galronia.golf.app.bean;

/**
 * 服务器上的最新版本：版本号、版本名、说明和安装包地址
 */
public class Update {

    private int versionId;
    private String versionName;
    private String versionDesc;
    private String downloadAddr;

    public int getVersionId() {
        return versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getDownloadAddr() {
        return downloadAddr;
    }
}
