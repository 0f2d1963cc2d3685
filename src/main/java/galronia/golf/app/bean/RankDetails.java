/*
 * Holds one ranking result: rankNum, rankNumNick, rankNumLucky, a luckyNumber, score as text with
 * scoreNo as an int, a returnCode and a list of RankingList rows. Each accessor is a plain read or
 * write with no checks.
 */
package galronia.golf.app.bean;

import java.util.ArrayList;

public class RankDetails {

	private String rankNumNick;
	private int rankNum;
	private int rankNumLucky;
	private int luckyNumber;
	/**
	 * This is declared as an ArrayList, so setRankingList accepts only that class and not any
	 * List. It is null until set.
	 */
	private ArrayList<RankingList> rankingList;
	private String returnCode;
	/**
	 * score is a String and scoreNo is an int. They are set separately, and this class never keeps
	 * them in step.
	 */
	private String score;
	private int scoreNo;
	
	public int getRankNumLucky() {
		return rankNumLucky;
	}

	public void setRankNumLucky(int rankNumLucky) {
		this.rankNumLucky = rankNumLucky;
	}

	public int getLuckyNumber() {
		return luckyNumber;
	}

	public void setLuckyNumber(int luckyNumber) {
		this.luckyNumber = luckyNumber;
	}

	public String getRankNumNick() {
		return rankNumNick;
	}

	public void setRankNumNick(String rankNumNick) {
		this.rankNumNick = rankNumNick;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public int getScoreNo() {
		return scoreNo;
	}

	public void setScoreNo(int scoreNo) {
		this.scoreNo = scoreNo;
	}


	public void setRankNum(int rankNum) {
		this.rankNum = rankNum;
	}

	public int getRankNum() {
		return this.rankNum;
	}

	public void setRankingList(ArrayList<RankingList> rankingList) {
		this.rankingList = rankingList;
	}

	public ArrayList<RankingList> getRankingList() {
		return this.rankingList;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnCode() {
		return this.returnCode;
	}

}
