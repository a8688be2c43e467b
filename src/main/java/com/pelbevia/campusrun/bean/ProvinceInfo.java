/*
 * Holds three public strings that the no-argument constructor leaves null; the three-argument
 * constructor assigns them in declaration order, and toString prints all three.
 */
package com.pelbevia.campusrun.bean;

/**
 * 获取省份实体类
 *
 */
public class ProvinceInfo {
	
	public String shenZhixiashiId;//省或直辖市id
	public String shenZhixiashiNm;//省或直辖市名称
	public String shenZhixiashiQufen;//省或直辖市区分
	
	public ProvinceInfo() {
		
	}

	public ProvinceInfo(String shenZhixiashiId, String shenZhixiashiNm,
			String shenZhixiashiQufen) {
		this.shenZhixiashiId = shenZhixiashiId;
		this.shenZhixiashiNm = shenZhixiashiNm;
		this.shenZhixiashiQufen = shenZhixiashiQufen;
	}

	@Override
	public String toString() {
		return "ProvinceInfo [shenZhixiashiId=" + shenZhixiashiId
				+ ", shenZhixiashiNm=" + shenZhixiashiNm
				+ ", shenZhixiashiQufen=" + shenZhixiashiQufen + "]";
	}
	
}
