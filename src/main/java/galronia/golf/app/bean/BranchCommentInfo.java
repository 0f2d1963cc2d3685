/*
 * Carries one comment record: the writer's member id, the branch number, the comment text, its
 * date, the anonymity flag, and the member's nickname and image. Each value is stored and returned
 * unchanged by plain accessors.
 */
package galronia.golf.app.bean;

public class BranchCommentInfo {

	// 会员ID
	private String memberId;
	// 球场号
	private int branchNo;
	// 评论内容
	private String comment;
	// 评论时间
	private String regDate;
	// 是否匿名
	private int isAnonymity;
	// 会员昵称
	private String memberNick;
	// 会员头像
	private String memberNickImg;

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setBranchNo(int branchNo) {
		this.branchNo = branchNo;
	}

	public int getBranchNo() {
		return branchNo;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getComment() {
		return comment;
	}

	/**
	 * regDate is kept as a String, so no date parsing or format check happens here.
	 */
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	public String getRegDate() {
		return regDate;
	}

	/**
	 * isAnonymity is an int, not a boolean, so any value may be stored; nothing here checks its
	 * range.
	 */
	public void setIsAnonymity(int isAnonymity) {
		this.isAnonymity = isAnonymity;
	}

	public int getIsAnonymity() {
		return isAnonymity;
	}

	public void setMemberNick(String memberNick) {
		this.memberNick = memberNick;
	}

	public String getMemberNick() {
		return memberNick;
	}

	public void setMemberNickImg(String memberNickImg) {
		this.memberNickImg = memberNickImg;
	}

	public String getMemberNickImg() {
		return memberNickImg;
	}
}
