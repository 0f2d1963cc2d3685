/*
 * Describes a single reservation: its number, status code and status text, branch name, number of
 * people, date and time. Each value is stored and returned unchanged.
 */
package galronia.golf.app.bean;

public class BranchReservationList {
	// 预约号
	private int reservNo;
	// 预约状态
	private int reservStatus;
	// 预约状态描述
	private String reservStatusStr;
	// 球场名称
	private String branchName;
	// 预约人数
	private int reservPeople;
	// 预约日期
	private String reservDate;
	// 预约时间
	private String reservTime;

	public void setReservNo(int reservNo) {
		this.reservNo = reservNo;
	}

	public int getReservNo() {
		return reservNo;
	}

	/**
	 * reservStatus and reservStatusStr are set separately, so nothing here keeps the numeric
	 * status and its text in step.
	 */
	public void setReservStatus(int reservStatus) {
		this.reservStatus = reservStatus;
	}

	public int getReservStatus() {
		return reservStatus;
	}

	public void setReservStatusStr(String reservStatusStr) {
		this.reservStatusStr = reservStatusStr;
	}

	public String getReservStatusStr() {
		return reservStatusStr;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setReservPeople(int reservPeople) {
		this.reservPeople = reservPeople;
	}

	public int getReservPeople() {
		return reservPeople;
	}

	/**
	 * Date and time are separate Strings with no parsing, so their format is whatever the caller
	 * stores.
	 */
	public void setReservDate(String reservDate) {
		this.reservDate = reservDate;
	}

	public String getReservDate() {
		return reservDate;
	}

	public void setReservTime(String reservTime) {
		this.reservTime = reservTime;
	}

	public String getReservTime() {
		return reservTime;
	}
}
