/*
 * Holds the application singleton, which is set in onCreate. Activities use it to register
 * themselves, and exit() uses it to finish them all. It also gives ImageLoader its default
 * configuration, which must happen before any displayImage or loadImage call. Registration only
 * adds, so finished activities stay listed until exit() clears the list.
 */
package com.pelbevia.campusrun.util;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用入口：记录打开的activity，退出时逐个finish，并初始化图片加载器
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void exit() {
		for (Activity activity : activityList) {
			// finish() only schedules the close and does not touch this list, so calling it during
			// the loop is fine.
			activity.finish();
		}
		activityList.clear();
	}
}
