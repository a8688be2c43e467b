/*
 * Holds one user's account record as 30 public String fields, including ratings, coin balances,
 * real-name review data, VIP ranges and notification settings. Dates, balances and flags all stay
 * text, and this class does no parsing or validation. It is Serializable with a fixed id and is
 * embedded in UserDatum.
 */
package com.pelbevia.campusrun.bean;

import java.io.Serializable;

/**
 * 用户信息实体类
 * 
 */
public class UserInfo implements Serializable {
	/**
	 * A fixed id keeps serialized UserInfo and the UserDatum objects that contain it readable
	 * across compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 差评
	 */
	public String chaping;
	/**
	 * 个人信息公开范围区分
	 */
	public String gerenXinxiGongkaiFanweiQufen;
	/**
	 * 好评
	 */
	public String haoping;
	/**
	 * 密码
	 */
	public String mima;
	/**
	 * 泡泡id
	 */
	public String paopaoId;
	/**
	 * 泡泡币冻结
	 */
	public String paopaobiDongjie;
	/**
	 * 泡泡币可用
	 */
	public String paopaobiKeyong;
	/**
	 * 平台管理员标记
	 */
	public String pingtaiGuanliyuanFlg;
	/**
	 * 其他
	 */
	public String qita;
	/**
	 * QQ
	 */
	public String qq;
	/**
	 * 实名认证批准人
	 */
	public String shimingRenzhengPizhunren;
	/**
	 * 实名认证批准日
	 */
	public String shimingRenzhengPizhunri;
	/**
	 * 实名认证区分
	 */
	public String shimingRenzhengQufen;
	/**
	 * 实名认证申请日
	 */
	public String shimingRenzhengShenqingri;
	/**
	 * 手机
	 */
	public String shouji;
	/**
	 * 团队id
	 */
	public String tuanduiId;
	/**
	 * 推送间隔
	 */
	public String tuisongJiange;
	/**
	 * VIP不限校区 标记
	 */
	public String vipBuxianXiaoquFlg;
	/**
	 * VIP不限校区 结束日
	 */
	public String vipBuxianXiaoquJieshuri;
	/**
	 * VIP不限校区 开始日
	 */
	public String vipBuxianXiaoquKaishiri;
	/**
	 * VIP管辖校区 结束日
	 */
	public String vipGuanlianXiaoquJieshuri;
	/**
	 * VIP管辖校区 开始日
	 */
	public String vipGuanlianXiaoquKaishiri;
	/**
	 * VIP管辖校区 区分
	 */
	public String vipGuanlianXiaoquQufen;
	/**
	 * VIP照片 标记
	 */
	public String vipZhaopianFlg;
	/**
	 * VIP照片 结束日
	 */
	public String vipZhaopianJieshuri;
	/**
	 * VIP照片 开始日
	 */
	public String vipZhaopianKaishiri;
	/**
	 * 姓名
	 */
	public String xingming;
	/**
	 * 系统消息推送 标记
	 */
	public String xitongXiaoxiTuisongFlg;
	/**
	 * 邮箱
	 */
	public String youxiang;
	/**
	 * 注册日期
	 */
	public String zhuceRiqi;

	/**
	 * All 30 fields start as null.
	 */
	public UserInfo() {
		super();
	}

