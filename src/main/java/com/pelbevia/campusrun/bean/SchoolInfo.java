package com.pelbevia.campusrun.bean;

import java.io.Serializable;

public class SchoolInfo implements Serializable{
	/**
	 * Keep fixed: changing it makes previously serialized SchoolInfo objects fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	public String xiaoquId;//校区ID
	public String xiaoquName;//校区名称
	
	public SchoolInfo() {}

	public SchoolInfo(String xiaoquId, String xiaoquName) {
		super();
		this.xiaoquId = xiaoquId;
		this.xiaoquName = xiaoquName;
	}

	@Override
	public String toString() {
		return "SchoolInfo [xiaoquId=" + xiaoquId + ", xiaoquName="
				+ xiaoquName + "]";
	}
	
}
