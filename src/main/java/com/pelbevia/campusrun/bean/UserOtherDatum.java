/*
 * Collects the public profile of another user: result text, campus, team, contact fields, ratings,
 * managed campuses and head pictures. All fields are public, and the constructor stores the passed
 * list and array references directly. The class is not Serializable, unlike UserDatum.
 */
package com.pelbevia.campusrun.bean;

import java.util.Arrays;
import java.util.List;

/**
 * 其他用户资料实体类
 * 
 */
public class UserOtherDatum {
	/**
	 * 结果
	 */
	public String result;
	/**
	 * 所属校区
	 */
	public SchoolInfo suoshuxiaoqu;
	/**
	 * 团队
	 */
	public TeamInfo tuandui;
	/**
	 * 实名认证
	 */
	public String shimingrenzheng;
	/**
	 * 邮箱
	 */
	public String youxiang;
	/**
	 * 泡泡id
	 */
	public String paopaoId;
	/**
	 * 差评
	 */
	public String chaping;
	/**
	 * 手机
	 */
	public String shouji;
	/**
	 * No description is given; the constructor sets it from its ninth argument and toString prints
	 * it.
	 */
	public String show;
	/**
	 * 管辖校区
	 */
	public List<SchoolInfo> listGuanlian;
	/**
	 * 缩略图和原图
	 */
	public String[] headPic;
	/**
	 * 好评
	 */
	public String haoping;
	/**
	 * 姓名
	 */
	public String xingming;
	/**
	 * QQ
	 */
	public String QQ;
	/**
	 * 其他
	 */
	public String qita;

	/**
	 * Leaves every field null.
	 */
	public UserOtherDatum() {
		super();
	}

	/**
	 * Argument order follows field declaration order, with the String qQ second to last.
	 */
	public UserOtherDatum(String result, SchoolInfo suoshuxiaoqu, TeamInfo tuandui,
			String shimingrenzheng, String youxiang, String paopaoId, String chaping, String shouji, String show,
			List<SchoolInfo> listGuanlian, String[] headPic, String haoping, String xingming, String qQ, String qita) {
		super();
		this.result = result;
		this.suoshuxiaoqu = suoshuxiaoqu;
		this.tuandui = tuandui;
		this.shimingrenzheng = shimingrenzheng;
		this.youxiang = youxiang;
		this.paopaoId = paopaoId;
		this.chaping = chaping;
		this.shouji = shouji;
		this.show = show;
		this.listGuanlian = listGuanlian;
		this.headPic = headPic;
		this.haoping = haoping;
		this.xingming = xingming;
		// The upper-case field QQ differs from the parameter qQ in case only, so no "this." is
		// needed.
		QQ = qQ;
		this.qita = qita;
	}

	/**
	 * Arrays.toString prints the headPic contents, and SchoolInfo and TeamInfo supply their own
	 * text.
	 */
	@Override
	public String toString() {
		return "UserOtherDatum [result=" + result + ", suoshuxiaoqu=" + suoshuxiaoqu + ", tuandui=" + tuandui
				+ ", shimingrenzheng=" + shimingrenzheng + ", youxiang=" + youxiang + ", paopaoId=" + paopaoId
				+ ", chaping=" + chaping + ", shouji=" + shouji + ", show=" + show + ", listGuanlian=" + listGuanlian
				+ ", headPic=" + Arrays.toString(headPic) + ", haoping=" + haoping + ", xingming=" + xingming + ", QQ="
				+ QQ + ", qita=" + qita + "]";
	}

}
