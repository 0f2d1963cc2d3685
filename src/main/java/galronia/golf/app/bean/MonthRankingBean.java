/*
 * Wraps a list of MonthRanking entries. The no-argument constructor leaves rankings null, and the
 * other constructor stores the given list reference without copying it.
 */
package galronia.golf.app.bean;

import java.util.List;

public class MonthRankingBean {
	private List<MonthRanking> rankings;

	public MonthRankingBean() {
		super();
	}

	public List<MonthRanking> getRankings() {
		return rankings;
	}

	public void setRankings(List<MonthRanking> rankings) {
		this.rankings = rankings;
	}

	public MonthRankingBean(List<MonthRanking> rankings) {
		super();
		this.rankings = rankings;
	}
}
