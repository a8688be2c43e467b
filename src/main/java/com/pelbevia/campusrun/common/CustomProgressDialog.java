/*
 * Creates the loading dialog shown during network requests, with a fixed message. A touch outside
 * does not dismiss it, but cancelable is left at the Dialog default, so the back key still closes
 * it.
 */
package com.pelbevia.campusrun.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网络请求时显示的加载对话框
 */
public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setMessage("正在加载中...");
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
