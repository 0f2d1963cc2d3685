/*
 * Holds one ranking row: rankNum with rankNumNick and rankNumLucky, the member's id, nick, nick
 * image and sex, and score as a String with scoreNo as an int.
 */
package galronia.golf.app.bean;

/**
 * 排行榜集合
 */
public class RankingList {

	/**
	 * int fields default to 0 and String fields to null, so a row built without calling every
	 * setter reads 0 or null for the missing values.
	 */
	private int rankNum;
	private String rankNumNick;
	private int rankNumLucky;
	private String memberId;
	private String memberNick;
	private String memberNickImg;
	private String memberSex;
	/**
	 * These share their names with the score fields of RankDetails, which holds a list of these
	 * rows. As there, score is text and scoreNo is a number, and nothing links the two.
	 */
	private String score;
	private int scoreNo;


	public void setRankNum(int rankNum) {
		this.rankNum = rankNum;
	}

	public int getRankNum() {
		return this.rankNum;
	}

	public void setRankNumNick(String rankNumNick) {
		this.rankNumNick = rankNumNick;
	}

	public String getRankNumNick() {
		return this.rankNumNick;
	}

	public void setRankNumLucky(int rankNumLucky) {
		this.rankNumLucky = rankNumLucky;
	}

	public int getRankNumLucky() {
		return this.rankNumLucky;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberId() {
		return this.memberId;
	}

	public void setMemberNick(String memberNick) {
		this.memberNick = memberNick;
	}

	public String getMemberNick() {
		return this.memberNick;
	}

	public void setMemberNickImg(String memberNickImg) {
		this.memberNickImg = memberNickImg;
	}

	public String getMemberNickImg() {
		return this.memberNickImg;
	}

	public void setMemberSex(String memberSex) {
		this.memberSex = memberSex;
	}

	public String getMemberSex() {
		return this.memberSex;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getScore() {
		return this.score;
	}

	public void setScoreNo(int scoreNo) {
		this.scoreNo = scoreNo;
	}

	public int getScoreNo() {
		return this.scoreNo;
	}

}
