/*
 * Carries one public string, nowdate, set directly or through the one-argument constructor.
 */
package com.pelbevia.campusrun.bean;

/**
 * 当前系统时间
 *
 */
public class NowTimeInfo {

	public String nowdate;
	
	public NowTimeInfo(){
		
	}
	public NowTimeInfo(String nowdate) {
		super();
		this.nowdate = nowdate;
	}
	@Override
	public String toString() {
		return "NowTimeInfo [nowdate=" + nowdate + "]";
	}
		
}
