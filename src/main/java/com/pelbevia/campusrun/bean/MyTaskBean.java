/*
 * Holds one task record as a mutable bean of 27 private fields, read and written only through
 * paired getters and setters, with no validation or derived values anywhere. Most fields are
 * Strings. Four are ints: bixuTijiaoZhaopianFlg, renwuId, renwuJine and renwuLeixingId. Two are
 * lists: picList holds Strings and renwuYanshouXiangmu holds TaskCheck items. An instance is
 * filled either in one step through the all-argument constructor or field by field after the
 * no-argument constructor, and toString renders every field into one string.
 */
package com.pelbevia.campusrun.bean;

import java.util.List;

public class MyTaskBean {
	
	private String baozhengjinJine;
	private int bixuTijiaoZhaopianFlg;
	private String dianjiQianYanse;
	private String fabuShijian;
	private String faburenName;
	private String fadanrenZhongzhiShenqingLiyou;
	private String fandanrenZhongzhiFlg;
	private String jiedanId;
	private String jiedanShijian;
	private String jiedanStatusnm;
	private String jiedanZhuangtai;
	private String jiedanrenZhongzhiShenqingLiyou;
	private String jiezhishijian;
	private String jujueYanshouLiyou;
	private List<String> picList;
	private String pingtaiTichengBili;
	private String num;
	private String renwuBiaoti;
	private int renwuId;
	private int renwuJine;
	private int renwuLeixingId;
	private String renwuLeixingNM;
	private String renwuShuliang;
	private String renwuStatusNM;
	private String renwuZhuangtai;
	private String tuanduiTichengBili;
	private List<TaskCheck> renwuYanshouXiangmu;
	
	/**
	 * Leaves every int field at 0 and every String and List field at null, so getters return those
	 * defaults until the matching setter runs; for example, on a fresh instance getRenwuJine
	 * returns 0 and getPicList returns null.
	 */
	public MyTaskBean() {
		
	}