	/**
	 * The thirty parameters follow field declaration order exactly, and all are Strings, so a
	 * swapped argument still compiles.
	 */
	public UserInfo(String chaping, String gerenXinxiGongkaiFanweiQufen,
			String haoping, String mima, String paopaoId,
			String paopaobiDongjie, String paopaobiKeyong,
			String pingtaiGuanliyuanFlg, String qita, String qq,
			String shimingRenzhengPizhunren, String shimingRenzhengPizhunri,
			String shimingRenzhengQufen, String shimingRenzhengShenqingri,
			String shouji, String tuanduiId, String tuisongJiange,
			String vipBuxianXiaoquFlg, String vipBuxianXiaoquJieshuri,
			String vipBuxianXiaoquKaishiri, String vipGuanlianXiaoquJieshuri,
			String vipGuanlianXiaoquKaishiri, String vipGuanlianXiaoquQufen,
			String vipZhaopianFlg, String vipZhaopianJieshuri,
			String vipZhaopianKaishiri, String xingming,
			String xitongXiaoxiTuisongFlg, String youxiang, String zhuceRiqi) {
		super();
		this.chaping = chaping;
		this.gerenXinxiGongkaiFanweiQufen = gerenXinxiGongkaiFanweiQufen;
		this.haoping = haoping;
		// Kept on the object, but toString below does not print it.
		this.mima = mima;
		this.paopaoId = paopaoId;
		// Frozen and available balances are separate strings, and nothing here keeps them
		// consistent.
		this.paopaobiDongjie = paopaobiDongjie;
		this.paopaobiKeyong = paopaobiKeyong;
		this.pingtaiGuanliyuanFlg = pingtaiGuanliyuanFlg;
		this.qita = qita;
		this.qq = qq;
		this.shimingRenzhengPizhunren = shimingRenzhengPizhunren;
		this.shimingRenzhengPizhunri = shimingRenzhengPizhunri;
		this.shimingRenzhengQufen = shimingRenzhengQufen;
		this.shimingRenzhengShenqingri = shimingRenzhengShenqingri;
		this.shouji = shouji;
		this.tuanduiId = tuanduiId;
		this.tuisongJiange = tuisongJiange;
		// Each VIP feature has its own flag or type, start day and end day, all unchecked text.
		this.vipBuxianXiaoquFlg = vipBuxianXiaoquFlg;
		this.vipBuxianXiaoquJieshuri = vipBuxianXiaoquJieshuri;
		this.vipBuxianXiaoquKaishiri = vipBuxianXiaoquKaishiri;
		this.vipGuanlianXiaoquJieshuri = vipGuanlianXiaoquJieshuri;
		this.vipGuanlianXiaoquKaishiri = vipGuanlianXiaoquKaishiri;
		this.vipGuanlianXiaoquQufen = vipGuanlianXiaoquQufen;
		this.vipZhaopianFlg = vipZhaopianFlg;
		this.vipZhaopianJieshuri = vipZhaopianJieshuri;
		this.vipZhaopianKaishiri = vipZhaopianKaishiri;
		this.xingming = xingming;
		this.xitongXiaoxiTuisongFlg = xitongXiaoxiTuisongFlg;
		this.youxiang = youxiang;
		this.zhuceRiqi = zhuceRiqi;
	}

	/**
	 * Prints 29 of the 30 fields and skips mima.
	 */
	@Override
	public String toString() {
		return "UserInfo [chaping=" + chaping + ", gerenXinxiGongkaiFanweiQufen=" + gerenXinxiGongkaiFanweiQufen
				+ ", haoping=" + haoping + ", paopaoId=" + paopaoId + ", paopaobiDongjie="
				+ paopaobiDongjie + ", paopaobiKeyong=" + paopaobiKeyong + ", pingtaiGuanliyuanFlg="
				+ pingtaiGuanliyuanFlg + ", qita=" + qita + ", qq=" + qq + ", shimingRenzhengPizhunren="
				+ shimingRenzhengPizhunren + ", shimingRenzhengPizhunri=" + shimingRenzhengPizhunri
				+ ", shimingRenzhengQufen=" + shimingRenzhengQufen + ", shimingRenzhengShenqingri="
				+ shimingRenzhengShenqingri + ", shouji=" + shouji + ", tuanduiId=" + tuanduiId + ", tuisongJiange="
				+ tuisongJiange + ", vipBuxianXiaoquFlg=" + vipBuxianXiaoquFlg + ", vipBuxianXiaoquJieshuri="
				+ vipBuxianXiaoquJieshuri + ", vipBuxianXiaoquKaishiri=" + vipBuxianXiaoquKaishiri
				+ ", vipGuanlianXiaoquJieshuri=" + vipGuanlianXiaoquJieshuri + ", vipGuanlianXiaoquKaishiri="
				+ vipGuanlianXiaoquKaishiri + ", vipGuanlianXiaoquQufen=" + vipGuanlianXiaoquQufen + ", vipZhaopianFlg="
				+ vipZhaopianFlg + ", vipZhaopianJieshuri=" + vipZhaopianJieshuri + ", vipZhaopianKaishiri="
				+ vipZhaopianKaishiri + ", xingming=" + xingming + ", xitongXiaoxiTuisongFlg=" + xitongXiaoxiTuisongFlg
				+ ", youxiang=" + youxiang + ", zhuceRiqi=" + zhuceRiqi + "]";
	}
}
