/*
 * Describes one task type: its id, name, sort key, visibility flag and two colours, all as public
 * strings. The two constructors either leave every field null or set all six from arguments in
 * declaration order. toString prints all six.
 */
package com.pelbevia.campusrun.bean;

import java.io.Serializable;

/**
 * 任务类型实体类
 * 
 */
public class TaskTypeInfo implements Serializable {
	public String dianjiHouYanse;// 点击后颜色
	public String dianjiQianYanse;// 点击前颜色
	/**
	 * The sort key is a string, so numeric ordering requires parsing it first.
	 */
	public String paixu;// 排序
	public String renwuLeixingId;// 任务类型id
	public String renwuLeixingNm;// 任务类型名称
	/**
	 * Flag kept as text; this class does not interpret its values.
	 */
	public String xianshiFlg;// 显示标记

	public TaskTypeInfo() {
		super();
	}

	public TaskTypeInfo(String dianjiHouYanse, String dianjiQianYanse,
			String paixu, String renwuLeixingId, String renwuLeixingNm,
			String xianshiFlg) {
		super();
		this.dianjiHouYanse = dianjiHouYanse;
		this.dianjiQianYanse = dianjiQianYanse;
		this.paixu = paixu;
		this.renwuLeixingId = renwuLeixingId;
		this.renwuLeixingNm = renwuLeixingNm;
		this.xianshiFlg = xianshiFlg;
	}

	@Override
	public String toString() {
		return "TaskTypeInfo [dianjiHouYanse=" + dianjiHouYanse
				+ ", dianjiQianYanse=" + dianjiQianYanse + ", paixu=" + paixu
				+ ", renwuLeixingId=" + renwuLeixingId + ", renwuLeixingNm="
				+ renwuLeixingNm + ", xianshiFlg=" + xianshiFlg + "]";
	}

}
