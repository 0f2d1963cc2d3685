/*
 * Holds a member id, a bunkerRate kept as a String rather than a number, and a scoreList of Bunker
 * entries, all null until set.
 */
package galronia.golf.app.bean;

import java.util.List;

public class BunkerBean {
	private String memberId;
	private String bunkerRate;
	private List<Bunker> scoreList;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getBunkerRate() {
		return bunkerRate;
	}

	public void setBunkerRate(String bunkerRate) {
		this.bunkerRate = bunkerRate;
	}

	public List<Bunker> getScoreList() {
		return scoreList;
	}

	public void setScoreList(List<Bunker> scoreList) {
		this.scoreList = scoreList;
	}

}
