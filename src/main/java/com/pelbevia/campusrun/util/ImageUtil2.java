/*
 * Loads an image through ImageLoader and hands the decoded bitmap to a callback, while the
 * ImageView shows a default resource meanwhile. md5 simply delegates to MD5.digest.
 */
package com.pelbevia.campusrun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageUtil2 {

	public interface ImageCallback {
		public void loadImage(Bitmap bitmap, String imagePath);
	}

	public static String md5(String text) {
		return MD5.digest(text);
	}

	/**
	 * 先显示默认图，下载完成后交给callback；cacheOnDisk决定是否缓存到SD卡
	 */
	public static void setThumbnailView(final String url, ImageView imageView, Context context,
			final ImageCallback callback, boolean cacheOnDisk, int defaultImage) {
		// The default shows at once. The loaded bitmap is not set into this view here but only
		// passed to callback, which decides where it goes.
		imageView.setImageResource(defaultImage);
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(cacheOnDisk).build();
		// Memory caching is always on, and disk caching only when cacheOnDisk is true. callback
		// runs only on success; failed or cancelled loads never reach it.
		ImageLoader.getInstance().loadImage(url, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				callback.loadImage(loadedImage, url);
			}
		});
	}
}
