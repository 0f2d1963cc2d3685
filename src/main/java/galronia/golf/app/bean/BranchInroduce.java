/*
 * Read-only holder for one branch's number, name, address, introduction, hours, phone and
 * facilities; it has only getters, so its values come from parsed data.
 */
package galronia.golf.app.bean;

/**
 * 球场简介：球场详情的branchList中的一项
 */
public class BranchInroduce {

    /**
     * branchNo is an int, so a missing value reads as 0, not null.
     */
    private int branchNo;
    private String branchName;
    private String branchAddr;
    private String branchIntroduce;
    private String branchHours;
    private String branchTel;
    private String corollaryEquipment;

    public int getBranchNo() {
        return branchNo;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getBranchAddr() {
        return branchAddr;
    }

    public String getBranchIntroduce() {
        return branchIntroduce;
    }

    public String getBranchHours() {
        return branchHours;
    }

    public String getBranchTel() {
        return branchTel;
    }

    public String getCorollaryEquipment() {
        return corollaryEquipment;
    }
}
