/*
 * Shows the small head images on the profile page in a Gallery. Each entry is a server-relative
 * path: backslashes become slashes, the result is appended to HttpUrls.RESOURCES_BASE, and
 * ImageLoader loads it into a square, centre-cropped ImageView.
 */
package com.pelbevia.campusrun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelbevia.campusrun.request.HttpUrls;

import java.util.List;

/**
 * 资料页的头像缩略图
 */
public class DatumGalleryAdapter extends BaseListAdapter<String> {
	private Gallery gallery;

	public DatumGalleryAdapter(Context context, Gallery gallery, List<String> smallHead) {
		super(context, smallHead);
		this.gallery = gallery;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			// The Gallery's height is 0 before layout, so cells made then fall back to a 160 pixel
			// square. Once laid out, a height of 300 gives 300 by 300 cells.
			int size = gallery.getHeight() > 0 ? gallery.getHeight() : 160;
			image.setLayoutParams(new Gallery.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ImageLoader.getInstance().displayImage(
				HttpUrls.RESOURCES_BASE + lists.get(position).replaceAll("\\\\", "/"), image);
		return image;
	}
}
