/*
 * A plain data holder of seven public String fields, set directly or all at once through the full
 * constructor; toString prints every field by name, which suits logging.
 */
package com.pelbevia.campusrun.bean;

public class WordsBean {
	public String liuyanId;
	public String liuyanNeirong;
	public String liuyanShijian;
	public String liuyanrenPaopaoId;
	public String paopaoId;
	public String xingming;
	public String yiduFlg;

	/**
	 * Leaves every field null, so callers that assign fields one at a time must set each one they
	 * later read.
	 */
	public WordsBean() {
	}

	public WordsBean(String liuyanId, String liuyanNeirong,
			String liuyanShijian, String liuyanrenPaopaoId, String paopaoId,
			String xingming, String yiduFlg) {
		super();
		this.liuyanId = liuyanId;
		this.liuyanNeirong = liuyanNeirong;
		this.liuyanShijian = liuyanShijian;
		this.liuyanrenPaopaoId = liuyanrenPaopaoId;
		this.paopaoId = paopaoId;
		this.xingming = xingming;
		this.yiduFlg = yiduFlg;
	}

	@Override
	public String toString() {
		return "WordsBean [liuyanId=" + liuyanId + ", liuyanNeirong="
				+ liuyanNeirong + ", liuyanShijian=" + liuyanShijian
				+ ", liuyanrenPaopaoId=" + liuyanrenPaopaoId + ", paopaoId="
				+ paopaoId + ", xingming=" + xingming + ", yiduFlg=" + yiduFlg
				+ "]";
	}

}
