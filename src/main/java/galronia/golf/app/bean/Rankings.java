/*
 * Holds one ranking entry in which every field is a String. These are the member values,
 * popularity, rankNum, score, css and avgHit, plus course and branch values and scoreDate, which
 * are declared further down. Each getter returns the field as stored, so numbers such as rankNum
 * come back as text and callers must parse them.
 */
package galronia.golf.app.bean;

public class Rankings {
	private String memberId;
	private String memberNick;
	private String memberNickImg;
	private String memberSex;
	private String popularity;
	/**
	 * Unlike in RankingList and RankDetails, rankNum here is a String, so a value moving between
	 * these classes needs a conversion.
	 */
	private String rankNum;
	private String score;
	/**
	 * css and avgHit are declared here, but their accessors sit at the end of the class.
	 */
	private String css;
	private String avgHit;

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

	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}

	public String getPopularity() {
		return this.popularity;
	}

	public void setRankNum(String rankNum) {
		this.rankNum = rankNum;
	}

	public String getRankNum() {
		return this.rankNum;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getScore() {
		return this.score;
	}
	
	

	/**
	 * These fields are declared after the first accessors but follow the same rules as the others:
	 * each is null until its setter runs.
	 */
	private String courseNo;//": "string",
	private String ccName;//": "string",
	private String branchNo;
	private String branchName;//": "string",
	/**
	 * scoreDate is kept as text, and nothing here parses it or checks its format.
	 */
	private String scoreDate;

	public void setCourseNo(String courseNo) {
		this.courseNo = courseNo;
	}

	public String getCourseNo() {
		return this.courseNo;
	}

	public void setCcName(String ccName) {
		this.ccName = ccName;
	}

	public String getCcName() {
		return this.ccName;
	}

	public void setBranchNo(String branchNo) {
		this.branchNo = branchNo;
	}

	public String getBranchNo() {
		return this.branchNo;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getBranchName() {
		return this.branchName;
	}

	public void setScoreDate(String scoreDate) {
		this.scoreDate = scoreDate;
	}

	public String getScoreDate() {
		return this.scoreDate;
	}

	public void setCss(String css) {
		this.css = css;
	}

	public String getCss() {
		return this.css;
	}

	public void setAvgHit(String avgHit) {
		this.avgHit = avgHit;
	}

	public String getAvgHit() {
		return this.avgHit;
	}
	
	
}
