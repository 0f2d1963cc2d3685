/*
 * Holds only a list of Rankings, which is null until setRankings is called.
 */
package galronia.golf.app.bean;

import java.util.List;

// 最受欢迎球场
public class BranchRankingList {
	private List<Rankings> rankings;

	public void setRankings(List<Rankings> rankings) {
		this.rankings = rankings;
	}

	public List<Rankings> getRankings() {
		return rankings;
	}
}
