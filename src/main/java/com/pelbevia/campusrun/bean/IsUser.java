/*
 * Wraps a result string, an error string and a UserInfo yonghu. toString prints yonghu through its
 * own toString, or as null when unset.
 */
package com.pelbevia.campusrun.bean;

/**
 * IsUser
 *
 */
public class IsUser {
	public String result;
	public String error;
	/**
	 * 用户信息（userinfo）
	 */
	public UserInfo yonghu;


	public IsUser() {
		super();
	}

	public IsUser(String result, String error, UserInfo yonghu) {
		super();
		this.result = result;
		this.error = error;
		this.yonghu = yonghu;
	}

	@Override
	public String toString() {
		return "IsUser [result=" + result + ", error=" + error + ", yonghu=" + yonghu + "]";
	}


}
