/*
 * Base for parsers that turn a server response into a typed result T: subclasses supply JSON
 * parsing and pull-stream parsing, and checkResponse can unwrap the response field before parsing.
 */
package com.pelbevia.campusrun.parser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser<T> {
	/**
	 * 将json字符串转换成相应对象
	 * @param jsonStr 返回的json字符串
	 * @return
	 * @throws JSONException 返回的json格式有错误
	 */
	public abstract T parseJSON(String jsonStr) throws JSONException;
	
	/**
	 * 通过Pull方式解析输入流
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public abstract T parsePull(InputStream response) throws Exception;
	
	
	/**
	 * 默认返回null
	 * @param jsonStr
	 * @return
	 * @throws Exception
	 */
	public String serialize(String jsonStr) throws Exception{
		return null;
	}
	
	/**
	 * 返回执行请求结果不为空且未出错时返回response字段的值，否则返回null
	 * @param response 从服务端返回的数据
	 * @return
	 */
	public String checkResponse(String response) throws JSONException{
		String responseStr = null;
		if (response == null) {
			return responseStr;//如果请求结果为空，返回null
		} else {
			JSONObject responseJson = new JSONObject(response);
			// getString throws JSONException when the key is absent, so a missing field propagates
			// instead of yielding null; only the literal value error is mapped to null.
			responseStr = responseJson.getString("response");
			if (responseStr == null || responseStr.equals("error")) {
				responseStr = null;//如果请求结果出错，返回null
			}
		}
		return responseStr;
	}
}
