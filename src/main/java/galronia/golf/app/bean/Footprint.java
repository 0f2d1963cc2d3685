/*
 * Holds one ranking entry for FootprintBean: id, nickname, image, sex, popularity, rankNum and
 * css. All are Strings returned exactly as stored.
 */
package galronia.golf.app.bean;

public class Footprint {

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberNick() {
		return memberNick;
	}

	public void setMemberNick(String memberNick) {
		this.memberNick = memberNick;
	}

	public String getMemberNickImg() {
		return memberNickImg;
	}

	public void setMemberNickImg(String memberNickImg) {
		this.memberNickImg = memberNickImg;
	}

	public String getMemberSex() {
		return memberSex;
	}

	public void setMemberSex(String memberSex) {
		this.memberSex = memberSex;
	}

	public String getPopularity() {
		return popularity;
	}

	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}

	public String getRankNum() {
		return rankNum;
	}

	public void setRankNum(String rankNum) {
		this.rankNum = rankNum;
	}

	/**
	 * css is stored and returned unchanged.
	 */
	public String getCss() {
		return css;
	}

	public void setCss(String css) {
		this.css = css;
	}

	/**
	 * The fields are declared after their accessors, and every one is a String, so popularity and
	 * rankNum need parsing before any numeric sort or comparison.
	 */
	private String memberId;
	private String memberNick;
	private String memberNickImg;
	private String memberSex;
	private String popularity;
	private String rankNum;
	private String css;

}
