/*
 * Holds a list of BallParkRanking entries in its courses field, set either through the
 * one-argument constructor or later through setCourses.
 */
package galronia.golf.app.bean;

import java.util.List;

public class BallParkRankingBean {

	/**
	 * 返回球场排名列表
	 */

	private List<BallParkRanking> courses;

	public List<BallParkRanking> getCourses() {
		return courses;
	}

	public void setCourses(List<BallParkRanking> courses) {
		this.courses = courses;
	}

	public BallParkRankingBean() {
		super();
	}

	public BallParkRankingBean(List<BallParkRanking> courses) {
		super();
		this.courses = courses;
	}

}
