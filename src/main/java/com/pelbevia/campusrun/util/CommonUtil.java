/*
 * Builds a titled message dialog whose one button only closes it. Callers must call show() on the
 * returned builder.
 */
package com.pelbevia.campusrun.util;

import android.app.AlertDialog;
import android.content.Context;

public class CommonUtil {
	/** 提示对话框，由调用者show */
	public static AlertDialog.Builder showInfoDialog(Context context, String message) {
		return new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", null);
	}
}
