/*
 * Holds one task as a mutable bean with private fields, a no-argument constructor, an
 * eighteen-argument constructor and one getter/setter pair for each of its 23 fields. The long
 * constructor fills every field except taskType, taskTypeId, taskTypeColor, taskTypeColorlater and
 * campusId, so those stay null or 0 until their setters are called. Flags such as collection,
 * robsingle and directDelivery, the commission taskDraw and the distance taskLixing are held as
 * strings. ensureMoney is a double and the id and people counts are ints. Instances are
 * Serializable, and every field is a String or a primitive.
 */
package com.pelbevia.campusrun.bean;

import java.io.Serializable;

/**
 * 自定义任务信息类
 * 
 */
public class TaskInfo implements Serializable {

	private String taskType;// 任务类型
	private int taskId;// 任务Id
	/**
	 * Numeric type id, which only setTaskTypeId writes; the long constructor leaves it at 0 even
	 * when taskType is a string.
	 */
	private int taskTypeId;
	private String taskTitle;// 标题
	/**
	 * The capitalised name carries through to getReal_nameauthentication and
	 * setReal_nameauthentication, so a rename must change all three together.
	 */
	private String Real_nameauthentication;// 是否认证
	/**
	 * Stored as a binary double, so an amount such as 0.1 is held only approximately.
	 */
	private double ensureMoney;// 保证金
	private String taskDraw;// 提成
	private String taskState;// 任务状态
	private String releaseTime;// 发布的时间
	private String taskLixing;// 任务距离用户的距离
	private String topOrder;// 对应的order
	private String campusName;// 校区名称
	private int releasePeoplePaopaoId;// 发布人泡泡Id
	private int releasePeopleId;// 发布人Id
	private String releasePeopleName;// 发布人昵称
	/**
	 * Total and remaining counts are stored separately, and nothing here keeps
	 * remainingPeopleNumber at or below taskPeopleNumber.
	 */
	private int taskPeopleNumber;// 任务总人数
	private int remainingPeopleNumber;// 任务剩余人数
	private String collection;// 是否收藏
	private String robsingle;// 是否抢单
	private String directDelivery;// 是否直接交付
	private String taskTypeColor;// 任务类型颜色 点击前
	private String taskTypeColorlater;// 任务类型颜色 点击后
	private int campusId;// 校区id

	/**
	 * Every String field starts as null and every int or double as 0, so a caller must call the
	 * setters for anything it reads.
	 */
	public TaskInfo() {
		super();
	}

	/**
	 * Parameters follow the order taskId, title, authentication, money and so on, which differs
	 * from the field declaration order; several String parameters sit next to each other, so
	 * swapped arguments still compile.
	 */
	public TaskInfo(int taskId, String taskTitle,
			String real_nameauthentication, double ensureMoney,
			String taskDraw, String taskState, String releaseTime,
			String taskLixing, String topOrder, String campusName,
			int releasePeoplePaopaoId, int releasePeopleId,
			String releasePeopleName, int taskPeopleNumber,
			int remainingPeopleNumber, String collection, String robsingle,
			String directDelivery) {
		super();
		this.taskId = taskId;
		this.taskTitle = taskTitle;
		// No "this." is needed here because the parameter's lower-case first letter makes it a
		// different name from the field.
		Real_nameauthentication = real_nameauthentication;
		this.ensureMoney = ensureMoney;
		this.taskDraw = taskDraw;
		this.taskState = taskState;
		this.releaseTime = releaseTime;
		this.taskLixing = taskLixing;
		this.topOrder = topOrder;
		this.campusName = campusName;
		this.releasePeoplePaopaoId = releasePeoplePaopaoId;
		this.releasePeopleId = releasePeopleId;
		this.releasePeopleName = releasePeopleName;
		this.taskPeopleNumber = taskPeopleNumber;
		this.remainingPeopleNumber = remainingPeopleNumber;
		this.collection = collection;
		this.robsingle = robsingle;
		this.directDelivery = directDelivery;
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getTaskTitle() {
		return taskTitle;
	}

	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}

	public String getReal_nameauthentication() {
		return Real_nameauthentication;
	}

	/**
	 * Same case-differing parameter as in the constructor, so this is a plain assignment to the
	 * field.
	 */
	public void setReal_nameauthentication(String real_nameauthentication) {
		Real_nameauthentication = real_nameauthentication;
	}

	public double getEnsureMoney() {
		return ensureMoney;
	}

	public void setEnsureMoney(double ensureMoney) {
		this.ensureMoney = ensureMoney;
	}

	public String getTaskDraw() {
		return taskDraw;
	}

	public void setTaskDraw(String taskDraw) {
		this.taskDraw = taskDraw;
	}

	public String getTaskState() {
		return taskState;
	}

	public void setTaskState(String taskState) {
		this.taskState = taskState;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public String getTaskLixing() {
		return taskLixing;
	}

	public void setTaskLixing(String taskLixing) {
		this.taskLixing = taskLixing;
	}

	public String getTopOrder() {
		return topOrder;
	}

	public void setTopOrder(String topOrder) {
		this.topOrder = topOrder;
	}

	public int getTaskTypeId() {
		return taskTypeId;
	}

	public void setTaskTypeId(int taskTypeId) {
		this.taskTypeId = taskTypeId;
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

	public int getCampusId() {
		return campusId;
	}

	public void setCampusId(int campusId) {
		this.campusId = campusId;
	}

	public String getCampusName() {
		return campusName;
	}

	public void setCampusName(String campusName) {
		this.campusName = campusName;
	}

	public int getReleasePeoplePaopaoId() {
		return releasePeoplePaopaoId;
	}

	public void setReleasePeoplePaopaoId(int releasePeoplePaopaoId) {
		this.releasePeoplePaopaoId = releasePeoplePaopaoId;
	}

	public int getReleasePeopleId() {
		return releasePeopleId;
	}

	public void setReleasePeopleId(int releasePeopleId) {
		this.releasePeopleId = releasePeopleId;
	}

	public String getReleasePeopleName() {
		return releasePeopleName;
	}

	public void setReleasePeopleName(String releasePeopleName) {
		this.releasePeopleName = releasePeopleName;
	}

	public int getTaskPeopleNumber() {
		return taskPeopleNumber;
	}

	public void setTaskPeopleNumber(int taskPeopleNumber) {
		this.taskPeopleNumber = taskPeopleNumber;
	}

	public int getRemainingPeopleNumber() {
		return remainingPeopleNumber;
	}

	public void setRemainingPeopleNumber(int remainingPeopleNumber) {
		this.remainingPeopleNumber = remainingPeopleNumber;
	}

	public String getCollection() {
		return collection;
	}

	public void setCollection(String collection) {
		this.collection = collection;
	}

	public String getRobsingle() {
		return robsingle;
	}

	public void setRobsingle(String robsingle) {
		this.robsingle = robsingle;
	}

	public String getDirectDelivery() {
		return directDelivery;
	}

	public void setDirectDelivery(String directDelivery) {
		this.directDelivery = directDelivery;
	}

}
