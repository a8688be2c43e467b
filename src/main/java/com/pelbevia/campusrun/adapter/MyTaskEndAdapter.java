/*
 * Builds the rows of a list of finished or closed tasks, choosing a row layout from the task's
 * numeric status string. For statuses 9, 14, 16 and 18 it also lists the task's check items and
 * shows up to three thumbnails loaded by Universal Image Loader; tapping a thumbnail opens
 * ImageActivity with the matching large image URL. Each row that gets a layout then has its title,
 * type, status and time filled in, and its type label tinted with a colour taken from the bean.
 * clearNews and addNews change the list that getCount and getView read, and neither calls
 * notifyDataSetChanged, so the caller must do that before the list redraws.
 */
package com.pelbevia.campusrun.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelbevia.campusrun.activity.ImageActivity;
import com.pelbevia.campusrun.activity.R;
import com.pelbevia.campusrun.bean.MyTaskBean;
import com.pelbevia.campusrun.bean.TaskCheck;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTaskEndAdapter extends BaseAdapter implements Serializable {
	private Activity activity;
	private LayoutInflater inflater;
	private List<MyTaskBean> list;

	private Map<Integer, Map<Integer, Bitmap>> imagesMap = new HashMap<Integer, Map<Integer, Bitmap>>();

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	// 图片加载的显示选项
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.test_taskinfobg)
			.showImageForEmptyUri(R.drawable.test_taskinfobg)
			.showImageOnFail(R.drawable.test_taskinfobg)
			.cacheInMemory(true)
			.cacheOnDisc(false)
			.displayer(
					new RoundedBitmapDisplayer(0)).build();

	/**
	 * Keeps the caller's list itself rather than a copy, so clearNews and addNews change the
	 * caller's list too.
	 */
	public MyTaskEndAdapter(Activity context, List<MyTaskBean> lst) {
		this.activity = context;
		this.list = lst;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		// The row layout depends on the task status, so every row is inflated anew
		View v = null;

		MyTaskBean task = list.get(position);
		String jiedanZhuangtai = task.getJiedanZhuangtai();
		// Integer.valueOf throws NumberFormatException when the status string is not a decimal
		// integer.
		int status = Integer.valueOf(jiedanZhuangtai);
		switch (status) {
		// These six statuses, and status 10 below, get the plain item03 row with nothing added.
		case 3:
		case 4:
		case 6:
		case 7:
		case 11:
		case 12:
			v = LayoutInflater.from(activity).inflate(
					R.layout.meassignment_item03, null);
			break;
		// These four statuses get the item04 row, which can show check results and photos.
		case 9:
		case 14:
		case 16:
		case 18:
			v = LayoutInflater.from(activity).inflate(
					R.layout.meassignment_item04, null);
			
			List<TaskCheck> checks = task.getRenwuYanshouXiangmu();
			
			// The check area stays in its layout default state unless there is at least one check;
			// each check then adds one inflated row holding its name and its value.
			if(checks != null && checks.size() > 0){
				LinearLayout checklayout = (LinearLayout)v.findViewById(R.id.check_layout);
				checklayout.setVisibility(View.VISIBLE);
				
				for (int i = 0; i < checks.size(); i++) {
					TaskCheck check = checks.get(i);
					
					View checkitemView = LayoutInflater.from(activity).inflate(R.layout.check_showitem, null);
					
					TextView itemText = (TextView)checkitemView.findViewById(R.id.item);
					itemText.setText(check.xiangmuNm);
					
					TextView itemAnswer = (TextView)checkitemView.findViewById(R.id.itemtext);
					itemAnswer.setText(check.xiangmuzhi);
					checklayout.addView(checkitemView);
				}
				
			}
			
			List<String> paths = task.getPicList();
			
			Log.i("URL", "---->" + task.getPicList());
			
			ImageView image1 = null;
			ImageView image2 = null;
			ImageView image3 = null;
			
			// Photos are shown only when the path list is non-empty.
			if(paths != null && paths.size() > 0){
				
				LinearLayout imageLayout = (LinearLayout)v.findViewById(R.id.image_layout);
				imageLayout.setVisibility(View.VISIBLE);
				
				image1 = (ImageView)v.findViewById(R.id.pic_1);
				image2 = (ImageView)v.findViewById(R.id.pic_2);
				image3 = (ImageView)v.findViewById(R.id.pic_3);
				
				List<ImageView> imgViews = new ArrayList<ImageView>();
				imgViews.add(image1);
				imgViews.add(image2);
				imgViews.add(image3);
				
				int posImg = 0;
				
				// paths holds pairs: small image followed by its big image
				for (int i = 0; i < paths.size(); i+=2) {
					String urlSmall = paths.get(i);
					urlSmall = urlSmall.replaceAll("\\\\", "/");
					
					urlSmall = "http://images.example:81/" + urlSmall;
					
					final String url1 = urlSmall;
					
					String urlBig = paths.get(i + 1);
					urlBig = urlBig.replaceAll("\\\\", "/");
					
					urlBig = "http://images.example:81/" + urlBig;
					
					final String urlBIG = urlBig;
					
					Log.i("URLsmall", "---->" + urlSmall);
					Log.i("URLbig", "---->" + urlBig);
					
					// posImg counts pairs, so the pair at i = 0 goes to pic_1, i = 2 to pic_2 and
					// i = 4 to pic_3.
					ImageView image = imgViews.get(posImg);
					// The tag records the row position and the index of the small image inside
					// paths.
					final PosRecord posObject = new PosRecord(position, i);
					
					image.setTag(posObject);
					// The thumbnail shows the small URL, but a tap opens the large URL captured in
					// urlBIG.
					image.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(activity, ImageActivity.class);
							intent.putExtra("url", urlBIG);
							activity.startActivity(intent);
						}
					});
					
					posImg++;
					
					Log.i("TAGIMAGE", "-------------NULL-----------");
					
					// This tag has the same values as the one set above and replaces it.
					PosRecord pos = new PosRecord(position, i);
					image.setTag(pos);
					// The loader fetches the image in the background and shows the stub drawable
					// until it arrives, also using it for a missing or failed URL.
					imageLoader.displayImage(url1, image, options);
				}
			}
			
		break;
		case 10:
			v = LayoutInflater.from(activity).inflate(
					R.layout.meassignment_item03, null);
			break;
		case 13:
			// Status 13 uses the item03 row but hides its reason area.
			v = LayoutInflater.from(activity).inflate(
					R.layout.meassignment_item03, null);
			
			LinearLayout reasonLayout = (LinearLayout)v.findViewById(R.id.reasonLayout);
			reasonLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// The fields below exist in both row layouts and are filled for every status that got a
		// layout.
		TextView item_renw_type = (TextView) v
				.findViewById(R.id.item_renw_type);
		item_renw_type.setText(task.getRenwuLeixingNM());
		TextView renwu_title_text = (TextView) v
				.findViewById(R.id.renwu_title_text);
		renwu_title_text.setText(task.getRenwuBiaoti());
		TextView statusView = (TextView) v
				.findViewById(R.id.status);
		// The status text is written only when getJiedanStatusnm() is non-null, and the text comes
		// from getRenwuStatusNM().
		if (task.getJiedanStatusnm() != null) {
			statusView.setText(task.getRenwuStatusNM());
		}
		TextView accepttime = (TextView) v
				.findViewById(R.id.accepttime);
		// Likewise the time is written only when getJiedanShijian() is non-null, and the text
		// comes from getJiezhishijian().
		if (task.getJiedanShijian() != null) {
			accepttime.setText(task.getJiezhishijian());
		}

		// mutate() gives this row its own copy of the drawable state, so setting its colour does
		// not tint the shared round drawable in other rows.
		GradientDrawable drawable = (GradientDrawable) activity.getResources()
				.getDrawable(R.drawable.round).mutate();
		// The bean holds hex digits without the hash, for example FF8800 becomes #FF8800; a
		// malformed value makes parseColor throw IllegalArgumentException.
		drawable.setColor(Color.parseColor("#"
				+ task.getDianjiQianYanse()));
		int sdk = android.os.Build.VERSION.SDK_INT;
		// setBackground exists only from API 16, so older devices use setBackgroundDrawable.
		if (sdk < 16) {
			item_renw_type.setBackgroundDrawable(drawable);
		} else {
			item_renw_type.setBackground(drawable);
		}

		return v;
	}

	/**
	 * Replaces the whole contents; if arrays is the adapter's own list, clear() empties it first
	 * and nothing is added back.
	 */
	public void clearNews(ArrayList<MyTaskBean> arrays) {
		this.list.clear();
		for (int i = 0; i < arrays.size(); i++) {
			this.list.add(arrays.get(i));
		}
	}

	public void addNews(ArrayList<MyTaskBean> arrays) {
		for (int i = 0; i < arrays.size(); i++) {
			this.list.add(arrays.get(i));
		}
	}

	class HoldView {
		TextView renwu_title_text;
		TextView item_renw_type;
		TextView price;
		TextView name;
		TextView endtime;
		TextView status;
		TextView accepttime;
		LinearLayout btn_layout;
		Button jiaofu_btn;
		Button zhongzhi_btn;
		Button pic_btn;
	}
	
	/**
	 * Pairs a row position with the index of a small image in that row's path list.
	 */
	class PosRecord{
		int pos;
		int posItem;
		public PosRecord(int pos, int posItem){
			this.pos = pos;
			this.posItem = posItem;
		}
	}
}
