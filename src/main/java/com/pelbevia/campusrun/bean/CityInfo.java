/*
 * Carries one city record of three String fields, settable directly or through the three-argument
 * constructor, and printed by toString.
 */
package com.pelbevia.campusrun.bean;

/**
 * 城市
 *
 */
public class CityInfo {
	public String shenZhixiashiId;
	public String shiquId;
	/**
	 * 城市名称
	 */
	public String shiquNm;

	public CityInfo() {
		super();
	}
	/**
	 * Argument order matches the field order declared above.
	 */
	public CityInfo(String shenZhixiashiId, String shiquId, String shiquNm) {
		super();
		this.shenZhixiashiId = shenZhixiashiId;
		this.shiquId = shiquId;
		this.shiquNm = shiquNm;
	}
	@Override
	public String toString() {
		return "CityInfo [shenZhixiashiId=" + shenZhixiashiId + ", shiquId=" + shiquId + ", shiquNm=" + shiquNm + "]";
	}


}
