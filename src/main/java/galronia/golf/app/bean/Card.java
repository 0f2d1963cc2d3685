/*
 * Holds one score card entry: course image and name, branch name, hitHole, date, scoreNo and
 * score. All are kept as Strings and returned as stored.
 */
package galronia.golf.app.bean;

public class Card {

	private String courseImg;
	private String branchName;
	private String hitHole;
	private String scoreDate;
	/**
	 * scoreNo and score are Strings, so any numeric comparison or sorting on them needs the caller
	 * to parse them first.
	 */
	private String scoreNo;
	private String courseName;
	private String score;

	public String getScoreNo() {
		return scoreNo;
	}

	public void setScoreNo(String scoreNo) {
		this.scoreNo = scoreNo;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseImg() {
		return courseImg;
	}

	public void setCourseImg(String courseImg) {
		this.courseImg = courseImg;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getScoreDate() {
		return scoreDate;
	}

	public void setScoreDate(String scoreDate) {
		this.scoreDate = scoreDate;
	}


	/**
	 * hitHole is likewise a String, with no format check.
	 */
	public String getHitHole() {
		return hitHole;
	}

	public void setHitHole(String hitHole) {
		this.hitHole = hitHole;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
