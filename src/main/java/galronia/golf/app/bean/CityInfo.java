/*
 * City code and name, read only: nothing in this class sets them.
 */
package galronia.golf.app.bean;

/**
 * 有球场的城市
 */
public class CityInfo {

    private String cityCode;
    private String cityName;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}
