/*
 * Backs a list of the user's accepted tasks, inflating a different row layout for each task
 * according to its status code string. Rows in status "01" build input fields for the task's
 * acceptance items and thumbnails of chosen local pictures; maps keyed by list position
 * (imagesPath, ImageCache, checkInputs, editString) hold those inputs and pictures between getView
 * calls, and clearNews empties them when the list is replaced. Buttons carry a PosRecord tag and
 * all route to onClick. Type 3 records the row and starts a camera or gallery pick from the parent
 * activity. Type 4 gathers the typed values and picture files and posts them as a multipart
 * upload, and the shared response callback turns the reply into a toast.
 */
package com.pelbevia.campusrun.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelbevia.campusrun.activity.ImageActivity;
import com.pelbevia.campusrun.activity.R;
import com.pelbevia.campusrun.bean.MyTaskBean;
import com.pelbevia.campusrun.bean.ResultStatus;
import com.pelbevia.campusrun.bean.TaskCheck;
import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.FileUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTaskAdapter extends BaseAdapter implements Serializable,OnClickListener {
	private Activity activity;
	private List<MyTaskBean> list;
	private LayoutInflater inflater;
	/**
	 * Local picture paths per row position. This class only reads them, for the "01" thumbnails
	 * and as upload files in the commit case, and empties the map in clearNews.
	 */
	public Map<Integer, List<String>> imagesPath=new HashMap<Integer, List<String>>();
	/**
	 * Position of the row whose add-picture button was tapped last; it stays -1 until such a tap.
	 */
	public int ActionItem=-1;
	/**
	 * When a list exists for a position, getView shows these bitmaps by index instead of decoding
	 * the paths. It then needs at least as many entries as the paths it shows, up to three.
	 */
	public Map<Integer,List<Bitmap>> ImageCache=new HashMap<Integer, List<Bitmap>>();
	/**
	 * EditTexts built for each "01" row's acceptance items. The commit case uses only the list's
	 * size, to know how many items to send.
	 */
	private Map<Integer,List<EditText>> checkInputs=new HashMap<Integer, List<EditText>>();
	/**
	 * Position, then item index, mapped to the last text typed. getView inflates fresh EditTexts
	 * on every call, so typed text survives scrolling only through this map.
	 */
	private Map<Integer,Map<Integer,String>> editString=new HashMap<Integer, Map<Integer,String>>();
	protected ImageLoader imageLoader = ImageLoader.getInstance(); 
	/**
	 * The stub, empty-URI and failure states all show the same drawable. Images are cached in
	 * memory only, and the displayer uses a corner radius of 0.
	 */
	DisplayImageOptions options= new DisplayImageOptions.Builder()  
    .showStubImage(R.drawable.test_taskinfobg)  
    .showImageForEmptyUri(R.drawable.test_taskinfobg)  
    .showImageOnFail(R.drawable.test_taskinfobg)  
    .cacheInMemory(true)  
    .cacheOnDisc(false)
    .displayer(new RoundedBitmapDisplayer(0))
    .build();  
	
	public MyTaskAdapter(Activity activity,List<MyTaskBean> list){
		this.activity=activity;
		this.list=list;
	}
	
	/**
	 * Builds a file-upload POST with the given text parameters and files, with cache and
	 * progress-dialog flags set, and passes it to RequestManager with the shared response
	 * callback.
	 */
	private void httpPostcCommit(String url,Map<String, String> paramsText,Map<String, File> files){
		RequestInfo requestInfo_yanshou=new RequestInfo();
		requestInfo_yanshou.ifUploadFile=true;
		requestInfo_yanshou.params=paramsText;
		requestInfo_yanshou.url=url;
		requestInfo_yanshou.files=files;
		requestInfo_yanshou.method="POST";
		requestInfo_yanshou.useCache=true;
		requestInfo_yanshou.showDialog=true;
		RequestManager.newInstance().requestData(activity,requestInfo_yanshou, response);
	}
	private IResponse response=new IResponse() {
		
		@Override
		public void handleMessage(ResponseInfo responseInfo) {
			// Only replies whose URL contains the commit URL are handled. A success shows a toast,
			// as do three specific error codes; any other error code shows nothing.
			if(responseInfo.getUrl().contains("http://api.server.example:8080/scrun/jiedan/deliver?")){
			ResultStatus uploadStatus = responseInfo.getStatus();
			if (uploadStatus.result) {
				Toast.makeText(activity, "上传成功！", Toast.LENGTH_LONG).show();
			} else if (uploadStatus.error.equals("1016")) {
				Toast.makeText(activity, "您提交的内容已被提交过！", Toast.LENGTH_LONG)
						.show();
			} else if (uploadStatus.error.equals("1015")) {
				Toast.makeText(activity, "该任务已结束！", Toast.LENGTH_LONG).show();
			} else if (uploadStatus.error.equals("7008")) {
				Toast.makeText(activity, "重复登录！", Toast.LENGTH_LONG).show();
			}}
		}
		
		@Override
		public void handleException() {
			
		}
	};
	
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
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v;
			final MyTaskBean task=list.get(position);
			String status = task.getJiedanZhuangtai();
			View itemView = null;
			if(status == null) status ="";
			if(status.equals("02")){
				itemView = LayoutInflater.from(activity).inflate(R.layout.meassignment_item02, null);
				TextView endtime =(TextView) itemView.findViewById(R.id.accepttime);
				if(task.getJiezhishijian()!=null)
					endtime.setText(task.getJiedanShijian());
				TextView endreanson =(TextView) itemView.findViewById(R.id.endreason);
				if(task.getFadanrenZhongzhiShenqingLiyou()!=null)
					endreanson.setText(task.getFadanrenZhongzhiShenqingLiyou());
				Button btn_accept =(Button) itemView.findViewById(R.id.btn_accept);
				// The accept and reject buttons get PosRecord types 1 and 2 and share this
				// adapter's onClick.
				PosRecord acceptRecord = new PosRecord(position,1);
				btn_accept.setTag(acceptRecord);
				btn_accept.setOnClickListener(this);
				Button btn_reject =(Button) itemView.findViewById(R.id.btn_reject);
				PosRecord rejectRecord = new PosRecord(position,2);
				btn_reject.setTag(rejectRecord);
				btn_reject.setOnClickListener(this);
				v = itemView;
			}else  if(status.equals("05")){
				itemView = LayoutInflater.from(activity).inflate(R.layout.meassignment_item03, null);
				TextView endreason =(TextView) itemView.findViewById(R.id.endreason);
				if(task.getJiedanrenZhongzhiShenqingLiyou()!=null)
					endreason.setText(task.getJiedanrenZhongzhiShenqingLiyou());
				v = itemView;
			}else if(status.equals("08")||
					status.equals("15")||
					status.equals("17")){
				// Statuses "08", "15" and "17" share a read-only layout that shows each acceptance
				// item as a name and value pair, plus pictures from the server.
				itemView = LayoutInflater.from(activity).inflate(R.layout.meassignment_item04, null);
				List<TaskCheck> checks = task.getRenwuYanshouXiangmu();
				Log.i("URL", "---->"+task.getPicList());
				if(checks!=null&&checks.size()>0){
					LinearLayout checklayout = (LinearLayout) itemView.findViewById(R.id.check_layout);
					checklayout.setVisibility(View.VISIBLE);
					for(int i=0;i<checks.size();i++){
						TaskCheck check = checks.get(i);
						View checkitemView = LayoutInflater.from(activity).inflate(R.layout.check_showitem, null);
						TextView item =(TextView) checkitemView.findViewById(R.id.item);
						item.setText(check.xiangmuNm);
						TextView checkCommit =(TextView) checkitemView.findViewById(R.id.itemtext);
						checkCommit.setText(check.xiangmuzhi);
						checklayout.addView(checkitemView);
					}
				}
				List<String> paths = task.getPicList();
				if(paths!=null&&paths.size()>0){
					LinearLayout image_layout = (LinearLayout) itemView.findViewById(R.id.image_layout);
					image_layout.setVisibility(View.VISIBLE);
					ImageView image1 = (ImageView) itemView.findViewById(R.id.pic_1);
					ImageView image2 = (ImageView) itemView.findViewById(R.id.pic_2);
					ImageView image3 = (ImageView) itemView.findViewById(R.id.pic_3);
					List<ImageView> imgViews = new ArrayList<ImageView>();
					imgViews.add(image1);
					imgViews.add(image2);
					imgViews.add(image3);
				
					int posImg =0;
					//图片地址按小图、大图成对排列
					for(int i =0; i < paths.size() && posImg < imgViews.size(); i=i+2){
						String urlSmall = paths.get(i);
						urlSmall =  urlSmall.replaceAll("\\\\","/");
						urlSmall = "http://pic.server.example:81/" + urlSmall;
						final String url11 = urlSmall;
						String urlBig = paths.get(i+1);
						urlBig =  urlBig.replaceAll("\\\\","/");
						urlBig = "http://pic.server.example:81/" + urlBig;
						final String urlBIG = urlBig;
						Log.i("URLsmall", "---->"+urlSmall);
						Log.i("URLbig", "---->"+urlBig);
						ImageView image = imgViews.get(posImg);
						PosRecord pos = new PosRecord(position,i);
						image.setTag(pos);
						//跳转到大图
						image.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(activity, ImageActivity.class);
								intent.putExtra("url", urlBIG);
								activity.startActivity(intent);
							}
						});
						
						Log.i("TAGIMAGE", "-------------NULL-----------");
							// This overwrites the tag set just above with the same position and
							// path index. onClick never reads it, because the image has its own
							// listener.
							PosRecord tagRecord = new PosRecord(position,i) ;
							image.setTag(tagRecord);
							posImg = posImg+1;
							// The small URL loads asynchronously into the view using the shared
							// options.
							imageLoader.displayImage(url11, image,options);
							
						}
					}
				
				v = itemView;
				
			}else if(status.equals("01")){
				itemView = LayoutInflater.from(activity).inflate(R.layout.meassignment_item01, null);
				List<TaskCheck> checks = task.getRenwuYanshouXiangmu();
				if(checks!=null&&checks.size()!=0){
					LinearLayout itemholder = (LinearLayout) itemView.findViewById(R.id.checks_holder);
					itemholder.setVisibility(View.VISIBLE);
					List<EditText> edits =  new ArrayList<EditText>();
					// Text saved by the watchers from earlier getView calls is restored by item
					// index into the new fields.
					Map<Integer,String> editStrs = editString.get(position);
					for(int i=0;i<checks.size();i++){
						View itemView2 = LayoutInflater.from(activity).inflate(R.layout.check_inputitem, null);
						TextView item =(TextView) itemView2.findViewById(R.id.item);
						item.setText(checks.get(i).xiangmuNm);
						final EditText itemInput =(EditText) itemView2.findViewById(R.id.iteminput);
						// A bixuShuruFlg of "1" marks a required item. It gets a hint here, and
						// the commit case refuses to send while it is empty.
						if(checks.get(i).bixuShuruFlg.equals("1")){
							itemInput.setHint("必须输入");
						}
						if(editStrs != null&&editStrs.size()!=0){
							itemInput.setText(editStrs.get(i));
						}
						final PosRecord2 inputRecord = new PosRecord2(position,i);
						itemInput.setTag(inputRecord);
						itemInput.addTextChangedListener(new TextWatcher() {
							
							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {
								
							}
							
							@Override
							public void beforeTextChanged(CharSequence s, int start, int count,
									int after) {
								
							}
							
							@Override
							public void afterTextChanged(Editable s) {
							// The row and item are read back from the field's tag. The inner map
							// is created on the first edit of that row and stored under the row's
							// position.
							PosRecord2 pos = (PosRecord2) itemInput.getTag();
							int position = pos.pos;
							int posInput = pos.posInput;
							Map<Integer,String> map = editString.get(position);
							if(map ==null)
								 map = new HashMap<Integer, String>();
							String str = s.toString();
							map.put(posInput, str);
							editString.put(position, map);
							itemInput.requestFocus();
							}
						});
							edits.add(itemInput);
							itemholder.addView(itemView2);
						}
					// This replaces any EditText list kept from an earlier getView for the same
					// position.
					checkInputs.put(position, edits);
					}
				final List<String> paths = imagesPath.get(position);
				List<Bitmap> cacheBitmaps = ImageCache.get(position);
				if(paths!=null&&paths.size()!=0){
					LinearLayout image_layout = (LinearLayout) itemView.findViewById(R.id.image_layout);
					image_layout.setVisibility(View.VISIBLE);
					ImageView image1 = (ImageView) itemView.findViewById(R.id.pic_1);
					ImageView image2 = (ImageView) itemView.findViewById(R.id.pic_2);
					ImageView image3 = (ImageView) itemView.findViewById(R.id.pic_3);
					List<ImageView> imgViews = new ArrayList<ImageView>();
					imgViews.add(image1);
					imgViews.add(image2);
					imgViews.add(image3);

					// At most three local pictures are shown. Cached bitmaps take priority over
					// loading the file at each path.
					for(int i=0;i<paths.size()&&i<imgViews.size();i++){
						String path = paths.get(i);
						if(cacheBitmaps!=null){	
							imgViews.get(i).setImageBitmap(cacheBitmaps.get(i));
						}else{
							FileUtil.setImage(imgViews.get(i), path);
						}
					}
				}
				// The add-picture, commit and break-off buttons carry PosRecord types 3, 4 and 5
				// for onClick.
				Button addpic = (Button) itemView.findViewById(R.id.pic_btn);
				PosRecord picRecord = new PosRecord(position,3);
				addpic.setTag(picRecord);
				addpic.setOnClickListener(this);
				Button commit = (Button) itemView.findViewById(R.id.jiaofu_btn);
				PosRecord commitRecord = new PosRecord(position,4);
				commit.setTag(commitRecord);
				commit.setOnClickListener(this);
				
				Button breakoff = (Button) itemView.findViewById(R.id.zhongzhi_btn);
				PosRecord breakRecord = new PosRecord(position,5);
				breakoff.setTag(breakRecord);
				breakoff.setOnClickListener(this);
				v = itemView;
			
			}else{
				// Any other status reuses the "01" layout without inputs, pictures or button
				// listeners. Only the shared header fields below get filled.
				itemView = LayoutInflater.from(activity).inflate(R.layout.meassignment_item01, null);
				v = itemView;
			}
			// Every branch reaches this point, so each row layout must contain these view ids.
			TextView title =(TextView) itemView.findViewById(R.id.renwu_title_text);
			title.setText(task.getRenwuBiaoti());
			TextView type=(TextView) itemView.findViewById(R.id.item_renw_type);
			type.setText(task.getRenwuLeixingNM());
			TextView status1 =(TextView) itemView.findViewById(R.id.status);
			if(task.getJiedanStatusnm()!=null)
				status1.setText(task.getJiedanStatusnm());
			TextView accepttime =(TextView) itemView.findViewById(R.id.accepttime);
			if(task.getJiedanShijian()!=null)
				accepttime.setText(task.getJiedanShijian());//接单时间
			
			//设置类型标签圆角背景的颜色
			GradientDrawable drawable = (GradientDrawable) activity.getResources().getDrawable(R.drawable.round).mutate();
			// The bean supplies hex digits without '#', so "FF8800" becomes "#FF8800". A null or
			// malformed value makes parseColor throw IllegalArgumentException.
			drawable.setColor(Color.parseColor("#"+task.getDianjiQianYanse()));
			int sdk = Build.VERSION.SDK_INT;
			// setBackground exists only from API 16, so older devices fall back to
			// setBackgroundDrawable.
			if(sdk<16){
				type.setBackgroundDrawable(drawable);
			}else{
				
				type.setBackground(drawable);
			}
		return v;
	}
	
	
	class HoldView{
		TextView renwu_title_text,name,price,item_renw_type,status,accepttime,endtime;
		LinearLayout btn_layout;
		Button pic_btn,jiaofu_btn,zhongzhi_btn;
	}
	/**
	 * Replaces the contents of the list the adapter was built with, keeping the same list
	 * instance. The per-position inputs and pictures belonged to the old rows and are dropped.
	 */
	public void clearNews(ArrayList<MyTaskBean> arrays){   
        list.clear();   
        // Dropping the position-keyed maps keeps a new row from showing text or pictures that were
        // stored for the old row at the same index.
        imagesPath.clear();
        ImageCache.clear();
        checkInputs.clear();
        editString.clear();
        for (int i=0; i<arrays.size(); i++){   
              list.add(arrays.get(i));
        }   
	}

	/**
	 * Appends without touching the position-keyed maps, so existing rows keep their inputs and
	 * pictures. Neither this method nor clearNews calls notifyDataSetChanged.
	 */
	public void addNews(ArrayList<MyTaskBean> arrays){
        for (int i=0; i<arrays.size(); i++){   
              list.add(arrays.get(i));
        }   
	}
	//记录控件位置
	public class PosRecord{
		/**
		 * pos is the list position. type selects the onClick branch (1 to 5 on buttons), while on
		 * thumbnails it holds the path index instead.
		 */
		int pos,type;
		public PosRecord(int posi,int type){
			pos = posi;
			this.type=type;
		}
	}
	//记录验收项目输入框的位置
		public class PosRecord2{
			/**
			 * Row position and the index of the acceptance-item field within that row, read back
			 * by the field's TextWatcher.
			 */
			int pos,posInput;
			public PosRecord2(int posi,int posInput){
				pos = posi;
				this.posInput=posInput;
			}
		}
	@Override
	public void onClick(View v) {
		// The cast assumes the listener is attached only to Buttons, and every tag was set as a
		// PosRecord in getView.
		Button btn = (Button) v;
		PosRecord posRecord = (PosRecord) btn.getTag();
		switch (posRecord.type) {
		case 1:
			break;
		case 2:
			break;
		case 3:
			// ActionItem and AppData.adapter are stored first so the activity receiving the
			// picture result can find this adapter and row. Request codes 10000 (camera) and 10086
			// (gallery) are started from the parent activity, so that parent receives the result.
			ActionItem=posRecord.pos;
			AppData.adapter=this;
			new AlertDialog.Builder(activity)
			.setTitle("提示") 
			.setPositiveButton("相机", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// 启动Activity
					activity.getParent().startActivityForResult(intent_camera, 10000);
				}
			})
			.setNegativeButton("图片库", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent_picture = new Intent(Intent.ACTION_GET_CONTENT);  
					intent_picture.setType("image/*");  
					// 启动Activity   
					activity.getParent().startActivityForResult(intent_picture, 10086); 
				}
			}).create().show();
			break;
		case 4:
			// Files are keyed "0", "1", and so on in path order, so two paths become keys "0" and
			// "1". Text parameters are the device id, task id, user id and order id, plus one
			// entry per acceptance item keyed by its renwuYanshouId.
			List<EditText> edits = checkInputs.get(posRecord.pos);
			List<String> paths = imagesPath.get(posRecord.pos);
			Map<String,File> files=new HashMap<String, File>();
			if(paths!=null&&paths.size()!=0){
			for(int j=0;j<paths.size();j++){
				String key=j+"";
				File value=new File(paths.get(j));
				files.put(key, value);
				Log.i("filepath", paths.get(j));
			}
			}
			//获取手机的唯一标识
			String androidId = Settings.Secure.getString(activity.getContentResolver(),  Settings.Secure.ANDROID_ID);
			Map<String,String> paramsText=new HashMap<String, String>();
			paramsText.put("shebeiId", androidId);
			paramsText.put("renwuId", list.get(posRecord.pos).getRenwuId()+"");
			paramsText.put("paopaoId", AppData.paopaoId());
			paramsText.put("jiedanId", list.get(posRecord.pos).getJiedanId());
			if(edits!=null){
				Map<Integer,String> mapInput = editString.get(posRecord.pos);
				if(mapInput==null)
					mapInput = new HashMap<Integer, String>();
			// Values come from editString, not from the EditTexts, and edits.size() sets how many
			// items are read. An empty required item shows a toast and returns before any request
			// is sent. An empty optional item is sent as "".
			for(int i=0;i<edits.size();i++){
				String key = list.get(posRecord.pos).getRenwuYanshouXiangmu().get(i).renwuYanshouId;
				String value = mapInput.get(i);
				if(value == null|| value.equals("")){
					if(list.get(posRecord.pos).getRenwuYanshouXiangmu().get(i).bixuShuruFlg.equals("1")){
					Toast.makeText(activity, "请输入验收项目", Toast.LENGTH_LONG).show();
					return;
					}
					value ="";
				}
				paramsText.put(key, value);
				Log.i("params", "---->"+key+"---->"+value);
			}}
			httpPostcCommit("http://api.server.example:8080/scrun/jiedan/deliver?",paramsText,files);
			break;
		case 5:
			
			break;

		default:
			break;
		}
		
	}
}
