package galronia.golf.app.bean;

import java.io.Serializable;

/**
 * Serializable, so any field added must be serializable or transient. Fields are declared among
 * the accessors, not at the top.
 */
public class ShotBean implements Serializable{
	public String getOpenYN() {
		return openYN;
	}
	public void setOpenYN(String openYN) {
		this.openYN = openYN;
	}
	public String getRegDate() {
		return regDate;
	}
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
	public String getRecommFlag() {
		return recommFlag;
	}
	public void setRecommFlag(String recommFlag) {
		this.recommFlag = recommFlag;
	}
	public String getMemberNickImg() {
		return memberNickImg;
	}
	public void setMemberNickImg(String memberNickImg) {
		this.memberNickImg = memberNickImg;
	}
	private String memberId;
	private String myNo;
	private String memberNick;
	private String memberSex;
	private String branchName;
	private String ccName;
	private String hit;
	private String recomm;
	private String imgFile;
	private String movieFile;
	private String myContent;
	/**
	 * myRegDate and regDate are separate fields. Setting one leaves the other as it was.
	 */
	private String myRegDate;
	private String myTitle;
	/**
	 * scoreNo is a String here, while RankingList and RankDetails keep scoreNo as an int.
	 */
	private String scoreNo;
	/**
	 * Starts false. It is not transient, so it is serialized with the rest of the data.
	 */
	private boolean isPlaying=false;
	/*******************是否开放 Y: 展示 N: 不展示****************************/
	private String openYN;
	
	private String memberNickImg;
	/**
	 * The getter is isPlaying() but the setter is setIsPlaying(). Both use this one field, and no
	 * setPlaying exists.
	 */
	public boolean isPlaying() {
		return isPlaying;
	}

	public void setIsPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}
	private String regDate;
	private String recommFlag;//":"string",
	
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	/**
	 * @return the memberSex
	 */
	public String getMemberSex() {
		return memberSex;
	}
	/**
	 * @param memberSex the memberSex to set
	 */
	public void setMemberSex(String memberSex) {
		this.memberSex = memberSex;
	}
	
	public String getMyContent() {
		return myContent;
	}
	public void setMyContent(String myContent) {
		this.myContent = myContent;
	}
	public String getMyNo() {
		return myNo;
	}
	public void setMyNo(String myNo) {
		this.myNo = myNo;
	}
	/**
	 * @return the memberNick
	 */
	public String getMemberNick() {
		return memberNick;
	}
	/**
	 * @param memberNick the memberNick to set
	 */
	public void setMemberNick(String memberNick) {
		this.memberNick = memberNick;
	}
	/**
	 * @return the branchName
	 */
	public String getBranchName() {
		return branchName;
	}
	/**
	 * @param branchName the branchName to set
	 */
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
	/**
	 * @return the ccName
	 */
	public String getCcName() {
		return ccName;
	}
	/**
	 * @param ccName the ccName to set
	 */
	public void setCcName(String ccName) {
		this.ccName = ccName;
	}
	/**
	 * @return the hit
	 */
	public String getHit() {
		return hit;
	}
	/**
	 * @param hit the hit to set
	 */
	public void setHit(String hit) {
		this.hit = hit;
	}
	/**
	 * @return the recomm
	 */
	public String getRecomm() {
		return recomm;
	}
	/**
	 * @param recomm the recomm to set
	 */
	public void setRecomm(String recomm) {
		this.recomm = recomm;
	}
	/**
	 * @return the imgFile
	 */
	public String getImgFile() {
		return imgFile;
	}
	/**
	 * @param imgFile the imgFile to set
	 */
	public void setImgFile(String imgFile) {
		this.imgFile = imgFile;
	}
	/**
	 * @return the movieFile
	 */
	public String getMovieFile() {
		return movieFile;
	}
	/**
	 * @param movieFile the movieFile to set
	 */
	public void setMovieFile(String movieFile) {
		this.movieFile = movieFile;
	}

	/**
	 * @return the myRegDate
	 */
	public String getMyRegDate() {
		return myRegDate;
	}
	/**
	 * @param myRegDate the myRegDate to set
	 */
	public void setMyRegDate(String myRegDate) {
		this.myRegDate = myRegDate;
	}
	/**
	 * @return the myTitle
	 */
	public String getMyTitle() {
		return myTitle;
	}
	/**
	 * @param myTitle the myTitle to set
	 */
	public void setMyTitle(String myTitle) {
		this.myTitle = myTitle;
	}
	/**
	 * @return the scoreNo
	 */
	public String getScoreNo() {
		return scoreNo;
	}
	/**
	 * @param scoreNo the scoreNo to set
	 */
	public void setScoreNo(String scoreNo) {
		this.scoreNo = scoreNo;
	}
	/**
	 * Prints every field except openYN, so a logged ShotBean does not show its Y/N state. A new
	 * field appears here only if added by hand.
	 */
	@Override
	public String toString() {
		return "ShotBean{" +
				"memberId='" + memberId + '\'' +
				", myNo='" + myNo + '\'' +
				", memberNick='" + memberNick + '\'' +
				", memberSex='" + memberSex + '\'' +
				", branchName='" + branchName + '\'' +
				", ccName='" + ccName + '\'' +
				", hit='" + hit + '\'' +
				", recomm='" + recomm + '\'' +
				", imgFile='" + imgFile + '\'' +
				", movieFile='" + movieFile + '\'' +
				", myContent='" + myContent + '\'' +
				", myRegDate='" + myRegDate + '\'' +
				", myTitle='" + myTitle + '\'' +
				", scoreNo='" + scoreNo + '\'' +
				", isPlaying=" + isPlaying +
				", memberNickImg='" + memberNickImg + '\'' +
				", regDate='" + regDate + '\'' +
				", recommFlag='" + recommFlag + '\'' +
				'}';
	}
}
