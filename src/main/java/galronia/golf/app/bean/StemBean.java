/*
 * Holds a memberId, five rates as Strings and a scoreList of Stem entries. Each rate getter falls
 * back to "0" when StringUtils.isEmpty reports the stored value as empty. The fields themselves
 * keep whatever the setters stored.
 */
package galronia.golf.app.bean;

import galronia.golf.app.util.StringUtils;

import java.util.List;

public class StemBean {
	private String memberId;
	private String eagleRate;
	private String birdieRate;
	private String parRate;
	private String bogeyRate;
	private String doubleBogeyRate;
	/**
	 * Unlike the rate getters, this has no fallback: getScoreList returns null until setScoreList
	 * runs.
	 */
	private List<Stem> scoreList;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getEagleRate() {
		// For example, after setEagleRate("12.5") this returns "12.5", but if isEmpty judges the
		// stored value empty it returns "0".
		return StringUtils.isEmpty(eagleRate) ? "0" : eagleRate;
	}

	public void setEagleRate(String eagleRate) {
		this.eagleRate = eagleRate;
	}

	public String getBirdieRate() {
		return StringUtils.isEmpty(birdieRate) ? "0" : birdieRate;
	}

	public void setBirdieRate(String birdieRate) {
		this.birdieRate = birdieRate;
	}

	public String getParRate() {
		return StringUtils.isEmpty(parRate) ? "0" : parRate;
	}

	public void setParRate(String parRate) {
		this.parRate = parRate;
	}

	public String getBogeyRate() {
		return StringUtils.isEmpty(bogeyRate) ? "0" : bogeyRate;
	}

	public void setBogeyRate(String bogeyRate) {
		this.bogeyRate = bogeyRate;
	}

	public String getDoubleBogeyRate() {
		return StringUtils.isEmpty(doubleBogeyRate) ? "0" : doubleBogeyRate;
	}

	public void setDoubleBogeyRate(String doubleBogeyRate) {
		this.doubleBogeyRate = doubleBogeyRate;
	}

	public List<Stem> getScoreList() {
		return scoreList;
	}

	public void setScoreList(List<Stem> scoreList) {
		this.scoreList = scoreList;
	}
}
