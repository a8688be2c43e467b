/*
 * Lets the user attach an identity-card photo plus a student-card or other-document photo, each
 * taken with the camera or picked from the gallery, and posts them as a multipart upload. Each
 * image view opens a dialog that starts another activity with one of six request codes, and
 * onActivityResult maps the code back to one view and one path field. Camera shots are written to
 * a file made by createCameraFile, whose path waits in FilePath until the result arrives. The
 * confirm button checks the path fields, builds the text and file maps and calls httpPostPicture,
 * whose reply reaches the response field.
 */
package com.pelbevia.campusrun.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelbevia.campusrun.bean.ResultStatus;
import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.BitmapCompressUtils;
import com.pelbevia.campusrun.util.FileUtil;
import com.pelbevia.campusrun.util.MyApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CertificationActivity extends BaseActivity{

	/**
	 * Gallery request codes. They must differ from the camera codes below, because
	 * onActivityResult tells the six sources apart only by this number.
	 */
	private static final int certificatesimg = 11;//身份证照片
	private static final int studentimg = 33;//学生证
	private static final int elsecodeimg = 55;//其他证件

	/**
	 * Camera request codes. A result with one of these reads the image from FilePath rather than
	 * from the returned Intent.
	 */
	private static final int studentxj = 44;//学生证
	private static final int certificatesxj = 22;//身份证
	private static final int elsecodexj = 66;//其他证件
	
	
	private ImageView activity_certification_ok,activity_certification_idcard,activity_certification_idstudent,activity_certification_idother,activity_certification_back;
	/**
	 * Chosen image paths, one per document. Each is null until a result arrives, and the confirm
	 * button reads them to decide what to upload.
	 */
	private String certificatespicPath;
	private String studentpicPath;
	private String elsepicPath;
	private Bitmap photo;
	private String paopaoID;
	/**
	 * Path of the last file made by createCameraFile. All three camera buttons share it, so a
	 * camera result always refers to the most recently created file.
	 */
	String FilePath;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadViewLayout();
		findViewById();
		MyApplication.getInstance().addActivity(this);
		// Listeners are attached after findViewById because both calls dereference the view fields
		// it fills.
		certificatesImgView();
		upLoadUserInfo();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_certification);
	}

	@Override
	protected void findViewById() {
		activity_certification_idcard  = (ImageView) findViewById(R.id.activity_certification_idcard);
		activity_certification_idstudent = (ImageView) findViewById(R.id.activity_certification_idstudent);
		activity_certification_idother = (ImageView) findViewById(R.id.activity_certification_idother);
		activity_certification_ok = (ImageView) findViewById(R.id.activity_certification_ok);
		activity_certification_back= (ImageView) findViewById(R.id.activity_certification_back);
		activity_certification_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
    // 生成相机拍照的输出文件，并记录其路径
    private File createCameraFile() {
        // Photos go under a fixed folder on external storage. mkdirs creates any missing parent
        // folders, and its result is not checked.
        String saveDir = Environment.getExternalStorageDirectory() + "/schoolrun/photosCache";
        File dir = new File(saveDir);
        if(!dir.exists()) dir.mkdirs();
		// The name is MT, then digits for year, month, day, second and millisecond, then .png.
		SimpleDateFormat t = new SimpleDateFormat("yyyyMMddssSSS");
		String filename = "MT"+(t.format(new Date()))+".png";
		File file = new File(saveDir, filename);
		// Stored before returning so onActivityResult can find the shot, since the camera app
		// writes to this file and the result Intent is not read for it.
		FilePath = file.getAbsolutePath();
		Log.i("FILEPATH",FilePath);
        return file;
    }
	private void certificatesImgView() {
		// All three buttons open the same two-choice dialog. Only the request codes differ, and
		// those codes decide which view and path field the result fills.
		activity_certification_idcard.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog dialog = new AlertDialog.Builder(CertificationActivity.this)
						.setTitle("提示")
						.setPositiveButton("相机", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								// EXTRA_OUTPUT tells the camera app to write the full image to
								// this file instead of returning it in the result Intent.
								intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createCameraFile()));
								startActivityForResult(intent, certificatesxj);
							}
						}).setNegativeButton("图片库", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
								// 从图库选择图片
								intent.setType("image/*");
								startActivityForResult(intent, certificatesimg);
								
							}
						}).create();
				dialog.show();
			}
		});
		activity_certification_idstudent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog dialog = new AlertDialog.Builder(CertificationActivity.this)
						.setTitle("提示")
						.setPositiveButton("相机", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								// 指定图片输出地址
								intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createCameraFile()));
								startActivityForResult(intent, studentxj);
							}
						}).setNegativeButton("图片库", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
								// 从图库选择图片
								intent.setType("image/*");
								startActivityForResult(intent, studentimg);
								
							}
						}).create();
				dialog.show();
				
			}
		});
		activity_certification_idother.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog dialog = new AlertDialog.Builder(CertificationActivity.this)
						.setTitle("提示")
						.setPositiveButton("相机", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								// 指定图片输出地址
								intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createCameraFile()));
								startActivityForResult(intent, elsecodexj);
							}
						}).setNegativeButton("图片库", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
								// 从图库选择图片
								intent.setType("image/*");
								startActivityForResult(intent, elsecodeimg);
								
							}
						}).create();
				dialog.show();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Gallery branches need a non-null Intent, and camera branches need a result other than
		// RESULT_CANCELED. Otherwise the earlier image and path stay as they were.
		switch (requestCode) {
		case certificatesimg:
			getContentResolver();
			// 照片的原始资源地址
			if (data!=null) {
				Uri imgUri = data.getData();
				// The preview is set first. If setImage or getPathFromUri throws, the exception is
				// dropped and certificatespicPath keeps its previous value.
				try {
					FileUtil.setImage(this, activity_certification_idcard, imgUri);
					String path=FileUtil.getPathFromUri(this, imgUri);
					certificatespicPath= path;
				} catch (Exception e) {
				}
			}
			break;
		case certificatesxj:
			// FilePath is null only if no camera file was created in this activity instance.
			if (FilePath!=null&&resultCode != RESULT_CANCELED) {
				certificatespicPath=FilePath;
				// 读取相机保存的照片并按比例缩小显示
				activity_certification_idcard.setImageBitmap(BitmapCompressUtils.decodeBitmapFromFileUseSize(FilePath, 8));
		    }
			break;
		case studentxj:
			if (FilePath!=null&&resultCode != RESULT_CANCELED) {
				studentpicPath=FilePath;
				activity_certification_idstudent.setImageBitmap(
						BitmapCompressUtils.decodeBitmapFromFileUseSize(
								FilePath, 8)
				);
			}
			break;
		case studentimg:
			getContentResolver();
			// 照片的原始资源地址
			if (data != null) {

				Uri imgUri = data.getData();
				try {
					FileUtil.setImage(this, activity_certification_idstudent, imgUri);
					String path = FileUtil.getPathFromUri(this, imgUri);
					studentpicPath = path;
				} catch (Exception e) {
				}
			}
			break;
		case elsecodeimg:
			getContentResolver();
			// 照片的原始资源地址
			if (data!=null) {
				Uri imgUri = data.getData();
				try {
					FileUtil.setImage(this, activity_certification_idother, imgUri);

					String path=FileUtil.getPathFromUri(this, imgUri);
					elsepicPath= path;
					
				} catch (Exception e) {
				}
			}
			break;
		case elsecodexj:
			if (FilePath!=null&&resultCode != RESULT_CANCELED) {
				elsepicPath=FilePath;
				activity_certification_idother.setImageBitmap(
						BitmapCompressUtils.decodeBitmapFromFileUseSize(
								FilePath, 8)
				);
			}
			break;
		default:
			break;
		}
	}
	
	public void upLoadUserInfo() {
		activity_certification_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 文件字段名：shenfenzheng 身份证，xueshengzheng 学生证，qitazheng 其他证件
				
				
				if (certificatespicPath!=null&&!certificatespicPath.equals("")) {
					// Reached only with a non-empty identity-card path. The student or other path
					// must also be non-null, or a toast asks for one of them and nothing is sent.
					if (studentpicPath!=null||elsepicPath!=null) {
						// The map keys are the server field names listed above, and paopaoId is
						// read from AppData at click time.
						Map<String, String> paramsText = new HashMap<String, String>();
						Map<String, File> files = new HashMap<String, File>();
						paramsText.put("paopaoId", AppData.paopaoId());
						files.put("shenfenzheng", new File(certificatespicPath));
						// Optional files are added only when their path is non-empty. For the
						// other document, a path of only whitespace also counts as empty.
						if (studentpicPath!=null&&!studentpicPath.equals("")) {
							files.put("xueshengzheng", new File(studentpicPath));
						}
						if (elsepicPath!=null&&!elsepicPath.trim().equals("")) {
							files.put("qitazheng", new File(elsepicPath));
						}
						httpPostPicture("http://api.campusrun.example:8080/scrun/user/vertificaton?",paramsText,files);
					}else {
						Toast.makeText(CertificationActivity.this, "学生证或者其他证件必须上传其中一个!", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(CertificationActivity.this, "身份证必须上传!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}
	
	/**
	 * 上传图片
	 * @param url 上传地址
	 * @param paramsText 传递参数集合
	 * @param files 图片集合
	 */
	private void httpPostPicture(String url,Map<String, String> paramsText,Map<String, File> files) {
		// ifUploadFile marks this request as a file upload carrying the files map. showDialog asks
		// for a wait dialog, and the reply is delivered to the response field below.
		RequestInfo requestInfo_yanshou = new RequestInfo();
		requestInfo_yanshou.ifUploadFile=true;
		requestInfo_yanshou.params = paramsText; //要传的参数
		requestInfo_yanshou.url = url; //访问的url
		//添加文件
		requestInfo_yanshou.files=files;
		
		requestInfo_yanshou.method = "POST"; //访问的方法
		requestInfo_yanshou.useCache = true;
		requestInfo_yanshou.showDialog = true;//显示等待框
		RequestManager.newInstance().requestData(this, requestInfo_yanshou,response);
	}
	
	private void destoryBimap() {
		if (photo != null && !photo.isRecycled()) {
			photo.recycle();
			photo = null;
		}
	}
	public boolean Certificateskey(){
		if (certificatespicPath==null||certificatespicPath.toString().equals("")) {
			return false;
		}
		return true;
	}
	public boolean studentKey(){
		if (studentpicPath==null||studentpicPath.toString().equals("")) {
			return false;
		}
		return true;
	}
	public boolean paopaoIDKey(){
		if (paopaoID==null||paopaoID.toString().equals("")) {
			return false;
		}
		return true;
		
	}
	private IResponse response = new IResponse() {
		
		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			ResultStatus status = responseInfo.getStatus();
			// On success the confirm button is hidden, the image views stop taking taps and the
			// screen closes. On failure the button is shown again and the views are re-enabled so
			// the user can retry.
			if (status.result) {
				Toast.makeText(CertificationActivity.this, "上传成功", Toast.LENGTH_LONG).show();
				activity_certification_ok.setVisibility(View.GONE);
				activity_certification_idcard.setClickable(false);
				activity_certification_idstudent.setClickable(false);
				activity_certification_idother.setClickable(false);
				finish();
			}else {
				Toast.makeText(CertificationActivity.this, "上传失败!", Toast.LENGTH_SHORT).show();
				activity_certification_ok.setVisibility(View.VISIBLE);
				activity_certification_idcard.setClickable(true);
				activity_certification_idstudent.setClickable(true);
				activity_certification_idother.setClickable(true);
			}
		}
		
		@Override
		public void handleException() {
			
		}
	};
}
