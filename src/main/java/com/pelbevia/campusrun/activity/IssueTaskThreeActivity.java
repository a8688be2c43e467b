/*
 * Third step of publishing a task. It receives the "IssueTask" bundle built by the earlier steps,
 * offers a money stepper that never goes below zero and a pair of radio buttons kept mutually
 * exclusive, and fetches the same task-type list as step one. onCreate binds the views and reads
 * the bundle before setting the listeners and starting the request. The fetched list is stored in
 * issueList when it is not empty.
 */
package com.pelbevia.campusrun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ToggleButton;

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

public class IssueTaskThreeActivity extends BaseActivity {
	private ImageView btn_back;
	private ToggleButton btn_toggle;
	private Button btn_addMoney;
	private EditText et_money;
	private Button btn_minusMoney;
	private RadioButton btn_assign;
	private RadioButton btn_unlimited;
	private Button btn_lastStep;
	private Button btn_repeat;
	private Button btn_save;
	private Button btn_issue;
	private Intent intent;
	private Bundle bundle;
	private ArrayList<IssueInfo> issueList;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadViewLayout();
		MyApplication.getInstance().addActivity(this);

		findViewById();

		intent = this.getIntent();
		// It holds taskTitle and taskDetails from step one and taskmoney and taskNum from step
		// two. It is null if the activity was started without the extra.
		bundle = intent.getBundleExtra("IssueTask");

		setListener();

		processLogic();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_issuetaskthree);
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.issuetaskthree_back_btn);
		btn_toggle = (ToggleButton) findViewById(R.id.issuetaskthree_toogglebtn);
		btn_addMoney = (Button) findViewById(R.id.issuetaskthree_addmoney);
		et_money = (EditText) findViewById(R.id.issuetaskthree_money_et);
		btn_minusMoney = (Button) findViewById(R.id.issuetaskthree_minusmoney);
		btn_assign = (RadioButton) findViewById(R.id.issuetaskthree_assign);
		btn_unlimited = (RadioButton) findViewById(R.id.issuetaskthree_unlimited);
		btn_lastStep = (Button) findViewById(R.id.issuetaskthree_laststep_btn);
		btn_repeat = (Button) findViewById(R.id.issuetaskthree_repeat_btn);
		btn_save = (Button) findViewById(R.id.issuetaskthree_save_btn);
		btn_issue = (Button) findViewById(R.id.issuetaskthree_issue_btn);
	}

	private void setListener() {
		btn_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			}
		});
		btn_addMoney.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty text becomes "1", and any other text is parsed and raised by one. parseInt
				// throws NumberFormatException for text that is not an integer, such as "1.5".
				String money_add = et_money.getText().toString().trim();
				if (money_add.equals("")) {
					et_money.setText("1");
				} else {
					et_money.setText((Integer.parseInt(money_add) + 1) + "");
				}

			}
		});
		btn_minusMoney.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The count never drops below zero: "3" becomes "2", while "0", "-2" and "" all
				// become "0".
				String money_min = et_money.getText().toString().trim();
				if (money_min.equals("")) {
					et_money.setText("0");
				}else if(Integer.parseInt(money_min) > 0) {
					et_money.setText((Integer.parseInt(money_min) - 1) + "");
				} else {
					et_money.setText("0");
				}
			}
		});
		// keep the two radio buttons mutually exclusive
		btn_assign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// It acts only when this button became checked. Unchecking the other button fires
				// that button's listener, which sees it unchecked and does nothing, so the two
				// listeners do not call each other in a loop.
				if (btn_assign.isChecked()) {
					btn_unlimited.setChecked(!btn_assign.isChecked());
				}
			}
		});
		btn_unlimited.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (btn_unlimited.isChecked()) {
					btn_assign.setChecked(!btn_unlimited.isChecked());
				}
			}
		});
	}

	private void processLogic() {
		RequestVo vo = new RequestVo();
		vo.context = this;
		// Same resource id, empty parameters and parser as step one, so the same
		// renwuLeixingId/renwuLeixingNm fields are required.
		vo.requestUrl = R.string.url_issuetask;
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
				// An empty list leaves issueList unset.
				if (paramObject.size() > 0) {
					int num = 0;
					issueList = paramObject;
					// num is the ceiling of half the count, for example 7 types gives 4.
					if (issueList.size() % 2 == 0) {
						num = issueList.size() / 2;
					} else {
						num = (issueList.size() / 2) + 1;
					}
					for (int i = 0; i < issueList.size(); i++) {
						issueList.get(i).getTaskType();
					}
				}
			}
		});
	}
}
