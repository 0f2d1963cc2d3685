/*
 * Pairs two averages kept as Strings, pushCountAvgHole and pushCountAvgGreen, with a scoreList of
 * Putter entries. No method computes the averages from the list, so they hold whatever the setters
 * last stored.
 */
package galronia.golf.app.bean;

import java.util.List;

public class PutterBean {
	private String pushCountAvgHole;
	private String pushCountAvgGreen;
	private List<Putter> scoreList;
	public String getPushCountAvgHole() {
		return pushCountAvgHole;
	}
	public void setPushCountAvgHole(String pushCountAvgHole) {
		this.pushCountAvgHole = pushCountAvgHole;
	}
	public String getPushCountAvgGreen() {
		return pushCountAvgGreen;
	}
	public void setPushCountAvgGreen(String pushCountAvgGreen) {
		this.pushCountAvgGreen = pushCountAvgGreen;
	}
	public List<Putter> getScoreList() {
		return scoreList;
	}
	public void setScoreList(List<Putter> scoreList) {
		this.scoreList = scoreList;
	}
}
