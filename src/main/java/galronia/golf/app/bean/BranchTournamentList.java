/*
 * Despite the name, holds one tournament entry rather than a list: an image string, a name and the
 * int tnno.
 */
package galronia.golf.app.bean;

public class BranchTournamentList {

	private String tournamentImg;

	private String tournamentName;
	/**
	 * tnno is a primitive int and reads 0 until set.
	 */
	private int tnno;

	public String getTournamentImg() {
		return tournamentImg;
	}

	public void setTournamentImg(String tournamentImg) {
		this.tournamentImg = tournamentImg;
	}

	public String getTournamentName() {
		return tournamentName;
	}

	public void setTournamentName(String tournamentName) {
		this.tournamentName = tournamentName;
	}

	public int getTnno() {
		return tnno;
	}

	public void setTnno(int tnno) {
		this.tnno = tnno;
	}

}
