/*
 * Holds only a list of ClubRanking entries in branches, which is null until setBranches is called.
 */
package galronia.golf.app.bean;

import java.util.List;

public class ClubRankingBean {
    /**
     * 返回球会列表
     */

    private List<ClubRanking> branches;

    public List<ClubRanking> getBranches() {
        return branches;
    }

    public void setBranches(List<ClubRanking> branches) {
        this.branches = branches;
    }

}
