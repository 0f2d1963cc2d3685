/*
 * Wraps the rankings list of Footprint entries, which can be passed to the one-argument
 * constructor or set later with setRankings.
 */
package galronia.golf.app.bean;

import java.util.List;

/**
 * 返回数据
 */
public class FootprintBean {

	/**
	 * 返回数据列表
	 */

	private List<Footprint> rankings;

	public FootprintBean() {
		super();
	}

	public FootprintBean(List<Footprint> rankings) {
		super();
		this.rankings = rankings;
	}


	public List<Footprint> getRankings() {
		return rankings;
	}

	public void setRankings(List<Footprint> rankings) {
		this.rankings = rankings;
	}
}
