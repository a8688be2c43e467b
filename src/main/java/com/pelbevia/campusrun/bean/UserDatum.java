/*
 * Bundles the result text, the user's campus, team, managed campuses, head pictures, real-name
 * data and the UserInfo record into a single object. Every field is public and the constructor
 * stores the passed references without copying. toString relies on the nested objects' own
 * toString methods.
 */
package com.pelbevia.campusrun.bean;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 用户资料实体类
 * 
 */
public class UserDatum implements Serializable {
	private static final long serialVersionUID = 1L;
	public String result;// 结果
	public SchoolInfo suoshuxiaoqu;// 所属校区
	public TeamInfo tuandui;// 所属团队
	public List<SchoolInfo> listGuanlian;// 管辖校区
	/**
	 * The comment pairs a thumbnail with the original image, but nothing checks the array's length
	 * or order.
	 */
	public String[] headPic;// 缩略图和原图
	public String[] shiming;// 实名认证信息
	public UserInfo yonghu;// 用户信息

	public UserDatum() {
		super();
	}

	public UserDatum(String result, SchoolInfo suoshuxiaoqu,
			TeamInfo tuandui, List<SchoolInfo> listGuanlian, String[] headPic,
			String[] shiming, UserInfo yonghu) {
		super();
		this.result = result;
		this.suoshuxiaoqu = suoshuxiaoqu;
		this.tuandui = tuandui;
		this.listGuanlian = listGuanlian;
		this.headPic = headPic;
		this.shiming = shiming;
		this.yonghu = yonghu;
	}

	/**
	 * Arrays.toString prints array contents instead of an identity hash. The nested UserInfo
	 * output leaves out its mima field.
	 */
	@Override
	public String toString() {
		return "UserDatum [result=" + result + ", suoshuxiaoqu=" + suoshuxiaoqu
				+ ", tuandui=" + tuandui + ", listGuanlian=" + listGuanlian
				+ ", headPic=" + Arrays.toString(headPic) + ", shiming="
				+ Arrays.toString(shiming) + ", yonghu=" + yonghu + "]";
	}

}
