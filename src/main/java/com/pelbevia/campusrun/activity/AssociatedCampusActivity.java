/*
 * Shows the schools handed over by the caller as a list, or a text view in its place when that
 * list is empty; the back image closes the screen.
 */
package com.pelbevia.campusrun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevia.campusrun.adapter.AssociatedCampusAdapter;
import com.pelbevia.campusrun.bean.SchoolInfo;
import com.pelbevia.campusrun.util.MyApplication;

import java.util.ArrayList;

public class AssociatedCampusActivity extends BaseActivity {
	private Intent intent;
	private ArrayList<SchoolInfo> likeSchool = new ArrayList<SchoolInfo>();
	private ListView AssListView;
	private ImageView Back;
	private TextView AssTv;
	private String paopaoId;
	private AssociatedCampusAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		// Reads the list from the Bundle extra BundleSchool under the key LikeSchool; the caller
		// must put an ArrayList of SchoolInfo there.
		likeSchool = (ArrayList<SchoolInfo>) intent.getBundleExtra("BundleSchool").get("LikeSchool");
		loadViewLayout();
		findViewById();
		MyApplication.getInstance().addActivity(this);
		// Views are found before this check, since both branches toggle them; an empty list hides
		// the list view and shows AssTv instead.
		if (likeSchool.size() > 0) {
			AssListView.setVisibility(View.VISIBLE);
			AssTv.setVisibility(View.GONE);
			adapter = new AssociatedCampusAdapter(this,likeSchool);
			AssListView.setAdapter(adapter);
		} else {
			AssListView.setVisibility(View.GONE);
			AssTv.setVisibility(View.VISIBLE);
		}
		setListener();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_associatedcampus);
	}

	@Override
	protected void findViewById() {
		Back = (ImageView) findViewById(R.id.associatedcampus_back);
		AssListView = (ListView) findViewById(R.id.associatedcampus_list);
		AssTv = (TextView) findViewById(R.id.associatedcampus_tv);
	}

	private void setListener() {
		Back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
