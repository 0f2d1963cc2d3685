/*
 * Wraps a list of NewRanking entries and implements Serializable. Serialization succeeds at run
 * time only if the list and its elements are serializable too.
 */
package galronia.golf.app.bean;

import java.io.Serializable;
import java.util.List;

public class RankingBean implements Serializable{
	private List<NewRanking> rankings;
	public RankingBean(List<NewRanking> rankings) {
		super();
		this.rankings = rankings;
	}
	public RankingBean() {
		super();
	}
	/**
	 * @return the rankings
	 */
	public List<NewRanking> getRankings() {
		return rankings;
	}
	/**
	 * @param rankings
	 *            the rankings to set
	 */
	public void setRankings(List<NewRanking> rankings) {
		this.rankings = rankings;
	}

}
