/*
 * Holds one friend record: id, nickname, image, friendOk, addWay, nameRemark, mobile number, valid
 * and whose. All are Strings with plain accessors, and toString prints every field.
 */
package galronia.golf.app.bean;

public class Friend {
	private String memberId;
	private String memberNick;
	private String memberNickImg;
	/**
	 * friendOk and valid are Strings rather than booleans, so callers compare them as text;
	 * nothing here restricts their values.
	 */
	private String friendOk;
	private String addWay;
	private String nameRemark;
	private String memberMobile;
	private String valid;
	private String whose;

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

	public String getFriendOk() {
		return friendOk;
	}

	public void setFriendOk(String friendOk) {
		this.friendOk = friendOk;
	}

	public String getAddWay() {
		return addWay;
	}

	public void setAddWay(String addWay) {
		this.addWay = addWay;
	}

	public String getNameRemark() {
		return nameRemark;
	}

	public void setNameRemark(String nameRemark) {
		this.nameRemark = nameRemark;
	}

	public String getMemberMobile() {
		return memberMobile;
	}

	public void setMemberMobile(String memberMobile) {
		this.memberMobile = memberMobile;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getWhose() {
		return whose;
	}

	public void setWhose(String whose) {
		this.whose = whose;
	}

	/**
	 * toString prints memberMobile fourth, out of field order, and wraps each value in single
	 * quotes. A null field prints as the word null inside the quotes, for example
	 * memberNick='null'.
	 */
	@Override
	public String toString() {
		return "Friend{" +
				"memberId='" + memberId + '\'' +
				", memberNick='" + memberNick + '\'' +
				", memberNickImg='" + memberNickImg + '\'' +
				", memberMobile='" + memberMobile + '\'' +
				", friendOk='" + friendOk + '\'' +
				", addWay='" + addWay + '\'' +
				", nameRemark='" + nameRemark + '\'' +
				", valid='" + valid + '\'' +
				", whose='" + whose + '\'' +
				'}';
	}
}
