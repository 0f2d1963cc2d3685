package galronia.golf.app.bean;

/**
 * 球会排名列表中的球会，与BranchInfo相同
 */
public class ClubRanking extends BranchInfo {
}
