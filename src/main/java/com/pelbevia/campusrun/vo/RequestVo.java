/*
 * Mutable public fields with no checks or defaults; the wildcard leaves the parser's result type
 * open.
 */
package com.pelbevia.campusrun.vo;

import android.content.Context;

import com.pelbevia.campusrun.parser.BaseParser;

import java.util.HashMap;

/**
 * 请求参数：请求地址的字符串资源、提交的参数与解析器
 */
public class RequestVo {
	public int requestUrl;
	public Context context;
	public HashMap<String, String> requestDataMap;
	public BaseParser<?> jsonParser;
}
