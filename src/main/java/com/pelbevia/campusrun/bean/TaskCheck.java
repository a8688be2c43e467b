/*
 * Holds six public string fields for one entry of MyTaskBean's renwuYanshouXiangmu list; renwuId
 * is a String here, while MyTaskBean stores it as an int.
 */
package com.pelbevia.campusrun.bean;

public class TaskCheck {
	public String bixuShuruFlg;
	public String cunzaiJianchaFlg;
	public String renwuId;
	public String renwuYanshouId;
	public String xiangmuNm;
	public String xiangmuzhi;
	public TaskCheck() {
	}
	@Override
	public String toString() {
		return "TaskCheck [bixuShuruFlg=" + bixuShuruFlg
				+ ", cunzaiJianchaFlg=" + cunzaiJianchaFlg + ", renwuId="
				+ renwuId + ", renwuYanshouId=" + renwuYanshouId
				+ ", xiangmuNm=" + xiangmuNm + ", xiangmuzhi=" + xiangmuzhi
				+ "]";
	}
	/**
	 * Assigns six String parameters in declaration order; because all six share one type, a
	 * swapped argument compiles unnoticed.
	 */
	public TaskCheck(String bixuShuruFlg, String cunzaiJianchaFlg,
			String renwuId, String renwuYanshouId, String xiangmuNm,
			String xiangmuzhi) {
		this.bixuShuruFlg = bixuShuruFlg;
		this.cunzaiJianchaFlg = cunzaiJianchaFlg;
		this.renwuId = renwuId;
		this.renwuYanshouId = renwuYanshouId;
		this.xiangmuNm = xiangmuNm;
		this.xiangmuzhi = xiangmuzhi;
	}
	
}
