/*
 * Holds one home-page task entry as fourteen public String fields covering poster, amount, head
 * counts, state and pin order. It is filled directly or through one fourteen-argument constructor
 * and printed whole by toString.
 */
package com.pelbevia.campusrun.bean;

/**
 * 首页基本信息
 *
 */
public class HomeInfo {
	/**
	 * 当前钱的颜色
	 */
	public String danjiqianyanse;
	/**
	 * 发布时间
	 */
	public String fabuShijian;
	/**
	 * 发布者泡泡id
	 */
	public String faburenPaopaoId;
	/**
	 * 泡泡id
	 */
	public String paopaoId;
	/**
	 * 任务标题
	 */
	public String renwuBiaoti;
	/**
	 * 任务id
	 */
	public String renwuId;
	/**
	 * 任务人数
	 */
	public String renwuRenshu;
	/**
	 * 任务状态
	 */
	public String renwuZhuangtai;
	/**
	 * 任务金额
	 */
	public String renwujine;
	/**
	 * 任务类型
	 */
	public String renwuleixing;
	/**
	 * 剩余人数
	 */
	public String shenyuRenshu;
	/**
	 * 校区
	 */
	public String xiaoqu;
	/**
	 * 姓名
	 */
	public String xingming;
	/**
	 * 置顶顺序
	 */
	public String zhidingShunxu;

	/**
	 * Leaves every field null.
	 */
	public HomeInfo() {
		super();
	}

	/**
	 * All fourteen parameters are Strings in field order, so swapping two of them still compiles.
	 * renwuRenshu is seventh and shenyuRenshu eleventh, so check the positions when calling.
	 */
	public HomeInfo(String danjiqianyanse, String fabuShijian, String faburenPaopaoId, String paopaoId,
			String renwuBiaoti, String renwuId, String renwuRenshu, String renwuZhuangtai, String renwujine,
			String renwuleixing, String shenyuRenshu, String xiaoqu, String xingming, String zhidingShunxu) {
		super();
		this.danjiqianyanse = danjiqianyanse;
		this.fabuShijian = fabuShijian;
		this.faburenPaopaoId = faburenPaopaoId;
		this.paopaoId = paopaoId;
		this.renwuBiaoti = renwuBiaoti;
		this.renwuId = renwuId;
		// Counts such as renwuRenshu and shenyuRenshu stay text, so arithmetic on them, for
		// example 3 remaining of 5, needs parsing first.
		this.renwuRenshu = renwuRenshu;
		this.renwuZhuangtai = renwuZhuangtai;
		this.renwujine = renwujine;
		this.renwuleixing = renwuleixing;
		this.shenyuRenshu = shenyuRenshu;
		this.xiaoqu = xiaoqu;
		this.xingming = xingming;
		this.zhidingShunxu = zhidingShunxu;
	}

	/**
	 * Lists all fourteen fields in declaration order.
	 */
	@Override
	public String toString() {
		return "HomeInfo [danjiqianyanse=" + danjiqianyanse + ", fabuShijian=" + fabuShijian + ", faburenPaopaoId="
				+ faburenPaopaoId + ", paopaoId=" + paopaoId + ", renwuBiaoti=" + renwuBiaoti + ", renwuId=" + renwuId
				+ ", renwuRenshu=" + renwuRenshu + ", renwuZhuangtai=" + renwuZhuangtai + ", renwujine=" + renwujine
				+ ", renwuleixing=" + renwuleixing + ", shenyuRenshu=" + shenyuRenshu + ", xiaoqu=" + xiaoqu
				+ ", xingming=" + xingming + ", zhidingShunxu=" + zhidingShunxu + "]";
	}

}
