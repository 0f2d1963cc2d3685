/*
 * Wraps a list of BranchReservationList records together with a returnCode string. Despite its
 * name, BranchReservationList is the element type here, and each element carries one reservNo.
 */
package galronia.golf.app.bean;

import java.util.List;

/**
 * 预约记录列表
 */
public class BranchReservation {
	private List<BranchReservationList> branchReservationList;
	private String returnCode;

	public void setBranchReservationList(List<BranchReservationList> branchReservationList) {
		this.branchReservationList = branchReservationList;
	}

	public List<BranchReservationList> getBranchReservationList() {
		return branchReservationList;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnCode() {
		return returnCode;
	}
}
