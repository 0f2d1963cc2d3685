/*
 * Holds totals for one card (par, hit count and score, each as a String), a returnCode, and the
 * scoreHoleList of CardDetail entries.
 */
package galronia.golf.app.bean;

import java.util.List;

public class CardDetailBean {

	/**
	 * The three totals are set independently of scoreHoleList, so nothing here recomputes them
	 * from the list or checks that they agree with it.
	 */
	private String totalPar;
	private String totalHitCount;
	private String totalScore;
	private String returnCode;
	private List<CardDetail> scoreHoleList;

	public List<CardDetail> getScoreHoleList() {
		return scoreHoleList;
	}

	public void setScoreHoleList(List<CardDetail> scoreHoleList) {
		this.scoreHoleList = scoreHoleList;
	}

	public String getTotalPar() {
		return totalPar;
	}

	public void setTotalPar(String totalPar) {
		this.totalPar = totalPar;
	}

	public String getTotalHitCount() {
		return totalHitCount;
	}

	public void setTotalHitCount(String totalHitCount) {
		this.totalHitCount = totalHitCount;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

}
