/*
 * Carries the full detail of one task in public fields with no accessors, filled either by direct
 * assignment or by the 24-argument constructor. Money, counts, flags and times are all strings, so
 * a caller must parse them before doing any arithmetic or comparison. Photo paths and acceptance
 * items are held as lists. Unlike TaskInfo, this class does not implement Serializable.
 */
package com.pelbevia.campusrun.bean;

import java.util.List;

/**
 * 任务详情实体类
 * 
 */
public class TaskInfoDetail {
	/**
	 * Deposit as text, unlike the double ensureMoney in TaskInfo.
	 */
	public String baozhengJine;// 保证金
	public String bixuTijiaoZhaopian;// 必须交付照片
	public String chongfuJiaofuFlg;// 是否重复交付
	public String fabuShijian;// 发布时间
	public String faburenId;// 发布人id
	public String faburenXingming;// 发布人姓名
	public String qiangdanFlg;// 抢单标记
	public String renwuBiaoti;// 任务标题
	public String renwuChoujing;// 任务抽成
	public String renwuId;// 任务id
	public String renwuLixing;// 任务离 该用户多远
	public String renwuXiangqing;// 任务详情
	public String renwuZhuangtai;//任务状态
	/**
	 * Counts are strings here, so comparing "10" with "9" as text orders them wrongly unless they
	 * are parsed first.
	 */
	public String renwushuliang;// 任务数量
	public String shengyurenshu;// 剩余人数
	public String shimingRenzhengFlg;// 是否实名认证
	public String shoucangFlg;// 收藏标记
	public String xiaoquMing;// 校区名称
	public String yuyingfujian;// 语音附件
	/**
	 * Holds whatever list the caller passed; no copy is made.
	 */
	public List<String> zhaopianFujianLujing;// 照片，小图地址、
	public String zhijieJiaofuFlg;// 直接交付标记
	public String jiaofukaishishijian;//交付开始时间
	public String jiaofujieshushijian;//交付结束时间
	/**
	 * Each element is a TaskCheck, stored by reference like the photo list.
	 */
	public List<TaskCheck> yanshouxiangmu;//验收项目

	/**
	 * Leaves all 24 fields null, including both lists.
	 */
	public TaskInfoDetail() {
		super();
	}

	/**
	 * Parameters match the field declaration order one for one, with jiaofukaishishijian before
	 * jiaofujieshushijian and the TaskCheck list last.
	 */
	public TaskInfoDetail(String baozhengJine, String bixuTijiaoZhaopian,
			String chongfuJiaofuFlg, String fabuShijian, String faburenId,
			String faburenXingming, String qiangdanFlg, String renwuBiaoti,
			String renwuChoujing, String renwuId, String renwuLixing,
			String renwuXiangqing, String renwuZhuangtai, String renwushuliang, String shengyurenshu,
			String shimingRenzhengFlg, String shoucangFlg, String xiaoquMing,
			String yuyingfujian, List<String> zhaopianFujianLujing,
			String zhijieJiaofuFlg, String jiaofukaishishijian, String jiaofujieshushijian,List<TaskCheck> yanshouxiangmu) {
		super();
		this.baozhengJine = baozhengJine;
		this.bixuTijiaoZhaopian = bixuTijiaoZhaopian;
		this.chongfuJiaofuFlg = chongfuJiaofuFlg;
		this.fabuShijian = fabuShijian;
		this.faburenId = faburenId;
		this.faburenXingming = faburenXingming;
		this.qiangdanFlg = qiangdanFlg;
		this.renwuBiaoti = renwuBiaoti;
		this.renwuChoujing = renwuChoujing;
		this.renwuId = renwuId;
		this.renwuLixing = renwuLixing;
		this.renwuXiangqing = renwuXiangqing;
		this.renwuZhuangtai = renwuZhuangtai;
		this.renwushuliang = renwushuliang;
		this.shengyurenshu = shengyurenshu;
		this.shimingRenzhengFlg = shimingRenzhengFlg;
		this.shoucangFlg = shoucangFlg;
		this.xiaoquMing = xiaoquMing;
		this.yuyingfujian = yuyingfujian;
		this.zhaopianFujianLujing = zhaopianFujianLujing;
		this.zhijieJiaofuFlg = zhijieJiaofuFlg;
		this.jiaofukaishishijian = jiaofukaishishijian;
		this.jiaofujieshushijian = jiaofujieshushijian;
		this.yanshouxiangmu = yanshouxiangmu;
	}

	/**
	 * Lists are rendered by List.toString, which brackets each element's own string form; a null
	 * field prints as "null".
	 */
	@Override
	public String toString() {
		return "TaskInfoDetail [baozhengJine=" + baozhengJine
				+ ", bixuTijiaoZhaopian=" + bixuTijiaoZhaopian
				+ ", chongfuJiaofuFlg=" + chongfuJiaofuFlg + ", fabuShijian="
				+ fabuShijian + ", faburenId=" + faburenId
				+ ", faburenXingming=" + faburenXingming + ", qiangdanFlg="
				+ qiangdanFlg + ", renwuBiaoti=" + renwuBiaoti
				+ ", renwuChoujing=" + renwuChoujing + ", renwuId=" + renwuId
				+ ", renwuLixing=" + renwuLixing + ", renwuXiangqing="
				+ renwuXiangqing + ", renwuZhuangtai=" + renwuZhuangtai + ", renwushuliang="
				+ renwushuliang + ", shengyurenshu=" + shengyurenshu
				+ ", shimingRenzhengFlg=" + shimingRenzhengFlg
				+ ", shoucangFlg=" + shoucangFlg + ", xiaoquMing=" + xiaoquMing
				+ ", yuyingfujian=" + yuyingfujian + ", zhaopianFujianLujing="
				+ zhaopianFujianLujing + ", zhijieJiaofuFlg=" + zhijieJiaofuFlg
				+ ", jiaofukaishishijian=" + jiaofukaishishijian
				+ ", jiaofujieshushijian=" + jiaofujieshushijian
				+ ", yanshouxiangmu=" + yanshouxiangmu + "]";
	}

}
