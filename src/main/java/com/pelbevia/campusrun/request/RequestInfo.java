/*
 * Mutable request description whose defaults make a plain GET: no cache, no dialog, no download or
 * upload, with errors shown.
 */
package com.pelbevia.campusrun.request;

import java.io.File;
import java.util.Map;

/**
 * 存放请求所需的参数信息
 */
public class RequestInfo {
	//存放请求的url
	public String url;
	//加密的json
	public String json;
	//请求的参数列表
	public Map<String, String> params;
	//是否从缓存获取
	public boolean useCache = false;
	//是否存储到缓存
	public boolean external = false;
	//请求的方法
	public String method = "GET";
	//是否显示进度条
	public boolean showDialog = false;
	//是否下载文件
	public boolean download = false;
	//是否显示错误信息
	public boolean showErrInfo = true;
	//是否上传文件
	public boolean ifUploadFile = false;
	//文件参数名字列表
	public Map<String, File> files;
	
	public RequestInfo() {
		super();
	}
	/**
	 * Sets only url and json; params and files stay null until assigned.
	 */
	public RequestInfo(String url, String json) {
		super();
		this.url = url;
		this.json = json;
	}
}
