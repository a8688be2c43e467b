/*
 * Pairs a team id with a team name as public strings. It is Serializable with a fixed
 * serialVersionUID, and it is embedded in UserDatum and UserOtherDatum.
 */
package com.pelbevia.campusrun.bean;

import java.io.Serializable;

/**
 * 团队信息实体类
 * 
 */
public class TeamInfo implements Serializable {
	/**
	 * A fixed id keeps already-serialized forms readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	public String tuanduiId;
	public String tuanduiName;

	public TeamInfo() {
		super();
	}

	public TeamInfo(String tuanduiId, String tuanduiName) {
		super();
		this.tuanduiId = tuanduiId;
		this.tuanduiName = tuanduiName;
	}

	@Override
	public String toString() {
		return "TeamInfo [tuanduiId=" + tuanduiId + ", tuanduiName="
				+ tuanduiName + "]";
	}

}