	/**
	 * Takes all 27 values by position and assigns each to its field. Since most parameters are
	 * Strings, swapping two of them still compiles and silently stores values in the wrong fields.
	 * This order ends with renwuZhuangtai, tuanduiTichengBili, renwuYanshouXiangmu, while
	 * TaskCollect's constructor puts renwuYanshouXiangmu before renwuZhuangtai, so argument lists
	 * cannot be copied between the two.
	 */
	public MyTaskBean(String baozhengjinJine, int bixuTijiaoZhaopianFlg,
			String dianjiQianYanse, String fabuShijian, String faburenName,
			String fadanrenZhongzhiShenqingLiyou, String fandanrenZhongzhiFlg,
			String jiedanId, String jiedanShijian, String jiedanStatusnm,
			String jiedanZhuangtai,
			String jiedanrenZhongzhiShenqingLiyou, String jiezhishijian,
			String jujueYanshouLiyou, List<String> picList,
			String pingtaiTichengBili, String num,
			String renwuBiaoti, int renwuId, int renwuJine,
			int renwuLeixingId, String renwuLeixingNM,
			String renwuShuliang, String renwuStatusNM,
			String renwuZhuangtai, String tuanduiTichengBili,List<TaskCheck> renwuYanshouXiangmu) {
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
		// The list is stored by reference, not copied, so later changes the caller makes to the
		// list passed in show up in this bean; the same holds for renwuYanshouXiangmu.
		this.picList = picList;
		this.pingtaiTichengBili = pingtaiTichengBili;
		this.num = num;
		this.renwuBiaoti = renwuBiaoti;
		this.renwuId = renwuId;
		this.renwuJine = renwuJine;
		this.renwuLeixingId = renwuLeixingId;
		this.renwuLeixingNM = renwuLeixingNM;
		this.renwuShuliang = renwuShuliang;
		this.renwuStatusNM = renwuStatusNM;
		this.renwuZhuangtai = renwuZhuangtai;
		this.tuanduiTichengBili = tuanduiTichengBili;
		this.renwuYanshouXiangmu=renwuYanshouXiangmu;
	}
	public String getBaozhengjinJine() {
		return baozhengjinJine;
	}
	public void setBaozhengjinJine(String baozhengjinJine) {
		this.baozhengjinJine = baozhengjinJine;
	}
	/**
	 * Kept as an int here, while TaskCollect holds the same-named field as a String; a never-set
	 * instance reports 0.
	 */
	public int getBixuTijiaoZhaopianFlg() {
		return bixuTijiaoZhaopianFlg;
	}
	public void setBixuTijiaoZhaopianFlg(int bixuTijiaoZhaopianFlg) {
		this.bixuTijiaoZhaopianFlg = bixuTijiaoZhaopianFlg;
	}
	public String getDianjiQianYanse() {
		return dianjiQianYanse;
	}
	public void setDianjiQianYanse(String dianjiQianYanse) {
		this.dianjiQianYanse = dianjiQianYanse;
	}
	public String getFabuShijian() {
		return fabuShijian;
	}
	public void setFabuShijian(String fabuShijian) {
		this.fabuShijian = fabuShijian;
	}
	public String getFaburenName() {
		return faburenName;
	}
	public void setFaburenName(String faburenName) {
		this.faburenName = faburenName;
	}
	public String getFadanrenZhongzhiShenqingLiyou() {
		return fadanrenZhongzhiShenqingLiyou;
	}
	public void setFadanrenZhongzhiShenqingLiyou(
			String fadanrenZhongzhiShenqingLiyou) {
		this.fadanrenZhongzhiShenqingLiyou = fadanrenZhongzhiShenqingLiyou;
	}
	public String getFandanrenZhongzhiFlg() {
		return fandanrenZhongzhiFlg;
	}
	public void setFandanrenZhongzhiFlg(String fandanrenZhongzhiFlg) {
		this.fandanrenZhongzhiFlg = fandanrenZhongzhiFlg;
	}
	public String getJiedanId() {
		return jiedanId;
	}
	public void setJiedanId(String jiedanId) {
		this.jiedanId = jiedanId;
	}
	public String getJiedanShijian() {
		return jiedanShijian;
	}
	public void setJiedanShijian(String jiedanShijian) {
		this.jiedanShijian = jiedanShijian;
	}
	public String getJiedanStatusnm() {
		return jiedanStatusnm;
	}
	public void setJiedanStatusnm(String jiedanStatusnm) {
		this.jiedanStatusnm = jiedanStatusnm;
	}
	public String getJiedanZhuangtai() {
		return jiedanZhuangtai;
	}
	public void setJiedanZhuangtai(String jiedanZhuangtai) {
		this.jiedanZhuangtai = jiedanZhuangtai;
	}
	public String getJiedanrenZhongzhiShenqingLiyou() {
		return jiedanrenZhongzhiShenqingLiyou;
	}
	public void setJiedanrenZhongzhiShenqingLiyou(
			String jiedanrenZhongzhiShenqingLiyou) {
		this.jiedanrenZhongzhiShenqingLiyou = jiedanrenZhongzhiShenqingLiyou;
	}
	public String getJiezhishijian() {
		return jiezhishijian;
	}
	public void setJiezhishijian(String jiezhishijian) {
		this.jiezhishijian = jiezhishijian;
	}
	public String getJujueYanshouLiyou() {
		return jujueYanshouLiyou;
	}
	public void setJujueYanshouLiyou(String jujueYanshouLiyou) {
		this.jujueYanshouLiyou = jujueYanshouLiyou;
	}
	/**
	 * Returns the stored list itself, so adding or removing entries through the result changes
	 * this bean's state; the result is null if no list was ever supplied.
	 */
	public List<String> getPicList() {
		return picList;
	}
	public void setPicList(List<String> picList) {
		this.picList = picList;
	}
	public String getPingtaiTichengBili() {
		return pingtaiTichengBili;
	}
	public void setPingtaiTichengBili(String pingtaiTichengBili) {
		this.pingtaiTichengBili = pingtaiTichengBili;
	}
	/**
	 * The same-position field in TaskCollect is named pnum, not num, so the names differ between
	 * the two classes.
	 */
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getRenwuBiaoti() {
		return renwuBiaoti;
	}
	public void setRenwuBiaoti(String renwuBiaoti) {
		this.renwuBiaoti = renwuBiaoti;
	}
	/**
	 * renwuId is an int here but a String in TaskCheck and TaskCollect, so comparing ids across
	 * these classes needs a conversion such as Integer.parseInt or String.valueOf.
	 */
	public int getRenwuId() {
		return renwuId;
	}
	public void setRenwuId(int renwuId) {
		this.renwuId = renwuId;
	}
	/**
	 * renwuJine is an int while baozhengjinJine, pingtaiTichengBili and tuanduiTichengBili stay
	 * Strings, so any arithmetic mixing them must parse the strings first.
	 */
	public int getRenwuJine() {
		return renwuJine;
	}
	public void setRenwuJine(int renwuJine) {
		this.renwuJine = renwuJine;
	}
	public int getRenwuLeixingId() {
		return renwuLeixingId;
	}
	public void setRenwuLeixingId(int renwuLeixingId) {
		this.renwuLeixingId = renwuLeixingId;
	}
	public String getRenwuLeixingNM() {
		return renwuLeixingNM;
	}
	public void setRenwuLeixingNM(String renwuLeixingNM) {
		this.renwuLeixingNM = renwuLeixingNM;
	}
	public String getRenwuShuliang() {
		return renwuShuliang;
	}
	public void setRenwuShuliang(String renwuShuliang) {
		this.renwuShuliang = renwuShuliang;
	}
	public String getRenwuStatusNM() {
		return renwuStatusNM;
	}
	public void setRenwuStatusNM(String renwuStatusNM) {
		this.renwuStatusNM = renwuStatusNM;
	}
	public String getRenwuZhuangtai() {
		return renwuZhuangtai;
	}
	public void setRenwuZhuangtai(String renwuZhuangtai) {
		this.renwuZhuangtai = renwuZhuangtai;
	}
	public String getTuanduiTichengBili() {
		return tuanduiTichengBili;
	}
	public void setTuanduiTichengBili(String tuanduiTichengBili) {
		this.tuanduiTichengBili = tuanduiTichengBili;
	}
	/**
	 * Returns the stored list of TaskCheck entries itself, not a copy; it is null when neither the
	 * constructor nor the setter supplied one.
	 */
	public List<TaskCheck> getRenwuYanshouXiangmu() {
		return renwuYanshouXiangmu;
	}
	public void setRenwuYanshouXiangmu(List<TaskCheck> renwuYanshouXiangmu) {
		this.renwuYanshouXiangmu = renwuYanshouXiangmu;
	}
	/**
	 * Concatenates all fields in declaration order. Null fields appear as the text null, and both
	 * lists print through their own toString, so for the usual list types each entry shows via
	 * TaskCheck.toString, e.g. renwuYanshouXiangmu=[TaskCheck [bixuShuruFlg=...]].
	 */
	@Override
	public String toString() {
		return "MyTaskBean [baozhengjinJine=" + baozhengjinJine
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
				+ pingtaiTichengBili + ", num=" + num
				+ ", renwuBiaoti=" + renwuBiaoti + ", renwuId=" + renwuId
				+ ", renwuJine=" + renwuJine + ", renwuLeixingId="
				+ renwuLeixingId + ", renwuLeixingNM=" + renwuLeixingNM
				+ ", renwuShuliang=" + renwuShuliang + ", renwuStatusNM="
				+ renwuStatusNM + ", renwuZhuangtai=" + renwuZhuangtai
				+ ", tuanduiTichengBili=" + tuanduiTichengBili
				+ ", renwuYanshouXiangmu=" + renwuYanshouXiangmu + "]";
	}
	

}
