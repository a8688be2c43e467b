/*
 * Second step of publishing a task: steppers for the money and the count, a back button, a
 * last-step button and a Next button. A single onClick dispatches on the view id after reading and
 * trimming both text fields. Next adds the two values to the "IssueTask" bundle from step one and
 * starts step three.
 */
package com.pelbevia.campusrun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelbevia.campusrun.util.MyApplication;

public class IssueTaskTwoActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_addMoney;
	private EditText et_money;
	private Button btn_minusMoney;
	private Button btn_addNum;
	private EditText et_num;
	private Button btn_minusNum;
	private Button btn_lastStep;
	private Button btn_next;
	private Button btn_back;
	private Intent intent;
	private Bundle bundle;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadViewLayout();
		MyApplication.getInstance().addActivity(this);

		findViewById();

		intent = getIntent();
		// Next writes into this same Bundle object, so the step-one title and details travel on
		// with it.
		bundle = intent.getBundleExtra("IssueTask");

		setListener();

		processLogic();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_issuetasktwo);
	}

	@Override
	protected void findViewById() {
		btn_addMoney = (Button) findViewById(R.id.issuetasktwo_addmoney);
		et_money = (EditText) findViewById(R.id.issuetasktwo_money_et);
		btn_minusMoney = (Button) findViewById(R.id.issuetasktwo_minusmoney);
		btn_addNum = (Button) findViewById(R.id.issuetasktwo_addnum);
		et_num = (EditText) findViewById(R.id.issuetasktwo_number_et);
		btn_minusNum = (Button) findViewById(R.id.issuetasktwo_minusnum);
		btn_lastStep = (Button) findViewById(R.id.issuetasktwo_laststep_btn);
		btn_next = (Button) findViewById(R.id.issuetasktwo_next_btn);
		btn_back = (Button) findViewById(R.id.issuetasktwo_back_btn);
	}
	
	private void processLogic(){
		
	}
	
	private void setListener(){
		btn_addMoney.setOnClickListener(this);
		btn_minusMoney.setOnClickListener(this);
		btn_addNum.setOnClickListener(this);
		btn_minusNum.setOnClickListener(this);
		btn_lastStep.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both fields are read on every click. Only the stepper cases parse them, and parseInt
		// throws for text that is not an integer.
		String money_str = et_money.getText().toString().trim();
		String num_str = et_num.getText().toString().trim();
		switch(v.getId()){
		case R.id.issuetasktwo_back_btn:
			finish();
			break;
		case R.id.issuetasktwo_addmoney:
			// Empty or non-positive values reset to "1", and others go up by one: "0" and "-3"
			// become "1", while "4" becomes "5".
			if(money_str.equals("")||Integer.parseInt(money_str)<=0){
				et_money.setText("1");
			}else if(Integer.parseInt(money_str)>0){
				et_money.setText((Integer.parseInt(money_str)+1)+"");
			}
			break;
		case R.id.issuetasktwo_minusmoney:
			// The value never drops below zero: "2" becomes "1", while "0" and "" become "0".
			if(money_str.equals("")){
				et_money.setText("0");
			}else if(Integer.parseInt(money_str)>0){
				et_money.setText((Integer.parseInt(money_str)-1)+"");
			}else{
				et_money.setText("0");
			}
			break;
		case R.id.issuetasktwo_addnum:
			if(num_str.equals("")||Integer.parseInt(num_str)<=0){
				et_num.setText("1");
			}else if(Integer.parseInt(num_str)>0){
				et_num.setText((Integer.parseInt(num_str)+1)+"");
			}
			break;
		case R.id.issuetasktwo_minusnum:
			if(num_str.equals("")){
				et_num.setText("0");
			}else if(Integer.parseInt(num_str)>0){
				et_num.setText((Integer.parseInt(num_str)-1)+"");
			}else{
				et_num.setText("0");
			}
			break;
		case R.id.issuetasktwo_laststep_btn:
			// A new IssueTaskOneActivity is started with no extras, so the title and details are
			// not passed back to it.
			intent = new Intent(IssueTaskTwoActivity.this, IssueTaskOneActivity.class);
			startActivity(intent);
			break;
		case R.id.issuetasktwo_next_btn:
			intent = new Intent(IssueTaskTwoActivity.this, IssueTaskThreeActivity.class);
			// The untrimmed text is stored, so an empty field passes "" on to step three.
			bundle.putString("taskmoney", et_money.getText().toString());
			bundle.putString("taskNum", et_num.getText().toString());
			intent.putExtra("IssueTask", bundle);
			startActivity(intent);
			break;
		}
		
	}

}
