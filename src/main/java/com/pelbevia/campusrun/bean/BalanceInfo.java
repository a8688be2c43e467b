/*
 * Holds one balance entry as public String fields. It is filled either field by field after the
 * no-argument constructor or all at once through the nine-argument constructor, and toString
 * renders it for logging.
 */
package com.pelbevia.campusrun.bean;

/**
 * 余额修改
 *
 */
public class BalanceInfo {
	/**
	 * 标题
	 */
	public String biaoti;
	/**
	 * 发生时间
	 */
	public String fashengShijian;
	/**
	 * 金额  
	 */
	public String jine;
	/**
	 * 泡泡id
	 */
	public String paopaoId;
	/**
	 * 任务id
	 */
	public String renwuId;
	/**
	 * 收支区分
	 */
	public String shouzhiQufen;
	 
	/**
	 * 收支类型
	 */
	public String shouzhiType;
	/**
	 * 用户收支id
	 */
	public String yonghuShouzhiId;
	/**
	 * 当前钱颜色
	 */
	public String danjiqianyanse;
	/**
	 * Leaves every field null so each can be assigned directly afterwards.
	 */
	public BalanceInfo() {
		super();
	}
	/**
	 * Takes the nine values in the same order as the fields are declared. Amounts and times stay
	 * text, so nothing is parsed or checked here.
	 */
	public BalanceInfo(String biaoti, String fashengShijian, String jine, String paopaoId, String renwuId,
			String shouzhiQufen, String shouzhiType, String yonghuShouzhiId, String danjiqianyanse) {
		super();
		this.biaoti = biaoti;
		this.fashengShijian = fashengShijian;
		this.jine = jine;
		this.paopaoId = paopaoId;
		this.renwuId = renwuId;
		this.shouzhiQufen = shouzhiQufen;
		this.shouzhiType = shouzhiType;
		this.yonghuShouzhiId = yonghuShouzhiId;
		this.danjiqianyanse = danjiqianyanse;
	}
	@Override
	public String toString() {
		return "BalanceInfo [biaoti=" + biaoti + ", fashengShijian=" + fashengShijian + ", jine=" + jine
				+ ", paopaoId=" + paopaoId + ", renwuId=" + renwuId + ", shouzhiQufen=" + shouzhiQufen + ", shouzhiType="
				+ shouzhiType + ", yonghuShouzhiId=" + yonghuShouzhiId + "]";
	}



}
