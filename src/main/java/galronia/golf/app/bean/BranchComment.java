/*
 * Wraps a list of BranchCommentInfo records together with a returnCode string; both fields start
 * null and change only through their setters.
 */
package galronia.golf.app.bean;

import java.util.List;

public class BranchComment {
	private List<BranchCommentInfo> branchCommentList;
	private String returnCode;

	public void setBranchCommentList(List<BranchCommentInfo> branchCommentList) {
		this.branchCommentList = branchCommentList;
	}

	public List<BranchCommentInfo> getBranchCommentList() {
		return branchCommentList;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnCode() {
		return returnCode;
	}
}
