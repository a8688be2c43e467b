/*
 * Holds the server endpoints as constants, almost all built by appending a path to URL_BASE when
 * the class initialises, so changing the base changes every derived URL. Most end in ?, so callers
 * can append query parameters directly; USER_UPDATE, TIME and LEVEN_COUNT do not, and parameters
 * added to them need their own ? first. DATE_URL and TIME name the same path, one with the
 * trailing ? and one without.
 */
package com.pelbevia.campusrun.request;

/**
 * 这里保存统一的http or https 的url
 */
public final class HttpUrls {
	/**
	 * Base for image and file resources rather than API calls; it ends in / so a relative resource
	 * path can be appended directly.
	 */
	public static final String RESOURCES_BASE = "http://img.runner.example:81/";
	/**
	 * Root of every API endpoint below; its trailing slash is why each suffix starts without one.
	 */
	public static final String URL_BASE = "http://api.runner.example:8080/scrun/";
	/** 获取所有的任务类型 */
	public static final String TASKTYPE = URL_BASE + "task/getTypes?";
    public static final String ADD_PIC_URL = URL_BASE + "user/addheadpic?";//添加头像上传
    public static final String REGISTER = URL_BASE + "user/register?";//注册 --
    /**
     * LOGIN and REGISTER share the user/ prefix with most account endpoints below, all resolved
     * against URL_BASE.
     */
    public static final String LOGIN = URL_BASE + "user/login?";//登录地址 --
    public static final String DEL_IMG_URL = URL_BASE + "user/delheadpic?";//删除头像
    public static final String FANK_URL = URL_BASE + "user/react?";//反馈 --
    /**
     * Same path as TIME, but with the trailing ?.
     */
    public static final String DATE_URL = URL_BASE + "nowdate?";//获取时间
    public static final String PAOPAOBI_URL = URL_BASE + "user/paopaonum?";//拥有的泡泡币
    public static final String PAOPAOBI_MAX_URL = URL_BASE + "tixian/zuishaoPaopaobi?";//提现最少泡泡币
    public static final String PAOPAOBI_TIXIAN_URL = URL_BASE + "tixian?";//泡泡币提现
    public static final String VERSION = URL_BASE + "info/version?";//获取更新信息
    
	/**
	 * The only endpoint not built from URL_BASE, so changing the base leaves it pointing at its
	 * own separate gateway.
	 */
	public static final String MSGURL = "http://service.winic.org/sys_port/gateway/";
	/** 排序显示首页任务的新地址 */
	public static final String HOMETASK = URL_BASE + "task/getNewSystemTasks?";//首页任务列表
	/** 修改个人信息--完善个人基本信息 */
	public static final String USER_UPDATE = URL_BASE + "user/update";
	/** 我接的单子列表 */
	public static final String TASKURL = URL_BASE + "task/getMyJoined?";
	/** 搜索任务（获取对应关键字的任务信息） */
	public static final String SEARCHTASK = URL_BASE + "sousuorewnwu?";
	/** 任务详情 */
	public static final String TASK_DETAIL = URL_BASE + "task/detail?";	
	/** 获取对应类型、对应位置的广告信息 */
	public static final String HOMEAD = URL_BASE + "advertise?";
	/**-------------------个人中心-----------------------*/
	/** 用户个人信息--获取自己的基本信息 */
	public static final String USERDATUM = URL_BASE + "user/myget?";
	/** 获取对应用户(非本人)的基本信息 */
	public static final String USEROTHERDATUM = URL_BASE + "user/get?";
	/** 邀请团队升级  */
	public static final String TEAM = URL_BASE + "user/group?";
	/** 查找学校     */
	public static final String SEARCHSCHOOL = URL_BASE + "user/searchschool?";
	/** 获取时间  */
	public static final String TIME = URL_BASE + "nowdate";
	/** 获取最大的预算 */
	public static final String BUDGET = URL_BASE + "tongji?";
	/** 获取免签人数    */
	public static final String SCHOOLLIMIT = URL_BASE + "user/schoollimit?";
	/** 核对验证手机号、邮箱是否被注册过 */
	public static final String CHECKUSER = URL_BASE + "user/checkuser?";
	/** 获取学校信息 */
	public static final String SCHOOL = URL_BASE + "school?";
	/** 实名认证    */
	public static final String CERTIFICATION = URL_BASE + "user/vertificaton?";
	/** 有限提交的图片大小 */
	public static final String PHOTOSIZE = URL_BASE + "user/piclimit?";
	/** 提交平台用户(基本信息，学校信息，实名认证信息) */
	public static final String MESSAGEUSER = URL_BASE + "pingtaiXinxi?";
	/** 获取省列表 */
	public static final String PROVINCE = URL_BASE + "user/searchSheng?";
	/** 获取市列表 */
	public static final String CITY = URL_BASE + "user/searchshi?";
    /** 任务接单后进入已接任务，再接单对这个项目进行收藏功能*/
	public static final String TASK_SHOUCANG = URL_BASE + "task/favorite?";
    /** 任务接单后进入已接任务，再接单对这个项目进行评价*/
	public static final String SUMITCOMMENT = URL_BASE + "task/comment?";
	/** 获取评价列表*/
	public static final String COMMENTLST = URL_BASE + "task/listcomment?";
	/** 任务接单后进入已接任务，任务开始后，这里选择关于项目验收项目*/
	public static final String TASK_YANSHOU = URL_BASE + "task/yanshouxiangmu?";
	/** 任务接单后进入已接任务，任务开始后，项目的申请材料提交界面的提交时*/
	public static final String TASK_COMMIT = URL_BASE + "zhijiejiaofu?";
    /** 检查材料提交 */
    public static final String TASK_COMMIT_CHECK = URL_BASE + "checkjiaofu?";
    /** 接单任务提交材料*/
    public static final String TASK_COMMITING = URL_BASE + "jiedan/deliver?";
    
    /** 获取未读留言数 */
    public static final String LEVEN_COUNT = URL_BASE + "user/unreadmessage";
    /** 提交留言 */
    public static final String SUMIT_LEVEN = URL_BASE + "user/message?";
    /** 获取系统公告信息  */
    public static final String USER_NOTICE = URL_BASE + "user/notice?";
    /** 获取关于我们-信息  */
    public static final String USER_ABOUT = URL_BASE + "aboutus?";
  /** 获取当前用户的所有留言信息  */
    public static final String WORDSINFO = URL_BASE + "user/listmessage?";
    /**
     * Follows the same pattern, URL_BASE plus a path ending in ?, ready for appended parameters.
     */
    public static final String WITHDRAW = URL_BASE + "mingxi?";
}
