/*
 * Groups three lists for one response: ShotBean entries, GolfDynamic entries and AdBean entries.
 * Each list is null until its setter runs. The setters keep the given reference instead of copying
 * it, so outside changes to a passed list show up here.
 */
package galronia.golf.app.bean;

import java.util.List;

public class ShotBeanList {
    private List<ShotBean> myShots;
    private List<GolfDynamic> golfDynamics;
    private List<AdBean> advertisements;

    public List<ShotBean> getMyShots() {
        return myShots;
    }

    public void setMyShots(List<ShotBean> myShots) {
        this.myShots = myShots;
    }

    public List<GolfDynamic> getGolfDynamics() {
        return golfDynamics;
    }

    public void setGolfDynamics(List<GolfDynamic> golfDynamics) {
        this.golfDynamics = golfDynamics;
    }

    public List<AdBean> getAdvertisements() {
        return advertisements;
    }

    public void setAdvertisements(List<AdBean> advertisements) {
        this.advertisements = advertisements;
    }
}
