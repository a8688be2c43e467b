/*
 * Pairs two public String fields, messageAccount and messagePassword. They are set directly or
 * through the two-argument constructor, and toString prints both values.
 */
package com.pelbevia.campusrun.bean;

/**
 * 消息实体类
 *
 */
public class MessageBean {
	/**
	 * 账号
	 */
	public String messageAccount;
	/**
	 * 密码
	 */
	public String messagePassword;
	public MessageBean() {
		super();
	}
	public MessageBean(String messageAccount, String messagePassword) {
		super();
		this.messageAccount = messageAccount;
		this.messagePassword = messagePassword;
	}
	@Override
	public String toString() {
		return "MessageBean [messageAccount=" + messageAccount + ", messagePassword=" + messagePassword + "]";
	}


}
