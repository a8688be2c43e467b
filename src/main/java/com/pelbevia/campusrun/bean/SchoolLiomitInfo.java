/*
 * Pairs two public strings, result and xiaoquNum, which stay null after the no-argument
 * constructor and are printed together by toString.
 */
package com.pelbevia.campusrun.bean;

/**
 * 获取校区数量返回类
 *
 */
public class SchoolLiomitInfo {
	public String result;
	public String xiaoquNum;
	
	public SchoolLiomitInfo(){
		
	}
	public SchoolLiomitInfo(String result, String xiaoquNum) {
		super();
		this.result = result;
		this.xiaoquNum = xiaoquNum;
	}
	@Override
	public String toString() {
		return "SchoolLiomitInfo [result=" + result + ", xiaoquNum=" + xiaoquNum
				+ "]";
	}
	
}
