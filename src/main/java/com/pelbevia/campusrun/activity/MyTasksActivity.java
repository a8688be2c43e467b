/*
 * Hosts the three task lists as tabs, each backed by its own activity, and receives photos picked
 * for an in-progress task. The result does not say which row asked for the photo. That row is
 * found through AppData.adapter and its ActionItem, which must be set before the picker starts. A
 * gallery Uri becomes a path through FileUtil, a camera thumbnail is first written to a JPEG, and
 * the path is added to that row's list in imagesPath.
 */
package com.pelbevia.campusrun.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TabHost;

import com.pelbevia.campusrun.adapter.MyTaskAdapter;
import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.util.FileUtil;
import com.pelbevia.campusrun.util.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的任务：进行中、已完成与收藏三个标签。进行中的任务在这里收到所选的照片，加到选照片的那一行。
 */
public class MyTasksActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytasks);
		MyApplication.getInstance().addActivity(this);
		TabHost host = getTabHost();
		host.addTab(host.newTabSpec("doing").setIndicator("进行中")
				.setContent(new Intent(this, MyassignmentActivity.class)));
		host.addTab(host.newTabSpec("done").setIndicator("已完成")
				.setContent(new Intent(this, MyassignmentEndActivity.class)));
		host.addTab(host.newTabSpec("collect").setIndicator("收藏")
				.setContent(new Intent(this, MyassignmentCollectActivity.class)));
	}

	/** 10086：图片库返回的图片；10000：相机拍的照片 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyTaskAdapter adapter = AppData.adapter;
		// A cancelled pick, an empty result or a missing adapter ends here without changing any
		// row.
		if (resultCode != RESULT_OK || data == null || adapter == null) {
			return;
		}
		String path = null;
		// Code 10086 carries a Uri in getData(), and code 10000 carries the camera bitmap under
		// the "data" extra. Any other code, or a result without its payload, leaves path null.
		if (requestCode == 10086 && data.getData() != null) {
			path = FileUtil.getPathFromUri(this, data.getData());
		} else if (requestCode == 10000 && data.getExtras() != null) {
			path = savePhoto((Bitmap) data.getExtras().get("data"));
		}
		// path is also null when the Uri has no file path or when saving the photo failed.
		if (path != null) {
			List<String> paths = adapter.imagesPath.get(adapter.ActionItem);
			// The first photo for a row creates its list, so imagesPath only holds rows that have
			// photos.
			if (paths == null) {
				paths = new ArrayList<String>();
				adapter.imagesPath.put(adapter.ActionItem, paths);
			}
			paths.add(path);
			adapter.notifyDataSetChanged();
		}
	}

	/** 相机返回的照片存到schoolrun/photosCache */
	private String savePhoto(Bitmap photo) {
		// mkdirs returns false when the directory already exists, which is harmless here. A real
		// failure shows up as an exception from the stream and gives null.
		File dir = new File(Environment.getExternalStorageDirectory(), "schoolrun/photosCache");
		dir.mkdirs();
		File file = new File(dir, "MT" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// JPEG quality 90 on a 0 to 100 scale.
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
