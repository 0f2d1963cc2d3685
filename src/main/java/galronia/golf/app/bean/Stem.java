/*
 * Holds one entry of five rates, eagleRate through doubleBogeyRate, each a String, plus courseName
 * and startDate. StemBean keeps a list of these. Unlike StemBean, its getters return null for any
 * rate that was never set.
 */
package galronia.golf.app.bean;

public class Stem {
	/**
	 * The rates are text, so no range or total is checked here. A caller that parses them must
	 * handle null and non-numeric values.
	 */
	private String eagleRate;//": "string",
	 private String birdieRate;//": "string",
	 private String parRate;//": "string",
	 private String bogeyRate;//": "string",
	 private String doubleBogeyRate;//": "string",
	 private String courseName;//": "string",
	 private String startDate;
	public String getEagleRate() {
		return eagleRate;
	}
	public void setEagleRate(String eagleRate) {
		this.eagleRate = eagleRate;
	}
	public String getBirdieRate() {
		return birdieRate;
	}
	public void setBirdieRate(String birdieRate) {
		this.birdieRate = birdieRate;
	}
	public String getParRate() {
		return parRate;
	}
	public void setParRate(String parRate) {
		this.parRate = parRate;
	}
	public String getBogeyRate() {
		return bogeyRate;
	}
	public void setBogeyRate(String bogeyRate) {
		this.bogeyRate = bogeyRate;
	}
	public String getDoubleBogeyRate() {
		return doubleBogeyRate;
	}
	public void setDoubleBogeyRate(String doubleBogeyRate) {
		this.doubleBogeyRate = doubleBogeyRate;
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
