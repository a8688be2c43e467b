/*
 * Lets the signed-in user edit profile fields and head photos, then sends the whole profile in one
 * multipart update. onCreate reads a UserDatum from the launching intent, fills the rows from it,
 * splits its headPic entries into thumbnail and full-image lists, and asks the server for the
 * photo slot count; that response builds one tile per slot. Each row opens a sub-activity, and
 * onActivityResult stores the returned value in a field. onilckInit later builds the request,
 * preferring those fields and falling back to userDatum. A changed phone number is first checked
 * with the server, and saving only goes on if the number is not already registered.
 */
package com.pelbevia.campusrun.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbevia.campusrun.R;
import com.pelbevia.campusrun.bean.IsUser;
import com.pelbevia.campusrun.bean.PicnumInfo;
import com.pelbevia.campusrun.bean.SchoolInfo;
import com.pelbevia.campusrun.bean.TeamInfo;
import com.pelbevia.campusrun.bean.UserDatum;
import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.BitmapCompressUtils;
import com.pelbevia.campusrun.util.FileUtil;
import com.pelbevia.campusrun.util.ImageUtil2;
import com.pelbevia.campusrun.util.MD5;
import com.pelbevia.campusrun.util.MyApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserActivity extends Activity implements OnClickListener {
	/**
	 * Four visibility labels. The index is the server's 1-based range code minus one, so code "1"
	 * shows the first label and code "4" the last.
	 */
	private String[] Informations = { "仅接单人发单人之间可见", "所属校区可见",
			"所属校区及相关校区可见", "所有系统登录用户可见" };
	private RelativeLayout rl_Name, rl_Pwd, rl_School, rl_Team, rl_Associated,
			rl_Information, rl_Phone, rl_Emile, rl_QQ, rl_Other;
	private TextView tv_Name, tv_Information, tv_Phone, tv_Emile, tv_QQ,
			tv_Other, tv_School, tv_Team, tv_Associated;
	private ImageView iv_Back, iv_Ok;
	private LinearLayout PhotoLayout;
	private Intent intent;
	private Bundle bundle;
	private SharedPreferences preferences;
	private Editor editor;
	/**
	 * Values returned by sub-activities. Each stays null until the user changes that field, and
	 * onilckInit treats null or empty as "keep the userDatum value".
	 */
	private String inforPublic, phoneNum, passWord, nickname, Emile, myQQ,
			Others;
	private UserDatum userDatum;
	private String paopaoId = AppData.paopaoId();
	/**
	 * Request codes for startActivityForResult. The text-field branches of onActivityResult
	 * compare these against resultCode, so those child activities must return the same number as
	 * their result code.
	 */
	private static final int name = 101;
	private static final int emile = 102;
	private static final int qq = 103;
	private static final int school = 104;
	private static final int campus = 105;
	private static final int team = 106;
	private static final int phone = 107;
	private static final int password = 108;
	private static final int other = 109;
	/**
	 * Unlike the codes above, picimg and picxj are matched against requestCode in
	 * onActivityResult.
	 */
	private static final int picimg = 11;
	private static final int picxj = 22;
	/**
	 * One tile per photo slot, rebuilt on each piclimit response. Slot index j lines up with
	 * smallHead and bigHead.
	 */
	private List<ImageView> imageViews;
	private List<ImageView> imageDel = new ArrayList<ImageView>();
	/**
	 * Local paths of newly picked or captured photos, in pick order. Each becomes one upload file
	 * keyed by its position.
	 */
	private List<String> imgpath = new ArrayList<String>();
	private SchoolInfo mySchool;
	private TeamInfo myTeam;
	Bitmap bmstu = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MyApplication.getInstance().addActivity(this);
		// 获取从上一个页面传过来的userDatum！
		intent = getIntent();
		// If the bundle is absent, userDatum stays null and no row is prefilled from it.
		bundle = intent.getBundleExtra("MeEdit");
		if (bundle != null) {
			userDatum = (UserDatum) bundle.get("DatumMe");
		}

		// The layout must be set before findViewById looks up views. findViewById also fills
		// smallHead and bigHead, and both must be ready before the piclimit response builds the
		// tiles.
		loadViewLayout();
		findViewById();

		// The "User" preferences editor is used by onilckInit to store a new phone number and
		// password.
		preferences = getSharedPreferences("User", MODE_PRIVATE);
		editor = preferences.edit();

		reqPhotoSize();

		setListener();
	}

	private void loadViewLayout() {
		setContentView(R.layout.activity_edituser);
	}

	private void findViewById() {
		iv_Back = (ImageView) findViewById(R.id.activity_edituser_back);
		iv_Ok = (ImageView) findViewById(R.id.activity_edituser_ok);
		PhotoLayout = (LinearLayout) findViewById(R.id.edituser_addphoto_layout);
		rl_Name = (RelativeLayout) findViewById(R.id.activity_edituser_name_layout);
		tv_Name = (TextView) findViewById(R.id.activity_edituser_name_tv);
		rl_Pwd = (RelativeLayout) findViewById(R.id.activity_edituser_pwd_layout);
		rl_School = (RelativeLayout) findViewById(R.id.activity_edituser_school_layout);
		tv_School = (TextView) findViewById(R.id.activity_edituser_school_tv);
		rl_Team = (RelativeLayout) findViewById(R.id.activity_edituser_team_layout);
		tv_Team = (TextView) findViewById(R.id.activity_edituser_team_tv);
		rl_Associated = (RelativeLayout) findViewById(R.id.activity_edituser_associated_layout);
		tv_Associated = (TextView) findViewById(R.id.activity_edituser_associated_tv);
		rl_Information = (RelativeLayout) findViewById(R.id.activity_edituser_information_layout);
		tv_Information = (TextView) findViewById(R.id.activity_edituser_information_tv);
		rl_Phone = (RelativeLayout) findViewById(R.id.activity_edituser_phone_layout);
		tv_Phone = (TextView) findViewById(R.id.activity_edituser_phone_tv);
		rl_Emile = (RelativeLayout) findViewById(R.id.activity_edituser_emile_layout);
		tv_Emile = (TextView) findViewById(R.id.activity_edituser_emile_tv);
		rl_QQ = (RelativeLayout) findViewById(R.id.activity_edituser_qq_layout);
		tv_QQ = (TextView) findViewById(R.id.activity_edituser_qq_tv);
		rl_Other = (RelativeLayout) findViewById(R.id.activity_edituser_other_layout);
		tv_Other = (TextView) findViewById(R.id.activity_edituser_other_tv);
		if (userDatum != null) {
			tv_Name.setText(userDatum.yonghu.xingming);
			tv_Phone.setText(userDatum.yonghu.shouji);
			tv_Emile.setText(userDatum.yonghu.youxiang);
			tv_QQ.setText(userDatum.yonghu.qq);
			tv_School.setText(userDatum.suoshuxiaoqu.xiaoquName);
			tv_Team.setText(userDatum.tuandui.tuanduiName);
			if (userDatum.listGuanlian.size() > 0) {
				tv_Associated.setText(userDatum.listGuanlian.get(0).xiaoquName);
			} else {
				tv_Associated.setText("");
			}
			// Maps the stored 1-based code to a label. For example, code "2" gives index 1, the
			// second label.
			tv_Information.setText(Informations[Integer
					.parseInt(userDatum.yonghu.gerenXinxiGongkaiFanweiQufen) - 1]);
			tv_Other.setText(userDatum.yonghu.qita);
		}

		// headPic alternates thumbnail and full image. Entries [s0,b0,s1,b1] give smallHead
		// [s0,s1] and bigHead [b0,b1], so slot i's thumbnail pairs with its full image.
		if (userDatum != null && userDatum.headPic.length > 0) {

			for (int i = 0; i < userDatum.headPic.length; i++) {

				if (i % 2 == 0) {
					smallHead.add(userDatum.headPic[i]);
				} else {
					bigHead.add(userDatum.headPic[i]);
				}
			}
		}
	}

	// 获取头像上传的片数
	private void reqPhotoSize() {
		// Posts the current user id to piclimit. The slot count comes back through resPhotoSize.
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.method = "POST";
		requestInfo.url = "http://apsv.example:8080/scrun/user/piclimit?";// 默认传入当前用户ID=paopId
		requestInfo.json = "paopaoId=" + paopaoId;
		requestInfo.useCache = false;
		requestInfo.showDialog = true;
		RequestManager.newInstance().requestData(this, requestInfo,
				resPhotoSize);
	}

	private void setListener() {
		iv_Back.setOnClickListener(this);
		rl_Name.setOnClickListener(this);
		// Only the name row gets a tag. onClick dispatches by view id, not by tag.
		rl_Name.setTag("name");
		rl_Pwd.setOnClickListener(this);
		rl_School.setOnClickListener(this);
		rl_Team.setOnClickListener(this);
		rl_Associated.setOnClickListener(this);
		rl_Information.setOnClickListener(this);
		rl_Phone.setOnClickListener(this);
		rl_Emile.setOnClickListener(this);
		rl_QQ.setOnClickListener(this);
		rl_Other.setOnClickListener(this);
		iv_Ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_edituser_back:
			finish();
			break;
		case R.id.activity_edituser_ok:
			// If a new phone number was chosen, saving goes through processPhone and resPhone,
			// which calls onilckInit only when the number is unregistered. Otherwise saving goes
			// straight to onilckInit.
			if (!TextUtils.isEmpty(phoneNum)) {
				
				processPhone(phoneNum);
				
			} else {
				onilckInit();
			}
			break;
		case R.id.activity_edituser_name_layout:
			intent = new Intent(EditUserActivity.this, EditActivity.class);
			intent.putExtra("Title", "修改昵称");
			startActivityForResult(intent, name);
			break;
		case R.id.activity_edituser_pwd_layout:
			intent = new Intent(EditUserActivity.this,
					UpdatePwdActivity.class);
			intent.putExtra("pwd", userDatum.yonghu.mima);
			startActivityForResult(intent, password);
			break;
		case R.id.activity_edituser_school_layout:
			intent = new Intent(EditUserActivity.this, NoUserscActivity.class);
			intent.putExtra("tag", "EditUserActivity");
			bundle = new Bundle();
			// Campuses already chosen in this session take priority over the ones loaded in
			// userDatum, so the picker opens with the current selection.
			if (myLikeCampus.size() > 0) {
				bundle.putParcelableArrayList("myLikeCampus",
						(ArrayList<? extends Parcelable>) myLikeCampus);
			} else if (userDatum.listGuanlian != null
					&& userDatum.listGuanlian.size() > 0) {
				bundle.putParcelableArrayList("myLikeCampus",
						(ArrayList<? extends Parcelable>) userDatum.listGuanlian);
			}
			intent.putExtra("myLikeBundle", bundle);
			startActivityForResult(intent, school);
			break;
		case R.id.activity_edituser_team_layout:
			intent = new Intent(EditUserActivity.this, TeamActivity.class);
			// 首先看新选的所属校区是否为空 --->如果为空，则获取userDatum中的xiaoquId;
			// 否则，获取新的mySchool中的xiaoquId！
			if (mySchool != null) {
				// The team list is keyed by school: a newly chosen school comes first, then the
				// stored one. With neither, a toast asks the user to pick a school first.
				intent.putExtra("schoolId", mySchool.xiaoquId);
				startActivityForResult(intent, team);
			} else if (mySchool == null
					&& !userDatum.suoshuxiaoqu.xiaoquId.equals("")) {
				intent.putExtra("schoolId", userDatum.suoshuxiaoqu.xiaoquId);
				startActivityForResult(intent, team);
			} else if (mySchool == null
					&& userDatum.suoshuxiaoqu.xiaoquId.equals("")) {
				Toast.makeText(this, "请先选择所属校区", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.activity_edituser_associated_layout:
			intent = new Intent(EditUserActivity.this, LikeSchoolActivity.class);
			Bundle bundle = new Bundle();
			// This always passes the associated list loaded in userDatum, not myLikeCampus.
			bundle.putParcelableArrayList("LikeSchool",
					(ArrayList<? extends Parcelable>) userDatum.listGuanlian);
			intent.putExtra("likeBundle", bundle);
			if (mySchool != null) {
				intent.putExtra("schoolId", mySchool.xiaoquId);
			} else if (userDatum.suoshuxiaoqu.xiaoquId != null
					&& !userDatum.suoshuxiaoqu.xiaoquId.equals("")) {
				intent.putExtra("schoolId", userDatum.suoshuxiaoqu.xiaoquId);
			}
			intent.putExtra("paopaoId", paopaoId);
			startActivityForResult(intent, campus);
			break;
		case R.id.activity_edituser_information_layout:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择信息公开范围");
			// The dialog always preselects item 0. Picking index which stores which+1 as the code,
			// so the third item gives "3".
			builder.setSingleChoiceItems(Informations, 0,
					new AlertDialog.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							inforPublic = (which + 1) + "";
							tv_Information.setText(Informations[which]);
							dialog.dismiss();
						}
					});
			builder.show();
			break;
		case R.id.activity_edituser_phone_layout:
			intent = new Intent(EditUserActivity.this, UpdatePhoneActivity.class);
			startActivityForResult(intent, phone);
			break;
		case R.id.activity_edituser_emile_layout:
			intent = new Intent(EditUserActivity.this, EditActivity.class);
			intent.putExtra("Title", "修改邮箱");
			startActivityForResult(intent, emile);
			break;
		case R.id.activity_edituser_qq_layout:
			intent = new Intent(EditUserActivity.this, EditActivity.class);
			intent.putExtra("Title", "修改QQ");
			startActivityForResult(intent, qq);
			break;
		case R.id.activity_edituser_other_layout:
			intent = new Intent(EditUserActivity.this, OtherActivity.class);
			startActivityForResult(intent, other);
			break;
		}
	}

	String FilePath;

	private File createCameraFile() {
		// Captured photos go to a cache folder on external storage, which is created if missing.
		String saveDir = Environment.getExternalStorageDirectory()
				+ "/schoolrun/photosCache";
		// 创建一个文件夹对象，赋值为外部存储器的目录
		File dir = new File(saveDir);
		// 如果不存在，创建
		if (!dir.exists()) {
			dir.mkdirs();// 创建文件夹
		}
		// 得到一个格式化的时间
		SimpleDateFormat t = new SimpleDateFormat("yyyyMMddssSSS");
		// 用给时间加一个前缀定义文件名
		String filename = "MT" + t.format(new Date()) + ".jpg";
		// 合成要保存的文件目录
		File file = new File(saveDir, filename);
		// The file name is "MT" plus date, seconds and milliseconds. The path is also saved in
		// "PATH" preferences, so the camera branch of onActivityResult can recover it if FilePath
		// is null, as it is after the activity is recreated.
		FilePath = file.getAbsolutePath();
		SharedPreferences share = getSharedPreferences("PATH", MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("path", FilePath);
		editor.commit();
		Log.i("FILEPATH", FilePath);
		// 把文件路径和名字返回
		return file;
	}

	/**
	 * Index of the tile whose picker was opened last. Picked or captured images are drawn into
	 * imageViews.get(jj).
	 */
	private int jj;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 根据返回码更新对应的字段
		if (resultCode == name) {
			// This is an if-else chain, so a result whose resultCode equals a text-field constant
			// is handled here before the requestCode checks for photos are reached.
			nickname = data.getStringExtra("Name");
			tv_Name.setText(nickname);
		} else if (resultCode == emile) {
			Emile = data.getStringExtra("Emile");
			tv_Emile.setText(Emile);
		} else if (resultCode == qq) {
			myQQ = data.getStringExtra("QQ");
			tv_QQ.setText(myQQ);
		}else if(requestCode==picimg){
			if (data!=null) {
				//用户图库选择以后的返回值
				 Uri imgUri = data.getData();
				 try {
				 // Resolves the gallery Uri to a file path for upload and shows the image on the
				 // tile. Any exception is swallowed, so a failed step adds no path.
				 String path1 = FileUtil.getPathFromUri(EditUserActivity.this, imgUri);
				 FileUtil.setImage(EditUserActivity.this,imageViews.get(jj), imgUri);
				 pathpicimg=path1;
				imgpath.add(pathpicimg);//保存图片路径用于请求上传头像
				} catch (Exception e) {
				}
			}
		}else if(requestCode==picxj){
			// Runs when FilePath is null or the result is not RESULT_CANCELED (0). A cancelled
			// capture with a known path draws nothing and adds no path.
			if(FilePath==null||resultCode!=0){
				//拍照未取消，或拍照路径为空时
			if(FilePath==null){
				// Restores the path that createCameraFile saved before launching the camera.
				SharedPreferences share = getSharedPreferences("PATH", MODE_PRIVATE);
				Editor editor = share.edit();
				String path = share.getString("path","");	
				Log.i("NULLLLL", "----null---path=="+path);
				FilePath = path;
			}
			if(imageViews==null){
				Log.i("NULLLLL", "----null---imageviews==");
			}
			// The camera wrote the full image to FilePath, so it is decoded from that file through
			// BitmapCompressUtils rather than read from data.
			imageViews.get(jj).setImageBitmap(BitmapCompressUtils.decodeBitmapFromFileUseSize(FilePath, 7));
			imgpath.add(FilePath);
			}		
		} else if (resultCode == 1002) {
			// 重新选择了所属校区，清空团队
			mySchool = (SchoolInfo) data.getBundleExtra("SchoolBundle").get(
					"School");
			// A new home school invalidates the team, so the team and its label are cleared.
			// onilckInit then sends an empty tuanduiId unless a new team is picked.
			if (myTeam != null) {
				myTeam = null;
			}
				tv_Team.setText("");
				Log.i(">>>@@@@@@>",
						"--->" + mySchool.xiaoquName);
				tv_School.setText(mySchool.xiaoquName);

		} else if (resultCode == team) {

			myTeam = (TeamInfo) data.getBundleExtra("teamBundle").get(
					"teamInfo");
			tv_Team.setText(myTeam.tuanduiName);

		} else if (resultCode == campus) {

			// A null LikeSchool list means the picker reported through schoolState instead.
			// Otherwise the returned list replaces myLikeCampus, and its first name is shown.
			if ((ArrayList<SchoolInfo>) data.getBundleExtra("likeBundle").get(
					"LikeSchool") == null) {
				schoolState = data.getBundleExtra("likeBundle").getString(
						"schoolState");
				tv_Associated.setText("");
			} else {
				myLikeCampus = (ArrayList<SchoolInfo>) data.getBundleExtra(
						"likeBundle").get("LikeSchool");
				tv_Associated.setText(myLikeCampus.get(0).xiaoquName);
			}

		} else if (resultCode == phone) {
			phoneNum = data.getStringExtra("phoneNum");
			tv_Phone.setText(phoneNum);
		} else if (resultCode == password) {
			// The plain password is kept here. onilckInit sends its MD5 digest.
			passWord = data.getStringExtra("PassWord");
		} else if (resultCode == other) {
			Others = data.getStringExtra("Others");
			tv_Other.setText(Others);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (userDatum != null) {
			userDatum = null;
			Log.i(">>>>onDestroy", "--->执行了");
		}

	}
	/**
	 * Although declared down here, these are instance fields initialised at construction, so
	 * smallHead and bigHead already exist when findViewById fills them in onCreate.
	 */
	private ArrayList<SchoolInfo> myLikeCampus = new ArrayList<SchoolInfo>();
	private String schoolState = "";
	private ArrayList<String> smallHead=new ArrayList<String>();
	private ArrayList<String> bigHead=new ArrayList<String>();
	private String pathpicimg;

	/**
	 * Counts piclimit responses. The count is only printed.
	 */
	int loadCount = 0;
	View view;
	// 获取初始图片剩余量并展示
	private IResponse resPhotoSize = new IResponse() {

		@Override
		public void handleMessage(ResponseInfo reslutInfo) {

			loadCount++;
			System.out.println("加载第" + loadCount + "次！");
			imageViews = new ArrayList<ImageView>();
			PicnumInfo picnumInfo = reslutInfo.getPicnumInfo();
			String result = picnumInfo.result;
			if (result.equals("true")) {
				// picNum is the slot count. With picNum "3" and two thumbnails, slots 0 and 1 show
				// photos with delete buttons, and slot 2 is an empty add tile.
				int size = Integer.parseInt(picnumInfo.picNum);
				if (picnumInfo != null) {
					// 如果picnuminfo不为空，则循环加载！
					for (int i = 0; i < size; i++) {
						// Final copy of the slot index, so each listener keeps its own slot.
						final int j=i;
						view = LayoutInflater.from(EditUserActivity.this)
								.inflate(R.layout.item_addphoto, null);
						final ImageView imageView = (ImageView) view
								.findViewById(R.id.item_addphoto);
						final ImageView imageDelete=(ImageView) view.findViewById(R.id.item_deletepic);
						imageViews.add(imageView);
						imageDel.add(imageDelete);

						//小方块图标显示图片的缩略图，大方块显示全图！
							// 如果缩略图不为空，则根据进度显示图片！
							if (smallHead.size()>i){
								imageDelete.setVisibility(View.VISIBLE);
								String picurl=smallHead.get(i)+"";
								String ImageUrl="http://picsv.example:81/"+smallHead.get(i);
								Log.i("ImageUrl", "---->"+ImageUrl+">>-->>userDatum.headPic.length-->"+userDatum.headPic.length+">>>--->smallHead"+smallHead.size());
							    ImageUtil2.setThumbnailView(ImageUrl, imageView, EditUserActivity.this, new ImageUtil2.ImageCallback() {
										
										@Override
										public void loadImage(Bitmap bimp, String path) {
											imageView.setImageBitmap(bimp);	
										
										}
									}, false, R.drawable.btn_add);
								imageView.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {

											intent = new Intent(EditUserActivity.this,ImageActivity.class);
											intent.putExtra("url", "http://picsv.example:81/"+bigHead.get(j));
											startActivity(intent);	
										}
									});
								
								imageDelete.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										// deli tells requestdelimg which slot to reset. The server
										// name is the third backslash-separated part of the
										// full-image path, so "a\b\c.jpg" gives "c.jpg".
										deli=j;
										String delimgpic[]=bigHead.get(j).split("\\\\");										
										//点击删除以后图片随之消失
									delteteImaID(delimgpic[2]);
									}
									
								});
							}else{
					    	//如果缩略图为空，隐藏删除按钮！
								imageDelete.setVisibility(View.GONE);
								// An empty slot asks for camera or gallery. jj is set first so the
								// result lands on this tile.
								imageView.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
								//点击显示弹框，让用户选择；
									jj=j;
									AlertDialog dialog = new AlertDialog.Builder(EditUserActivity.this)
									.setTitle("提示")														
									.setPositiveButton("相机",
									new DialogInterface.OnClickListener() {
					
									@Override
									public void onClick(DialogInterface dialog,int which) {
									// 相机
									Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									// EXTRA_OUTPUT makes the camera write to the new file instead
									// of returning data. This is why the picxj branch reads
									// FilePath.
									intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(createCameraFile()));
									startActivityForResult(intent,picxj);}
									}).setNegativeButton("图片库",
									new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
																						 
									Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
									intent.setType("image/*");
									startActivityForResult(intent, picimg);
					
									}}).create();
								dialog.show();
									}
								});
							   }							
							// Tiles are appended in slot order. PhotoLayout must be emptied before
							// another piclimit request, as requestdelimg does, or tiles would
							// repeat.
							PhotoLayout.addView(view);
						}
				}
		}
	}

		@Override
		public void handleException() {

		}

	};
	private int deli;
	private IResponse requestdelimg=new IResponse() {		
		@Override
		public void handleMessage(ResponseInfo reslutInfo) {
			// On "true" the tile is reset and both list entries at deli are removed, keeping
			// thumbnails and full images aligned. The layout is then cleared and the slot count
			// requested again, rebuilding tiles from the shortened lists.
			String code = reslutInfo.getDelImgPic();
			try {
				JSONObject jsonObject = new JSONObject(code);				
				String isSuccess = jsonObject.getString("result");
				if (isSuccess.equals("true")) {
					imageViews.get(deli).setImageResource(R.drawable.btn_add);
					imageDel.get(deli).setVisibility(View.GONE);
					Toast.makeText(EditUserActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
					bigHead.remove(deli);
					smallHead.remove(deli);
					
					PhotoLayout.removeAllViews();
					reqPhotoSize();
				}else {
					Toast.makeText(EditUserActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void handleException() {
			
		}
	};
	private IResponse resPhone = new IResponse() {

		@Override
		public void handleMessage(ResponseInfo reslutInfo) {
			// A "true" result means the number already exists, so saving stops with a toast. Any
			// other result continues the save, and a null isUser does nothing.
			IsUser isUser = reslutInfo.getIsUser();
				if (isUser != null) {
					// 如果存在为TRUE：注册失败，电话号码已经存在
					if (isUser.result.equals("true")) {
						Toast.makeText(EditUserActivity.this, "该手机号已注册",
								Toast.LENGTH_SHORT).show();
					}else{
						onilckInit();
					}
				} 
		}

		@Override
		public void handleException() {
		}
	};
	
	private IResponse response = new IResponse() {
		@Override
		public void handleMessage(ResponseInfo reslutInfo) {
			// Only a "true" result shows success and closes the screen. Any other value leaves it
			// open without a message.
			String reslut = reslutInfo.getStatuspic();
			try {
				JSONObject jsonObject = new JSONObject(reslut);
				String statuspic = jsonObject.getString("result");
				if (statuspic.equals("true")) {
					Toast.makeText(EditUserActivity.this, "修改成功",
							Toast.LENGTH_SHORT).show();
					finish();
				}
				} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			@Override
			public void handleException() {
		}
	};


	// 删除已经上传的图片
	public void delteteImaID(String picurl) {
		// Deletes one stored head picture by its file name. The reply goes to requestdelimg.
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.method = "POST";
		requestInfo.url = "http://apsv.example:8080/scrun/user/delheadpic?";// 默认传入当前用户ID=paopId

		requestInfo.json = "paopaoId=" + paopaoId + "&imgname="
				+ picurl;

		requestInfo.useCache = false;
		requestInfo.showDialog = true;

		RequestManager.newInstance().requestData(this, requestInfo,
				requestdelimg);

	}
	private void onilckInit() {
		// Every field is sent on each save: the changed value when non-empty, otherwise the value
		// from userDatum, so the server always receives the whole profile.
		Map<String, String> paramsText = new HashMap<String, String>();
		// 必传！
		paramsText.put("paopaoId", AppData.paopaoId());
		
		
		
		if (!TextUtils.isEmpty(inforPublic)) {
			paramsText.put("xinxifanwei", inforPublic);
		} else {
			paramsText.put("xinxifanwei",
					userDatum.yonghu.gerenXinxiGongkaiFanweiQufen);
		}
		if (!TextUtils.isEmpty(nickname)) {
			paramsText.put("name", nickname);
		} else {
			paramsText.put("name", userDatum.yonghu.xingming);
		}
		if (!TextUtils.isEmpty(phoneNum)) {
			paramsText.put("shouji", phoneNum);
			editor.putString("PHONE", phoneNum);
			editor.commit();
		} else {
			paramsText.put("shouji", userDatum.yonghu.shouji);
		}
		if (!TextUtils.isEmpty(passWord)) {
			// A new password is sent as its MD5 digest. The fallback sends the stored mima
			// unchanged.
			paramsText.put("password", MD5.digest(passWord));
			editor.putString("UserPassword", passWord);
			editor.commit();
		} else {
			paramsText.put("password", userDatum.yonghu.mima);
		}

		if (!TextUtils.isEmpty(Emile)) {
			paramsText.put("youxiang", Emile);
		} else {
			paramsText.put("youxiang", userDatum.yonghu.youxiang);
		}
		if (!TextUtils.isEmpty(myQQ)) {
			paramsText.put("qq", myQQ);
		} else {
			paramsText.put("qq", userDatum.yonghu.qq);
		}
		if (!TextUtils.isEmpty(Others)) {
			paramsText.put("qita", Others);
		} else {
			paramsText.put("qita", userDatum.yonghu.qita);
		}

		// 如果重新选择了所属校区，使用新校区
		if (mySchool != null) {
			paramsText.put("suoshuxiaoId", mySchool.xiaoquId);
		} else {
			paramsText.put("suoshuxiaoId", userDatum.suoshuxiaoqu.xiaoquId);
		}
		// 添加多个关联学校！
		if (myLikeCampus != null && myLikeCampus.size() > 0) {
			String scStr = "";
			for (int i = 0; i < myLikeCampus.size(); i++) {
				// 排除原所属校区
				if (!myLikeCampus.get(i).xiaoquId
						.equals(userDatum.suoshuxiaoqu.xiaoquId)) {
					scStr = scStr.concat(myLikeCampus.get(i).xiaoquId + ",");
				}
			}
			Log.i(">>>scStr@@@@@-->", scStr);
			paramsText.put("guanlianxiaos", scStr);
		} else if (myLikeCampus.size() <= 0 && schoolState.equals("deleteSchool")) {
			paramsText.put("guanlianxiaos", "");
		} else if (myLikeCampus.size() <= 0 && schoolState.equals("")) {
			String scStr = "";
			if (userDatum.listGuanlian.size() > 0) {
				Log.i("--->关联校区", "" + userDatum.listGuanlian);
				for (int k = 0; k < userDatum.listGuanlian.size(); k++) {
					scStr = scStr.concat(userDatum.listGuanlian.get(k).xiaoquId
							+ ",");
				}
			}
			Log.i("scStr@@@@@-->", scStr);
			paramsText.put("guanlianxiaos", scStr);
		}
		// Sends the chosen team, else an empty id if the school changed, else the original team.
		if (myTeam != null) {
			paramsText.put("tuanduiId", myTeam.tuanduiId);
		} else if (myTeam == null && mySchool != null) {
			paramsText.put("tuanduiId", "");
		} else if (myTeam == null && mySchool == null) {
			paramsText.put("tuanduiId", userDatum.tuandui.tuanduiId);
		}
		// 待上传的图片文件
		Map<String, File> files = new HashMap<String, File>();
		// Files are keyed "0", "1", … in imgpath order.
		for (int j = 0; j < imgpath.size(); j++) {
			String keyFile=j+"";
			File valueFile=new File(imgpath.get(j));
			files.put(keyFile, valueFile);
		}
		// The update goes as a multipart upload carrying both the text fields and any new photos.
		httpPostYanShou("http://apsv.example:8080/scrun/user/update", paramsText, files);
	}
	
// 根据电话号码，判断增加用户是否成立！
	private void processPhone(String strPhone) {
		// 实例化请求的信息！
		RequestInfo requestInfo_register = new RequestInfo();
		requestInfo_register.method = "POST";
		requestInfo_register.url = "http://apsv.example:8080/scrun/user/checkuser?";
		requestInfo_register.json = "phone=" + strPhone;
		
		requestInfo_register.showDialog = true;
		requestInfo_register.useCache = false;
		// 提交请求
		RequestManager.newInstance().requestData(this, requestInfo_register,
				resPhone);
	}
	
	
	private void httpPostYanShou(String url, Map<String, String> paramsText,
			Map<String, File> files) {
		RequestInfo requestInfo_yanshou = new RequestInfo();
		// This flag makes RequestManager send params and files together. The reply goes to
		// response.
		requestInfo_yanshou.ifUploadFile = true;// 表明是上传文件请求,必须传！

		requestInfo_yanshou.params = paramsText;// 添加的文字参数！
		requestInfo_yanshou.url = url;
		requestInfo_yanshou.files = files;
		requestInfo_yanshou.method = "POST";
		requestInfo_yanshou.useCache = false;
		requestInfo_yanshou.showDialog = true;
		// 提交请求
		RequestManager.newInstance().requestData(this, requestInfo_yanshou,
				response);
	}

}
