/*
 * Describes one home-page advertisement as eight public String fields, built empty or from the
 * eight-argument constructor and rendered by toString.
 */
package com.pelbevia.campusrun.bean;

/**
 * 首页广告
 *
 */
public class HomeAdInfo {
	/**
	 * 广告id
	 */
	public String gauanggaoId;
	/**
	 * 广告路径
	 */
	public String guanggaoLujing;
	/**
	 * 是否默认
	 */
	public String morenFlg;
	/**
	 * 排序
	 */
	public String paixu;
	/**
	 * 区域区分
	 */
	public String quyuQufen;
	/**
	 * 删除标志
	 */
	public String shanchuFlg;
	/**
	 * 跳转类型
	 */
	public String tiaozhuanLeixing;
	/**
	 * 跳转链接
	 */
	public String tiaozhuanLianjie;

	/**
	 * Leaves each field null for direct assignment.
	 */
	public HomeAdInfo() {
		super();
	}

	/**
	 * paixu and the flag fields are kept as text, so sorting paixu as strings would put "10"
	 * before "9".
	 */
	public HomeAdInfo(String gauanggaoId, String guanggaoLujing, String morenFlg, String paixu, String quyuQufen,
			String shanchuFlg, String tiaozhuanLeixing, String tiaozhuanLianjie) {
		super();
		this.gauanggaoId = gauanggaoId;
		this.guanggaoLujing = guanggaoLujing;
		this.morenFlg = morenFlg;
		this.paixu = paixu;
		this.quyuQufen = quyuQufen;
		this.shanchuFlg = shanchuFlg;
		this.tiaozhuanLeixing = tiaozhuanLeixing;
		this.tiaozhuanLianjie = tiaozhuanLianjie;
	}

	/**
	 * Prints the fields in declaration order, with an unset field shown as the word null.
	 */
	@Override
	public String toString() {
		return "HomeAdInfo [gauanggaoId=" + gauanggaoId + ", guanggaoLujing=" + guanggaoLujing + ", morenFlg="
				+ morenFlg + ", paixu=" + paixu + ", quyuQufen=" + quyuQufen + ", shanchuFlg=" + shanchuFlg
				+ ", tiaozhuanLeixing=" + tiaozhuanLeixing + ", tiaozhuanLianjie=" + tiaozhuanLianjie + "]";
	}

}
