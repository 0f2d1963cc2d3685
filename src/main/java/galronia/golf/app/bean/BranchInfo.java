/*
 * Holds one branch entry for the list in BranchList: number, city code and name, branch name,
 * photo, telephone, address and the isLyh int flag.
 */
package galronia.golf.app.bean;

public class BranchInfo {

	// 球场号
	private int branchNo;
	// 城市代码
	private String cityCode;
	// 城市名称
	private String cityName;
	// 球场名称
	private String branchName;
	// 球场Logo
	private String branchPhoto;
	// 球场电话
	private String branchTel;
	// 球场地址
	private String branchAddr;
    //是否为指定球场
	private int isLyh;

	/**
	 * branchNo and isLyh are primitive ints, so an unset value reads as 0 rather than null, while
	 * the String fields read as null.
	 */
	public void setBranchNo(int branchNo) {
		this.branchNo = branchNo;
	}

	public int getBranchNo() {
		return branchNo;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchPhoto(String branchPhoto) {
		this.branchPhoto = branchPhoto;
	}

	public String getBranchPhoto() {
		return branchPhoto;
	}

	public void setBranchTel(String branchTel) {
		this.branchTel = branchTel;
	}

	public String getBranchTel() {
		return branchTel;
	}

	public void setBranchAddr(String branchAddr) {
		this.branchAddr = branchAddr;
	}

	public String getBranchAddr() {
		return branchAddr;
	}

	/**
	 * isLyh is stored as given; no range of values is enforced here.
	 */
	public void setIsLyh(int isLyh) {
		this.isLyh = isLyh;
	}

	public int getIsLyh() {
		return isLyh;
	}

}
