/*
 * Collects the fields of a task being published in private fields behind getters and setters.
 * These cover type and colours, title, amount, head count, media paths, deposit, delivery window,
 * area flag, and school and paopao ids. The sixteen-argument constructor fills everything except
 * the four type fields, which start as null or 0 and are set afterwards through their setters.
 * Money values are doubles and ids are ints, while dates and times stay Strings.
 */
package com.pelbevia.campusrun.bean;

/**
 *  发布信息 
 */
public class IssueInfo {
	/**
	 * 任务类型
	 */
	private String taskType;
	/**
	 * 第一次颜色
	 */
	private String taskTypeColor;
	/**
	 * 第二次出现颜色
	 */
	private String taskTypeColorlater;
	/**
	 * 任务类型的id
	 */
	private int taskTypeId;
	/**
	 * 用来区别是那个任务的Id
	 */
	private int taskId;
	/**
	 * 标题
	 */
	private String taskTilte;
	/**
	 * 任务详情
	 */
	private String taskDetails;
	/**
	 * 金额
	 */
	private double taskmoney;
	/**
	 * 人数
	 */
	private int taskNum;
	/**
	 * 录音路径
	 */
	private String voicePath;
	/**
	 * 图片路径
	 */
	private String picturePath;
	/**
	 * 保证金
	 */
	private double margin;
	/**
	 * 是否需要认证
	 */
	private int isAuthentication;
	/**
	 * 发货开始日期
	 */
	private String deliveryStartDay;
	/**
	 * 发货开始时间
	 */
	private String deliveryStartTime;
	/**
	 * 发货截止日期
	 */
	private String deliveryStopDay;
	/**
	 * 发货截止时间
	 */
	private String deliveryStopTime;
	/**
	 * 是否设置上门范围
	 */
	private int isArea;
	/**
	 * 学校编号
	 */
	private String SchoolId;
	/**
	 * 泡泡编号
	 */
	private int paopaoId;

	/**
	 * Leaves strings null and numbers 0, so an unset taskmoney reads as 0.0.
	 */
	public IssueInfo() {
		super();
	}
	public IssueInfo(int taskId, String taskTilte, String taskDetails, double taskmoney, int taskNum, String voicePath,
			String picturePath, double margin, int isAuthentication, String deliveryStartDay,
			String deliveryStartTime, String deliveryStopDay, String deliveryStopTime, int isArea, String schoolId,
			int paopaoId) {
		super();
		this.taskId = taskId;
		this.taskTilte = taskTilte;
		this.taskDetails = taskDetails;
		// taskmoney and margin are doubles, so adding amounts like 0.1 and 0.2 gives
		// 0.30000000000000004 rather than exactly 0.3.
		this.taskmoney = taskmoney;
		this.taskNum = taskNum;
		this.voicePath = voicePath;
		this.picturePath = picturePath;
		this.margin = margin;
		// isAuthentication and isArea are ints, not booleans, and this class accepts any int value
		// for them.
		this.isAuthentication = isAuthentication;
		this.deliveryStartDay = deliveryStartDay;
		this.deliveryStartTime = deliveryStartTime;
		this.deliveryStopDay = deliveryStopDay;
		this.deliveryStopTime = deliveryStopTime;
		this.isArea = isArea;
		// SchoolId needs no this prefix because the parameter is spelled schoolId, and Java names
		// are case-sensitive.
		SchoolId = schoolId;
		this.paopaoId = paopaoId;
	}
	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}
	/**
	 * taskTypeId has no constructor parameter, so this setter is the only way to give it a value
	 * other than 0.
	 */
	public int getTaskTypeId() {
		return taskTypeId;
	}

	public void setTaskTypeId(int taskTypeId) {
		this.taskTypeId = taskTypeId;
	}

	/**
	 * Likewise, taskType and the two colour fields are assigned only by their setters and stay
	 * null when the sixteen-argument constructor is used.
	 */
	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getTaskTypeColor() {
		return taskTypeColor;
	}

	public void setTaskTypeColor(String taskTypeColor) {
		this.taskTypeColor = taskTypeColor;
	}

	public String getTaskTypeColorlater() {
		return taskTypeColorlater;
	}

	public void setTaskTypeColorlater(String taskTypeColorlater) {
		this.taskTypeColorlater = taskTypeColorlater;
	}


	public String getTaskTilte() {
		return taskTilte;
	}

	public void setTaskTilte(String taskTilte) {
		this.taskTilte = taskTilte;
	}

	public String getTaskDetails() {
		return taskDetails;
	}

	public void setTaskDetails(String taskDetails) {
		this.taskDetails = taskDetails;
	}

	public double getTaskmoney() {
		return taskmoney;
	}

	public void setTaskmoney(double taskmoney) {
		this.taskmoney = taskmoney;
	}

	public int getTaskNum() {
		return taskNum;
	}

	public void setTaskNum(int taskNum) {
		this.taskNum = taskNum;
	}

	public String getVoicePath() {
		return voicePath;
	}

	public void setVoicePath(String voicePath) {
		this.voicePath = voicePath;
	}

	public String getPicturePath() {
		return picturePath;
	}

	public void setPicturePath(String picturePath) {
		this.picturePath = picturePath;
	}

	public double getMargin() {
		return margin;
	}

	public void setMargin(double margin) {
		this.margin = margin;
	}

	public int getIsAuthentication() {
		return isAuthentication;
	}

	public void setIsAuthentication(int isAuthentication) {
		this.isAuthentication = isAuthentication;
	}

	public String getDeliveryStartDay() {
		return deliveryStartDay;
	}

	public void setDeliveryStartDay(String deliveryStartDay) {
		this.deliveryStartDay = deliveryStartDay;
	}

	public String getDeliveryStartTime() {
		return deliveryStartTime;
	}

	public void setDeliveryStartTime(String deliveryStartTime) {
		this.deliveryStartTime = deliveryStartTime;
	}

	public String getDeliveryStopDay() {
		return deliveryStopDay;
	}

	public void setDeliveryStopDay(String deliveryStopDay) {
		this.deliveryStopDay = deliveryStopDay;
	}

	public String getDeliveryStopTime() {
		return deliveryStopTime;
	}

	public void setDeliveryStopTime(String deliveryStopTime) {
		this.deliveryStopTime = deliveryStopTime;
	}

	public int getIsArea() {
		return isArea;
	}

	public void setIsArea(int isArea) {
		this.isArea = isArea;
	}

	/**
	 * Reads and writes the capitalised SchoolId field, while bean introspection sees this getter
	 * and setter pair as the property schoolId.
	 */
	public String getSchoolId() {
		return SchoolId;
	}

	public void setSchoolId(String schoolId) {
		SchoolId = schoolId;
	}

	/**
	 * paopaoId is an int here, while the other beans carry paopaoId as a String, so converting
	 * between them needs parsing.
	 */
	public int getPaopaoId() {
		return paopaoId;
	}

	public void setPaopaoId(int paopaoId) {
		this.paopaoId = paopaoId;
	}

}
