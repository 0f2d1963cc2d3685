/*
 * Pairs a memberId with a myFriends list of Friend entries.
 */
package galronia.golf.app.bean;

import java.util.List;

public class FriendBean {
	private String memberId;
	private List<Friend> myFriends;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public List<Friend> getMyFriends() {
		return myFriends;
	}

	public void setMyFriends(List<Friend> myFriends) {
		this.myFriends = myFriends;
	}

	/**
	 * toString prints the list through the list's own toString, which for a standard List calls
	 * Friend.toString on each element. It prints null when the list is unset.
	 */
	@Override
	public String toString() {
		return "FriendBean{" +
				"memberId='" + memberId + '\'' +
				", myFriends=" + myFriends +
				'}';
	}
}
