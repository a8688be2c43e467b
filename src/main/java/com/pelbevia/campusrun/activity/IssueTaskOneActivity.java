/*
 * First step of publishing a task: it fetches the task types, shows each one as a label spread
 * over two rows, limits the details text, and hands the title and details to IssueTaskTwoActivity.
 * onCreate makes the bundle, binds the views, starts the type request through getDataFromServer
 * with a JSON parser, and then adds the listeners. The result is handled by the DataCallback,
 * which inflates one item view per type. The details watcher clears any text that is wholly an
 * address-like string and trims input past 100 characters.
 */
package com.pelbevia.campusrun.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelbevia.campusrun.bean.IssueInfo;
import com.pelbevia.campusrun.parser.BaseParser;
import com.pelbevia.campusrun.util.MyApplication;
import com.pelbevia.campusrun.vo.RequestVo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssueTaskOneActivity extends BaseActivity {
	private EditText et_taskTitle;
	private EditText et_taskDetails;
	private ImageView iv_voice;
	private ImageView iv_picture;
	private ImageView iv_camera;
	private TextView tv_cancel;
	private ProgressBar pb_record;
	private ImageView iv_addpicture;
	private Button btn_next;
	private LayoutInflater inflater;
	private LinearLayout ll_scrollLayout1;
	private LinearLayout ll_scrollLayout2;
	private Bundle bundle;
	private ArrayList<IssueInfo> issueList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One Bundle serves every Next click, so each click overwrites the same taskTitle and
		// taskDetails keys.
		bundle = new Bundle();
		loadViewLayout();
		MyApplication.getInstance().addActivity(this);
		findViewById();
		processLogic();
		setListener();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_issuetaskone);
	}

	@Override
	protected void findViewById() {
		et_taskTitle = (EditText) findViewById(R.id.issuetaskone_tasktitle_et);
		ll_scrollLayout1 = (LinearLayout) findViewById(R.id.issuetaskone_scroll1);
		ll_scrollLayout2 = (LinearLayout) findViewById(R.id.issuetaskone_scroll2);
		et_taskDetails = (EditText) findViewById(R.id.issuetaskone_taskdetails_et);
		iv_voice = (ImageView) findViewById(R.id.issuetaskone_voice);
		iv_picture = (ImageView) findViewById(R.id.issuetaskone_picture);
		iv_camera = (ImageView) findViewById(R.id.issuetaskone_camera);
		tv_cancel = (TextView) findViewById(R.id.issuetaskone_cancel_tv);
		pb_record = (ProgressBar) findViewById(R.id.issuetaskone_record_pb);
		iv_addpicture = (ImageView) findViewById(R.id.issuetaskone_addpicture);
		btn_next = (Button) findViewById(R.id.issuetaskone_next_btn);
	}

	private void processLogic() {
		RequestVo vo = new RequestVo();
		vo.context = this;
		// A string resource id is passed here, not the URL text itself.
		vo.requestUrl = R.string.url_issuetask;
		// The map is left empty, so the request carries no parameters.
		vo.requestDataMap = new HashMap<String, String>();
		vo.jsonParser = new BaseParser<ArrayList<IssueInfo>>() {

			@Override
			public ArrayList<IssueInfo> parseJSON(String jsonString) throws JSONException {
				JSONArray taskTypeArray = new JSONArray(jsonString);
				if (taskTypeArray != null) {
					ArrayList<IssueInfo> list = new ArrayList<IssueInfo>();
					for (int i = 0; i < taskTypeArray.length(); i++) {
						IssueInfo typeInfo = new IssueInfo();
						JSONObject typeObj = taskTypeArray.getJSONObject(i);
						// Each element needs an int renwuLeixingId and a string renwuLeixingNm.
						// getInt and getString throw JSONException when either is missing, which
						// fails the whole parse.
						typeInfo.setTaskTypeId(typeObj.getInt("renwuLeixingId"));
						typeInfo.setTaskType(typeObj.getString("renwuLeixingNm"));
						list.add(typeInfo);
					}
					return list;
				}
				return null;
			}

			@Override
			public ArrayList<IssueInfo> parsePull(InputStream is) throws Exception {
				return null;
			}
		};

		getDataFromServer(vo, new DataCallback<ArrayList<IssueInfo>>() {

			@Override
			public void processData(ArrayList<IssueInfo> paramObject, boolean paramBoolean) {
				if(paramObject.size() > 0){
					// num is the ceiling of half the count. With 5 types num is 3, so indices 0–2
					// go to the first row and 3–4 to the second; with 4 types the split is 2 and
					// 2.
					int num = 0;
					issueList = paramObject;
					// split the task types over the two rows
					if(issueList.size()%2==0){
						num = issueList.size()/2;
					}else{
						num = issueList.size()/2 + 1;
					}
					for (int i = 0; i < issueList.size(); i++) {
						String taskType = issueList.get(i).getTaskType();
						// The view is inflated with no parent, so the item root's layout_
						// attributes are not applied and addView gives it the row's default
						// params.
						View view = LayoutInflater.from(IssueTaskOneActivity.this).inflate(R.layout.item_tasktype, null);
						TextView type = (TextView) view.findViewById(R.id.tasktype2);
						type.setText(taskType);
						type.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
							}
						});
						if(i<num){
							ll_scrollLayout1.addView(view);
						}else if(i >= num){
							ll_scrollLayout2.addView(view);
						}
					}
				}
			}
		});
	}

	private void setListener() {
		et_taskDetails.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String task_details = et_taskDetails.getText().toString();
				if (task_details.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
					if (s.length() > 0) {
						new AlertDialog.Builder(IssueTaskOneActivity.this).setTitle("提示").setMessage("不能输入邮箱/网址")
								.setPositiveButton("确定", null).show();
						// Clearing the text re-enters this watcher with empty text, which does not
						// match, so the dialog is not shown twice.
						et_taskDetails.setText("");
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps details at 100 characters by removing the characters just before the
				// cursor that go past it. setText re-enters the watcher, but the length is then
				// back to 100, so the check stops there.
				if (s.length() > 100) {
					// For example, with 103 characters and the cursor at 50, characters 47 to 50
					// are removed.
					s.delete(et_taskDetails.getSelectionEnd() - (s.length() - 100), et_taskDetails.getSelectionEnd());
					et_taskDetails.setText(s);
					et_taskDetails.setSelection(et_taskDetails.getSelectionEnd());
				}
			}

		});
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IssueTaskOneActivity.this, IssueTaskTwoActivity.class);
				// Title and details are read at click time, so the values passed on are whatever
				// the fields hold then.
				bundle.putString("taskTitle", et_taskTitle.getText().toString());
				bundle.putString("taskDetails", et_taskDetails.getText().toString());
				// IssueTaskTwoActivity reads this bundle back with getBundleExtra("IssueTask").
				intent.putExtra("IssueTask", bundle);
				startActivity(intent);
			}
		});
	}

}
