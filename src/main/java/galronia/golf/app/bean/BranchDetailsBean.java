/*
 * Groups four independent parts of one response: branch entries, tournament entries, photo entries
 * and a returnCode string. Each part is null until its setter runs.
 */
package galronia.golf.app.bean;

import java.util.List;

public class BranchDetailsBean {
	/**
	 * Despite the name branchList, this list holds BranchInroduce elements, not the BranchInfo
	 * elements used by BranchList.
	 */
	private List<BranchInroduce> branchList;
	private List<BranchTournamentList> branchTournamentList;
	private String returnCode;
	private List<BranchPhoto> branchPhotoList;

	public List<BranchPhoto> getBranchPhotoList() {
		return branchPhotoList;
	}

	public void setBranchPhotoList(List<BranchPhoto> branchPhotoList) {
		this.branchPhotoList = branchPhotoList;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public List<BranchTournamentList> getBranchTournamentList() {
		return branchTournamentList;
	}

	public void setBranchTournamentList(List<BranchTournamentList> branchTournamentList) {
		this.branchTournamentList = branchTournamentList;
	}

	public List<BranchInroduce> getBranchList() {
		return branchList;
	}

	public void setBranchList(List<BranchInroduce> branchList) {
		this.branchList = branchList;
	}

}
