/*
 * Callback pair: handleMessage receives a ResponseInfo result, and handleException signals failure
 * without details.
 */
package com.pelbevia.campusrun.request;

/**
 * 这里定义与业务逻辑相关的方法
 */
public interface IResponse {
	public void handleMessage(ResponseInfo msg);
	public void handleException();
}
