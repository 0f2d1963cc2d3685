/*
 * Holds four String values, memberId, memberNice, memberNiceImg and memberMobile, with one getter
 * and setter each. They repeat the first four fields of MineInfo, and each is null until set.
 */
package galronia.golf.app.bean;

public class MineMemberBase {
	 private String memberId;//": "string",
	 private String memberNice;//": "string",
	 private String memberNiceImg;//": "string",
	 private String memberMobile;//": "string",

	public void setMemberId(String memberId){
		this.memberId = memberId;
	}
	public String getMemberId(){
		return this.memberId;
	}
	public void setMemberNice(String memberNice){
		this.memberNice = memberNice;
	}
	public String getMemberNice(){
		return this.memberNice;
	}
	public void setMemberNiceImg(String memberNiceImg){
		this.memberNiceImg = memberNiceImg;
	}
	public String getMemberNiceImg(){
		return this.memberNiceImg;
	}
	public void setMemberMobile(String memberMobile){
		this.memberMobile = memberMobile;
	}
	public String getMemberMobile(){
		return this.memberMobile;
	}
}
