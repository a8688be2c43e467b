/*
 * Mirrors MyTaskBean's fields as 27 public strings with no accessors. Every value is a single
 * String here, including the fields MyTaskBean types as int and its picList and
 * renwuYanshouXiangmu lists. The field in num's position is named pnum. Instances are filled
 * either field by field after the no-argument constructor or all at once, and toString prints each
 * field.
 */
package com.pelbevia.campusrun.bean;

/**
 * 收集创建任务bean信息
 */
public class TaskCollect {
	public String baozhengjinJine;
	public String bixuTijiaoZhaopianFlg;
	public String dianjiQianYanse;
	public String fabuShijian;
	public String faburenName;
	public String fadanrenZhongzhiShenqingLiyou;
	public String fandanrenZhongzhiFlg;
	public String jiedanId;
	public String jiedanShijian;
	public String jiedanStatusnm;
	public String jiedanZhuangtai;
	public String jiedanrenZhongzhiShenqingLiyou;
	public String jiezhishijian;
	public String jujueYanshouLiyou;
	/**
	 * A single String rather than MyTaskBean's List<String>, so moving values between the two
	 * classes needs an explicit conversion in each direction.
	 */
	public String picList;
	public String pingtaiTichengBili;
	public String pnum;
	public String renwuBiaoti;
	public String renwuId;
	public String renwuJine;
	public String renwuLeixingId;
	public String renwuLeixingNM;
	public String renwuShuliang;
	public String renwuStatusNM;
	/**
	 * Also a plain String, declared before renwuZhuangtai, whereas MyTaskBean keeps a
	 * List<TaskCheck> and declares it last.
	 */
	public String renwuYanshouXiangmu;
	public String renwuZhuangtai;
	public String tuanduiTichengBili;
	
	/**
	 * Leaves all 27 fields null; nothing here checks that callers set them before use.
	 */
	public TaskCollect() {
		
	}

	/**
	 * Takes 27 Strings by position in declared field order, so the compiler cannot catch two
	 * swapped arguments. This order puts renwuYanshouXiangmu before renwuZhuangtai, unlike
	 * MyTaskBean's constructor, which takes it last.
	 */
	public TaskCollect(String baozhengjinJine, String bixuTijiaoZhaopianFlg,
			String dianjiQianYanse, String fabuShijian, String faburenName,
			String fadanrenZhongzhiShenqingLiyou, String fandanrenZhongzhiFlg,
			String jiedanId, String jiedanShijian, String jiedanStatusnm,
			String jiedanZhuangtai,
			String jiedanrenZhongzhiShenqingLiyou, String jiezhishijian,
			String jujueYanshouLiyou, String picList,
			String pingtaiTichengBili, String pnum,
			String renwuBiaoti, String renwuId, String renwuJine,
			String renwuLeixingId, String renwuLeixingNM,
			String renwuShuliang, String renwuStatusNM,
			String renwuYanshouXiangmu, String renwuZhuangtai,
			String tuanduiTichengBili) {
		super();
		this.baozhengjinJine = baozhengjinJine;
		this.bixuTijiaoZhaopianFlg = bixuTijiaoZhaopianFlg;
		this.dianjiQianYanse = dianjiQianYanse;
		this.fabuShijian = fabuShijian;
		this.faburenName = faburenName;
		this.fadanrenZhongzhiShenqingLiyou = fadanrenZhongzhiShenqingLiyou;
		this.fandanrenZhongzhiFlg = fandanrenZhongzhiFlg;
		this.jiedanId = jiedanId;
		this.jiedanShijian = jiedanShijian;
		this.jiedanStatusnm = jiedanStatusnm;
		this.jiedanZhuangtai = jiedanZhuangtai;
		this.jiedanrenZhongzhiShenqingLiyou = jiedanrenZhongzhiShenqingLiyou;
		this.jiezhishijian = jiezhishijian;
		this.jujueYanshouLiyou = jujueYanshouLiyou;
		this.picList = picList;
		this.pingtaiTichengBili = pingtaiTichengBili;
		this.pnum = pnum;
		this.renwuBiaoti = renwuBiaoti;
		this.renwuId = renwuId;
		this.renwuJine = renwuJine;
		this.renwuLeixingId = renwuLeixingId;
		this.renwuLeixingNM = renwuLeixingNM;
		this.renwuShuliang = renwuShuliang;
		this.renwuStatusNM = renwuStatusNM;
		this.renwuYanshouXiangmu = renwuYanshouXiangmu;
		this.renwuZhuangtai = renwuZhuangtai;
		this.tuanduiTichengBili = tuanduiTichengBili;
	}

	/**
	 * Prints fields in declaration order, with null shown as the text null; picList and
	 * renwuYanshouXiangmu appear as their raw strings because they are not lists here.
	 */
	@Override
	public String toString() {
		return "TaskCollect [baozhengjinJine=" + baozhengjinJine
				+ ", bixuTijiaoZhaopianFlg=" + bixuTijiaoZhaopianFlg
				+ ", dianjiQianYanse=" + dianjiQianYanse + ", fabuShijian="
				+ fabuShijian + ", faburenName=" + faburenName
				+ ", fadanrenZhongzhiShenqingLiyou="
				+ fadanrenZhongzhiShenqingLiyou + ", fandanrenZhongzhiFlg="
				+ fandanrenZhongzhiFlg + ", jiedanId=" + jiedanId
				+ ", jiedanShijian=" + jiedanShijian + ", jiedanStatusnm="
				+ jiedanStatusnm + ", jiedanZhuangtai=" + jiedanZhuangtai
				+ ", jiedanrenZhongzhiShenqingLiyou="
				+ jiedanrenZhongzhiShenqingLiyou + ", jiezhishijian="
				+ jiezhishijian + ", jujueYanshouLiyou=" + jujueYanshouLiyou
				+ ", picList=" + picList + ", pingtaiTichengBili="
				+ pingtaiTichengBili + ", pnum="
				+ pnum + ", renwuBiaoti=" + renwuBiaoti
				+ ", renwuId=" + renwuId + ", renwuJine=" + renwuJine
				+ ", renwuLeixingId=" + renwuLeixingId + ", renwuLeixingNM="
				+ renwuLeixingNM + ", renwuShuliang=" + renwuShuliang
				+ ", renwuStatusNM=" + renwuStatusNM
				+ ", renwuYanshouXiangmu=" + renwuYanshouXiangmu
				+ ", renwuZhuangtai=" + renwuZhuangtai
				+ ", tuanduiTichengBili=" + tuanduiTichengBili + "]";
	}
	
}
