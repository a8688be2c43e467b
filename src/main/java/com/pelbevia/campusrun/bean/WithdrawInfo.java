/*
 * Records one transaction line with its type, time and amount as public strings, set directly or
 * through the three-argument constructor.
 */
package com.pelbevia.campusrun.bean;

/**
 * 提现信息实体类
 * 
 */
public class WithdrawInfo {
	public String jiaoyiLeixing;// 交易类型
	public String jiaoyiShijian;// 交易时间
	public String jine;// 金额

	public WithdrawInfo() {
		super();
	}

	/**
	 * Arguments go in field order; the amount stays text, so sums require parsing.
	 */
	public WithdrawInfo(String jiaoyiLeixing, String jiaoyiShijian, String jine) {
		super();
		this.jiaoyiLeixing = jiaoyiLeixing;
		this.jiaoyiShijian = jiaoyiShijian;
		this.jine = jine;
	}

	@Override
	public String toString() {
		return "WithdrawInfo [jiaoyiLeixing=" + jiaoyiLeixing
				+ ", jiaoyiShijian=" + jiaoyiShijian + ", jine=" + jine + "]";
	}

}
