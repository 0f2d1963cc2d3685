/*
 * Pairs a list of BranchDetailsInfo records with a returnCode string; both stay null until their
 * setters are called.
 */
package galronia.golf.app.bean;

import java.util.List;

/**
 * 球场详情列表
 */
public class BranchDetails {
	private List<BranchDetailsInfo> branchList;
	private String returnCode;

	public void setBranchList(List<BranchDetailsInfo> branchList) {
		this.branchList = branchList;
	}

	public List<BranchDetailsInfo> getBranchList() {
		return branchList;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnCode() {
		return returnCode;
	}
}
