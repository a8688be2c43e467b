/*
 * Pages the home screen adverts, one centre-cropped ImageView per HomeAdInfo. ImageLoader loads
 * the image from its guanggaoLujing path under HttpUrls.RESOURCES_BASE. Pages are created on
 * demand by the pager and removed again in destroyItem.
 */
package com.pelbevia.campusrun.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelbevia.campusrun.bean.HomeAdInfo;
import com.pelbevia.campusrun.request.HttpUrls;

import java.util.List;

/**
 * 首页广告：每页显示一条广告的图片
 */
public class HomeAdAdapter extends PagerAdapter {
	private Context context;
	private List<HomeAdInfo> adInfos;

	public HomeAdAdapter(Context context, List<HomeAdInfo> adInfos, String paopaoId) {
		this.context = context;
		this.adInfos = adInfos;
	}

	@Override
	public int getCount() {
		return adInfos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(
				HttpUrls.RESOURCES_BASE + adInfos.get(position).guanggaoLujing.replaceAll("\\\\", "/"), image);
		container.addView(image);
		// Returning the view itself makes it the page key. isViewFromObject therefore compares by
		// identity, and destroyItem casts the key back to remove that same view.
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
