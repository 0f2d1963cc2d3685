/*
 * Holds a branch number and a brphoto string, each read and written through a plain getter and
 * setter.
 */
package galronia.golf.app.bean;

public class BranchPhoto {
	private int branchNo;

	private String brphoto;

	public int getBranchNo() {
		return branchNo;
	}

	public void setBranchNo(int branchNo) {
		this.branchNo = branchNo;
	}

	public String getBrphoto() {
		return brphoto;
	}

	public void setBrphoto(String brphoto) {
		this.brphoto = brphoto;
	}

}
