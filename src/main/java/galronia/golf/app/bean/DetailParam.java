/*
 * Immutable filter set for the technical analysis: all four fields are final, so changing one
 * choice means building a new instance. Serializing it also needs BallParkRanking to be
 * serializable, as RoundBean and Date already are.
 */
package galronia.golf.app.bean;

import java.io.Serializable;

/**
 * 技术分析的筛选条件：球场、场次、起止日期（未选的为空）
 */
public class DetailParam implements Serializable {

    private final BallParkRanking ballpark;
    private final RoundBean round;
    private final Date startDate;
    private final Date endDate;

    public DetailParam(BallParkRanking ballpark, RoundBean round, Date startDate, Date endDate) {
        this.ballpark = ballpark;
        this.round = round;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public BallParkRanking getBallpark() {
        return ballpark;
    }

    public RoundBean getRound() {
        return round;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
