/*
 * Pairs a public boolean result, false unless set, with an error string, null unless set.
 */
package com.pelbevia.campusrun.bean;

public class ResultStatus {
	
	public boolean result;
	public String error;
	
	public ResultStatus() {
		
	}

	public ResultStatus(boolean result, String error) {
		super();
		this.result = result;
		this.error = error;
	}

	@Override
	public String toString() {
		return "CollectStatus [result=" + result + ", error=" + error + "]";
	}
	
}
