/*
 * Holds a member id, a fairwayRate kept as a String rather than a number, and a scoreList of
 * Fairway entries, all null until set.
 */
package galronia.golf.app.bean;

import java.util.List;

public class FairwayBean {
	private String memberId;
	private String fairwayRate;
	private List<Fairway> scoreList;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getFairwayRate() {
		return fairwayRate;
	}

	public void setFairwayRate(String fairwayRate) {
		this.fairwayRate = fairwayRate;
	}

	public List<Fairway> getScoreList() {
		return scoreList;
	}

	public void setScoreList(List<Fairway> scoreList) {
		this.scoreList = scoreList;
	}
}
