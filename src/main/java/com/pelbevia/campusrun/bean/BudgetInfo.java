/*
 * Groups a budget summary of String totals with a list of BalanceInfo entries. Values are set
 * either directly on the public fields or through the seven-argument constructor.
 */
package com.pelbevia.campusrun.bean;

import java.util.List;

/**
 * BudgetInfo 预算
 * shouzhis:收支单个实体
 *
 */
public class BudgetInfo {
	public String keyong;
	/**
	 * 收支(集合)
	 */
	public List<BalanceInfo> shouzhis;
	public String shouruyue;
	public String dongjie;
	public String zhichuyue;
	/**
	 * 支出
	 */
	public String zhichu;
	/**
	 * 收入
	 */
	public String shouru;

	public BudgetInfo() {
		super();
	}

	public BudgetInfo(String keyong, List<BalanceInfo> shouzhis, String shouruyue, String dongjie, String zhichuyue,
			String zhichu, String shouru) {
		super();
		this.keyong = keyong;
		// Stores the caller's list reference as given, so later changes to that list show up here.
		// toString prints the list through the list's own toString.
		this.shouzhis = shouzhis;
		this.shouruyue = shouruyue;
		this.dongjie = dongjie;
		this.zhichuyue = zhichuyue;
		this.zhichu = zhichu;
		this.shouru = shouru;
	}

	@Override
	public String toString() {
		return "BudgetInfo [keyong=" + keyong + ", shouzhis=" + shouzhis + ", shouruyue=" + shouruyue + ", dongjie="
				+ dongjie + ", zhichuyue=" + zhichuyue + ", zhichu=" + zhichu + ", shouru=" + shouru + "]";
	}

}
