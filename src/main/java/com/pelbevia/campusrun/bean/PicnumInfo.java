/*
 * Pairs two public strings, result and picNum, which stay null after the no-argument constructor
 * and are printed together by toString.
 */
package com.pelbevia.campusrun.bean;

public class PicnumInfo {

	public String result;
	public String picNum;
	
	public PicnumInfo(){
		
	}
	public PicnumInfo(String result, String picNum) {
		super();
		this.result = result;
		this.picNum = picNum;
	}

	@Override
	public String toString() {
		return "PicnumInfo [result=" + result + ", picNum=" + picNum
				+ "]";
	}
}
