/*
 * Holds an app version number, a must-update flag, the update notes and a download location as
 * private strings behind getter/setter pairs. There is no explicit constructor, so the implicit
 * one leaves all four null.
 */
package com.pelbevia.campusrun.bean;

/**
 * 版本信息实体类
 * 
 */
public class VersionInfo {
	/**
	 * 版本NO
	 */
	private String banbenNo;
	/**
	 * 必须更新标记
	 */
	private String bixugenxingFlg;
	/**
	 * 更新内容
	 */
	private String genxinNeirong;
	/**
	 * 下载地址
	 */
	private String xiazaiDizhi;

	/**
	 * Returned as text, so comparing two versions needs parsing by the caller.
	 */
	public String getBanbenNo() {
		return banbenNo;
	}

	public void setBanbenNo(String banbenNo) {
		this.banbenNo = banbenNo;
	}

	/**
	 * The flag stays text, and this class does not decide what value forces an update.
	 */
	public String getBixugenxingFlg() {
		return bixugenxingFlg;
	}

	public void setBixugenxingFlg(String bixugenxingFlg) {
		this.bixugenxingFlg = bixugenxingFlg;
	}

	public String getGenxinNeirong() {
		return genxinNeirong;
	}

	public void setGenxinNeirong(String genxinNeirong) {
		this.genxinNeirong = genxinNeirong;
	}

	public String getXiazaiDizhi() {
		return xiazaiDizhi;
	}

	public void setXiazaiDizhi(String xiazaiDizhi) {
		this.xiazaiDizhi = xiazaiDizhi;
	}

}
