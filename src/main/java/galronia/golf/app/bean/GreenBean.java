/*
 * Holds a member id, a greenRate kept as a String rather than a number, and a scoreList of
 * GreenRate entries, all null until set.
 */
package galronia.golf.app.bean;

import java.util.List;

public class GreenBean {
	private String memberId;
	private String greenRate;
	private List<GreenRate> scoreList;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getGreenRate() {
		return greenRate;
	}

	public void setGreenRate(String greenRate) {
		this.greenRate = greenRate;
	}

	public List<GreenRate> getScoreList() {
		return scoreList;
	}

	public void setScoreList(List<GreenRate> scoreList) {
		this.scoreList = scoreList;
	}
}
