package com.pelbevia.campusrun.util;

/**
 * Keys and status codes shared across the app. NET_FAILED and SUCCESS are the msg.what values
 * that the task runners send.
 */
public class Constant {
	
	public static final String PHONE = "PHONE";
	public static final String AESPASS = "YOUR_AES_PASSWORD";

	public static final int NET_FAILED = 2;
	public static final String AUTOMATICLOGIN = "AutomaticLogin";
	public static final String ISLOGIN = "IsLogin";
	public static final String PAOPAOID = "PaoPaoId";
    public static final String USERNAME="UserName";
    public static final String USER="User";
    public static final String RECORD="RECORD";
    public static final String TIME="TIME";
    public static final String USERACCOUNT="UserAccount";
    public static final String USERPASSWORD="UserPassword";
    public static final String MSG_NUM="MESSAGE_NUMBER";
    public static final int SUCCESS = 1;

}
