/*
 * Edits the "other" field of the profile using the shared edit layout. Both buttons finish the
 * screen. Only OK sets result code 109 and puts the text under "Others". Back leaves the result
 * unset, so the caller gets the default cancelled result.
 */
package com.pelbevia.campusrun.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevia.campusrun.util.MyApplication;

/**
 * 修改个人资料里的“其他”，以结果码109返回"Others"
 */
public class OtherActivity extends Activity implements View.OnClickListener {
	private EditText text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		MyApplication.getInstance().addActivity(this);
		((TextView) findViewById(R.id.activity_edit_title_tv)).setText("修改其他");
		text = (EditText) findViewById(R.id.activity_edit_et);
		findViewById(R.id.activity_edit_back).setOnClickListener(this);
		findViewById(R.id.activity_edit_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.activity_edit_ok) {
			// The extra is put on the Intent that started this activity, so any extras the caller
			// passed come back with the result too.
			setResult(109, getIntent().putExtra("Others", text.getText().toString()));
		}
		finish();
	}
}
