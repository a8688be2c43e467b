/*
 * Holds one comment on a task in six private String fields, reached through getter and setter
 * pairs rather than public fields. It defines no toString, so printing it gives Object's default
 * form.
 */
package com.pelbevia.campusrun.bean;

/**
 * 评论
 *
 */
public class CommentBean {
	/**
	 * 评论id
	 */
	private String pinglunId;
	/**
	 * 评论内容
	 */
	private String pinglunNeirong;
	/**
	 * 评论时间
	 */
	private String pinglunShijian;
	/**
	 * 评论泡泡ID
	 */
	private String pinglunrenPaopaoId;
	/**
	 * 任务id
	 */
	private String renwuId;
	/**
	 * 用户姓名
	 */
	private String xingming;

	/**
	 * Leaves all six fields null until the setters are called.
	 */
	public CommentBean() {
		super();
	}

	/**
	 * Sets all six fields at once in declaration order; no value is checked or trimmed.
	 */
	public CommentBean(String pinglunId, String pinglunNeirong, String pinglunShijian, String pinglunrenPaopaoId,
			String renwuId, String xingming) {
		super();
		this.pinglunId = pinglunId;
		this.pinglunNeirong = pinglunNeirong;
		this.pinglunShijian = pinglunShijian;
		this.pinglunrenPaopaoId = pinglunrenPaopaoId;
		this.renwuId = renwuId;
		this.xingming = xingming;
	}

	/**
	 * Each getter returns the stored reference unchanged, and each setter overwrites it, including
	 * with null.
	 */
	public String getPinglunId() {
		return pinglunId;
	}

	public void setPinglunId(String pinglunId) {
		this.pinglunId = pinglunId;
	}

	public String getPinglunNeirong() {
		return pinglunNeirong;
	}

	public void setPinglunNeirong(String pinglunNeirong) {
		this.pinglunNeirong = pinglunNeirong;
	}

	public String getPinglunShijian() {
		return pinglunShijian;
	}

	public void setPinglunShijian(String pinglunShijian) {
		this.pinglunShijian = pinglunShijian;
	}

	public String getPinglunrenPaopaoId() {
		return pinglunrenPaopaoId;
	}

	public void setPinglunrenPaopaoId(String pinglunrenPaopaoId) {
		this.pinglunrenPaopaoId = pinglunrenPaopaoId;
	}

	public String getRenwuId() {
		return renwuId;
	}

	public void setRenwuId(String renwuId) {
		this.renwuId = renwuId;
	}

	public String getXingming() {
		return xingming;
	}

	public void setXingming(String xingming) {
		this.xingming = xingming;
	}

}
