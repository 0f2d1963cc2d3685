/*
 * Holds one entry with three averages kept as Strings, hitCountAvgHole3, hitCountAvgHole4 and
 * hitCountAvgHole5, plus courseName and startDate. StanderBean keeps a list of these as scoreList,
 * next to its own three averages with the same names.
 */
package galronia.golf.app.bean;

public class Stander {
	 private String hitCountAvgHole3;//": "string",
	 private String hitCountAvgHole4;//": "string",
	 private String hitCountAvgHole5;//": "string",
	 private String courseName;//": "string",
	 /**
	  * startDate is kept as text, and nothing here parses it or checks its format. Like the other
	  * fields, it is null until set.
	  */
	 private String startDate;
	 
	public String getHitCountAvgHole3() {
		return hitCountAvgHole3;
	}
	public void setHitCountAvgHole3(String hitCountAvgHole3) {
		this.hitCountAvgHole3 = hitCountAvgHole3;
	}
	public String getHitCountAvgHole4() {
		return hitCountAvgHole4;
	}
	public void setHitCountAvgHole4(String hitCountAvgHole4) {
		this.hitCountAvgHole4 = hitCountAvgHole4;
	}
	public String getHitCountAvgHole5() {
		return hitCountAvgHole5;
	}
	public void setHitCountAvgHole5(String hitCountAvgHole5) {
		this.hitCountAvgHole5 = hitCountAvgHole5;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
}
