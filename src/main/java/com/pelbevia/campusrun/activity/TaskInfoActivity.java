/*
 * Shows one task fetched from the server and lets the user favorite it, comment on it, view its
 * photo attachments, play its voice attachment, attach up to three photos and deliver the task.
 * onCreate binds the buttons and requests the detail. The reply reaches the `response` handler,
 * which routes by URL and fills the screen through handleAudio and handleUI. A delivery with no
 * check items is posted straight after a confirm dialog. Otherwise a device check through
 * CommitCheck opens the check-item popup, and the popup's confirm runs a second check through
 * `responseCheck`, which posts the stored payload. imageNum, imagesPath, infodetail, isDownloaded,
 * FilePath and player are shared between these callbacks.
 */
package com.pelbevia.campusrun.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.pelbevia.campusrun.R;
import com.pelbevia.campusrun.bean.ResultStatus;
import com.pelbevia.campusrun.bean.TaskCheck;
import com.pelbevia.campusrun.bean.TaskInfoDetail;
import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.FileUtil;
import com.pelbevia.campusrun.util.ImageUtil2;
import com.pelbevia.campusrun.util.ImageUtil2.ImageCallback;
import com.pelbevia.campusrun.util.MyApplication;
import com.pelbevia.campusrun.util.PTTJDownLoadUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskInfoActivity extends BaseActivity implements OnClickListener {

	/**
	 * The response handlers route each reply by testing whether its URL contains one of these
	 * constants, so editing any of them changes which branch handles the reply.
	 */
	private static final String URLs_TASKDETAIL = "http://api.campusrun.example:8080/scrun/task/detail?";
	private static final String URLs_TASKCOLLECT = "http://api.campusrun.example:8080/scrun/task/favorite?";
	private static final String URLs_YANSHOU = "http://api.campusrun.example:8080/scrun/zhijiejiaofu?";
	private static final String URLS_CHECK = "http://api.campusrun.example:8080/scrun/checkjiaofu?";
	/**
	 * Prefix for the server-relative attachment paths, which are joined only after their
	 * backslashes are turned into forward slashes.
	 */
	private static final String URLs_PICPATH = "http://pic.campusrun.example:81/";

	String taskId;
	private Button graborpay;
	private Button addpic;
	private Button collect;
	private Button comment;
	private PopupWindow popupWindow;
	private List<ImageView> images;
	/**
	 * One input per check item, in the same order as detail.yanshouxiangmu, so index i of this
	 * list answers check i.
	 */
	private List<EditText> edittexts;
	/**
	 * Count of photos attached so far, from 0 to 3. It picks the img1/img2/img3 slot for the next
	 * photo and is compared against 1 when the task requires a photo.
	 */
	private int imageNum = 0;
	Bitmap bmp;
	int paytag = -1;

	/**
	 * Set just before the popup is built; the popup is 0.9 of this width, so a 1080-pixel display
	 * gives 972.
	 */
	private int screenWidth;

	/**
	 * findViewById() must run before the detail request, because handleUI uses the button fields
	 * it assigns when the reply arrives.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_taskinfo);
		findViewById();
		httpGetTaskDetail();
	}

	/**
	 * Read from the intent here, but the detail request sends AppData.paopaoId() rather than this
	 * value.
	 */
	String paopaoId;

	/**
	 * Builds a GET query from the intent's taskId and the logged-in user's id. useCache is false,
	 * so every opening asks the server again, and the reply lands in the detail branch of
	 * `response`.
	 */
	private void httpGetTaskDetail() {
		RequestInfo requestInfo_detail = new RequestInfo();
		paopaoId = getIntent().getStringExtra("paopaoId");
		taskId = getIntent().getStringExtra("taskId");
		requestInfo_detail.url = URLs_TASKDETAIL + "renwuId=" + taskId + "&paopaoId=" + AppData.paopaoId();
		requestInfo_detail.useCache = false;
		requestInfo_detail.showDialog = true;
		RequestManager.newInstance().requestData(this, requestInfo_detail, response);
	}

	/**
	 * Sends the text fields and the photo files as an upload POST (ifUploadFile). The reply is
	 * handled by the delivery branch of `response`, which finishes the activity on success.
	 */
	private void httpPostYanShou(String url, Map<String, String> paramsText, Map<String, File> files) {
		RequestInfo requestInfo_yanshou = new RequestInfo();
		requestInfo_yanshou.ifUploadFile = true;
		requestInfo_yanshou.params = paramsText;
		requestInfo_yanshou.url = url;
		requestInfo_yanshou.files = files;
		requestInfo_yanshou.method = "POST";
		requestInfo_yanshou.useCache = false;
		requestInfo_yanshou.showDialog = true;
		RequestManager.newInstance().requestData(this, requestInfo_yanshou, response);
	}

	/**
	 * Posts the user id, taskId and the device's ANDROID_ID as a form-encoded body in the json
	 * field, with no progress dialog. The detail argument is not read. The caller picks the
	 * callback: `response` opens the check popup, and `responseCheck` posts the stored delivery.
	 */
	private void CommitCheck(TaskInfoDetail detail, IResponse response) {
		String androidId = android.provider.Settings.Secure.getString(getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
		RequestInfo requestInfo_yanshou = new RequestInfo();
		requestInfo_yanshou.url = URLS_CHECK;
		requestInfo_yanshou.json = "paopaoId=" + AppData.paopaoId() + "&renwuId=" + taskId + "&shebeiId=" + androidId;
		requestInfo_yanshou.method = "POST";
		requestInfo_yanshou.useCache = false;
		requestInfo_yanshou.showDialog = false;
		RequestManager.newInstance().requestData(this, requestInfo_yanshou, response);

	}

	/**
	 * Last task detail received. The detail branch of `response` sets it before calling
	 * handleAudio, which reads it. The collect click, publisher click and voice click use it, and
	 * the collect click first checks it for null.
	 */
	TaskInfoDetail infodetail;

	/**
	 * Copies the detail's fields into the layout's TextViews and attaches the click listener that
	 * opens the publisher's profile.
	 */
	private void initText(TaskInfoDetail detail) {
		TextView tasktitle = (TextView) findViewById(R.id.tasktitle);
		tasktitle.setText(detail.renwuBiaoti);
		TextView tasktype = (TextView) findViewById(R.id.tasktype);

		/** 获取drawable图片 */
		GradientDrawable shapeDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.round2).mutate();
		/** 获取背景色 */
		String colorStr = this.getIntent().getStringExtra("color");
		// The tint is applied only when the intent carries a non-empty color. A value such as
		// "3399FF" becomes "#3399FF"; text that Color.parseColor cannot read throws
		// IllegalArgumentException.
		if (colorStr != null && !colorStr.equals("")) {
			int color = Color.parseColor("#" + colorStr);
			shapeDrawable.setColor(color);
			// setBackground exists only from API 16, so older devices take the deprecated setter.
			if (android.os.Build.VERSION.SDK_INT < 16) {
				tasktype.setBackgroundDrawable(shapeDrawable);
			} else {
				tasktype.setBackground(shapeDrawable);
			}
		}
		tasktype.setText(detail.renwuLixing);
		TextView faburen = (TextView) findViewById(R.id.name);
		faburen.setText(detail.faburenXingming);
		faburen.setOnClickListener(this);
		TextView time = (TextView) findViewById(R.id.time);
		time.setText(detail.fabuShijian);
		TextView price = (TextView) findViewById(R.id.price);
		price.setText(detail.renwuChoujing);
		TextView num = (TextView) findViewById(R.id.num);
		num.setText(detail.renwushuliang);
		TextView lastnum = (TextView) findViewById(R.id.lastnum);
		lastnum.setText(detail.shengyurenshu);
		TextView status = (TextView) findViewById(R.id.status);
		TextView schoolName = (TextView) findViewById(R.id.schoolName);
		String schName = detail.xiaoquMing;
		if (schName != null && !schName.equals("")) {
			// Campus names arrive joined by '#' and are shown one per line, so "A#B" is displayed
			// as "A" over "B". A null or empty value shows the fixed fallback text.
			String[] ss = schName.split("#");
			String text = ss[0];
			for (int i = 1; i < ss.length; i++) {
				text += "\n" + ss[i];
			}
			schoolName.setText(text);
		} else {
			schoolName.setText("不限校区");
		}
		// Only the codes "03" and "04" set a status label. Any other value leaves the text the
		// layout already had.
		if (detail.renwuZhuangtai != null && detail.renwuZhuangtai.equals("03")) {
			status.setText("已中止");
		} else if (detail.renwuZhuangtai != null && detail.renwuZhuangtai.equals("04")) {
			status.setText("已关闭");
		}

		TextView taskinfo = (TextView) findViewById(R.id.taskinfo);
		taskinfo.setText(detail.renwuXiangqing);
		TextView paytime = (TextView) findViewById(R.id.paytime);
		String timelast = detail.jiaofukaishishijian + " ~ " + detail.jiaofujieshushijian;
		paytime.setText(timelast);

		ToggleButton realname = (ToggleButton) findViewById(R.id.realname);
		// Calls equals on the flag itself, so the detail must carry a non-null shimingRenzhengFlg.
		// Only "1" checks the toggle.
		if (detail.shimingRenzhengFlg.equals("1")) {
			realname.setChecked(true);
		} else {
			realname.setChecked(false);
		}

	}

	/**
	 * Builds the voice URL the same way as the photo URLs and keeps the part after the last '/' as
	 * the local file name. For example, "a\\b\\v.amr" becomes the prefix plus "a/b/v.amr", with
	 * file name "v.amr". A name that would leave the audio folder stops here. An existing local
	 * copy only sets isDownloaded; otherwise a background download starts.
	 */
	private void handleAudio(TaskInfoDetail detail) {
		if (detail != null) {
			String url = detail.yuyingfujian;
			if (url != null && !url.equals("")) {
				url = url.replaceAll("\\\\", "/");
				url = URLs_PICPATH + url;
				Log.i("URLNAME", "---->" + url);
				String fileName = url.substring(url.lastIndexOf("/") + 1);
				Log.i("FILENAME", "---->" + fileName);
				if (!isInsideAudioDir(String.valueOf(detail.renwuId), fileName)) {
					return;
				}
				// infodetail is already this same detail, because the response handler assigns it
				// before calling handleAudio.
				boolean flag = FileUtil.isExistFile(fileName, "schoolrun/" + infodetail.renwuId);
				if (flag) {
					isDownloaded = true;
				} else {
					DownMessage message = new DownMessage(url, "/schoolrun/" + detail.renwuId, fileName);
					new DownloadAudioFile().execute(message);
				}
			}
		}
	}

	/**
	 * Canonicalizes the audio root and the target file, then requires the target to lie strictly
	 * below the root. With fileName ".." and renwuId "7", the target resolves to the root itself,
	 * which lacks the trailing separator and is rejected. Any IOException during canonicalization
	 * also gives false.
	 */
	private static boolean isInsideAudioDir(String renwuId, String fileName) {
		try {
			File base = new File(Environment.getExternalStorageDirectory(), "schoolrun").getCanonicalFile();
			File target = new File(new File(base, renwuId), fileName).getCanonicalFile();
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Runs the download off the UI thread. onPostExecute runs on the UI thread and sets
	 * isDownloaded once doInBackground returns. The play handler still checks the file on disk
	 * before using it.
	 */
	class DownloadAudioFile extends AsyncTask<DownMessage, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(DownMessage... params) {
			PTTJDownLoadUtil download = new PTTJDownLoadUtil(TaskInfoActivity.this);
			String url = params[0].url;
			String path = params[0].path;
			String fileName = params[0].fileName;
			Log.i("TAGURL", "---->" + url);
			Log.i("TAGPATH", "---->" + path);
			Log.i("TAGFILAENAME", "---->" + fileName);
			download.downFiletoSDCard(url, path, fileName);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			isDownloaded = true;
		}

	}

	/** 下载任务：源地址、保存目录与文件名 */
	class DownMessage {
		String url;
		String path;
		String fileName;

		public DownMessage(String url, String path, String fileName) {
			this.url = url;
			this.path = path;
			this.fileName = fileName;

		}

	}

	/**
	 * Sets button visibility, labels and listeners from the detail, fills the text fields, then
	 * builds the attachment area.
	 */
	private void handleUI(TaskInfoDetail detail) {

		// && binds tighter than ||, so both buttons are hidden when the user published the task,
		// or when qiangdanFlg is "1" and chongfuJiaofuFlg is "0".
		if (detail.faburenId.equals(AppData.paopaoId()) || detail.qiangdanFlg.equals("1")
				&& detail.chongfuJiaofuFlg.equals("0")) {
			addpic.setVisibility(View.INVISIBLE);
			graborpay.setVisibility(View.INVISIBLE);
		}
		// "0" shows the favorite button. Any other non-empty value hides it for a logged-in user
		// and shows it to a logged-out one. Null or empty leaves it unchanged.
		String collectFlg = detail.shoucangFlg;
		if (collectFlg != null && !collectFlg.equals("")) {
			if (collectFlg.equals("0")) {
				Button collect_btn = (Button) findViewById(R.id.collect);
				collect_btn.setVisibility(View.VISIBLE);
			} else {
				Button collect_btn = (Button) findViewById(R.id.collect);
				if (AppData.isLogin()) {
					collect_btn.setVisibility(View.INVISIBLE);
				} else {
					collect_btn.setVisibility(View.VISIBLE);
				}
			}
		}

		// Created when the detail arrives, so it stays null until then; the addpic handler checks
		// it for null.
		imagesPath = new ArrayList<String>();
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		addpic.setOnClickListener(this);
		if (detail != null) {
			initText(detail);
			Log.i("TestDetail2", "---->" + detail.toString());
			// The collect and comment listeners are attached only when the detail has a status.
			if (detail.renwuZhuangtai != null) {
				collect.setOnClickListener(this);
				comment.setOnClickListener(this);
				// Closed states "03" and "04" hide both action buttons. Only "02" gets a working
				// action button, labeled from zhijieJiaofuFlg; with "0", photo attachment is also
				// hidden.
				if (detail.renwuZhuangtai.equals("03") || detail.renwuZhuangtai.equals("04")) {
					graborpay.setVisibility(View.INVISIBLE);
					addpic.setVisibility(View.INVISIBLE);
				} else if (detail.renwuZhuangtai.equals("02")) {

					if (detail.zhijieJiaofuFlg != null) {
						if (detail.zhijieJiaofuFlg.equals("0")) {
							/** 抢单 */
							graborpay.setText("抢单");
							addpic.setVisibility(View.INVISIBLE);
						} else {

							/** 直接交付 */
							graborpay.setText("交付");
						}
						// The label is read once here, so the branch the click takes is fixed when
						// the listener is set up.
						final String text = graborpay.getText().toString().trim();
						graborpay.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Request code 11 goes to login. onActivityResult finishes this
								// screen when that request returns, so the detail is reloaded only
								// if the screen is opened again.
								if (!AppData.isLogin()) {
									Intent intentLogin = new Intent(TaskInfoActivity.this, LoginActivity.class);
									intentLogin.putExtra("tag", "TaskInfoActivity");
									startActivityForResult(intentLogin, 11);
								} else {
									if (text.equals("交付")) {
										// The photo requirement is enforced first. With
										// bixuTijiaoZhaopian "1" and no photo attached, nothing is
										// sent.
										if (detail.bixuTijiaoZhaopian.equals("1") && imageNum < 1) {
											Toast.makeText(TaskInfoActivity.this, "必须添加照片，请添加照片！", Toast.LENGTH_LONG)
													.show();
										} else {
											// With no check items, the delivery is posted
											// directly. Files are keyed by their position in
											// imagesPath, so two photos are sent as "0" and "1".
											if (detail.yanshouxiangmu == null || detail.yanshouxiangmu.size() == 0) {
												final Map<String, String> paramsText = new HashMap<String, String>();
												String androidId = android.provider.Settings.Secure.getString(
														getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
												paramsText.put("shebeiId", androidId);
												paramsText.put("renwuId", taskId);
												paramsText.put("paopaoId", AppData.paopaoId());

												final Map<String, File> files = new HashMap<String, File>();
												for (int j = 0; j < imagesPath.size(); j++) {
													String keyFile = "" + j;
													File valueFile = new File(imagesPath.get(j));
													files.put(keyFile, valueFile);
													Log.i("filepath", imagesPath.get(j));
												}
												new AlertDialog.Builder(TaskInfoActivity.this)
														.setTitle("确认要交付吗？")
														.setPositiveButton("确认", new DialogInterface.OnClickListener() {

															@Override
															public void onClick(DialogInterface dialog, int which) {
																httpPostYanShou(URLs_YANSHOU, paramsText, files);
															}
														}).setNegativeButton("返回", new DialogInterface.OnClickListener() {

															@Override
															public void onClick(DialogInterface dialog, int which) {

															}
														}).show();

											} else {
												// Building the popup first means popupWindow is
												// non-null when the check reply calls isShowing() on
												// it.
												initPopuptWindow(detail);
												CommitCheck(detail, response);
											}

										}
									} else if (text.equals("抢单")) {
										Toast.makeText(TaskInfoActivity.this, "二期，按下不做任何处理", Toast.LENGTH_LONG).show();
									}
								}

							}
						});

					}
				}
			}
			// The attachment area is kept when there is voice, photos, or both. Then the part that
			// has no content is hidden. With neither, the whole area and its spacer are removed.
			if ((detail.yuyingfujian != null && !detail.yuyingfujian.equals(""))
					|| (detail.zhaopianFujianLujing != null && detail.zhaopianFujianLujing.size() != 0)) {
				Button yuyinimage = (Button) findViewById(R.id.iv_yuyin);
				yuyinimage.setOnClickListener(this);
				if (detail.yuyingfujian == null || detail.yuyingfujian.equals("")) {
					Button yuyin = (Button) findViewById(R.id.iv_yuyin);
					yuyin.setVisibility(View.INVISIBLE);
				}
				if (detail.zhaopianFujianLujing == null || detail.zhaopianFujianLujing.size() == 0) {
					LinearLayout lv_zhaopian = (LinearLayout) findViewById(R.id.lv_zhaopianfujian);
					lv_zhaopian.setVisibility(View.GONE);
				}
				if (detail.zhaopianFujianLujing != null) {
					List<String> urls = detail.zhaopianFujianLujing;
					LinearLayout fujian_layout = (LinearLayout) findViewById(R.id.lv_zhaopianfujian);
					if (urls != null && urls.size() != 0) {
						fujian_layout.setVisibility(View.VISIBLE);
					}
					Log.i("TAG", "---->" + urls);
					List<ImageView> ivs = new ArrayList<ImageView>();
					final ImageView iv1 = (ImageView) fujian_layout.findViewById(R.id.iv1);
					final ImageView iv2 = (ImageView) fujian_layout.findViewById(R.id.iv2);
					final ImageView iv3 = (ImageView) fujian_layout.findViewById(R.id.iv3);

					ivs.add(iv1);
					ivs.add(iv2);
					ivs.add(iv3);
					int ii = 0;
					// the list holds pairs: thumbnail path followed by full-size path
					for (int i = 0; i < urls.size(); i += 2) {
						if (urls.get(i) != null && !urls.get(i).equals("")) {
							final ImageView image = ivs.get(ii);
							String url = urls.get(i);
							Log.i("urlsmallbefore", "---->" + url);
							url = url.replaceAll("\\\\", "/");
							url = URLs_PICPATH + url;
							Log.i("urlsmallfinal", "---->" + url);
							image.setTag(url);
							String urlbig = urls.get(i + 1);
							Log.i("urlbigbefore", "---->" + urlbig);
							urlbig = urlbig.replaceAll("\\\\", "/");
							urlbig = URLs_PICPATH + urlbig;
							Log.i("urlbigfinal", "---->" + urlbig);
							final String urlbig2 = urlbig;
							ii++;
							// Tapping a thumbnail opens the viewer with the full-size URL captured
							// for that pair, not the thumbnail URL.
							image.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(TaskInfoActivity.this, ImageActivity.class);
									intent.putExtra("url", urlbig2);
									Log.i("TAG", "---->" + "URLBIG" + "---->" + urlbig2);
									startActivity(intent);
								}
							});
							// The callback puts the loaded bitmap on the slot captured for this
							// pair.
							ImageUtil2.setThumbnailView(url, image, this, new ImageCallback() {
								@Override
								public void loadImage(Bitmap bitmap, String imagePath) {
									image.setImageBitmap(bitmap);
								}
							}, false, R.drawable.test_taskinfobg);
						}

					}

				}
			} else {
				Log.i("MSG", "---->" + "empty!");
				LinearLayout lv_fujian = (LinearLayout) findViewById(R.id.lv_fujian);
				lv_fujian.setVisibility(View.GONE);
				findViewById(R.id.blank_fujian).setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Hold the confirmed popup payload between the confirm tap and the responseCheck reply, which
	 * posts exactly these two maps.
	 */
	Map<String, String> paramsUpload;
	Map<String, File> fileUpload;

	/**
	 * Builds one labeled input row per check item and sizes the popup; it does not show it. Height
	 * is in raw pixels: 60, or 160 above density 1.5, plus 60 per item. At density 2.0 with three
	 * items, that is 160 + 180 = 340.
	 */
	protected void initPopuptWindow(final TaskInfoDetail detail) {
		final List<TaskCheck> checks = detail.yanshouxiangmu;
		final View popupWindow_view = getLayoutInflater().inflate(R.layout.popup_taskinfo, null, false);
		LinearLayout holder = (LinearLayout) popupWindow_view.findViewById(R.id.inputholder);
		edittexts = new ArrayList<EditText>();
		getLayoutInflater().inflate(R.layout.check_inputitem, null, false);
		int height = 60;
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		Log.i("Desity", "---->" + metric.density);
		if (metric.density > 1.5) {
			height = 160;
		}
		for (int i = 0; i < checks.size(); i++) {
			View v = getLayoutInflater().inflate(R.layout.check_inputitem, null, false);
			height += 60;
			TextView item = (TextView) v.findViewById(R.id.item);
			item.setText(checks.get(i).xiangmuNm);
			EditText input = (EditText) v.findViewById(R.id.iteminput);
			edittexts.add(input);
			if (checks.get(i).bixuShuruFlg.equals("1")) {
				input.setHint("必须输入");
			}
			holder.addView(v);
		}
		Button OK = (Button) popupWindow_view.findViewById(R.id.ok);
		OK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean flag = true;
				// Inputs are trimmed, so whitespace alone counts as empty. The loop stops at the
				// first empty required item, so only one toast appears.
				for (int i = 0; i < edittexts.size(); i++) {
					TaskCheck check = checks.get(i);
					String str = edittexts.get(i).getText().toString().trim();

					if (check.bixuShuruFlg.equals("1")) {
						if (str == null || str.equals("")) {
							flag = false;
							Toast.makeText(TaskInfoActivity.this, "请输入必须输入的条目", Toast.LENGTH_LONG).show();
							break;
						}
					}
				}
				if (flag) {
					boolean shifoutijiao = true;
					// The photo rule is checked again, because the popup can be reached without
					// passing the direct-delivery branch.
					if (detail.bixuTijiaoZhaopian.equals("1") && imageNum < 1) {
						shifoutijiao = false;
						Toast.makeText(TaskInfoActivity.this, "必须添加照片，请添加照片！", Toast.LENGTH_LONG).show();
					}
					if (shifoutijiao) {
						final Map<String, String> paramsText = new HashMap<String, String>();
						String androidId = android.provider.Settings.Secure.getString(getContentResolver(),
								android.provider.Settings.Secure.ANDROID_ID);
						paramsText.put("shebeiId", androidId);
						paramsText.put("renwuId", taskId);
						paramsText.put("paopaoId", AppData.paopaoId());
						final Map<String, File> files = new HashMap<String, File>();
						for (int i = 0; i < checks.size(); i++) {
							// Each answer is keyed by its check's renwuYanshouId, so id 12 is sent
							// as "xiangmuzhi[12]".
							String key = "xiangmuzhi[" + checks.get(i).renwuYanshouId + "]";
							String value = edittexts.get(i).getText().toString().trim();
							paramsText.put(key, value);
							Log.i("params", "---->" + key + "---->" + value);
						}

						for (int j = 0; j < imagesPath.size(); j++) {
							String keyFile = "" + j;
							File valueFile = new File(imagesPath.get(j));
							files.put(keyFile, valueFile);
							Log.i("filepath", imagesPath.get(j));
						}
						new AlertDialog.Builder(TaskInfoActivity.this).setTitle("确认要交付吗？")
								.setPositiveButton("确认", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The payload is only stored here. The POST waits for the
										// second device check to succeed in responseCheck.
										paramsUpload = paramsText;
										fileUpload = files;
										CommitCheck(detail, responseCheck);

									}
								}).setNegativeButton("返回", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								}).show();
					}

				}

			}
		});
		Button Cancle = (Button) popupWindow_view.findViewById(R.id.cancle);
		Cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow_view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int y = (int) event.getY();
				int top = popupWindow_view.findViewById(R.id.pop_layout).getTop();
				int left = popupWindow_view.findViewById(R.id.pop_layout).getLeft();
				int bottom = popupWindow_view.findViewById(R.id.pop_layout).getBottom();
				int right = popupWindow_view.findViewById(R.id.pop_layout).getRight();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (x < right || x < left || (y > top)) {
					} else {
					}
				}
				return true;
			}
		});

		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// The popup is focusable so its EditTexts can receive keyboard input.
		popupWindow = new PopupWindow(popupWindow_view, (int) (0.9 * screenWidth), height, true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

	}

	private void httpGetDetail() {
		RequestInfo requestInfo_detail = new RequestInfo();
		requestInfo_detail.url = URLs_TASKDETAIL;
		requestInfo_detail.useCache = true;
		requestInfo_detail.showDialog = true;
		RequestManager.newInstance().requestData(this, requestInfo_detail, response);
	}

	/**
	 * Posts the favorite request as a form-encoded body. The collect branch of `response` hides
	 * the button on success and otherwise shows the server's error text.
	 */
	private void httpCollect() {
		RequestInfo requestInfo_collect = new RequestInfo();
		requestInfo_collect.url = URLs_TASKCOLLECT;
		requestInfo_collect.method = "POST";
		requestInfo_collect.json = "paopaoId=" + AppData.paopaoId() + "&renwuId=" + taskId;
		requestInfo_collect.useCache = true;
		requestInfo_collect.showDialog = true;
		RequestManager.newInstance().requestData(this, requestInfo_collect, response);
	}

	/**
	 * Shared reply handler that picks a branch by URL: detail, favorite, delivery and device
	 * check. A URL matching none of these is ignored.
	 */
	private IResponse response = new IResponse() {

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			if (responseInfo.getUrl().contains(URLs_TASKDETAIL)) {
				TaskInfoDetail detail = responseInfo.getTaskInfoDetail();
				// Stored before handleAudio runs, because handleAudio reads infodetail.
				infodetail = detail;
				handleAudio(detail);
				handleUI(detail);
			} else if (responseInfo.getUrl().contains(URLs_TASKCOLLECT)) {
				ResultStatus collect = responseInfo.getStatus();
				if (collect.result) {
					Toast.makeText(TaskInfoActivity.this, "收藏成功", Toast.LENGTH_LONG).show();
					Button collect_btn = (Button) findViewById(R.id.collect);
					collect_btn.setVisibility(View.INVISIBLE);
				} else {
					Toast.makeText(TaskInfoActivity.this, collect.error, Toast.LENGTH_LONG).show();
				}

			} else if (responseInfo.getUrl().contains(URLs_YANSHOU)) {
				ResultStatus uploadStatus = responseInfo.getStatus();
				if (uploadStatus.result) {
					Toast.makeText(TaskInfoActivity.this, "交付成功！请到我参与的任务中确认该任务", Toast.LENGTH_LONG).show();
					finish();
				} else {
					// Each known failure code has its own toast. A code not listed here shows
					// nothing and leaves the screen open.
					if (uploadStatus.error.equals("1016")) {
						Toast.makeText(TaskInfoActivity.this, "您提交的内容已被提交过！", Toast.LENGTH_LONG).show();
					} else if (uploadStatus.error.equals("1015")) {
						Toast.makeText(TaskInfoActivity.this, "该任务已结束！", Toast.LENGTH_LONG).show();
					} else if (uploadStatus.error.equals("7008")) {
						Toast.makeText(TaskInfoActivity.this, "该账号已在其他设备登录，请重新登录！", Toast.LENGTH_LONG).show();
					} else if (uploadStatus.error.equals("7002")) {
						Toast.makeText(TaskInfoActivity.this, "您非实名认证用户，请先做实名认证！", Toast.LENGTH_LONG).show();
					} else if (uploadStatus.error.equals("7003")) {
						Toast.makeText(TaskInfoActivity.this, "您的保证金不足，请充值！", Toast.LENGTH_LONG).show();
					} else if (uploadStatus.error.equals("7006")) {
						Toast.makeText(TaskInfoActivity.this, "该任务已中止！", Toast.LENGTH_LONG).show();
					} else if (uploadStatus.error.equals("7005")) {
						Toast.makeText(TaskInfoActivity.this, "该任务已关闭！", Toast.LENGTH_LONG).show();
					} else if (uploadStatus.error.equals("7007")) {
						Toast.makeText(TaskInfoActivity.this, "该任务已没有名额，欢迎您下次再来！", Toast.LENGTH_LONG).show();
					}
				}
			} else if (responseInfo.getUrl().contains(URLS_CHECK)) {
				ResultStatus uploadStatus = responseInfo.getStatus();
				if (uploadStatus.result) {
					// On success the popup is rebuilt from infodetail, so it opens with empty
					// inputs. If it is already showing, the same reply closes it.
					if (!popupWindow.isShowing()) {
						initPopuptWindow(infodetail);
						View v = findViewById(R.id.taskinfo_layout);
						popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
					} else {
						popupWindow.dismiss();
					}
				} else {
					if (uploadStatus.error.equals("7008")) {
						Toast.makeText(TaskInfoActivity.this, "该账号已在其他设备登录，请重新登录！", Toast.LENGTH_LONG).show();
					} else if (uploadStatus.error.equals("7002")) {
						Toast.makeText(TaskInfoActivity.this, "您非实名认证用户，请先做实名认证！", Toast.LENGTH_LONG).show();
					} else if (uploadStatus.error.equals("7003")) {
						Toast.makeText(TaskInfoActivity.this, "您的保证金不足，请充值！", Toast.LENGTH_LONG).show();
					} else if (uploadStatus.error.equals("7006")) {
						Toast.makeText(TaskInfoActivity.this, "该任务已中止！", Toast.LENGTH_LONG).show();
					} else if (uploadStatus.error.equals("7005")) {
						Toast.makeText(TaskInfoActivity.this, "该任务已关闭！", Toast.LENGTH_LONG).show();
					} else if (uploadStatus.error.equals("7007")) {
						Toast.makeText(TaskInfoActivity.this, "该任务已没有名额，欢迎您下次再来！", Toast.LENGTH_LONG).show();
					}
				}

			}

		}

		@Override
		public void handleException() {
		}
	};
	/**
	 * Second-stage check used only by the popup's confirm. On success it posts the payload stored
	 * in paramsUpload and fileUpload. On failure it shows the same code-to-toast mapping as the
	 * first check.
	 */
	private IResponse responseCheck = new IResponse() {

		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			if (responseInfo.getUrl().contains(URLS_CHECK)) {
				ResultStatus uploadStatus = responseInfo.getStatus();
				if (uploadStatus.result) {
					httpPostYanShou(URLs_YANSHOU, paramsUpload, fileUpload);
				} else {
					if (uploadStatus.error.equals("7008")) {
						Toast.makeText(TaskInfoActivity.this, "该账号已在其他设备登录，请重新登录！", Toast.LENGTH_LONG).show();
					} else if (uploadStatus.error.equals("7002")) {
						Toast.makeText(TaskInfoActivity.this, "您非实名认证用户，请先做实名认证！", Toast.LENGTH_LONG).show();
					} else if (uploadStatus.error.equals("7003")) {
						Toast.makeText(TaskInfoActivity.this, "您的保证金不足，请充值！", Toast.LENGTH_LONG).show();
					} else if (uploadStatus.error.equals("7006")) {
						Toast.makeText(TaskInfoActivity.this, "该任务已中止！", Toast.LENGTH_LONG).show();
					} else if (uploadStatus.error.equals("7005")) {
						Toast.makeText(TaskInfoActivity.this, "该任务已关闭！", Toast.LENGTH_LONG).show();
					} else if (uploadStatus.error.equals("7007")) {
						Toast.makeText(TaskInfoActivity.this, "该任务已没有名额，欢迎您下次再来！", Toast.LENGTH_LONG).show();
					}
				}

			}
		}

		@Override
		public void handleException() {
		}
	};

	@Override
	protected void loadViewLayout() {

	}

	@Override
	protected void findViewById() {
		// Only these four buttons are kept as fields; every other view is looked up where it is
		// used.
		graborpay = (Button) findViewById(R.id.graborpay);
		addpic = (Button) findViewById(R.id.addpic);
		collect = (Button) findViewById(R.id.collect);
		comment = (Button) findViewById(R.id.comment);

	}

	/**
	 * Created on the first play and reused for pause and resume, then released in onDestroy.
	 */
	MediaPlayer player;

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (player != null) {
			player.release();
		}
	}

	/**
	 * Absolute path of the photo the camera is writing. createCameraFile sets it before the camera
	 * starts, and the 10000 result reads it.
	 */
	String FilePath;

	/**
	 * Handles three request codes: 10086 (gallery pick), 10000 (camera capture) and 11 (login).
	 * Photos go into the slot given by imageNum, 0 to 2. A fourth result matches no case and is
	 * dropped. Any exception is caught, so a failed photo leaves imageNum unchanged only if the
	 * exception comes before the increment.
	 */
	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("requestCode", String.valueOf(requestCode));
		Log.i("resultCode", String.valueOf(resultCode));
		if (requestCode == 10086) {
			if (data == null)
				return;
			Uri uri = data.getData();
			if (uri == null) {
				return;
			}
			Log.e("uri", uri.toString());
			try {
				findViewById(R.id.imageholer).setVisibility(View.VISIBLE);
				findViewById(R.id.diver).setVisibility(View.VISIBLE);
				final String path1;
				switch (imageNum) {
				case 0:

					final ImageView image1 = (ImageView) findViewById(R.id.img1);
					FileUtil.setImage(this, image1, uri);
					imageNum++;
					// The slot shows the image from the URI, but the upload uses the file path
					// resolved here.
					path1 = FileUtil.getPathFromUri(this, uri);
					Log.i("IAMGEpath", path1);
					imagesPath.add(path1);
					image1.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(TaskInfoActivity.this, ImageActivity.class);
							intent.putExtra("localPath", path1);
							startActivity(intent);
						}
					});
					break;
				case 1:
					final ImageView image2 = (ImageView) findViewById(R.id.img2);
					FileUtil.setImage(this, image2, uri);
					imageNum++;
					final String path2 = FileUtil.getPathFromUri(this, uri);
					Log.i("IAMGEpath", path2);
					imagesPath.add(path2);
					image2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(TaskInfoActivity.this, ImageActivity.class);
							intent.putExtra("localPath", path2);
							startActivity(intent);
						}
					});
					break;
				case 2:
					final ImageView image3 = (ImageView) findViewById(R.id.img3);
					FileUtil.setImage(this, image3, uri);
					imageNum++;
					final String path3 = FileUtil.getPathFromUri(this, uri);
					Log.i("IAMGEpath", path3);
					imagesPath.add(path3);
					image3.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(TaskInfoActivity.this, ImageActivity.class);
							intent.putExtra("localPath", path3);
							startActivity(intent);
						}
					});
					break;

				default:
					break;
				}
			} catch (Exception e1) {
				Log.e("Exception", e1.getMessage(), e1);
			}
		}
		// Result of the camera capture. The photo is read from FilePath, set by createCameraFile()
		// before the camera was started, rather than from the returned intent.
		if (requestCode == 10000 && FilePath != null) {
			if (resultCode == RESULT_CANCELED)
				return;
			Log.i("tagtag", "4");
			try {
				Log.i("tagtag", "5");
				findViewById(R.id.imageholer).setVisibility(View.VISIBLE);
				findViewById(R.id.diver).setVisibility(View.VISIBLE);
				final ImageView image1;
				// The path is captured in `shot` because FilePath is overwritten by the next
				// capture. The click listener must keep showing this photo.
				final String shot = FilePath;
				switch (imageNum) {
				case 0:
					Log.i("tagtag", "7");
					image1 = (ImageView) findViewById(R.id.img1);
					Log.i("IAMGEpath", FilePath);
					FileUtil.setImage(TaskInfoActivity.this, image1, FilePath);
					imageNum++;
					imagesPath.add(FilePath);
					image1.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(TaskInfoActivity.this, ImageActivity.class);
							intent.putExtra("localPath", shot);
							startActivity(intent);
						}
					});
					break;
				case 1:
					Log.i("tagtag", "6");
					final ImageView image2 = (ImageView) findViewById(R.id.img2);
					Log.i("IAMGEpath", FilePath);
					FileUtil.setImage(TaskInfoActivity.this, image2, FilePath);
					imageNum++;
					imagesPath.add(FilePath);
					image2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(TaskInfoActivity.this, ImageActivity.class);
							intent.putExtra("localPath", shot);
							startActivity(intent);
						}
					});
					break;
				case 2:
					final ImageView image3 = (ImageView) findViewById(R.id.img3);
					Log.i("IAMGEpath", FilePath);
					FileUtil.setImage(TaskInfoActivity.this, image3, FilePath);
					imageNum++;
					imagesPath.add(FilePath);
					image3.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(TaskInfoActivity.this, ImageActivity.class);
							intent.putExtra("localPath", shot);
							startActivity(intent);
						}
					});
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// Any return from login closes this screen, whatever the result code.
		if (requestCode == 11) {
			finish();
		}
	}

	/**
	 * Makes sure the cache folder exists and names the file "MT" plus a timestamp and ".jpg". The
	 * pattern holds year, month, day, seconds and milliseconds, but not hours or minutes. As a
	 * side effect it records the path in FilePath, so it must run before the capture intent
	 * starts.
	 */
	private File createCameraFile() {
		String saveDir = Environment.getExternalStorageDirectory() + "/schoolrun/photosCache";
		File dir = new File(saveDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		SimpleDateFormat t = new SimpleDateFormat("yyyyMMddssSSS");
		String filename = "MT" + t.format(new Date()) + ".jpg";
		File file = new File(saveDir, filename);
		FilePath = file.getAbsolutePath();
		Log.i("FILEPATH", FilePath);
		return file;
	}

	private void setImage(ImageView image, Uri mImageCaptureUri) {

		ContentResolver cr = this.getContentResolver();
		Cursor cursor = cr.query(mImageCaptureUri, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			String filePath = cursor.getString(cursor.getColumnIndex("_data"));/* 图片文件路径 */
			String orientation = cursor.getString(cursor.getColumnIndex("orientation"));/* 获取图片的方向参数 */
			cursor.close();
			if (filePath != null) {
				Bitmap bitmap = BitmapFactory.decodeFile(filePath);/* 生成Bitmap对象 */
				int angle = 0;
				if (orientation != null && !"".equals(orientation)) {
					angle = Integer.parseInt(orientation);
				}
				if (angle != 0) { /* 如果照片进行了旋转，再恢复过来 */
					Matrix m = new Matrix();
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					m.setScale(0.5f, 0.5f);
					m.setRotate(angle); /* 调整旋转角度 */
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
				}
				image.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Local paths of the attached photos, in the order they were added. Upload file keys are their
	 * indexes.
	 */
	List<String> imagesPath;
	/** 是否下载完成 */
	boolean isDownloaded = false;

	/**
	 * Click handler for every view registered with `this`. Every action except back and voice
	 * first sends a logged-out user to login with request code 11.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.name:
			if (!AppData.isLogin()) {
				Intent intentLogin = new Intent(TaskInfoActivity.this, LoginActivity.class);
				intentLogin.putExtra("tag", "TaskInfoActivity");
				startActivityForResult(intentLogin, 11);
			} else {
				Intent intent = new Intent(TaskInfoActivity.this, DatumActivity.class);
				intent.putExtra("paopaoId", infodetail.faburenId);
				startActivity(intent);
			}
			break;
		case R.id.addpic:
			if (!AppData.isLogin()) {
				Intent intentLogin = new Intent(TaskInfoActivity.this, LoginActivity.class);
				intentLogin.putExtra("tag", "TaskInfoActivity");
				startActivityForResult(intentLogin, 11);
			} else if (imagesPath != null && imagesPath.size() == 3) {
				Toast.makeText(TaskInfoActivity.this, "一次交付最多只能添加3张照片!", Toast.LENGTH_LONG).show();
			} else {
				AlertDialog dialog = new AlertDialog.Builder(TaskInfoActivity.this).setTitle("提示")
						.setPositiveButton("相机", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								// EXTRA_OUTPUT makes the camera write the full image to the file
								// just created, so the result reads FilePath instead of the
								// returned intent.
								intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createCameraFile()));
								startActivityForResult(intent, 10000);
							}
						}).setNegativeButton("图片库", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
								intent.setType("image/*");
								startActivityForResult(intent, 10086);
							}
						}).create();
				dialog.show();

			}

			break;
		case R.id.comment:
			if (!AppData.isLogin()) {
				Intent intentLogin = new Intent(TaskInfoActivity.this, LoginActivity.class);
				intentLogin.putExtra("tag", "TaskInfoActivity");
				startActivityForResult(intentLogin, 11);
			} else {
				Intent intentComment = new Intent(TaskInfoActivity.this, CommentActivity.class);
				intentComment.putExtra("renwuId", taskId);
				startActivity(intentComment);
			}
			break;
		case R.id.collect:
			if (!AppData.isLogin()) {
				Intent intentLogin = new Intent(TaskInfoActivity.this, LoginActivity.class);
				intentLogin.putExtra("tag", "TaskInfoActivity");
				startActivityForResult(intentLogin, 11);
			} else {
				if (infodetail != null) {
					httpCollect();
				}

			}
			break;
		case R.id.iv_yuyin:
			// The voice path is rebuilt the same way as in handleAudio, so both look at the same
			// local file.
			String url = infodetail.yuyingfujian;
			url = url.replaceAll("\\\\", "/");
			url = URLs_PICPATH + url;
			Log.i("URLNAME", "---->" + url);
			String fileName = url.substring(url.lastIndexOf("/") + 1);
			Log.i("FILENAME", "---->" + fileName);
			boolean inside = isInsideAudioDir(String.valueOf(infodetail.renwuId), fileName);
			// The disk check runs only after the containment check passes, so a rejected name
			// never touches the file system.
			boolean flag = inside && FileUtil.isExistFile(fileName, "schoolrun/" + infodetail.renwuId);
			if (flag) {
				isDownloaded = true;
			}
			// Playback needs both a finished download and a contained path. Otherwise the user
			// only gets the loading toast.
			if (!isDownloaded || !inside) {
				Toast.makeText(TaskInfoActivity.this, "加载中，请稍等！", Toast.LENGTH_LONG).show();
			} else {
				File root = Environment.getExternalStorageDirectory();
				String path = root.getAbsolutePath() + "/schoolrun/" + infodetail.renwuId + "/" + fileName;
				try {
					// Pressing while playing pauses. The player is prepared only once, so a later
					// press resumes from the paused position, and after completion start() plays
					// again from the beginning. A prepare failure is only logged, and the start()
					// that follows can then throw into the outer catch.
					if (player != null && player.isPlaying()) {
						player.pause();
						((Button) findViewById(R.id.iv_yuyin)).setText("播放录音");
					} else {
						if (player == null) {
							player = new MediaPlayer();
							try {
								player.reset();
								player.setDataSource(path);

								player.prepare();
							} catch (Exception e) {
								Log.e("player", "player  prepare() err");
							}
						}
						player.start();
						((Button) findViewById(R.id.iv_yuyin)).setText("暂停播放");
						player.setOnCompletionListener(new OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								((Button) findViewById(R.id.iv_yuyin)).setText("播放录音");
							}
						});

					}
				} catch (Exception e) {
					Log.i("TAGERROR", "播放出错!");
				}
			}
			break;
		default:
			break;
		}
	}

}
