/*
 * Holds tnImg, prize, tnno, tnName, ccName, tnStatus and the start and end date strings. Each
 * value is read and written through a plain getter and setter with no checks.
 */
package galronia.golf.app.bean;

public class Details {
	private String tnImg;
	private String prize;
	/**
	 * tnno is the only int field and reads 0 until set; tnStatus is a String, not a code number.
	 */
	private int tnno;
	private String tnName;
	private String ccName;
	private String tnStatus;
	/**
	 * startDate and endDate are separate Strings, so nothing here parses them or checks that the
	 * start comes before the end.
	 */
	private String startDate;
	private String endDate;

	public String getTnImg() {
		return tnImg;
	}

	public void setTnImg(String tnImg) {
		this.tnImg = tnImg;
	}

	public String getPrize() {
		return prize;
	}

	public void setPrize(String prize) {
		this.prize = prize;
	}

	public String getCcName() {
		return ccName;
	}

	public void setCcName(String ccName) {
		this.ccName = ccName;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getTnName() {
		return tnName;
	}

	public void setTnName(String tnName) {
		this.tnName = tnName;
	}

	public String getTnStatus() {
		return tnStatus;
	}

	public void setTnStatus(String tnStatus) {
		this.tnStatus = tnStatus;
	}

	public int getTnno() {
		return tnno;
	}

	public void setTnno(int tnno) {
		this.tnno = tnno;
	}
}
