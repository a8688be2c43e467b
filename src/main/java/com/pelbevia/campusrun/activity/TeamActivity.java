/*
 * Lists the teams of one campus and returns the team the user taps to the calling activity. The
 * campus id arrives as the intent extra "schoolId" and is sent to the group endpoint. The response
 * handler fills the list and attaches the click handler, which packs the chosen TeamInfo into a
 * result and finishes.
 */
package com.pelbevia.campusrun.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelbevia.campusrun.R;
import com.pelbevia.campusrun.adapter.TeamAdapter;
import com.pelbevia.campusrun.bean.TeamInfo;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MyApplication;

import java.util.ArrayList;

//选择团队的界面
public class TeamActivity extends Activity implements View.OnClickListener {
    private Intent intent;

    private ListView teamLv;
    private TeamAdapter adapter;

    private ImageView back;

    //学校的Id
    private String schoolId;
    private TeamInfo teamInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        MyApplication.getInstance().addActivity(this);
        intent = getIntent();
        // The extra is read before requestTeam runs, since the request body is built from it.
        schoolId = intent.getStringExtra("schoolId");
        back = (ImageView) findViewById(R.id.activity_team_back);
        teamLv = (ListView) findViewById(R.id.activity_team_lv);
        requestTeam();
        back.setOnClickListener(this);
    }

    private void requestTeam() {
        RequestInfo info = new RequestInfo();
        info.method = "POST";
        info.url = "http://api.campus.example:8080/scrun/user/group?";
        // The body is a form-style pair rather than JSON, and a missing extra sends
        // "xiaoquId=null".
        info.json = "xiaoquId="+schoolId;
        // Caching is off so each visit fetches the current team list.
        info.useCache = false;
        info.showDialog = true;
        RequestManager.newInstance().requestData(this,info,resTeam);
    }

    @Override
    public void onClick(View v) {
            switch (v.getId()){
                case R.id.activity_team_back:
                    finish();
                    break;
            }

    }

    private IResponse resTeam = new IResponse() {
        @Override
        public void handleMessage(ResponseInfo responseInfo) {
            final ArrayList<TeamInfo> teams = (ArrayList<TeamInfo>) responseInfo.getTeamInfo();
            // With no teams, no adapter or click handler is set and the list stays empty.
            if(teams.size() > 0){
                adapter = new TeamAdapter(TeamActivity.this,teams);
                teamLv.setAdapter(adapter);

                teamLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads from the captured teams list, so position indexes the same data
                        // the adapter shows.
                        teamInfo = teams.get(position);
                        intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("teamInfo", teamInfo);
                        intent.putExtra("teamBundle",bundle);
                        // Returns the team under "teamBundle"/"teamInfo" with result code 106,
                        // which the caller's onActivityResult must check for.
                        setResult(106, intent);
                        finish();
                    }
                });
            }
        }

        @Override
        public void handleException() {

        }
    };
}
