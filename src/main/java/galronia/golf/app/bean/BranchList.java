/*
 * Pairs the list of BranchInfo entries with a returnCode string; both remain null until their
 * setters run.
 */
package galronia.golf.app.bean;

import java.util.List;

/**
 * 球场列表
 */
public class BranchList {

	private List<BranchInfo> branchList;
	private String returnCode;

	public void setBranchList(List<BranchInfo> branchList) {
		this.branchList = branchList;
	}

	public List<BranchInfo> getBranchList() {
		return branchList;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnCode() {
		return returnCode;
	}
}
