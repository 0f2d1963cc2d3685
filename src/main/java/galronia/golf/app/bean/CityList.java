/*
 * Pairs a list of CityInfo entries with a returnCode string.
 */
package galronia.golf.app.bean;

import java.util.List;

/**
 * 城市列表
 */
public class CityList {


	/**
	 * The field name CityList matches the class name; the field is reached through getCityList and
	 * setCityList.
	 */
	private List<CityInfo> CityList;
	private String returnCode;

	public void setCityList(List<CityInfo> cityList) {
		CityList = cityList;
	}

	public List<CityInfo> getCityList() {
		return CityList;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnCode() {
		return returnCode;
	}
}
