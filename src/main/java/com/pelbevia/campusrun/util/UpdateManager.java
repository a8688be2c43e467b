/*
 * Offers an app update in a dialog and, on confirm, downloads the package named by the static
 * downloadUrl, which must be set before the button is pressed. The optional dialog adds a later
 * button, while the forced one cannot be cancelled. The download runs on a new thread under a
 * progress dialog. Back on the UI thread, it either shows a failure notice or passes the file to
 * the system installer through ACTION_VIEW.
 */
package com.pelbevia.campusrun.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 版本更新：提示有新版本，下载downloadUrl后交给系统安装
 */
public class UpdateManager {
	public static String downloadUrl;

	public UpdateManager(Context context) {
	}

	public static String getVersionName(Context context) {
		return Utility.GetVersion(context);
	}

	/** 可以选择以后再更新 */
	public static void showNoticeDialog(final Context context) {
		noticeDialog(context).setNegativeButton("以后再说", null).show();
	}

	/** 必须更新 */
	public static void showNoticeDialogOne(final Context context) {
		noticeDialog(context).setCancelable(false).show();
	}

	private static AlertDialog.Builder noticeDialog(final Context context) {
		return new AlertDialog.Builder(context).setTitle("软件版本更新").setMessage("有最新的软件包，请下载安装")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The cast means the dialog must be built with an Activity context; any
						// other context throws ClassCastException here.
						downloadApk((Activity) context);
					}
				});
	}

	private static void downloadApk(final Activity activity) {
		final ProgressDialog progress = ProgressDialog.show(activity, "软件版本更新", "正在下载...");
		// downloadUrl is read once here, so changes made after the click do not affect this
		// download.
		final String url = downloadUrl;
		new Thread() {
			@Override
			public void run() {
				final File apk = new PTTJDownLoadUtil(activity).downFiletoSDCard(url, "/schoolrun/update",
						url.substring(url.lastIndexOf('/') + 1));
				// The dialogs and startActivity are touched only on the UI thread, so the result
				// is posted there.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progress.dismiss();
						if (apk == null) {
							CommonUtil.showInfoDialog(activity, "下载失败，请检查网络").show();
							return;
						}
						Intent install = new Intent(Intent.ACTION_VIEW);
						install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
						activity.startActivity(install);
					}
				});
			}
		}.start();
	}
}
