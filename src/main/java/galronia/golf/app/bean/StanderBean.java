/*
 * Holds a memberId, three averages as Strings named as in Stander, and a scoreList of Stander
 * entries. The top-level averages are stored apart from the list, and no method derives them from
 * scoreList, so they change only through their setters.
 */
package galronia.golf.app.bean;

import java.util.List;

public class StanderBean {
	private String memberId;//": "string",
	 private String hitCountAvgHole3;//": "string",
	 private String hitCountAvgHole4;//": "string",
	 private String hitCountAvgHole5;//": "string",
	 /**
	  * This is null until setScoreList runs, and the getter returns the list reference itself.
	  */
	 private List<Stander> scoreList;
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getHitCountAvgHole3() {
		return hitCountAvgHole3;
	}
	public void setHitCountAvgHole3(String hitCountAvgHole3) {
		this.hitCountAvgHole3 = hitCountAvgHole3;
	}
	public String getHitCountAvgHole4() {
		return hitCountAvgHole4;
	}
	public void setHitCountAvgHole4(String hitCountAvgHole4) {
		this.hitCountAvgHole4 = hitCountAvgHole4;
	}
	public String getHitCountAvgHole5() {
		return hitCountAvgHole5;
	}
	public void setHitCountAvgHole5(String hitCountAvgHole5) {
		this.hitCountAvgHole5 = hitCountAvgHole5;
	}
	public List<Stander> getScoreList() {
		return scoreList;
	}
	public void setScoreList(List<Stander> scoreList) {
		this.scoreList = scoreList;
	}
}
